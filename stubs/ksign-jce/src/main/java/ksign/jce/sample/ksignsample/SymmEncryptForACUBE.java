/*
 * Stand-in for the vendor's JCE library, which no registry serves: only the members that
 * SecurityWrapper calls. The cipher work is BouncyCastle's, registered by JCEUtil.initProvider().
 */
package ksign.jce.sample.ksignsample;

import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmEncryptForACUBE {

	/**
	 * Encrypts plain with algorithm (SEED or ARIA) in CBC mode with PKCS padding.
	 * @param keySize key length in bytes
	 * @param key the first keySize characters are the key, the next 16 the IV
	 * @return the ciphertext as Base64 text
	 */
	public static String SymmEncrypt(int keySize, byte[] plain, String key, String algorithm) {
		try {
			Cipher cipher = initCipher(Cipher.ENCRYPT_MODE, keySize, key, algorithm);
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static Cipher initCipher(int nMode, int keySize, String key, String algorithm) throws GeneralSecurityException {
		byte[] abKey = key.substring(0, keySize).getBytes();
		byte[] abIv = key.substring(keySize, keySize + 16).getBytes();
		Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding", "BC");
		cipher.init(nMode, new SecretKeySpec(abKey, algorithm), new IvParameterSpec(abIv));
		return cipher;
	}
}
