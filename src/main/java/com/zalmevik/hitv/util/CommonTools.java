/*
 * Static helpers for reading streams, converting between hex or entity strings and bytes or text,
 * fixed-width byte packing, building encrypted strings, number formatting and string checks.
 * encryptData is the only method that combines the others: it packs a user name and timestamp with
 * string2bytes and int2bytes, digests the result and the token with Md5, and passes both to
 * DESUtil.
 */
package com.zalmevik.hitv.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonTools {
	/**
	 * 将输入流转化为字节数组
	 * @param inputStream 输入流
	 * @return 字节数组
	 * @throws IOException
	 */
	public static byte[] readInputStreamToByteArray(InputStream inputStream) throws IOException {
		// Reads to the end of the stream in 1 KB chunks and closes the caller's stream before
		// returning.
		byte[] buffer = new byte[1024];
		int length = -1;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((length = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.close();
		inputStream.close();
		return outputStream.toByteArray();
	}

	/**
	 * 将输入流转化为字符串
	 * @param inputStream 输入流
	 * @param charsetName 字符集编码
	 * @return 字符串
	 * @throws IOException
	 */
	public static String readInputStreamToString(InputStream inputStream, String charsetName) throws IOException{
		byte[] buffer = new byte[8192];
		int length = -1;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		while ((length = inputStream.read(buffer)) != -1){
			outputStream.write(buffer, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
		// Decoding runs once over all collected bytes, so a multibyte character split across two 8
		// KB reads still comes out whole.
		return outputStream.toString(charsetName);
	}
	
	/**
	 * 将&#xXXXX;形式的unicode编码字符串转为普通字符串
	 * @param utfString unicode字符串
	 * @return 普通字符串
	 */
   public static  String decodeUnicode(String utfString){  
        StringBuffer sb = new StringBuffer();  
        // The pattern matches exactly four hex digits in either case, and other forms stay in the
        // text unchanged. Example: "x&#x0041;y" becomes "xAy".
        Pattern p=Pattern.compile("(?i)&#x([\\da-f]{4});"); 
        Matcher m=p.matcher(utfString);
        while (m.find()) {
		 	 m.appendReplacement(sb,Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
        m.appendTail(sb);
        return  sb.toString();  
    }
	
	public  static String gb2utf(String str){ 
		     String utf = null;
		     int charCode;
		     char c ;
		     utf = new String("");
		     if (str==null){
		    	 str ="";
		     }
		     // Each char becomes &#x plus its code in lowercase hex without leading zeros, so "AB"
		     // gives "&#x41;&#x42;". A null input gives an empty string.
		     for(int i=0;i<str.length();i++){ 
		    	 c = str.charAt(i);
		         charCode=(int)c;
		         charCode+=0;
		         utf+="&#x"+Integer.toHexString(charCode)+";"; 
		     }
		     return utf; 
		 } 
	
	/**
	 * 将指定字符串打印为一个给定长度的字节数字
	 * @param data
	 * @param len
	 * @return
	 */
	public static byte[] string2bytes(String data, int len) {
		// The result is always exactly len bytes: the string's bytes in the default charset,
		// truncated or zero-padded. Example: "abc" with len 5 gives 61 62 63 00 00.
		byte [] buffers = new byte[len];
		if (data == null)  data = "";
		System.arraycopy(data.getBytes(), 0, buffers, 0, Math.min(data.getBytes().length, len));
		return buffers;
	}
	
	private static byte uniteBytes(String src0, String src1) {
	    // Each argument is one hex digit; the high digit is shifted left four bits and ORed with
	    // the low one, so "a" and "5" give 0xA0 | 0x05 = 0xA5.
	    byte b0 = Byte.decode("0x" + src0).byteValue();
	    b0 = (byte) (b0 << 4);
	    byte b1 =Byte.decode("0x" + src1).byteValue();
	    byte ret = (byte) (b0 | b1);
	    return ret;
	    
	  }
	/**
	 * transform two hexadecimal char to one byte
	 * @param str
	 * @return
	 */
	public static byte[] hexStr2Bytes(String str) {
	    // Each byte takes two characters, high digit first. With an odd length the last character
	    // is dropped, so "1f2" gives the single byte 0x1F.
	    byte[] ret = new byte[str.length() / 2];
	    for (int i = 0; i < ret.length; i++) {
	      ret[i] = uniteBytes(str.substring(2 * i, 2 * i + 1), str.substring(2 * i + 1, 2 * i + 2));
	    }
	    return ret;
	}
	
	public static byte[] int2bytes(int data) {
		byte[] result = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Big-endian order, most significant byte first: 258 gives 00 00 01 02.
			result[i] = (byte) (data >>> (24 - i * 8));
		}
		return result;
	}
	
	public static String encryptData(int type, String token, String uuid, String ... params) {
		String resultString = "";
		DESUtil desUtil = new DESUtil();
		// Type 0 hex-encodes tripleDes of token and uuid. Type 1 needs params[0] as the user name
		// and params[1] as an int timestamp string. Any other type returns an empty string.
		switch (type) {
		case 0:
			byte[] tripleByte = desUtil.tripleDes(token, uuid);
			for (byte b : tripleByte) {
				resultString += DESUtil.byteHEX(b);
			}
			break;
		case 1:
			String userName = params[0];
			String timeStamp = params[1];
			
			/*先生成源文件的MD5加密密钥*/
			byte[] src = new byte[36];
			// This builds a 36-byte block: the user name in 32 zero-padded bytes, then the
			// timestamp as four big-endian bytes. A timestamp that is not an int throws
			// NumberFormatException.
			System.arraycopy(string2bytes(userName, 32), 0, src, 0, 32);
			System.arraycopy(int2bytes(Integer.parseInt(timeStamp)), 0, src, 32, 4);
			src = Md5.digest(src);
			
			/*用token生成data密文*/
			byte[] data = new byte[64];
			byte[] token_key1_timeStamp = token.getBytes();
			System.arraycopy(token_key1_timeStamp, 0, data, 0, Math.min(token_key1_timeStamp.length, data.length));
			data = Md5.digest(data);
			
			byte[] _3DES = desUtil.tripleDes(src, data);
			for (byte b : _3DES) {
				resultString += DESUtil.byteHEX(b);
			}
			break;
		default:
			break;
		}
		return resultString;
	}
	
	/**
     * 直接用格式解析
     * @param d 要格式化的double数
     * @return  格式化后的字符串
     */
    public static String parseDouble(double d){
        // 直接将数字n格式化 ,并保留两位小数点
        DecimalFormat df = new DecimalFormat("#.##"); 
        // Keeps up to two decimals and drops trailing zeros: 3.14159 gives "3.14" and 2.0 gives
        // "2".
        return df.format(d).toString();
    }
    
    /**
	 * 密码强度效验
	 * 长度至少6个字符
	 * @param password 密码
	 * @return 是否合法
	 */
	public static boolean validatePassword(String password){
		// A password must have at least six characters, all drawn from letters, digits and the
		// listed symbols. A space, '*' or '.' anywhere makes it fail.
		if (password == null || password.equals("")) {
			return false;
		}
		if ((password.length() < 6) || ("".equals(password))) {
			return false;
		} else {
			for (int i = 0; i < password.length(); i++) {
				if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789`~!@#$%^&()-_=+[]{}|:;\"\\'<,>?/".indexOf(password.charAt(i)) == -1){
					return false;
				}
			}
		}
		return true;	
	}
	
	/**
	 * 字符串空效验，如果字符串为Null或空则都会返回true
	 * @param string 用于效验的字符串
	 * @return 是否 Null 或空
	 */
	public static boolean isEmpty(String string){
		return (string == null || string.equals(""));
	}
	
	/**
	 * 判断指定的字符串是否在数据当中，（是其中一个即为true）
	 * @param string 用于比较的字符串
	 * @param array 用于被比较的数据
	 * @param ignoreCase是否忽略大小写
	 * @return 是否存在数符中
	 */
	public static boolean isExist(String string, String[] array, boolean ignoreCase){
		// A null or empty string, or a null or empty array, returns false, so "" is never found.
		// Null array entries simply fail to match.
		if (isEmpty(string) || array == null || array.length == 0) {
			return false;
		}
		for (String compare : array) {
			if (ignoreCase ? string.equalsIgnoreCase(compare) : string.equals(compare)) {
				return true;
			}
		}
		return false;
	}
	

	public static void main(String[] args) {


	}
   

}
