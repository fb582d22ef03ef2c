/*
 * Holds one static string helper; an empty string is returned unchanged, not replaced.
 */
package com.fl.mobile.publika.tools;

public class HString {

	/** The value itself, or the fallback where the value is null. */
	public static String CStrEx(String value, String fallback) {
		return value == null ? fallback : value;
	}
}
