/*
 * Declares the HTTP endpoints of a Retrofit client covering account login, points and lottery,
 * watch binding and settings, family contacts, sharing posts, mobile plans, payment and file
 * download. Each method only describes a request; calling it on the proxy that Retrofit builds
 * from the interface returns an unstarted Call, which sends nothing until execute() or enqueue()
 * runs it. Most replies are decoded into BaseEntity wrapping the payload type, so callers unwrap
 * that envelope. Relative paths resolve against the base URL of the Retrofit instance, and request
 * bodies, query maps and form maps are built by the callers.
 */
package com.talriza.mo9.helper.util.retrofitUtil;

import com.talriza.mo9.helper.bean.BindRelation;
import com.talriza.mo9.helper.bean.CommunicationCheck;
import com.talriza.mo9.helper.bean.CommunicationTaoCan;
import com.talriza.mo9.helper.bean.CreateOrderResult;
import com.talriza.mo9.helper.bean.IdInfo;
import com.talriza.mo9.helper.bean.LoginInfo;
import com.talriza.mo9.helper.bean.LuckyRecord;
import com.talriza.mo9.helper.bean.MainInfo;
import com.talriza.mo9.helper.bean.OldInfo;
import com.talriza.mo9.helper.bean.PhoneNumber;
import com.talriza.mo9.helper.bean.PhoneRechargeTime;
import com.talriza.mo9.helper.bean.PointLucky;
import com.talriza.mo9.helper.bean.PointRank;
import com.talriza.mo9.helper.bean.PointRecord;
import com.talriza.mo9.helper.bean.PointRule;
import com.talriza.mo9.helper.bean.PointStatus;
import com.talriza.mo9.helper.bean.SafeFence;
import com.talriza.mo9.helper.bean.Schedules;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.ShareDetail;
import com.talriza.mo9.helper.bean.ShareList;
import com.talriza.mo9.helper.bean.Steps;
import com.talriza.mo9.helper.bean.TaoCanUse;
import com.talriza.mo9.helper.bean.UpContactBean;
import com.talriza.mo9.helper.bean.UploadBean;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.bean.VolumeInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {
    // ---------------------------------------------登陆注册相关--------------------------------------------

    /**
     * 获取短信验证码
     *
     * @param map
     * @return
     */
    @GET("user/verifycode/sms")
    Call<BaseEntity<String>> smsCode(@QueryMap Map<String, String> map);

    /**
     * 校验短信验证码
     *
     * @param json
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/verifycode/sms")
    Call<BaseEntity<String>> checkCode(@Body RequestBody json);

    /**
     * 注册
     *
     * @param json
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/reg")
    Call<BaseEntity<LoginInfo>> register(@Body RequestBody json);

    /**
     * 忘记密码
     *
     * @param json
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/forgotpwd")
    Call<BaseEntity<String>> findPwd(@Body RequestBody json);

    /**
     * 登陆
     *
     * @param json
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/login")
    Call<BaseEntity<LoginInfo>> login(@Body RequestBody json);

    /**
     * 退出登录
     */
    @POST("user/logout")
    Call<BaseEntity<String>> logout();

    /**
     * 个人信息获取
     *
     * @return
     */
    @GET("user/userdata")
    Call<BaseEntity<UserInfo>> getUserInfo();

    /**
     * 个人信息更新
     */
    @POST("user/userdata")
    Call<BaseEntity<String>> updateUserInfo(@Body RequestBody json);

    /**
     * 每日签到
     *
     * @return
     */
    @POST("point/checkin")
    Call<BaseEntity<String>> checkIn();

    /**
     * 得到签到历史
     *
     * @return
     */
    @GET("point/checkin/list")
    Call<BaseEntity<List<PointRecord>>> getCheckList();

    /**
     * 获取积分明细变动  所有的收入和消费信息
     *
     * @return
     */
    @GET("point/detail")
    Call<BaseEntity<List<PointRecord>>> getPointRecord();

    /**
     * 获取积分总览
     *
     * @return
     */
    @GET("point/summary")
    Call<BaseEntity<PointRank>> getPointRank();

    /**
     * 获取积分规则
     *
     * @return
     */
    @GET("point/rule")
    Call<BaseEntity<PointRule>> getPointRule();

    /**
     * 获取中奖情况
     *
     * @return
     */
    @GET("point/lottery/records")
    Call<BaseEntity<List<LuckyRecord>>> getLuckyRecord();

    /**
     * 分享后微信分享的次数
     *
     * @return
     */
    @POST("point/wechat/post")
    Call<BaseEntity<String>> pointShare();

    /**
     * 领取积分
     *
     * @return
     */
    @POST("point/confirm")
    Call<BaseEntity<String>> pickPoint(@Body RequestBody json);

    /**
     * 目前状态 limit,checkin,lucky  当前连续签到的天数 加抽奖
     *
     * @return
     */
    @GET("point/status")
    Call<BaseEntity<PointStatus>> getPointStatus();

    /**
     * 抽奖
     *
     * @return
     */
    @GET("point/clicklottery")
    Call<BaseEntity<PointLucky>> pointLucky();

    //------------------------------------手表操作--------------------------------------------------------

    /**
     * 绑定/解绑手表
     *
     * @param json
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("watch/bind")
    Call<BaseEntity<String>> bind(@Body RequestBody json);

    /**
     * 查询计步
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("function/getsports")
    Call<BaseEntity<List<Steps>>> getStepWeekData(@FieldMap Map<String, String> map);

    /**
     * 查询所有绑定手表
     *
     * @param
     * @return
     */
    @GET("function/GetBindwatch")
    Call<BaseEntity<List<BindRelation>>> getAllBindRelation(@QueryMap Map<String, String> m);

    /**
     * 转让超级管理员
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("function/changeadmin")
    Call<BaseEntity<List<BindRelation>>> authorizeManager(@FieldMap Map<String, String> map);

    /**
     * 查询主界面所有信息
     *
     * @param
     * @return
     */
    @GET("function/homeinfo")
    Call<BaseEntity<MainInfo>> getMainInfo(@QueryMap Map<String, String> m);

    /**
     * 查询安全围栏
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("set/getfence")
    Call<BaseEntity<SafeFence>> getLastPosition(@FieldMap Map<String, String> map);

    /**
     * 设置安全围栏范围
     *
     * @param map
     * @return
     */
    @GET("set/setfence")
    Call<BaseEntity<String>> setFenceLimit(@QueryMap Map<String, String> map);

    /**
     * 开关安全围栏
     *
     * @param map
     * @return
     */
    @GET("set/baseset")
    Call<BaseEntity<String>> setFenceOpen(@QueryMap Map<String, String> map);

    /**
     * 设置SOS号码
     *
     * @param map
     * @return
     */
    @GET("set/setSOS")
    Call<BaseEntity<String>> setSos(@QueryMap Map<String, String> map);

    /**
     * 超级管理员 下放权限
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("function/Joinfamily")
    Call<BaseEntity<String>> addManager(@FieldMap Map<String, String> map);

    /**
     * 删除管理员/共享用户 下放权限
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("function/deletebinder")
    Call<BaseEntity<String>> deleteManager(@FieldMap Map<String, String> map);

    /**
     * 删除普通管理员
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/RemoveRel")
    Call<BaseEntity<String>> deleteNormalManager(@FieldMap Map<String, String> map);

    /**
     * 编辑管理员/共享用户 下放权限
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("function/updatebinder")
    Call<BaseEntity<String>> editManager(@FieldMap Map<String, String> map);

    /**
     * 老人个人信息查询
     *
     * @param map
     * @return
     */
    @GET("watch/ownerinfo")
    Call<BaseEntity<OldInfo>> getOldInfo(@QueryMap Map<String, String> map);

    /**
     * 老人个人信息更新
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("watch/ownerinfo/{imei}")
    Call<BaseEntity<String>> setOldInfo(@Path("imei") String imei, @Body RequestBody json);

    /**
     * 老人照片更新
     *
     * @param type
     * @param aFile
     * @return
     */
    @POST("upload/file")
    @Multipart
    Call<BaseEntity<UserInfo>> uploadHeadPic(@Part("pic_type") RequestBody type, @Part MultipartBody.Part
            aFile);

    /**
     * 设置同行模式
     */
    @POST("watch/settings/{imei}")
    Call<BaseEntity<String>> shutdownAccompany(@Path("imei") String imei, @Body RequestBody json);

    /**
     * 查询手表设置
     */
    @GET("watch/settings")
    Call<BaseEntity<VolumeInfo>> getVolumeSet(@QueryMap Map<String, String> map);

    /**
     * 设置震动 裤兜 铃声 音量
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("watch/settings/{imei}")
    Call<BaseEntity<String>> setVolume(@Path("imei") String imei, @Body RequestBody json);

    /**
     * 设置 上课禁用 闹钟
     */
    @POST("watch/schedule/{imei}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<BaseEntity<String>> careSet(@Path("imei") String imei, @Body RequestBody json);

    /**
     * 重置手表
     */
    @POST("watch/reset")
    Call<BaseEntity<String>> resetWear(@Body RequestBody json);

    /**
     * 删除事件
     */
    @POST("watch/schedule/delete/{imei}/{scheduleId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<BaseEntity<String>> deleteCare(@Path("imei") String imei, @Path("scheduleId") String scheduleId);

    /**
     * 获取事件列表
     */
    @GET("watch/schedules")
    Call<BaseEntity<List<Schedules>>> getCareList(@QueryMap Map<String, String> map);

    /**
     * 更新事件
     */
    @POST("watch/schedule/update/{imei}/{scheduleId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<BaseEntity<String>> updateCare(@Path("imei") String imei, @Path("scheduleId") String scheduleId, @Body RequestBody json);

    /**
     * 身份证绑定
     */
    @POST("communication/identity/{imei}")
    Call<BaseEntity<String>> submitIdentityInfo(@Path("imei") String imei, @Body RequestBody json);

    // --------------------------- 亲情号码相关--------------------------------------------

    /**
     * 从服务器删除一个号码
     *
     * @param map
     * @return
     */
    @GET("function/deletetel")
    Call<BaseEntity<String>> deleteContact(@QueryMap Map<String, String> map);

    /**
     * 从服务器更新一个号码
     *
     * @param map
     * @return
     */
    @GET("function/updatetel")
    Call<BaseEntity<String>> updateContact(@QueryMap Map<String, String> map);

    /**
     * 从服务器成功同步的号码
     *
     * @param map
     * @return
     */
    @GET("function/getalltels")
    Call<BaseEntity<List<UpContactBean.ContactsListBean>>> getSyncedContacts(@QueryMap Map<String, String> map);


    /**
     * Sends the contacts as a form-encoded body built from the map's entries. A null map, or a
     * null key or value in it, makes Retrofit throw when the call is created, so callers must drop
     * empty entries first. An empty map gives an empty form body. For example, {imei=A, tels=B} is
     * sent as imei=A&tels=B, with each key and value URL-encoded.
     */
    @FormUrlEncoded
    @POST("function/uploadtels")
    Call<BaseEntity<String>> upContacts(@FieldMap Map<String, String> map);

    /**
     * The JSON variant of the upload. The token goes in a "token" request header, and a null token
     * leaves the header out instead of failing. The imei fills the path segment and is
     * URL-encoded, and a null imei makes Retrofit throw. The contact list becomes the body through
     * the Retrofit instance's converter, so that converter must be able to serialize a List of
     * ContactsListBean. No Content-Type is forced here, so the converter's media type is the one
     * sent.
     */
    @POST("function/uploadtels/{imei}")
    Call<BaseEntity<String>> upContactss(@Header("token") String token,
                                         @Path("imei") String imei,
                                         @Body List<UpContactBean.ContactsListBean> m);

    //---------------------------- 共享相关-------------------------------------------------

    /**
     * 获取共享消息列表
     *
     * @param m
     * @return
     */
    @GET("sharing/thread/list")
    Call<BaseEntity<List<ShareList>>> getAllShareList(@QueryMap Map<String, String> m);

    /**
     * 获取共享种类
     *
     * @return
     */
    @GET("sharing/type/list")
    Call<BaseEntity<List<ShareCategory>>> getShareCategory();

    /**
     * 发布共享消息
     *
     * @param json
     * @return
     */
    @POST("sharing/thread/new")
    Call<BaseEntity<String>> postShareMsg(@Body RequestBody json);

    /**
     * 获取共享详情
     *
     * @param threadId
     * @return
     */
    @GET("sharing/thread/detail/{threadId}")
    Call<BaseEntity<ShareDetail>> readShareDetail(@Path("threadId") String threadId);

    /**
     * 查询我发布共享列表
     *
     * @param m
     * @return
     */
    @GET("sharing/thread/my")
    Call<BaseEntity<List<ShareList>>> getMyShareList(@QueryMap Map<String, String> m);


    /**
     * 改变共享状态 只能是已解决
     *
     * @param threadId
     * @return
     */
    @POST("sharing/thread/finish/{threadId}")
    Call<BaseEntity<String>> updateShareState(@Path("threadId") String threadId);

    /**
     * 更新共享消息内容
     *
     * @param threadId
     * @return
     */
    @POST("sharing/thread/update/{threadId}")
    Call<BaseEntity<String>> modifyShareMsg(@Path("threadId") String threadId, @Body RequestBody json);

    /**
     * 取消共享消息
     *
     * @param threadId
     * @return
     */
    @POST("sharing/thread/recall/{threadId}")
    Call<BaseEntity<String>> cancelShareMsg(@Path("threadId") String threadId);

    /**
     * 上传共享消息 图片
     *
     * @param type
     * @param aFile
     * @return
     */
    @POST("upload/file")
    @Multipart
    Call<BaseEntity<UploadBean>> uploadShareImg(@Part("pic_type") RequestBody type, @Part MultipartBody.Part aFile);


//---------------------------------------通信服务-------------------------------------------

    /**
     * 查询运营商
     *
     * @param map
     * @return
     */
    @GET("communication/tels")
    Call<BaseEntity<List<PhoneNumber>>> getPhoneNumber(@QueryMap Map<String, String> map);

    /**
     * 选号码
     *
     * @param map
     * @return
     */
    @GET("communication/tels/sp")
    Call<BaseEntity<List<PhoneNumber>>> getPhoneNumberPage(@QueryMap Map<String, String> map);

    /**
     * 随机手机号码
     *
     * @param map
     * @return
     */
    @GET("communication/tels/random")
    Call<BaseEntity<List<PhoneNumber>>> getRandomPhoneNumber(@QueryMap Map<String, String> map);

    /**
     * 修改套餐
     *
     * @param json
     * @return
     */
    @POST("communication/tel/{imei}")
    Call<BaseEntity<String>> selectTelTaoCan(@Path("imei") String imei, @Body RequestBody json);


    /**
     * 套餐使用明细 手表查询自己使用
     *
     * @param map
     * @return
     */
    @GET("communication/package/usage")
    Call<BaseEntity<TaoCanUse>> getTaoCanUseCase(@QueryMap Map<String, String> map);

    /**
     * 获取套餐列表
     *
     * @return
     */
    @GET("communication/packages")
    Call<BaseEntity<List<CommunicationTaoCan>>> getTaoCan();

    /**
     * 开卡
     *
     * @param json
     * @return
     */
    @POST("communication/activate/{imei}")
    Call<BaseEntity<String>> openICCID(@Path("imei") String imei, @Body RequestBody json);

    /**
     * 查询身份证信息
     *
     * @param imei
     * @return
     */
    @GET("communication/identifty/{imei}")
    Call<BaseEntity<IdInfo>> getIdInfo(@Path("imei") String imei);

    /**
     * 身份证校验
     *
     * @param
     * @return
     */
    @POST("communication/identity/validate")
    Call<BaseEntity<String>> checkID(@Body RequestBody json);

    // ------------------------------支付-----------------------------------------------------

    @POST("payment/order/create/wx")
    Call<BaseEntity<CreateOrderResult>> createOrder(@Body RequestBody json);

    /**
     * 阿里支付
     *
     * @param json
     * @return
     */
    @POST("payment/order/create/ali")
    Call<BaseEntity<String>> createOrderAli(@Body RequestBody json);

    /**
     * 充值历史
     *
     * @param m
     * @return
     */
    @GET("payment/charge/history")
    Call<BaseEntity<List<PhoneRechargeTime>>> getPhoneRechargeTime(@QueryMap Map<String, String> m);


    //----------------------下载相关--------------------------------
    // 动态添加地址 可以传绝对路径
    @Streaming // 这个注解就是为了优化大文件下载
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
    //----------------------------其他-----------------------------------------------
    @GET("user/forgotpwd")
    Call<String> getTest();

    /**
     * Posts name and age as form fields, and a null argument simply leaves out its field.
     * Call<Void> ignores any response body, so success can only be read from the HTTP status on
     * the Response. Unlike most endpoints here, the reply is not wrapped in BaseEntity. The path
     * is resolved against the same base URL as every other relative path.
     */
    @FormUrlEncoded
    @POST("createUser")
    Call<Void> createPerson(@Field("name") String name, @Field("age") String age);

    /**
     * 检测卡
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("v2MinSheng/checkIccid")
    @Deprecated
    Call<BaseEntity<CommunicationCheck>> detectionCard(@FieldMap Map<String, String> map);

}
