/*
 * Creates an RSA key pair and writes each key as Base64 text to its own file. The same class reads
 * such a file back for the encoder and decoder.
 */
package com.lansabex.acube.esso.security.rsa;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * RSA 키쌍을 생성하여 rsa.publickey, rsa.privatekey 파일에 저장한다.
 */
public class KeyPairGen
{
	static final String PUBLIC_KEY_FILE = "rsa.publickey";
	static final String PRIVATE_KEY_FILE = "rsa.privatekey";

	public static void makeFairKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// At 2048 bits, each encrypted block is 256 bytes.
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();

		// getEncoded gives the public key in X.509 form and the private key in PKCS#8 form, the
		// formats that the encoder and decoder parse.
		writeKey(PUBLIC_KEY_FILE, pair.getPublic().getEncoded());
		writeKey(PRIVATE_KEY_FILE, pair.getPrivate().getEncoded());
	}

	private static void writeKey(String keyFile, byte[] encodedKey) throws IOException {
		// Written to the working directory, replacing any existing file.
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(keyFile)));
		out.write(Base64.getEncoder().encodeToString(encodedKey));
		out.close();
		System.out.println("RSA 키 파일이 생성되었습니다. : "+keyFile);
	}

	/**
	 * classpath 디렉토리 esso/security 의 키 파일을 읽는다.
	 */
	static byte[] readKey(String keyFile) throws IOException {
		// Keys are read from the esso/security directory on the class path, while writeKey writes
		// to the working directory, so new files must be placed there before they can be read.
		String certFilesHome = KeyPairGen.class.getClassLoader().getResource("esso/security").getPath();
		String sKey = new String(Files.readAllBytes(Paths.get(certFilesHome, keyFile))).trim();
		// trim drops any line break after the Base64 text.
		return Base64.getDecoder().decode(sKey);
	}
}
