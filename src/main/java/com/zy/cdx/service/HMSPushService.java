/*
 * Receives new Huawei HMS push tokens and passes any non-null, non-empty token to
 * EMClient.sendHMSPushTokenToServer. A null or empty token only logs an error.
 */
package com.zy.cdx.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * 华为推送服务，将推送 token 上报给环信
 */
public class HMSPushService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        if (token != null && !token.equals("")) {
            EMLog.d("HWHMSPush", "service register huawei hms push token success token:" + token);
            EMClient.getInstance()
                    .sendHMSPushTokenToServer(token);
        } else {
            EMLog.e("HWHMSPush", "service register huawei hms push token fail!");
        }
    }
}
