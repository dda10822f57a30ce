package com.zy.cdx.login;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zy.cdx.MyApplication;

/**
 * Which carrier's one-tap login applies to the SIM in the phone.
 */
public class OperatorUtils {

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 another carrier, -1 no SIM ready, -2
     * mobile data switched off.
     */
    public static int getCellularOperatorType() {
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (!tm.isDataEnabled()) {
                    return -2;
                }
            } catch (SecurityException ignored) {
                // without the phone-state permission the data switch is unknown
            }
        }
        String operator = tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
