package com.zy.cdx.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zy.cdx.AppTest;
import com.zy.cdx.R;
import com.zy.cdx.SplashActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Account jobs: helpers that reach the login screens from the launcher and set up accounts. */
abstract class AccountTest extends AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger(1000);

    /** The user allows what the screens ask for: camera, storage, location, calls. */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        return "1390000" + PHONES.incrementAndGet();
    }

    /** Launcher, consent (asked once), then the one-tap screen, as a user gets there. */
    static Activity oneTapScreen() {
        Activity splash = launch(SplashActivity.class, new Intent());
        idle(2100);
        if (latestDialog() != null && latestDialog().findViewById(R.id.btn_yes) != null) {
            latestDialog().findViewById(R.id.btn_yes).performClick();
        }
        return follow(splash);
    }

    /** From the one-tap screen through 其他方式登录/注册 to the password/code login. */
    static Activity loginScreen() {
        Activity oneTap = oneTapScreen();
        ((CheckBox) oneTap.findViewById(R.id.isAgreen)).setChecked(true);
        click(oneTap, R.id.login1_regist);
        return follow(oneTap);
    }

    /** Logs in with the password from the launcher and returns the screen the app routes to. */
    static Activity passwordLogin(String phone, String password) {
        Activity login = loginScreen();
        type(login, R.id.login1_phonenumber, phone);
        type(login, R.id.login1_password, password);
        click(login, R.id.login1_login);
        return follow(login);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A registered account (1 parent, 2 courier) with password "pw123456"; its token. */
    static String account(String phone, int type) {
        call("POST", "/Sms", "{smsType:2,phoneNumber:'" + phone + "'}", null);
        call("POST", type == 1 ? "/Users/patriarch" : "/Users/courier",
                "{phoneNumber:'" + phone + "',password:'pw123456',smsCode:'" + server.lastSmsCode(phone) + "'}", null);
        return call("POST", "/Users/login", "{phoneNumber:'" + phone + "',password:'pw123456'}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** An account whose profile is done (and, for a courier, its real name). */
    static String readyAccount(String phone, int type) {
        String token = account(phone, type);
        if (type == 1) {
            call("PUT", "/Users/patriarch", "{niceName:'小明妈妈',address:'家',schoolAddress:'学校',childAge:7}", token);
        } else {
            call("PUT", "/Users/courier", "{name:'王师傅',sex:1,age:30}", token);
            call("PUT", "/Users/courier/verify", "{trueName:'王强',idCard:'11010519900307123X'}", token);
        }
        return token;
    }

    /** One call to the backend stand-in, as the app makes it; the answer's envelope. */
    static JsonObject call(String method, String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(JsonParser.parseString(body).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
                return answer;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(100);
    }

    /** The camera the take-photo stand-in opened: writes a photo where it asked and answers OK. */
    static void takePhoto(Activity activity) {
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
