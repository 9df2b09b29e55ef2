/*
 * Checks how SSOData parses key=value pairs separated by semicolons, from plain text and from text
 * encrypted with a session key, including what happens to empty and broken segments.
 */
package com.lansabex.acube.esso.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.lansabex.acube.esso.security.EnDecoder;
import com.lansabex.acube.esso.security.SecurityFactory;

public class SSODataTest {

	@Test
	public void parsesPlainText() {
		// The empty segment between ";;" is skipped, giving 3 fields, and a value keeps everything
		// after the first '=', so EXPR is "a=b".
		SSOData data = new SSOData("USERID=kim;;COMPID=C001;EXPR=a=b");
		assertEquals(3, data.getFieldCount());
		assertEquals("kim", data.getString("USERID"));
		assertEquals("a=b", data.getString("EXPR"));
		assertEquals("none", data.getString("NAME", "none"));
	}

	@Test
	public void parsesTextEncryptedWithSessionKey() throws Exception {
		EnDecoder coder = SecurityFactory.getInstance().getEnDecoder();
		String sSessionKey = coder.makeSessionKey();
		SSOData data = new SSOData(coder.encode("USERID=kim;COMPID=C001", sSessionKey), sSessionKey);
		assertEquals("kim", data.getString("USERID"));
		assertEquals("C001", data.getString("COMPID"));
	}

	@Test
	public void segmentWithoutEqualsStopsParsing() {
		SSOData data = new SSOData();
		// Parsing stops at a segment with no '=' and returns false. USERID, read before that
		// segment, is kept, and COMPID, after it, is never stored, so reading it gives an empty
		// string.
		assertFalse(data.setSSOMap("USERID=kim;broken;COMPID=C001"));
		assertEquals("kim", data.getString("USERID"));
		assertEquals("", data.getString("COMPID"));
	}
}
