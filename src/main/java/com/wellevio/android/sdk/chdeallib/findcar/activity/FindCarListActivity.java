package com.wellevio.android.sdk.chdeallib.findcar.activity;

import com.melrenia.wellevio.MyFindCarActivity;

/**
 * The deal SDK's list of the user's own find-car requests is the app's own list; this name is
 * the one the "my find car" entries start.
 */
public class FindCarListActivity extends MyFindCarActivity {
}
