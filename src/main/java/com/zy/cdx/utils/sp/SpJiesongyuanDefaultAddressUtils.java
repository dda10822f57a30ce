/*
 * Keeps the jiesongyuan default address as JSON in the jiesongyuanAddressSp preferences file.
 * Saving serializes the bean and writes it through SpUtils. Reading fetches the stored string and
 * converts it back with a TypeToken. Reading before any save hands a null string on to
 * JsonUtils.fromJson.
 */
package com.zy.cdx.utils.sp;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.utils.JsonUtils;

public class SpJiesongyuanDefaultAddressUtils {

    private static final String fileName = "jiesongyuanAddressSp";
    private static final String keyName = "defaultAddress";


    public static void saveAddressInfo(Context context, M3AddressListItemBean info){
        String infoString = JsonUtils.toJson(info);
        SpUtils.addUpInfo(context,fileName,keyName,infoString);
    }

    public static M3AddressListItemBean getAddressInfo(Context context){
        String value =  SpUtils.getInfo(context,fileName,keyName);
        System.out.println("取出数据成功"+value);

        M3AddressListItemBean result = (M3AddressListItemBean) JsonUtils.fromJson(value,new TypeToken<M3AddressListItemBean>(){}.getType());

        System.out.println("转换数据成功"+result);
        return result;
    }

    /**
     * Wipes every key in jiesongyuanAddressSp, which drops the saved address.
     */
    public static void clearAddressInfo(Context context){
        SpUtils.clearInfo(context,fileName);
    }

}
