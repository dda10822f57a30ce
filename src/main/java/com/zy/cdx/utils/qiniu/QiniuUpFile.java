package com.zy.cdx.utils.qiniu;

import android.os.Handler;
import android.os.Looper;

import com.zy.cdx.net.common.BaseUrl;
import com.zy.cdx.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file with Qiniu's form upload to the app's server, which also hands out the upload
 * token: GET {host}/uptoken, then the multipart POST to {host}/ with key and token, sent with OkHttp
 * (Qiniu's SDK looks up and queries Qiniu's own hosts on every upload). The JVM
 * property cdx.server, when set, is the host; otherwise BaseUrl.baseUrl. The stored file is then
 * served at {host}/files/{key}, the url onSuccess gets. Every callback runs on the main thread.
 */
public class QiniuUpFile {

    private static final OkHttpClient httpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * position is handed back unchanged in onSuccess, so one listener can tell its uploads apart.
     */
    public void upFile(String path, int position, onRecyclerViewListener listener) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            mainHandler.post(() -> listener.onError("文件不存在"));
            return;
        }
        String server = System.getProperty("cdx.server");
        URI uri = URI.create(server != null && !server.isEmpty() ? server : BaseUrl.baseUrl);
        String host = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        String key = UUID.randomUUID().toString().replace("-", "") + FileUtils.lastName(file);

        httpClient.newCall(new Request.Builder().url(host + "/uptoken").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError("获取上传凭证失败 " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String token = response.isSuccessful() && response.body() != null ? parseToken(response.body().string()) : null;
                response.close();
                if (token == null || token.isEmpty()) {
                    mainHandler.post(() -> listener.onError("获取上传凭证失败 " + response.code()));
                    return;
                }
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token).addFormDataPart("key", key)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                httpClient.newCall(new Request.Builder().url(host + "/").post(body).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mainHandler.post(() -> listener.onError("上传失败 " + e.getMessage()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String answer = response.body() != null ? response.body().string() : "";
                        boolean ok = response.isSuccessful();
                        response.close();
                        mainHandler.post(() -> {
                            if (ok) {
                                listener.onSuccess(position, host + "/files/" + key);
                            } else {
                                listener.onError(response.code() + " " + answer);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Takes the token from {code, message, data} with data the token or an object holding
     * uptoken or token, from such an object itself, or from a plain-text body.
     */
    private static String parseToken(String body) {
        try {
            JSONObject json = new JSONObject(body);
            Object data = json.opt("data");
            if (data instanceof String) {
                return (String) data;
            }
            JSONObject holder = data instanceof JSONObject ? (JSONObject) data : json;
            return holder.optString("uptoken", holder.optString("token", null));
        } catch (JSONException e) {
            return body.trim();
        }
    }

    public interface onRecyclerViewListener {
        void onSuccess(int position, String url);

        void onProgress(int percent);

        void onError(String code);
    }
}
