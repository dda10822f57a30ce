/*
 * Drives the parent app under Robolectric through publishing, editing and deleting tasks, and
 * checks each result in two places: on screen through toasts, dialogs and list text, and on the
 * backend through the tasks(type) query. Two publishing tests fill the same form through fillForm.
 * The custom-task tests first reach that form through customTaskForm, which waits for the fee
 * title the backend derives from the city's fee. The fee test changes backend state and restores
 * it in a finally block, and the edit test seeds a task over the API before it opens the list.
 */
package com.zy.cdx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zy.cdx.ParentAppTest;
import com.zy.cdx.R;
import com.zy.cdx.dialog.UnionPayDialog;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m3.activity.PublishTaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Publishing common and custom tasks, and managing them. */
public class ParentTaskTest extends ParentAppTest {

    @Test
    public void publishingACommonTask() {
        allowLocation();
        MainActivity0 main = openTab(1);
        click(main, R.id.main0_publish);
        Activity publish = follow(main);
        assertTrue(publish instanceof PublishTaskActivity);
        click(publish, R.id.info_submit_btn);
        // Submitting the untouched form stops at the first missing field, the home address.
        assertEquals("请选择家庭地址", ShadowToast.getTextOfLatestToast());

        fillForm(publish);
        click(publish, R.id.info_submit_btn);
        waitUntil(publish::isFinishing);
        // Index 0 is the newest task: the backend lists a parent's tasks of one type newest first,
        // so this is the one just published.
        JsonObject task = tasks(0).get(0).getAsJsonObject();
        assertEquals("天府广场", task.get("homeAddress").getAsString());
        assertEquals("实验小学", task.get("schoolAddress").getAsString());
        // The two days ticked in fillForm come back joined with a comma.
        assertEquals("周一,周三", task.get("weekTime").getAsString());
        assertEquals("8:00-9:00", task.get("dayTime").getAsString());
    }

    @Test
    public void publishingACustomTaskWithAPrice() {
        Activity publish = customTaskForm("定制任务暂不收取发布费");
        fillForm(publish);
        click(publish, R.id.b3);
        type(publish, R.id.edt_remark, "要有耐心");
        click(publish, R.id.info_submit_btn);
        // Everything but the price is filled, so this refusal can only come from the empty price
        // field.
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());

        type(publish, R.id.edt_price, "19.99");
        click(publish, R.id.info_submit_btn);
        waitUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = tasks(1).get(0).getAsJsonObject();
        // The price typed in yuan is stored in fen: 19.99 × 100 = 1999.
        assertEquals(1999, task.get("customPrice").getAsInt());
        assertEquals(0, task.get("sex").getAsInt());
        assertEquals("要有耐心", task.get("note").getAsString());
    }

    /** The AMap stand-in locates no city name, so the app asks the fee of the city "". */
    @Test
    public void publishingACustomTaskWhereTheCityHasAFeeGoesToPay() {
        // A fee of 500 fen makes the backend title read 发布费5元, the text customTaskForm waits for
        // below.
        server.fee("", 500);
        try {
            Activity publish = customTaskForm("发布费5元");
            fillForm(publish);
            type(publish, R.id.edt_price, "30");
            click(publish, R.id.info_submit_btn);
            waitUntil(() -> shown(UnionPayDialog.class) != null);
            Dialog pay = shown(UnionPayDialog.class);
            assertEquals("需要支付5.0元", ((TextView) pay.findViewById(R.id.money)).getText().toString());
            pay.findViewById(R.id.wechat_layout).performClick();
            pay.findViewById(R.id.btn_topay).performClick();
            waitUntil(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast()));
            // Payment is only started and nothing confirms it, so the form stays open. The task is
            // still already saved, with its price of 30 yuan stored as 3000 fen.
            assertFalse(publish.isFinishing());
            assertEquals(3000, tasks(1).get(0).getAsJsonObject().get("customPrice").getAsInt());
        } finally {
            // Resets the fee so that the 500 fen set above does not apply to later publishing on
            // the same backend.
            server.fee("", 0);
        }
    }

    @Test
    public void editingAndDeletingMyTasks() {
        // Seeds one common task (type 0) for this parent directly, so the list has a known row
        // showing 天府广场 and 7:00-8:00.
        api("POST", "/Jobs", token, "type", 0, "city", "成都市", "homeAddress", "天府广场", "homePoint", new double[]{104.06, 30.66},
                "schoolAddress", "实验小学", "schoolPoint", new double[]{104.07, 30.67}, "weekTime", new String[]{"周二"}, "dayTime", "7:00-8:00");
        MainActivity0 main = openTab(4);
        click(main, R.id.m3_my_publish);
        Activity mine = follow(main);
        RecyclerView list = mine.findViewById(R.id.m00_recyclerView);
        // The list fills in later, so the first row and its ll_root must exist before they can be
        // read or clicked.
        waitUntil(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.ll_root) != null);
        assertTrue(texts(list), texts(list).contains("天府广场") && texts(list).contains("7:00-8:00"));

        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Activity edit = follow(mine);
        click(edit, R.id.m11_week_time);
        Dialog weeks = latestDialog();
        ((CheckBox) weeks.findViewById(R.id.week_5)).setChecked(true);
        weeks.findViewById(R.id.enter).performClick();
        click(edit, R.id.info_submit_btn);
        waitUntil(edit::isFinishing);
        assertEquals("周二,周五", tasks(0).get(0).getAsJsonObject().get("weekTime").getAsString());

        // The same list is used again after the edit, so row 0 is still the seeded task, and its
        // delete asks for confirmation first.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the backend and the on-screen list to drop the task, because neither
        // change is immediate after the confirm.
        waitUntil(() -> tasks(0).size() == 0);
        waitUntil(() -> !texts(list).contains("天府广场"));
    }

    /** The custom-task form, opened from the home tab's 发布任务 once it shows the city's fee title. */
    private Activity customTaskForm(String feeTitle) {
        allowLocation();
        MainActivity0 main = openTab(1);
        click(main, R.id.main0_publish);
        Activity publish = follow(main);
        clickText(publish, "定制任务");
        // The fee title appears after the form opens. With no fee set it reads 定制任务暂不收取发布费, and
        // with 500 fen it reads 发布费5元.
        waitUntil(() -> texts(publish.getWindow().getDecorView()).contains(feeTitle));
        return publish;
    }

    /** Both addresses through the map, 周一 and 周三, and the day time the picker offers. */
    private static void fillForm(Activity publish) {
        click(publish, R.id.location_family);
        chooseLocation(publish, "天府广场");
        click(publish, R.id.location_school);
        chooseLocation(publish, "实验小学");
        click(publish, R.id.m11_week_time);
        Dialog weeks = latestDialog();
        ((CheckBox) weeks.findViewById(R.id.week_1)).setChecked(true);
        ((CheckBox) weeks.findViewById(R.id.week_3)).setChecked(true);
        weeks.findViewById(R.id.enter).performClick();
        click(publish, R.id.m11_day_time);
        // The day-time picker is confirmed without changes, which gives the 8:00-9:00 that the
        // common-task test expects.
        latestDialog().findViewById(R.id.enter).performClick();
        idle(100);
    }

    private JsonArray tasks(int type) {
        // The backend answers this call with a bare list of task views, not an items/total page,
        // so getAsJsonArray applies. Page 1 with a limit of 10 holds every task these tests
        // create.
        return api("GET", "/Jobs?Page=1&Limit=10&type=" + type, token).getAsJsonArray();
    }
}
