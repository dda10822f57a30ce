package com.zy.cdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.viewmodel.login.LoginViewModel;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A new parent for each test who has signed up and filled in the profile, stored on the device as the app's login
 * stores it, so SplashActivity routes to MainActivity0. The other side (couriers, orders on the
 * way) is set up through the backend's HTTP API. A tall screen lays out every row of the lists.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class ParentAppTest extends AppTest {

    /** Phone numbers from a random start, so they stay apart from other tests' in the shared backend. */
    private static final AtomicInteger PHONES = new AtomicInteger(new Random().nextInt(50_000_000));

    /** The stored parent: token and user key. */
    protected String token, me;
    @Before
    public void signInParent() {
        String phone = newPhone();
        register(phone, 1);
        api("PUT", "/Users/patriarch", loginAs(phone).get("token").getAsString(), "niceName", "小明妈妈", "sex", 0,
                "childSex", 1, "childAge", 8, "address", "天府广场", "schoolAddress", "实验小学",
                "addressPoint", new double[]{104.06, 30.66}, "schoolPoint", new double[]{104.07, 30.67},
                "isPublicInfo", false, "City", "成都市", "dayTime", "8:00-9:00", "weekTime", new String[]{"周一"});
        LoginResult login = new Gson().fromJson(loginAs(phone), LoginResult.class);
        token = login.getToken();
        me = login.getUserKeyId();
        Application app = RuntimeEnvironment.getApplication();
        new LoginViewModel(app).setLoginResultSp(app, login, phone, "123456");
        try {
            EMClient.getInstance().createAccount("jsb" + me, "CHAT_ACCOUNT_PASSWORD");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        EMClient.getInstance().login("jsb" + me, "CHAT_ACCOUNT_PASSWORD", null);
    }

    /** Opens the app as the parent does: the launcher routes to MainActivity0, on the given tab (1-based). */
    protected MainActivity0 openTab(int tab) {
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(2100);
        MainActivity0 main = (MainActivity0) follow(splash);
        main.setSelectTab(tab);
        idle(300);
        return main;
    }

    /** A courier with a real name and a posting at the given point; returns {token, key}. */
    protected static String[] courier(double lon, double lat) {
        return courier("王大力", lon, lat);
    }

    protected static String[] courier(String name, double lon, double lat) {
        String phone = newPhone();
        register(phone, 2);
        String t = loginAs(phone).get("token").getAsString();
        api("PUT", "/Users/courier", t, "name", name, "sex", 1, "age", 35);
        api("PUT", "/Users/courier/verify", t, "idCard", "510104198801010011", "trueName", name);
        api("POST", "/Reservations/work", t, "longitude", lon, "latitude", lat, "address", "春熙路", "distance", 5000,
                "vehicle", 2, "longTerm", true, "note", "", "dayTime", "8:00-9:00", "weekTime", new String[]{"周一"}, "city", "成都市");
        return new String[]{t, loginAs(phone).get("userKeyId").getAsString()};
    }

    /** An address of the parent's; returns its key. */
    protected String address(String text, double lon, double lat) {
        return api("POST", "/Addresses", token, "patriarchName", "小明妈妈", "childName", "小明", "phoneNumber", "13900000000",
                "relation", "母子", "address", text, "longitude", lon, "latitude", lat, "defaulted", false, "note", "", "city", "成都市")
                .getAsString();
    }

    /** An order booked with the courier and moved by the courier to travelStatus (0-4); returns its key. */
    protected String order(String[] courier, int travelStatus) {
        String reservation = api("POST", "/Reservations", token, "startAddressKeyId", address("天府广场", 104.06, 30.66),
                "endAddressKeyId", address("实验小学", 104.07, 30.67), "startTimestamp", "1900000000", "courierKeyId", courier[1])
                .getAsString();
        api("POST", "/Orders", token, "reservationKeyId", reservation, "courierKeyId", courier[1]);
        String key = detail(null).get("keyId").getAsString();
        for (int s = 1; s <= travelStatus; s++) {
            travel(courier, key, s);
        }
        return key;
    }

    /** The courier moves the order on to travelStatus 1-4, last seen at 104.065, 30.665. */
    protected static void travel(String[] courier, String order, int travelStatus) {
        if (travelStatus < 4) {
            api("PUT", "/Orders/travel", courier[0], "OrderKeyId", order, "travelStatus", travelStatus, "longitude", 104.065, "latitude", 30.665);
        } else {
            api("PUT", "/Orders/travel/complete", courier[0], "orderKeyId", order, "completeImage", "", "longitude", 104.07, "latitude", 30.67);
        }
    }

    /** The order as the parent's backend holds it; null for the newest. */
    protected JsonObject detail(String order) {
        return order == null ? api("GET", "/Orders?Page=1&Limit=1", token).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject()
                : api("GET", "/Orders/detail?OrderKeyId=" + order, token).getAsJsonObject();
    }

    protected static String newPhone() {
        return "137" + String.format("%08d", PHONES.incrementAndGet());
    }

    private static void register(String phone, int type) {
        api("POST", "/Sms", null, "smsType", 2, "phoneNumber", phone);
        api("POST", type == 1 ? "/Users/patriarch" : "/Users/courier", null, "phoneNumber", phone, "password", "123456",
                "smsCode", server.lastSmsCode(phone));
    }

    private static JsonObject loginAs(String phone) {
        return api("POST", "/Users/login", null, "phoneNumber", phone, "password", "123456", "deviceType", 0).getAsJsonObject();
    }

    /** One backend call; fails unless it answers code 0, and returns its data. */
    protected static JsonElement api(String method, String path, String token, Object... kv) {
        JsonObject answer = call(method, path, token, kv);
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    /** A multipart upload of a small file as the part "file"; returns the answer's data. */
    protected static JsonElement upload(String path, String token, String filename) {
        String head = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n\r\n";
        JsonObject answer = call("POST", path, token, head + "ID3 data\r\n--b--\r\n");
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    protected static JsonObject call(String method, String path, String token, Object... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (kv.length == 1) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(((String) kv[0]).getBytes(StandardCharsets.UTF_8));
                }
            } else if (kv.length > 0) {
                JsonObject body = new JsonObject();
                for (int i = 0; i < kv.length; i += 2) {
                    body.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The device knows where it is (104.06, 30.66) and the app may locate it. */
    protected static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(104.06);
        here.setLatitude(30.66);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** ChooseLocation, opened by the host: the user searches the place, taps the hit and confirms it. */
    protected static void chooseLocation(Activity host, String place) {
        Activity chooser = follow(host);
        click(chooser, R.id.iv_search);
        type(chooser, R.id.et_search, place);
        RecyclerView hits = chooser.findViewById(R.id.search_fragment).findViewById(R.id.recyclerview);
        waitUntil(() -> hits.getChildCount() > 0);
        hits.getChildAt(0).performClick();
        idle(300);
        click(chooser, R.id.bt_send);
        shadowOf(host).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle(100);
    }

    /** The latest shown dialog of that type. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                last = type.cast(dialog);
            }
        }
        return last;
    }

    /** The first visible view under root whose text contains the given text. */
    protected static TextView textView(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a visible view under the activity shows the text, then clicks it. */
    protected static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> textView(root, text) != null);
        assertTrue(textView(root, text).performClick());
        idle(100);
    }
}
