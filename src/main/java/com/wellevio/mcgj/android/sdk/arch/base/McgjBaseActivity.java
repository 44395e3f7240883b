package com.wellevio.mcgj.android.sdk.arch.base;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the broker SDK: a page loading view and toasts. showStart and showError are what
 * the SDK's views (IBaseView) show for a presenter's requests.
 */
public class McgjBaseActivity extends AppCompatActivity {

    private McgjPageLoading mPageLoading;

    public void showPageLoadingView(String text) {
        if (isFinishing()) {
            return;
        }
        if (mPageLoading == null) {
            mPageLoading = new McgjPageLoading(this);
        }
        mPageLoading.show(text);
    }

    public void hidePageLoadingView() {
        if (mPageLoading != null) {
            mPageLoading.hide();
        }
    }

    public boolean isShowPageLoadingView() {
        return mPageLoading != null && mPageLoading.isShowing();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showStart(String text) {
        showPageLoadingView(text);
    }

    public void showError(String msg) {
        hidePageLoadingView();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        hidePageLoadingView();
        super.onDestroy();
    }
}
