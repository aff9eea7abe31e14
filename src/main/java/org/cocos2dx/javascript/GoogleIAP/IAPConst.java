/*
 * Static catalogue of the in-app products, held as parallel arrays of display names, store product
 * ids and purchase types, plus a public key string.
 */
package org.cocos2dx.javascript.GoogleIAP;

public class IAPConst {
	/**
	 * Type codes stored in itemTypes.
	 */
	public static final int CONSUMABLE = 0;
	public static final int NON_CONSUMABLE = 1;
	public static final int SUBSCRIPTION = 2;

	public static String apiKey = 
			  "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * items, itemIDs and itemTypes are parallel: index i in each describes one product. All three
	 * must keep the same order and length (16).
	 */
	public static String[] items = new String[]{
		"package_50",
		"package_100",
		"package_250",
		"package_500",
		"package_1100",
		
		"20 coins",
		"50 coins",
		"100 coins",
		"250 coins",
		"500 coins",
		"1100 coins",
		"Starter Package",
		"One Time Only",
		"Special Gift",
		"Gifts Package",
		"90% OFF"
	};
	/**
	 * Store product ids. The first five equal their display names and the rest differ; for
	 * example, index 5 pairs "20 coins" with "20coins".
	 */
	public static String[] itemIDs = new String[]{
		"package_50",
		"package_100",
		"package_250",
		"package_500",
	    "package_1100",
		
		"20coins",
		"50coins",
		"100coins",
		"250coins",
		"500coins",
		"1100coins",
		"package_starter",
		"package_one_time",
		"package_special_gift",
		"package_gift",
		"package_90_off"
	};
	/**
	 * All sixteen entries are CONSUMABLE.
	 */
	public static int[] itemTypes = new int[]{
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,
			
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,		
			CONSUMABLE,
			CONSUMABLE,
			CONSUMABLE,	
			CONSUMABLE,	
			CONSUMABLE		
	};
}
