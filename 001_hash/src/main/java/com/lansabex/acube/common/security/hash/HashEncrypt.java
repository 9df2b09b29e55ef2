/*
 * Hashes a string with the named MessageDigest algorithm and returns lowercase hex, or an empty
 * string for null, empty input or any exception, such as an unknown algorithm name.
 */
package com.lansabex.acube.common.security.hash;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

public class HashEncrypt  {
	public static String getHashEncryptData(String sourceData, String strHashAlgorithm)
	{
		String strEnctyptData = "";
		try{
			if(sourceData == null || "".equals(sourceData))
			{
				strEnctyptData = "";
			}
			else
			{
				MessageDigest md = MessageDigest.getInstance(strHashAlgorithm);
				// getBytes() uses the platform default charset, so non-ASCII text may hash
				// differently across JVM defaults.
				md.update(sourceData.getBytes());
				byte[] digest = md.digest();
				strEnctyptData = Hex.encodeHexString(digest);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return strEnctyptData;
	}	
}
