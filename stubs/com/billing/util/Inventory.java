/*
 * Stand-in for the in-app billing helper's inventory (see IabHelper): the purchases owned, by SKU.
 */
package com.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
