// Stands in for Huawei's HmsMessageService (HMS push needs Huawei's services on the device): a plain Service whose
// token callback the app overrides; nothing calls it here, as no token is ever issued.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
