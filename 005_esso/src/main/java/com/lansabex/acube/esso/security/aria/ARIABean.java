/*
 * Encrypts and decodes strings with ARIA through SecurityWrapper, passing the bytes of a key
 * string and a round count taken from the static keySize. The key is the built-in key, one passed
 * in, or a master key read from a file and first decoded with the built-in key. makeMasterKey
 * builds random hex keys of the length keySize sets, for use in such files.
 */
package com.lansabex.acube.esso.security.aria;

import com.lansabex.acube.esso.security.SecurityWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Random;

/**
 * ARIA 알고리즘으로 암호화/복호화 한다.
 * 키 파일(aria.masterkey)에는 Bean 내장키로 암호화된 마스터키가 저장되어 있다.
 * 키 길이(128/192/256)는 security.properties 의 keysize 를 기본으로 하고, 라운드 수(12/14/16)를 정한다.
 */
public class ARIABean
{
	/** 키 파일의 마스터키를 암호화하는 내장키 (256비트 키까지 쓸 수 있는 길이) */
	private static final String BUILTIN_KEY = "aR1aMa5tErK3yWr4pP1nGkEy0fEs5o!!";

	/**
	 * Shared by every method here. The static block sets it first, and setKeySize may change it
	 * later. Both the round count and the master key length follow it, so text must be decoded
	 * under the same keySize it was encrypted with.
	 */
	private static int keySize = 128;

	/**
	 * Runs once, when the class loads. Any failure is printed and leaves keySize at 128. That
	 * includes a missing resource, which hands null to props.load, and a keysize value that is not
	 * a number.
	 */
	static
	{
		Properties props = new Properties();
		try {
			InputStream fis = ARIABean.class.getResourceAsStream("/esso/security/security.properties");
			props.load(fis);
			fis.close();
			keySize = Integer.parseInt(props.getProperty("keysize", "128"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setKeySize(int bits) {
		keySize = bits;
	}

	/**
	 * 192 gives 14 rounds and 256 gives 16. Any other value, 128 included, falls through to 12.
	 */
	private static int getRounds() {
		if (keySize == 192)
			return 14;
		else if (keySize == 256)
			return 16;
		return 12;
	}

	public static String doEncrypt(String data) {
		return doEncrypt(data, BUILTIN_KEY);
	}

	public static String doDecode(String encoded) {
		return doDecode(encoded, BUILTIN_KEY);
	}

	public static String doEncrypt(String data, String key) {
		return SecurityWrapper.encryptByARIA(key.getBytes(), data, getRounds());
	}

	public static String doDecode(String encoded, String key) {
		return SecurityWrapper.decodeByARIA(key.getBytes(), encoded, getRounds());
	}

	/**
	 * keyFilePath 의 마스터키를 내장키로 복호화하여 암호화 키로 쓴다.
	 */
	public static String doEncryptByFile(String data, String keyFilePath) throws IOException {
		return doEncrypt(data, readMasterKey(keyFilePath));
	}

	public static String doDecodeByFile(String encoded, String keyFilePath) throws IOException {
		return doDecode(encoded, readMasterKey(keyFilePath));
	}

	private static String readMasterKey(String keyFilePath) throws IOException {
		// The file text is trimmed so that a trailing line break is not part of the encoded input.
		// It is then decoded with the built-in key, under the current round count.
		return doDecode(new String(Files.readAllBytes(Paths.get(keyFilePath))).trim());
	}

	/**
	 * 설정된 키 길이의 난수 마스터키를 생성한다.
	 */
	public static String makeMasterKey() {
		String masterkey = "";
		Random r = new SecureRandom();
		for(int i=0; i < 4; i++)
		{
			// Each nextLong becomes at most 16 uppercase hex digits, and fewer when its leading
			// digits are zero.
			String tmpKey = Long.toString(Math.abs(r.nextLong()),16).toUpperCase();
			masterkey += tmpKey;
		}
		
		// One character is one key byte, so 16, 24 and 32 characters give 128, 192 and 256 bits.
		// Any other keySize returns the whole concatenation untrimmed.
		if(keySize == 128 )
			masterkey = masterkey.substring(0,16);
		else if(keySize == 192 )
			masterkey = masterkey.substring(0,24);
		else if(keySize == 256 )
			masterkey = masterkey.substring(0,32);
		return masterkey;
	}
}
