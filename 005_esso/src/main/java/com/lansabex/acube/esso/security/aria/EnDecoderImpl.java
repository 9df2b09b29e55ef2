/*
 * Implements EnDecoder by passing each call to the static ARIABean methods. The one-argument forms
 * use the key file aria.masterkey in the classpath folder esso/security. The two-argument forms
 * use the given key as is. The EncKey forms first turn the given key into a plain key with
 * ARIABean.doDecode.
 */
package com.lansabex.acube.esso.security.aria;

import com.lansabex.acube.esso.security.EnDecoder;

public class EnDecoderImpl implements EnDecoder {

	public EnDecoderImpl() {
		
	}
	
	public String encode(String sourceData) throws Exception {
		ClassLoader  classLoader = this.getClass().getClassLoader();
		// getPath gives a filesystem path, so esso/security must be a real folder; if the resource
		// is absent, getResource returns null and this line throws.
		String certFilesHome = classLoader.getResource("esso/security").getPath();

		return ARIABean.doEncryptByFile(sourceData, new StringBuffer(certFilesHome).append("/aria.masterkey").toString());
	}
	
	public String encode(String sourceData, String key) throws Exception{
		return ARIABean.doEncrypt(sourceData, key);
	}
	
	public String encodeByEncKey(String sourceData, String Enckey) throws Exception {
			String key = ARIABean.doDecode(Enckey);
			return ARIABean.doEncrypt(sourceData, key);
		}
	
	public String decode(String encodedData) throws Exception {

		ClassLoader  classLoader = this.getClass().getClassLoader();
		String certFilesHome = classLoader.getResource("esso/security").getPath();

		
			return ARIABean.doDecodeByFile(encodedData, new StringBuffer(certFilesHome).append("/aria.masterkey").toString());
		}
	
	
	public String decode(String encodedData, String key) throws Exception {
		
		return ARIABean.doDecode(encodedData, key);
	}
	
	public String decodeByEncKey(String encodedData, String Enckey) throws Exception {
		
		String key = ARIABean.doDecode(Enckey);
		return ARIABean.doDecode(encodedData, key);
	}
	
	 public String makeSessionKey() {
	 	return ARIABean.makeMasterKey();
	 }
	
}
