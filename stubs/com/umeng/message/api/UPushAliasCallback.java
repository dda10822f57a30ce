// Stands in for Umeng push's UPushAliasCallback (the served SDK needs .so files and Umeng's server): result of setAlias.
package com.umeng.message.api;

public interface UPushAliasCallback {

    void onMessage(boolean isSuccess, String message);
}
