/*
 * Declares the server's HTTP endpoints as Retrofit methods, each returning a Call whose body is a
 * BaseEntity wrapping a bean, a list or a plain string. The paths are relative, so the interface
 * resolves against whichever Retrofit instance creates it, and RetroFactory builds it on several
 * base URLs. GET methods pass their parameters as a query map, most POST methods send a prebuilt
 * RequestBody, and a few put device identifiers into the path.
 */
package com.talriza.mo9.helper.util.retrofitUtil;

import com.talriza.mo9.helper.bean.BetteryStatus;
import com.talriza.mo9.helper.bean.BindRelation;
import com.talriza.mo9.helper.bean.CheckUpdate;
import com.talriza.mo9.helper.bean.LocationList;
import com.talriza.mo9.helper.bean.MPayStatus;
import com.talriza.mo9.helper.bean.MainInfo;
import com.talriza.mo9.helper.bean.News;
import com.talriza.mo9.helper.bean.SafeFence;
import com.talriza.mo9.helper.bean.Steps;
import com.talriza.mo9.helper.bean.UpContactBean;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.bean.UserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface JRetrofitService {


    /**
     * Each map entry becomes one query parameter; for example, {imei=1} gives homeinfo?imei=1. A
     * null map value makes Retrofit throw when the request is built.
     */
    @GET("homeinfo")
    Call<BaseEntity<MainInfo>> getMainInfo(@QueryMap Map<String, String> map);

    @GET("locationlist")
    Call<BaseEntity<List<LocationList>>> getLocationList(@QueryMap Map<String, String> map);


    @GET("batterystatus")
    Call<BaseEntity<BetteryStatus>> getBatteryStatus(@QueryMap Map<String, String> map);

    /**
     * The body is sent as given, since no converter touches a RequestBody; the caller must build
     * its content and media type.
     */
    @POST("sos")
    Call<BaseEntity<String>> setSos(@Body RequestBody body);


    @GET("members")
    Call<BaseEntity<List<BindRelation>>> getAllBindRelation(@QueryMap Map<String, String> map);

    @POST("unbind")   //  普通成员解除绑定关系
    Call<BaseEntity<String>> unbindNormalManager(@Body RequestBody body);

    @POST("member/add")      // 添加管理员
    Call<BaseEntity<String>> addManager(@Body RequestBody body);

    @POST("member/delete")   //删除管理员 普通用户
    Call<BaseEntity<String>> deleteManager(@Body RequestBody body);

    @POST("member/update")   //编辑管理员名称
    Call<BaseEntity<String>> editManager(@Body RequestBody body);

    @POST("admin/update") // 授权管理员权限
    Call<BaseEntity<List<BindRelation>>> authorizeManager(@Body RequestBody body);

    @POST("feedback/submit")
    Call<BaseEntity<String>> submitOption(@Body RequestBody body);

    @GET("sports")
    Call<BaseEntity<List<Steps>>> getStepWeekData(@QueryMap Map<String, String> map);

    @GET("communication/tel")
    Call<BaseEntity<MPayStatus>> getMpayOpenStatus(@QueryMap Map<String, String> map);

    /**
     * Sends two multipart parts: the pic_type field and the file part, whose name and filename
     * come from the caller's MultipartBody.Part.
     */
    @POST("upload/file")
    @Multipart
    Call<BaseEntity<UserInfo>> uploadHeadPic(@Part("pic_type") RequestBody pic_type, @Part MultipartBody.Part file);  // 头像直接上传实现


    /**
     * The imei argument replaces {imei}, so "123" gives settings/123; Retrofit URL-encodes path
     * values by default.
     */
    @POST("settings/{imei}")
    Call<BaseEntity<String>> setFenceOpen(@Path("imei") String imei, @Body RequestBody body);


    @GET("efence")
    Call<BaseEntity<SafeFence>> getLastPosition(@QueryMap Map<String, String> map);

    @POST("efence/{imei}")    //安全围栏设置
    Call<BaseEntity<String>> setFenceLimit(@Path("imei") String imei, @Body RequestBody body);


    @POST("tel/update")
    Call<BaseEntity<String>> updateContact(@Body RequestBody body);

    /**
     * Both identifiers travel in the path, so a "/" inside a value is encoded rather than
     * splitting the path.
     */
    @POST("tel/delete/{imei}/{tel}")
    Call<BaseEntity<String>> deleteContact(@Path("imei") String imei, @Path("tel") String tel);


    @POST("tels/{imei}")     // 同步通讯录
    Call<BaseEntity<String>> upContacts(@Path("imei") String imei, @Body RequestBody body);

    @GET("tels")
    Call<BaseEntity<List<UpContactBean.ContactsListBean>>> getSyncedContacts(@QueryMap Map<String, String> map);


    @GET("news/integrated")
    Call<BaseEntity<List<News>>> getNews_all(@QueryMap Map<String, String> map);

    @GET("news/old")
    Call<BaseEntity<List<News>>> getNews_old(@QueryMap Map<String, String> map);

    @GET("set/Mo9update")    //检查更新
    Call<BaseEntity<CheckUpdate>> checkUpdate(@QueryMap Map<String, String> map);

    @GET("location")
    Call<BaseEntity<SafeFence>> getOnlyPosition(@QueryMap Map<String, String> map);

    /**
     * The only method with no arguments; the request carries only what the client adds, such as
     * headers.
     */
    @GET("list")
    Call<BaseEntity<List<UserBindWatch>>> getWatchList();
}
