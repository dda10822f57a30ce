/*
 * Retrofit declarations for the main screens: user and parent or courier info, banners, sign and
 * interview reservations, orders and their travel and pickup steps, jobs, messages, wallet, tips,
 * audio and video uploads, and the courier's last location. Most calls return
 * LiveData<NetResult<...>>, so the request runs once the LiveData becomes active and the result
 * arrives to observers. Query parameters are passed as a Map through @QueryMap, and Retrofit
 * throws if any key or value in that map is null. Request bodies are prebuilt RequestBody objects.
 * Paths starting with "/" resolve against the base URL's host root.
 */
package com.zy.cdx.net.service.common;

import androidx.lifecycle.LiveData;

import com.zy.cdx.beans.UserInfoById;
import com.zy.cdx.net.beans.common.AlipayAuthinfo;
import com.zy.cdx.net.beans.common.AlipayChaxun;
import com.zy.cdx.net.beans.common.AlipayTixian;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.common.CourierInfoBean;
import com.zy.cdx.net.beans.common.InterviewDetailBean;
import com.zy.cdx.net.beans.common.JiesongyuanLastBean;
import com.zy.cdx.net.beans.common.LookDashangBeans;
import com.zy.cdx.net.beans.common.OnAudiosList;
import com.zy.cdx.net.beans.common.OnOrdersList;
import com.zy.cdx.net.beans.common.OnOrdersedList;
import com.zy.cdx.net.beans.common.OnPublishOrdersList;
import com.zy.cdx.net.beans.common.OrderDetaisBean;
import com.zy.cdx.net.beans.common.PatriarchInfoBean;
import com.zy.cdx.net.beans.common.PayResultBean;
import com.zy.cdx.net.beans.common.SignDetailBean;
import com.zy.cdx.net.beans.common.SystemMessageList;
import com.zy.cdx.net.beans.common.TaskListBean;
import com.zy.cdx.net.beans.common.WalletBeans;
import com.zy.cdx.net.model.NetResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MainCommonContentService {

    /**获取用户信息*/
    @GET("/Users/info")
    LiveData<NetResult<UserInfoById>> getUserinfoByid(@QueryMap Map<String, Object> map);
    /**
     * Same endpoint and map as getUserinfoByid, but it returns a Retrofit Call instead of
     * LiveData. The caller therefore picks execute(), which blocks and must stay off the main
     * thread, or enqueue() with a callback, and nothing is sent until one of them runs. A Call can
     * run only once, so repeating the request needs clone(). Errors surface as an IOException from
     * execute() or through onFailure, not as a NetResult.
     */
    @GET("/Users/info")
    Call<NetResult<UserInfoById>> getUserinfoByid2(@QueryMap Map<String, Object> map);

    /** 用户验证信息  */
    @PUT("/Users/courier/verify")
    LiveData<NetResult<Boolean>> userVerfy(@Body RequestBody requestBody);

    /** 获取banner列表 */
    @GET("/Banners")
    LiveData<NetResult<List<BannerListItem>>> pullbannerlist(@QueryMap Map<String, Object> map);

    /**更新家长公开资料*/
    @PUT("/Users/patriarch/publicinfo")
    LiveData<NetResult<String>> infoPublic(@Body RequestBody requestBody);

    /**创建标签*/
    @POST("/Reservations/sign")
    LiveData<NetResult<String>> createSing(@Body RequestBody requestBody);

    /**面试 请求*/
    @POST("/Reservations/interview")
    LiveData<NetResult<String>> createInterview(@Body RequestBody requestBody);

    /**已预约 列表*/
    @GET("/Reservations/sign")
    LiveData<NetResult<OnOrdersedList>> pullSignOrdered(@QueryMap Map<String, Object> map);

    /**订单列表 获取*/
    @GET("/Orders")
    LiveData<NetResult<OnOrdersList>> getOrdersList(@QueryMap Map<String, Object> map);

    /**进行中订单列表 获取*/
    @GET("/Orders/ongoing")
    LiveData<NetResult<OnOrdersList>> getOnGoingList(@QueryMap Map<String, Object> map);

    /**订单详情 获取*/
    @GET("/Orders/detail")
    LiveData<NetResult<OrderDetaisBean>> getOrdersDetails(@QueryMap Map<String, Object> map);

    /**面试详情 获取*/
    @GET("/Reservations/interview/detail")
    LiveData<NetResult<InterviewDetailBean>> pullInterviewDetail(@QueryMap Map<String, Object> map);

    /**标签详情 获取*/
    @GET("/Reservations/sign/detail")
    LiveData<NetResult<SignDetailBean>> pullSignDetail(@QueryMap Map<String, Object> map);

    /** 获取家长信息 */
    @GET("/Users/patriarch/info")
    LiveData<NetResult<PatriarchInfoBean>> getPatriarchInfo(@QueryMap Map<String, Object> map);
    /** 家长接受面试 */
    @PUT("/Reservations/interview/accept")
    LiveData<NetResult<String>> interviewAccept(@Body RequestBody requestBody);
    /** 家长拒绝面试 */
    @PUT("/Reservations/interview/refuse")
    LiveData<NetResult<String>> interviewRefuse(@Body RequestBody requestBody);

    /** 家长接受标签 */
    @PUT("/Reservations/sign/accept")
    LiveData<NetResult<String>> signAccept(@Body RequestBody requestBody);
    /** 家长拒绝标签 */
    @PUT("/Reservations/sign/refuse")
    LiveData<NetResult<String>> signRefuse(@Body RequestBody requestBody);

    /** 家长端的 订单支付 */
    @POST("/Orders/pay")
    LiveData<NetResult<PayResultBean>> pullPayOrder(@Body RequestBody requestBody);

    /** 雇主端的 进行中取消订单 */
    @POST("/Orders/cancel")
    LiveData<NetResult<String>> cancelOrder(@Body RequestBody requestBody);

    /** 家长的 首页 发布任务 列表 */
    @GET("/Jobs")
    LiveData<NetResult<List<TaskListBean>>> getCommonTaskList(@QueryMap Map<String, Object> map);

    /** 家长的 我的 发布任务 列表 */
    @GET("/Jobs")
    LiveData<NetResult<List<TaskListBean>>> getCustomTaskList(@QueryMap Map<String, Object> map);

    /** 家长的 我的 编辑个人信息 介绍视频 */
    @POST("/Videos/upload")
    LiveData<NetResult<String>> uploadSelfIntroductionVideo(@Body RequestBody requestBody);

    /** 家长的 我的 获取系统消息列表 */
    @GET("/Messages")
    LiveData<NetResult<SystemMessageList>> getSysmList(@QueryMap Map<String, Object> map);

    /** 家长的 我的 刷新系统消息状态 */
    @PUT("/Messages/status")
    LiveData<NetResult<String>> setMessagesRead();


    /** 雇主的 工作 刷新发布订单列表 */
    @GET("/Reservations/work")
    LiveData<NetResult<OnPublishOrdersList>> getPublishOrdersList(@QueryMap Map<String, Object> map);
    /** 雇主的 工作 删除发布订单 */
    @HTTP(method = "DELETE", path = "/Reservations/work", hasBody = true)
    LiveData<NetResult<Boolean>> deletePublishOrders(@Body RequestBody requestBody);
    /** 雇主家的 我的 编辑个人信息 */
    @PUT("/Reservations/info/public")
    LiveData<NetResult<String>> pullPatriarchPublicInfo(@Body RequestBody requestBody);
    /** 雇主家的 我的 意见反馈 */
    @POST("/Feedback")
    LiveData<NetResult<String>> pullPatriarchFeedback(@Body RequestBody requestBody);


    /** 保险 金额填写 */
    @POST("/Wallets")
    LiveData<NetResult<String>> pullSubmitBaoxian(@Body RequestBody requestBody);

    /** 打赏 */
    @POST("/Wallets/reward")
    LiveData<NetResult<PayResultBean>> pullDashangOrder(@Body RequestBody requestBody);
    /** 查看打赏 */
    @GET("/Wallets/reward")
    LiveData<NetResult<LookDashangBeans>> pullDashangLook(@QueryMap Map<String, Object> map);

    /** 获取接送员最后位置 */
    @GET("/Orders/location/last")
    LiveData<NetResult<JiesongyuanLastBean>> pullJsyLastLocation(@QueryMap Map<String, Object> map);


    /** 工作页面详情页面 接送员到达工作位置 */
    @PUT("/Orders/travel")
    LiveData<NetResult<String>> travelOrders(@Body RequestBody requestBody);
    /** 工作页面详情页面 接送员已离开工作位置 */
    @PUT("/Orders/travel/complete")
    LiveData<NetResult<String>> travelOrdersComplete(@Body RequestBody requestBody);
    /** 工作页面详情页面 开始接送孩子 */
    @PUT("/Orders/pickup")
    LiveData<NetResult<String>> pullPickUps(@Body RequestBody requestBody);
    /** 工作页面详情页面 家长端开始押送 */
    @GET("/Orders/pickup")
    LiveData<NetResult<String>> pullPickUpsStart(@QueryMap Map<String, Object> map);
    /**雇主从工作页面上传音频 */
    @POST("/Audios/upload")
    LiveData<NetResult<String>> uploadAudio(@Body RequestBody requestBody, @Query("orderKeyId") String orderKeyId);
    /**获取订单的音频列表 */
    @GET("/Audios")
    LiveData<NetResult<OnAudiosList>> getAudiosList(@QueryMap Map<String, Object> map, @Query("OrderKeyId") String orderKeyId);

    /**接送员工作界面--领取提现--获取提现地址*/
    @GET("/Wallets/authinfo")
    LiveData<NetResult<AlipayAuthinfo>> getWalletAuthinfo();
    /**接送员工作界面--领取提现--提交 收提现方式 */
    @POST("/Wallets/payee")
    LiveData<NetResult<String>> getWalletBangding(@Body RequestBody requestBody);
    /**接送员工作界面--领取提现--查询 收提现方式*/
    @GET("/Wallets/payee")
    LiveData<NetResult<AlipayChaxun>> getWalletChaxun();
    /**接送员工作界面--领取提现--提现*/
    @POST("/Wallets/withdraw")
    LiveData<NetResult<AlipayTixian>> getWalletWithdraw();
    /**获取钱包信息*/
    @GET("/Wallets")
    LiveData<NetResult<WalletBeans>> getWallet(@QueryMap Map<String, Object> map);
    /** 获取接送员信息 */
    @GET("/Users/courier/info")
    LiveData<NetResult<CourierInfoBean>> getCourierInfo(@QueryMap Map<String, Object> map);

}
