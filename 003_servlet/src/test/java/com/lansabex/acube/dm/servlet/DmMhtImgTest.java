package com.lansabex.acube.dm.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

public class DmMhtImgTest {

	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 0, 1 };
	private static final byte[] JPG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0 };

	private static String sKid;

	@BeforeClass
	public static void writeAttachments() throws Exception {
		sKid = "mht-" + System.nanoTime();
		File dir = new File(DmFileTest.TMP_DIR, sKid);
		dir.mkdirs();
		dir.deleteOnExit();
		write(new File(dir, "attach.prop"), ("[img1]\nCUR_FILENAME=logo.gif\nCONTENT-TYPE=image/gif\n\n"
				+ "[img2]\nCUR_FILENAME=photo.jpg\n").getBytes());
		write(new File(dir, "logo.gif"), GIF);
		write(new File(dir, "photo.jpg"), JPG);
	}

	private static void write(File file, byte[] abData) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(abData);
		out.close();
		file.deleteOnExit();
	}

	private static HttpURLConnection get(String sKidValue, String sCid) throws Exception {
		return (HttpURLConnection) new URL(DmTestServer.start() + "/DmMhtImg?kid=" + sKidValue + "&cid=" + sCid).openConnection();
	}

	@Test
	public void servesTheImageThatAttachPropNames() throws Exception {
		HttpURLConnection conn = get(sKid, "img1");
		assertEquals("image/gif", conn.getContentType());
		assertArrayEquals(GIF, DmTestServer.readAll(conn.getInputStream()));

		conn = get(sKid, "img2");
		assertEquals("image/jpeg", conn.getContentType());
		assertArrayEquals(JPG, DmTestServer.readAll(conn.getInputStream()));
	}

	@Test
	public void unknownSectionOrPathOutsideTmpDirGivesNothing() throws Exception {
		assertEquals(0, DmTestServer.readAll(get(sKid, "img9").getInputStream()).length);
		assertEquals(0, DmTestServer.readAll(get("../" + sKid, "img1").getInputStream()).length);
	}
}
