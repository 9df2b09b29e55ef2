/*
 * Serializable bean for an SSO login exchange, holding the encSSOId value, the enc-prefixed and
 * plain session keys, an SSO session id, and a return code and message. Every field starts as an
 * empty string, so a getter returns null only after its setter stored null.
 */
package com.lansabex.acube.esso.vo;

import java.io.Serializable;

public class SSOLoginInfo implements Serializable {

	/**
	 * Serialized instances only deserialize against a class with this same version number, so
	 * change it whenever the fields change in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;		
	
	private String encSSOId        = "";
	private String encSessionKey   = "";
	private String sessionKey      = "";
	private String ssoSessionId    = "";
	private String returnCode      = "";
	private String returnMessage   = "";
	
	public String getEncSSOId() {
		return encSSOId;
	}
	public String getEncSessionKey() {
		return encSessionKey;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setEncSSOId(String encSSOId) {
		this.encSSOId = encSSOId;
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
