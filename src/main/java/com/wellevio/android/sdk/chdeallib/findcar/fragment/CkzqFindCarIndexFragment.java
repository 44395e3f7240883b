package com.wellevio.android.sdk.chdeallib.findcar.fragment;

/**
 * The "wanted" tab of the export zone: the deal SDK's find-car list, hosted as a tab of
 * CkzqMainActivity (which refreshes its status bar as it does for any FindCarFragment).
 */
public class CkzqFindCarIndexFragment extends FindCarFragment {
}
