package com.lansabex.acube.ndisc.mts.util.sea;

/**
 * <pre>
 * SEA 알고리즘을 이용하여 Encrypt 하고 Decrypt 하기 위한 Class
 * </pre>
 * 
 */
public class Sea128 {

	/** 라운드 수 */
	private static final int ROUND = 16;

	/** SA 치환 테이블 */
	private char[] SA = { 1, 0xFE, 0x1C, 0xFD, 0x8A, 'C', 'J', '(', 0x8F, 0xEA, 0x13, 'A', 0xED, 'q', 0xD4, 0xD3, 'h',
			',', 'G', 0x95, 0x9E, 0xDC, 0xD9, 0xB5, 0x86, 0xCD, 0x10, '=', 0xD7, 'w', 'S', '[', 0x0D, '}', '/', 0xAD,
			0xB1, 'H', ')', 0xAA, '`', 0xEE, 0x2, 0xF0, '?', 'o', 'T', 'Q', 'f', 'p', '"', '&', 0xBD, 0xBF, 0xBB, '9',
			'|', '\016', 'I', 0xC4, 'z', 0xC2, 0xE8, 's', 0xA9, 0xC1, '2', 0xEC, 'g', 'k', 0xD1, '_', 0x90, 0xB2, 0x80,
			0xDD, 0xAB, '\017', 'a', 'c', '6', 0xF8, '8', '\'', '+', '\013', 'v', 'P', '!', 'R', 0xBA, 0x82, 0xE5,
			0xE2, 'd', 0xB4, 0xD0, 0xA0, 0xFA, 0x15, '~', 0x87, 0x8D, 0xE4, 'l', 0xA5, ' ', 0x9B, 0xE6, 0xCC, 0xA6,
			'{', 0x1A, 0x8E, '^', 'e', 0xF1, '7', 0xEB, 0x8C, 'M', 0xE3, 0x4, 0xDF, 0x3, 0x85, 0xA2, 0xA8, 0x00, 0xCF,
			'D', 'L', 'E', '\022', 0xDA, 'r', 0xC3, '-', 0x92, 0xB7, 0xF4, 0x7, 0xEF, 0x91, '0', 'y', 0x97, 0xE7, 0xCE,
			0xB9, 0x9D, '1', 0x1F, 'O', 0x18, 0xDE, 'i', 0x1E, 'x', 0xC6, '3', 0xE0, 0xDB, 'N', 'V', '#', '\n', 'X',
			'B', 0xA4, 'K', ';', 0xF5, 0xFB, 0xC8, 'W', 0x9F, 0x7F, 0x89, '*', 0xFC, 0xBE, '%', 0xF7, 0xD8, 'u', '@',
			'\t', 0xF3, 0xA7, 'Y', 0xF6, '4', 0x16, 0xBC, 0xCA, 0x17, 'n', 0xE9, 0xC5, 0x9A, 0xF9, 0x8, 0x81, 0x6, '5',
			0xB6, 0xB8, 0x99, 0xA1, 0x88, 0x98, 0xC7, '$', 0x8B, 'U', 0xD6, 'Z', 0x1B, ':', '\f', '\\', 0xE1, 0x1D,
			0x93, 0xF2, 0x11, ']', 0xA3, 0xC0, 0x9C, 'b', '>', '.', 'm', 0x83, 0xD2, '<', 't', 0xB3, 0x19, 0xFF, 0xCB,
			5, 0xAC, 'F', 0x14, 0xB0, 0x84, 'j', 0x96, 0x94, 0xD5, 0xC9, 0xAF, 0xAE };

	/** SB 치환 테이블 */
	private char[] SB = { 0x80, 0x00, 0x2A, 0x7C, 0x7A, 0xF3, 0xCC, 0x8D, 0xCA, 0xBB, 0xA6, 0x55, 0xDC, 0x20, 0x39,
			0x4D, 0x1A, 0xE2, 0x85, 0x0A, 0xF6, 0x63, 0xC1, 0xC4, 0x9A, 0xF0, 0x70, 0xDA, 0x02, 0xDF, 0x9D, 0x98, 0x6A,
			0x58, 0x32, 0xA5, 0xD5, 0xB6, 0x33, 0x53, 0x07, 0x26, 0xB3, 0x54, 0x11, 0x89, 0xE9, 0x22, 0x90, 0x97, 0x42,
			0xA0, 0xC0, 0xCD, 0x50, 0x75, 0x52, 0x37, 0xDB, 0xAB, 0xED, 0x1B, 0xE8, 0x2C, 0xBA, 0x0B, 0xA8, 0x05, 0x82,
			0x84, 0xF5, 0x12, 0x25, 0x3A, 0x06, 0xAA, 0x83, 0x78, 0xA3, 0x99, 0x57, 0x2F, 0x59, 0x1E, 0x2E, 0xD7, 0xA4,
			0xAF, 0xA7, 0xBE, 0xD9, 0x1F, 0xDD, 0xE3, 0x72, 0x47, 0x28, 0x4E, 0xE7, 0x4F, 0x5E, 0x73, 0x30, 0x44, 0x10,
			0x9C, 0xF9, 0x45, 0x68, 0xEA, 0xC5, 0x2D, 0x31, 0x0D, 0x87, 0x3F, 0xEE, 0xB9, 0x56, 0x1D, 0x9E, 0x91, 0x3C,
			0x6F, 0x38, 0x21, 0x64, 0xB1, 0x4A, 0xCB, 0x5B, 0xEB, 0xF8, 0x7D, 0x18, 0x65, 0xD2, 0xB2, 0x04, 0xD6,
			0x77, 0x66, 0x71, 0x08, 0x48, 0x8F, 0x8A, 0xE0, 0xFB, 0x13, 0xFA, 0x92, 0xD3, 0xD0, 0xC8, 0x6B, 0xE6, 0x96,
			0x14, 0xB0, 0x61, 0xD1, 0x7E, 0xE4, 0xA9, 0x69, 0x6E, 0xBD, 0x7F, 0x40, 0x27, 0x4C, 0xF4, 0x23, 0xFF, 0xFE,
			0xF7, 0x24, 0x49, 0xEF, 0x5F, 0x17, 0xCE, 0x8B, 0xCF, 0x95, 0x5A, 0x36, 0xC2, 0x34, 0xB5, 0x35, 0xE5, 0x41,
			0x3D, 0x88, 0x3B, 0xC7, 0x9F, 0xD4, 0xAE, 0xFD, 0xC3, 0xF2, 0x6D, 0x19, 0x94, 0x81, 0x60, 0x46, 0xEC, 0x0F,
			0x0E, 0xFC, 0xD8, 0x1C, 0xB8, 0x16, 0x86, 0xA2, 0x15, 0x4B, 0x9B, 0x7B, 0xA1, 0xDE, 0x5D, 0x79, 0x67, 0x5C,
			0x6C, 0x93, 0x3E, 0xC6, 0x09, 0x76, 0x43, 0x0C, 0x29, 0x8E, 0x2B, 0x74, 0xE1, 0xBC, 0x8C, 0xAC, 0xBF, 0xB7,
			0x51, 0xC9, 0x62, 0xAD, 0xB4, 0x03, 0x01, 0xF1 };

	/**
	 * <pre>
	 * SEA 알고리즘을 적용하여 Character 배열을 Encrypt 한다.
	 * @param pchDataBuf
	 *            암호화할 데이터 (블록당 8 문자)
	 * @param nNumOfBlocks
	 *            암호화할 블록 수
	 * @return 암호화된 데이터
	 * </pre>
	 */
	public char[] SEA128_Encrypt(char pchDataBuf[], int nNumOfBlocks) {

		long p32bitData[] = null;
		long temp[] = new long[2];
		long ek[];

		p32bitData = convertCharToLong(pchDataBuf);
		ek = seaKey.getEk();

		for (int i = 0; i < 2 * nNumOfBlocks; i += 2) {

			temp[0] = p32bitData[i];
			temp[1] = p32bitData[i + 1];

			encrypt(temp, ek);

			p32bitData[i] = temp[0];
			p32bitData[i + 1] = temp[1];

		}

		pchDataBuf = convertLongToChar(p32bitData);
		return pchDataBuf;
	}

	/**
	 * <pre>
	 * SEA 알고리즘을 적용하여 Character 배열을 Decrypt 한다.
	 * @param pchDataBuf
	 *            복호화할 데이터 (블록당 8 문자)
	 * @param nNumOfBlocks
	 *            복호화할 블록 수
	 * @return 복호화된 데이터
	 * </pre>
	 */
	public char[] SEA128_Decrypt(char pchDataBuf[], int nNumOfBlocks) {

		long p32bitData[] = null;
		long temp[] = new long[2];
		long dk[];

		p32bitData = convertCharToLong(pchDataBuf);
		dk = seaKey.getDk();

		for (int i = 0; i < 2 * nNumOfBlocks; i += 2) {

			temp[0] = p32bitData[i];
			temp[1] = p32bitData[i + 1];

			decrypt(temp, dk);

			p32bitData[i] = temp[0];
			p32bitData[i + 1] = temp[1];

		}
		pchDataBuf = convertLongToChar(p32bitData);
		return pchDataBuf;
	}

	/** 암호화/복호화 서브키 */
	private KeyList seaKey = new KeyList(ROUND);

	/**
	 * <pre>
	 * 서브키를 사용하여 한 블록(32비트 값 2개)에 라운드 함수를 적용한다.
	 * @param block
	 *            처리할 블록
	 * @param subkeys
	 *            라운드 서브키
	 * </pre>
	 */
	private void cipher_func(long block[], long subkeys[]) {
		long left, right, temp, t, high, low;
		int i;

		left = block[0];
		right = block[1];

		for (i = 0; i < ROUND; i += 2) {
			t = right ^ subkeys[i];
			temp = (SB[(int) (t & 0xff)] + SA[(int) ((t >> 8) & 0xff)] ^ SB[(int) ((t >> 16) & 0xff)] + SA[(int) ((t >> 24) & 0xff)]) & 0xff;
			high = SB[(int) (t & 0xff)] ^ temp;
			high |= (SA[(int) ((t >> 8) & 0xff)] ^ temp) << 8;
			high |= (SB[(int) ((t >> 16) & 0xff)] ^ temp) << 16;
			high |= (SA[(int) ((t >> 24) & 0xff)] ^ temp) << 24;

			left = high ^ left;

			t = left ^ subkeys[i + 1];
			temp = (SB[(int) (t & 0xff)] + SA[(int) ((t >> 8) & 0xff)] ^ SB[(int) ((t >> 16) & 0xff)] + SA[(int) ((t >> 24) & 0xff)]) & 0xff;
			low = SB[(int) (t & 0xff)] ^ temp;
			low |= (SA[(int) ((t >> 8) & 0xff)] ^ temp) << 8;
			low |= (SB[(int) ((t >> 16) & 0xff)] ^ temp) << 16;
			low |= (SA[(int) ((t >> 24) & 0xff)] ^ temp) << 24;

			right = low ^ right;
		}
		block[0] = right;
		block[1] = left;
	}

	/**
	 * <pre>
	 * 사용자 키로부터 암호화 서브키와 복호화 서브키를 생성한다.
	 * @param key
	 *            32비트 단위로 변환된 사용자 키
	 * @param ks
	 *            생성된 서브키를 저장할 KeyList
	 * </pre>
	 */
	private void key_schedule(long key[], KeyList ks) {
		int i;
		long pai = 0xBB40E64DL;
		long delta = 0x9E3779B9L;
		long ek[];
		long dk[];

		int rotations[] = new int[ROUND];

		rotations[0] = 3;
		rotations[1] = 7;
		rotations[2] = 4;
		rotations[4] = 5;
		rotations[5] = 1;
		rotations[6] = 6;
		rotations[7] = 2;
		rotations[8] = 7;
		rotations[9] = 3;
		rotations[11] = 4;
		rotations[12] = 1;
		rotations[13] = 5;
		rotations[14] = 2;
		rotations[15] = 6;

		long filter = 0xFFFFFFFFL;

		pai = (pai + delta) & filter;
		ek = ks.getEk();
		dk = ks.getDk();
		ek[0] = (((key[0] ^ pai) << rotations[0]) & filter) | ((key[0] ^ pai) >> (32 - rotations[0]));
		pai = (pai + delta) & filter;
		ek[1] = (((key[1] ^ pai) << rotations[1]) & filter) | ((key[1] ^ pai) >> (32 - rotations[1]));
		pai = (pai + delta) & filter;
		ek[2] = (((key[2] ^ pai) << rotations[2]) & filter) | ((key[2] ^ pai) >> (32 - rotations[2]));
		pai = (pai + delta) & filter;
		ek[3] = (((key[3] ^ pai) << rotations[3]) & filter) | ((key[3] ^ pai) >> (32 - rotations[3]));

		for (i = 4; i < ROUND; i++) {
			pai = (pai + delta) & filter;
			ek[i] = (((ek[i - 4] ^ pai) << rotations[i]) & filter) | ((ek[i - 4] ^ pai) >> (32 - rotations[i]));
		}
		ek[ROUND] = 0;
		ek[ROUND + 1] = 0;
		for (i = 0; i < ROUND; i += 2) {
			ek[ROUND] ^= ek[i];
			ek[ROUND + 1] ^= ek[i + 1];
		}

		// 복호화 서브키는 암호화 서브키의 역순
		for (i = 0; i < ROUND; i++) {
			dk[i] = ek[ROUND - i - 1];
		}
		dk[ROUND] = ek[ROUND];
		dk[ROUND + 1] = ek[ROUND + 1];

		ks.setDk(dk);
		ks.setEk(ek);
	}

	/**
	 * <pre>
	 * 한 블록을 암호화한다.
	 * @param block
	 *            암호화할 블록
	 * @param subkeys
	 *            암호화 서브키
	 * </pre>
	 */
	private void encrypt(long block[], long subkeys[]) {

		cipher_func(block, subkeys);
		block[0] ^= subkeys[ROUND];
		block[1] ^= subkeys[ROUND + 1];
	}

	/**
	 * <pre>
	 * 한 블록을 복호화한다.
	 * @param block
	 *            복호화할 블록
	 * @param subkeys
	 *            복호화 서브키
	 * </pre>
	 */
	private void decrypt(long block[], long subkeys[]) {

		block[0] ^= subkeys[ROUND];
		block[1] ^= subkeys[ROUND + 1];
		cipher_func(block, subkeys);
	}

	/**
	 * <pre>
	 * 사용자키를 이용해서 키 스케줄정을 한다.
	 * @param keyVal
	 *            사용자 키 (KEY)
	 * </pre>
	 */
	public void SEA128_SetKey(char[] keyVal) {
		long p32bitData[] = null;

		p32bitData = convertCharToLong(keyVal);
		key_schedule(p32bitData, seaKey);

	}

	/**
	 * <pre>
	 * Character형을 Long형으로 변환한다.
	 * @param keyVal
	 *            4 문자씩 하나의 32비트 값으로 묶을 Character 배열
	 * @return 변환된 32비트 값 배열
	 * </pre>
	 */
	private long[] convertCharToLong(char[] keyVal) {

		long p32bitData[] = null;

		int sizeOfChar = keyVal.length;
		int sizeOfLong = sizeOfChar / 4;
		long filter = 0xFFFFFFFFL;

		p32bitData = new long[sizeOfLong];
		int j = 0;
		for (int i = 0; i < sizeOfLong; i++) {
			long p32bitBuff1 = keyVal[j];
			long p32bitBuff2 = keyVal[j + 1];
			long p32bitBuff3 = keyVal[j + 2];
			long p32bitBuff4 = keyVal[j + 3];

			p32bitData[i] = (((p32bitBuff1 << 24) & filter) | ((p32bitBuff2 << 16) & filter)
					| ((p32bitBuff3 << 8) & filter) | (p32bitBuff4)) & filter;
			j += 4;
		}
		return p32bitData;
	}

	/**
	 * <pre>
	 * Long형을 Character형으로 변환한다.
	 * @param ldata
	 *            4 문자로 나눌 32비트 값 배열
	 * @return 변환된 Character 배열
	 * </pre>
	 */
	private char[] convertLongToChar(long[] ldata) {

		char cdata[] = null;
		long data;
		int sizeOfChar;
		int sizeOfLong;

		sizeOfLong = ldata.length;
		sizeOfChar = sizeOfLong * 4;
		cdata = new char[sizeOfChar];

		long filter = 0xFF;
		int j = 0;
		for (int i = 0; i < sizeOfLong; i++) {

			data = ldata[i];

			cdata[j] = (char) (data >> 24);
			cdata[j + 1] = (char) ((data >> 16) & filter);
			cdata[j + 2] = (char) ((data >> 8) & filter);
			cdata[j + 3] = (char) (data & filter);
			j += 4;
		}
		return cdata;
	}

}
