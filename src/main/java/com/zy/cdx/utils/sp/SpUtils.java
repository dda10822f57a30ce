/*
 * Generic wrappers around Android SharedPreferences that read, write, remove and clear values by a
 * caller-supplied file name and key, always in MODE_PRIVATE. The writers and removers use commit,
 * which writes synchronously. The readers fall back to null for strings and false for booleans
 * when a key is absent, so a missing boolean and a stored false look the same.
 */
package com.zy.cdx.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {


    /**
     * Overwrites any value already under keyName, and it blocks until commit returns.
     */
    public static void addUpInfo(Context context,String fileName,String keyName,String infoString){

        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();

        //用putString的方法保存数据
        editor.putString(keyName, infoString);
        //提交当前数据
        editor.commit();
        System.out.println("保存数据成功" +infoString);
    }

    /**
     * Returns null when nothing was saved under keyName or when the file was cleared, and callers
     * receive that null as is.
     */
    public static String getInfo(Context context,String fileName,String keyName){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        //用getString获取值
        String init = sp.getString(keyName, null);
        return init;
    }

    /**
     * Drops only keyName and leaves the other keys in fileName in place.
     */
    public static  void removeInfo(Context context,String fileName,String keyName){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.remove(keyName);
        e.commit();
    }

    public static void addBoolInfo(Context context,String fileName,String keyName,boolean infoString){

        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();

        //用putBoolean的方法保存数据
        editor.putBoolean(keyName, infoString);
        //提交当前数据
        editor.commit();
        System.out.println("保存数据成功" +infoString);
    }

    public static boolean getBoolInfo(Context context,String fileName,String keyName){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        //用getBoolean获取值
        boolean init = sp.getBoolean(keyName, false);
        return init;
    }

    /**
     * Removes every key in fileName at once; use removeInfo to drop a single key.
     */
    public static void clearInfo(Context context,String fileName){
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.clear();
        e.commit();
    }

}
