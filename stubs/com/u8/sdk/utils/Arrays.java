// Replacement for the U8 framework's array helper.
package com.u8.sdk.utils;

public class Arrays {
	public static boolean contain(String[] items, String item) {
		return java.util.Arrays.asList(items).contains(item);
	}
}
