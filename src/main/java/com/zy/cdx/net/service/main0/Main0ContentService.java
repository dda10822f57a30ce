/*
 * Declares the Retrofit endpoints for courier reservation listings and banners, the user's sign
 * list, reading and updating work time, booking a reservation, price estimates, creating orders,
 * and creating, reading, updating and deleting addresses. Every method returns LiveData wrapping a
 * NetResult, so callers observe the response instead of blocking on it. Read calls take a
 * free-form map that is expanded into query parameters. Write calls take a prebuilt RequestBody,
 * such as one from RetrofitUtil.createJsonRequest, or a bean that Retrofit serializes itself.
 */
package com.zy.cdx.net.service.main0;

import androidx.lifecycle.LiveData;

import com.zy.cdx.net.beans.common.UpdateUserWorkTime;
import com.zy.cdx.net.beans.common.UserWorkTimeBean;
import com.zy.cdx.net.beans.common.YuguBeans;
import com.zy.cdx.net.beans.main0.m0.M0SignListBean;
import com.zy.cdx.net.beans.main0.m2.M2BannerListBean;
import com.zy.cdx.net.beans.main0.m2.M2ContentListBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Main0ContentService {

  @GET("/Reservations/courier")
  LiveData<NetResult<M2ContentListBean>> getM2ContentList(
      @QueryMap Map<String, Object> params);

  /**
   * Same endpoint as the map-only overload, with vehicle sent as its own query parameter next to
   * whatever the map holds.
   */
  @GET("/Reservations/courier")
  LiveData<NetResult<M2ContentListBean>> getM2ContentList(
      @QueryMap Map<String, Object> params, @Query("vehicle") int vehicle);

  /**
   * Both arguments carry the same query name, so Retrofit appends two vehicle parameters, one per
   * value, e.g. vehicle=1&vehicle=2.
   */
  @GET("/Reservations/courier")
  LiveData<NetResult<M2ContentListBean>> getM2ContentList(
      @QueryMap Map<String, Object> params,
      @Query("vehicle") int vehicle,
      @Query("vehicle") int vehicle1);

  @GET("/Reservations/sign")
  LiveData<NetResult<M0SignListBean>> getMySignList(
      @QueryMap Map<String, Object> params);

  /** 获取工作时间 */
  @GET("/Users/worktime")
  LiveData<NetResult<UserWorkTimeBean>> getWorkTime();

  /**
   * Sends the new work time as the body of a PUT to the same path that getWorkTime reads.
   */
  @PUT("/Users/worktime")
  LiveData<NetResult<UpdateUserWorkTime>> updateWorkTime(@Body RequestBody params);

  /** 预约 */
  @POST("/Reservations")
  LiveData<NetResult<String>> getSubscribe(@Body RequestBody params);

  @GET("/Reservations/banner")
  LiveData<NetResult<M2BannerListBean>> getM2BannerList(
      @QueryMap Map<String, Object> params);

  /** 获取地址列表 */
  @GET("/Addresses")
  LiveData<NetResult<M3AddressListBean>> getAddressList(@QueryMap Map<String, Object> params);

  /** 增加地址 */
  @POST("/Addresses")
  LiveData<NetResult<String>> getAddAddress(@Body RequestBody params);

  /** 删除地址 */
  @HTTP(method = "DELETE", path = "/Addresses", hasBody = true)
  LiveData<NetResult<String>> getDeleteAddress(@Body RequestBody params);

  /** 更新地址 */
  @PUT("/Addresses")
  LiveData<NetResult<String>> getUpdateAddress(@Body M3AddressListItemBean params);

  /** 创建订单 */
  @POST("/Orders")
  LiveData<NetResult<Boolean>> getOrdersCreatee(@Body RequestBody params);

  /** 获取预估价格 */
  @GET("/Reservations/price")
  LiveData<NetResult<YuguBeans>> getPrice(@QueryMap Map<String, Object> params);
}
