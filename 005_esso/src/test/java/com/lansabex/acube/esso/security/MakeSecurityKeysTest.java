/*
 * Runs MakeSecurityKeys once for each ARIA key size. Each run checks that the SEED key file, the
 * ARIA key file and the RSA key pair it writes actually work as keys. It also checks that an I/O
 * failure ends the program with that error.
 */
package com.lansabex.acube.esso.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;

import com.lansabex.acube.esso.security.aria.ARIABean;
import com.lansabex.acube.esso.security.seed.SeedBean;

/**
 * Runs in the surefire working directory, where MakeSecurityKeys reads security.properties and
 * writes its files.
 */
public class MakeSecurityKeysTest {

	@After
	public void restoreKeySize() {
		// ARIABean keeps its key size in a static field that every later test in the same JVM
		// shares, so it is set back to 128 after each test.
		ARIABean.setKeySize(128);
	}

	@Test
	public void writesKeyFilesThatWorkAsKeys() throws Exception {
		int[] anKeySize = { 128, 192, 256 };
		for (int i = 0; i < anKeySize.length; i++) {
			// MakeSecurityKeys reads this file from the working directory, so writing it selects
			// the size for the run that follows.
			FileWriter writer = new FileWriter("security.properties");
			writer.write("keysize=" + anKeySize[i] + "\n");
			writer.close();

			MakeSecurityKeys.main(new String[0]);

			String sSeedKeyFile = new File("seed.userkey").getAbsolutePath();
			// The file holds the user key encrypted with SeedBean's built-in key, and decrypting
			// it gives the 16 characters that makeUserKey produces.
			assertEquals(16, SeedBean.doDecode(read("seed.userkey")).length());
			assertEquals("data", SeedBean.doDecodeByFile(SeedBean.doEncryptByFile("data", sSeedKeyFile), sSeedKeyFile));

			String sAriaKeyFile = new File("aria.masterkey").getAbsolutePath();
			// The master key has one character per key byte: 128, 192 and 256 bits give 16, 24 and
			// 32 characters.
			assertEquals(anKeySize[i] / 8, ARIABean.doDecode(read("aria.masterkey")).length());
			assertEquals("data", ARIABean.doDecodeByFile(ARIABean.doEncryptByFile("data", sAriaKeyFile), sAriaKeyFile));

			KeyFactory factory = KeyFactory.getInstance("RSA");
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// The key pair is used directly through JCE instead of through the encoder, because
			// those classes read keys from the class path and not from the working directory.
			cipher.init(Cipher.ENCRYPT_MODE, factory.generatePublic(new X509EncodedKeySpec(decode("rsa.publickey"))));
			byte[] abEncrypted = cipher.doFinal("data".getBytes());
			cipher.init(Cipher.DECRYPT_MODE, factory.generatePrivate(new PKCS8EncodedKeySpec(decode("rsa.privatekey"))));
			assertEquals("data", new String(cipher.doFinal(abEncrypted)));
		}
	}

	@Test
	public void aFailedStepEndsTheProgramWithItsError() throws Exception {
		File dir = new File("seed.userkey");
		// Any seed.userkey file left by the other test is removed first, so that mkdir can put a
		// directory of that name in its place.
		dir.delete();
		dir.mkdir();
		try {
			MakeSecurityKeys.main(new String[0]);
			// Writing to a path that is a directory throws FileNotFoundException, and the test
			// expects main to pass it on instead of going on.
			fail("seed.userkey is a directory");
		} catch (FileNotFoundException e) {
		} finally {
			dir.delete();
		}
	}

	private static String read(String sFile) throws Exception {
		return new String(Files.readAllBytes(Paths.get(sFile)));
	}

	private static byte[] decode(String sFile) throws Exception {
		return Base64.getDecoder().decode(read(sFile));
	}
}
