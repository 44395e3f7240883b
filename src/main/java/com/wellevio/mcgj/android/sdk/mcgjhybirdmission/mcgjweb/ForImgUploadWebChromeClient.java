/*
 * Opens the system content picker, limited to images, when a web page's file input is tapped, and
 * returns the picked file URIs to the page. onShowFileChooser builds a GET_CONTENT intent and asks
 * for multiple selection when the page's input allows it. It starts the intent through
 * AvoidOnResult, whose callback parses the picker's answer into the URI array. A host that is not
 * a FragmentActivity, or a device with no picker, leaves the request to the WebView's default
 * handling.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melrenia.wellevio.utils.result.AvoidOnResult;

/**
 * Lets a web page's file input pick pictures: the system picker opens, and the chosen files (or
 * nothing, when cancelled) go back to the page. The activity must be a FragmentActivity to get the
 * picker's answer.
 */
public class ForImgUploadWebChromeClient extends WebChromeClient {

    private static final int REQUEST_FILE = 0x4655;

    private final Activity mActivity;
    private final WebView mWebView;

    public ForImgUploadWebChromeClient(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false without ever calling filePathCallback is how WebView is told the request
        // was declined.
        if (!(mActivity instanceof FragmentActivity)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (fileChooserParams != null && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            new AvoidOnResult(mActivity).startForResult(intent, REQUEST_FILE, new AvoidOnResult.Callback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // parseResult yields null on cancel or when no data came back, and null tells
                    // the page that nothing was chosen.
                    filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                }
            });
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
