/*
 * Starts an activity for a result and passes the outcome to a Callback instead of the host's
 * onActivityResult. init wraps a FragmentActivity, and each call hands the intent to AvoidOnResult
 * under one fixed request code. The request code is then dropped, so the caller receives only the
 * result code and data.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.melrenia.wellevio.utils.result.AvoidOnResult;

/**
 * Starts a screen for a result and hands the result to a callback instead of the activity's
 * onActivityResult (through the app's AvoidOnResult).
 */
public final class ActivityLauncher {

    private static final int REQUEST_CODE = 0x4C41;

    private final FragmentActivity mActivity;

    private ActivityLauncher(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public static ActivityLauncher init(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    /**
     * The request code is the same for every launch, so callers tell their results apart by their
     * own callbacks. A null callback means the result is ignored.
     */
    public void startActivityForResult(Intent intent, final Callback callback) {
        new AvoidOnResult(mActivity).startForResult(intent, REQUEST_CODE, new AvoidOnResult.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (callback != null) {
                    callback.onActivityResult(resultCode, data);
                }
            }
        });
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
