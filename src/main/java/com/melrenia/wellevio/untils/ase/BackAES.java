package com.melrenia.wellevio.untils.ase;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the "l" field that some replies send encrypted with the session key (skey).
 *
 * Scheme (the server encrypts the same way):
 * - key: the 16-byte MD5 digest of the UTF-8 bytes of skey, used as an AES-128 key;
 * - cipher: AES/CBC/PKCS5Padding with a random 16-byte IV;
 * - text (type 0, the only form in use): standard Base64 (no line breaks) of IV followed by the
 *   cipher text; the plain text is UTF-8.
 */
public class BackAES {

    public static final int TYPE_BASE64 = 0;

    /** The plain text, or null when the text or the key does not fit the scheme. */
    public static String decrypt(String text, String skey, int type) {
        if (text == null || skey == null || type != TYPE_BASE64) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            if (data.length <= 16) {
                return null;
            }
            byte[] iv = Arrays.copyOfRange(data, 0, 16);
            byte[] body = Arrays.copyOfRange(data, 16, data.length);
            byte[] key = MessageDigest.getInstance("MD5").digest(skey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
