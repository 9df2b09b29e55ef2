package com.lansabex.acube.esso.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 문자열 인코딩 유틸리티
 */
public class UtilEncoding
{
	/**
	 * JavaScript 의 encodeURIComponent 와 같이 UTF-8 로 인코딩한다.
	 * (영문자, 숫자와 - _ . ! ~ * ' ( ) 는 그대로 둔다.)
	 */
	public static String encodeURIComponent(String sValue) {
		try {
			return URLEncoder.encode(sValue, "UTF-8").replaceAll("\\+", "%20").replaceAll("%21", "!")
					.replaceAll("%27", "'").replaceAll("%28", "(").replaceAll("%29", ")").replaceAll("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
