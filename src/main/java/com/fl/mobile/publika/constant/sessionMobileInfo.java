/*
 * Mutable static session values shared across the whole process, each starting as an empty string.
 */
package com.fl.mobile.publika.constant;

public class sessionMobileInfo {

	public static String MID = "";
    public static String RSKey = "";
    public static String userid = "";
    
}
