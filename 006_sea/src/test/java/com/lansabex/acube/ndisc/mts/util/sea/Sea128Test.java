/*
 * Checks SEA128 on blocks of 8 characters with a 16-character key. A second instance with the same
 * key must decrypt the data again, and only the number of blocks asked for is encrypted.
 */
package com.lansabex.acube.ndisc.mts.util.sea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class Sea128Test {

	private static final char[] KEY = "0123456789ABCDEF".toCharArray();

	@Test
	public void decryptGivesBackEncryptedBlocks() {
		char[] achPlain = "SEA128 sample!!!".toCharArray();
		Sea128 sea = new Sea128();
		sea.SEA128_SetKey(KEY);
		// A copy is encrypted, so achPlain still holds the plain text for the comparisons that
		// follow.
		char[] achEncrypted = sea.SEA128_Encrypt(achPlain.clone(), 2);

		// Each of the two 8-character blocks is checked on its own, so a block left unencrypted
		// would fail the test.
		assertFalse(new String(achPlain, 0, 8).equals(new String(achEncrypted, 0, 8)));
		assertFalse(new String(achPlain, 8, 8).equals(new String(achEncrypted, 8, 8)));

		Sea128 other = new Sea128();
		other.SEA128_SetKey(KEY);
		assertArrayEquals(achPlain, other.SEA128_Decrypt(achEncrypted, 2));
	}

	@Test
	public void onlyTheGivenNumberOfBlocksIsEncrypted() {
		char[] achPlain = "first8c.second8c".toCharArray();
		Sea128 sea = new Sea128();
		sea.SEA128_SetKey(KEY);
		char[] achEncrypted = sea.SEA128_Encrypt(achPlain.clone(), 1);

		// With a count of 1, only the first 8 characters change, and the second block comes back
		// as it was.
		assertEquals("second8c", new String(achEncrypted, 8, 8));
		// Encrypting the first block on its own with the same instance gives the same 8
		// characters, so the result does not depend on the block after it or on the earlier call.
		assertArrayEquals(sea.SEA128_Encrypt("first8c.".toCharArray(), 1), new String(achEncrypted, 0, 8).toCharArray());
	}
}
