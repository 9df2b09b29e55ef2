/*
 * Holds SSO data strings as a serializable bean: the enc-prefixed and plain data strings, the
 * enc-prefixed and plain session keys, an SSO session id, and a return code and message. Every
 * field starts as an empty string, so a getter returns "" rather than null until its setter runs;
 * setters store whatever they get, null included.
 */
package com.lansabex.acube.esso.vo;

import java.io.Serializable;

public class SSODataInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String encSSOData      = "";
	/**
	 * This field has the same name as the SSOData class, and in expressions here the field hides
	 * that type, so the bare SSOData in setSSOData assigns this field.
	 */
	private String SSOData         = "";
	private String encSessionKey   = "";
	private String sessionKey      = "";
	private String ssoSessionId    = "";
	private String returnCode      = "";
	private String returnMessage   = "";
	
	public String getEncSSOData() {
		return encSSOData;
	}
	public String getSSOData() {
		return SSOData;
	}	
	public String getEncSessionKey() {
		return encSessionKey;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setEncSSOData(String encSSOData) {
		this.encSSOData = encSSOData;
	}
	public void setSSOData(String data) {
		SSOData = data;
	}	
	public void setEncSessionKey(String encSessionKey) {
		this.encSessionKey = encSessionKey;
	}	
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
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
