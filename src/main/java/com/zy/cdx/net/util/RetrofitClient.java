/*
 * Builds Retrofit services whose calls carry the stored user's token and can be redirected to
 * another server. Each request passes through withToken twice: first in the call factory, then in
 * the shared OkHttp interceptor, where the token header is already present so the request is left
 * as is. Service methods that return LiveData start their call at once and post one value.
 */
package com.zy.cdx.net.util;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.utils.sp.SpUserUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over Gson whose LiveData service methods post the response body once, or null when the
 * call fails (NetworkOnlyResource reports that as "requestType==null").
 */
public class RetrofitClient {

    /**
     * Shared by every RetrofitClient and built once, keeping the application context of the first
     * caller.
     */
    private static OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    /**
     * Each instance has its own Retrofit and base URL but reuses the one OkHttpClient.
     */
    public RetrofitClient(Context context, String baseUrl) {
        OkHttpClient client = getOkHttpClientHaveBearerheader(context);
        Context appContext = context.getApplicationContext();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // The token is read when a call starts, so a call made just before the stored user
                // is cleared (logout) still carries it.
                .callFactory(request -> client.newCall(withToken(appContext, request)))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Returns the request unchanged if it already has a token header or no stored token exists.
     * Otherwise it sets both headers, so a token t1 gives Authorization: Bearer t1 and token: t1,
     * replacing any earlier values under those names.
     */
    private static Request withToken(Context context, Request request) {
        if (request.header("token") != null) {
            return request;
        }
        AppUserInfo userInfo = SpUserUtils.getUserInfo(context);
        if (userInfo == null || userInfo.getuToken() == null) {
            return request;
        }
        return request.newBuilder().header("Authorization", "Bearer " + userInfo.getuToken())
                .header("token", userInfo.getuToken()).build();
    }

    /**
     * Sends the stored user's token as "Authorization: Bearer" and "token" unless the request
     * already carries one; the JVM property cdx.server, when set, replaces the scheme, host and
     * port of every request.
     */
    public static synchronized OkHttpClient getOkHttpClientHaveBearerheader(Context context) {
        if (okHttpClient == null) {
            Context appContext = context.getApplicationContext();
            okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = withToken(appContext, chain.request()).newBuilder();
                String server = System.getProperty("cdx.server");
                if (server != null && !server.isEmpty()) {
                    // A value that HttpUrl.get cannot parse throws here, so the call fails instead
                    // of being redirected.
                    HttpUrl target = HttpUrl.get(server);
                    // Only scheme, host and port change; the path, query and the headers set above
                    // are kept.
                    builder.url(chain.request().url().newBuilder().scheme(target.scheme())
                            .host(target.host()).port(target.port()).build());
                }
                return chain.proceed(builder.build());
            }).addInterceptor(new HttpLoggingInterceptor(new HttpLogger())
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)).build();
        }
        return okHttpClient;
    }

    private static class LiveDataCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit fall back to its other adapters for return types that
            // are not LiveData.
            if (getRawType(returnType) != LiveData.class) {
                return null;
            }
            // The body type is the LiveData argument, so LiveData<NetResult<WalletBeans>> gives
            // NetResult<WalletBeans> for Gson. A raw LiveData has no argument and fails this cast.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, LiveData<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public LiveData<Object> adapt(Call<Object> call) {
                    MutableLiveData<Object> liveData = new MutableLiveData<>();
                    // Enqueued as soon as the service method is called, not when something
                    // observes, and never retried.
                    call.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            // Retrofit gives a null body for non-2xx replies, so HTTP errors also
                            // post null.
                            liveData.postValue(response.body());
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            // postValue may be called from any thread; observers cannot tell this
                            // null from the HTTP-error null above.
                            liveData.postValue(null);
                        }
                    });
                    return liveData;
                }
            };
        }
    }
}
