package com.zy.cdx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.zy.cdx.R;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.utils.sp.SpUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9-11 and 15: first profiles of both roles, the real-name check, avatar and name. */
public class ProfileTest extends AccountTest {

    @Before
    public void grantAndLocate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.6586);
        here.setLongitude(104.0647);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void parentFillsTheFirstProfile() {
        String phone = newPhone();
        String token = account(phone, 1);
        Activity form = passwordLogin(phone, "pw123456");

        click(form, R.id.main0_submit_family_portrait);
        sheetItem("相机");
        takePhoto(form);
        waitUntil(() -> !latestDialog().isShowing());
        type(form, R.id.m0_nickname, "豆豆妈");
        click(form, R.id.info_submit_btn);
        assertEquals("请填写孩子年纪大小", toast());
        type(form, R.id.m0_age, "7");
        click(form, R.id.b2);
        click(form, R.id.m11_week_time);
        ((CheckBox) latestDialog().findViewById(R.id.week_1)).setChecked(true);
        ((CheckBox) latestDialog().findViewById(R.id.week_3)).setChecked(true);
        latestDialog().findViewById(R.id.enter).performClick();
        click(form, R.id.m11_day_time);
        latestDialog().findViewById(R.id.enter).performClick();
        pickLocation(form, R.id.location_family);
        pickLocation(form, R.id.location_school);
        click(form, R.id.checkBox);

        click(form, R.id.info_submit_btn);
        assertTrue(follow(form) instanceof MainActivity0);
        assertTrue(SpUserUtils.getUserInfo(form).isInfo());
        JsonObject me = call("GET", "/Users/patriarch/info?PatriarchKeyId=" + SpUserUtils.getUserInfo(form).getUid(), null, token)
                .getAsJsonObject("data");
        assertEquals("豆豆妈", me.get("nickName").getAsString());
        assertTrue(me.get("headImage").getAsString().startsWith(server.url() + "/files/"));
        assertEquals("周一,周三", me.get("weekTime").getAsString());
        assertEquals("8:00-9:00", me.get("dayTime").getAsString());
        assertEquals(7, me.get("age").getAsInt());
        assertTrue(me.get("address").getAsString().length() > 0);
    }

    /** Opens the location picker from the form, waits for the places near here and sends the first. */
    private static void pickLocation(Activity form, int row) {
        click(form, row);
        Activity map = follow(form);
        ViewGroup places = map.findViewById(R.id.recyclerview);
        waitUntil(() -> places.getChildCount() > 0);
        click(map, R.id.bt_send);
        returnTo(form, map);
    }

    private static void sheetItem(String text) {
        ViewGroup items = latestDialog().findViewById(R.id.sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).startsWith(text)) {
                items.getChildAt(i).performClick();
            }
        }
        idle(100);
    }
}
