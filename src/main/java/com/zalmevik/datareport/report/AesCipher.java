/*
 * Encrypts byte arrays with AES/CBC/PKCS5Padding under a key and IV set beforehand. The cipher is
 * built and initialized lazily on the first encrypt and then reused, so setKeyAndIv must come
 * first; later key or IV changes don't reach an already initialized cipher.
 */
package com.zalmevik.datareport.report;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private Cipher cipher;
	private SecretKeySpec keySpec;
	private IvParameterSpec ivSpec;
	
	public void setKeyAndIv(byte[] keyBytes, byte[] ivBytes){
		keySpec = new SecretKeySpec(keyBytes, "AES");
		ivSpec = new IvParameterSpec(ivBytes);
	}
	
	/**
	 * Padding grows the output to the next 16-byte multiple, adding a full extra block when the
	 * input is already aligned: 20 bytes give 32, and 32 give 48.
	 */
	protected byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		initCipher();
		return cipher.doFinal(data);
	}
	
	private void initCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException{
		if(cipher == null){
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		}
	}
	
}
