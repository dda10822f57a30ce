/*
 * Drives the chat screens under Robolectric as both a parent and a courier, calling signIn between
 * steps so that each side's view of one conversation can be checked. Screens are reached through
 * openChat or by starting SplashActivity, are fed with type and click, and are polled with
 * waitUntil until the list or the message store catches up. Assertions read rendered rows as
 * joined text and read the EMMessage objects returned by messages, whose event and param values
 * carry the non-text actions. Every test creates its accounts before anyone signs in.
 */
package com.zy.cdx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.zy.cdx.R;
import com.zy.cdx.SplashActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main0.m3.activity.ReportActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.main1.RoutePlanningActivity;
import com.zy.cdx.net.beans.LoginResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Message lists, chatting, the cards at the top of a chat. */
public class ChatTest extends ChatAppTest {

    /** A parent writes to a courier, sends a photo and contact, shares info, opens report. */
    @Test
    public void parentChatsWithCourier() throws Exception {
        // The parent is the signed-in side for the whole first half, so messages(courier.chatId())
        // later reads this parent's conversation with the courier.
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        signIn(parent);
        M1ChatUiActivity chat = openChat(courier);
        waitUntil(() -> text(chat, R.id.title).equals("李师傅"));
        RecyclerView list = chat.findViewById(R.id.lv_chatting_recy);
        // The courier's card at the top of the chat is loaded asynchronously; "天府广场" appearing in
        // the list means the card has rendered before any input is typed.
        waitUntil(() -> all(list).contains("天府广场"));

        type(chat, R.id.chat_input_et, "您好，周一能接吗？");
        click(chat, R.id.send_msg_tv);
        type(chat, R.id.chat_input_et, "谢谢");
        click(chat, R.id.send_msg_tv);

        // The image picker starts another screen for a result. The test answers that request with
        // a real 4×4 PNG written to the cache directory, so the chat receives a readable file URI.
        click(chat, R.id.photo_picker_textview);
        Activity picker = next(chat, ImagePickerActivity.class);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        File photo = new File(chat.getCacheDir(), "kid.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Hands the picker's own result back to the chat, which should then add an image row whose
        // content view opens a dialog when tapped.
        returnResult(picker, chat);
        all(list);
        list.findViewById(R.id.img_chat_content).performClick();
        assertTrue(latestDialog().isShowing());
        latestDialog().dismiss();

        // An empty contact dialog is rejected with a toast (checked in courierChatsWithParent), so
        // a phone number is filled in before confirming.
        click(chat, R.id.jiazhang_sendContact0);
        Dialog contact = latestDialog();
        ((EditText) contact.findViewById(R.id.phone_number)).setText("13800000000");
        contact.findViewById(R.id.info_enter).performClick();
        idle(100);
        click(chat, R.id.jiazhang_sendPublic);
        // Five messages are expected, in order: two texts, the image, the contact card and the
        // public-info share. The indices checked below rely on this order.
        waitUntil(() -> messages(courier.chatId()).size() == 5);

        click(chat, R.id.report);
        // Report opens a new screen rather than a dialog, so the test checks which class was
        // started instead of looking for a window.
        assertEquals(ReportActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // Switching to the courier flips the viewpoint, so the same five messages are now read
        // through parent.chatId().
        signIn(courier);
        List<EMMessage> got = messages(parent.chatId());
        assertEquals(5, got.size());
        assertEquals("您好，周一能接吗？", ((EMTextMessageBody) got.get(0).getBody()).getMessage());
        assertEquals("IMAGE", event(got.get(2)));
        assertEquals("13800000000", param(got.get(3), "phoneId"));
        assertEquals("public", event(got.get(4)));
        // The sender's display name travels as the send_name attribute of each message, not as
        // part of the body.
        assertEquals("王妈妈", got.get(0).getStringAttribute("send_name", ""));
        // Once the parent has shared, the courier can fetch the home address through the API.
        // courierChatsWithParent asserts that the same address is hidden before sharing.
        assertTrue(call("GET", "/Users/patriarch/info?PatriarchKeyId=" + parent.uid() + "&Longitude=104.07&Latitude=30.66&JobType=0",
                courier, null).getAsJsonObject("data").get("address").getAsString().equals("锦里小区"));
    }

    /** The parent's message list from the start: a row a courier, unread counts, badge, open, delete. */
    @Test
    public void parentMessageList() {
        Account li = courier("李师傅"), zhao = courier("赵师傅"), parent = parent("王妈妈");
        // Each say call leaves its sender signed in. The unread state set up here is two messages
        // from li and one from zhao, all sent before the parent signs in.
        say(li, parent, "您好", "我在附近");
        say(zhao, parent, "需要接送吗");
        signIn(parent);
        MainActivity0 main = next(start(SplashActivity.class, new Intent()), MainActivity0.class);
        main.setSelectTab(2);
        RecyclerView list = main.findViewById(R.id.m1_recyclerView);
        waitUntil(() -> texts(list).contains("李师傅") && texts(list).contains("赵师傅"));
        // The row text joins the views with " | ": last message, then unread count. The first
        // argument is the failure message, so a mismatch prints the whole row.
        assertTrue(texts(row(list, "李师傅")), texts(row(list, "李师傅")).contains("我在附近 | 2 | "));
        // The badge sums unread over all rows: 2 from li plus 1 from zhao gives "3".
        assertEquals("3", text(main, R.id.main0_unread));

        row(list, "李师傅").performClick();
        M1ChatUiActivity chat = next(main, M1ChatUiActivity.class);
        assertTrue(all(chat.findViewById(R.id.lv_chatting_recy)).contains("您好"));
        // Opening li's chat clears li's two, so only zhao's one is left and the badge reads "1".
        assertEquals("1", text(main, R.id.main0_unread));
        click(chat, R.id.back);
        returnResult(chat, main);

        row(list, "赵师傅").performLongClick();
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(all(list).contains("赵师傅"));
        // With zhao's row deleted and li's already read, the total is zero, and the badge is
        // hidden with INVISIBLE rather than showing "0".
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main0_unread).getVisibility());

        EMMessage arriving = EMMessage.createTxtSendMessage("我到校门口了", parent.chatId());
        arriving.setFrom(li.chatId()); // as the courier's own device would send it
        EMClient.getInstance().chatManager().sendMessage(arriving);
        // Only the new message is unread because li's earlier two were read above, so the row
        // shows a count of 1.
        waitUntil(() -> all(list).contains("我到校门口了 | 1 | "));
        assertEquals("1", text(main, R.id.main0_unread));
    }

    /** The courier's message list, from the start through MainActivity1's third tab. */
    @Test
    public void courierMessageList() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        say(parent, courier, "周一能接吗", "下午四点");
        signIn(courier);
        // A courier lands on MainActivity1 after the splash screen, whereas a parent lands on
        // MainActivity0.
        MainActivity1 main = next(start(SplashActivity.class, new Intent()), MainActivity1.class);
        // The badge already counts the parent's two messages before the message tab is ever
        // opened.
        assertEquals("2", text(main, R.id.main1_unread));
        click(main, R.id.main1_radio_button2);
        RecyclerView list = main.findViewById(R.id.m1_recyclerView);
        waitUntil(() -> texts(list).contains("王妈妈"));
        assertTrue(texts(row(list, "王妈妈")).contains("下午四点 | 2 | "));

        row(list, "王妈妈").performClick();
        M1ChatUiActivity chat = next(main, M1ChatUiActivity.class);
        click(chat, R.id.back);
        returnResult(chat, main);
        // Returning from the chat marks both messages read, so the count is gone from the row and
        // the badge is hidden.
        assertFalse(texts(row(list, "王妈妈")).contains("下午四点 | 2 | "));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main1_unread).getVisibility());
    }

    /** A courier sees the parent's card, asks for the info, then sees the route once it is shared. */
    @Test
    public void courierChatsWithParent() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        signIn(courier);
        // The location is set before the chat opens, so the card and the later route are computed
        // from this point.
        locateAt(104.07, 30.66);
        M1ChatUiActivity chat = openChat(parent);
        RecyclerView list = chat.findViewById(R.id.lv_chatting_recy);
        waitUntil(() -> all(list).contains("王妈妈"));
        // Before the parent shares, the card shows the child's age but not the home address.
        assertTrue(all(list).contains("8岁"));
        assertFalse(all(list).contains("锦里小区"));

        click(chat, R.id.jiazhang_sendContact1);
        latestDialog().findViewById(R.id.info_enter).performClick();
        // Confirming the contact dialog with nothing entered only raises this toast and sends
        // nothing.
        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
        click(chat, R.id.jiesongyuan_sendpublic);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirmed request produces two messages: a getPublic event first, then the greeting
        // text that the list shows under "请求已发送".
        waitUntil(() -> messages(parent.chatId()).size() == 2);
        assertEquals("getPublic", event(messages(parent.chatId()).get(0)));
        assertTrue(all(list).contains("请求已发送") && all(list).contains("请问需要帮忙接送孩子么"));

        signIn(parent);
        M1ChatUiActivity parentChat = openChat(courier);
        assertTrue(all(parentChat.findViewById(R.id.lv_chatting_recy)).contains("对方请求公开信息"));
        click(parentChat, R.id.jiazhang_sendPublic);
        // The parent's view now holds three messages: the courier's two plus the parent's share.
        waitUntil(() -> messages(courier.chatId()).size() == 3);

        signIn(courier);
        M1ChatUiActivity again = openChat(parent);
        RecyclerView card = again.findViewById(R.id.lv_chatting_recy);
        waitUntil(() -> all(card).contains("锦里小区"));
        assertTrue(all(card).contains("家长公开了自己的信息"));
        row(card, "锦里小区").findViewById(R.id.ll_family_address).performClick();
        Activity route = next(again, RoutePlanningActivity.class);
        AMap map = ((MapView) route.findViewById(R.id.m10_order_map)).getMap();
        // Markers appear only after the route is planned, so the count of four is awaited before
        // any single marker is read.
        waitUntil(() -> map.getMapScreenMarkers().size() == 4);
        assertEquals(104.06, map.getMapScreenMarkers().get(3).getPosition().longitude, 1e-6);
    }

    /** The send button shows only while there is text; a courier without a real name must verify first. */
    @Test
    public void emptyTextAndUnverifiedCourierSendNothing() {
        // The false argument gives the courier this test describes: one without a verified real
        // name.
        Account courier = courier("李师傅", false), parent = parent("王妈妈");
        signIn(courier);
        M1ChatUiActivity chat = openChat(parent);
        // The send button is GONE for an empty input and reappears while any text is present, as
        // the next four lines show.
        assertEquals(View.GONE, chat.findViewById(R.id.send_msg_tv).getVisibility());
        type(chat, R.id.chat_input_et, "您好");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.send_msg_tv).getVisibility());
        type(chat, R.id.chat_input_et, "");
        assertEquals(View.GONE, chat.findViewById(R.id.send_msg_tv).getVisibility());

        type(chat, R.id.chat_input_et, "您好");
        click(chat, R.id.send_msg_tv);
        assertEquals("接送员需要实名后才可以发送信息", ShadowToast.getTextOfLatestToast());
        assertEquals(M0RealNameActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The blocked send leaves the courier's conversation with the parent empty, so nothing
        // reached the message store.
        assertEquals(0, messages(parent.chatId()).size());
    }

    /** A peer the backend does not know: the card offers a retry, the list row says so. */
    @Test
    public void unknownPeerIsShownAsMissing() {
        // An account built by hand, with only a user key id set on its LoginResult, stands for a
        // peer the backend has no record of.
        Account parent = parent("王妈妈"), ghost = new Account();
        ghost.login = new LoginResult();
        ghost.login.setUserKeyId("nobody");
        signIn(parent);
        M1ChatUiActivity chat = openChat(ghost);
        // The null check comes first because the retry view is not in the card until the failed
        // lookup has been handled.
        waitUntil(() -> chat.findViewById(R.id.head_reset) != null && chat.findViewById(R.id.head_reset).isShown());
        // Sending still works to such a peer, which is why the list row below shows the text next
        // to the missing-user label.
        type(chat, R.id.chat_input_et, "在吗");
        click(chat, R.id.send_msg_tv);
        click(chat, R.id.back);

        MainActivity0 main = next(start(SplashActivity.class, new Intent()), MainActivity0.class);
        main.setSelectTab(2);
        RecyclerView rows = main.findViewById(R.id.m1_recyclerView);
        waitUntil(() -> all(rows).contains("用户不存在"));
        assertTrue(all(rows).contains("在吗"));
    }

    /** Signs in as from and sends each text to to through the chat screen. */
    private void say(Account from, Account to, String... lines) {
        signIn(from);
        M1ChatUiActivity chat = openChat(to);
        for (String line : lines) {
            type(chat, R.id.chat_input_et, line);
            click(chat, R.id.send_msg_tv);
        }
        // from stays signed in after this returns, so each caller signs in the account it needs
        // next.
        close(chat);
    }
}
