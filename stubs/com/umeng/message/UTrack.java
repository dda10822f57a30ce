// Stands in for Umeng push's UTrack (the served SDK needs .so files and Umeng's server): holds the alias callback type.
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
