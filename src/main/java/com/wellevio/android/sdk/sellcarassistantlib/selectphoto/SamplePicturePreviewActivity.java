/*
 * Builds an android.resource address for a resource of this app and hands it as the only picture
 * to the photo viewer, opened at its first page.
 */
package com.wellevio.android.sdk.sellcarassistantlib.selectphoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;

import com.melrenia.wellevio.V40PhotoLargeActivity;

import java.util.ArrayList;

/**
 * Shows an example picture bundled with the app full screen, in the app's photo viewer.
 */
public class SamplePicturePreviewActivity {

    private SamplePicturePreviewActivity() {
    }

    public static void start(Activity activity, int resId) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + activity.getPackageName() + "/" + resId);
        Intent intent = new Intent(activity, V40PhotoLargeActivity.class);
        intent.putStringArrayListExtra("picUrl", urls);
        intent.putExtra("page", 0);
        activity.startActivity(intent);
    }
}
