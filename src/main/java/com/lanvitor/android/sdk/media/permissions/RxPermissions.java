/*
 * Asks for runtime permissions and emits one Boolean. request returns at once when every
 * permission is already granted. Otherwise it synchronously adds a new RequestFragment, takes the
 * first value of that fragment's subject, and then starts the system request. The fragment's
 * result callback works out whether everything was granted, removes the fragment, and emits and
 * completes the subject. A PublishSubject only delivers to observers that are already subscribed
 * when it emits, so the caller must subscribe before the system's answer arrives.
 */
package com.lanvitor.android.sdk.media.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and reports the answer as one Boolean: true when every permission
 * asked for is granted. The request goes through an invisible fragment of the activity, so it must
 * be a FragmentActivity to ask; any other activity gets false unless all are already granted.
 */
public class RxPermissions {

    /**
     * The tag gets System.nanoTime() appended, so requests that overlap each add a fragment under
     * their own tag.
     */
    private static final String TAG = "RxPermissionsFragment";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (allGranted(permissions)) {
            return Observable.just(true);
        }
        if (!(mActivity instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        final RequestFragment fragment = new RequestFragment();
        // The commit happens now, not later, so the fragment is attached before requestPermissions
        // runs, because a fragment that is not attached cannot start the request.
        fm.beginTransaction().add(fragment, TAG + System.nanoTime()).commitNowAllowingStateLoss();
        // take(1) ends the returned stream after the single answer.
        Observable<Boolean> result = fragment.subject.take(1);
        fragment.requestPermissions(permissions, RequestFragment.REQUEST_CODE);
        return result;
    }

    /**
     * Returns true for an empty permission list, so request emits true without asking.
     */
    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the system's answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 0x52;

        final PublishSubject<Boolean> subject = PublishSubject.create();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The retained fragment and its subject survive a configuration change, so the answer
            // still reaches the subject the caller subscribed to.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty grantResults, as when the request is interrupted, counts as denied. A
            // single denial among several permissions makes the whole answer false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment removes itself only while it is still attached, and the answer is
            // emitted either way.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
