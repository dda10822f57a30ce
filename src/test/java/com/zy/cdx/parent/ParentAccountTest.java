/*
 * Parent-side tests of the account tab: addresses and weekly pickup time, the wallet balance,
 * three feedback forms that share sendWithPhoto, and system messages that each open the screen for
 * their event. Each test opens tab 4 of MainActivity0 and drives screens through helpers inherited
 * from ParentAppTest. Results are checked on screen and against the backend through api and
 * server.notes(). Results passing between activities are handed over by hand with receiveResult.
 */
package com.zy.cdx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zy.cdx.ParentAppTest;
import com.zy.cdx.R;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.main0.m1.activity.ApplyCustomTaskDetailActivity;
import com.zy.cdx.main0.m1.activity.M1CheckInterviewActivity;
import com.zy.cdx.main0.m1.activity.M1CheckSignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Addresses and pickup time, wallet, insurance claim, complaint, report, system messages. */
public class ParentAccountTest extends ParentAppTest {

    /**
     * Edits the pickup days, then adds, defaults and deletes an address, checking the backend
     * after each step.
     */
    @Test
    public void addressesAndWeeklyPickupTime() {
        allowLocation();
        MainActivity0 main = openTab(4);
        click(main, R.id.m3_address);
        Activity addresses = follow(main);
        // The stored pickup time appearing shows that the screen has finished loading before
        // anything is changed.
        waitUntil(() -> text(addresses, R.id.m11_day_time).equals("8:00-9:00"));
        assertEquals("周一", text(addresses, R.id.m11_week_time));
        click(addresses, R.id.m11_week_time);
        Dialog weeks = latestDialog();
        ((CheckBox) weeks.findViewById(R.id.week_3)).setChecked(true);
        weeks.findViewById(R.id.enter).performClick();
        click(addresses, R.id.m3_time_update);
        waitUntil(() -> api("GET", "/Users/worktime", token).getAsJsonObject().get("weekTime").getAsString().equals("周三"));

        click(addresses, R.id.m3_address_add);
        Activity add = follow(addresses);
        // An empty form is refused before any field is filled.
        click(add, R.id.info_submit_btn);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        click(add, R.id.m3_address_address);
        chooseLocation(add, "天府广场");
        type(add, R.id.m3_address_patriarch, "王妈妈");
        type(add, R.id.m3_address_child, "小明");
        type(add, R.id.m3_address_relation, "母子");
        type(add, R.id.m3_address_phone, "13912345678");
        type(add, R.id.m3_address_note, "东门");
        click(add, R.id.info_submit_btn);
        // Robolectric does not pass a finished activity's result to its caller, so the add
        // screen's code and intent are forwarded by hand, which makes the list reload.
        waitUntil(add::isFinishing);
        shadowOf(addresses).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = addresses.findViewById(R.id.m3_address_recyclerView);
        waitUntil(() -> texts(list).contains("天府广场") && texts(list).contains("东门"));
        // The new address is the only one on the server, so item 0 is the one just added; three of
        // its fields are checked, joined by spaces.
        JsonObject saved = myAddresses().get(0).getAsJsonObject();
        assertEquals("王妈妈 小明 母子", saved.get("patriarchName").getAsString() + " " + saved.get("childName").getAsString()
                + " " + saved.get("relation").getAsString());

        CheckBox defaulted = list.getChildAt(0).findViewById(R.id.m3_default);
        // Marked as pressed before the click, as a finger would leave it.
        defaulted.setPressed(true);
        defaulted.performClick();
        waitUntil(() -> myAddresses().get(0).getAsJsonObject().get("defaulted").getAsBoolean());
        list.getChildAt(0).findViewById(R.id.m3_delete).performClick();
        // Both the server and the list must drop the address.
        waitUntil(() -> myAddresses().size() == 0 && !texts(list).contains("天府广场"));
    }

    @Test
    public void walletShowsTheBalance() {
        MainActivity0 main = openTab(4);
        click(main, R.id.m0_wallet);
        Activity wallet = follow(main);
        // A new parent's wallet shows zero, and the alipay section stays hidden.
        waitUntil(() -> text(wallet, R.id.now_money).equals("0.0元"));
        assertEquals(View.GONE, wallet.findViewById(R.id.alipay_root).getVisibility());
    }

    @Test
    public void insuranceClaimWithAPhoto() {
        MainActivity0 main = openTab(4);
        click(main, R.id.insurance);
        sendWithPhoto(follow(main), "备注内容为空", "孩子摔伤了", "已提交");
        // The claim must also have reached the server as POST /wallets.
        assertTrue(server.notes().contains("POST /wallets"));
    }

    @Test
    public void complaintWithAPhoto() {
        MainActivity0 main = openTab(4);
        click(main, R.id.tousu);
        sendWithPhoto(follow(main), "反馈信息不能为空", "接送员迟到", "已反馈");
    }

    @Test
    public void reportingAChatPartner() {
        MainActivity0 main = openTab(4);
        click(main, R.id.m0_kefu);
        Activity chat = follow(main);
        click(chat, R.id.report);
        sendWithPhoto(follow(chat), "举报内容不能为空", "骚扰信息", "已反馈");
    }

    @Test
    public void systemMessagesOpenTheirScreens() {
        // Builds one event of each kind, in this order: a job applied for, an interview accepted,
        // a sign accepted and an order at status 4. courier[0] serves as the courier's token and
        // courier[1] as its key id.
        String[] courier = courier(104.06, 30.66);
        String job = api("POST", "/Jobs", token, "type", 1, "homeAddress", "天府广场", "homePoint", new double[]{104.06, 30.66},
                "schoolAddress", "实验小学", "schoolPoint", new double[]{104.07, 30.67}, "weekTime", new String[]{"周一"},
                "dayTime", "8:00-9:00", "sex", -1, "vehicle", -1, "customPrice", 3000).getAsString();
        api("PUT", "/Jobs/apply", courier[0], "jobKeyId", job);
        String interview = api("POST", "/Reservations/interview", token, "courierKeyId", courier[1], "addressKeyId",
                address("天府广场", 104.06, 30.66), "meetTimestamp", "1900000000", "contactWay", "电话", "note", "").getAsString();
        api("PUT", "/Reservations/interview/accept", courier[0], "interviewKeyId", interview);
        String work = api("GET", "/Reservations/work?CourierKeyId=" + courier[1], token).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("keyId").getAsString();
        String sign = api("POST", "/Reservations/sign", token, "patriarchKeyId", me, "courierKeyId", courier[1], "workKeyId", work).getAsString();
        api("PUT", "/Reservations/sign/accept", courier[0], "signKeyId", sign);
        String order = order(courier, 4);

        MainActivity0 main = openTab(4);
        click(main, R.id.main1_system);
        Activity messages = follow(main);
        RecyclerView list = messages.findViewById(R.id.m3_order_recyclerView);
        // Waits for all four rows and for the last one to be bound.
        waitUntil(() -> list.getChildCount() == 4 && list.getChildAt(3).findViewById(R.id.item_root) != null);
        assertTrue(texts(list), texts(list).contains("孩子已送达，请确认") && texts(list).contains("接送员同意了签约"));
        // Rows are expected newest first: the order made last is row 0 and the job made first is
        // row 3. Each entry gives the activity to open and the extra that must carry the key; the
        // job row passes its key under "interviewId".
        Object[][] expected = {{M00OrderIngActivity.class, "orderid", order}, {M1CheckSignActivity.class, "signId", sign},
                {M1CheckInterviewActivity.class, "interviewId", interview}, {ApplyCustomTaskDetailActivity.class, "interviewId", job}};
        for (int row = 0; row < 4; row++) {
            list.getChildAt(row).findViewById(R.id.item_root).performClick();
            // Each click's intent is taken off the queue, so the next pass of the loop reads the
            // next launch.
            Intent opened = shadowOf(messages).getNextStartedActivity();
            assertEquals(((Class<?>) expected[row][0]).getName(), opened.getComponent().getClassName());
            assertEquals(expected[row][2], opened.getStringExtra((String) expected[row][1]));
        }
    }

    /** A feedback form: an empty one is refused; a note with a photo from the gallery is sent. */
    private static void sendWithPhoto(Activity form, String refused, String note, String sent) {
        // An empty form is refused with the given toast.
        click(form, R.id.info_btn);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        click(form, R.id.message_image);
        Activity picker = follow(form);
        // The photo is a real 8×8 PNG file in the cache, so the form can open it through a file
        // uri.
        File photo = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The picker itself launched another activity for a result. That launch is answered with
        // the file uri, and the picker's own result is then forwarded to the form.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the loading view is gone before typing the note.
        waitUntil(() -> form.findViewById(R.id.loading).getVisibility() == View.GONE);
        type(form, R.id.message, note);
        click(form, R.id.info_btn);
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The request body must carry the note followed directly by an image URL under the
        // server's /files/, so the photo was uploaded before the form was sent.
        assertTrue(server.notes(), server.notes().contains("\"note\":\"" + note + "\",\"image\":\"" + server.url() + "/files/"));
    }

    private com.google.gson.JsonArray myAddresses() {
        // Reads the first page of at most 10 of this parent's addresses.
        return api("GET", "/Addresses?page=1&limit=10", token).getAsJsonObject().getAsJsonArray("items");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
