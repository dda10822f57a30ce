/*
 * Launches the app from SplashActivity and records each screen a user would reach. For up to 60
 * steps it checks whether the current activity started another; if so it launches that one.
 * Otherwise it accepts the newest unseen dialog. show prints each screen's texts and writes a
 * numbered PNG; native graphics mode lets view.draw produce real pixels.
 */
package com.zy.cdx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app at its launcher activity against the backend stand-in, follows each screen it
 * opens, prints the screen's texts and writes its screenshot under target/screens/. A dialog with
 * an agree button is accepted, as a first-time user would. Run it alone (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    /**
     * Counts recorded screens, so printed headings and file names follow the order seen.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Activity activity = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        Dialog shown = null;
        // Never stops early: 60 steps of 500 ms give about 30 s of app time.
        for (int step = 0; step < 60; step++) {
            idle(500);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Robolectric records started intents without running them, so each one is
                // launched here by its component class.
                activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                idle(1000);
                show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
                continue;
            }
            Dialog dialog = latestDialog();
            // shown holds the last recorded dialog, so the same dialog is not captured again on
            // later steps.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                show(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
                // Only a dialog with a btn_yes view is clicked; any other stays open.
                View agree = dialog.findViewById(R.id.btn_yes);
                if (agree != null) {
                    agree.performClick();
                }
            }
        }
    }

    private void show(String name, View view) throws IOException {
        System.out.println("== screen " + (++shot) + ": " + name);
        System.out.println("   " + texts(view));
        // Bitmap.createBitmap rejects a zero width or height, which a view that was never laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The third screen, named "SplashActivity dialog", becomes 03-SplashActivity-dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", shot, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }
}
