// Stands in for MobTech's MobSDK (needs MobTech's server): keeps the privacy consent and gives the application context.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static boolean policyGranted;

    private MobSDK() {
    }

    /** Records the user's privacy consent; the callback, if any, is not used. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    /** The running application, found through the framework since no init call hands it over. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
