/*
 * Base for Robolectric tests that drive the app's screens against a local HTTP server. startServer
 * starts one BackendServer per JVM and points the cdx.server property at it, which QiniuUpFile
 * uses as its host. Before each test, resetSingletons clears static clients and EMClient and
 * routes Retrofit callbacks to the main looper. The helpers launch activities, follow started
 * intents, click, type and read visible text, advancing the main looper so queued work and network
 * callbacks run between steps.
 */
package com.zy.cdx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import sun.misc.Unsafe;

/** Runs the app under Robolectric against the backend stand-in, as a user would drive it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // server is static, so it survives across test classes in the same JVM and the backend
        // starts only once.
        if (server == null) {
            server = BackendServer.start(0);
        }
        // The property is set for every test class, so it names the running server even when that
        // server came from an earlier class.
        System.setProperty("cdx.server", server.url());
    }

    /** Singletons that outlive Robolectric's per-test application. */
    @Before
    public void resetSingletons() throws Exception {
        // Each named class must declare a static field called instance, or getDeclaredField throws
        // and every test fails during setup. Passing null as the target works only because the
        // field is static.
        for (String name : new String[]{"com.zy.cdx.net.util.HttpClientManager", "com.zy.cdx.db.DbManager"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // RetrofitClient's shared OkHttpClient is cleared the same way, by nulling its static
        // field.
        Field client = Class.forName("com.zy.cdx.net.util.RetrofitClient").getDeclaredField("okHttpClient");
        client.setAccessible(true);
        client.set(null, null);
        EMClient.reset();
        // On Android, Retrofit hands enqueue callbacks to the main thread; on the JVM it calls them
        // on OkHttp's thread. The screens' own Retrofit clients touch views from those callbacks.
        Field executor = Class.forName("retrofit2.Platform").getDeclaredField("callbackExecutor");
        // Unsafe writes the new executor directly at the static field's base and offset, without
        // calling setAccessible on the Retrofit field.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Handler main = new Handler(Looper.getMainLooper());
        // main::post queues each callback on the main looper, so callbacks run only when idle
        // advances it. The cast gives the method reference Executor as its type.
        unsafe.putObject(unsafe.staticFieldBase(executor), unsafe.staticFieldOffset(executor), (Executor) main::post);
    }

    /** Runs the main looper, letting background calls land, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // 15 seconds in nanoseconds. nanoTime is unaffected by changes to the wall clock.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            idle(50);
        }
    }

    protected static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs every task that
        // falls due, including delayed messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            // The short real sleep gives OkHttp's background threads time to finish and post their
            // results before the next round.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, and
        // the idle then runs work posted during start-up.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** Waits for the activity `from` starts next and brings it up. */
    protected static Activity follow(Activity from) {
        // A one-element array lets the lambda store the intent it finds, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to follow consumes
        // exactly one started activity.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The started intent must name an explicit component; an implicit intent has a null
            // getComponent, and this line throws NullPointerException.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener synchronously, and the idle lets anything it posted run.
        // An id missing from the layout gives null and a NullPointerException.
        view.performClick();
        idle(100);
    }

    /**
     * Unlike click, no looper time passes here, so work the text change posts runs at the next
     * idle.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Dialog latestDialog() {
        // Returns the most recently shown dialog, or null when none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text under the view, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree, because the recursion stops here before
        // visiting any children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts count too, since both are TextViews; a visible layout holding "A"
        // then "B" yields "A | B | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
