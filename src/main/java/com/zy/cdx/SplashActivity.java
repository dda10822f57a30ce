/*
 * Shows a splash layout for two seconds, then routes the user according to the saved login state.
 * A stored user of type 1 or 2 goes to a main, profile-form or real-name screen; anyone else goes
 * through the privacy-consent step to login. The delayed work runs through a Handler whose pending
 * callbacks are removed in onDestroy, so a splash closed early does not navigate afterwards. When
 * consent is first given in the dialog, it is stored, the chat SDK in MyApplication and the other
 * SDKs are started, and SecVerify pre-verification runs where supported before the login screen
 * opens.
 */
package com.zy.cdx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.PrivacyDialog;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.utils.sp.SpUtils;

public class SplashActivity extends BaseActivity1full {

    private static final String TAG = "SplashActivity";

    /**
     * Created with the main thread's looper, because field initializers run as the activity is
     * constructed; onCreate posts runnable to it with a 2000 ms delay.
     */
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            System.out.println("打开白屏状态,开始执行+"+System.currentTimeMillis());

            setData();

        }
    };

    private TextView bottomTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // If the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // before any layout is set or navigation is scheduled, so no routing happens for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            System.out.println("当前状态"+getIntent().getFlags()+"    "+Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            return;
        }


        setContentView(R.layout.splash_ctivity);
        bottomTextview=findViewById(R.id.bottom_textview);
        System.out.println("打开白屏状态+"+System.currentTimeMillis());
        // setData runs after 2000 ms unless onDestroy removes it first.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Type 1 with info filled in goes to MainActivity0, otherwise to InfoFamilySubmitActivity.
     * Type 2 with info and real name goes to MainActivity1, with info but no real name to
     * M0RealNameActivity with source 0, and without info to InfoWorkSubmitActivity. Any other
     * type, or no saved user, goes to showYinsi, which finishes the splash itself.
     */
    private void setData() {
        //判断用户是不是登录状态
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null) {
            //不等于null就是登录过
            if (userInfo.getUserType()==1){
                if (userInfo.isInfo()){//是否填写过资料
                    startActivity(new Intent(this, MainActivity0.class));
                }else {
                    startActivity(new Intent(this, InfoFamilySubmitActivity.class));
                }
                finish();
            }else if (userInfo.getUserType()==2){
                if (userInfo.isInfo()){
                    if (userInfo.isRealName()){
                        startActivity(new Intent(this, MainActivity1.class));
                    }else {
                        Intent intent1=new Intent(this, M0RealNameActivity.class);
                        intent1.putExtra("source",0);
                        startActivity(intent1);

                    }
                }else {
                    startActivity(new Intent(this, InfoWorkSubmitActivity.class));
                }
                finish();
            }else {
                showYinsi();
            }

        } else {
            showYinsi();
        }

    }


    /**
     * Set from SecVerify.isVerifySupport once consent is given; it chooses between preVerify and
     * opening login directly.
     */
    private boolean isVerifySupport = false;
    //预登录是否已完成
    private boolean isPreVerifyDone = true;
    /**
     * If consent was stored earlier, login opens directly. Otherwise the dialog decides: agreeing
     * stores consent and starts the SDKs, and declining only finishes the splash.
     */
    private void showYinsi() {

        if (SpUtils.getBoolInfo(this, "boolSp", "isAgreePrivacyAgreement")){
            startActivity(new Intent(this, LoginActivity1.class));
            finish();
        }else {
            new PrivacyDialog(this, new PrivacyDialog.onDialogListener() {
                @Override
                public void yes() {

                    // Chat setup starts here because on a first run MyApplication.onCreate found
                    // no consent; the isInit guard in initHuanxin stops a second setup.
                    MyApplication.getInstance().initHuanxin();
                    initOtherSdk();
                    isVerifySupport = SecVerify.isVerifySupport();
                    if(isVerifySupport) {
                        preVerify();
                    } else {
                        Intent intent=new Intent(SplashActivity.this, LoginActivity1.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void no() {
                    finish();
                }
            }).show();
        }


    }


    private void initOtherSdk() {
        // Stored first, so the next launch skips the dialog and MyApplication.onCreate starts the
        // chat SDK itself.
        SpUtils.addBoolInfo(this,"boolSp", "isAgreePrivacyAgreement", true);


        // MobSDK, the map SDK and the location client are each told that the privacy text was
        // shown and accepted.
        MobSDK.submitPolicyGrantResult(true, null);

        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);


    }


    /**
     * Both outcomes of pre-verification open LoginActivity1 and finish the splash;
     * SecVerify.setTimeOut is given 5000 before the request starts.
     */
    private void preVerify() {
        // False while the request is in flight, and set back to true in both callbacks.
        isPreVerifyDone = false;
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                isPreVerifyDone = true;
                Intent intent=new Intent(SplashActivity.this, LoginActivity1.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(VerifyException e) {
                isPreVerifyDone = true;
                Throwable cause = e.getCause();
                String msg=null;
                if (cause !=null) {
                    msg = cause.getMessage();
                }

                Intent intent=new Intent(SplashActivity.this, LoginActivity1.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void setNavigationBarHeight(int navigationBarHeight){
        // Sets the bottom spacer's height to the navigation bar height passed in; nothing happens
        // while bottomTextview is still null, before onCreate has found it.
        if (bottomTextview!=null){
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            layoutParams.height=navigationBarHeight ;
            bottomTextview.setLayoutParams(layoutParams);
        }
    }


}
