package com.melrenia.wellevio.utils.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult. A headless fragment added to the activity (or to the fragment) starts it and
 * receives the result.
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";

    private final ResultFragment resultFragment;

    public AvoidOnResult(Activity activity) {
        this(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public AvoidOnResult(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private AvoidOnResult(FragmentManager manager) {
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        resultFragment = fragment;
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        resultFragment.startForResult(intent, requestCode, callback);
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Keeps the callback of each request code until its result arrives.
     */
    public static class ResultFragment extends Fragment {

        private final SparseArray<Callback> callbacks = new SparseArray<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void startForResult(Intent intent, int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
