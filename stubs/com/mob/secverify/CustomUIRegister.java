// Stands in for SecVerify's CustomUIRegister (the carrier one-tap login needs MobTech's and the carriers' servers).
package com.mob.secverify;

import android.view.View;

public final class CustomUIRegister {

    private static View loadingView;

    private CustomUIRegister() {
    }

    public static void setCustomizeLoadingView(View view) {
        loadingView = view;
    }

    public static View getCustomizeLoadingView() {
        return loadingView;
    }
}
