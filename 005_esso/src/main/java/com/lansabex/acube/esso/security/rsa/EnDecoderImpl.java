/*
 * Implements EnDecoder over AsymmKeyEncoder and AsymmKeyDecoder, creating a new instance for every
 * call, so nothing is kept between calls.
 */
package com.lansabex.acube.esso.security.rsa;

import com.lansabex.acube.esso.security.EnDecoder;

public class EnDecoderImpl implements EnDecoder {

	public EnDecoderImpl() {
		
	}
	
	public String encode(String sourceData) throws Exception {
		AsymmKeyEncoder encoder = new AsymmKeyEncoder();
		return encoder.encode(sourceData);
	}
	
	public String encode(String sourceData, String key) throws Exception {
		
		AsymmKeyEncoder encoder = new AsymmKeyEncoder();
		return encoder.encode(sourceData);
	}
	
	
	public String encodeByEncKey(String sourceData, String Enckey) throws Exception {
			// The encoded key is decoded with this class's own decode and then passed to the
			// two-argument encode.
			String key = decode(Enckey);
			return encode(sourceData, key);
		}
	
	public String decode(String encodedData)  throws Exception {
		
		AsymmKeyDecoder decoder = new AsymmKeyDecoder();
		return decoder.decode(encodedData);
				
	}
	
	
	public String decode(String encodedData, String key) throws Exception {
		
		AsymmKeyDecoder decoder = new AsymmKeyDecoder();
		return decoder.decode(encodedData);
	}
	
	public String decodeByEncKey(String encodedData, String Enckey) throws Exception {
		
		// As in encodeByEncKey, the key is decoded with the one-argument decode before the
		// two-argument decode is called.
		String key = decode(Enckey);
		return decode(encodedData, key);
	}
	
	 /**
	  * Always returns null, so this implementation supplies no session key.
	  */
	 public String makeSessionKey() {
	 	return null;
	 }
	
}
