package com.lansabex.acube.dm.servlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Deploys the web application (src/main/webapp with its web.xml) in an embedded Jetty on a free
 * port; its classes come from the test class path.
 */
public class DmTestServer {

	private static Server server;

	public static synchronized String start() throws Exception {
		if (server == null) {
			server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/dm");
			context.setParentLoaderPriority(true);
			server.setHandler(context);
			server.start();
		}
		return "http://127.0.0.1:" + server.getURI().getPort() + "/dm";
	}

	/** GET, returning the body decoded with the charset of the response. */
	public static String get(String sURL) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(sURL).openConnection();
		String sContentType = conn.getContentType();
		String sCharset = sContentType.substring(sContentType.indexOf("charset=") + 8);
		return new String(readAll(conn.getInputStream()), sCharset);
	}

	public static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int nRead;
		while ((nRead = in.read(buffer)) != -1) {
			out.write(buffer, 0, nRead);
		}
		in.close();
		return out.toByteArray();
	}
}
