/*
 * Retrofit interface with two POST calls to the same path that differ only in the type the
 * response payload is parsed into. Each returns LiveData, which needs a LiveData call adapter on
 * the Retrofit instance.
 */
package com.zy.cdx.net.service;

import androidx.lifecycle.LiveData;

import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.model.NetResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TestService {

    @POST("api/message/cancel")
    LiveData<NetResult<LoginResult>> loginLiveData(@Body RequestBody requestBody);

    @POST("api/message/cancel")
    LiveData<NetResult<Integer>> loginLiveData1(@Body RequestBody requestBody);

}
