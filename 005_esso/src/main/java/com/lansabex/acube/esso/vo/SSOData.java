package com.lansabex.acube.esso.vo;

import com.lansabex.acube.esso.security.EnDecoder;
import com.lansabex.acube.esso.security.SecurityFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds SSO fields as a key-to-value map plus status fields. Every parse adds to the same map
 * rather than replacing it.
 */
public class SSOData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String ssoD1              = "";
	/**
	 * This map is never cleared. Repeated parse or setSSOMap calls merge: a key seen again takes
	 * the later value, and other keys stay.
	 */
	private Map    ssoMap             = new HashMap();
	private String ssoSessionId       = "";
	private String returnCode         = "";
	private String returnMessage      = "";	
	
	public SSOData() {}
		
	
	/**
	 * 생성자
	 * @param encodedData 세션키로 인코드된 정보
	 * @param SessionKey 세션키
	 */
	public SSOData(String encodedData, String SessionKey) {
		parse(encodedData, SessionKey);
	}
	
	
	/**
	 * 생성자
	 * @param decodedData 
	 */
	public SSOData(String decodedData) {		
		parse(decodedData, null);
	}

	
	/**
	 * SSOData 셋팅
	 * @param decodedData SSOData
	 * @return boolean
	 */
	public boolean setSSOMap(String decodedData) {
		return parse(decodedData, null);
	}
	
	
	/**
	 * SSOData 셋팅
	 * @param encodedData 세션키로 인코드된 정보
	 * @param SessionKey 세션키
	 * @return boolean
	 */	
	public boolean setSSOMap(String encodedData, String SessionKey) {
		return parse(encodedData, SessionKey);
	}
	
	
	/**
	 * SSOData를 파싱하여 Map타입으로 저장한다. 
	 * @param data
	 * @return boolean
	 */
	public boolean parse(String data, String SessionKey) {
		try {
			String decodedData = data;
			// A null key means the data is already plain text and is tokenized as given.
			if(SessionKey != null) {
				SecurityFactory fac = SecurityFactory.getInstance();
				EnDecoder decoder = fac.getEnDecoder();				
				decodedData = decoder.decode(data, SessionKey);
			}


			// A null result after decoding adds nothing and still returns true.
			if (decodedData != null) {
				StringTokenizer keyValueToken = new StringTokenizer(
						decodedData, ";");

				// Empty segments, as in "a=1;;b=2", are skipped by the tokenizer.
				while (keyValueToken.hasMoreTokens()) {	
					String keyValue = keyValueToken.nextToken();
					// Splits at the first "=", so "k=a=b" stores "a=b" under "k", and "=x" stores
					// "x" under an empty key. A segment with no "=" throws here, so parse returns
					// false with the earlier pairs already stored.
					int index = keyValue.indexOf("=");
					String key = keyValue.substring(0, index);
					String value = keyValue.substring(index + 1);
					ssoMap.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}




	
	/**
	 * Key 값에 따라 SSOData Map에서 String들을 추출한다.
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		return getString(key, "");
	}
	

	
	/**
	 * Key 값에 따라 SSOData Map에서 String들을 추출한다.
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getString(String key, String defaultValue) {
		String retValue = defaultValue;
		try {
			// A non-String value put in through getSsoMap makes this cast fail, and the catch then
			// yields defaultValue.
			String value = (String)ssoMap.get(key);
			if(value != null) {
				retValue = value;
			}
		} catch(Exception e) {}
		
		return retValue;
	}





	public String getSsoD1() {
		return ssoD1;
	}
	

	
	public void setSsoD1(String ssoD1) {
		this.ssoD1 = ssoD1;
	}






	public int getFieldCount() {
		return ssoMap.size();
	}

	
	/**
	 * Returns the live map, so changes made through it show in getString and getFieldCount.
	 */
	public Map getSsoMap() {
		return ssoMap;
	}
	
	
	public String getSsoSessionId() {
		return ssoSessionId;
	}
	
	
	public void setSsoSessionId(String ssoSessionId) {
		this.ssoSessionId = ssoSessionId;
	}




	public String getReturnCode() {
		return returnCode;
	}




	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}




	public String getReturnMessage() {
		return returnMessage;
	}




	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}	
	
}
