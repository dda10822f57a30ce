// Stands in for Umeng push's PushAgent (the served SDK needs .so files and Umeng's server): registering hands out
// this device's token, it keeps the aliases set on this device and confirms each change; no push message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushAgent {

    private static PushAgent instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private boolean pullUpEnable;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Answers on the main looper with this device's token, the same for every call. */
    public void register(final UPushRegisterCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** The alias of the given type, or null. */
    public synchronized String getAlias(String type) {
        return aliases.get(type);
    }

    public void setAlias(final String alias, final String type, final UPushAliasCallback callback) {
        synchronized (this) {
            aliases.put(type, alias);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "alias " + type + "=" + alias + " set");
            }
        });
    }

    public void deleteAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        synchronized (this) {
            if (alias != null && alias.equals(aliases.get(type))) {
                aliases.remove(type);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "alias " + type + "=" + alias + " deleted");
            }
        });
    }
}
