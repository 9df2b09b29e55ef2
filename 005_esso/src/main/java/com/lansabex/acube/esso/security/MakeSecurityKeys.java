package com.lansabex.acube.esso.security;

public class MakeSecurityKeys {
	public static void main( String args[] ) throws Exception {
		
		// A failure in any step skips the steps after it and ends the program with its exception.
		try {
			com.lansabex.acube.esso.security.seed.MakeSeedKey.MakeUserKey();
			com.lansabex.acube.esso.security.aria.MakeAriaKey.MakeMasterKey();
			com.lansabex.acube.esso.security.rsa.KeyPairGen.makeFairKey();
			
		} catch ( Exception e ) {
			throw e;
		} 
	
		
		
	}


}
