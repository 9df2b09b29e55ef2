/*
 * Runs ARIAEngine's self-test and silently discards any exception.
 */
package com.lansabex.acube.esso.security.aria;

public class ARIA {

	public static void main(String[] args) {
		try {
			com.lansabex.acube.esso.security.aria.ARIAEngine.ARIA_test();			
		} catch (Exception e) {
		}		
	}
}
