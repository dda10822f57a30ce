/*
 * Hosts the parent's bottom-tab screen. onCreate first checks for a stored user, then sets up the
 * chat conversations, the layout, the four tab fragments, the chat listener, the unread count, a
 * permission prompt and the push alias. The tab fragments are created once and kept in a list
 * whose order matches TAB_IDS; switchFragment adds each one on its first use and afterwards only
 * hides and shows them, so each tab keeps its state. Chat events arrive through
 * MainMessageListener and are moved onto the main thread before they reach the message fragment at
 * index 1 and refresh the unread counts. onResume recounts unread messages, and onDestroy removes
 * the chat listener.
 */
package com.zy.cdx.main0;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.dialog.NotifyQeustionDialog;
import com.zy.cdx.huanxin.ImHelper;
import com.zy.cdx.listennr.MainMessageListener;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.m0.Main00Fragment;
import com.zy.cdx.main0.m1.Main01Fragment;
import com.zy.cdx.main0.m2.Main02Fragment;
import com.zy.cdx.main0.m3.Main03Fragment;
import com.zy.cdx.main0.m3.activity.PublishTaskActivity;
import com.zy.cdx.utils.BadgeUtils;
import com.zy.cdx.utils.HMSPushHelper;
import com.zy.cdx.utils.Utils;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.youmeng.helper.PushHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

/**
 * The parent's main screen: bottom tabs 首页 (Main00Fragment), 消息 (Main01Fragment), 找接送员
 * (Main02Fragment) and 我的 (Main03Fragment), with the chat unread count on 消息, and 发布任务 in the
 * middle of the bar, which opens PublishTaskActivity to publish a new task. It listens to
 * the chat SDK through ImHelper and passes connection and message events to the message tab.
 */
public class MainActivity0 extends BaseActivity1full implements MainMessageListener {

    /**
     * The order must match the fragments list: switchFragment(i) and setSelectTab(tab - 1) both
     * index through this array.
     */
    private static final int[] TAB_IDS = {R.id.main0_radio_button0, R.id.main0_radio_button1,
            R.id.main0_radio_button2, R.id.main0_radio_button3};

    /**
     * Stays null when onCreate returns early for a logged-out user; messageFragment and onDestroy
     * test for that.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private RadioGroup mTabRadioGroup;
    private TextView bottomTextview;
    private RoundMessageView main0_unread;
    /**
     * Starts at 0, so on the first back press the gap is far above 2000 ms and only the toast
     * shows.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLogin()) {
            // Leaves the layout unset and every field null; isLogin has already opened the login
            // screen and finished this one.
            return;
        }
        // Loads stored conversations into memory so that getAllConversations, used by setUnread
        // below, sees them.
        EMClient.getInstance().chatManager().loadAllConversations();
        DbManager.getInstance(this).openDb("123");//初始化数据库
        HMSPushHelper.getInstance().getHMSToken(this);
        setContentView(R.layout.activity_main0);
        bottomTextview = findViewById(R.id.bottom_textview);
        main0_unread = findViewById(R.id.main0_unread);
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        fragments.add(new Main00Fragment());
        fragments.add(new Main01Fragment());
        fragments.add(new Main02Fragment());
        // Created once here; switchFragment adds each on first use and afterwards only hides and
        // shows it.
        fragments.add(new Main03Fragment());

        mTabRadioGroup = findViewById(R.id.main0_radio_group);
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id back to its index; an id not in TAB_IDS switches
                // nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        switchFragment(i);
                    }
                }
            }
        });
        // Runs after the listener is set, so this check fires it and shows the first tab. Checking
        // before setting the listener would show no fragment.
        mTabRadioGroup.check(TAB_IDS[0]);
        findViewById(R.id.main0_publish).setOnClickListener(v -> startActivity(new Intent(this, PublishTaskActivity.class)));

        // Registered here and removed in onDestroy.
        ImHelper.getInstance().initListener(this, this);
        setUnread();
        // The launcher badge uses the SDK's total unread count, while the tab counts only
        // one-to-one chats, so the two numbers can differ.
        BadgeUtils.setHuaweiBadgeNumber(this, EMClient.getInstance().chatManager().getUnreadMessageCount());

        if (!Utils.isPermissionOpen(this)) {
            // Shown only when Utils.isPermissionOpen reports false; its confirm action opens the
            // settings through Utils.openPermissionSetting.
            new NotifyQeustionDialog(this, 0, new NotifyQeustionDialog.onDialogListener() {
                @Override
                public void onEnter() {
                    Utils.openPermissionSetting(MainActivity0.this);
                }
            }).show();
        }
        // The push alias is the user id, so pushes reach this account.
        if (PushHelper.umengToken != null && !PushHelper.umengToken.equals("")) {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.setPullUpEnable(true);
            mPushAgent.setAlias(SpUserUtils.getUserInfo(this).getUid(), "uid", new UPushAliasCallback() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    // The result is only logged; a failed alias is not retried here.
                    Log.i("PushHelper", "setAlias " + isSuccess + " msg:" + message);
                }
            });
        }
    }

    /** Without a stored user this opens the login screen and finishes. */
    private boolean isLogin() {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null && userInfo.getUid() != null && !userInfo.getUid().equals("")) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity1.class));
        // Finishing removes this activity so it isn't left under the login screen.
        finish();
        return false;
    }

    /**
     * Selects a bottom tab, counted from 1 along the bar: 1 首页, 2 消息, 3 找接送员, 4 我的. The
     * home lists' empty rows pass 3 to reach the courier search.
     */
    public void setSelectTab(int tab) {
        // Ignored before the layout exists or when the number is out of range. For example, tab 2
        // checks TAB_IDS[1], which shows Main01Fragment.
        if (mTabRadioGroup != null && tab >= 1 && tab <= TAB_IDS.length) {
            mTabRadioGroup.check(TAB_IDS[tab - 1]);
        }
    }

    private void switchFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hides every fragment the manager holds, not only those in the list, so just one stays
        // visible.
        for (Fragment added : fragmentManager.getFragments()) {
            ft.hide(added);
        }
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            ft.add(R.id.main0_fragment, fragment);
        } else {
            ft.show(fragment);
        }
        // Allows the commit even after the state has been saved, at the cost of that transaction
        // possibly being lost on restore.
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so isAdded is already true at the next switch. A second switch
        // before the commit ran could try to add the same fragment twice.
        fragmentManager.executePendingTransactions();
    }

    /** Counts the unread messages of the one-to-one chats and shows them on the 消息 tab. */
    public void setUnread() {
        // Sums only one-to-one chats, skipping group and room conversations. For example, chats
        // with 3 and 2 unread plus a group with 5 give 5.
        int unread = 0;
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if (conversations != null) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    unread += conversation.getUnreadMsgCount();
                }
            }
        }
        setUnread(unread);
    }

    public void setUnread(int unread) {
        // Guards against calls made before the layout is set, as after the early return in
        // onCreate.
        if (main0_unread != null) {
            main0_unread.setMessageNumber(unread);
        }
    }

    private Main01Fragment messageFragment() {
        // The cast relies on Main01Fragment being added second in onCreate.
        return fragments == null ? null : (Main01Fragment) fragments.get(1);
    }

    @Override
    public void mainMessageOnConnected() {
        // Runs the fragment call on the main thread, whichever thread delivers the chat callback.
        runOnUiThread(() -> {
            if (messageFragment() != null) {
                messageFragment().OnConnected();
            }
        });
    }

    @Override
    public void mainMessageOnDisconnected(String error) {
        runOnUiThread(() -> {
            if (messageFragment() != null) {
                messageFragment().OnDisconnected(error);
            }
        });
    }

    @Override
    public void mainMessageOnMessageReceived() {
        runOnUiThread(() -> {
            // Recounts before the fragment refresh and the badge update, so all three reflect the
            // new message.
            setUnread();
            if (messageFragment() != null) {
                messageFragment().onMessageFlush();
            }
            BadgeUtils.setHuaweiBadgeNumber(MainActivity0.this, EMClient.getInstance().chatManager().getUnreadMessageCount());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts each time the screen comes back, since counts may change while another screen
        // is on top.
        setUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null list means onCreate got past the login check, which is when initListener ran.
        if (fragments != null) {
            ImHelper.getInstance().destroyListener();
        }
    }

    @Override
    public void setNavigationBarHeight(int height) {
        if (bottomTextview != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            // Sizes the bottom spacer to the navigation-bar height that the base class passes in.
            layoutParams.height = height;
            bottomTextview.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 2000 ms finishes the activity. For example, a press at t
            // followed by one at t+1500 finishes; one at t+2500 shows the toast again and restarts
            // the timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed in both cases, so the default handling does not also close
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
