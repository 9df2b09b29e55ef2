package com.lansabex.acube.ndisc.mts.util.sea;

/**
 * <pre>
 * SEA 알고리즘의 암호화/복호화 서브키를 보관하는 Class
 * 라운드 수 만큼의 서브키와 최종 XOR 에 쓰는 서브키 2개를 가진다.
 * </pre>
 */
public class KeyList {

	/** 암호화 서브키 */
	private long ek[];

	/** 복호화 서브키 */
	private long dk[];

	/**
	 * <pre>
	 * @param nRound
	 *            라운드 수
	 * </pre>
	 */
	public KeyList(int nRound) {
		ek = new long[nRound + 2];
		dk = new long[nRound + 2];
	}

	public long[] getEk() {
		return ek;
	}

	public void setEk(long[] ek) {
		this.ek = ek;
	}

	public long[] getDk() {
		return dk;
	}

	public void setDk(long[] dk) {
		this.dk = dk;
	}
}
