/*
 * Stand-in for the in-app billing helper's purchase record (see IabHelper).
 */
package com.billing.util;

public class Purchase {

	String sku;
	String developerPayload;

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
