package com.melrenia.wellevio.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signature of an Alipay order string ("sign_type=RSA"): SHA1withRSA with the merchant's
 * PKCS#8 private key, given Base64-encoded, and the signature returned Base64-encoded.
 */
public class SignUtils {

	/**
	 * Returns the signature, or null when the key cannot be read or the signing fails (for
	 * example while the key sent by the server is still empty).
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);

			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
