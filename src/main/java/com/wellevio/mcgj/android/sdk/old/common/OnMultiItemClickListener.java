package com.wellevio.mcgj.android.sdk.old.common;

/**
 * The broker SDK's grid item click throttle; the same as the app's common.OnMultiItemClickListener.
 */
public abstract class OnMultiItemClickListener extends com.melrenia.wellevio.common.OnMultiItemClickListener {
}
