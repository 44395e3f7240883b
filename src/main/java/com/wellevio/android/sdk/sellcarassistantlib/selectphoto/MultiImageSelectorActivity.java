package com.wellevio.android.sdk.sellcarassistantlib.selectphoto;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melrenia.wellevio.V40MultiImageSelectorActivity;

/**
 * Opens the app's image selector (V40MultiImageSelectorActivity) for a fragment. The chosen paths
 * come back to the fragment's onActivityResult under "select_result".
 */
public class MultiImageSelectorActivity {

    private MultiImageSelectorActivity() {
    }

    /**
     * mode is V40MultiImageSelectorActivity.MODE_SINGLE or MODE_MULTI; maxCount is how many may
     * still be picked. type is kept for callers that pass one; the selector has a single kind.
     */
    public static void start(Fragment fragment, int mode, int maxCount, boolean showCamera, int type, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), V40MultiImageSelectorActivity.class);
        intent.putExtra(V40MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        intent.putExtra(V40MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(V40MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        fragment.startActivityForResult(intent, requestCode);
    }
}
