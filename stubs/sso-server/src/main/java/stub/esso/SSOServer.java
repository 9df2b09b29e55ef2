/*
 * Stand-in for the SSO server, a sign-in service that is not part of this code base. It answers
 * SSOAgent's POST /esso/AppController (getSSOId, setSSOData, getSSOData, getSessionAuth) with one
 * line of bracketed values, encodes with 005_esso's EnDecoder and shipped keys, and keeps its
 * logins in memory.
 */
package stub.esso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.lansabex.acube.esso.security.EnDecoder;
import com.lansabex.acube.esso.security.SecurityFactory;
import com.lansabex.acube.esso.vo.SSOReturn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SSOServer implements HttpHandler {

	public static final int DEFAULT_PORT = 8090;

	private static class Login {
		String clientIp;
		String encSessionKey;
		String ssoSessionId;
		Map<String, String> ssoData = new ConcurrentHashMap<String, String>();
	}

	private final EnDecoder enDecoder = SecurityFactory.getInstance().getEnDecoder();
	private final Map<String, Login> loginsByEncSSOId = new ConcurrentHashMap<String, Login>();
	private final Map<String, Login> loginsBySessionId = new ConcurrentHashMap<String, Login>();

	/**
	 * Usage: SSOServer [port]
	 */
	public static void main(String[] args) throws IOException {
		int nPort = (args.length > 0) ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(nPort);
		System.out.println("SSO server stand-in: http://127.0.0.1:" + nPort + "/esso/AppController");
	}

	public static HttpServer start(int nPort) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
		server.createContext("/esso/AppController", new SSOServer());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange.getRequestBody());
		String sAnswer;
		try {
			int nCount = Integer.parseInt(form.get("paramCnt"));
			String[] param = new String[nCount];
			for (int i = 0; i < nCount; i++) {
				param[i] = form.get("param" + (i + 1));
			}
			sAnswer = answer(form.get("action"), param);
		} catch (Exception e) {
			e.printStackTrace();
			sAnswer = SSOReturn.FAIL_EXCEPTION_OCCUR_CODE;
		}
		byte[] abAnswer = (sAnswer + "\n").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, abAnswer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(abAnswer);
		out.close();
	}

	private String answer(String sAction, String[] param) throws Exception {
		if ("getSSOId".equals(sAction)) {
			// param: encCompId, encUserId, encClientIp
			Login login = new Login();
			login.clientIp = enDecoder.decode(param[2]);
			login.encSessionKey = enDecoder.encode(enDecoder.makeSessionKey());
			login.ssoSessionId = UUID.randomUUID().toString();
			String sEncSSOId = enDecoder.encode(UUID.randomUUID().toString());
			loginsByEncSSOId.put(sEncSSOId, login);
			loginsBySessionId.put(login.ssoSessionId, login);
			return "[" + sEncSSOId + "][" + login.encSessionKey + "][" + login.ssoSessionId + "]";
		} else if ("getSessionAuth".equals(sAction)) {
			// param: ssoSessionId, clientIp
			Login login = loginsBySessionId.get(param[0]);
			if (login == null || !login.clientIp.equals(param[1])) {
				return SSOReturn.FAIL_CANNOT_FIND_TOKEN_CODE;
			}
			return SSOReturn.SUCCESS_CODE;
		}

		// setSSOData: encSSOId, name, encData / getSSOData: encSSOId, name, encClientIp
		Login login = loginsByEncSSOId.get(param[0]);
		if (login == null) {
			return SSOReturn.FAIL_CANNOT_FIND_TOKEN_CODE;
		} else if ("setSSOData".equals(sAction)) {
			login.ssoData.put(param[1], param[2]);
			return SSOReturn.SUCCESS_CODE;
		} else if ("getSSOData".equals(sAction)) {
			String sEncData = login.ssoData.get(param[1]);
			if (sEncData == null) {
				return SSOReturn.FAIL_CAN_FIND_TOKEN_BUT_NOT_DATA_CODE;
			}
			return "[" + sEncData + "][" + login.encSessionKey + "][" + login.ssoSessionId + "]";
		}
		return SSOReturn.FAIL_ETC_CODE;
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int nRead;
		while ((nRead = in.read(buffer)) != -1) {
			body.write(buffer, 0, nRead);
		}
		Map<String, String> form = new HashMap<String, String>();
		String[] pairs = body.toString("UTF-8").split("&");
		for (int i = 0; i < pairs.length; i++) {
			int nIndex = pairs[i].indexOf('=');
			if (nIndex != -1) {
				form.put(pairs[i].substring(0, nIndex), URLDecoder.decode(pairs[i].substring(nIndex + 1), "UTF-8"));
			}
		}
		return form;
	}
}
