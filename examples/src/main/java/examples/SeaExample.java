/*
 * Encrypts a 16-character text as two SEA128 blocks with a fixed key, decrypts it, and prints the
 * plain text, the ciphertext in hex and the decrypted text.
 */
package examples;

import com.lansabex.acube.ndisc.mts.util.sea.Sea128;

/**
 * Encrypts and decrypts a two-block buffer with SEA128. A block is two 32-bit words, 8 characters.
 */
public class SeaExample {
	public static void main(String[] args) {
		char[] achPlain = "SEA128 sample!!!".toCharArray();
		// 16 characters divided by 8 gives 2 blocks.
		int nNumOfBlocks = achPlain.length / 8;

		Sea128 sea = new Sea128();
		sea.SEA128_SetKey("0123456789ABCDEF".toCharArray());
		char[] achEncrypted = sea.SEA128_Encrypt(achPlain, nNumOfBlocks);
		char[] achDecrypted = sea.SEA128_Decrypt(achEncrypted, nNumOfBlocks);

		StringBuffer sbHex = new StringBuffer();
		for (int i = 0; i < achEncrypted.length; i++) {
			// OR-ing with 0x100 and dropping the leading digit gives two hex digits per character:
			// 0x0A becomes "10a", which is printed as "0a".
			sbHex.append(Integer.toHexString(0x100 | achEncrypted[i]).substring(1));
		}
		System.out.println("plain     : " + new String(achPlain));
		System.out.println("encrypted : " + sbHex);
		System.out.println("decrypted : " + new String(achDecrypted));
	}
}
