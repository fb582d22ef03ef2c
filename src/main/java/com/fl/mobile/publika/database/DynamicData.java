/*
 * Holds the promotions and privileges for the promotion list as static lists, one list per column,
 * so promotion i is the i-th entry of every row list. CustomAdapter reads each row list at the
 * same position, so all row lists must stay equal in length and in the same order.
 */
package com.fl.mobile.publika.database;

import java.util.ArrayList;

public class DynamicData {
	
	// promotion data
	public static ArrayList<String> rowID;
	public static ArrayList<String> rowName;
	public static ArrayList<String> rowLotNo;
	public static ArrayList<String> rowMerchantName;
	public static ArrayList<String> rowImage;
	public static ArrayList<String> rowPromotionStartDate;
	public static ArrayList<String> rowPromotionEndDate;
	public static ArrayList<String> rowRedemptionStartDate;
	public static ArrayList<String> rowRedemptionEndDate;
	public static ArrayList<String> rowTotalRedeemed;
	public static ArrayList<String> rowMaxPurchased;
	public static ArrayList<String> rowHighlight;
	public static ArrayList<String> rowTermsAndConditions;
	public static ArrayList<String> rowLocation;
	public static ArrayList<String> rowCoverageDayType;
	public static ArrayList<String> rowOfferDateDesc1;
	public static ArrayList<String> rowOfferDateDesc2;
	public static ArrayList<String> rowPromotionPartnerList;
	
	// list of privileges
	public static ArrayList<String> privilegeID;
	/**
	 * Matched by index with privilegeID: the image at index x belongs to the privilege id at index
	 * x.
	 */
	public static ArrayList<String> privilegeName;
	public static ArrayList<String> privilegeImg;

}
