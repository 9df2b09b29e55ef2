/*
 * Talks to a central SSO server on behalf of an application: each instance picks one configured
 * server, builds an auth string from its system name and the local host addresses, and sends
 * form-encoded HTTP POSTs whose one-line answer is a series of bracketed fields. Every public call
 * goes through connAppController, which calls connRealAppController and, on a connection
 * exception, switches to a server not yet tried. connIP, the tried-server list and isRandomIndex
 * are per-instance state kept across calls, so a failover in one call affects later calls until
 * initialize runs again. getSSOLoginInfo issues a token and decodes a session key; setSSOData
 * needs that result to encrypt data, getSSODataInfo and the two-argument getSSOData fetch and
 * decrypt it, and isSSOSessionCheck asks the server to validate a session.
 */
package com.lansabex.acube.esso.agent;

import com.lansabex.acube.esso.security.EnDecoder;
import com.lansabex.acube.esso.security.SecurityFactory;
import com.lansabex.acube.esso.util.Configuration;
import com.lansabex.acube.esso.util.UtilEncoding;
import com.lansabex.acube.esso.vo.SSOData;
import com.lansabex.acube.esso.vo.SSODataInfo;
import com.lansabex.acube.esso.vo.SSOLoginInfo;
import com.lansabex.acube.esso.vo.SSOReturn;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 클래스 : SSOAgent.java
 * 
 * 설 명 :
 *           SSO Server와 데이터를 주고 받을 수 있는 java 함수를 제공하는 agent이다. 
 *           통합인증 서버를 이용하고자 하는 Application은 통합인증 시스템에 인증을 받아야 하며, 
 *           각 업무별 시스템 별명(systemName)을 부여 받아야 한다.
 *           (실제 Application은 SSOAgent 클래스에 주어지는 시스템별명을 읽어 들이고 클라이언트 IP를 이용하여 E-Sign D1 Token을 생성 할 수 있다.)
 *           
 *           통합인증 서버에 등록된 모든 시스템들은 모든 환경에서 유일하게 구분되는 systemName을 가져야 한다. 
 */

public class SSOAgent {
	/**
	 * Target of every request as "ip:port"; set by initialize, then changed by setServerIP and
	 * setServerRandomIP, so a later call on the same instance reuses whichever server the last
	 * call switched to.
	 */
	private String connIP = "";
	/**
	 * Shared by all instances; its length sizes usedIndex and caps the connection attempts in
	 * connAppController, and a length of exactly one turns off random choice and failover.
	 */
	private static Properties[] ssoServers = Configuration.getSSOServerInfo();
	private SecurityFactory fac = SecurityFactory.getInstance();
	private EnDecoder enDecoder = fac.getEnDecoder();
	private String systemName = Configuration.getString("SYSTEM_NAME");
	/**
	 * Encoded "systemName=address" entries, one per local address, joined by the literal DELIM;
	 * sent URI-encoded as the auth field of every request.
	 */
	private String authInfo = "";
	private boolean isDebug = Configuration.getString("DEBUG", "N").equals("Y") ? true : false;
	/**
	 * Indexes of servers already chosen, filled in order; only slots below usedLastInd are
	 * meaningful.
	 */
	private int[] usedIndex = new int[ssoServers.length];
	/**
	 * Count of filled slots in usedIndex; setServerRandomIP loops until it finds an index not yet
	 * listed, so it relies on connAppController calling it only while this is below
	 * ssoServers.length.
	 */
	int usedLastInd = 0;
	/**
	 * True once a server was picked at random; connAppController fails over only when it is set,
	 * so a single-server setup never retries.
	 */
	boolean isRandomIndex = false;
	
	public SSOAgent() {
		initialize();		
	}
	
	/**
	 * Application별 시스템 별명(system name)을 argument로 하는 생성자
	 * @param String systemname
	 */
	public SSOAgent(String systemname) {
		// The field initializer has already loaded SYSTEM_NAME; overwriting it before initialize
		// makes authInfo carry the given name instead.
		systemName = systemname;
		initialize();
	}
	
	/**
	 * 각종 멤버 변수를 초기화한다.
	 */
	public void initialize() {
		// With one server there is nothing to choose, so usedIndex stays empty and isRandomIndex
		// stays false.
		if(ssoServers.length == 1) {
			String ip = ssoServers[0].getProperty("IP", "");
			String port = ssoServers[0].getProperty("PORT", "");
			connIP = new StringBuffer().append(ip).append(":").append(port).toString();
		} else {
			// Restarts the tried-server list, so calling initialize again makes every server
			// available to failover once more.
			usedLastInd = 0;
			// Draws a digit from 0 to 9 and takes it modulo the server count; with 3 servers a
			// digit of 7 gives index 1.
			double result = Math.floor((Math.random() * 10)) % ssoServers.length;
			Properties ssoServer = ssoServers[(int)result];
			String ip = ssoServer.getProperty("IP", "");
			String port = ssoServer.getProperty("PORT", "");
			connIP = new StringBuffer().append(ip).append(":").append(port).toString();
			// Records the first server so setServerRandomIP will not pick it again.
			usedIndex[usedLastInd++] = (int)result;
			isRandomIndex = true;
		}
			
			try {
				// Resolves every address of the local host name, so a host with several addresses
				// sends one entry per address.
				InetAddress[] local = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
				
				for(int i = 0; i < local.length; i++) {
					// The first address starts authInfo and later ones are appended after DELIM;
					// two addresses a and b give encode("name=a") + "DELIM" + encode("name=b").
					if(i == 0) {
						authInfo = enDecoder.encode(new StringBuffer(String.valueOf(systemName)).append("=").append(local[i].getHostAddress()).toString());	
					} else {
						authInfo = new StringBuffer(String.valueOf(authInfo)).append("DELIM").append(enDecoder.encode(new StringBuffer(String.valueOf(systemName)).append("=").append(local[i].getHostAddress()).toString())).toString();
					}
				}		
			} catch (UnknownHostException uhe) {
				// On failure authInfo keeps whatever was built so far (empty on the first run) and
				// requests are still sent with it.
				uhe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}	
		
	}
	
	/**
	 * inputData 내에 포함된 "[", "]" 문자열을 제거하고, 파라미터 데이터로 변경한다.
	 * @param String inputData
	 * @return String[]
	 */	
	private String[] getSplitData(String inputData) {
		String[] result = null;

		// Empty input gives null; a null input throws, which every caller catches.
		if(inputData.length() < 1) return result;
		
		if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSplitData()] inputData = ").append(inputData).toString());
		// Drops the first and last characters, the outer brackets, then splits on each '[' or ']'
		// character: "[A][B][C]" becomes "A][B][C" and the tokens A, B, C.
		String tmpData = inputData.substring(1, inputData.length() - 1);
		// StringTokenizer merges runs of delimiters and returns no empty tokens, so "[A][][C]"
		// yields only A and C and later fields shift left.
		StringTokenizer token = new StringTokenizer(tmpData, "][");
		int count = token.countTokens();
		ArrayList al = new ArrayList();
		for(int i = 0; i < count; i++) {
			al.add(token.nextToken());
		}
		
		// No tokens gives null, which connRealAppController turns into FAIL_CONN_NULL_DATA.
		if(al.size() > 0) result = new String[al.size()];
		else return result;
		
		for(int i = 0; i < al.size(); i++) {			
			result[i] = (String)al.get(i);
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSplitData()] result[").append(i).append("] = ").append(result[i]).toString());			
		}
		return result;				
	}

	/**
	 * 서버 정보(serverInfo)와 이름이 같은 서버의 IP로 변경한다.
	 * @param String serverInfo
	 * @return void
	 */	
	private void setServerIP(String serverInfo) {
		
		// A null name or a single configured server leaves connIP as it is.
		if( serverInfo == null) return;
		if( ssoServers.length == 1) return;
		
		// Compares case-insensitively against each NAME; if several match the last one wins, and
		// no match leaves connIP unchanged. The chosen index is not added to usedIndex.
		for(int i = 0 ; i < ssoServers.length ;i++) {
			Properties ssoServer = ssoServers[i];
			String name = ssoServer.getProperty("NAME", "");
			String ip = ssoServer.getProperty("IP", "");
			String port = ssoServer.getProperty("PORT", "");
			
			if(name.equalsIgnoreCase(serverInfo)) {
				connIP = new StringBuffer().append(ip).append(":").append(port).toString();
			} 
		}	
	}
	
	/**
	 * 서버 정보를 아직 사용하지 않은 서버의 IP로 랜덤하게 변경한다...
	 * @return void
	 */	
	private void setServerRandomIP() {
		
		double result = 0.0d;
		boolean isExist = false;
		
		// Redraws until the index is not among the first usedLastInd entries of usedIndex;
		// connAppController's usedLastInd check guarantees that at least one unused index remains.
		do {
			isExist = false;
			result = Math.floor((Math.random() * 10)) % ssoServers.length;
			for(int j = 0; j < usedLastInd; j++) {
				if(usedIndex[j] == (int) result) {
					isExist = true;
					break;
				}
			}
		} while(isExist);
		
		Properties ssoServer = ssoServers[(int)result];
		String ip = ssoServer.getProperty("IP", "");
		String port = ssoServer.getProperty("PORT", "");
		connIP = new StringBuffer().append(ip).append(":").append(port).toString();
		
		if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.setServerRandomIP()]       index = ").append((int)result).toString());			
		if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()]       new connIP = ").append(connIP).toString());			
		// Marks the new server as tried for any later failover in this or later calls.
		usedIndex[usedLastInd++] = (int)result;
		isRandomIndex = true;
	}
	
	/**
	 * 사용 가능한 서버로 연결 실패 시, 사용 가능한 다른 서버로 재접속을 시도한다.
	 *  
	 * @param String action
	 * @param String[] param  
	 * @return String[] 
	 */	
	private String[] connAppController(String action, String[] param) {
		String[] result = null;
		
		try {
			// At most one attempt per configured server. With 3 servers and index 1 chosen by
			// initialize: attempt 1 throws and an unused index (0 or 2) is picked; attempt 2
			// throws, the last unused index is picked and usedLastInd reaches 3; attempt 3 throws,
			// the guard fails and that FAIL result is returned.
			for(int i=0; i < ssoServers.length; i++) {			
				result = connRealAppController(action, param);
				
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()] connect try = ").append(i+1).toString());			
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()]    connIP = ").append(connIP).toString());
				if (ssoServers.length != 1) {
					if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()]    usedIndex = ").append(usedIndex[usedLastInd-1]).toString());			
					if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()]    usedLastInd = ").append(usedLastInd-1).toString());			
					if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()]    isRandomIndex = ").append(isRandomIndex).toString());						
				}
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connAppController()]    result = ").append(result[0]).toString());
				
				// 다음시도때 랜덤이 지정된 IP을 접근하고자 할 경우 다른 서버로 접속을 재시도한다.
				if(isRandomIndex && (usedLastInd < ssoServers.length) && (result[0] == "FAIL_CONN_EXCEPTION_OCCUR")) {
					// Only a connection exception causes a switch: the == compares references and
					// matches because connRealAppController assigns the same string literal, and
					// identical literals are interned. Other answers, including
					// FAIL_CONN_NULL_DATA and server-side failures, return at once, as does every
					// answer once all servers have been tried.
					setServerRandomIP();
				} else {			
					return result;
				}
			}
		} catch (Exception e) {
			// Any exception thrown inside the retry loop is reported as
			// FAIL_CONN_ETC_EXCEPTION_OCCUR.
			result = new String[1];
			result[0] = "FAIL_CONN_ETC_EXCEPTION_OCCUR";
			e.printStackTrace();
		}
		return result;	
	}
		
	/**
	 * Application과 통합인증 서버간 Data를 주고 받을 수 있는 AppController를 호출하는 함수이다.
	 * @param String action
	 * @param String[] param  
	 * @return String[]
	 */
	private String[] connRealAppController(String action, String[] param) {
		String[] result = null;		
		HttpURLConnection hurlc = null;
		try {
			// Requests always go over HTTP to the fixed path /esso/AppController on the current
			// connIP.
			URL targetURL = new URL(new StringBuffer("http://").append(connIP).append("/esso/AppController").toString());
			URLConnection urlcon = targetURL.openConnection();
			hurlc = (HttpURLConnection)urlcon;
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connRealAppController()] action = ").append(action).toString());			
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.connRealAppController()] connIP = ").append(connIP).toString());			
			hurlc.setRequestMethod("POST");
			hurlc.setDoOutput(true);
			hurlc.setDoInput(true);
			hurlc.setUseCaches(false);
			hurlc.setDefaultUseCaches(false);
			// The body is form-encoded as auth=...&action=...&paramCnt=N&param1=...&paramN=...,
			// e.g. paramCnt=2 with param1 and param2 for a session check; auth and each param are
			// URI-encoded, action is written as given.
			PrintWriter out = new PrintWriter(hurlc.getOutputStream());            
            out.print(new StringBuffer("auth=").append(UtilEncoding.encodeURIComponent(authInfo)).toString());
            out.print(new StringBuffer("&action=").append(action).toString());
            
            int iCnt = param.length;
            out.print(new StringBuffer("&paramCnt=").append(iCnt).toString());
            
            for(int i = 0; i < iCnt; i++) {
                out.print(new StringBuffer("&param").append(i + 1).append("=").append(UtilEncoding.encodeURIComponent(param[i])).toString());	 
            }        
            // Closing the writer finishes the request body before the response is read.
            out.close();
            BufferedReader br = new BufferedReader(new InputStreamReader(hurlc.getInputStream()));
            String strData = "";
            
            // Only the first response line is read; it is expected as bracketed fields such as
            // "[a][b][c]".
            if ((strData = br.readLine()) != null) {   
                result = getSplitData(strData);
        	}            
            // No line, an empty line or a line without tokens all map to FAIL_CONN_NULL_DATA,
            // which connAppController does not retry.
            if(result == null) {
            	result = new String[1];
            	result[0] = "FAIL_CONN_NULL_DATA";
            }			
        } catch (Exception e) {
        	// Any URL or I/O error becomes FAIL_CONN_EXCEPTION_OCCUR, the one result that triggers
        	// failover.
        	result = new String[1];
        	result[0] = "FAIL_CONN_EXCEPTION_OCCUR";
			e.printStackTrace();
		} finally {
			// Disconnect runs on success and failure alike.
			if(hurlc != null) hurlc.disconnect();
		}
		return result;
	}
    
    /**
	 * Application에서 사용자 로그인이 확인된 후, SSO ID(Token)를 생성 및 저장한다.
	 * @param String CompId  
	 * @param String UserId  
	 * @param String ClientIp 
	 * @return String[] - {encSSOId, encSessionKey, ssoSessionId}
	 */
	public String[] getSSOId(String CompId, String UserId, String ClientIp) {
		String[] retData = null;
		
		try {
			// Each of the three inputs goes through the one-argument encode before sending.
			String encCompId = enDecoder.encode(CompId);
			String encUserId = enDecoder.encode(UserId);
			String encClientIp = enDecoder.encode(ClientIp);
			String action = "getSSOId";
			String[] param = {encCompId, encUserId, encClientIp};
			retData = connAppController(action, param);		
			
			// Failure codes are only logged; callers get the raw array and must check its first
			// element. null is returned only if an exception is thrown before a result arrives.
			if(retData[0].startsWith("FAIL")) {
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSSOId()] - ").append(retData[0]).toString());
			}
		} catch(Exception e) {
			e.printStackTrace();		
		}
		return retData;
	}

    
	/**
	 * Application에 대한 사용자 세션 정보(SessionKey, SSOSessionId, EncSSOID, EncSessionKey)를 반환한다.
	 * @param String CompId  
	 * @param String UserId  
	 * @param String ClientIp 
	 * @return SSOLoginInfo
	 * @see SSOLoginInfo
	 */
	public SSOLoginInfo getSSOLoginInfo(String CompId, String UserId, String ClientIp) {
		SSOLoginInfo ssoLoginInfo = new SSOLoginInfo();		
		
		try {
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSSOLoginInfo()] CompId = ").append(CompId).toString());
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSSOLoginInfo()] UserId = ").append(UserId).toString());
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSSOLoginInfo()] ClientIp = ").append(ClientIp).toString());
			
			
			// A null retData throws at the check below, and the catch returns the still-empty
			// SSOLoginInfo.
			String[] retData = getSSOId(CompId, UserId, ClientIp);
						
			String encSSOId = "";
			String encSessionKey = "";
			String SsoSessionId = "";
								
			if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSSOLoginInfo()] encSSOId = ").append(encSSOId).toString());
			
			// Any FAIL code, or fewer than three fields, is copied into both the return code and
			// the message, e.g. FAIL_CONN_NULL_DATA.
			if(retData[0].startsWith("FAIL") || retData.length < 3) {
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.getSSOLoginInfo()] - ").append(retData[0]).toString());
				ssoLoginInfo.setReturnCode(retData[0]);
				ssoLoginInfo.setReturnMessage(retData[0]);

			} else {
				// Fields arrive as encrypted SSO id, encrypted session key, SSO session id;
				// "[X][Y][Z]" maps to X, Y and Z.
				encSSOId = retData[0];
				encSessionKey = retData[1];
				SsoSessionId = retData[2];
				
				// InPut 이 null인지 확인
				if(encSSOId == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOLoginInfo()] - encSSOId값이 NULL 입니다.");
					ssoLoginInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoLoginInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
				}
				if(encSessionKey == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOLoginInfo()] - encSessionKey값이 NULL 입니다.");
					ssoLoginInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoLoginInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
				}
				if(SsoSessionId == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOLoginInfo()] - SsoSessionId값이 NULL 입니다.");
					ssoLoginInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoLoginInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
				}				
				if (encSSOId != null && encSessionKey != null && SsoSessionId != null) {
					// The session key is recovered with the one-argument decode; setSSOData later
					// uses it as the key for the stored data.
					String sessionKey = enDecoder.decode(encSessionKey);
					
					//sessionKey 값이 null인지 확인
					if(sessionKey == null) {
						if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOLoginInfo()] - sessionKey값이 NULL 입니다.");
						ssoLoginInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
						ssoLoginInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
					} else {
						// Only this branch fills the token fields and sets SUCCESS_CODE.
						ssoLoginInfo.setEncSSOId(encSSOId);
						ssoLoginInfo.setEncSessionKey(encSessionKey);
						ssoLoginInfo.setSessionKey(sessionKey);
						ssoLoginInfo.setSsoSessionId(SsoSessionId);
						ssoLoginInfo.setReturnCode(SSOReturn.SUCCESS_CODE);
						ssoLoginInfo.setReturnMessage(SSOReturn.SUCCESS_MESSAGE);			
					}
				}
				
			}				
		} catch(Exception e) {
			e.printStackTrace();		
		}
		return ssoLoginInfo;
	}

	/**
	 * Application에서 SSO DATA를 저장한다.
	 * @param SSOLoginInfo ssoLoginInfo  
	 * @param String SSOName  
	 * @param String SSOData 
	 * @return boolean
	 */
	public boolean setSSOData(SSOLoginInfo ssoLoginInfo, String SSOName, String SSOData) {
		boolean result = false;
		
		try {
			// Needs an SSOLoginInfo from a successful getSSOLoginInfo, which carries the encrypted
			// id and the decoded session key.
			String encSSOId = ssoLoginInfo.getEncSSOId();
			String sessionKey = ssoLoginInfo.getSessionKey();
			String encSSOData = "";
			
			//sessionKey 값이 null이면 리턴
			if(sessionKey == null) {
				if (isDebug) System.out.println("[DEBUG][SSOAgent.setSSOData()] - sessionKey값이 NULL 입니다.");
				// Without a session key nothing is sent and false is returned.
				return result;
			}			
			
			// The data is encrypted with the two-argument encode keyed by the session key, which
			// getSSODataInfo reverses with the matching decode; SSOName is sent unencoded.
			encSSOData = enDecoder.encode(SSOData, sessionKey);			
			String action = "setSSOData";
			String[] param = {encSSOId, SSOName, encSSOData};
						
			String[] strRtn = connAppController(action, param);	
					
			// Only an exact first field "SUCCESS" counts; every other answer, including connection
			// failures, yields false.
			if(strRtn[0].equals("SUCCESS")) {				
				result = true;
			} else {
				if(strRtn == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.setSSOData()] - strRtn값이 NULL 입니다.");
					result = false;
				} else if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.setSSOData()] - result = ").append(strRtn[0]).toString());			
				
			}	
			
		} catch(Exception e) {
			// Exceptions, such as one from a null ssoLoginInfo, also leave the result false.
			e.printStackTrace();		
		}
		return result;
	}	
	    
	/**
	 * Application내에서 암호화된 SSO DATA를 조회한다.
	 * @param String encToken  
	 * @param String SSOName  
	 * @param String ClientIp
	 * @return String[]
	 */
	public String[] getSSOData(String encToken, String SSOName, String ClientIp) {
		String[] retData = null;
		
		try {
			// encToken is read as "[token]" or "[token][encServerInfo]"; an empty encToken gives
			// null here, and the resulting exception makes the method return null.
			String[] splitData = getSplitData(encToken);
			String token  = "";
			String encServerInfo  = "";
			String encClientIp = enDecoder.encode(ClientIp);

			token = splitData[0];
			if(splitData.length > 1) {
				encServerInfo = splitData[1];
			}	
			
			// encServerInfo starts as an empty string, not null, so this branch always runs;
			// setServerIP changes connIP only when the decoded name matches a configured NAME.
			if (encServerInfo != null) {
				String serverInfo = enDecoder.decode(encServerInfo);
				setServerIP(serverInfo);
			}
					
			
			String action = "getSSOData";
			// Token and SSOName go as given; only the client IP is encoded here.
			String[] param = {token, SSOName, encClientIp};
			retData = connAppController(action, param);			
			
			if(retData == null) {
				if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - return Data 값이 NULL 입니다.");
			} else if(retData[0].startsWith("FAIL")) {				
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][getSSOData.getSSOData()] - ").append(retData[0]).toString());
			}
		} catch(Exception e) {
			e.printStackTrace();		
		}
		return retData;
	}	
		
	/**
	 * Application내에서 SSO DATA를 복호화 하여 객체에 저장한다.
	 * @param String encToken  
	 * @param String SSOName  
	 * @param String ClientIp 
	 * @return SSODataInfo
	 * @see SSODataInfo
	 */
	public SSODataInfo getSSODataInfo(String encToken, String SSOName, String ClientIp) {
		SSODataInfo ssoDataInfo = null;		
		
		try {
			// Delegates routing, the request and failover to the three-argument getSSOData.
			String[] rtnData = getSSOData(encToken, SSOName, ClientIp);
			
			ssoDataInfo = new SSODataInfo();
			
			if(rtnData == null) {
				if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - rtnData값이 NULL 입니다.");
				ssoDataInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
				ssoDataInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
			} else if(rtnData[0].startsWith("FAIL") || rtnData.length < 3) {
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][getSSOData.getSSOData()] - ").append(rtnData[0]).toString());
				// FAIL codes and answers with fewer than three fields are copied into code and
				// message.
				ssoDataInfo.setReturnCode(rtnData[0]);
				ssoDataInfo.setReturnMessage(rtnData[0]);
			} else {				
				// Fields here are encrypted data, encrypted session key and SSO session id, in
				// that order.
				String encSSOData = rtnData[0];
				String encSessionKey = rtnData[1];
				String ssoSessionId = rtnData[2];
				
				if (isDebug) System.out.println(new StringBuffer("encSSOData : ").append(encSSOData).toString());
				if (isDebug) System.out.println(new StringBuffer("encSessionKey : ").append(encSessionKey).toString());
				
				// InPut 이 null인지 확인
				if(encSSOData == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - encSSOData값이 NULL 입니다.");
					ssoDataInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoDataInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
				} else if(encSessionKey == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - encSessionKey값이 NULL 입니다.");
					ssoDataInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoDataInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);
				} else if(ssoSessionId == null) {
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - ssoSessionId값이 NULL 입니다.");
					ssoDataInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoDataInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
				} else {					
					// Two-step decode: the session key with the one-argument decode, then the data
					// with the two-argument decode under that key, reversing setSSOData.
					String sessionKey = enDecoder.decode(encSessionKey);
					// Debug output masks the session key while still showing whether it is null.
					if (isDebug) System.out.println(new StringBuffer("sessionKey : ").append(sessionKey == null ? "null" : "********").toString());
					String ssoData = enDecoder.decode(encSSOData, sessionKey);
					if (isDebug) System.out.println(new StringBuffer("ssoData : ").append(ssoData).toString());						
					
					//decode 값이 null인지 확인
					if(ssoData == null) { 
						if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - ssoData값이 NULL 입니다.");
						ssoDataInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
						ssoDataInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);									
					} else if(sessionKey == null) { 
						if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - sessionKey값이 NULL 입니다.");
						ssoDataInfo.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
						ssoDataInfo.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);									
					} else {
						ssoDataInfo.setEncSSOData(encSSOData);
						ssoDataInfo.setEncSessionKey(encSessionKey);
						ssoDataInfo.setSSOData(ssoData);
						ssoDataInfo.setSessionKey(sessionKey);
						ssoDataInfo.setSsoSessionId(ssoSessionId);
						ssoDataInfo.setReturnCode(SSOReturn.SUCCESS_CODE);
						ssoDataInfo.setReturnMessage(SSOReturn.SUCCESS_MESSAGE);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();		
		}
		return ssoDataInfo;
	}
    
	/**
	 * Application내에서 D1 DATA를 복호화 하여 객체에 저장한다.
	 * @param String encToken  
	 * @param String ClientIp 
	 * @return SSOData
	 * @see SSOData
	 */
	public SSOData getSSOData(String encToken, String ClientIp) {
		SSOData ssoData = null;		
		
		try {
			// Reads the entry stored under the fixed name D1.
			String[] rtnData = getSSOData(encToken, "D1", ClientIp);
			
			if(rtnData == null) {
				ssoData = new SSOData();
				if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - ssoDataInfo값이 NULL 입니다.");
				ssoData.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
				ssoData.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);				
			} else if(rtnData[0].startsWith("FAIL") || rtnData.length < 3) {
				ssoData = new SSOData();
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][getSSOData.getSSOData()] - ").append(rtnData[0]).toString());
				ssoData.setReturnCode(rtnData[0]);
				ssoData.setReturnMessage(rtnData[0]);
			} else {			
				String encSSOData = rtnData[0];
				String encSessionKey = rtnData[1];
				String ssoSessionId = rtnData[2];					
				
				// Decodes like getSSODataInfo but checks only the decoded data for null, not the
				// session key or the three raw fields.
				String sessionKey = enDecoder.decode(encSessionKey);
				if (isDebug) System.out.println(new StringBuffer("sessionKey : ").append(sessionKey == null ? "null" : "********").toString());
				String decodedData = enDecoder.decode(encSSOData, sessionKey);
				if (isDebug) System.out.println(new StringBuffer("ssoData : ").append(decodedData).toString());

				if(decodedData == null) { 
					ssoData = new SSOData();
					if (isDebug) System.out.println("[DEBUG][SSOAgent.getSSOData()] - decodedData값이 NULL 입니다.");
					ssoData.setReturnCode(SSOReturn.FAIL_INPUT_NULL_CODE);
					ssoData.setReturnMessage(SSOReturn.FAIL_INPUT_NULL_MESSAGE);									
				} else {						
					// The decoded string is both handed to the SSOData constructor and stored as
					// ssoD1.
					ssoData = new SSOData(decodedData);
					ssoData.setSsoD1(decodedData);
					ssoData.setSsoSessionId(ssoSessionId);
					ssoData.setReturnCode(SSOReturn.SUCCESS_CODE);
					ssoData.setReturnMessage(SSOReturn.SUCCESS_MESSAGE);
				}
			} 
		} catch(Exception e) {
			e.printStackTrace();		
		}
		// null is returned only when an exception is thrown before ssoData is assigned.
		return ssoData;
	}
		
	/**
	 * ssoSessionId, 사용자 IP를 비교하여 SSO Session 데이터 해당 세션의 유효성을 검지한다.
	 * @param String ssoSessionId  
	 * @param String ClientIp 
	 * @return boolean
	 */
	public boolean isSSOSessionCheck(String ssoSessionId, String ClientIp) {
		boolean bSessionCheck = false;
		
		try {
    		String action = "getSessionAuth";
			// Both values are sent as given; unlike in getSSOId, the client IP is not encoded.
			String[] param = {ssoSessionId, ClientIp};
			
			String[] retData = connAppController(action, param);	
			// Any first field starting with SUCCESS validates the session; FAIL codes and
			// exceptions give false.
			if(retData[0].startsWith("SUCCESS"))	{
				bSessionCheck = true;  				  
			} else {
				bSessionCheck = false;
				if (isDebug) System.out.println(new StringBuffer("[DEBUG][SSOAgent.isSSOSessionCheck()] - ").append(retData[0]).toString());
	  		}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bSessionCheck;
	}
	
}
