/*
 * Drives the courier app in Robolectric through work that goes on around the main screens. It
 * covers the position stream during an order, chat messages arriving while the app is away from
 * the foreground, and push registration with alias binding. It also covers the notification
 * prompt, the location picker and the WeChat pay result screen. Each test opens screens through
 * helpers inherited from CourierTest, waits on asynchronous work, and then checks the UI together
 * with server, system-service or EventBus state. weChatAnswers and Payments are static, so other
 * tests in the package can reuse them.
 */
package com.zy.cdx.main1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.message.PushAgent;
import com.zy.cdx.R;
import com.zy.cdx.eventbus.MessagePay;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.service.HMSPushService;
import com.zy.cdx.utils.sp.SpJiesongyuanDefaultAddressUtils;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.utils.sp.SpUtils;
import com.zy.cdx.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The background parts: position stream, chat notices, push, the prompts, the picker, the pay result. */
public class CourierBackgroundTest extends CourierTest {

    /**
     * The Robolectric application shared by these tests; system services are fetched from it so
     * their shadows can be set up before a screen starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** While an order runs, the courier's position goes over the websocket; the parent reads it back. */
    @Test
    public void streamsThePositionWhileAnOrderRuns() {
        String order = bookedOrder();
        travel(order, 1, 2);
        // stdout is redirected only while home() runs and is put back in finally, so a failure
        // there can't leave System.out captured for the assertions or later tests.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        MainActivity1 home;
        try {
            home = home();
        } finally {
            System.setOut(console);
        }
        // The stored login token must appear neither in anything printed during start-up nor in
        // any Robolectric log line.
        String token = SpUserUtils.getUserInfo(home).getuToken();
        assertFalse(printed.toString().contains(token));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(line -> line.msg.contains(token)));
        // The wait on the status button's text confirms the order screen has loaded the order at
        // its pick-up step before any position fix is fed in.
        row(home.findViewById(R.id.m00_recyclerView), "接送中").findViewById(R.id.main1_m0_order_content).performClick();
        M10OrderIngActivity ing = (M10OrderIngActivity) follow(home);
        waitUntil(() -> ing.<TextView>findViewById(R.id.btn_status).getText().toString().equals("拍照确认接到孩子"));
        locateAt(104.081, 30.672);
        // Compared with ==, so the server must hold exactly the longitude value that locateAt was
        // given for this order.
        waitUntil(() -> server.lastPosition(order)[0] == 104.081);
        // While positions are being sent, one posted notice must carry the running-in-background
        // text.
        assertTrue(notifications().stream().anyMatch(n -> "正在后台运行".equals(n.extras.getString(Notification.EXTRA_TEXT))));

        // A second, different fix checks that sending continues after the first one rather than
        // stopping.
        locateAt(104.09, 30.68);
        waitUntil(() -> server.lastPosition(order)[0] == 104.09);
        // The parent's own token reads the last position back, so the data is visible from the
        // other side of the order; the assert message is the returned JSON text.
        String last = call("GET", "/Orders/location/last?OrderKeyId=" + order, parentToken, null).get("data").toString();
        assertTrue(last, last.contains("104.09") && last.contains("30.68"));
    }

    /** A chat message raises the unread badge; away from the app it also posts a notice that opens the chat. */
    @Test
    public void chatMessageBadgesHomeAndNotifiesWhenAway() {
        LoginResult parent = parent("钱妈妈", false);
        MainActivity1 home = home();
        // The process list is replaced by one entry for this app marked IMPORTANCE_CACHED, which
        // makes the app look away from the foreground when the message arrives.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        // Chat ids are the user key prefixed with jsb: the message goes to the courier's id and
        // claims the parent's id as sender, the same form the notice's uid extra is checked
        // against.
        EMMessage hello = EMMessage.createTxtSendMessage("您好", "jsb" + courier.getUserKeyId());
        hello.setFrom("jsb" + parent.getUserKeyId());
        EMClient.getInstance().chatManager().sendMessage(hello);
        // One message must raise the badge to exactly 1.
        waitUntil(() -> "1".equals(home.<TextView>findViewById(R.id.main1_unread).getText().toString()));

        // get(0) relies on the chat notice being the first one posted in this test.
        Notification notice = notifications().get(0);
        assertEquals("收到聊天消息", notice.extras.getString(Notification.EXTRA_TITLE));
        // The intent saved in the notice's PendingIntent shows what tapping it opens.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(M1ChatUiActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("jsb" + parent.getUserKeyId(), open.getStringExtra("uid"));

        // Launching the chat from the notice's own intent and sending a second message checks that
        // the open screen appends messages as they arrive.
        Activity chat = launch(M1ChatUiActivity.class, open);
        EMMessage again = EMMessage.createTxtSendMessage("还在吗", "jsb" + courier.getUserKeyId());
        again.setFrom("jsb" + parent.getUserKeyId());
        EMClient.getInstance().chatManager().sendMessage(again);
        waitUntil(() -> texts(chat.findViewById(R.id.lv_chatting_recy)).contains("还在吗"));
    }

    /** Push registration gives a token, so the courier's id is bound as the push alias; HMS tokens go to chat. */
    @Test
    public void registersPushAndBindsTheCourierAlias() {
        SpUtils.addBoolInfo(app, "boolSp", "isAgreePrivacyAgreement", true); // agreed on an earlier launch
        // onCreate runs again after the flag is stored, so application start-up sees the agreement
        // already recorded.
        app.onCreate();
        MainActivity1 home = home();
        // The alias is looked up under the alias type uid and must become the courier's user key
        // once home has started.
        waitUntil(() -> courier.getUserKeyId().equals(PushAgent.getInstance(home).getAlias("uid")));

        // An empty token must leave the chat client's HMS token unset, while a non-empty token is
        // handed to it unchanged.
        HMSPushService hms = Robolectric.setupService(HMSPushService.class);
        hms.onNewToken("");
        assertNull(EMClient.getInstance().getHMSPushToken());
        hms.onNewToken("hms-token-1");
        assertEquals("hms-token-1", EMClient.getInstance().getHMSPushToken());

        // Logging out must remove the uid alias again; the idle lets that unbinding finish first.
        click(home, R.id.m1_logout);
        idle(100);
        assertNull(PushAgent.getInstance(home).getAlias("uid"));
    }

    /** With notifications off, home asks to turn them on and opens the system page. */
    @Test
    public void asksToTurnOnNotifications() {
        // Notifications are disabled before home is created, so the prompt is the latest dialog
        // once home is up.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity1 home = home();
        Dialog ask = latestDialog();
        assertTrue(ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView()).contains("禁止后将无法定位"));
        // Confirming must start the system per-app notification settings page for this package.
        ask.findViewById(R.id.queren).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** The picker searches a place by name and hands it back; nearby parents then look around it. */
    @Test
    public void picksASearchedPlace() {
        // The fix is set before home starts, so the picker has a position to list places around.
        locateAt(104.071, 30.661);
        MainActivity1 home = home();
        ((ViewPager2) home.findViewById(R.id.main0_content)).setCurrentItem(1, false);
        idle(1000);
        click(home, R.id.m1_choose_location);
        ChooseLocation picker = (ChooseLocation) follow(home);
        RecyclerView places = picker.findViewById(R.id.recyclerview);
        waitUntil(() -> places.getAdapter().getItemCount() > 0);
        MapView map = picker.findViewById(R.id.map);
        // Down at (100, 100), then a move and an up at (100, 300), make a drag that moves the
        // map's camera.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 100 : 300, 0));
        }
        idle(500);
        // The camera target after the drag is the point the picker must return as lat, not the
        // searched place's own position.
        LatLng there = map.getMap().getCameraPosition().target;
        click(picker, R.id.iv_search);
        type(picker, R.id.et_search, "实验小学");
        RecyclerView found = picker.findViewById(R.id.search_fragment).findViewById(R.id.recyclerview);
        // Choosing the search result must put it at the top of the picker's main list.
        row(found, "实验小学").performClick();
        idle(500);
        assertTrue(texts(places.getChildAt(0)).contains("实验小学"));
        click(picker, R.id.bt_send);
        // The result pairs the searched name with the dragged map centre's latitude, compared
        // within 1e-9.
        assertEquals("实验小学", shadowOf(picker).getResultIntent().getStringExtra("address"));
        assertEquals(there.latitude, shadowOf(picker).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        // Robolectric doesn't pass activity results back by itself, so the picker's result is
        // delivered to home here.
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
        assertEquals("实验小学", home.<TextView>findViewById(R.id.m2_location_content).getText().toString());
        // The choice must also be saved as the courier's default address in shared preferences.
        assertEquals("实验小学", SpJiesongyuanDefaultAddressUtils.getAddressInfo(app).getAddress());
    }

    /** WeChat answers a payment; the result screen says so and tells the app. */
    @Test
    public void weChatPayResultIsShownAndPosted() {
        Payments payments = new Payments();
        EventBus.getDefault().register(payments);
        try {
            // errCode 0 must show 支付完成 and post one MessagePay of type 0.
            Activity result = weChatAnswers(0);
            assertEquals("支付完成", result.<TextView>findViewById(R.id.m1_payresult).getText().toString());
            assertEquals(1, payments.posted.size());
            assertEquals(0, payments.posted.get(0).type);
        } finally {
            // Unregistered in finally so this subscriber doesn't keep receiving events on the
            // shared default EventBus in later tests.
            EventBus.getDefault().unregister(payments);
        }
    }

    /** WeChat's answer to a payment as its app sends it: the response, its token and the SDK's checksum. */
    static Activity weChatAnswers(int errCode) {
        // The response's fields are written into a Bundle with toBundle, and that bundle becomes
        // the intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // content, version and the package name are each used twice, in their own extras and as
        // the inputs of the last extra, so they must stay the same in both places.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 638067200;
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, version, "com.tencent.mm"));
        // Returns the started WXPayEntryActivity so callers can read its result text.
        return launch(WXPayEntryActivity.class, answer);
    }

    /** Hears the pay results the app posts. */
    public static class Payments {
        /**
         * Filled in posting order; on() is called for each MessagePay posted while this object is
         * registered.
         */
        final List<MessagePay> posted = new ArrayList<>();

        @Subscribe
        public void on(MessagePay pay) {
            posted.add(pay);
        }
    }

    private List<Notification> notifications() {
        // Every notice posted so far through the shadowed NotificationManager, in the shadow's
        // order.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
