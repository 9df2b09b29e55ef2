/*
 * Checks that SecurityFactory returns SEED by default and no coder for an unknown name. It also
 * checks that SEED and ARIA round-trip with the built-in key, a session key and an encrypted
 * session key, and that RSA round-trips and ignores any key passed to it.
 */
package com.lansabex.acube.esso.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lansabex.acube.esso.security.aria.ARIABean;
import com.lansabex.acube.esso.security.seed.SeedBean;

public class SecurityFactoryTest {

	private static final String DATA = "USERID=kim;COMPID=C001";

	private final SecurityFactory fac = SecurityFactory.getInstance();

	@Test
	public void defaultAlgorithmIsSeedFromProperties() {
		assertTrue(fac.getEnDecoder() instanceof com.lansabex.acube.esso.security.seed.EnDecoderImpl);
		assertNull(fac.getEnDecoder("NONE"));
	}

	@Test
	public void seedRoundTrips() throws Exception {
		EnDecoder seed = fac.getEnDecoder("SEED");
		String sKey = seed.makeSessionKey();
		assertEquals(16, sKey.length());
		// encodeByEncKey is given the session key encrypted with SeedBean's built-in key, and must
		// decrypt it to sKey.
		assertSymmetricRoundTrips(seed, sKey, SeedBean.doEncrypt(sKey));
	}

	@Test
	public void ariaRoundTrips() throws Exception {
		EnDecoder aria = fac.getEnDecoder("ARIA");
		String sKey = aria.makeSessionKey();
		assertEquals(16, sKey.length());
		// The ARIA session key is also 16 characters, which fits the 128-bit key size set by
		// ARIABean's default and by MakeSecurityKeysTest.
		assertSymmetricRoundTrips(aria, sKey, ARIABean.doEncrypt(sKey));
	}

	private void assertSymmetricRoundTrips(EnDecoder coder, String sKey, String sEncKey) throws Exception {
		String sEncoded = coder.encode(DATA);
		assertFalse(DATA.equals(sEncoded));
		assertEquals(DATA, coder.decode(sEncoded));

		String sByKey = coder.encode(DATA, sKey);
		// Output under a session key must differ from output under the built-in key.
		assertFalse(sEncoded.equals(sByKey));
		assertEquals(DATA, coder.decode(sByKey, sKey));

		// Matching sByKey exactly means encryption with the same key is deterministic, and that an
		// encrypted key gives the same result as the plain key.
		assertEquals(sByKey, coder.encodeByEncKey(DATA, sEncKey));
		assertEquals(DATA, coder.decodeByEncKey(sByKey, sEncKey));

		// Empty input must map to empty output in both directions.
		assertEquals("", coder.encode(""));
		assertEquals("", coder.decode("", sKey));
	}

	@Test
	public void rsaRoundTripsAndIgnoresKeys() throws Exception {
		EnDecoder rsa = fac.getEnDecoder("RSA");
		String sEncoded = rsa.encode(DATA);
		assertFalse(DATA.equals(sEncoded));
		assertEquals(DATA, rsa.decode(sEncoded));
		// RSA padding is random, so two encryptions of the same text differ; the test therefore
		// checks only that decryption gives back the text.
		assertEquals(DATA, rsa.decode(rsa.encode(DATA, "ignored"), "ignored"));

		String sEncKey = rsa.encode("any key");
		assertEquals(DATA, rsa.decodeByEncKey(rsa.encodeByEncKey(DATA, sEncKey), sEncKey));
		assertNull(rsa.makeSessionKey());
	}
}
