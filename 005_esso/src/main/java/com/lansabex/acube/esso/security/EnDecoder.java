/*
 * Contract shared by the pluggable encoder classes. Encode and decode each come in three matching
 * forms (no key, a plain key, an encoded key), and makeSessionKey produces a key string.
 */
package com.lansabex.acube.esso.security;

public interface EnDecoder {
	
	public String encode(String sourceData) throws Exception ;	
	
	public String encode(String sourceData, String key) throws Exception;
	
	public String encodeByEncKey(String sourceData, String Enckey) throws Exception ;	
	
	public String decode(String encodedData) throws Exception ;	
	
	public String decode(String encodedData, String key) throws Exception;
	
	public String decodeByEncKey(String encodedData, String Enckey) throws Exception ;	
	
	public String makeSessionKey() throws Exception ;
	
	
}
