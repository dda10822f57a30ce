/*
 * Retrofit declarations for login, SMS codes, registration, logout and account changes, each
 * returned as LiveData to observe. Most responses are parsed into NetResult wrapping the payload.
 * The two WeChat lookups take a full URL through @Url and parse the raw response straight into
 * their bean with no NetResult layer. Bodies arrive as prebuilt RequestBody objects, so the caller
 * sets the content type and format.
 */
package com.zy.cdx.net.service.common;

import androidx.lifecycle.LiveData;

import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.WxLoginBeans;
import com.zy.cdx.net.beans.WxUserInfoBeans;
import com.zy.cdx.net.beans.common.LogoutBeans;
import com.zy.cdx.net.model.NetResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Paths starting with "/" resolve against the host root of the base URL and drop any path segment
 * it has. codeLogin and passLogin post to the same endpoint and differ only in the body the caller
 * builds. logout takes no parameters.
 */
public interface LoginService {
    /**获取openId*/
    @GET()
    LiveData<WxLoginBeans> getWxOpenid(@Url String url);

    /**获取微信用户信息*/
    @GET
    LiveData<WxUserInfoBeans> getWxUserInfo(@Url String url);

    /** 微信登录 */
    @POST("/Users/login/wechat")
    LiveData<NetResult<LoginResult>> onkeyLoginWechat(@Body RequestBody requestBody);

    /** 验证码登录 */
    @POST("/Users/login")
    LiveData<NetResult<LoginResult>> codeLogin(@Body RequestBody requestBody);
    /** 密码登录 */
    @POST("/Users/login")
    LiveData<NetResult<LoginResult>> passLogin(@Body RequestBody requestBody);

    /** 一键登录 */
    @POST("/Users/login/token")
    LiveData<NetResult<LoginResult>> onkeyLogin(@Body RequestBody requestBody);

    /** 获取短信验证码 */
    @POST("/Sms")
    LiveData<NetResult<Boolean>> codeSms(@Body RequestBody requestBody);

    /** 接送员注册 */
    @POST("/Users/courier")
    LiveData<NetResult<String>> workRegist(@Body RequestBody requestBody);

    /** 家长注册 */
    @POST("/Users/patriarch")
    LiveData<NetResult<String>> familyRegist(@Body RequestBody requestBody);

    /** 上传登陆状态，退出登陆 */
    @POST("/Users/logout")
    LiveData<NetResult<LogoutBeans>> logout();

    /** 更改密码 */
    @PUT("/Users/password")
    LiveData<NetResult<String>> changePassword(@Body RequestBody requestBody);

    /** 更改手机号 */
    @PUT("/Users/phone")
    LiveData<NetResult<String>> changePhone(@Body RequestBody requestBody);

    /** 更改角色 */
    @PUT("/Users/usertype")
    LiveData<NetResult<LoginResult>> changeUser(@Body RequestBody requestBody);
}
