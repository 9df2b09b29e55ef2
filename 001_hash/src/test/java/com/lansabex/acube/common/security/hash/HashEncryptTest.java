package com.lansabex.acube.common.security.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashEncryptTest {

	@Test
	public void digestIsLowercaseHexWithLeadingZeros() {
		assertEquals("0cc175b9c0f1b6a831c399e269772661", HashEncrypt.getHashEncryptData("a", "MD5"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashEncrypt.getHashEncryptData("abc", "SHA-1"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				HashEncrypt.getHashEncryptData("abc", "SHA-256"));
	}

	@Test
	public void nullEmptyOrUnknownAlgorithmGiveEmptyString() {
		assertEquals("", HashEncrypt.getHashEncryptData(null, "MD5"));
		assertEquals("", HashEncrypt.getHashEncryptData("", "MD5"));
		assertEquals("", HashEncrypt.getHashEncryptData("abc", "NO-SUCH-HASH"));
	}
}
