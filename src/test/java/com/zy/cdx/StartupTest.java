/*
 * Checks SplashActivity's first-launch privacy consent and where it routes a user already stored
 * on the device. The consent tests launch with nothing stored, let 2100 ms of app time pass, then
 * accept or decline the dialog and check the stored flag and the next screen. The routing test
 * saves an AppUserInfo through SpUserUtils before each launch and reads which activity the splash
 * started.
 */
package com.zy.cdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;


import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.utils.sp.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** First-launch consent and routing by the stored user. */
public class StartupTest extends AppTest {

    /**
     * Used to read the consent flag and to save users into the same storage the app reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallAsksConsentThenOpensLogin() {
        Activity splash = launch(SplashActivity.class, new Intent());
        // The dialog is only looked for once 2100 ms of app time have passed after launch.
        idle(2100);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("隐私政策"));

        dialog.findViewById(R.id.btn_yes).performClick();
        // Accepting stores the flag under the "boolSp" file and the "isAgreePrivacyAgreement" key.
        assertTrue(SpUtils.getBoolInfo(context, "boolSp", "isAgreePrivacyAgreement"));
        assertTrue(follow(splash) instanceof LoginActivity1);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        Activity splash = launch(SplashActivity.class, new Intent());
        idle(2100);
        latestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash without setting the flag, so the next launch asks again.
        assertEquals(false, SpUtils.getBoolInfo(context, "boolSp", "isAgreePrivacyAgreement"));
    }

    @Test
    public void storedUsersGoToTheirMainScreens() {
        // Type 1 with info goes to MainActivity0, type 2 with info and real name to MainActivity1,
        // type 1 without info to InfoFamilySubmitActivity, and type 2 without real name to
        // M0RealNameActivity.
        assertEquals(MainActivity0.class, routeOf(user(1, true, false)));
        assertEquals(MainActivity1.class, routeOf(user(2, true, true)));
        assertEquals("com.zy.cdx.main0.InfoFamilySubmitActivity", routeOf(user(1, false, false)).getName());
        assertEquals("com.zy.cdx.main0.m3.activity.M0RealNameActivity", routeOf(user(2, true, false)).getName());
    }

    /**
     * Uid and token are fixed values; only type and the two flags vary between cases.
     */
    private AppUserInfo user(int type, boolean info, boolean realName) {
        AppUserInfo user = new AppUserInfo();
        user.setUid("1");
        user.setuToken("t");
        user.setUserType(type);
        user.setInfo(info);
        user.setRealName(realName);
        return user;
    }

    private Class<?> routeOf(AppUserInfo user) {
        // Each call overwrites the stored user before a new splash starts, so the four cases run
        // one after another in one test.
        SpUserUtils.saveUserInfo(context, user);
        Activity splash = launch(SplashActivity.class, new Intent());
        idle(2100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
