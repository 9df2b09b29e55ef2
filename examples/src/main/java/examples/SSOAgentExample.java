/*
 * Shows the order of SSOAgent calls and prints each result. Login comes first, because setSSOData
 * needs its loginInfo. The bracketed encrypted SSO id then serves as the token for getSSOData and
 * getSSODataInfo. The session check uses the session id and the client IP from the login.
 */
package examples;

import com.lansabex.acube.esso.agent.SSOAgent;
import com.lansabex.acube.esso.vo.SSOData;
import com.lansabex.acube.esso.vo.SSODataInfo;
import com.lansabex.acube.esso.vo.SSOLoginInfo;

/**
 * Logs a user in through the SSO server of esso/conf/agent/Configuration.xml, stores D1 data, reads it
 * back with the user's token and checks the SSO session.
 */
public class SSOAgentExample {
	public static void main(String[] args) {
		String sClientIp = "127.0.0.1";
		SSOAgent agent = new SSOAgent();

		// The same client IP is used in every call, because the session check compares it with the
		// IP given at login.
		SSOLoginInfo loginInfo = agent.getSSOLoginInfo("C001", "kim", sClientIp);
		System.out.println("getSSOLoginInfo   : " + loginInfo.getReturnCode() + " ssoSessionId=" + loginInfo.getSsoSessionId());

		boolean bStored = agent.setSSOData(loginInfo, "D1", "USERID=kim;COMPID=C001;NAME=Kim");
		System.out.println("setSSOData(D1)    : " + bStored);

		// The token has only the bracketed id, with no second part naming a server.
		String sToken = "[" + loginInfo.getEncSSOId() + "]";
		SSOData ssoData = agent.getSSOData(sToken, sClientIp);
		System.out.println("getSSOData        : " + ssoData.getReturnCode() + " USERID=" + ssoData.getString("USERID")
				+ " COMPID=" + ssoData.getString("COMPID") + " NAME=" + ssoData.getString("NAME"));

		SSODataInfo dataInfo = agent.getSSODataInfo(sToken, "D1", sClientIp);
		System.out.println("getSSODataInfo    : " + dataInfo.getReturnCode() + " " + dataInfo.getSSOData());

		System.out.println("isSSOSessionCheck : " + agent.isSSOSessionCheck(loginInfo.getSsoSessionId(), sClientIp));
	}
}
