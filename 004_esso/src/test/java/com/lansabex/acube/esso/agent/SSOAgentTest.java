/*
 * Tests SSOAgent end to end against an SSOServer from the stub package, started once on port 18090
 * for the whole class and stopped after it. A login gives an encrypted SSO id and a session key.
 * The id, wrapped in brackets, is the token that later reads the stored data back. Each test makes
 * its own agents, and each test has a 60-second timeout.
 */
package com.lansabex.acube.esso.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lansabex.acube.esso.security.SecurityFactory;
import com.lansabex.acube.esso.vo.SSOData;
import com.lansabex.acube.esso.vo.SSODataInfo;
import com.lansabex.acube.esso.vo.SSOLoginInfo;
import com.lansabex.acube.esso.vo.SSOReturn;
import com.sun.net.httpserver.HttpServer;

import stub.esso.SSOServer;

/**
 * Runs against the SSO server stand-in on the port of the test Configuration.xml, which also lists
 * a server that cannot be reached.
 */
public class SSOAgentTest {

	/**
	 * The IP used for logins, reads and session checks, so that a check from a different address
	 * can be told apart.
	 */
	private static final String CLIENT_IP = "10.1.1.7";

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Matches the PORT that Configuration.xml gives its first SSO server, so agents reach this
		// server through the configuration.
		server = SSOServer.start(18090);
	}

	@AfterClass
	public static void stopServer() {
		// A delay of zero stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test(timeout = 60000)
	public void loginStoreAndFetchData() throws Exception {
		SSOAgent agent = new SSOAgent();
		SSOLoginInfo loginInfo = agent.getSSOLoginInfo("C001", "kim", CLIENT_IP);
		assertEquals(SSOReturn.SUCCESS_CODE, loginInfo.getReturnCode());
		assertEquals(16, loginInfo.getSessionKey().length());
		// setSSOData takes the whole loginInfo, so it can only follow a successful login; D1 is
		// the data name used again when it is read back.
		assertTrue(agent.setSSOData(loginInfo, "D1", "USERID=kim;COMPID=C001"));

		// A token is the encrypted SSO id in square brackets, for example "[abc]".
		String sToken = "[" + loginInfo.getEncSSOId() + "]";
		SSOData ssoData = agent.getSSOData(sToken, CLIENT_IP);
		assertEquals(SSOReturn.SUCCESS_CODE, ssoData.getReturnCode());
		assertEquals("kim", ssoData.getString("USERID"));
		assertEquals("C001", ssoData.getString("COMPID"));
		assertEquals(loginInfo.getSsoSessionId(), ssoData.getSsoSessionId());

		// A second bracketed part names the server, encoded with the factory's default EnDecoder,
		// so this read is sent to SSO1.
		String sEncServerName = SecurityFactory.getInstance().getEnDecoder().encode("SSO1");
		SSODataInfo dataInfo = agent.getSSODataInfo(sToken + "[" + sEncServerName + "]", "D1", CLIENT_IP);
		assertEquals(SSOReturn.SUCCESS_CODE, dataInfo.getReturnCode());
		assertEquals("USERID=kim;COMPID=C001", dataInfo.getSSOData());
		assertEquals(loginInfo.getSessionKey(), dataInfo.getSessionKey());
	}

	@Test(timeout = 60000)
	public void sessionCheckMatchesTheClientIp() {
		SSOAgent agent = new SSOAgent();
		SSOLoginInfo loginInfo = agent.getSSOLoginInfo("C001", "lee", CLIENT_IP);
		assertTrue(agent.isSSOSessionCheck(loginInfo.getSsoSessionId(), CLIENT_IP));
		// The same session seen from another address must fail, and so must an id that was never
		// issued.
		assertFalse(agent.isSSOSessionCheck(loginInfo.getSsoSessionId(), "10.9.9.9"));
		assertFalse(agent.isSSOSessionCheck("no-such-session", CLIENT_IP));
	}

	@Test(timeout = 60000)
	public void unknownTokenOrMissingDataFail() {
		SSOAgent agent = new SSOAgent();
		// Built by hand, so its encrypted id was never issued by the server and its 16-character
		// session key belongs to no session.
		SSOLoginInfo unknown = new SSOLoginInfo();
		unknown.setEncSSOId("unknown");
		unknown.setSessionKey("0123456789ABCDEF");
		assertFalse(agent.setSSOData(unknown, "D1", "USERID=x"));
		assertEquals("FAIL_CANNOT_FIND_TOKEN", agent.getSSODataInfo("[unknown]", "D1", CLIENT_IP).getReturnCode());

		SSOLoginInfo loginInfo = agent.getSSOLoginInfo("C001", "park", CLIENT_IP);
		// Login without setSSOData: the token resolves but no data was stored, which gives a
		// separate return code.
		SSOData ssoData = agent.getSSOData("[" + loginInfo.getEncSSOId() + "]", CLIENT_IP);
		assertEquals("FAIL_CAN_FIND_TOKEN_BUT_NOT_DATA", ssoData.getReturnCode());
	}

	@Test(timeout = 60000)
	public void unreachableServerIsReplaced() {
		// Each agent picks a server at random; about half of them pick the unreachable one first.
		// The pick of a new agent leaves the agents made before it on their own server.
		SSOAgent first = new SSOAgent();
		// If about half the agents try the unreachable server first, the chance that 20 new agents
		// all miss it is near 1 in a million, so the loop almost always covers the replacement
		// path. first is also called on every pass to check that it keeps working.
		for (int i = 0; i < 20; i++) {
			SSOAgent agent = new SSOAgent();
			assertEquals(SSOReturn.SUCCESS_CODE, first.getSSOLoginInfo("C001", "choi", CLIENT_IP).getReturnCode());
			assertEquals(SSOReturn.SUCCESS_CODE, agent.getSSOLoginInfo("C001", "choi", CLIENT_IP).getReturnCode());
		}
	}
}
