/*
 * Runs ARIA.main with standard output captured and checks that its printout holds exactly three
 * PASS results and no FAIL.
 */
package com.lansabex.acube.esso.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.lansabex.acube.esso.security.aria.ARIA;

public class ARIATest {

	@Test
	public void selfTestPassesForEveryKeySize() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Output is redirected only for this call, and the finally block restores the original
		// stream even if main throws.
		System.setOut(new PrintStream(out));
		try {
			ARIA.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String sOutput = out.toString();
		// Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
		// the exact count of "result    : PASS".
		assertEquals(3, sOutput.split("result    : PASS", -1).length - 1);
		assertFalse(sOutput.contains("FAIL"));
	}
}
