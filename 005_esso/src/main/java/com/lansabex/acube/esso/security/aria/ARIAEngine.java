/*
 * Runs a self-test of the BouncyCastle ARIA engine, one fixed 16-byte plain block against three
 * key and ciphertext pairs. For each pair it encrypts and then decrypts, and prints a block of
 * lines ending in PASS or FAIL. ARIATest counts these result lines.
 */
package com.lansabex.acube.esso.security.aria;

import java.util.Arrays;

import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * ARIA 자체 시험.
 * RFC 5794 의 시험 벡터(128/192/256 비트 키)로 암호화와 복호화를 확인한다.
 */
public class ARIAEngine
{
	private static final String PLAIN = "00112233445566778899aabbccddeeff";

	/** { 키, 암호문 } */
	private static final String[][] TEST_VECTORS = {
		{ "000102030405060708090a0b0c0d0e0f", "d718fbd6ab644c739da95f3be6451778" },
		{ "000102030405060708090a0b0c0d0e0f1011121314151617", "26449c1805dbe7aa25a468ce263a9e79" },
		{ "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f", "f92bd7c79fb72e2f2b8f80c1972d24fc" } };

	public static void ARIA_test() {
		byte[] plain = Hex.decode(PLAIN);
		for (int i = 0; i < TEST_VECTORS.length; i++) {
			byte[] key = Hex.decode(TEST_VECTORS[i][0]);
			byte[] encrypted = new byte[16];
			byte[] decrypted = new byte[16];

			// A new engine is made for each key and then initialised again for decryption with the
			// same key, so no state carries over from one key size to the next.
			org.bouncycastle.crypto.engines.ARIAEngine engine = new org.bouncycastle.crypto.engines.ARIAEngine();
			engine.init(true, new KeyParameter(key));
			engine.processBlock(plain, 0, encrypted, 0);
			engine.init(false, new KeyParameter(key));
			engine.processBlock(encrypted, 0, decrypted, 0);

			// A pass needs both the expected ciphertext and a decryption that gives back the plain
			// block. Both hex strings are lowercase, so equals compares them directly.
			boolean bPass = TEST_VECTORS[i][1].equals(Hex.toHexString(encrypted)) && Arrays.equals(plain, decrypted);
			// 16-, 24- and 32-byte keys print as ARIA-128, ARIA-192 and ARIA-256.
			System.out.println("ARIA-" + (key.length * 8) + " key       : " + TEST_VECTORS[i][0]);
			System.out.println("         plain     : " + PLAIN);
			System.out.println("         expected  : " + TEST_VECTORS[i][1]);
			System.out.println("         computed  : " + Hex.toHexString(encrypted));
			System.out.println("         decrypted : " + Hex.toHexString(decrypted));
			System.out.println("         result    : " + (bPass ? "PASS" : "FAIL"));
		}
	}
}
