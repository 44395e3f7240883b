package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome;

/**
 * The role home's preferences (getValue, saveValue) are the app's own.
 */
public class SharedPreferenceUtils extends com.melrenia.wellevio.utils.SharedPreferenceUtils {
}
