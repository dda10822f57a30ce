package com.zy.cdx.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.zy.cdx.AppTest;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.viewmodel.login.LoginViewModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A parent and a courier registered through the backend's HTTP API, and signing in as either. */
public abstract class ChatAppTest extends AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new IdentityHashMap<>();
    protected final Application app = RuntimeEnvironment.getApplication();

    /** An account of the backend stand-in, as its login answered. */
    protected static class Account {
        String phone, token;
        LoginResult login;

        String uid() {
            return login.getUserKeyId();
        }

        String chatId() {
            return "jsb" + login.getUserKeyId();
        }
    }

    @Before
    public void clearControllers() {
        CONTROLLERS.clear();
    }

    /** A parent with a finished profile (home and school in Chengdu), not public. */
    protected Account parent(String name) {
        Account a = register(1);
        call("PUT", "/Users/patriarch", a, "{niceName:'" + name + "',sex:1,childSex:0,childAge:8,address:'锦里小区',"
                + "schoolAddress:'实验小学',addressPoint:[104.06,30.66],schoolPoint:[104.08,30.67],City:'成都市',"
                + "dayTime:'8:00-9:00',weekTime:['周一','周三'],isPublicInfo:false}");
        return login(a);
    }

    /** A courier with a finished profile and real name, and one work offer. */
    protected Account courier(String name) {
        return courier(name, true);
    }

    protected Account courier(String name, boolean realName) {
        Account a = register(2);
        call("PUT", "/Users/courier", a, "{name:'" + name + "',sex:0,age:30}");
        if (realName) {
            call("PUT", "/Users/courier/verify", a, "{idCard:'510100199001010000',trueName:'" + name + "'}");
        }
        call("POST", "/Reservations/work", a, "{longitude:104.07,latitude:30.66,address:'天府广场',distance:5000,"
                + "vehicle:0,longTerm:true,note:'准时',dayTime:'8:00-9:00',weekTime:['周一'],city:'成都市'}");
        return login(a);
    }

    private Account register(int type) {
        Account a = new Account();
        a.phone = "139" + String.format("%08d", System.nanoTime() % 10000000 * 10 + PHONES.incrementAndGet() % 10);
        call("POST", "/Sms", null, "{smsType:2,phoneNumber:'" + a.phone + "'}");
        call("POST", type == 1 ? "/Users/patriarch" : "/Users/courier", null, "{phoneNumber:'" + a.phone
                + "',password:'pw123456',smsCode:'" + server.lastSmsCode(a.phone) + "'}");
        return login(a);
    }

    private Account login(Account a) {
        JsonObject data = call("POST", "/Users/login", null, "{phoneNumber:'" + a.phone + "',password:'pw123456',deviceType:0}")
                .getAsJsonObject("data");
        a.login = new Gson().fromJson(data, LoginResult.class);
        a.token = a.login.getToken();
        return a;
    }

    /** Stores the login as LoginViewModel does and logs into chat as LoginTask does. */
    protected void signIn(Account a) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the last account's screens started is no concern of the next one
        }
        new LoginViewModel(app).setLoginResultSp(app, a.login, a.phone, "pw123456");
        EMClient.getInstance().logout(true);
        try {
            EMClient.getInstance().createAccount(a.chatId(), "CHAT_ACCOUNT_PASSWORD");
        } catch (HyphenateException e) {
            // made on an earlier sign-in
        }
        EMClient.getInstance().login(a.chatId(), "CHAT_ACCOUNT_PASSWORD", null);
    }

    /** The chat with peer, as a list row or a card opens it. */
    protected static M1ChatUiActivity openChat(Account peer) {
        return start(M1ChatUiActivity.class, intent(M1ChatUiActivity.class).putExtra("uid", peer.chatId()));
    }

    /** Grants location and puts the device at the point, for the location client stand-in. */
    protected void locateAt(double longitude, double latitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(longitude);
        here.setLatitude(latitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** One backend call with the account's token; the body is lenient JSON. Answers the envelope. */
    protected static JsonObject call(String method, String path, Account as, String json) {
        Request.Builder b = new Request.Builder().url(server.url() + path);
        if (as != null) {
            b.header("token", as.token);
        }
        RequestBody body = json == null ? null
                : RequestBody.create(MediaType.get("application/json"), JsonParser.parseString(json).toString());
        try (okhttp3.Response r = HTTP.newCall(b.method(method, body).build()).execute()) {
            JsonObject out = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(out.toString(), 0, out.get("code").getAsInt());
            return out;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The signed-in account's messages with peer, oldest first. */
    protected static List<EMMessage> messages(String peer) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(peer);
        return c == null ? java.util.Collections.emptyList() : c.getAllMessages();
    }

    protected static String event(EMMessage m) {
        return m.getType() == EMMessage.Type.CUSTOM ? ((EMCustomMessageBody) m.getBody()).event() : m.getType().name();
    }

    protected static String param(EMMessage m, String key) {
        return ((EMCustomMessageBody) m.getBody()).getParams().get(key);
    }

    /** The texts of every row, the list laid out tall enough to hold them all. */
    protected static String all(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    /** The row that shows the text. */
    protected static View row(RecyclerView list, String text) {
        all(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Brings the activity up as the system would, keeping its controller to end it later. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle(100);
        return controller.get();
    }

    /** Waits for the activity the screen starts next, of the type, and brings it up. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    /** Hands the result the finished activity set to the one that started it, and ends the finished one. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        close(from);
    }

    /** Finishes the activity and takes it through to destroyed, as the system would. */
    protected static void close(Activity activity) {
        activity.finish();
        ActivityController<?> controller = CONTROLLERS.remove(activity);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        idle(100);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
