/*
 * Exercises the custom-task flow, in which a parent posts a job through the API and a courier
 * applies from the task's chat card. The parent then opens the application from its bubble and
 * accepts or refuses it. Jobs are created directly with call, and the apply status read back from
 * the API is 0 after applying, 1 after acceptance and 2 after refusal. The helpers applied and
 * openApplication must run in that order, because the second relies on the application message
 * that the first sends, and it stores the parent's chat in the chat field for later use.
 */
package com.zy.cdx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zy.cdx.R;
import com.zy.cdx.SplashActivity;
import com.zy.cdx.main0.m1.activity.ApplyCustomTaskDetailActivity;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m1.activity.M1SendSignActivity;
import com.zy.cdx.main1.MainActivity1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A courier applies for a parent's custom task; the parent accepts and signs, or refuses. */
public class CustomTaskTest extends ChatAppTest {

    /** From the courier's home tab 定制任务, the nearest task's chat, and 申请. */
    @Test
    public void courierAppliesForCustomTask() {
        Account courier = courier("李师傅"), near = parent("王妈妈"), far = parent("张爸爸");
        // The near task sits 0.001 off the courier's location below on each axis, while the far
        // one is about 0.03 off, so the near task should be listed first.
        String job = task(near, 104.071, 30.661);
        task(far, 104.10, 30.69);
        signIn(courier);
        locateAt(104.07, 30.66);
        MainActivity1 main = next(start(SplashActivity.class, new Intent()), MainActivity1.class);
        // The tab bar is searched by title rather than by index, through the recursive tab helper.
        tab(main.findViewById(R.id.main0_tablayout), "定制任务");
        RecyclerView tasks = main.findViewById(R.id.m02_recyclerView);
        // Waiting for the far task's name ensures both rows are bound before their order is
        // compared.
        waitUntil(() -> all(tasks).contains("张爸爸"));
        assertTrue(all(tasks).indexOf("王妈妈") < all(tasks).indexOf("张爸爸"));

        row(tasks, "王妈妈").findViewById(R.id.m1_root).performClick();
        M1ChatUiActivity chat = next(main, M1ChatUiActivity.class);
        RecyclerView list = chat.findViewById(R.id.lv_chatting_recy);
        // The job's customPrice of 3000 is expected to render as "30.00元/次", that is, divided by
        // 100 with two decimals.
        waitUntil(() -> all(list).contains("30.00元/次"));
        assertTrue(all(list).contains("锦里小区") && all(list).contains("家长的报价"));
        row(list, "30.00元/次").findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> messages(near.chatId()).size() == 1);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        // The application message carries the job's key id as its id param, which is what lets the
        // parent side open the right application.
        assertEquals(job, param(messages(near.chatId()).get(0), "id"));
        assertTrue(all(list).contains("您已申请接单"));
        // Status 0 is the value the API reports for an application that has been sent but not yet
        // answered.
        assertEquals(0, call("GET", "/Jobs/apply/status?jobKeyId=" + job, courier, null)
                .getAsJsonObject("data").get("status").getAsInt());
    }

    /** The parent opens the application from its bubble, accepts it, and signs. */
    @Test
    public void parentAcceptsApplicationAndSigns() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        String job = applied(courier, parent);
        ApplyCustomTaskDetailActivity detail = openApplication(courier, parent);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_root).getVisibility());
        // texts on the parent row joins its label and value with " | ", which includes a trailing
        // separator after the last view.
        assertEquals("接送日期： | 周一 | ", texts((View) detail.findViewById(R.id.week_time).getParent()));
        assertEquals("接送时间： | 8:00-9:00 | ", texts((View) detail.findViewById(R.id.day_time).getParent()));

        click(detail, R.id.accept);
        M1SendSignActivity agreement = next(detail, M1SendSignActivity.class);
        // Every signing flow in this document waits ten seconds before the agreement box is ticked
        // and confirmed.
        idle(10_000);
        click(agreement, R.id.isAgreen);
        click(agreement, R.id.result);
        returnResult(agreement, detail);
        // The parent's view of the conversation then holds three messages: the courier's
        // application, the apply_feedback event and the sign message, which is why indices 1 and 2
        // are read below.
        waitUntil(() -> messages(courier.chatId()).size() == 3);

        assertEquals("apply_feedback", event(messages(courier.chatId()).get(1)));
        assertEquals("yes", param(messages(courier.chatId()).get(1), "result"));
        String sign = param(messages(courier.chatId()).get(2), "id");
        // The sign message's id param keys the signature record, and that record points back to
        // the same job.
        JsonObject signed = call("GET", "/Reservations/sign/detail?SignKeyId=" + sign, parent, null).getAsJsonObject("data");
        assertEquals(job, signed.get("jobKeyId").getAsString());
        assertEquals(1, call("GET", "/Jobs/apply/status?jobKeyId=" + job, courier, null)
                .getAsJsonObject("data").get("status").getAsInt());
    }

    /** Refusing an application: the courier is told, and the application stays refused. */
    @Test
    public void parentRefusesApplication() {
        Account courier = courier("李师傅"), parent = parent("王妈妈");
        String job = applied(courier, parent);
        ApplyCustomTaskDetailActivity detail = openApplication(courier, parent);
        click(detail, R.id.refuse);
        waitUntil(() -> text(detail, R.id.result).equals("已拒绝"));
        // chat is the field set by openApplication, so this returns to the parent's chat that the
        // application was opened from.
        returnResult(detail, chat);
        assertTrue(all(chat.findViewById(R.id.lv_chatting_recy)).contains("您已拒绝申请"));
        // Status 2 marks the refusal that the parent's chat has just shown.
        assertEquals(2, call("GET", "/Jobs/apply/status?jobKeyId=" + job, courier, null)
                .getAsJsonObject("data").get("status").getAsInt());

        signIn(courier);
        // The courier's own bubble shows the refusal from the other side's wording.
        assertTrue(all(openChat(parent).findViewById(R.id.lv_chatting_recy)).contains("对方已拒绝申请"));
    }

    /** The parent's chat with the courier, from which the application was opened. */
    private M1ChatUiActivity chat;

    /** The parent, signed in, opens the courier's application from its chat bubble and sees the applicant. */
    private ApplyCustomTaskDetailActivity openApplication(Account courier, Account parent) {
        // signIn comes before openChat, so the chat opens from the parent's side, where the
        // courier's application bubble is clickable.
        signIn(parent);
        chat = openChat(courier);
        row(chat.findViewById(R.id.lv_chatting_recy), "接单申请").findViewById(R.id.text_root).performClick();
        ApplyCustomTaskDetailActivity detail = next(chat, ApplyCustomTaskDetailActivity.class);
        // The applicant's name loads asynchronously; waiting for it means the detail screen has
        // its data before callers click accept or refuse.
        waitUntil(() -> text(detail, R.id.head_nickname1).equals("李师傅"));
        return detail;
    }

    /** A custom task of the parent's at the home point, 30 yuan a trip, any courier. */
    private static String task(Account parent, double longitude, double latitude) {
        // Posts the job as the parent and returns the new job's key id from data. The fields sex
        // -1, minAge 0, maxAge 0 and vehicle -1 are the values the helper's description calls "any
        // courier".
        return call("POST", "/Jobs", parent, "{type:1,city:'成都市',homeAddress:'锦里小区',homePoint:[" + longitude + ","
                + latitude + "],schoolAddress:'实验小学',schoolPoint:[104.08,30.67],weekTime:['周一'],dayTime:'8:00-9:00',"
                + "sex:-1,minAge:0,maxAge:0,vehicle:-1,note:'带伞',customPrice:3000}").get("data").getAsString();
    }

    /** The courier applies for a task of the parent's from the task's chat, as courierAppliesForCustomTask does. */
    private String applied(Account courier, Account parent) {
        String job = task(parent, 104.071, 30.661);
        signIn(courier);
        // Opens the chat straight from an intent whose extras carry the task id, the task type and
        // the courier's location, instead of going through the home tab.
        M1ChatUiActivity chat = start(M1ChatUiActivity.class, intent(M1ChatUiActivity.class).putExtra("uid", parent.chatId())
                .putExtra("task_id", job).putExtra("task_type", 1).putExtra("jobType", 1)
                .putExtra("longitude", 104.07).putExtra("latitude", 30.66));
        RecyclerView list = chat.findViewById(R.id.lv_chatting_recy);
        waitUntil(() -> all(list).contains("30.00元/次"));
        row(list, "30.00元/次").findViewById(R.id.btn_apply).performClick();
        // One message in the parent conversation means the application was sent. The courier is
        // still signed in when this returns.
        waitUntil(() -> messages(parent.chatId()).size() == 1);
        close(chat);
        return job;
    }

    /** Taps the tab with the title. */
    private static void tab(ViewGroup tabs, String title) {
        // Walks the view tree depth-first and clicks every TextView whose text equals the title,
        // not just the first. If none match, nothing is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View child = tabs.getChildAt(i);
            if (child instanceof ViewGroup) {
                tab((ViewGroup) child, title);
            } else if (child instanceof TextView && ((TextView) child).getText().toString().equals(title)) {
                child.performClick();
                idle(100);
            }
        }
    }
}
