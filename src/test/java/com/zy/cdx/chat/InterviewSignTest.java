/*
 * Covers the interview and signing proposals that a parent starts from a chat and that the courier
 * answers from the chat bubble. Some tests drive the proposing screens; others create the record
 * through the API and use answer to deliver the screen's result straight to the chat, which then
 * sends the message. Each side then signs in again to check its bubble, and the API is read back
 * for status values: 1 for an accepted interview, 0 for a sign request still waiting. The signing
 * screens reject acceptance until the agreement box is ticked.
 */
package com.zy.cdx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zy.cdx.R;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m1.activity.M1CheckInterviewActivity;
import com.zy.cdx.main0.m1.activity.M1CheckSignActivity;
import com.zy.cdx.main0.m1.activity.M1InterviewActivity;
import com.zy.cdx.main0.m1.activity.M1SendSignActivity;
import com.zy.cdx.main0.m3.activity.M3AddressActivity;
import com.zy.cdx.main1.M1PublishOrderActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The interview and the signing a parent proposes in a chat. */
public class InterviewSignTest extends ChatAppTest {

    /** A parent invites a courier: address from the list, a day of next month, a time, a contact. */
    @Test
    public void parentInvitesCourierToInterview() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        // Posting a default address for the parent puts "春熙路星巴克" in the address picker that the
        // invitation screen opens.
        call("POST", "/Addresses", parent, "{patriarchName:'王妈妈',childName:'小明',phoneNumber:'13800000000',relation:'母亲',"
                + "address:'春熙路星巴克',longitude:104.08,latitude:30.65,defaulted:true,note:'',city:'成都市'}");
        signIn(parent);
        M1ChatUiActivity chat = openChat(courier);
        waitUntil(() -> text(chat, R.id.title).equals("李师傅"));
        click(chat, R.id.jiazhang_sendInterview);
        M1InterviewActivity invite = next(chat, M1InterviewActivity.class);
        assertEquals("李师傅", text(invite, R.id.toNameTv));

        click(invite, R.id.chooseAddressTxt);
        Activity pick = next(invite, M3AddressActivity.class);
        RecyclerView addresses = pick.findViewById(R.id.m3_address_recyclerView);
        waitUntil(() -> all(addresses).contains("春熙路星巴克"));
        row(addresses, "春熙路星巴克").findViewById(R.id.m3_address_root).performClick();
        returnResult(pick, invite);
        type(invite, R.id.contact, "13800000000");
        click(invite, R.id.interviewCreate);
        // Creating the invitation before a time is chosen only raises this toast and keeps the
        // screen open.
        assertEquals("请选择当天具体时间", ShadowToast.getTextOfLatestToast());

        click(invite, R.id.time_hour);
        latestDialog().findViewById(R.id.date_choose).performClick();
        click(invite, R.id.next); // the day is picked after the time, and the time keeps to it
        click(invite, R.id.interviewCreate);
        // The invitation screen finishes itself after a successful create, and only then is its
        // result passed back to the chat.
        waitUntil(invite::isFinishing);
        returnResult(invite, chat);
        waitUntil(() -> messages(courier.chatId()).size() == 1);

        String id = param(messages(courier.chatId()).get(0), "id");
        JsonObject detail = call("GET", "/Reservations/interview/detail?InterviewKeyId=" + id, parent, null).getAsJsonObject("data");
        assertEquals("春熙路星巴克", detail.get("address").getAsString());
        // meetTime comes back in seconds, so it is multiplied by 1000 for LocalDate. The expected
        // day is the first of next month, the day the picking steps above lead to.
        assertEquals(new LocalDate().plusMonths(1).withDayOfMonth(1), new LocalDate(detail.get("meetTime").getAsLong() * 1000));
        assertTrue(all(chat.findViewById(R.id.lv_chatting_recy)).contains("面试邀请"));
    }

    /** The courier accepts the invitation from its bubble; both sides then see it. */
    @Test
    public void courierAcceptsInterview() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        // The address and the interview are created through the API as the parent, so the chat
        // only has to be told the interview id.
        String address = call("POST", "/Addresses", parent, "{address:'春熙路星巴克',longitude:104.08,latitude:30.65,city:'成都市'}")
                .get("data").getAsString();
        String id = call("POST", "/Reservations/interview", parent, "{courierKeyId:'" + courier.uid() + "',addressKeyId:'"
                + address + "',meetTimestamp:'1900000000',contactWay:'微信 wangmama',note:''}").get("data").getAsString();
        signIn(parent);
        M1ChatUiActivity chat = openChat(courier);
        click(chat, R.id.jiazhang_sendInterview);
        // The chat started the invitation screen for a result; answering with interviewId makes
        // the chat send the invitation message for that record.
        answer(chat, new Intent().putExtra("interviewId", id));

        signIn(courier);
        M1ChatUiActivity courierChat = openChat(parent);
        RecyclerView list = courierChat.findViewById(R.id.lv_chatting_recy);
        row(list, "面试邀请").findViewById(R.id.text_root).performClick();
        M1CheckInterviewActivity check = next(courierChat, M1CheckInterviewActivity.class);
        waitUntil(() -> text(check, R.id.address).equals("春熙路星巴克"));
        assertEquals("微信 wangmama", text(check, R.id.contact));
        click(check, R.id.accept);
        waitUntil(() -> text(check, R.id.result).equals("已接受"));
        returnResult(check, courierChat);
        assertTrue(all(list).contains("您已接受面试"));
        // Status 1 is what the API reports once the courier has accepted.
        assertEquals(1, call("GET", "/Reservations/interview/detail?InterviewKeyId=" + id, courier, null)
                .getAsJsonObject("data").get("status").getAsInt());

        signIn(parent);
        M1ChatUiActivity back = openChat(courier);
        RecyclerView parentList = back.findViewById(R.id.lv_chatting_recy);
        assertTrue(all(parentList).contains("对方已接受面试"));
        row(parentList, "面试邀请").findViewById(R.id.text_root).performClick();
        M1CheckInterviewActivity seen = next(back, M1CheckInterviewActivity.class);
        waitUntil(() -> text(seen, R.id.result).equals("对方已接受面试"));
        // After the courier's answer, the parent's detail screen shows the outcome and hides the
        // reply buttons.
        assertEquals(View.GONE, seen.findViewById(R.id.reply_root).getVisibility());
    }

    /** A parent signs on one of the courier's offers after reading the agreement. */
    @Test
    public void parentSignsOnCourierOffer() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        signIn(parent);
        M1ChatUiActivity chat = openChat(courier);
        click(chat, R.id.jiazhang_sign);
        M1PublishOrderActivity offers = next(chat, M1PublishOrderActivity.class);
        RecyclerView list = offers.findViewById(R.id.m3_order_recyclerView);
        waitUntil(() -> all(list).contains("天府广场"));
        row(list, "天府广场").findViewById(R.id.item_root).performClick();
        M1SendSignActivity agreement = next(offers, M1SendSignActivity.class);

        click(agreement, R.id.result);
        // Confirming before the agreement box is ticked only raises this toast.
        assertEquals("请仔细阅读协议,勾选即同意签约", ShadowToast.getTextOfLatestToast());
        idle(10_000);
        click(agreement, R.id.isAgreen);
        click(agreement, R.id.result);
        // The result passes back through both screens, agreement to offer list and offer list to
        // chat, before the chat sends the sign message.
        returnResult(agreement, offers);
        returnResult(offers, chat);
        waitUntil(() -> messages(courier.chatId()).size() == 1);

        assertEquals("sign", event(messages(courier.chatId()).get(0)));
        String sign = param(messages(courier.chatId()).get(0), "id");
        // A sign request that has just been sent reads status 0 until the courier answers it.
        assertEquals(0, call("GET", "/Reservations/sign/detail?SignKeyId=" + sign, parent, null)
                .getAsJsonObject("data").get("status").getAsInt());
        assertTrue(all(chat.findViewById(R.id.lv_chatting_recy)).contains("签约申请"));
    }

    /** The courier reads the agreement, accepts the signing; the parent then has the courier. */
    @Test
    public void courierAcceptsSigning() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        // Takes the first offer in the courier's work list as the one to sign on, rather than
        // picking it through the offer screen.
        String work = call("GET", "/Reservations/work?CourierKeyId=" + courier.uid(), parent, null).getAsJsonObject("data")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("keyId").getAsString();
        signIn(parent);
        M1ChatUiActivity chat = openChat(courier);
        click(chat, R.id.jiazhang_sign);
        answer(chat, new Intent().putExtra("workid", work));
        waitUntil(() -> messages(courier.chatId()).size() == 1);

        signIn(courier);
        M1ChatUiActivity courierChat = openChat(parent);
        RecyclerView list = courierChat.findViewById(R.id.lv_chatting_recy);
        row(list, "签约申请").findViewById(R.id.text_root).performClick();
        M1CheckSignActivity check = next(courierChat, M1CheckSignActivity.class);
        // The reply buttons appear only once the sign detail has loaded, so they are awaited
        // before accept is pressed.
        waitUntil(() -> check.findViewById(R.id.reply_root).getVisibility() == View.VISIBLE);
        click(check, R.id.accept);
        assertEquals("请仔细阅读协议,勾选即同意签约", ShadowToast.getTextOfLatestToast());
        idle(10_000);
        click(check, R.id.isAgreen);
        // The box must be checked for the second accept to go through; the first accept above was
        // refused with the toast.
        assertTrue(((CheckBox) check.findViewById(R.id.isAgreen)).isChecked());
        click(check, R.id.accept);
        waitUntil(() -> text(check, R.id.result).equals("已签约"));
        returnResult(check, courierChat);
        assertTrue(all(list).contains("您已接受签约"));

        signIn(parent);
        assertTrue(all(openChat(courier).findViewById(R.id.lv_chatting_recy)).contains("签约成功"));
        // The parent's first sign record now names this courier.
        assertEquals(courier.uid(), call("GET", "/Reservations/sign?Page=1&Limit=10&PatriarchKeyId=" + parent.uid(), parent, null)
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject().get("courierKeyId").getAsString());
    }

    /** Answers the screen the chat just opened for a result, as that screen would on success. */
    private static void answer(Activity chat, Intent data) {
        // Takes the screen the chat last started for a result and delivers RESULT_OK with the
        // given extras to the chat, then idles briefly so the chat can act on the result.
        Intent opened = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK, data);
        idle(100);
    }
}
