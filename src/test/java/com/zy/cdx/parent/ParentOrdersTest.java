/*
 * Parent-side order tests: the home tab's lists and notice, following an order on the map up to
 * confirming arrival, socket reconnects, cancelling, paying, tipping, booking again, trip
 * recordings, booking a signed courier, and order history. Orders are made at a chosen travel
 * status with order(courier, status) and moved on through travel or api calls. Screens are opened
 * from the home tab through firstRow and openOrder and checked against detail(order). Payment
 * results arrive only when server.paid is called, so the pay tests check the state before and
 * after that call.
 */
package com.zy.cdx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMClient;
import com.youth.banner.Banner;
import com.zy.cdx.ParentAppTest;
import com.zy.cdx.R;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.dialog.M0FindOrderDialog;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

/** The parent's orders, from the home tab. */
public class ParentOrdersTest extends ParentAppTest {

    @Test
    public void homeShowsBannersOngoingOrdersAndMyOrders() {
        String[] courier = courier(104.06, 30.66);
        // Three orders: one on the way, one waiting, and one made and then cancelled at once.
        String onTheWay = order(courier, 2);
        order(courier, 0);
        api("POST", "/Orders/cancel", token, "orderKeyId", order(courier, 0), "cancelNote", "改期");
        MainActivity0 main = openTab(1);
        RecyclerView list = main.findViewById(R.id.m00_recyclerView);
        // The provider uses the same activity and factory, so this is the view model instance the
        // tab uses, and the wait below sees the tab's own load.
        LiveData<NetResource<RequestOnGoingBean>> ongoing = new ViewModelProvider(main,
                new ViewModelProvider.AndroidViewModelFactory(main.getApplication())).get(MCommonViewModel.class).getOnGogingList();
        // Waits for three rows and a successful ongoing load, so both lists are complete before
        // they are compared.
        waitUntil(() -> list.getChildCount() == 3 && ongoing.getValue() != null && ongoing.getValue().status == NetStatus.SUCCESS);
        String rows = texts(list);
        assertTrue(rows, rows.contains("接送中") && rows.contains("订单已取消") && rows.contains("王大力"));
        // The banner must hold two real pages.
        assertEquals(2, ((Banner<?, ?>) main.findViewById(R.id.main0_banner)).getRealCount());
        // The ongoing list and the order list agree on what is in progress: the order on the way.
        assertEquals(1, ongoing.getValue().data.getOnGoingList().size());
        View notice = main.findViewById(R.id.m0_message_root);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(texts(notice), texts(notice).contains("1个订单进行中"));
        // The notice's look button must open the order that is on the way.
        click(main, R.id.m0_message_look);
        assertEquals(onTheWay, follow(main).getIntent().getStringExtra("orderid"));
    }

    @Test
    public void followingAnOrderShowsTheCourierThenConfirmsArrival() {
        String[] courier = courier(104.06, 30.66);
        String order = order(courier, 2);
        Activity screen = openOrder();
        MapView map = screen.findViewById(R.id.m10_order_map);
        // Waits until the map has a marker without a title.
        waitUntil(() -> courierMarker(map) != null);
        // LatLng takes latitude first, unlike the longitude-first points sent to the api.
        assertEquals(new LatLng(30.665, 104.065), courierMarker(map).getPosition());
        assertEquals("接送员正在去接孩子", text(screen, R.id.m1_order_title));
        // After 11000 of idle time there must still be exactly two markers titled as start.
        idle(11000);
        // The screen's own start marker and the one route's, however often the route is searched.
        assertEquals(2, map.getMap().getMapScreenMarkers().stream().filter(m -> "起点".equals(m.getTitle())).count());

        // The courier moves the order to 3 and then 4; the confirm button is enabled only after
        // that, and the parent's click must bring the order to 5.
        travel(courier, order, 3);
        travel(courier, order, 4);
        TextView button = screen.findViewById(R.id.btn_status);
        waitUntil(button::isEnabled);
        button.performClick();
        waitUntil(() -> text(screen, R.id.m1_order_title).equals("订单结束，待支付"));
        assertEquals(5, detail(order).get("travelStatus").getAsInt());
    }

    @Test
    public void anUnreachableSocketIsTriedAgainLaterAndNotOnceTheScreenIsClosed() throws Exception {
        order(courier(104.06, 30.66), 2);
        MainActivity0 main = openTab(1);
        firstRow(main).findViewById(R.id.root).performClick();
        ActivityController<M00OrderIngActivity> order = Robolectric.buildActivity(M00OrderIngActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        int closedPort;
        // Binding port 0 gets a free port from the system; closing it at once leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The server property points at the closed port only for connectSocket and is restored
        // right away, so later calls reach the test server.
        System.setProperty("cdx.server", "http://127.0.0.1:" + closedPort);
        order.get().connectSocket();
        System.setProperty("cdx.server", server.url());
        // The first client is kept; finding the same object a second later means no new client was
        // made in that time.
        Object refused = ReflectionHelpers.getField(order.get(), "myWebSocketClient");
        Thread.sleep(1000);
        assertSame(refused, ReflectionHelpers.getField(order.get(), "myWebSocketClient"));
        // The screen is destroyed, then idled 6000 and given a real second for background threads.
        // The client must still be the first one, so nothing reconnects after closing.
        order.pause().stop().destroy();
        idle(6000);
        Thread.sleep(1000);
        assertSame(refused, ReflectionHelpers.getField(order.get(), "myWebSocketClient"));
    }

    @Test
    public void cancellingAnOrderAsksForAReason() {
        String order = order(courier(104.06, 30.66), 1);
        Activity screen = openOrder();
        click(screen, R.id.cancel);
        Dialog dialog = latestDialog();
        // Confirming with an empty reason is refused, and the order stays at status 1.
        dialog.findViewById(R.id.queren).performClick();
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, detail(order).get("travelStatus").getAsInt());

        ((EditText) dialog.findViewById(R.id.cancel_note)).setText("孩子请假");
        dialog.findViewById(R.id.queren).performClick();
        waitUntil(() -> text(screen, R.id.m1_order_title).equals("订单已取消"));
        assertEquals("孩子请假", detail(order).get("cancelNote").getAsString());
    }

    @Test
    public void payingGoesToThePayAppAndTheOrderStaysUnpaidUntilItAnswers() {
        String order = order(courier(104.06, 30.66), 4);
        // The parent moves the order to 5 itself, as confirming arrival does.
        api("PUT", "/Orders/travel", token, "OrderKeyId", order, "travelStatus", 5);
        Activity screen = openOrder();
        TextView button = screen.findViewById(R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("订单结束，待支付"));
        button.performClick();
        idle(100);
        Dialog pay = latestDialog();
        // The dialog must ask for 12.93.
        assertEquals("需要支付12.93元", ((TextView) pay.findViewById(R.id.money)).getText().toString());
        pay.findViewById(R.id.wechat_layout).performClick();
        pay.findViewById(R.id.btn_topay).performClick();
        // The toast shows that the pay app was launched; even after 6000 idle, payStatus stays 0
        // without its answer.
        waitUntil(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));
        idle(6000);
        assertEquals(0, detail(order).get("payStatus").getAsInt());
        assertEquals("订单结束，待支付", text(screen, R.id.m1_order_title));

        // The server marks the order paid, and the open screen must pick this up by itself.
        server.paid(order);
        waitUntil(() -> text(screen, R.id.m1_order_title).equals("订单结束，已支付"));
        click(screen, R.id.cancel);
        // A paid order can no longer be cancelled.
        assertEquals("订单已支付，暂时无法取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tippingAPaidOrderShowsTheTipOnceItIsPaid() {
        String order = order(courier(104.06, 30.66), 4);
        api("PUT", "/Orders/travel", token, "OrderKeyId", order, "travelStatus", 5);
        // Paid before the screen opens, so the tip button shows.
        server.paid(order);
        Activity screen = openOrder();
        TextView tip = screen.findViewById(R.id.btn_dashang);
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        tip.performClick();
        idle(100);
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.btn_topay).performClick();
        assertEquals("请填写打赏金额", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.money)).setText("0.29");
        RecyclerView reasons = dialog.findViewById(R.id.topic_tipsList);
        View reason = reasons.getChildAt(0).findViewById(R.id.liyou);
        reason.setPressed(true);
        reason.performClick();
        dialog.findViewById(R.id.wechat_layout).performClick();
        dialog.findViewById(R.id.btn_topay).performClick();
        waitUntil(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));

        // A second paid call settles the tip payment, after which the label shows the amount.
        server.paid(order);
        waitUntil(() -> tip.getText().toString().equals("已打赏0.29元"));
        // The stored reward note must end with this suffix.
        assertTrue(api("GET", "/Wallets/reward?orderKeyId=" + order, token).getAsJsonObject().get("note").getAsString().endsWith(",交通补贴"));
    }

    @Test
    public void bookingTheSameCourierAgainFromACompletedOrder() {
        String[] courier = courier(104.06, 30.66);
        String order = order(courier, 4);
        api("PUT", "/Orders/travel", token, "OrderKeyId", order, "travelStatus", 5);
        server.paid(order);
        firstRow(openTab(1)).findViewById(R.id.m00_again).performClick();
        idle(100);
        // Booking again opens the booking dialog with the old order's start address and price
        // already filled in.
        Dialog booking = shown(M0FindOrderDialog.class);
        TextView price = booking.findViewById(R.id.find_price);
        waitUntil(() -> price.getText().toString().equals("12.93元"));
        assertEquals("天府广场", ((TextView) booking.findViewById(R.id.find_start_address)).getText().toString());
        booking.findViewById(R.id.find_enter).performClick();
        // Submitting without a time is refused.
        assertEquals("请选择接送时间", ShadowToast.getTextOfLatestToast());

        booking.findViewById(R.id.find_start_time).performClick();
        idle(100);
        // The time is chosen through the date dialog.
        latestDialog().findViewById(R.id.date_choose).performClick();
        booking.findViewById(R.id.find_enter).performClick();
        waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // detail(null) must return a new booking: a key other than the completed order's, status
        // 0, and the same courier.
        JsonObject booked = detail(null);
        assertTrue(!booked.get("keyId").getAsString().equals(order) && booked.get("status").getAsInt() == 0);
        assertEquals(courier[1], booked.get("courierKeyId").getAsString());
        // Booking also sends a custom chat message to "jsb" plus the courier's key.
        EMCustomMessageBody sent = (EMCustomMessageBody) EMClient.getInstance().chatManager()
                .getConversation("jsb" + courier[1]).getLastMessage().getBody();
        assertEquals("make_an_appointment", sent.event());
    }

    @Test
    public void tripRecordingsOfAnOrderPlay() {
        String[] courier = courier(104.06, 30.66);
        String order = order(courier, 3);
        // The courier uploads the recording with its token; the envelope's data is the file URL.
        String url = upload("/Audios/upload?orderKeyId=" + order, courier[0], "A1.mp3").getAsString();
        // Registering 60000 ms for that URL lets the shadow player prepare it; 60000 ms shows as
        // "/01:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity0 main = openTab(1);
        firstRow(main).findViewById(R.id.m00_get_recording).performClick();
        Activity recordings = follow(main);
        RecyclerView list = recordings.findViewById(R.id.m3_order_recyclerView);
        waitUntil(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.tv_play) != null);
        list.getChildAt(0).findViewById(R.id.tv_play).performClick();
        Activity player = follow(recordings);
        assertEquals(url, player.getIntent().getStringExtra("url"));
        waitUntil(() -> text(player, R.id.play_audio_btn).equals("暂停"));
        assertTrue(text(player, R.id.play_audio_time).endsWith("/01:00"));
    }

    @Test
    public void bookingOneOfMyCouriers() {
        String[] courier = courier(104.06, 30.66);
        // The courier's first work entry is signed and accepted, so the courier becomes one of
        // this parent's couriers.
        String work = api("GET", "/Reservations/work?CourierKeyId=" + courier[1], token).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("keyId").getAsString();
        String sign = api("POST", "/Reservations/sign", token, "patriarchKeyId", me, "courierKeyId", courier[1], "workKeyId", work).getAsString();
        api("PUT", "/Reservations/sign/accept", courier[0], "signKeyId", sign);
        address("天府广场", 104.06, 30.66);
        address("实验小学", 104.07, 30.67);
        MainActivity0 main = openTab(1);
        clickText(main, "我的接送员");
        RecyclerView list = main.findViewById(R.id.m02_recyclerView);
        waitUntil(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.m002_subscribe) != null);
        String row = texts(list.getChildAt(0));
        // The row shows the ID number masked, and never in full.
        assertTrue(row, row.contains("王大力") && row.contains("510***********0011") && !row.contains("510104198801010011"));
        list.getChildAt(0).findViewById(R.id.m002_subscribe).performClick();
        idle(100);
        Dialog booking = shown(M0FindOrderDialog.class);
        booking.findViewById(R.id.find_enter).performClick();
        // Submitting with no start address is refused.
        assertEquals("请选择出发地址", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.find_start_address).performClick();
        // Rows 0 and 1 of the picker become the start and the end; the start must be saved as
        // "天府广场".
        pickAddress(main, 0);
        booking.findViewById(R.id.find_end_address).performClick();
        pickAddress(main, 1);
        TextView price = booking.findViewById(R.id.find_price);
        waitUntil(() -> price.getText().toString().equals("12.93元"));
        booking.findViewById(R.id.find_start_time).performClick();
        idle(100);
        latestDialog().findViewById(R.id.date_choose).performClick();
        booking.findViewById(R.id.find_enter).performClick();
        waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject booked = detail(null);
        assertEquals("天府广场", booked.get("startAddress").getAsString());
        assertEquals(courier[1], booked.get("courierKeyId").getAsString());
    }

    @Test
    public void orderHistoryOpensAnOrder() {
        String[] courier = courier(104.06, 30.66);
        // Two orders, at status 1 and then 0; the history is expected newest first, so row 1 holds
        // the first order.
        String first = order(courier, 1);
        order(courier, 0);
        MainActivity0 main = openTab(4);
        click(main, R.id.m3_order_list);
        Activity history = follow(main);
        RecyclerView list = history.findViewById(R.id.m3_order_recyclerView);
        waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.item_root) != null);
        assertTrue(texts(list), texts(list).contains("等待接送员接单") && texts(list).contains("接送中"));
        list.getChildAt(1).findViewById(R.id.item_root).performClick();
        Activity screen = follow(history);
        assertEquals(first, screen.getIntent().getStringExtra("orderid"));
        waitUntil(() -> text(screen, R.id.m1_order_title).equals("订单已接受,等待接送员出发"));
    }

    /** The address picker the host opened: the user taps the row, and the picked address comes back. */
    private static void pickAddress(Activity host, int row) {
        Activity picker = follow(host);
        RecyclerView list = picker.findViewById(R.id.m3_address_recyclerView);
        // Waits until the requested row is bound.
        waitUntil(() -> list.getChildAt(row) != null && list.getChildAt(row).findViewById(R.id.m3_address_root) != null);
        list.getChildAt(row).performClick();
        // Tapping the row must finish the picker; its result is then forwarded by hand.
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
    }

    private static View firstRow(MainActivity0 main) {
        RecyclerView list = main.findViewById(R.id.m00_recyclerView);
        // Waits until row 0 exists and is bound, so the caller can click inside it.
        waitUntil(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.root) != null);
        return list.getChildAt(0);
    }

    private Activity openOrder() {
        MainActivity0 main = openTab(1);
        firstRow(main).findViewById(R.id.root).performClick();
        Activity screen = follow(main);
        // The first row must open M00OrderIngActivity.
        assertTrue(screen instanceof M00OrderIngActivity);
        return screen;
    }

    /** The courier's marker: the one without a title. */
    private static Marker courierMarker(MapView map) {
        // Returns the first marker with no title, or null while none is on the map.
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            if (marker.getTitle() == null) {
                return marker;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
