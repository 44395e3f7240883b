package com.wellevio.android.sdk.sellcarassistantlib.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen in the app's photo viewer (V40PhotoLargeActivity), starting at
 * position. Each picture is shown at full size (url2) when it has one, else its url.
 */
public class PictureExternalPreviewActivity {

    private PictureExternalPreviewActivity() {
    }

    public static void start(Activity activity, int position, List<UploadImageResult> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (UploadImageResult image : images) {
            if (!TextUtils.isEmpty(image.getUrl2())) {
                urls.add(image.getUrl2());
            } else if (!TextUtils.isEmpty(image.getUrl()) && !"add".equals(image.getUrl())) {
                urls.add(image.getUrl());
            }
        }
        if (urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, V40PhotoLargeActivity.class);
        intent.putStringArrayListExtra("picUrl", urls);
        intent.putExtra("page", Math.max(0, Math.min(position, urls.size() - 1)));
        activity.startActivity(intent);
    }
}
