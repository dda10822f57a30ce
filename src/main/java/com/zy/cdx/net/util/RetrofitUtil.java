/*
 * Builds Retrofit request bodies: a JSON body serialized with Gson from a parameter map, and a
 * multipart form body carrying one file.
 */
package com.zy.cdx.net.util;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * json和form-data参数构造工具类
 */
public class RetrofitUtil {

    /**
     * 构造请求参数
     */
    private static final MediaType MEDIA_TYPE_JSON =
            MediaType.parse("application/json;charset=UTF-8");

    private static final MediaType MEDIA_TYPE_MULTIPART = MediaType.parse("multipart/form-data");

    /**
     * 生成body数据
     *
     * @param map 参数
     * @return RequestBody
     */
    public static RequestBody createJsonRequest(Map<String, Object> map) {
        Gson gson = new Gson();
        // Each map key becomes a field of one JSON object, sent with the UTF-8 JSON media type.
        String json = gson.toJson(map);//将map的数据转换为json形式
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }

    /**
     * 上传的时候可以加载文件
     *
     * @param keyName  上传的文件名
     * @param filePath 文件路径
     * @return RequestBody
     */
    public static RequestBody createFormDataRequest(String keyName, String filePath) {
        //参数是文件
        File file = new File(filePath);
        // The part name is always file; keyName only sets the filename in the part header, and the
        // file content is typed as multipart/form-data.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", keyName, RequestBody.create(MEDIA_TYPE_MULTIPART, file))
                .build();
    }
}
