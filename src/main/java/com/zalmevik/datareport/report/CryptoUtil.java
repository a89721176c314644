/*
 * AES-encrypts data under a key and IV built from fixed strings, and renders bytes as digit
 * strings.
 */
package com.zalmevik.datareport.report;

public class CryptoUtil {

	public static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * Returns null, after printing the stack trace, when encryption fails.
	 */
	public static byte[] encrypt(byte[] data){
		byte[] result = null;
		try{
			AesCipher cipher = new AesCipher();
			byte[] keyBytes = "YOUR_16_BYTE_KEY".getBytes("UTF-8");
			byte[] ivBytes = "0000000000000005".getBytes("UTF-8");
			toRadixString(ivBytes, 16);
			cipher.setKeyAndIv(keyBytes, ivBytes);
			result = cipher.encrypt(data);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Signed bytes are shifted into 0..255, and the zero pad suits radix 16: -1 gives "ff", 10
	 * gives "0a".
	 */
	public static String toRadixString(byte[] bytes, int radix){
		int length = bytes.length;
		StringBuffer sb = new StringBuffer(length * 2);
		for (int i = 0; i < length; i++) {
			int temp = bytes[i];
			while (temp < 0){
				temp += 256;
			}
			if (temp < 16){
				sb.append("0");
			}
			sb.append(Integer.toString(temp, radix));
		}
		
		return sb.toString();
	}
	
}
