/*
 * Stores and reads one int under a fixed key in the private cacheFile preferences, giving 0 when
 * nothing was saved; saveInt uses apply, so the disk write finishes in the background after the
 * call returns.
 */
package com.zy.cdx.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SpChatInputUtils {

    private static final String fileName = "cacheFile";
    private static final String keyName = "column_name";

    public static int getInt(Context context){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(keyName,0);
    }

    public static void saveInt(Context context,int column){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(keyName,column);
        ed.apply();
    }
}
