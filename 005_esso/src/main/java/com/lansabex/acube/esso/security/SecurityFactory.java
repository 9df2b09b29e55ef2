package com.lansabex.acube.esso.security;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SecurityFactory {

	private static SecurityFactory instance = new SecurityFactory();
	private Map objectMap = new HashMap();
	private  Properties props ;
	private  String defaultAlgorithm ;
	private  String encoding ;
	
	private SecurityFactory()  {
		
		props = new Properties();
		InputStream fis = null;
		try {
			// If the properties cannot be loaded, the trace is printed and the defaults below
			// apply.
			fis =  this.getClass().getResourceAsStream("/esso/security/security.properties");
			props.load(fis);
			
		} catch (Exception e) {
			e.printStackTrace();	
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
			}
		}
		defaultAlgorithm = props.getProperty("algorithm","SEED");
		encoding = props.getProperty("encoding","DEFAULT");
	
	}

	public static SecurityFactory getInstance() {
		if (instance == null)
			instance = new SecurityFactory();

		return instance;
	}
	
	/**
	 * After this, getInstance builds a new factory and so reads the properties again.
	 */
	public void clearInstance() {
		instance = null;
	}

	public EnDecoder getEnDecoder() {
		return getEnDecoder(defaultAlgorithm);
	}

	/**
	 * The lowercased algorithm name picks the package, so "SEED" loads
	 * com.lansabex.acube.esso.security.seed.EnDecoderImpl. One instance is cached per name. Returns
	 * null if the class cannot be created.
	 */
	public EnDecoder getEnDecoder(String algorithm) {
		
		if(algorithm == null)
			algorithm = defaultAlgorithm ;
		String keyName = algorithm.toLowerCase();
		EnDecoder encoderObject = null;
		try {
		   	encoderObject = (EnDecoder) objectMap.get(keyName);
			if (encoderObject == null) {
				// Create encoder class
				String encoderClass = new StringBuffer("com.lansabex.acube.esso.security.")
				  .append(algorithm.toLowerCase())
				  .append( ".EnDecoderImpl").toString();
				encoderObject = (EnDecoder) Class.forName(encoderClass).newInstance();
				System.out.println(new StringBuffer("New encoder class created : ").append(encoderClass).toString());
				objectMap.put(keyName, encoderObject);
			}
		} catch (Exception e) {
			
			
			e.printStackTrace();
		}
		return encoderObject;
	}
	
	public void setEncoding(String encodingName){
		encoding = encodingName ;
	}
	
	public String getEncoding(){
		return encoding ;
	}

}
