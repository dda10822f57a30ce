package com.zy.cdx.utils.qiniu;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zy.cdx.net.common.BaseUrl;
import com.zy.cdx.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads one file with Qiniu's form upload to the app's server, which also hands out the upload
 * token: GET {host}/uptoken, then the multipart POST to {host}/ with key and token. The JVM
 * property cdx.server, when set, is the host; otherwise BaseUrl.baseUrl. The stored file is then
 * served at {host}/files/{key}, the url onSuccess gets. Every callback runs on the main thread.
 */
public class QiniuUpFile {

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static UploadManager uploadManager;
    private static String managerHost;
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
        String hostPort = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        String host = uri.getScheme() + "://" + hostPort;
        boolean https = "https".equalsIgnoreCase(uri.getScheme());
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
                UploadOptions options = new UploadOptions(new HashMap<String, String>(), null, false,
                        (k, percent) -> mainHandler.post(() -> listener.onProgress((int) (percent * 100))), null);
                manager(hostPort, https).put(file, key, token, (k, info, res) -> mainHandler.post(() -> {
                    if (info.isOK()) {
                        listener.onSuccess(position, host + "/files/" + k);
                    } else {
                        listener.onError(info.statusCode + " " + info.error);
                    }
                }), options);
            }
        });
    }

    private static synchronized UploadManager manager(String hostPort, boolean https) {
        if (uploadManager == null || !hostPort.equals(managerHost)) {
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{hostPort}))
                    .useHttps(https)
                    .putThreshhold(Integer.MAX_VALUE)
                    .build();
            uploadManager = new UploadManager(config);
            managerHost = hostPort;
        }
        return uploadManager;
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
