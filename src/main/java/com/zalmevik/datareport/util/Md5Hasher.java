/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters.
 */
package com.zalmevik.datareport.util;

import java.security.MessageDigest;

public class Md5Hasher 
{
	private String text;
	private MessageDigest digest;
	public Md5Hasher(String text)
	{
		this.text = text;
		
		try {
			// If MD5 is unavailable the error is printed and digest stays null.
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			
		}
	}
	
	public String md5Hex() {  
		char[] textToHashBytes = text.toCharArray();
		
		
		
		  byte[] fromHashBytes = new byte[textToHashBytes.length];
		for(int i = 0 ;i<textToHashBytes.length ;i++){
			
			// Each char is narrowed to its low 8 bits, so text within the ISO-8859-1 range hashes
			// as its Latin-1 bytes.
			fromHashBytes[i] = (byte)textToHashBytes[i];
		}
		byte[] b = digest.digest(fromHashBytes);  
		StringBuffer sb = new StringBuffer();  
		for (int i = 0; i < b.length; i++) {  
			int d = b[i] & 0xff;  
			// Pads small bytes to two digits, so 0x0a becomes "0a" instead of "a".
			if(d < 0x10){
				sb.append("0");
			}
			sb.append(Integer.toHexString(d));  
		}  
		return sb.toString();  
	}  
}
