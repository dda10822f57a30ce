// Stands in for EasyHttp's request classes (library not served): builds the OkHttp call from the api object and
// delivers the handler's result to the listener on the main thread while the lifecycle owner lives.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One request; T stands for the library's per-method request type, which this single class covers. */
public final class HttpRequest<T> {

    private static final String TAG = "EasyHttp";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LifecycleOwner mOwner;
    private final String mMethod;
    private IRequestApi mApi;

    public HttpRequest(LifecycleOwner owner, String method) {
        mOwner = owner;
        mMethod = method;
    }

    public HttpRequest<T> api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public String getMethod() {
        return mMethod;
    }

    public IRequestApi getRequestApi() {
        return mApi;
    }

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        @SuppressWarnings("unchecked")
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Request request;
        try {
            request = buildRequest(config);
        } catch (RuntimeException e) {
            fail(config.getHandler(), callback, e);
            return;
        }
        enqueue(config.getClient().newCall(request), config.getRetryCount(), config.getHandler(), callback,
                resultType(listener));
    }

    private Request buildRequest(EasyConfig config) {
        // The api object's non-null fields, as Gson serializes them, are the parameters.
        HttpParams params = new HttpParams();
        // Parameter names and skipped fields follow Gson's rules here (@SerializedName, transient,
        // null fields left out), not EasyHttp's @HttpRename and @HttpIgnore annotations.
        JsonElement tree = GSON.toJsonTree(mApi);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        }
        HttpHeaders headers = new HttpHeaders();
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }
        String url = config.getServer().getHost() + mApi.getApi();
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> h : headers.getHeaders().entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        String bodyText = "";
        if ("GET".equals(mMethod) || "DELETE".equals(mMethod)) {
            HttpUrl parsed = HttpUrl.get(url);
            HttpUrl.Builder query = parsed.newBuilder();
            for (Map.Entry<String, Object> p : params.getParams().entrySet()) {
                query.addQueryParameter(p.getKey(), asText(p.getValue()));
            }
            builder.url(query.build()).method(mMethod, null);
        } else {
            JsonObject body = new JsonObject();
            for (Map.Entry<String, Object> p : params.getParams().entrySet()) {
                body.add(p.getKey(), GSON.toJsonTree(p.getValue()));
            }
            bodyText = body.toString();
            builder.url(url).method(mMethod, RequestBody.create(JSON, bodyText));
        }
        Request request = builder.build();
        if (config.isLogEnabled()) {
            Log.d(TAG, mMethod + " " + request.url() + " " + bodyText);
        }
        return request;
    }

    private static String asText(Object value) {
        if (value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
            return ((JsonElement) value).getAsString();
        }
        return value instanceof String ? (String) value : GSON.toJson(value);
    }

    private void enqueue(Call call, final int retries, final IRequestHandler handler,
                         final OnHttpListener<Object> listener, final Type type) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (retries > 0 && !c.isCanceled()) {
                    // The retry is queued again at once; EasyHttp waits its configured retry time
                    // before sending again.
                    enqueue(c.clone(), retries - 1, handler, listener, type);
                } else {
                    fail(handler, listener, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    final Object result = handler != null
                            ? handler.requestSucceed(mOwner, mApi, response, type)
                            : GSON.fromJson(response.body().string(), type);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(result);
                        }
                    });
                } catch (Exception e) {
                    fail(handler, listener, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(IRequestHandler handler, final OnHttpListener<Object> listener, Exception e) {
        final Exception error = handler != null ? handler.requestFail(mOwner, mApi, e) : e;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFail(error);
            }
        });
    }

    /** Runs on the main thread unless the owner has been destroyed by then. */
    private void deliver(final Runnable action) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The OkHttp call itself keeps running after the owner is destroyed and only the
                // callback is dropped, whereas EasyHttp cancels the owner's requests when its
                // lifecycle ends.
                if (mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    action.run();
                }
            }
        });
    }

    /** The T of the listener's OnHttpListener&lt;T&gt;, e.g. HttpData&lt;Bean&gt;. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
