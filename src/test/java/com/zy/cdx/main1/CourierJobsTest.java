package com.zy.cdx.main1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.main1.main0.activity.M10OrderUpPicActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CourierJobsTest extends CourierTest {

    /** Job 46: accept, depart, pick-up photo, the recorded escort, arrival photo. */
    @Test
    public void runsAnOrderFromAcceptToArrival() {
        String order = bookedOrder();
        MainActivity1 home = home();
        waitUntil(() -> texts(home.findViewById(R.id.m1_message_root)).contains("您有1个预约待接受"));
        click(home, R.id.m1_message_look);
        M10OrderIngActivity ing = (M10OrderIngActivity) follow(home);
        TextView button = ing.findViewById(R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("接受订单"));
        locateAt(104.07, 30.66);
        idle(5000);
        click(ing, R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("我已出发,开始接送"));
        latestDialog().dismiss();
        click(ing, R.id.btn_status);
        waitUntil(() -> button.getText().toString().equals("拍照确认接到孩子"));
        assertEquals(104.07, server.lastPosition(order)[0], 1e-6);

        pictureThrough(ing);
        waitUntil(() -> ing.<TextView>findViewById(R.id.m1_order_title).getText().toString().equals("请护送孩子前往目的地"));
        speak();
        pictureThrough(ing);
        waitUntil(() -> button.getText().toString().equals("请等待家长确认订单"));
        JsonObject audios = call("GET", "/Audios?Page=1&Limit=10&OrderKeyId=" + order, parentToken, null).getAsJsonObject("data");
        assertEquals(1, audios.get("total").getAsInt());
    }

    /** The microphone: sound into the recording under way. */
    private static void speak() {
        for (File f : new File(Environment.getExternalStorageDirectory(), "Record/com.zy.cdx").listFiles()) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[512]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void pictureThrough(M10OrderIngActivity ing) {
        click(ing, R.id.btn_status);
        M10OrderUpPicActivity up = (M10OrderUpPicActivity) follow(ing);
        click(up, R.id.m_reset);
        takePhoto(up);
        waitUntil(() -> up.findViewById(R.id.m1order_loading).getVisibility() == View.GONE);
        click(up, R.id.m_enter);
        waitUntil(up::isFinishing);
        shadowOf(ing).receiveResult(up.getIntent(), shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
    }
}
