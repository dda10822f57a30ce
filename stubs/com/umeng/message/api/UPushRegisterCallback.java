// Stands in for Umeng push's UPushRegisterCallback (the served SDK needs .so files and Umeng's server): result of register.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
