package examples;

import com.lansabex.acube.common.security.hash.HashEncrypt;

/**
 * Hashes a string (the first argument, or a sample text) with SHA-256.
 */
public class HashExample {
	public static void main(String[] args) {
		String sData = (args.length > 0) ? args[0] : "hello";
		System.out.println("SHA-256(" + sData + ") = " + HashEncrypt.getHashEncryptData(sData, "SHA-256"));
	}
}
