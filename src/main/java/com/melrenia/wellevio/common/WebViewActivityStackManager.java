/*
 * Tracks open WebViewHasTitleActivity screens in one static stack with the newest on top, so
 * callers can look them up by register ID and finish them singly or in bulk. addActivity pushes
 * entries, and the finish methods remove entries and call finish on them. The stack is created
 * lazily on the first add. Several methods use it without a null check and so rely on addActivity
 * having run. The singleton holds no fields of its own, and all state lives in the static stack.
 */
package com.melrenia.wellevio.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.melrenia.wellevio.WebViewHasTitleActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 描述:WebView Activity栈管理
 */

public class WebViewActivityStackManager {

    /**
     * Shared by every caller and null until the first addActivity.
     */
    private static Stack<WebViewHasTitleActivity> activityStack;

    private static WebViewActivityStackManager instance;

    private WebViewActivityStackManager() {
    }

    /**
     * 单一实例
     */
    public static WebViewActivityStackManager getAppManager() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new WebViewActivityStackManager();
        }
        return instance;
    }

    public static int getStackSize() {
        return activityStack != null ? activityStack.size() : 0;
    }

    /**
     * 判断是否已经添加到Activity栈
     */
    public boolean hasActivity(String param) {
        if (null != activityStack) {
            for (WebViewHasTitleActivity activity : activityStack) {
                // TextUtils.equals treats two nulls as equal, so a null param matches an activity
                // whose register ID is null.
                if (TextUtils.equals(activity.getWebRegisterId(), param))
                    return true;
            }
        }
        return false;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(WebViewHasTitleActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }


    /**
     * 获取当前Activity（栈顶Activity）
     */
    public WebViewHasTitleActivity currentActivity() {
        WebViewHasTitleActivity activity = null;
        if (activityStack != null && activityStack.size() > 0)
            activity = activityStack.lastElement();
        return activity;
    }


    /**
     * 结束当前Activity（栈顶Activity）
     */
    public void finishActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            WebViewHasTitleActivity activity = activityStack.lastElement();
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(WebViewHasTitleActivity activity) {
        if (activity != null) {
            // Removes the first equal entry, then finishes that activity.
            activityStack.remove(activity);
            activity.finish();
        }
    }


    /**
     * 结束指定注册ID的Activity
     */
    public synchronized void finishActivity(String param) {
        // Removing through the iterator lets entries be dropped mid-loop, so every activity with
        // this ID is finished, not only the first.
        Iterator<WebViewHasTitleActivity> it = activityStack.iterator();
        while (it.hasNext()) {
            WebViewHasTitleActivity m = it.next();
            if (TextUtils.equals(param, m.getWebRegisterId())) {
                m.finish();
                it.remove();
            }
        }
    }

    /**
     * URI参数删除栈顶网页
     */
    public void popTopStackActivity(String param) {
        // Counts the entries above the newest activity with this ID, then finishes that many from
        // the top, which leaves the match on top. Example: stack [A, B, C] with B matching. The
        // loop starts at index 2, C differs so topStackNum becomes 1, then B matches and the loop
        // stops, so one finishActivity removes C. With no match, only the top activity is
        // finished.
        if (hasActivity(param)) {
            int targetIndex = activityStack.size() - 1;
            int topStackNum = 0;
            for (int i = targetIndex; i >= 0; i--) {
                WebViewHasTitleActivity activity = activityStack.get(i);
                if (TextUtils.equals(activity.getWebRegisterId(), param))
                    break;
                topStackNum++;
            }
            for (int i = 0; i < topStackNum; i++) {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * URI参数删除到回到首页
     */
    public void popTopStackReturnMainActivity() {
        // Finishes from the top until only the bottom entry remains.
        while (1 < activityStack.size()) {
            finishActivity();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Finishes each entry by index without removing it, then clears the stack once, so the
        // indices stay valid during the loop.
        int count = activityStack.size();
        for (int i = 0; i < count; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 除了目标Activity全部结束掉
     */
    public void finishAllActivity(WebViewHasTitleActivity activity) {
        int count = activityStack.size();
        for (int i = 0; i < count; i++) {
            if (null != activityStack.get(i) && activity != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        // The target is re-added even if it was not in the stack before.
        activityStack.clear();
        activityStack.add(activity);
    }


    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        try {
            if (activityStack != null) {
                finishAllActivity();
            }
            // After finishing the screens, this kills the app's background processes and ends the
            // process; any exception is swallowed.
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 判断栈是否为空
     */
    public boolean isAppExit() {
        // True when nothing was ever added or when every entry has been removed.
        if (activityStack == null || activityStack.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
