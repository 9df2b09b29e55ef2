/*
 * Decrypts Base64 text made by AsymmKeyEncoder, using the private key that KeyPairGen stored.
 */
package com.lansabex.acube.esso.security.rsa;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * rsa.privatekey 의 개인키로 복호화한다.
 */
public class AsymmKeyDecoder
{
	public String decode(String encodedData) throws Exception {
		// The key file is read and parsed again on every call.
		byte[] encodedKey = KeyPairGen.readKey(KeyPairGen.PRIVATE_KEY_FILE);
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The decrypted bytes become a String in the platform's default charset, which matches the
		// getBytes() call in the encoder.
		return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData)));
	}
}
