package com.zy.cdx.baidurealname;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the screens of the Baidu real-name flow so that closing the flow finishes all of them.
 */
public class ExampleApplication {

    private static final Map<String, Activity> destroyMap = new LinkedHashMap<>();

    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    public static void destroyActivity() {
        for (Activity activity : destroyMap.values()) {
            activity.finish();
        }
        destroyMap.clear();
    }
}
