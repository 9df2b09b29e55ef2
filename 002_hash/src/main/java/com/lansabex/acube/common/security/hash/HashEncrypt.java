/*
 * Hashes a string with the named MessageDigest algorithm and returns the digest as lowercase hex,
 * or an empty string for null or empty input or any exception.
 */
package com.lansabex.acube.common.security.hash;

import java.security.MessageDigest;

public class HashEncrypt {

    public HashEncrypt() {
    }


	public static String getHashEncryptData(String sourceData, String strHashAlgorithm) {
		
        String strEnctyptData = "";
        try {
            if(sourceData != null && sourceData.equals("") == false) {
                MessageDigest md = MessageDigest.getInstance(strHashAlgorithm);
                // getBytes uses the platform default charset, so non-ASCII input can hash
                // differently across platforms.
                md.update(sourceData.getBytes());
                byte[] digest = md.digest();
                StringBuilder sBuilder = new StringBuilder();
                // For example, byte 0x0a becomes 0x10a, "10a", then "0a".
                for(int i=0; i<digest.length; i++) {
                	// two-digit lowercase hex per byte, keeping the leading zero
                	sBuilder.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
                }
                
                strEnctyptData = sBuilder.toString();
            }
        }
        catch(Exception e) {
            // An unknown algorithm name lands here and yields "".
            e.printStackTrace();
        }
        return strEnctyptData;
    }
}
