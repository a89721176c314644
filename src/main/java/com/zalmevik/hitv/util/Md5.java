/*
 * Computes an MD5 hash in one of two ways. Bytes can be fed through append and the hash read with
 * finish, or the static digest hashes a whole array in one call using a fresh MessageDigest from
 * getInstance.
 */
package com.zalmevik.hitv.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 extends Struct {
	private long count = 0;
    
    MessageDigest digest;
    private byte[] result;
    
    
    
    public Md5(){
    	try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
    	init();
    }

	@Override
	protected void init() {
	}
	
	public void append(byte v){
		digest.update(v);
		count++;
	}
	
	public void append(byte[] v){
		digest.update(v);
		count += v.length;
	}
	
	public void append(byte[] input, int offset, int length) {
		digest.update(input,offset,length);
		count++;
	}
	
	/**
	 * The hash is computed once and cached, so appends after the first call don't change what is
	 * returned.
	 */
	public byte[] finish(){
		if(result == null)
			result = digest.digest();
		return result;
	}
	
	public static byte[] digest(byte[] v){
		MessageDigest md5 = getInstance();
		md5.update(v);
		return md5.digest();
	}
	
	/**
	 * Returns null when no MD5 provider exists, since the exception is swallowed.
	 */
	public static MessageDigest getInstance(){
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		return digest;
	}
	

}
