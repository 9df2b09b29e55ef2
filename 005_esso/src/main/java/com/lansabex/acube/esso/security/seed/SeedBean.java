/*
 * Encrypts and decodes strings with SEED through SecurityWrapper, using the bytes of a key string.
 * The key is the built-in key, one passed in, or a user key read from a file and decoded with the
 * built-in key. makeUserKey builds random 16-character hex keys for such files.
 */
package com.lansabex.acube.esso.security.seed;

import com.lansabex.acube.esso.security.SecurityWrapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Random;

/**
 * SEED 알고리즘으로 암호화/복호화 한다.
 * 키 파일(seed.userkey)에는 Bean 내장키로 암호화된 USER키가 저장되어 있다.
 */
public class SeedBean
{
	/** 키 파일의 USER키를 암호화하는 내장키 */
	private static final String BUILTIN_KEY = "eS0hS3cUr1tYk3Y!";

	public static String doEncrypt(String data) {
		return doEncrypt(data, BUILTIN_KEY);
	}

	public static String doDecode(String encoded) {
		return doDecode(encoded, BUILTIN_KEY);
	}

	public static String doEncrypt(String data, String key) {
		return SecurityWrapper.encryptBySeed(key.getBytes(), data);
	}

	public static String doDecode(String encoded, String key) {
		return SecurityWrapper.decodeBySeed(key.getBytes(), encoded);
	}

	/**
	 * keyFilePath 의 USER키를 내장키로 복호화하여 암호화 키로 쓴다.
	 */
	public static String doEncryptByFile(String data, String keyFilePath) throws IOException {
		return doEncrypt(data, readUserKey(keyFilePath));
	}

	public static String doDecodeByFile(String encoded, String keyFilePath) throws IOException {
		return doDecode(encoded, readUserKey(keyFilePath));
	}

	private static String readUserKey(String keyFilePath) throws IOException {
		// The text is trimmed so that a line break at the end of the file does not reach the
		// decode step.
		return doDecode(new String(Files.readAllBytes(Paths.get(keyFilePath))).trim());
	}

	/**
	 * 난수로 16자리 USER키를 생성한다.
	 */
	public static String makeUserKey() {
		String userkey = "";
		Random r = new SecureRandom();
		for(int i=0; i < 3; i++)
		{
			// Three values give at most 48 hex characters. Only the first 16 are kept, one key
			// byte per character.
			String tmpKey = Long.toString(Math.abs(r.nextLong()),16).toUpperCase();
			userkey += tmpKey;
		}
		return userkey.substring(0,16);
	}
}
