/*
 * Builds and sends the requests for a second-hand item sharing board: the category list, posting,
 * editing, listing all posts or the user's own, reading, deleting, changing a post's state and
 * uploading a picture. Each public method turns its arguments into a String map or multipart parts
 * and takes the matching call from RetroFactory's JSON service. It hands that call to a new
 * BaseTask, which reports to the listener given at construction. Most methods then call the
 * inherited showLoading; getAllShareList and uploadShareImg do not. The context, activity and
 * listener are set once in the constructor and shared by every request.
 */
package com.talriza.mo9.helper.business;

import android.content.Context;

import com.talriza.mo9.helper.bean.SharePostMsg;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusinessMedicalShare extends BaseBusiness {
    /**
     * The context is passed to every BaseTask; activity is the inherited field that the
     * constructor sets beside it.
     */
    Context mContext;
    BaseTask.ResponseListener responseListener;
    
    public BusinessMedicalShare(Context mContext, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 获取分类
     */
    public void getShareCategory() {
        // Takes no parameters, and its reply goes to responseListener like every other call in
        // this class.
        new BaseTask(mContext,activity,RetroFactory.getJsonService().getShareCategory())
                .handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 发布分享信息
     * @param msg
     */
    public void postShareMsg(SharePostMsg msg) {
        // Required fields are always put, even when null or empty. type is numeric and becomes
        // text by concatenation, so 3 becomes "3".
        Map<String, String> map = new HashMap<>();
        //一定要传的参数
        map.put("detail", msg.getDetail());//描述
        map.put("pic1",msg.getPic1());//图片
        map.put("type", msg.getType() + "");//类别
        map.put("new_degree", msg.getNew_degree());//		新旧程度
        map.put("contact_location", msg.getContact_location());//物品所在地
        map.put("contact_num", msg.getContact_num());//手机号
        //以下为选传参数，为空时不传
        if (notEmpty(msg.getProduct_model())) {
            map.put("product_model",msg.getProduct_model());//		型号
        }
        if (notEmpty(msg.getBrand())) {
            map.put("brand",msg.getBrand());//		品牌
        }
        if (notEmpty(msg.getPic2())) {
            map.put("pic2", msg.getPic2());
        }
        if (notEmpty(msg.getPic3())) {
            map.put("pic3", msg.getPic3());
        }
        if (notEmpty(msg.getBuy_time())) {
            map.put("buy_time", msg.getBuy_time());
        }

        // The map is wrapped by the inherited getRequestBody before it goes to postShareMsg.
        new BaseTask(mContext, activity, RetroFactory.getJsonService().postShareMsg(getRequestBody(map)))
                .handleResponse(responseListener);
        showLoading("信息提交中...");
    }
    /**
     * True for any string other than "", including null and whitespace such as " ".
     */
    private boolean notEmpty(String content){
        return !"".equals(content);
    }
    /**
     * 编辑分享帖子接口，只传非空字段
     */
    public void modifyShareMsg(String threadId, SharePostMsg msg) {
        // Only non-empty fields are sent, and type only when it is not 0. A SharePostMsg with
        // detail "new text", every other string "" and type 0 yields the one-entry map {detail=new
        // text}.
        Map<String, String> map = new HashMap<>();
        if (notEmpty(msg.getDetail())) map.put("detail", msg.getDetail());//描述
        if (notEmpty(msg.getPic1()))map.put("pic1", msg.getPic1());//图片
        if (msg.getType()!=0)map.put("type", msg.getType() + "");//类别
        if (notEmpty(msg.getNew_degree())) map.put("new_degree", msg.getNew_degree());//		新旧程度
        if (notEmpty(msg.getBrand())) {
            map.put("brand",msg.getBrand());//		品牌
        }
        if (notEmpty(msg.getProduct_model())) {
            map.put("product_model", msg.getProduct_model());//		型号
        }
        if (notEmpty(msg.getContact_location())) {
            map.put("contact_location", msg.getContact_location());//物品所在地
        }
        if (notEmpty(msg.getContact_num())){
            map.put("contact_num", msg.getContact_num());//手机号
        }
        if (notEmpty(msg.getPic2())) {
            map.put("pic2", msg.getPic2());
        }
        if (notEmpty(msg.getPic3())) {
            map.put("pic3", msg.getPic3());
        }
        if (notEmpty(msg.getBuy_time())) {
            map.put("buy_time", msg.getBuy_time());
        }

        // threadId picks the post to edit; the body is built the same way as in postShareMsg.
        new BaseTask(mContext,activity,RetroFactory.getJsonService().modifyShareMsg(threadId,getRequestBody(map)))
                .handleResponse(responseListener);

        showLoading("信息提交中...");
    }

    /**
     * 获取全部二手物品帖子列表接口
     */
    public void getAllShareList(String type, String search, String rp, String page){
        // Empty arguments are left out of the query, so type "", search "phone", rp "10" and page
        // "2" give {search=phone, rp=10, page=2}. Unlike the other loaders, no showLoading call
        // follows.
        Map<String, String> map = new HashMap<>();
        if (notEmpty(type)) map.put("type", type);//排序方式
        if (notEmpty(search))map.put("search", search);//搜索
        //分页
        if (notEmpty(rp)) map.put("rp", rp);//条数
        if (notEmpty(page)) map.put("page", page);//第几页
        new BaseTask(mContext, activity, RetroFactory.getJsonService().getAllShareList(map))
                .handleResponse(responseListener);

    }

    /**
     * 获取我的二手物品帖子列表
     * @param rp
     * @param page
     */
    public void getMyShareList(String rp, String page) {
        // Uses the same paging keys as getAllShareList; passing "" for both sends an empty map.
        Map<String, String> map = new HashMap<>();
        //分页
        if (notEmpty(rp)) map.put("rp", rp);//条数
        if (notEmpty(page)) map.put("page", page);//第几页

        new BaseTask(mContext, activity, RetroFactory.getJsonService().getMyShareList(map))
                .handleResponse(responseListener);
        showLoading("加载中...");
    }

    /**查看产品详情
     * @param threadId
     */
    public void readShareDetail(String threadId) {
        new BaseTask(mContext, activity, RetroFactory.getJsonService().readShareDetail(threadId))
                .handleResponse(responseListener);
        showLoading("加载中...");
    }

    /**删除帖子接口
     * @param threadId
     */
    public void cancelShareMsg(String threadId) {
        new BaseTask(mContext, activity, RetroFactory.getJsonService().cancelShareMsg(threadId))
                .handleResponse(responseListener);
        showLoading("加载中...");
    }

    /** 更新状态分享
     * @param threadId
     */
    public void updateShareState(String threadId) {
        new BaseTask(mContext, activity, RetroFactory.getJsonService().updateShareState(threadId))
                .handleResponse(responseListener);
        showLoading("加载中...");
    }

    /**
     * 上传   帖子   缩略图
     * @param imgFile
     */
    public void uploadShareImg(File imgFile) {

        // The text part "sharing" is the first argument of uploadShareImg. The file goes under
        // form field "file" with its own name, and both parts are typed multipart/form-data. No
        // loading indicator is shown.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "sharing");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);

        new BaseTask(mContext,activity,RetroFactory.getJsonService().uploadShareImg(requestBody, filePart))
                .handleResponse(responseListener);
    }
    
    
}
