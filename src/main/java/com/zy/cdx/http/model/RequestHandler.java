/*
 * Acts as EasyHttp's IRequestHandler. requestSucceed turns a raw OkHttp response into the object
 * the listener's generic type asks for; requestFail maps other failures to an HttpException with a
 * fixed message.
 */
package com.zy.cdx.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.zy.cdx.http.exception.ResultException;
import com.zy.cdx.http.exception.TokenException;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns each response body into the listener's type (HttpData&lt;..&gt;) with Gson; the callers check
 * the code themselves. HTTP 401 becomes TokenException, other HTTP errors and unreadable bodies
 * ResultException.
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson gson = new Gson();

    public RequestHandler(Application application) {
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // Checked before isSuccessful, since a 401 would otherwise fall into the generic error
        // below.
        if (response.code() == 401) {
            throw new TokenException("登录已失效，请重新登录");
        }
        if (!response.isSuccessful() || response.body() == null) {
            // For example, a 500 reply gives "服务器响应异常：500".
            throw new ResultException("服务器响应异常：" + response.code(), null);
        }
        // An OkHttp body can be read only once, so the text is kept in a local.
        String text = response.body().string();
        try {
            Object result = gson.fromJson(text, type);
            // Gson yields null for a body holding only JSON null; that becomes an error instead of
            // a null result.
            if (result == null) {
                throw new ResultException("服务器返回数据为空", null);
            }
            return result;
        } catch (JsonParseException e) {
            throw new ResultException("数据解析异常", e, null);
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // An existing HttpException passes through unchanged. Anything else, such as an
        // IOException, is wrapped with the fixed message and kept as the cause.
        if (e instanceof HttpException) {
            return e;
        }
        return new HttpException("网络请求失败，请检查网络", e);
    }
}
