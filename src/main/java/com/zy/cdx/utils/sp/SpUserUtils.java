/*
 * Persists the AppUserInfo as JSON under userData in the userSp preferences file through SpUtils,
 * and rebuilds the object from that text with a Gson TypeToken on read. Before any save, getInfo
 * returns null, and that null is passed on to fromJson.
 */
package com.zy.cdx.utils.sp;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.utils.JsonUtils;

public class SpUserUtils {

    private static final String fileName = "userSp";
    private static final String keyName = "userData";


    public static void saveUserInfo(Context context, AppUserInfo info){
        String infoString = JsonUtils.toJson(info);
        SpUtils.addUpInfo(context,fileName,keyName,infoString);
    }

    public static AppUserInfo getUserInfo(Context context){
        String value =  SpUtils.getInfo(context,fileName,keyName);
        System.out.println("取出数据成功");

        AppUserInfo info = (AppUserInfo) JsonUtils.fromJson(value,new TypeToken<AppUserInfo>(){}.getType());

        System.out.println("转换数据成功"+info);
        return info;
    }

    /**
     * Removes every key in userSp, not only userData.
     */
    public static void clearUserInfo(Context context){
        SpUtils.clearInfo(context,fileName);
    }

}
