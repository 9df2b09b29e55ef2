/*
 * Stand-in for the vendor's JCE library, which no registry serves: only the members that
 * SecurityWrapper calls. The cipher work is BouncyCastle's, registered by JCEUtil.initProvider().
 */
package ksign.jce.sample.ksignsample;

import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;

public class SymmDecryptForACUBE {

	/**
	 * Decrypts what SymmEncryptForACUBE.SymmEncrypt gave, handed in as the bytes of its Base64 text.
	 */
	public static byte[] SymmDecrypt(int keySize, byte[] encoded, String key, String algorithm) {
		try {
			Cipher cipher = SymmEncryptForACUBE.initCipher(Cipher.DECRYPT_MODE, keySize, key, algorithm);
			return cipher.doFinal(Base64.getDecoder().decode(new String(encoded)));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
