package com.lansabex.acube.dm.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

public class DmFileUploadTest {

	private static int post(String sUploadPath, byte[] abBody) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(DmTestServer.start() + "/DmFileUpload").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("DMUploadFilePath", sUploadPath);
		OutputStream out = conn.getOutputStream();
		out.write(abBody);
		out.close();
		return conn.getResponseCode();
	}

	@Test
	public void bodyIsStoredAtTheUploadPath() throws Exception {
		byte[] abBody = new byte[70000];
		for (int i = 0; i < abBody.length; i++) {
			abBody[i] = (byte) i;
		}
		File file = new File(DmFileTest.TMP_DIR, "upload-" + System.nanoTime() + ".bin");
		file.deleteOnExit();
		assertEquals(200, post(file.getPath(), abBody));
		assertArrayEquals(abBody, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void pathOutsideAccessDirOrWithDotDotIsRefused() throws Exception {
		File outside = new File("target" + DmFileTest.TMP_DIR + "/upload-outside-" + System.nanoTime()).getAbsoluteFile();
		outside.getParentFile().mkdirs();
		post(outside.getPath(), "x".getBytes());
		assertFalse(outside.exists());

		String sName = "upload-" + System.nanoTime();
		post(DmFileTest.TMP_DIR + "/../dm/" + sName, "x".getBytes());
		assertFalse(new File(DmFileTest.TMP_DIR, sName).exists());
	}

	@Test
	public void failedWriteIsAnError() throws Exception {
		assertEquals(500, post(DmFileTest.TMP_DIR + "/no-such-dir/upload.bin", "x".getBytes()));
	}
}
