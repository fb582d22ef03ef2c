/*
 * Holds the system name and a compile-time switch for GPS simulation.
 */
package com.fl.mobile.publika.constant;

public class SysConfig {	
	
	public static final String SYSTEM_NAME = "VTS Driver";
	
	//for testing simulator
	public static final boolean GPS_SIMULATOR = false;	

}
