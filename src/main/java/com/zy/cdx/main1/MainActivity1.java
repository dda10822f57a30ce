/*
 * Runs the courier home screen: a left drawer with profile and menu entries, three tab fragments,
 * and background services that live as long as the activity. onCreate checks the stored login,
 * wires the views, connects a WebSocket, registers with EventBus and the IM helper, and configures
 * a repeating location client. EventBus messages start or stop location updates, and putMessage
 * sends each fix over the socket while the static order status in M10OrderIngActivity is 2, 3 or
 * 4. Logout and account switching go through LoginViewModel, whose LiveData results drive a shared
 * loading dialog and the next screen. onDestroy releases the listener registrations, the socket
 * and the location client.
 */
package com.zy.cdx.main1;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.api.UPushAliasCallback;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.NotifyQeustionDialog;
import com.zy.cdx.eventbus.MessageWrap;
import com.zy.cdx.huanxin.ImHelper;
import com.zy.cdx.listennr.MainMessageListener;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main0.m3.activity.M0WalletActivity;
import com.zy.cdx.main0.m3.activity.M3OrderActivity;
import com.zy.cdx.main0.m3.activity.UpdateNamePortraitActivity;
import com.zy.cdx.main0.m3.activity.UploadSelfIntroductionActivity;
import com.zy.cdx.main1.main0.Main10Fragment;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.main1.main1.Main11Fragment;
import com.zy.cdx.main1.main2.Main12Fragment;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.common.LogoutBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.BadgeUtils;
import com.zy.cdx.utils.HMSPushHelper;
import com.zy.cdx.utils.Utils;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.websocet.MessageBean;
import com.zy.cdx.websocet.MyWebSocketClient;
import com.zy.cdx.websocet.MyWebSocketListener;
import com.zy.cdx.youmeng.helper.PushHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the IM connection listener (MainMessageListener) and the socket listener
 * (MyWebSocketListener), and forwards IM events to the third fragment.
 */
public class MainActivity1 extends BaseActivity1full implements MainMessageListener, MyWebSocketListener {

    private DrawerLayout drawer;
    private List<Fragment> fragments;
    /**
     * Index into fragments: 0 is Main10Fragment, 1 is Main11Fragment and 2 is Main12Fragment;
     * starting at 0 makes Main10Fragment the first page shown.
     */
    private int selindex = 0;
    private android.widget.RadioGroup mTabRadioGroup;
    private android.widget.TextView bottomTextview;
    private android.widget.LinearLayout head_root;
    private android.widget.ImageView m1_headicon;
    private android.widget.TextView m1_nickname;
    private android.widget.TextView m1_level;
    private android.widget.LinearLayout m1_orderList;
    private android.widget.LinearLayout m1_wallet;
    private android.widget.LinearLayout m1_safe;
    private android.widget.LinearLayout m1_ordered;
    private android.widget.LinearLayout m1_set;
    private android.widget.LinearLayout m1_rules;
    private android.widget.LinearLayout m1_upload_self_introduction;
    private android.widget.LinearLayout m1_change;
    private android.widget.LinearLayout m1_myPublishList;
    private android.widget.LinearLayout m1_logout;
    private android.widget.LinearLayout m1_kefu;
    private android.widget.LinearLayout m1_myRalname;
    private android.widget.TextView m1_myRalname_txt;
    /**
     * Badge that shows the sum of unread messages in single chats only, computed by setUnread().
     */
    private RoundMessageView main1_unread;
    /**
     * Middle tab drawn as an ImageView outside the radio buttons' id map; clicking it clears the
     * group's check, and the listener maps that -1 id to fragment index 1.
     */
    private ImageView tab1;
    private FragmentManager fragmentManager;
    /**
     * Maps radio button ids to fragment indexes. Only buttons 0 and 2 are mapped, because index 1
     * is reached through tab1.
     */
    private SparseArray<Integer> mFragmentSparseArray;
    /**
     * nickName and avatarUrl are filled by updataNickname() and passed to the profile editor, so
     * they match what the header shows; they stay empty while no user is stored.
     */
    private String nickName = "";
    private String avatarUrl = "";

    /**
     * Stays null if the constructor in onCreate throws, which is why every use checks for null
     * first.
     */
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            System.out.println("Tracker当前定位刷新1" + amapLocation.getLatitude() + "   " + amapLocation.getLongitude());
            //当正式准备配送的时候，发送服务器轨迹点
            if (M10OrderIngActivity.nowTravelOrderStatus == 2 || M10OrderIngActivity.nowTravelOrderStatus == 3 || M10OrderIngActivity.nowTravelOrderStatus == 4) {
                putMessage(amapLocation.getLongitude(), amapLocation.getLatitude(), M10OrderIngActivity.orderid, M10OrderIngActivity.patriarchKeyId, M10OrderIngActivity.courierKeyId);
            }
        }
    };
    /**
     * Snapshot of the stored user, set by connectSocket() and reloaded inside putMessage();
     * putMessage reads its user type to decide whether to send.
     */
    AppUserInfo appUserInfo;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * One dialog shared by the change-user and logout observers; it is created once in onCreate.
     */
    private BaseLoadingDialog LoadingDialog;
    private LoginViewModel loginViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy show and agree calls for the map and location SDKs are made here, before the
        // AMapLocationClient is constructed further down.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // Loads stored conversations and groups into memory, so the unread counts read below by
        // the badge and setUnread() include earlier messages.
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();

        // Opens the local database; logout() closes it again.
        DbManager.getInstance(this).openDb("123");//初始化数据库
        // isLogin() opens the login screen and finishes this activity when no user with a
        // non-empty uid is stored.
        isLogin();//校验登录状态
        isSubmitInfo();
        HMSPushHelper.getInstance().getHMSToken(this);
        //窗口半透明格式
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.main1_main1_activity);
        drawer = findViewById(R.id.drawer_layout);
        // Sets the launcher badge from the IM total unread count; mainMessageOnMessageReceived()
        // updates it again whenever messages arrive.
        BadgeUtils.setHuaweiBadgeNumber(MainActivity1.this, EMClient.getInstance().chatManager().getUnreadMessageCount());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//解除锁屏

        tab1 = findViewById(R.id.main1_radio_button1);
        fragmentManager = getSupportFragmentManager();
        bottomTextview = findViewById(R.id.bottom_textview);
        main1_unread = findViewById(R.id.main1_unread);
        // The fragment list must exist before seitchFragment(), which indexes into it; selindex is
        // still 0 here, so Main10Fragment is shown.
        initFragment();
        seitchFragment(selindex);
        mTabRadioGroup = findViewById(R.id.main1_radio_group);
        // The id map only needs to exist before the first tab change, because only the listener
        // below reads it.
        mFragmentSparseArray = new SparseArray<>();
        mFragmentSparseArray.append(R.id.main1_radio_button0, 0);
        mFragmentSparseArray.append(R.id.main1_radio_button2, 2);

        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 only after clearCheck(), which comes from tab1. That path
                // selects index 1 and shows tab1 as pressed; a mapped button selects 0 or 2 and
                // resets tab1's image. For example, checking main1_radio_button2 looks up 2 and
                // shows Main12Fragment.
                if (checkedId == -1) {
                    selindex = 1;
                    seitchFragment(selindex);
                    tab1.setImageResource(R.mipmap.main1_tab_selector_main1_pressed);
                } else {
                    // The Integer from the map is unboxed here, so only the two ids added above
                    // can arrive.
                    selindex = mFragmentSparseArray.get(checkedId);
                    seitchFragment(selindex);
                    tab1.setImageResource(R.mipmap.main1_tab_selector_main1_default);
                }

            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTabRadioGroup.clearCheck();
            }
        });
        m1_headicon = findViewById(R.id.m1_headicon);
        m1_nickname = findViewById(R.id.m1_nickname);
        m1_level = findViewById(R.id.m1_level);
        m1_orderList = findViewById(R.id.m1_orderList);
        m1_orderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, M3OrderActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        m1_myPublishList = findViewById(R.id.m1_myPublishList);
        m1_myPublishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored user fresh from preferences and passes its uid as the courier
                // filter, together with the isJiesongyuan flag.
                AppUserInfo userInfo = SpUserUtils.getUserInfo(MainActivity1.this);
                Intent intent = new Intent(MainActivity1.this, M1PublishOrderActivity.class);
                intent.putExtra("CourierKeyId", userInfo.getUid());
                intent.putExtra("isJiesongyuan", true);
                startActivity(intent);
            }
        });
        m1_ordered = findViewById(R.id.m1_ordered);
        m1_ordered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, M1OrderedActivity.class);
                startActivity(intent);
            }
        });
        m1_safe = findViewById(R.id.m1_safe);
        m1_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, M1SafeActivity.class);
                startActivity(intent);
            }
        });
        m1_kefu = findViewById(R.id.m1_kefu);
        m1_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chat with a fixed uid; the account-deletion dialog's confirm button
                // opens the same conversation.
                Intent intent = new Intent(MainActivity1.this, M1ChatUiActivity.class);
                intent.putExtra("uid", "jsb001");
                startActivity(intent);
            }
        });
        m1_set = findViewById(R.id.m1_set);
        m1_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, M1SetActivity.class);
                // Request code 1 is handled in onActivityResult, which logs out when the settings
                // screen returns RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });
        m1_wallet = findViewById(R.id.m1_wallet);
        m1_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, M0WalletActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        m1_rules = findViewById(R.id.m1_rules);
        m1_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, WebActivity.class);
                intent.putExtra("url", "http://api.app-service.example/Views?keyId=6215a499-64e9-4e9a-00bd-4c0f5042db4f");
                intent.putExtra("title", "费率计算方式说明");
                startActivity(intent);
            }
        });
        m1_upload_self_introduction = findViewById(R.id.m1_upload_self_introduction);
        m1_upload_self_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, UploadSelfIntroductionActivity.class);
                startActivity(intent);
            }
        });
        m1_change = findViewById(R.id.m1_change);
        m1_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result arrives in the getChangeUser() observer below, which saves the new
                // login and routes with goMainInfoActivity().
                loginViewModel.pullChangeUser(1);
            }
        });
        m1_logout = findViewById(R.id.m1_logout);

        m1_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        findViewById(R.id.m1_log_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows an explanation only; confirming opens the same customer-service chat, and
                // no account call is made here.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity1.this);
                builder.setTitle("注销账号");
                builder.setMessage("请联系在线客服提交注销或删除账号申请，我们会尽快为您处理。在您提交的注销申请生效前，我们将进行账号安全检测，以保证你的账号、财产安全。");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(MainActivity1.this, M1ChatUiActivity.class);
                        intent.putExtra("uid", "jsb001");
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        });
        head_root = findViewById(R.id.head_root);
        head_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity1.this, UpdateNamePortraitActivity.class);
                intent.putExtra("nickName", nickName);
                intent.putExtra("avatarUrl", avatarUrl);
                // Request code 2 makes onActivityResult refresh the header with updataNickname()
                // when the editor returns RESULT_OK.
                startActivityForResult(intent, 2);
            }
        });
        m1_myRalname = findViewById(R.id.m1_myRalname);
        m1_myRalname_txt = findViewById(R.id.m1_myRalname_txt);
        m1_myRalname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens verification only for a stored user who is not verified; a verified user
                // or no stored user makes the click do nothing.
                AppUserInfo userInfo = SpUserUtils.getUserInfo(MainActivity1.this);
                if (userInfo != null) {
                    boolean realName = userInfo.isRealName();
                    if (!realName) {
                        Intent intent = new Intent(MainActivity1.this, M0RealNameActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Sets the label once at creation; onResume repeats this check, so returning from
        // verification updates it.
        AppUserInfo storedUser = SpUserUtils.getUserInfo(this);
        boolean realName = storedUser != null && storedUser.isRealName();
        if (realName) {
            m1_myRalname_txt.setText("已实名");
        } else {
            m1_myRalname_txt.setText("未实名");
        }
        updataNickname();
        // Registers this activity for IM connection and message callbacks; destroyListener() in
        // onDestroy undoes it.
        ImHelper.getInstance().initListener(this, this);
        setUnread();
        // Also stores appUserInfo, which putMessage() reads later.
        connectSocket();
        // Paired with unregister in onDestroy; onGetMessage receives the start and stop requests.
        EventBus.getDefault().register(this);
        // If construction throws, the exception is only printed and mLocationClient stays null, so
        // the null checks below skip setup.
        try {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        if (null != mLocationClient) {
            mLocationClient.setLocationListener(mLocationListener);
        }

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位场景为出行
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置定位间隔
        mLocationOption.setInterval(2500);

        mLocationOption.setOnceLocationLatest(false);
        //设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
        }

        // The dialog must exist before either observer below can run, because both call it
        // directly.
        if (LoadingDialog == null)
            LoadingDialog = new BaseLoadingDialog(this);
        // Scoped to this activity, so the observers are tied to its lifecycle.
        loginViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(LoginViewModel.class);

        loginViewModel.getChangeUser().observe(this, new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> netResource) {
                // LOADING shows the dialog unless it is already showing. Any other status
                // dismisses it. SUCCESS saves the login result with two empty strings and then
                // routes; anything else shows the server message.
                if (netResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (netResource.status == NetStatus.SUCCESS) {
                        loginViewModel.setLoginResultSp(MainActivity1.this, netResource.data, "", "");
                        goMainInfoActivity();//根据用户状态和需求判定下一步去哪
                    } else {
                        ToastUtils.show(netResource.message);
                    }
                }
            }
        });

        loginViewModel.getLogout().observe(this, new Observer<NetResource<LogoutBeans>>() {
            @Override
            public void onChanged(NetResource<LogoutBeans> netResource) {
                // Only failures are reported; a successful logout needs no UI here, because
                // logout() has already started the login screen.
                if (netResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing())
                        LoadingDialog.show();
                } else {
                    LoadingDialog.dismiss();
                    if (netResource.status != NetStatus.SUCCESS) {
                        ToastUtils.show(netResource.message);
                    }
                }
            }
        });

        // When Utils.isPermissionOpen reports false, a dialog offers to open the matching settings
        // page through Utils.openPermissionSetting.
        if (!Utils.isPermissionOpen(this)) {
            new NotifyQeustionDialog(this, 1, new NotifyQeustionDialog.onDialogListener() {
                @Override
                public void onEnter() {
                    Utils.openPermissionSetting(MainActivity1.this);
                }
            }).show();
        }

        //当前是否登录？
        if (PushHelper.umengToken != null && !PushHelper.umengToken.equals("")) {
            if (SpUserUtils.getUserInfo(this) != null) {
                System.out.println("PushHelper当前是否登录1:登陆了");
                String uid = SpUserUtils.getUserInfo(this).getUid();
                PushAgent mPushAgent = PushAgent.getInstance(this);
                mPushAgent.setPullUpEnable(true);
                mPushAgent.setAlias(uid, "uid", new UPushAliasCallback() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.i("PushHelper", "setAlias " + isSuccess + " msg:" + message);
                    }
                });
            } else {
                System.out.println("PushHelper当前是否登录1:未登录");
            }
        }
    }

    /**
     * Routes from the stored user. Type 1 goes to MainActivity0 if its info is complete, otherwise
     * to InfoFamilySubmitActivity. Type 2 with complete info goes to a new MainActivity1 if
     * real-name verified, otherwise to M0RealNameActivity with source 0; type 2 without info goes
     * to InfoWorkSubmitActivity. Both types finish this screen; any other type, or no stored user,
     * stays here.
     */
    public void goMainInfoActivity() {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getUserType() == 1) {//家长
                if (userInfo.isInfo()) {
                    startActivity(new Intent(this, MainActivity0.class));
                } else {
                    startActivity(new Intent(this, InfoFamilySubmitActivity.class));
                }
                finish();
            } else if (userInfo.getUserType() == 2) {//送单员
                if (userInfo.isInfo()) {
                    if (userInfo.isRealName()) {
                        startActivity(new Intent(this, MainActivity1.class));
                    } else {
                        Intent intent = new Intent(this, M0RealNameActivity.class);
                        intent.putExtra("source", 0);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, InfoWorkSubmitActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * Each getter call reads preferences again. A verified user is shown by the ID-card name,
     * otherwise by the user name, and nickName follows the same choice so the editor receives the
     * name that is displayed.
     */
    private void updataNickname() {
        if (SpUserUtils.getUserInfo(this) != null) {
            avatarUrl = SpUserUtils.getUserInfo(this).getUavapor();
            // The thumbnail is a second request for the same URL with the same default-head error
            // image, so a failed load shows the default icon.
            Glide.with(m1_headicon).load(avatarUrl).error(R.mipmap.head_icon_default).thumbnail(Glide.with(m1_headicon).load(avatarUrl).error(R.mipmap.head_icon_default)).into(m1_headicon);
            boolean realName = SpUserUtils.getUserInfo(this).isRealName();
            if (realName) {
                nickName = SpUserUtils.getUserInfo(this).getIdcardName();
                // The "" + concatenation turns a null name into the text "null" rather than
                // throwing.
                m1_nickname.setText("" + SpUserUtils.getUserInfo(this).getIdcardName());
            } else {
                nickName = SpUserUtils.getUserInfo(this).getUname();
                m1_nickname.setText("" + SpUserUtils.getUserInfo(this).getUname());
            }
            m1_level.setText("" + SpUserUtils.getUserInfo(this).getLevelText());
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the unread badge, header and verification label, so changes made on other
        // screens show up when the user returns.
        super.onResume();
        setUnread();
        updataNickname();
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (m1_myRalname_txt != null) {
            boolean realName = userInfo.isRealName();
            if (realName) {
                m1_myRalname_txt.setText("已实名");
            } else {
                m1_myRalname_txt.setText("未实名");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered: the IM listener, the EventBus subscription, the socket,
        // and the location client, which is stopped and then destroyed.
        super.onDestroy();
        ImHelper.getInstance().destroyListener();
        EventBus.getDefault().unregister(this);
        if (myWebSocketClient != null) {
            myWebSocketClient.close();
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void setNavigationBarHeight(int height) {

        if (null != bottomTextview) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            layoutParams.height = height;
            bottomTextview.setLayoutParams(layoutParams);
        }
    }

    /**
     * The order of this list defines the indexes used by selindex, the id map and the
     * fragments.get(2) casts below.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new Main10Fragment());
        fragments.add(new Main11Fragment());
        fragments.add(new Main12Fragment());
    }

    /**
     * Returns null when the list is empty; any other position must be 0 to 2.
     */
    private Fragment getFragment(int position) {
        if (fragments.size() > 0 && fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

    /**
     * Hides every fragment the manager holds, not only those in the list, so after the commit only
     * the chosen one is visible.
     */
    private void hideFragment(FragmentTransaction ft) {
        List<Fragment> fragmentlist = fragmentManager.getFragments();
        for (int i = 0; i < fragmentlist.size(); i++) {
            ft.hide(fragmentlist.get(i));
        }
    }

    /**
     * Each switch attaches a new empty Bundle. The fragment is added on first use and shown after
     * that. commitAllowingStateLoss lets the switch happen even after state is saved, and
     * executePendingTransactions applies it at once, so isAdded() is already true on the next
     * switch.
     */
    private void seitchFragment(int id) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft);
        Bundle bundle = new Bundle();
        Fragment fragment = getFragment(id);
        fragment.setArguments(bundle);

        if (!fragment.isAdded()) {
            ft.add(R.id.main_fragment, fragment);
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onMessage(MessageBean message) {

    }

    @Override
    public void onError() {
        // Tries to reconnect 5000 ms after a socket error, on the main thread, and skips it once
        // the activity is destroyed; each attempt builds a new client that replaces the field.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    connectSocket();
                }
            }
        }, 5000);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void closed() {

    }

    public void isSubmitInfo() {

    }

    /**
     * A missing user, or a user whose uid is null or empty, is sent to the login screen and this
     * activity finishes.
     */
    public void isLogin() {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getUid() != null && !userInfo.getUid().equals("")) {
            } else {
                startActivity(new Intent(this, LoginActivity1.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, LoginActivity1.class));
            finish();
        }
    }

    public void openDrawer() {
        // Both drawer methods act on the left drawer only.
        drawer.openDrawer(Gravity.LEFT);
    }

    public void closeDrawer() {
        drawer.closeDrawer(Gravity.LEFT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit needs two back presses within 2000 ms. A press at 10000 ms shows the toast; a press
        // at 11500 ms (1500 ms later) finishes. A press at 12500 ms instead (2500 ms later) shows
        // the toast again and resets the time. Returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sums unread counts over single-chat conversations only, so group and other conversation
     * types are left out. For example, chats with 3 and 1 unread plus a group with 5 give 4.
     */
    public void setUnread() {
        int unread = 0;
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if (conversations != null) {
            for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
                EMConversation emConversation = entry.getValue();
                System.out.println("当前会话Key = " + entry.getKey() + ", Value = " + entry.getValue().conversationId() + "  " + entry.getValue().toString());
                if (emConversation.getType() == EMConversation.EMConversationType.Chat) {
                    unread = unread + entry.getValue().getUnreadMsgCount();
                }
            }
        }
        setUnread(unread);
    }

    /**
     * Exceptions from the badge view are caught and printed, so a bad count cannot stop the
     * callers.
     */
    public void setUnread(int unread) {
        try {

            main1_unread.setMessageNumber(unread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mainMessageOnConnected() {
        // IM callbacks are posted to the UI thread before touching the fragment. Index 2 holds
        // Main12Fragment because of the order in initFragment().
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragments.get(2) != null) {
                    ((Main12Fragment) fragments.get(2)).OnConnected();
                }
            }
        });
    }

    @Override
    public void mainMessageOnDisconnected(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragments.get(2) != null) {
                    ((Main12Fragment) fragments.get(2)).OnDisconnected(error);
                }
            }
        });
    }

    @Override
    public void mainMessageOnMessageReceived() {
        System.out.println("ImHelper 开始刷新ui");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refreshes the chat-only tab badge, then the message list.
                setUnread();
                if (fragments.get(2) != null) {
                    ((Main12Fragment) fragments.get(2)).onMessageFlush();
                    // The launcher badge uses the IM total across all conversations, which can
                    // differ from the chat-only tab badge.
                    int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
                    BadgeUtils.setHuaweiBadgeNumber(MainActivity1.this, unreadMessageCount);
                }
            }
        });
    }

    ////定位服务接管//////////////////////////////////////////////////
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    /**
     * Created lazily by buildNotification(); the isCreateChannel flag keeps the channel from being
     * created again by this activity instance.
     */
    private NotificationManager notificationManager = null;
    boolean isCreateChannel = false;

    /**
     * Runs on the main thread. "开始" stops and restarts location, then enables background location
     * with notification id 2001 and the notification from buildNotification(). "停止" stops location
     * and passes true to disableBackgroundLocation. Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap wrap) {
        System.out.println("收到post消息，识别请求" + wrap.message);
        if (wrap.message.equals("开始")) {

            if (null != mLocationClient) {
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
                mLocationClient.enableBackgroundLocation(2001, buildNotification());
            }
        } else if (wrap.message.equals("停止")) {
            if (null != mLocationClient) {
                mLocationClient.stopLocation();
                mLocationClient.disableBackgroundLocation(true);
            }
        }
    }

    /**
     * 构建用于提升应用定位优先级的前台Service通知
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        // API 26 and higher needs a channel, whose id is the package name; older versions use the
        // builder without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启通知指示灯
                notificationChannel.setLightColor(Color.BLUE);//指示灯颜色
                notificationChannel.setShowBadge(true); //是否在桌面图标上显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("接送帮")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());
        // build() is used from API 16; older versions fall back to getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    ////定位服务接管结束//////////////////////////////////////////////

    ////WebSocket///////////////////////////////////////////////////////////////////////////////////////////////
    private MyWebSocketClient myWebSocketClient;

    public void connectSocket() {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        appUserInfo = userInfo;
        String url = "";
        if (userInfo != null) {
            System.out.println("apptoken loaded");
            url = System.getProperty("cdx.server", "https://api.app-service.example").replaceFirst("^http", "ws") + "/ws?token=" + userInfo.getuToken();
        }

        try {
            myWebSocketClient = new MyWebSocketClient(this, new URI(url), this);
            // A timeout of 0 turns off the library's ping-based detection of a lost connection, so
            // drops are seen only through the listener callbacks.
            myWebSocketClient.setConnectionLostTimeout(0);
            myWebSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过WebSocket发送订单轨迹点
     */
    public void putMessage(double longitude, double latitude, String orderId, String userKeyId, String courierKeyId) {
        // A CLOSED socket triggers a reconnect, and that point is not sent. Otherwise a point is
        // sent only for a type-2 user, while the state is OPEN and the longitude is non-zero.
        if (myWebSocketClient != null) {
            System.out.println("TrackerWebSocketClient:" + myWebSocketClient.getReadyState().name());

            if (myWebSocketClient.getReadyState() == WebSocket.READYSTATE.CLOSED)
                connectSocket();
            else {
                if (appUserInfo != null) {
                    if (appUserInfo.getUserType() == 2) {//接送员
                        if (myWebSocketClient.getReadyState().name() != null && myWebSocketClient.getReadyState().name().equals("OPEN")) {
                            if (longitude != 0) {
                                try {
                                    JSONObject object = new JSONObject();
                                    // The message is {"cmd":"OrderTrack","payload":{…}}. The
                                    // timestamp is whole seconds sent as a string, so 12345678 ms
                                    // becomes "12345".
                                    object.put("cmd", "OrderTrack");
                                    JSONObject payload = new JSONObject();
                                    payload.put("orderKeyId", orderId);
                                    // Reloads the stored user, so later calls check the current
                                    // user type.
                                    appUserInfo = SpUserUtils.getUserInfo(this);
                                    payload.put("userKeyId", userKeyId);
                                    payload.put("courierKeyId", courierKeyId);
                                    payload.put("longitude", longitude);
                                    payload.put("latitude", latitude);
                                    payload.put("timestamp", (System.currentTimeMillis() / 1000) + "");
                                    object.put("payload", payload);
                                    myWebSocketClient.send(object.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (appUserInfo.getUserType() == 1) {//家长
                    }
                }
            }
        }
    }
    ////WebSocket///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the settings screen and logs out; request code 2 comes from
        // the name and portrait editor and refreshes the header.
        if (resultCode == RESULT_OK && requestCode == 1) {
            logout();
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            //更新用户头像和名字
            updataNickname();
        }
    }

    private void logout() {
        //友盟取消绑定id
        if (SpUserUtils.getUserInfo(this) != null) {
            // The alias is deleted first, while the uid is still stored, because clearUserInfo
            // below removes it.
            PushAgent.getInstance(this).deleteAlias(SpUserUtils.getUserInfo(this).getUid(), "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.i("PushHelper", "setAlias success msg:" + message);
                }
            });
        }
        // Sends the server logout, closes the local database, clears the stored user, and logs out
        // of IM with true, then opens the login screen and finishes this activity.
        loginViewModel.pullLogout();
        DbManager.getInstance(this).closeDb();
        SpUserUtils.clearUserInfo(this);
        EMClient.getInstance().logout(true);
        startActivity(new Intent(this, LoginActivity1.class));
        finish();
    }
}
