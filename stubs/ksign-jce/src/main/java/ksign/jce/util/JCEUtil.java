/*
 * Stand-in for the vendor's JCE library, which no registry serves: only the members that
 * SecurityWrapper calls. The cipher work is BouncyCastle's.
 */
package ksign.jce.util;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JCEUtil {

	/**
	 * Registers the BouncyCastle provider (SEED and ARIA) once.
	 */
	public static void initProvider() {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}
}
