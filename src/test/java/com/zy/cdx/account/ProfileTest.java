/*
 * Covers the first profile each role fills after its first login, the real-name check, and later
 * edits of avatar and nickname. Each flow is driven through the forms and then read back from the
 * backend with the account's token. A GPS fix is simulated before every test for the screens that
 * read the location. Photos come from takePhoto, after the action sheet's 相机 item where a sheet
 * appears. realName, pickLocation, sheetItem and mine are shared steps, and MenuTest also uses
 * mine to reach the parent's 我的 tab.
 */
package com.zy.cdx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zy.cdx.R;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.utils.sp.SpUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** First profiles of both roles, the real-name check, avatar and name. */
public class ProfileTest extends AccountTest {

    /**
     * Puts a fixed GPS location, stamped with the current time, into the shadow LocationManager
     * before each test.
     */
    @Before
    public void locate() {
        Application app = RuntimeEnvironment.getApplication();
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
        // Type 1 logs in straight to the family info form.
        Activity form = passwordLogin(phone, "pw123456");

        click(form, R.id.main0_submit_family_portrait);
        sheetItem("相机");
        takePhoto(form);
        // The form is used again only once the latest dialog has closed after the photo.
        waitUntil(() -> !latestDialog().isShowing());
        type(form, R.id.m0_nickname, "豆豆妈");
        // With a nickname but no age the submit is refused, so the age is checked before the
        // schedule and addresses.
        click(form, R.id.info_submit_btn);
        assertEquals("请填写孩子年纪大小", toast());
        type(form, R.id.m0_age, "7");
        // Clicking b1 is stored as sex 0, as the backend read below shows.
        click(form, R.id.b1);
        // Ticking week_1 and week_3 is stored as 周一,周三; confirming the day-time dialog untouched
        // stores 8:00-9:00.
        click(form, R.id.m11_week_time);
        ((CheckBox) latestDialog().findViewById(R.id.week_1)).setChecked(true);
        ((CheckBox) latestDialog().findViewById(R.id.week_3)).setChecked(true);
        latestDialog().findViewById(R.id.enter).performClick();
        click(form, R.id.m11_day_time);
        latestDialog().findViewById(R.id.enter).performClick();
        // Both address rows go through the map picker and take its first nearby place.
        pickLocation(form, R.id.location_family);
        pickLocation(form, R.id.location_school);
        click(form, R.id.checkBox);

        click(form, R.id.info_submit_btn);
        // Success opens the parent home, marks the stored user as having its info, and stores the
        // avatar as a URL under the server's /files/.
        assertTrue(follow(form) instanceof MainActivity0);
        assertTrue(SpUserUtils.getUserInfo(form).isInfo());
        JsonObject me = call("GET", "/Users/patriarch/info?PatriarchKeyId=" + SpUserUtils.getUserInfo(form).getUid(), null, token)
                .getAsJsonObject("data");
        assertEquals("豆豆妈", me.get("nickName").getAsString());
        assertTrue(me.get("headImage").getAsString().startsWith(server.url() + "/files/"));
        assertEquals("周一,周三", me.get("weekTime").getAsString());
        assertEquals("8:00-9:00", me.get("dayTime").getAsString());
        assertEquals(7, me.get("age").getAsInt());
        assertEquals(0, me.get("sex").getAsInt());
        assertTrue(me.get("address").getAsString().length() > 0);
    }

    @Test
    public void courierFillsTheFirstProfileAndSkipsTheRealName() {
        String phone = newPhone();
        String token = account(phone, 2);
        Activity form = passwordLogin(phone, "pw123456");
        // The name field is emptied first, so the blank-name check fires.
        type(form, R.id.submit_work_name, "");
        click(form, R.id.info_submit_btn);
        assertEquals("请填写姓名", toast());
        type(form, R.id.submit_work_name, "李师傅");
        type(form, R.id.submit_work_age, "35");
        click(form, R.id.b1);
        click(form, R.id.main0_submit_family_portrait);
        sheetItem("相机");
        takePhoto(form);
        waitUntil(() -> !latestDialog().isShowing());

        // Submit moves on to the real-name check; skipping it and handing back to the form takes
        // the courier to the courier home.
        click(form, R.id.info_submit_btn);
        Activity realName = follow(form);
        assertTrue(realName instanceof M0RealNameActivity);
        click(realName, R.id.main1_info_jump);
        returnTo(form, realName);
        assertTrue(follow(form) instanceof MainActivity1);
        JsonObject me = call("GET", "/Users/courier/info?CourierKeyId=" + SpUserUtils.getUserInfo(form).getUid(), null, token)
                .getAsJsonObject("data");
        assertEquals("李师傅", me.get("nickName").getAsString());
        assertEquals(0, me.get("sex").getAsInt());
        assertEquals(35, me.get("age").getAsInt());
        assertTrue(me.get("headImage").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void courierWithoutRealNameIsSentToTheCheck() {
        String phone = newPhone();
        String token = account(phone, 2);
        // A courier with a profile but no real name is sent to the check at login.
        call("PUT", "/Users/courier", "{name:'王师傅',sex:1,age:30}", token);
        Activity check = passwordLogin(phone, "pw123456");
        assertTrue(check instanceof M0RealNameActivity);
        // Without a selfie the check refuses to go on.
        click(check, R.id.info_submit_btn);
        assertEquals("请点击头像对自己拍照，然后开始验证", toast());
        click(check, R.id.head_icon);
        takePhoto(check);
        realName(check, "王强", "11010519900307123X");
        // A passed check opens the courier home, marks the stored user real-named, and the backend
        // keeps the given name as trueName.
        assertTrue(follow(check) instanceof MainActivity1);
        assertTrue(SpUserUtils.getUserInfo(check).isRealName());
        JsonObject me = call("GET", "/Users/info?UserKeyId=" + SpUserUtils.getUserInfo(check).getUid(), null, token).getAsJsonObject("data");
        assertEquals("王强", me.get("trueName").getAsString());
        assertTrue(me.get("headImage").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void parentPassesTheRealNameCheckFromTheMinePage() {
        String phone = newPhone();
        String token = readyAccount(phone, 1);
        Activity main = mine(passwordLogin(phone, "pw123456"));
        // A parent starts unverified; passing the check from the 我的 tab ends it with RESULT_OK.
        assertTrue(texts(main.findViewById(R.id.realname)).contains("未实名"));
        click(main, R.id.realname);
        Activity check = follow(main);
        click(check, R.id.head_icon);
        takePhoto(check);
        realName(check, "张丽", "110105199003071246");
        waitUntil(check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(SpUserUtils.getUserInfo(main).isRealName());
        assertEquals("张丽", call("GET", "/Users/info?UserKeyId=" + SpUserUtils.getUserInfo(main).getUid(), null, token)
                .getAsJsonObject("data").get("trueName").getAsString());
    }

    @Test
    public void parentChangesAvatarAndNickname() {
        String phone = newPhone();
        String token = readyAccount(phone, 1);
        Activity main = mine(passwordLogin(phone, "pw123456"));
        click(main, R.id.head_img);
        Activity edit = follow(main);
        // The edit form opens with the current nickname.
        assertEquals("小明妈妈", ((TextView) edit.findViewById(R.id.submit_work_name)).getText().toString());
        type(edit, R.id.submit_work_name, "");
        // The avatar is checked first: with no new photo and a blank name the avatar prompt shows,
        // and the nickname prompt only comes once a photo is taken.
        click(edit, R.id.info_submit_btn);
        assertEquals("请点击头像设置头像", toast());
        click(edit, R.id.head_icon);
        sheetItem("相机");
        takePhoto(edit);
        waitUntil(() -> !latestDialog().isShowing());
        click(edit, R.id.info_submit_btn);
        assertEquals("请输入昵称", toast());
        type(edit, R.id.submit_work_name, "豆豆爸");
        click(edit, R.id.info_submit_btn);
        // Saving closes the edit screen; after it is handed back, the 我的 tab shows the new name.
        waitUntil(edit::isFinishing);
        returnTo(main, edit);
        assertTrue(texts(main.findViewById(R.id.nick_name)).contains("豆豆爸"));
        JsonObject me = call("GET", "/Users/info?UserKeyId=" + SpUserUtils.getUserInfo(main).getUid(), null, token).getAsJsonObject("data");
        assertEquals("豆豆爸", me.get("nickName").getAsString());
        assertTrue(me.get("headImage").getAsString().startsWith(server.url() + "/files/"));
    }

    /** The parent's 我的 tab. */
    static Activity mine(Activity main) {
        assertTrue(main instanceof MainActivity0);
        // Returns the same activity, now on its 我的 tab.
        click(main, R.id.main0_radio_button3);
        return main;
    }

    /** Once the selfie is up: 提交, then the name and ID card on the check screen, first a short number. */
    private static void realName(Activity check, String name, String idCard) {
        waitUntil(() -> !latestDialog().isShowing());
        click(check, R.id.info_submit_btn);
        // The name and ID number go on a screen that the check starts.
        Activity home = follow(check);
        type(home, R.id.real_name, name);
        // A ten-digit number is refused with the 18-digit prompt before the full number is sent.
        type(home, R.id.idcard_num, "1101051990");
        click(home, R.id.real_name_submit);
        assertEquals("请输入18位身份证号", toast());
        type(home, R.id.idcard_num, idCard);
        click(home, R.id.real_name_submit);
        // An accepted submit finishes the name screen without waiting.
        assertTrue(home.isFinishing());
    }

    /** Opens the location picker from the form, waits for the places near here and sends the first. */
    private static void pickLocation(Activity form, int row) {
        click(form, row);
        Activity map = follow(form);
        ViewGroup places = map.findViewById(R.id.recyclerview);
        // Rows appear only once the nearby places have loaded.
        waitUntil(() -> places.getChildCount() > 0);
        click(map, R.id.bt_send);
        // Hands the picker's result back to the form.
        returnTo(form, map);
    }

    /**
     * Clicks every row of the latest dialog's action sheet whose text starts with the given text,
     * so several rows if several match, then idles 100 ms.
     */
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
