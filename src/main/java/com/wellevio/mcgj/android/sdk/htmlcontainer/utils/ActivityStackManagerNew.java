package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Every live activity of the app, in the order they were created. The host adds each activity
 * when it is created and removes it when it is destroyed.
 */
public class ActivityStackManagerNew {

    private static ActivityStackManagerNew instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManagerNew() {
    }

    public static synchronized ActivityStackManagerNew getAppManager() {
        if (instance == null) {
            instance = new ActivityStackManagerNew();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * Removes the activity and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
