package com.lansabex.acube.dm.exception;

/**
 * 요청 처리 중 오류를 오류코드(리소스 send 의 senderr + 코드)와 함께 전달한다.
 */
public class SendException extends Exception {

	private static final long serialVersionUID = 1L;

	private int m_nExceptionCode;

	public SendException(int nExceptionCode) {
		super("senderr" + nExceptionCode);
		m_nExceptionCode = nExceptionCode;
	}

	public int getExceptionCode() {
		return m_nExceptionCode;
	}
}
