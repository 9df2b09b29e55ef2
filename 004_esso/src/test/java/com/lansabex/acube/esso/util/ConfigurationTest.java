/*
 * Checks how Configuration reads the test Configuration.xml: plain values, values for one compid
 * with a fallback to the plain value, defaults, value arrays, server lists and the full list of
 * tags. It also checks that XmlOption can change a tag, write the file out and read it back.
 */
package com.lansabex.acube.esso.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;

/**
 * Reads the test Configuration.xml, which comes first on the test class path.
 */
public class ConfigurationTest {

	@Test
	public void readsPlainAndCompidValues() {
		assertEquals("TEST", Configuration.getString("SYSTEM_NAME"));
		assertEquals("none", Configuration.getString("NO_SUCH_KEY", "none"));
		// C002 has its own TIMEOUT of 60, while C999 has none and falls back to the plain 30.
		assertEquals("60", Configuration.getString("C002", "TIMEOUT", ""));
		assertEquals("30", Configuration.getString("C999", "TIMEOUT", ""));
		assertEquals(30, Configuration.getInt("TIMEOUT"));
		assertEquals(60, Configuration.getString("C002", "TIMEOUT", 0));
		assertEquals(5, Configuration.getInt("NO_SUCH_KEY", 5));

		// An empty value gives each caller its own default, also when read again.
		assertEquals("a", Configuration.getString("EMPTY", "a"));
		// Reading the same empty key again with another default must give that default, which
		// shows an earlier default is not stored as the value.
		assertEquals("b", Configuration.getString("EMPTY", "b"));
		assertEquals("a", Configuration.getString("C001", "EMPTY", "a"));
		assertEquals("b", Configuration.getString("C001", "EMPTY", "b"));
	}

	@Test
	public void valueArraysSkipEmptyTokens() {
		assertArrayEquals(new String[] { "127.0.0.1", "10.0.0.1" }, Configuration.getValueArray("ALLOW_IPS"));
		assertNull(Configuration.getValueArray("NO_SUCH_KEY"));
	}

	@Test
	public void readsServerListsAndAllValues() {
		Properties[] ssoServers = Configuration.getSSOServerInfo();
		// The second server, named DOWN, is the unreachable one that SSOAgentTest relies on.
		assertEquals(2, ssoServers.length);
		assertEquals("18090", ssoServers[0].getProperty("PORT"));
		assertEquals("DOWN", ssoServers[1].getProperty("NAME"));
		assertEquals("APP1", Configuration.getAppServerInfo()[0].getProperty("NAME"));

		ArrayList all = Configuration.getAllString();
		boolean bFound = false;
		for (int i = 0; i < all.size(); i++) {
			String[] saTag = (String[]) all.get(i);
			// Each entry is a pair of name and value, and a compid value is named as
			// tag.VALUE[compid].
			bFound |= "TIMEOUT.VALUE[C002]".equals(saTag[0]) && "60".equals(saTag[1]);
		}
		assertTrue(bFound);
	}

	@Test
	public void xmlOptionUpdatesAndWrites() throws Exception {
		XmlOption option = new XmlOption(Configuration.getPropHome() + "Configuration.xml");
		// The change is made on the loaded copy only; it reaches disk through writeToFile, which
		// returns the path it wrote.
		option.updateTagValue("SYSTEM_NAME", "VALUE", "CHANGED");
		File file = File.createTempFile("Configuration", ".xml");
		file.deleteOnExit();
		assertEquals(file.getPath(), option.writeToFile(file.getPath(), "UTF-8"));

		XmlOption written = new XmlOption(file.getPath());
		assertEquals("CHANGED", written.read("SYSTEM_NAME", "VALUE"));
		// readValue picks the VALUE of the TIMEOUT element whose compid attribute is C002.
		assertEquals("60", written.readValue("TIMEOUT", "VALUE", "compid", "C002"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void xmlOptionRefusesAMissingFile() {
		// The constructor refuses a path that does not exist.
		new XmlOption(Configuration.getPropHome() + "NoSuchFile.xml");
	}
}
