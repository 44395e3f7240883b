package com.wellevio.android.sdk.chdeallib.findcar.activity;

import com.melrenia.wellevio.FindCarPublishActivity;

/**
 * Publishing a find-car request is the app's own find-car form; this name is the one the deal SDK
 * entries start.
 */
public class PublishFindCarActivity extends FindCarPublishActivity {
}
