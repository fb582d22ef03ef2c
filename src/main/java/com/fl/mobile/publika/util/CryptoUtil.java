/*
 * Encrypts and decrypts text with DES or triple-DES in ECB mode with PKCS5 padding, turning
 * ciphertext into text through Coder's base64Encode and back through base64Decode. All four public
 * methods read their key from the single argSecretKey field after trimString, so setPrivateKey
 * must run before them to replace the constructor's key. Null or empty input gives an empty
 * string, while any failure is printed and gives null. Plain text is trimmed before encryption, so
 * a round trip returns the trimmed text.
 */
package com.fl.mobile.publika.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtil {
	/**
	 * Key text shared by every call; trimString turns null or "null" into an empty key, which
	 * makes key-spec construction throw so the method returns null.
	 */
	private String argSecretKey = "";
	
	/**
	 * With the constructor's key, the 16-character text gains a full 8-byte padding block, so 24
	 * bytes of ciphertext are encoded and printed.
	 */
	public void main(String[] arg) {		
		CryptoUtil c = new CryptoUtil();
		String encodetext = "Success8Success8";
		encodetext = c.encryptToBase64(encodetext);
    	System.out.println(encodetext);
	}
	
	public CryptoUtil() {
		// 24 characters is enough for DESedeKeySpec; the DES methods read only its first 8 bytes.
		this.argSecretKey = "YOUR_24_CHAR_SECRET_KEY_";
	}
	
	public void setPrivateKey(String privateKey) {
		this.argSecretKey = privateKey;
	}
	
    public String encryptToBase64(String oriContent) {
        String content = null;
        byte[] keyvalue ;
       
        if (oriContent == null) {
        	content = "";
        } else {
        	try {
	        	if (oriContent.length() == 0) {
	        		content = "";
	        	} else {
        			String inputKey;	           
	       			inputKey = trimString(this.argSecretKey);

	       			keyvalue = inputKey.getBytes();
	               
	       			// DESKeySpec reads the first 8 key bytes and throws if fewer exist; the catch
	       			// below then leaves content null.
	       			DESKeySpec keySpec = new DESKeySpec(keyvalue); // set up
	       			SecretKeyFactory scf = SecretKeyFactory.getInstance("DES");
	       			SecretKey secretKey = scf.generateSecret(keySpec);
	               
	       			Cipher wCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
	               
	       			wCipher.init(Cipher.ENCRYPT_MODE, secretKey);
	       			byte[] cleartext = trimString(oriContent).getBytes();
	       			// PKCS5 padding always adds 1 to 8 bytes, so the ciphertext length is the next
	       			// multiple of 8 above the input length: 5 bytes become 8, and 8 become 16.
	       			byte[] ciphertext = wCipher.doFinal(cleartext);
	       			
	       			Coder coder = new Coder();
					content = new String(coder.base64Encode(ciphertext),"UTF-8");
	        	}
        	} catch(Exception exp) {
        		// content is still null here, so callers get null on failure but "" for null or
        		// empty input.
        		System.out.println("error:" + exp.getMessage());
        	}
        }
		return content; 
    }

    public String decryptToString(String oriContent) {
        String content = null;
        
        byte[] keyvalue;
        if (oriContent == null) {
        	content = "";
        } else {
        	try {
	        	if (oriContent.length() == 0) {
		            content = "";
	        	} else {
	        		
	        		String inputKey;	           
	        		inputKey = trimString(this.argSecretKey);
	
	        		keyvalue = inputKey.getBytes();
	                
	        		DESKeySpec keySpec = new DESKeySpec(keyvalue); // set up
	        		SecretKeyFactory scf = SecretKeyFactory.getInstance("DES");
	        		SecretKey secretKey = scf.generateSecret(keySpec);
	        		Cipher wCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
	        		Coder coder = new Coder();
	        		// The input is trimmed before decoding; bytes that are not a whole number of
	        		// 8-byte blocks, or that end in bad padding, make doFinal throw, giving null.
	        		byte[] byte64 = coder.base64Decode((trimString(oriContent)).getBytes());       		
	        		
	        		wCipher.init(Cipher.DECRYPT_MODE, secretKey);
	        		byte[] cleartext = wCipher.doFinal(byte64);
	        		
	        		content = new String(cleartext, "UTF-8");
	        	}
        	} catch(Exception exp) {
        		System.out.println("error:" + exp.getMessage());
        	}
        }
		return content; 
    }      
    
    public String encryptToBase64DESede(String oriContent) {
        String content = null;
        byte[] keyvalue ;
       
        if (oriContent == null) {
        	content = "";
        } else {
        	try {
	        	if (oriContent.length() == 0) {
	        		content = "";
	        	} else {
	        		String inputKey = trimString(this.argSecretKey);	           

	       			keyvalue = inputKey.getBytes();
	
	       			// DESedeKeySpec needs at least 24 key bytes and uses the first 24, so a
	       			// shorter key set through setPrivateKey makes every triple-DES call return
	       			// null.
	       			DESedeKeySpec keySpec = new DESedeKeySpec(keyvalue); // set up
	       			SecretKeyFactory scf = SecretKeyFactory.getInstance("DESede");
	       			SecretKey secretKey = scf.generateSecret(keySpec);
	               
	       			Cipher wCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
	               
	       			wCipher.init(Cipher.ENCRYPT_MODE, secretKey);
	       			byte[] cleartext = trimString(oriContent).getBytes();
	       			byte[] ciphertext = wCipher.doFinal(cleartext);
	       			Coder coder = new Coder();
					content = new String(coder.base64Encode(ciphertext),"UTF-8");
	        	}
        	} catch(Exception exp) {
        		System.out.println("error:" + exp.getMessage());
        	}
        }
		return content; 
    }

    public String decryptToStringDESede(String oriContent) {
        String content = null;
        
        byte[] keyvalue;
        if (oriContent == null) {
        	content = "";
        } else {
        	try {
	        	if (oriContent.length() == 0) {
		            content = "";
	        	} else {
	        		String inputKey = trimString(this.argSecretKey);
	
	        		keyvalue = inputKey.getBytes();
	                
	        		DESedeKeySpec keySpec = new DESedeKeySpec(keyvalue); // set up
	        		SecretKeyFactory scf = SecretKeyFactory.getInstance("DESede");
	        		SecretKey secretKey = scf.generateSecret(keySpec);
	        		Cipher wCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
	        		Coder coder = new Coder();
	        		// Same decode-then-decrypt order as decryptToString, so text from
	        		// encryptToBase64DESede only decrypts here with the same 24-byte key prefix.
	        		byte[] byte64 = coder.base64Decode((trimString(oriContent)).getBytes());       		
	        		
	        		wCipher.init(Cipher.DECRYPT_MODE, secretKey);
	        		byte[] cleartext = wCipher.doFinal(byte64);
	        		
	        		content = new String(cleartext, "UTF-8");
	        	}
        	} catch(Exception exp) {
        		System.out.println("error:" + exp.getMessage());
        	}
        }
		return content; 
    } 
    
    // Trims the input; null and the text "null" become an empty string
    private String trimString(String input)
    {
         String output;
         
         if (input==null)
           output="";
         else
           output=input.trim();
         
         // Runs after trimming, so " NULL " also becomes empty.
         if (output.equalsIgnoreCase("null")) output="";  

         return output;
    }    

}
