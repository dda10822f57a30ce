/*
 * Two PUT calls, one for couriers and one for parents, each sending a prebuilt body and parsing a
 * Boolean wrapped in NetResult.
 */
package com.zy.cdx.net.service.common;

import androidx.lifecycle.LiveData;

import com.zy.cdx.net.model.NetResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface UserService {


    /**接送员工作界面--我的--申请修改手机号*/
    @PUT("/Users/courier")
    LiveData<NetResult<Boolean>> courier(@Body RequestBody requestBody);
    /**家长--我的--申请修改手机号*/
    @PUT("/Users/patriarch")
    LiveData<NetResult<Boolean>> patriarch(@Body RequestBody requestBody);
}
