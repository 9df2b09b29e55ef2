package com.lansabex.acube.dm.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

public class DmFileTest {

	/** TmpDir of WEB-INF/env.properties, also DmFile's AccessDir in web.xml */
	static final String TMP_DIR = "/tmp/dm";

	private static String sBase;
	private static File file;

	@BeforeClass
	public static void writeFile() throws Exception {
		sBase = DmTestServer.start() + "/DmFile";
		file = new File(TMP_DIR, "dmfile-" + System.nanoTime() + ".html");
		FileOutputStream out = new FileOutputStream(file);
		out.write("<p>DM</p>".getBytes());
		out.close();
		file.deleteOnExit();
	}

	private static HttpURLConnection get(String sPath, String sHeader, String sValue) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(sBase + sPath).openConnection();
		if (sHeader != null) {
			conn.setRequestProperty(sHeader, sValue);
		}
		return conn;
	}

	private static void assertDownloaded(HttpURLConnection conn) throws Exception {
		assertEquals("text/html", conn.getContentType());
		assertEquals("9", conn.getHeaderField("DMFileSize"));
		assertEquals("<p>DM</p>", new String(DmTestServer.readAll(conn.getInputStream())));
	}

	@Test
	public void downloadsByFilepathHeaderAndPathInfo() throws Exception {
		assertDownloaded(get("?filepath=" + file.getPath(), null, null));
		assertDownloaded(get("", "DMDownloadFilePath", file.getPath()));
		assertDownloaded(get("/" + file.getName(), null, null));
	}

	@Test
	public void infoHeaderGivesTheSizeOnly() throws Exception {
		HttpURLConnection conn = get("", "DMInfoFilePath", file.getPath());
		assertEquals("9", conn.getHeaderField("DMFileSize"));
		assertEquals(0, DmTestServer.readAll(conn.getInputStream()).length);
	}

	@Test
	public void missingFileGivesMinus404() throws Exception {
		assertEquals("-404", get("", "DMInfoFilePath", TMP_DIR + "/no-such-file").getHeaderField("DMFileSize"));
		assertEquals("-404", get("?filepath=" + TMP_DIR + "/no-such-file", null, null).getHeaderField("DMFileSize"));
	}

	@Test
	public void pathOutsideAccessDirOrWithDotDotIsRefused() throws Exception {
		File outside = new File("target" + TMP_DIR + "/outside.html").getAbsoluteFile();
		outside.getParentFile().mkdirs();
		new FileOutputStream(outside).close();
		HttpURLConnection conn = get("?filepath=" + outside.getPath(), null, null);
		assertNull(conn.getHeaderField("DMFileSize"));
		assertEquals(0, DmTestServer.readAll(conn.getInputStream()).length);

		conn = get("", "DMDownloadFilePath", TMP_DIR + "/../dm/" + file.getName());
		assertNull(conn.getHeaderField("DMFileSize"));
		assertEquals(0, DmTestServer.readAll(conn.getInputStream()).length);
	}
}
