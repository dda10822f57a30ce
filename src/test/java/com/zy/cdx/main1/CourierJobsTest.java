/*
 * Runs the courier's main jobs end to end in Robolectric, starting from the home screen and
 * following each activity it starts. The jobs are the home feed and drawer, a full order from
 * acceptance to arrival, nearby and signed parents, publishing and deleting offers, the wallet
 * withdrawal and the self-introduction video upload. Setup that the screens don't reach, such as
 * offers, sign-ups, finished orders and a bound payee, goes straight to the test server through
 * call(). Results are checked on screen and by reading the server back. The private helpers
 * publish and list offers through the API, write bytes into recording files and step through the
 * photo screen, which the order test uses twice.
 */
package com.zy.cdx.main1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.zy.cdx.R;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m3.activity.M0WalletActivity;
import com.zy.cdx.main1.main0.Main10Fragment;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.main1.main0.activity.M10OrderUpPicActivity;
import com.zy.cdx.main1.main1.Main11Fragment;
import com.zy.cdx.net.beans.LoginResult;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** The courier's jobs (45-47, 50, 51, 54-56), each run from the launcher through the app's screens. */
public class CourierJobsTest extends CourierTest {

    /** Banners, the unread dot, the waiting-booking bar and the order row; the bell and the drawer. */
    @Test
    public void homeShowsBookingsAndMessagesAndOpensTheDrawer() {
        // One booked order gives both the waiting-booking bar and a row for the booking parent in
        // the order list.
        bookedOrder();
        MainActivity1 home = home();
        View page = tab(home, Main10Fragment.class);
        waitUntil(() -> texts(page.findViewById(R.id.m1_message_root)).contains("您有1个预约待接受"));
        assertTrue(texts(page.findViewById(R.id.m00_recyclerView)).contains("李妈妈"));
        // The banner loads on its own schedule, so the test waits for its two items before
        // checking.
        waitUntil(() -> ((Banner) page.findViewById(R.id.main0_banner)).getRealCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_unread).getVisibility());

        // Opening the system messages must mark them read: the server's total for the Status=0
        // query drops to zero.
        page.findViewById(R.id.main1_system).performClick();
        assertEquals(M1SystemMessageActivity.class.getName(), next(home));
        waitUntil(() -> call("GET", "/Messages?MessageType=-1&Status=0&Page=1&Limit=10", courier.getToken(), null)
                .getAsJsonObject("data").get("total").getAsInt() == 0);

        // The drawer header must show the courier's name before its wallet entry is clicked.
        page.findViewById(R.id.main1_drawer).performClick();
        assertTrue(texts(home.findViewById(R.id.head_root)).contains("王小明"));
        click(home, R.id.m1_wallet);
        Intent wallet = shadowOf(home).getNextStartedActivity();
        assertEquals(M0WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is opened with int extra type set to 1; a missing extra would read as 0 and
        // fail.
        assertEquals(1, wallet.getIntExtra("type", 0));
    }

    /** Accept, depart, pick-up photo, the recorded escort, arrival photo. */
    @Test
    public void runsAnOrderFromAcceptToArrival() {
        String order = bookedOrder();
        MainActivity1 home = home();
        waitUntil(() -> texts(home.findViewById(R.id.m1_message_root)).contains("您有1个预约待接受"));
        // Opens the booking from the waiting bar rather than from the order row.
        click(home, R.id.m1_message_look);
        M10OrderIngActivity ing = (M10OrderIngActivity) follow(home);
        TextView button = ing.findViewById(R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("接受订单"));
        // The fix is set and five seconds idled before accepting, so a position exists when the
        // later departure step sends one.
        locateAt(104.07, 30.66);
        idle(5000);
        click(ing, R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("我已出发,开始接送"));
        // The dialog left by accepting is dismissed so the next click reaches the status button.
        latestDialog().dismiss();
        click(ing, R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("拍照确认接到孩子"));
        // Departure must have sent the fix given above, longitude 104.07, within 1e-6.
        assertEquals(104.07, server.lastPosition(order)[0], 1e-6);

        // The first photo confirms pick-up and moves the title to the escort step.
        pictureThrough(ing);
        waitUntil(() -> ing.<TextView>findViewById(R.id.m1_order_title).getText().toString().equals("请护送孩子前往目的地"));
        // Writes sound into the recording started during the escort; the server then lists exactly
        // one audio for the order.
        speak();
        // The second photo confirms arrival; the order detail's endPicUp must then point under
        // /files/.
        pictureThrough(ing);
        waitUntil(() -> button.getText().toString().equals("请等待家长确认订单"));
        JsonObject audios = call("GET", "/Audios?Page=1&Limit=10&OrderKeyId=" + order, parentToken, null).getAsJsonObject("data");
        assertEquals(1, audios.get("total").getAsInt());
        JsonObject detail = call("GET", "/Orders/detail?OrderKeyId=" + order, parentToken, null).getAsJsonObject("data");
        assertTrue(detail.get("endPicUp").getAsString().contains("/files/"));
    }

    /** Parents who made their info public, near the courier's position, and a row opens the chat. */
    @Test
    public void listsNearbyParentsAndOpensTheirChat() {
        // The second argument true registers the parent with public info, which is what lets them
        // appear in the nearby list.
        LoginResult parent = parent("张爸爸", true);
        // The courier stands 0.001 degrees of longitude east of homeLon, close enough for the
        // parent to be listed.
        locateAt(homeLon + 0.001, 30.661);
        MainActivity1 home = home();
        ((ViewPager2) home.findViewById(R.id.main0_content)).setCurrentItem(1, false);
        idle(1000);
        View row = row(home.findViewById(R.id.m02_recyclerView), "张爸爸");
        // The parent's row must show the 天府广场 place.
        assertTrue(texts(row).contains("天府广场"));
        row.findViewById(R.id.m1_root).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(M1ChatUiActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("jsb" + parent.getUserKeyId(), chat.getStringExtra("uid"));
    }

    /** The offer form with its start place, date, weekly days and time slot, then publish. */
    @Test
    public void publishesAnOffer() {
        // This fix becomes the offer's start point, checked later as longitude 104.05.
        locateAt(104.05, 30.64);
        MainActivity1 home = home();
        click(home, R.id.main1_radio_button1);
        View form = tab(home, Main11Fragment.class);
        form.findViewById(R.id.main1_m1_location_start).performClick();
        ChooseLocation picker = (ChooseLocation) follow(home);
        waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        // Sending without choosing a place returns the located point; the result is then handed to
        // home, since Robolectric doesn't pass results between activities.
        click(picker, R.id.bt_send);
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);

        form.findViewById(R.id.m11_time_choose_start).performClick();
        // Confirms the date dialog as it opens, with no change.
        latestDialog().findViewById(R.id.date_choose).performClick();
        form.findViewById(R.id.m11_week_time).performClick();
        Dialog weeks = latestDialog();
        // Days one and three are ticked before confirming the weekly dialog.
        weeks.findViewById(R.id.week_1).performClick();
        weeks.findViewById(R.id.week_3).performClick();
        weeks.findViewById(R.id.enter).performClick();
        form.findViewById(R.id.m11_day_time).performClick();
        // The time-slot dialog is confirmed without a change, and the offer is sent with dayTime
        // 8:00-9:00.
        latestDialog().findViewById(R.id.enter).performClick();
        // The form joins the days with 、 for display, while the server receives them joined with a
        // comma.
        assertEquals("周一、周三", ((TextView) form.findViewById(R.id.m11_week_time)).getText().toString());
        ((TextView) form.findViewById(R.id.m11_note)).setText("可接两个孩子");
        form.findViewById(R.id.info_submit_btn).performClick();

        waitUntil(() -> offers().size() == 1);
        JsonObject offer = offers().get(0).getAsJsonObject();
        assertEquals("周一,周三", offer.get("weekTime").getAsString());
        assertEquals("8:00-9:00", offer.get("dayTime").getAsString());
        assertEquals("可接两个孩子", offer.get("note").getAsString());
        assertEquals(104.05, offer.get("longitude").getAsDouble(), 1e-6);
        // No step here sets a distance, so 8000 is what the form sends without a choice.
        assertEquals(8000, offer.get("distance").getAsInt());
    }

    /** My offers from the drawer; deleting one. */
    @Test
    public void listsAndDeletesMyOffers() {
        // Two offers are created through the API before the list screen is opened.
        publish("春熙路");
        publish("宽窄巷子");
        MainActivity1 home = home();
        click(home, R.id.m1_myPublishList);
        Activity mine = follow(home);
        RecyclerView list = mine.findViewById(R.id.m3_order_recyclerView);
        // Finding this row first checks that both offers are listed before one is deleted.
        row(list, "宽窄巷子");
        row(list, "春熙路").findViewById(R.id.delete).performClick();
        waitUntil(() -> !texts(list).contains("春熙路"));
        assertTrue(texts(list).contains("宽窄巷子"));
        // The server must keep exactly one offer after the delete.
        assertEquals(1, offers().size());
    }

    /** Parents signed with me, from the drawer; a row opens the chat. */
    @Test
    public void listsSignedParentsAndOpensTheirChat() {
        LoginResult parent = parent("赵妈妈", false);
        publish("春熙路");
        // The offer's keyId ties the parent's sign-up to it; the courier then accepts through the
        // API, so the parent is listed as signed.
        String work = offers().get(0).getAsJsonObject().get("keyId").getAsString();
        String sign = call("POST", "/Reservations/sign", parent.getToken(), map("patriarchKeyId", parent.getUserKeyId(),
                "courierKeyId", courier.getUserKeyId(), "workKeyId", work)).get("data").getAsString();
        call("PUT", "/Reservations/sign/accept", courier.getToken(), map("signKeyId", sign));
        MainActivity1 home = home();
        click(home, R.id.m1_ordered);
        Activity signed = follow(home);
        row(signed.findViewById(R.id.m3_order_recyclerView), "赵妈妈").findViewById(R.id.user_root).performClick();
        Intent chat = shadowOf(signed).getNextStartedActivity();
        assertEquals("jsb" + parent.getUserKeyId(), chat.getStringExtra("uid"));
    }

    /** The wallet from the drawer: the balance; once an Alipay account is bound, withdrawing it. */
    @Test
    public void walletShowsBalanceAndWithdrawsToTheBoundAlipay() {
        String order = bookedOrder();
        // The order is taken through statuses 1, 2 and 3 and completed. The parent sets status 5
        // and pays, so the wallet holds a balance before the screen opens.
        travel(order, 1, 2, 3);
        call("PUT", "/Orders/travel/complete", courier.getToken(), map("orderKeyId", order, "completeImage", "", "longitude", 104.07, "latitude", 30.66));
        call("PUT", "/Orders/travel", parentToken, map("OrderKeyId", order, "travelStatus", 5));
        call("POST", "/Orders/pay", parentToken, map("orderKeyId", order, "payType", 2));
        server.paid(order);
        int balance = call("GET", "/Wallets", courier.getToken(), null).getAsJsonObject("data").get("balance").getAsInt();
        MainActivity1 home = home();
        click(home, R.id.m1_wallet);
        Activity wallet = follow(home);
        // The int balance is divided by 100.0 and shown with a suffix, so 1500 must read "15.0元 |
        // ".
        waitUntil(() -> texts(wallet.findViewById(R.id.now_money)).equals(balance / 100.0 + "元 | "));
        // The withdraw button stays hidden until a payee account is bound.
        assertEquals(View.GONE, wallet.findViewById(R.id.alipay_btn_tixian).getVisibility());

        // What Alipay's sign-in hands back to the app (AuthTask can't reach Alipay here: see the report).
        call("POST", "/Wallets/payee", courier.getToken(), map("authToken", "auth9527"));
        // The wallet is closed and opened again so the new screen loads the now-bound account.
        wallet.finish();
        click(home, R.id.m1_wallet);
        Activity bound = follow(home);
        waitUntil(() -> bound.findViewById(R.id.alipay_btn_tixian).getVisibility() == View.VISIBLE);
        // The account shown ends in the same digits as the auth token posted above.
        assertTrue(texts(bound.findViewById(R.id.alipay_txt)).contains("支付宝用户9527"));
        click(bound, R.id.alipay_btn_tixian);
        waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing must empty the balance on the server.
        assertEquals(0, call("GET", "/Wallets", courier.getToken(), null).getAsJsonObject("data").get("balance").getAsInt());
    }

    /** A video picked in the gallery is previewed and uploaded as the self-introduction. */
    @Test
    public void uploadsTheSelfIntroductionVideo() throws IOException {
        MainActivity1 home = home();
        click(home, R.id.m1_upload_self_introduction);
        Activity upload = follow(home);
        click(upload, R.id.rl_video);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), next(upload));
        // A 2048-byte file of zeros in the screen's cache directory stands as the chosen video.
        File video = new File(upload.getCacheDir(), "intro.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        LocalMedia picked = LocalMedia.generateLocalMedia(upload, video.getPath());
        // The gallery's answer: the selector hands the chosen video to the screen's callback.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        // The player view must be shown once the callback has passed the video in.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.playerView).getVisibility());
        click(upload, R.id.info_btn);
        // The screen closes once the upload is done; the courier's info must then report a video
        // whose URL ends in .mp4.
        waitUntil(upload::isFinishing);
        JsonObject card = call("GET", "/Users/courier/info?CourierKeyId=" + courier.getUserKeyId(), courier.getToken(), null).getAsJsonObject("data");
        assertTrue(card.get("hasVideo").getAsBoolean());
        assertTrue(card.get("videoUrl").getAsString().endsWith(".mp4"));
    }

    private void publish(String address) {
        // Posts an offer at fixed coordinates with distance 8000, slot 8:00-9:00 and one weekday;
        // only the address differs between calls.
        call("POST", "/Reservations/work", courier.getToken(), map("longitude", 104.06, "latitude", 30.65, "address", address,
                "distance", 8000, "vehicle", 2, "longTerm", false, "note", "", "dayTime", "8:00-9:00",
                "weekTime", new String[]{"周一"}, "city", "成都市"));
    }

    private JsonArray offers() {
        // First page only, up to 10 offers, which covers the two these tests create.
        return call("GET", "/Reservations/work?Page=1&Limit=10", courier.getToken(), null).getAsJsonObject("data").getAsJsonArray("items");
    }

    /** The microphone: sound into the recording under way. */
    private static void speak() {
        // listFiles returns null when the directory doesn't exist, so this must run only after a
        // recording has started. Each file found gets 512 zero bytes, and an IOException is
        // rethrown unchecked because the method declares none.
        for (File f : new File(Environment.getExternalStorageDirectory(), "Record/com.zy.cdx").listFiles()) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[512]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The status button opens the photo screen; a photo is taken, uploaded and submitted. */
    private void pictureThrough(M10OrderIngActivity ing) {
        // The status button opens the photo screen; clearing it first means the photo taken next
        // is the one submitted.
        click(ing, R.id.btn_status);
        M10OrderUpPicActivity up = (M10OrderUpPicActivity) follow(ing);
        click(up, R.id.m_reset);
        takePhoto(up);
        // The loading view must be hidden before submitting, which marks the end of the upload.
        waitUntil(() -> up.findViewById(R.id.m1order_loading).getVisibility() == View.GONE);
        click(up, R.id.m_enter);
        waitUntil(up::isFinishing);
        // The photo screen's result is passed back by hand so the order screen can move on to its
        // next step.
        shadowOf(ing).receiveResult(up.getIntent(), shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
    }
}
