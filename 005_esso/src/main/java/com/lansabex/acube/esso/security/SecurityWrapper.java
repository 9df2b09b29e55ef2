/*
 * Encrypts and decrypts strings with SEED or ARIA, choosing a backend once at class load: a Java
 * JCE library or a native bridge library. The static block reads ksigntype from a properties
 * resource located through another class, then either registers the JCE provider or loads the
 * native library and calls initialize. Each String method returns an empty string for empty input.
 * Otherwise it sends the bytes to the chosen backend and strips leading and trailing NUL and space
 * runs from the result.
 */
package com.lansabex.acube.esso.security;

import java.io.InputStream;
import java.util.Properties;

import ksign.jce.sample.ksignsample.SymmDecryptForACUBE;
import ksign.jce.sample.ksignsample.SymmEncryptForACUBE;
import ksign.jce.util.JCEUtil;

public class SecurityWrapper {

	private static String ksigntype = "";
		
	static
	{
		Properties props = new Properties();
		InputStream fis = null;
		try {
			Class cls = null ;
			try {
				// If this class is absent, the NoClassDefFoundError escapes the outer catch, which
				// handles only Exception, and class initialization fails.
				cls = Class.forName("com.lansabex.acube.esso.security.aria.ARIABean");
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			
			fis = cls.getResourceAsStream("/esso/security/security.properties");
            // If the resource is absent, fis is null and load throws; props stays empty.
            props.load( fis );
        } catch (Exception e) {
			e.printStackTrace();
        } finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
		// A missing key, or missing properties, selects the native library path "C".
		ksigntype = props.getProperty("ksigntype","C");

		// Failures while registering the provider are swallowed, so errors surface only at the
		// first encrypt or decrypt call.
		if( ksigntype.equals("JAVA") ) {
			try {
	           	JCEUtil.initProvider(); // register the JCE provider
			}catch(Exception e) {
			}
		} else if( ksigntype.equals("C") ){
			// The library must load before initialize or any other native method runs.
			System.loadLibrary("ACUBEEnDecoderBrg");
			initialize();
		} 
	}
	
	public static native void initialize();
	public static native void uninitialze();
	
	public static native byte[] encryptBySeed( byte[] key, byte[] plain );
	public static native byte[] decodeBySeed( byte[] key, byte[] encoded );

	public static native byte[] encryptByARIA( byte[] key, byte[] plain, int rounds );
	public static native byte[] decodeByARIA( byte[] key, byte[] encoded, int rounds );
	
	public static String encryptBySeed( byte[] key, String str )
	{
		String sRet = "";
		// A null str throws NullPointerException here, while an empty one skips the backend
		// entirely.
		if( str.length() > 0 )
		{
			if( ksigntype.equals("JAVA") ) {
				// Key bytes are decoded with the platform default charset, and doubling turns an
				// 8-character key into 16 characters.
				String strkey = new String(key, 0, key.length );
				strkey = strkey + strkey;   // key text is used twice

				sRet = SymmEncryptForACUBE.SymmEncrypt( 16, str.getBytes(), strkey, "SEED" );   //java sdk 		

				// Removes NUL runs first, then space runs, at both ends, so padding is dropped but
				// so are real edge spaces.
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			} else {
				sRet = new String(encryptBySeed(key, str.getBytes()));
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			}
		}
		return sRet;
	}
	
	public static String decodeBySeed( byte[] key, String str )
	{
		String sRet = "";
		if( str.length() > 0 )
		{
			if( ksigntype.equals("JAVA") ) {
				String strkey = new String(key, 0, key.length );
				strkey = strkey + strkey;   // key text is used twice

				byte[] tmp = null;
				   
				tmp = SymmDecryptForACUBE.SymmDecrypt( 16, str.getBytes(), strkey, "SEED" );
				// Decrypted bytes become text in the default charset, matching the getBytes used
				// when encrypting.
				sRet = new String(tmp, 0, tmp.length);
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			} else {
				sRet = new String(decodeBySeed(key, str.getBytes()));
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			}
		}
		return sRet;
	}
	
	public static String encryptByARIA( byte[] key, String str, int rounds )
	{
		String sRet = "";
		if( str.length() > 0 )
		{
			if( ksigntype.equals("JAVA") ) {
				String strkey = new String(key, 0, key.length );
				strkey = strkey + strkey;   // key text is used twice

				int keysize = 16;
				// Rounds 12, and any unlisted value, keep keysize 16 and the whole doubled key.
				// Rounds 14 and 16 cut the doubled key to 40 and 48 characters. For example, a
				// 24-character key doubles to 48 and becomes 40 for rounds 14. A key shorter than
				// 20 characters makes that substring throw.
				if (rounds == 12) {
					keysize = 16;
				} else if (rounds == 14) {
					keysize = 24;
					strkey = strkey.substring(0, 24*2-8);  
				} else if (rounds == 16) {
					keysize = 32;
					strkey = strkey.substring(0, 32*2-16);
				}
				sRet = SymmEncryptForACUBE.SymmEncrypt( keysize, str.getBytes(), strkey, "ARIA" );   //java sdk 		

				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			} else {
				sRet = new String(encryptByARIA(key, str.getBytes(), rounds));
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			}
		}
		return sRet;
	}
	
	public static String decodeByARIA( byte[] key, String str, int rounds )
	{
		String sRet = "";
		if( str.length() > 0 )
		{
			if( ksigntype.equals("JAVA") ) {
				String strkey = new String(key, 0, key.length );
				strkey = strkey + strkey;   // key text is used twice

				int keysize = 16;
				// This key derivation mirrors encryptByARIA, so text decodes only with the same
				// key and rounds it was encrypted with.
				if (rounds == 12) {
					keysize = 16;
				} else if (rounds == 14) {
					keysize = 24;
					strkey = strkey.substring(0, 24*2-8);  
				} else if (rounds == 16) {
					keysize = 32;
					strkey = strkey.substring(0, 32*2-16);
				}

				byte[] tmp = null;
				   
				tmp = SymmDecryptForACUBE.SymmDecrypt( keysize, str.getBytes(), strkey, "ARIA" );
				sRet = new String(tmp, 0, tmp.length); 
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			} else {
				// The native path passes rounds through unchanged and never applies the Java-side
				// key doubling.
				sRet = new String(decodeByARIA(key, str.getBytes(), rounds));
				sRet = sRet.replaceAll("^\\x00+|\\x00+$", "").replaceAll("^\\x20+|\\x20+$", "");
			}
		}
		return sRet;
	}

}
