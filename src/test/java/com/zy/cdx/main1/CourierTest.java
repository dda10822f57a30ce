/*
 * Base class for courier-side app tests. It builds real accounts and orders by calling the test
 * backend's HTTP API the way the app would, then drives screens under Robolectric. Two @Before
 * methods prepare each test: one registers, completes and stores a courier and signs it in to
 * chat; the other stops any leftover recording, grants permissions and makes the image-capture
 * intent resolve. Every request here goes through call with a body from map, and register and
 * login feed signInCourier and parent. bookedOrder chains parent, address, reservation and order
 * calls, so it needs courier to be set first; the shared PHONES counter also sets homeLon.
 */
package com.zy.cdx.main1;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.zlw.main.recorderlib.RecordManager;
import com.zy.cdx.AppTest;
import com.zy.cdx.SplashActivity;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.viewmodel.login.LoginViewModel;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A courier (and, where an order needs one, a parent) set up through the backend's HTTP API. */
public abstract class CourierTest extends AppTest {

    /**
     * Phone counter shared by all tests, seeded from the clock so separate runs start at different
     * numbers. Example: if System.nanoTime() % 1000000 is 1234, the seed is 13800000000 + 123400 =
     * 13800123400, and the first registration uses 13800123401. Neighbouring seeds lie 100 apart,
     * so runs that each register fewer than 100 users do not reuse each other's numbers.
     */
    private static final AtomicLong PHONES = new AtomicLong(13800000000L + System.nanoTime() % 1000000 * 100);
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * The courier signed in by signInCourier, taken from the user-type switch response rather than
     * its first login; bookedOrder and travel use its token and key id.
     */
    protected LoginResult courier;
    /**
     * Token of the parent made by the latest bookedOrder; it stays null until that has run.
     */
    protected String parentToken;
    /** The longitude of the last parent's home (latitude 30.66). */
    protected double homeLon;

    /** Calls the backend as a client would; returns the {code, message, data} envelope, failing unless code is 0. */
    protected static JsonObject call(String method, String path, String token, Object body) {
        // Callers pass null for GET, giving OkHttp a request without a body; other bodies are
        // serialized by Gson, which writes the JsonObject from map as plain JSON.
        RequestBody json = body == null ? null : RequestBody.create(MediaType.get("application/json"), new Gson().toJson(body));
        // The path may carry a query string, as the list calls below do.
        Request.Builder request = new Request.Builder().url(server.url() + path).method(method, json);
        // register and login pass no token because no session exists yet; the backend reads the
        // session from this header.
        if (token != null) {
            request.header("token", token);
        }
        // try-with-resources closes the response once its body has been read.
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = new Gson().fromJson(response.body().string(), JsonObject.class);
            // Any non-zero code fails the test here, with the path and the whole envelope in the
            // message, so callers read "data" without checking.
            if (envelope.get("code").getAsInt() != 0) {
                throw new AssertionError(path + ": " + envelope);
            }
            return envelope;
        } catch (IOException e) {
            // Transport failures are rethrown unchecked, so helpers and tests need not declare
            // IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a JSON object from alternating key/value arguments; for example, map("smsType", 2,
     * "phoneNumber", p) gives {"smsType":2,"phoneNumber":p}. Keys must be Strings in even
     * positions and the count must be even. Values go through toJsonTree, so double[] and String[]
     * become JSON arrays.
     */
    protected static Object map(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Registers a user of the type and logs in; returns the login. */
    protected static LoginResult register(int type) {
        // Each registration takes a fresh number from the shared counter.
        String phone = String.valueOf(PHONES.incrementAndGet());
        // The SMS request must come first, because the registration below reads the code the
        // server recorded for this phone.
        call("POST", "/Sms", null, map("smsType", 2, "phoneNumber", phone));
        // Type 1 registers a parent; any other type registers a courier. The fixed password is
        // what login sends.
        call("POST", type == 1 ? "/Users/patriarch" : "/Users/courier", null,
                map("phoneNumber", phone, "password", "pw123456", "smsCode", server.lastSmsCode(phone)));
        return login(phone, type);
    }

    protected static LoginResult login(String phone, int type) {
        // deviceType 0 and the requested userType; the "data" object is mapped straight onto
        // LoginResult.
        JsonObject data = call("POST", "/Users/login", null,
                map("phoneNumber", phone, "password", "pw123456", "deviceType", 0, "userType", type)).getAsJsonObject("data");
        return new Gson().fromJson(data, LoginResult.class);
    }

    /** A parent with two addresses booking this courier; returns the new order's key. */
    protected String bookedOrder() {
        LoginResult p = parent("李妈妈", false);
        // Two addresses: i = 0 at 104.06, 30.65 and i = 1 at 104.08, 30.66, both in the same city.
        for (int i = 0; i < 2; i++) {
            call("POST", "/Addresses", p.getToken(), map("patriarchName", "李", "childName", "小李", "phoneNumber", "13900000000",
                    "relation", "父亲", "address", i == 0 ? "天府广场" : "实验小学", "longitude", 104.06 + i * 0.02,
                    "latitude", 30.65 + i * 0.01, "defaulted", false, "note", "", "city", "成都市"));
        }
        // The first listed address becomes the reservation's start and the second its end.
        JsonArray list = call("GET", "/Addresses?page=1&limit=10", p.getToken(), null).getAsJsonObject("data").getAsJsonArray("items");
        // The start time is one hour ahead, in epoch seconds sent as a string; the envelope's data
        // is the new reservation's key.
        String reservation = call("POST", "/Reservations", p.getToken(), map("startAddressKeyId", key(list, 0), "endAddressKeyId", key(list, 1),
                "startTimestamp", String.valueOf(System.currentTimeMillis() / 1000 + 3600), "courierKeyId", courier.getUserKeyId()))
                .get("data").getAsString();
        call("POST", "/Orders", p.getToken(), map("reservationKeyId", reservation, "courierKeyId", courier.getUserKeyId()));
        // Kept so that tests can act as this parent afterwards.
        parentToken = p.getToken();
        // This parent was created above and has placed only this order, so the first item of its
        // first page is the order just made.
        return key(call("GET", "/Orders?Page=1&Limit=10", p.getToken(), null).getAsJsonObject("data").getAsJsonArray("items"), 0);
    }

    /** A parent with a finished profile, public to all couriers or not; homes lie 0.1° of longitude apart. */
    protected LoginResult parent(String name, boolean isPublic) {
        // Type 1, so a parent account.
        LoginResult p = register(1);
        // Home longitude from the counter that register just advanced. Example: counter
        // 13800123401 gives 13800123401 % 200 = 1, so 100.1. Values run from 100.0 to 119.9 and
        // wrap every 200 numbers. Any registration in between, a courier's included, moves the
        // next home by a further 0.1.
        homeLon = 100 + PHONES.get() % 200 * 0.1;
        // Points are [longitude, latitude]; the school lies 0.02 east and 0.01 north of the home.
        call("PUT", "/Users/patriarch", p.getToken(), map("userKeyId", p.getUserKeyId(), "niceName", name, "sex", 0, "childSex", 1,
                "childAge", 8, "address", "天府广场", "schoolAddress", "实验小学", "addressPoint", new double[]{homeLon, 30.66},
                "schoolPoint", new double[]{homeLon + 0.02, 30.67}, "isPublicInfo", isPublic, "City", "成都市", "dayTime", "8:00-9:00",
                "weekTime", new String[]{"周一"}));
        return p;
    }

    private static String key(JsonArray items, int i) {
        // Fails with an index error if the list has fewer than i + 1 items.
        return items.get(i).getAsJsonObject().get("keyId").getAsString();
    }

    /** Grants location and puts the device at this point, as the GPS would report it. */
    protected static void locateAt(double longitude, double latitude) {
        // Both location permissions are granted before the fix is set, so the app's permission
        // checks pass when it asks for a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager returns this fix as the last known GPS location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A courier with profile and real name done, stored as the app's login stores it, signed in to chat. */
    @Before
    public void signInCourier() {
        LoginResult r = register(2);
        // The profile, and then the real-name verification on the next call, make the courier
        // complete before it is stored.
        call("PUT", "/Users/courier", r.getToken(), map("userKeyId", r.getUserKeyId(), "name", "王师傅", "sex", 1, "age", 30));
        call("PUT", "/Users/courier/verify", r.getToken(), map("idCard", "110101199001011234", "trueName", "王小明"));
        // Switching to user type 2 returns a fresh login; that login, not r, becomes courier and
        // is what the app stores.
        JsonObject data = call("PUT", "/Users/usertype", r.getToken(), map("userType", 2)).getAsJsonObject("data");
        courier = new Gson().fromJson(data, LoginResult.class);
        // Stored through the app's own view model, so the app finds a logged-in courier when it
        // starts; both extra arguments are empty strings.
        new LoginViewModel(RuntimeEnvironment.getApplication()).setLoginResultSp(RuntimeEnvironment.getApplication(), courier, "", "");
        try {
            // The chat id is "jsb" plus the courier's key, the same form the parent tests expect
            // in chat intents. The checked exception from account creation is wrapped.
            EMClient.getInstance().createAccount("jsb" + courier.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Logs in with a null callback; the result is not awaited.
        EMClient.getInstance().login("jsb" + courier.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", null);
    }

    /** Starts the app; Splash routes the stored courier to the courier's home. */
    protected static MainActivity1 home() {
        Activity splash = launch(SplashActivity.class, new Intent());
        // Idles 2100 before following the activity that Splash started.
        idle(2100);
        // The cast fails if Splash routed the stored login anywhere other than MainActivity1.
        return (MainActivity1) follow(splash);
    }

    /** The camera app: the screen's capture intent resolves, and its answer is a small PNG at the asked-for uri. */
    protected static void takePhoto(Activity screen) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Precondition: the screen has already started the capture for a result. Reading that
        // request also takes it off the shadow's queue.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Uri uri = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is registered as the content of the uri the screen passed in EXTRA_OUTPUT.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The answer is RESULT_OK with an empty intent, so the screen must read the photo from its
        // own uri, as it would from a real camera.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        idle(100);
    }

    @Before
    public void grantPermissionsAndInstallCamera() {
        // The listener is cleared before stop, so stopping does not call back into the old screen.
        RecordManager.getInstance().setRecordResultListener(null); // a recording left by an earlier test's screen
        RecordManager.getInstance().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera activity is registered for the capture intent, so a screen that looks for an
        // app to handle it finds one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The view of the courier home's fragment of this type (the tabs share some ids). */
    protected static View tab(MainActivity1 home, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the type; that view is null if the
        // fragment has not created one. Throws AssertionError if no such fragment is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list row showing this text. */
    protected static View row(RecyclerView list, String text) {
        // Waits until the whole list shows the text, then returns the first child that holds it
        // itself. It fails if the text only appears split across children.
        waitUntil(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    protected static String next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next launch, or null once none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The courier moves the order on through these statuses (with a position), as the app would send them. */
    protected void travel(String order, int... statuses) {
        // Statuses are sent one PUT at a time, in the order given, each at the fixed position
        // 104.06, 30.65. A rejected step fails in call and stops the rest.
        for (int status : statuses) {
            call("PUT", "/Orders/travel", courier.getToken(), map("OrderKeyId", order, "travelStatus", status, "longitude", 104.06, "latitude", 30.65));
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
