/*
 * Sets up process-wide services when the app starts: a toast helper, an HTTP layer built on
 * EasyConfig and OkHttp, crash-log capture, and the Hyphenate chat client with its push setup,
 * which starts only once the user has agreed to the privacy agreement. That agreement is read from
 * SpUtils under the "boolSp" store and the key "isAgreePrivacyAgreement". SplashActivity writes
 * the flag and calls initHuanxin through getInstance when consent is first given, so chat setup
 * starts from the splash dialog on the first run and from onCreate on later runs. The isInit field
 * limits chat setup to one run per Application object, and getAppName limits it to the process
 * whose name equals the package name.
 */
package com.zy.cdx;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.simple.spiderman.SpiderMan;
import com.zy.cdx.http.model.RequestHandler;
import com.zy.cdx.http.model.RequestServer;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.utils.sp.SpUtils;
import com.zy.cdx.youmeng.helper.PushHelper;

import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Set in onCreate before anything else, so getInstance returns null only if it is called
     * before this Application has been created.
     */
    private static MyApplication instance;
    /**
     * Becomes true only at the end of initHuanxin, so a second call in the same process returns
     * early instead of initializing the chat client again.
     */
    private boolean isInit = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached during the rest of startup can already use
        // getInstance.
        instance = this;
        MultiDex.install(this);

        // 吐司工具类
        ToastUtils.init(this);

        initHttp();
        // The chat and push SDKs start here only if consent was stored on an earlier run; on a
        // first run the splash privacy dialog calls initHuanxin after the user agrees.
        if (SpUtils.getBoolInfo(this, "boolSp", "isAgreePrivacyAgreement")){
            initHuanxin();
        }

        //奔溃日志收集
        SpiderMan.init(this);

    }


    private void initHttp(){
        // Every request made through this client passes through ChuckInterceptor, which records
        // the HTTP traffic.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new ChuckInterceptor(this)).build();

        // Registers the global request configuration: logging follows BuildConfig.DEBUG, which is
        // false in this release build, and each failed request is retried once.
        EasyConfig.with(okHttpClient)
                .setLogEnabled(BuildConfig.DEBUG)
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求重试次数
                .setRetryCount(1)
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(@NonNull HttpRequest<?> httpRequest, @NonNull HttpParams params, @NonNull HttpHeaders headers) {
                        // Runs for each request; when stored user info exists with a non-null
                        // token, that token is sent in a "token" header, and with no saved user
                        // the request goes out without it.
                        if (SpUserUtils.getUserInfo(getApplicationContext())!=null&&SpUserUtils.getUserInfo(getApplicationContext()).getuToken()!=null) {

                            String uToken = SpUserUtils.getUserInfo(getApplicationContext()).getuToken();
                            if (uToken != null) {
                                headers.put("token", uToken);
                            }
                        }
                    }
                })
                .into();
    }


    /**
     * 初始化环信
     */
    public void initHuanxin() {
        Log.e("测试", "初始化了" );
        // Looks up the current process name by pid; an unresolved name, or any process whose name
        // differs from the package name, skips the whole chat setup.
        String appName = getAppName(Process.myPid()) ;
        if (appName == null || !appName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        if (isInit) {
            return;
        }
        // PushHelper pre-init and init both run before the chat options are built and before
        // EMClient.init.
        PushHelper.preInit(this);

        initPushSDK();
        EMPushConfig.Builder builder = new EMPushConfig.Builder(this);
        builder.enableVivoPush()
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
                .enableHWPush();
        EMOptions options = new EMOptions();
        // 设置自动登录
        options.setAutoLogin(true);
        // 设置是否需要发送回执，
        options.setRequireDeliveryAck(true);
        // 初始化push
        options.setPushConfig(builder.build());
        // 设置是否需要服务器收到消息确认
        options.setRequireAck(true);
        // 收到好友邀请是否自动同意
        options.setAcceptInvitationAlways(true);
        // 设置是否使用fcm
        options.setUseFCM(false);
        // 是否自动将消息附件上传到环信服务器
        options.setAutoTransferMessageAttachments(true);
        // 是否自动下载附件类消息的缩略图
        options.setAutoDownloadThumbnail(true);

        //初始化
        EMClient.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(true);
        //设置推送监听
        initPush(this);
        // Reached only if init and initPush return without throwing, so an exception above leaves
        // isInit false and a later call tries again.
        isInit = true;

    }


    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 设置应用主题
     */
    public void setStyle(){
        setTheme(R.style.Common);
    }


    /**
     * 初始化推送
     */
    public void initPush(Context context) {
        // The listener only logs push errors and leaves the support decision to the default
        // PushListener behaviour, printing the push type each time.
        EMPushHelper.getInstance().setPushListener(new PushListener() {
            @Override
            public void onError(EMPushType pushType, long errorCode) {
                EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                System.out.println("推送失败"+pushType.getName());

            }

            @Override
            public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
                System.out.println("推送设置"+pushType.getName());
                return super.isSupportPush(pushType, pushConfig);
            }
        });
    }


    /**
     * 初始化推送的SDK
     */
    private void initPushSDK() {
        PushHelper.init(getApplicationContext());
    }

    /**
     * Returns the name of the running process with the given pid, or null when the system returns
     * no process list or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Performs the same pid lookup as getProcessName but on this Application's own context;
     * initHuanxin uses it and treats a null result as "not the main process".
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // An error while reading one entry is logged, and the scan moves on to the next
                // entry.
                Log.d("Process", "Error>> :" + e.toString());

            }
        }
        return null;
    }


}
