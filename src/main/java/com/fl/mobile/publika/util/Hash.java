/*
 * Hashes bytes or UTF-8 text with SHA-1 and renders the 20-byte digest through Coder, either as
 * Base64 text or as hex. The byte-array methods return null only for null input, while the string
 * methods also return null when any step throws.
 */
package com.fl.mobile.publika.util;

import java.security.MessageDigest;

public class Hash {   

	public static String hashByteToBase64(byte[] inputbyte) {
		String pwdbase64;
		if (inputbyte!=null) {
			byte[] digest = null;			
			try {
				MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
				sha1.update(inputbyte);
				digest = sha1.digest();
			} catch (Exception e) { }
			Coder coder = new Coder();
			pwdbase64 = new String(coder.base64Encode(digest)); 
		} else {pwdbase64 = null;}
		return pwdbase64;
	}
	

	public static String hashStringToBase64(String input) {
		String pwdbase64 = null;	
		if (input!=null) {
			try {
				byte[] inputbyte = input.getBytes("UTF-8");
				MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
				// Prints the provider's description on every call, which none of the other methods
				// do.
				System.out.println(sha1.getProvider().getInfo());
				sha1.update(inputbyte);
				byte[] digest = sha1.digest();
				Coder coder = new Coder();
				pwdbase64 = new String(coder.base64Encode(digest)); 
			} catch (Exception e) {}
		}
		return pwdbase64;
	}	
		
	public static String hashByteToHex(byte[] inputbyte) {
		String hexvalue;
		if (inputbyte!=null) {
			byte[] digest = null;			
			try {
				MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
				sha1.update(inputbyte);
				digest = sha1.digest();
			} catch (Exception e) { }
			Coder coder = new Coder();
			// A 20-byte SHA-1 digest gives 40 hex characters when each byte becomes two digits.
			hexvalue = coder.byteArrayToHexString(digest);
		} else {hexvalue = null;}
		return hexvalue;
	}	

	public static String hashStringToHex(String input) {
		String hexvalue = null;	
		if (input!=null) {
			try {
				byte[] inputbyte = input.getBytes("UTF-8");
				MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
				sha1.update(inputbyte);
				byte[] digest = sha1.digest();
				Coder coder = new Coder();
				hexvalue = coder.byteArrayToHexString(digest);
			} catch (Exception e) {}
		}
		return hexvalue;
	}	

	
    /**
     * Prints the hex SHA-1 of a fixed query-style string.
     */
    public static void main(String[] args) {
				String s = "?orderno=20001&product=1&pswd=Happyissuper";
				System.out.println("Hash value = " + hashStringToHex(s));
    }

}
