package com.zy.cdx.main1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zy.cdx.R;
import com.zy.cdx.SplashActivity;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.main0.Main10Fragment;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.main1.main0.activity.M10OrderUpPicActivity;
import com.zy.cdx.main1.main1.Main11Fragment;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.viewmodel.login.LoginViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the courier's jobs rest on. */
public class CourierRulesTest extends CourierTest {

    /** A new order is rejected only with a reason; an empty one is refused and nothing is sent. */
    /** A stored login the server no longer accepts still opens the home, with no unread dot. */
    @Test
    public void rejectedLoginStillOpensTheHome() {
        courier.setToken("expired");
        new LoginViewModel(RuntimeEnvironment.getApplication()).setLoginResultSp(RuntimeEnvironment.getApplication(), courier, "", "");
        View page = tab(home(), Main10Fragment.class);
        idle(1000);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_unread).getVisibility());
    }

    @Test
    public void rejectingAnOrderNeedsAReason() {
        String order = bookedOrder();
        M10OrderIngActivity ing = openOrder("接受订单");
        assertEquals("拒绝订单", text(ing, R.id.cancel));
        click(ing, R.id.cancel_root);
        Dialog reason = latestDialog();
        reason.findViewById(R.id.queren).performClick();
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, travelStatus(order));
        ((TextView) reason.findViewById(R.id.cancel_note)).setText("时间冲突");
        reason.findViewById(R.id.queren).performClick();
        waitUntil(() -> text(ing, R.id.m1_order_title).equals("订单已取消"));
        assertEquals(-2, travelStatus(order));
        assertEquals("时间冲突", detail(order).get("cancelNote").getAsString());
    }

    /** Once the child is delivered the order can't be cancelled from here. */
    @Test
    public void deliveredOrderCannotBeCancelled() {
        String order = bookedOrder();
        travel(order, 1, 2, 3);
        call("PUT", "/Orders/travel/complete", courier.getToken(), map("orderKeyId", order, "completeImage", "", "longitude", 104.07, "latitude", 30.66));
        M10OrderIngActivity ing = openOrder("请等待家长确认订单");
        Dialog before = latestDialog();
        click(ing, R.id.cancel_root);
        assertTrue(ShadowToast.showedToast("订单未完成,暂时无法取消"));
        assertEquals(before, latestDialog());
        assertEquals(4, travelStatus(order));
    }

    /** Departing sends the position, so without a fix the courier is told and the order stays. */
    @Test
    public void departingWaitsForAPositionFix() {
        String order = bookedOrder();
        travel(order, 1);
        M10OrderIngActivity ing = openOrder("我已出发,开始接送");
        click(ing, R.id.btn_status);
        idle(500);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前定位坐标为0"));
        assertEquals(1, travelStatus(order));
    }

    /** The pick-up photo screen won't submit before a photo is taken. */
    @Test
    public void pickUpNeedsAPhoto() {
        String order = bookedOrder();
        travel(order, 1, 2);
        M10OrderIngActivity ing = openOrder("拍照确认接到孩子");
        locateAt(104.07, 30.66);
        idle(5000);
        click(ing, R.id.btn_status);
        M10OrderUpPicActivity up = (M10OrderUpPicActivity) follow(ing);
        click(up, R.id.m_enter);
        assertEquals("请提交照片", ShadowToast.getTextOfLatestToast());
        assertFalse(up.isFinishing());
        assertEquals(2, travelStatus(order));
    }

    /** The offer form says what is missing, in its order, and posts nothing until complete. */
    @Test
    public void offerFormRefusesMissingChoices() {
        MainActivity1 home = home();
        click(home, R.id.main1_radio_button1);
        View form = tab(home, Main11Fragment.class);
        form.findViewById(R.id.info_submit_btn).performClick();
        assertEquals("请选择起始地址", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.main1_m1_location_start)).setText("春熙路");
        form.findViewById(R.id.info_submit_btn).performClick();
        assertEquals("请选择每周接送时间段", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.m11_week_time).performClick();
        latestDialog().findViewById(R.id.enter).performClick();
        form.findViewById(R.id.info_submit_btn).performClick();
        assertEquals("请选择每周接送时间段", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(0, call("GET", "/Reservations/work?Page=1&Limit=10", courier.getToken(), null)
                .getAsJsonObject("data").get("total").getAsInt());
    }

    /** A courier without a real name may skip verification, but publishing sends them back to it. */
    @Test
    public void publishingNeedsARealName() {
        courier.setRealName(false);
        new LoginViewModel(RuntimeEnvironment.getApplication()).setLoginResultSp(RuntimeEnvironment.getApplication(), courier, "", "");
        Activity splash = launch(SplashActivity.class, new Intent());
        idle(2100);
        Activity verify = follow(splash);
        assertTrue(verify instanceof M0RealNameActivity);
        click(verify, R.id.main1_info_jump);
        MainActivity1 home = (MainActivity1) follow(verify);
        click(home, R.id.main1_radio_button1);
        tab(home, Main11Fragment.class).findViewById(R.id.info_submit_btn).performClick();
        assertEquals("接送员需要实名后才可以发布接送单", ShadowToast.getTextOfLatestToast());
        assertEquals(M0RealNameActivity.class.getName(), next(home));
    }

    /** The position stream ends with the order: a finished order stops it and its notice. */
    @Test
    public void positionStreamStopsWhenTheOrderIsDone() {
        String order = bookedOrder();
        travel(order, 1, 2);
        MainActivity1 home = home();
        M10OrderIngActivity ing = openOrder(home, "接送中", "拍照确认接到孩子");
        locateAt(104.081, 30.672);
        waitUntil(() -> server.lastPosition(order)[0] == 104.081);
        ing.finish();
        travel(order, 3);
        call("PUT", "/Orders/travel/complete", courier.getToken(), map("orderKeyId", order, "completeImage", "", "longitude", 104.09, "latitude", 30.68));
        call("PUT", "/Orders/travel", parentToken, map("OrderKeyId", order, "travelStatus", 5));
        // No fix until the details are in: the screen reads them on every fix (see the report).
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        openOrder(home, "李妈妈", "订单完成");
        locateAt(104.2, 30.8);
        idle(6000);
        assertEquals(104.09, server.lastPosition(order)[0], 1e-9);
        assertTrue(shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }

    /** The distance filter maps its choices to metres: within 1 km a parent 1.2 km away drops out. */
    @Test
    public void distanceFilterNarrowsNearbyParents() {
        parent("孙爸爸", true);
        locateAt(homeLon + 0.0125, 30.66);
        MainActivity1 home = home();
        ((ViewPager2) home.findViewById(R.id.main0_content)).setCurrentItem(1, false);
        idle(1000);
        row(home.findViewById(R.id.m02_recyclerView), "孙爸爸");
        home.findViewById(R.id.m2_title_spinner).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = findList(popup.getContentView());
        choices.performItemClick(null, 1, 1);
        waitUntil(() -> !texts(home.findViewById(R.id.m02_recyclerView)).contains("孙爸爸"));
        assertEquals("<1公里", text(home, R.id.m2_title_spinner));
    }

    /** On the order screen the chat badge counts that order's parent only. */
    @Test
    public void orderBadgeCountsOnlyItsParent() {
        String order = bookedOrder();
        LoginResult other = parent("周妈妈", false);
        M10OrderIngActivity ing = openOrder("接受订单");
        String parentKey = detail(order).get("patriarchKeyId").getAsString();
        chatFrom(other.getUserKeyId(), "在吗");
        chatFrom(parentKey, "您好");
        chatFrom(parentKey, "几点到");
        waitUntil(() -> text(ing, R.id.mm1_unread).equals("2"));
        click(ing, R.id.chat_message);
        assertEquals("0", text(ing, R.id.mm1_unread));
    }

    private void chatFrom(String userKeyId, String text) {
        EMMessage m = EMMessage.createTxtSendMessage(text, "jsb" + courier.getUserKeyId());
        m.setFrom("jsb" + userKeyId);
        EMClient.getInstance().chatManager().sendMessage(m);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView found = findList(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the app and opens the booked order from the home list; waits for the status button's text. */
    private M10OrderIngActivity openOrder(String button) {
        return openOrder(home(), "李妈妈", button);
    }

    private M10OrderIngActivity openOrder(MainActivity1 home, String rowText, String button) {
        row(home.findViewById(R.id.m00_recyclerView), rowText).findViewById(R.id.main1_m0_order_content).performClick();
        M10OrderIngActivity ing = (M10OrderIngActivity) follow(home);
        waitUntil(() -> text(ing, R.id.btn_status).equals(button));
        return ing;
    }

    private int travelStatus(String order) {
        return detail(order).get("travelStatus").getAsInt();
    }

    /** The order's details as the parent reads them. */
    private JsonObject detail(String order) {
        return call("GET", "/Orders/detail?OrderKeyId=" + order, parentToken, null).getAsJsonObject("data");
    }
}
