/*
 * Encrypts text with the stored RSA public key and returns the ciphertext as Base64, for
 * AsymmKeyDecoder to reverse.
 */
package com.lansabex.acube.esso.security.rsa;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * rsa.publickey 의 공개키로 암호화한다.
 */
public class AsymmKeyEncoder
{
	public String encode(String sourceData) throws Exception {
		byte[] encodedKey = KeyPairGen.readKey(KeyPairGen.PUBLIC_KEY_FILE);
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// With PKCS#1 padding and a 2048-bit key, the input can be at most 2048/8 − 11 = 245
		// bytes.
		return Base64.getEncoder().encodeToString(cipher.doFinal(sourceData.getBytes()));
	}
}
