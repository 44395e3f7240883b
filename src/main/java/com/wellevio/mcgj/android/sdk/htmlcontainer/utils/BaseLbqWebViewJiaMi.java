package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

/**
 * Encryption the web container uses for data going to and coming from the server.
 */
public abstract class BaseLbqWebViewJiaMi {

    /**
     * Encrypts local data for the server.
     */
    public abstract String encryptStringToServer(String stringToServer);

    /**
     * Decrypts data from the server before it is kept locally.
     */
    public abstract String decryptStringFromServer(String stringFromServer);
}
