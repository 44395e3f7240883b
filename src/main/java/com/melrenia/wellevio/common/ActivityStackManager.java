package com.melrenia.wellevio.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the app's open screens. The base screens add themselves in onCreate and leave in
 * onDestroy, so the stack holds the live screens from oldest to newest. Unlike
 * WebViewActivityStackManager, which keeps only web pages by their register id, this one holds
 * every screen and looks them up by class name.
 */
public class ActivityStackManager {

    private static Stack<Activity> activityStack;

    private static ActivityStackManager instance;

    private ActivityStackManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityStackManager getAppManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public int getStackSize() {
        return activityStack != null ? activityStack.size() : 0;
    }

    /**
     * 判断栈中是否有此类名（简单类名）的Activity
     */
    public boolean hasActivity(String simpleName) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass().getSimpleName().equals(simpleName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（栈顶Activity）
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（栈顶Activity）
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity. Called from onDestroy too, where finish() is harmless.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束栈顶的Activity，直到只剩栈底的首页
     */
    public void popTopStackReturnMainActivity() {
        while (getStackSize() > 1) {
            finishActivity();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // A copy is walked because finishing may call back into finishActivity(Activity).
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
