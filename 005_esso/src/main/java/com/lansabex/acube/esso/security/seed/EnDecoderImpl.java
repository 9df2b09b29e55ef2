/*
 * Implements EnDecoder by passing each call to the static SeedBean methods. The one-argument forms
 * use the key file seed.userkey in the classpath folder esso/security. The two-argument forms use
 * the given key as is. The EncKey forms first turn the given key into a plain key with
 * SeedBean.doDecode. makeSessionKey returns a new key from SeedBean.makeUserKey.
 */
package com.lansabex.acube.esso.security.seed;

import com.lansabex.acube.esso.security.EnDecoder;

public class EnDecoderImpl implements EnDecoder {

	public EnDecoderImpl() {
		
	}
	
	public String encode(String sourceData) throws Exception {
	
		ClassLoader  classLoader = this.getClass().getClassLoader();
		// getPath needs esso/security to be a real folder; if the resource is absent, getResource
		// returns null and this line throws.
		String certFilesHome = classLoader.getResource("esso/security").getPath();
		
		return SeedBean.doEncryptByFile(sourceData, new StringBuffer(certFilesHome).append("/seed.userkey").toString());
	}
	
	public String encode(String sourceData, String key) throws Exception{
		return SeedBean.doEncrypt(sourceData, key);
	}
	
	public String encodeByEncKey(String sourceData, String Enckey) throws Exception {
		
		String key = SeedBean.doDecode(Enckey);
		return SeedBean.doEncrypt(sourceData, key);
	}
	
	public String decode(String encodedData) throws Exception {
		
		ClassLoader  classLoader = this.getClass().getClassLoader();
				
		String certFilesHome = classLoader.getResource("esso/security").getPath();
			return SeedBean.doDecodeByFile(encodedData, new StringBuffer(certFilesHome).append("/seed.userkey").toString());
		}
	
	
	public String decode(String encodedData, String key) throws Exception {
		
		return SeedBean.doDecode(encodedData, key);
	}
	
	public String decodeByEncKey(String encodedData, String Enckey) throws Exception {
		
		String key = SeedBean.doDecode(Enckey);
		return SeedBean.doDecode(encodedData, key);
	}
	
	 public String makeSessionKey() {
	 	return SeedBean.makeUserKey();
	 }
	
}
