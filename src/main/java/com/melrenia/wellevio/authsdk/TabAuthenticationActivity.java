package com.melrenia.wellevio.authsdk;

/**
 * Authentication entry that the deal SDK opens from its tabs (toTabAuthentication). It offers
 * the same personal, company and shop authentication as AuthForCHActivity.
 */
public class TabAuthenticationActivity extends AuthForCHActivity {
}
