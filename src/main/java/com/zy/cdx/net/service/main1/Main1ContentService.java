/*
 * Declares three Retrofit endpoints: two GETs that read the reservation and job paths into the
 * same list type from map query parameters, and a POST that submits a prebuilt body and returns a
 * Boolean result.
 */
package com.zy.cdx.net.service.main1;

import androidx.lifecycle.LiveData;

import com.zy.cdx.net.beans.main1.m0.M3PatriarchListBean;
import com.zy.cdx.net.model.NetResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface Main1ContentService {
  @GET("/Reservations/patriarch")
  LiveData<NetResult<M3PatriarchListBean>> postPatriarchInfo(
      @QueryMap Map<String, Object> params);

  @GET("/Jobs/patriarch")
  LiveData<NetResult<M3PatriarchListBean>> postPatriarchInfo2(
      @QueryMap Map<String, Object> params);

  @POST("/Reservations/work")
  LiveData<NetResult<Boolean>> postWorkInfo(@Body RequestBody params);
}
