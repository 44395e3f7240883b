package com.melrenia.wellevio.authsdk.admin;

import com.melrenia.wellevio.ApplyManagerDownloadAuthorizationActivity;

/**
 * The auth part's application for company manager rights, opened from the notifications list and
 * from push: the app's screen of the authorisation letters to download, fill in and upload.
 */
public class AuthApplyManagerActivity extends ApplyManagerDownloadAuthorizationActivity {
}
