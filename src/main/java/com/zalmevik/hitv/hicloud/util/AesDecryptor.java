/*
 * Decrypts AES-CBC data with PKCS5 padding, using a key and IV stored beforehand by setKeyAndIv.
 * The key and IV must be set before the first decrypt call, because that call builds the cipher
 * from them and keeps it. Later setKeyAndIv calls change the fields but not the cipher that is
 * already built.
 */
package com.zalmevik.hitv.hicloud.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private Cipher cipher;

    private SecretKeySpec key;

    private IvParameterSpec iv;


    /**
     * The AES key size follows the byte length of keyStr. Lengths other than 16, 24 or 32 bytes
     * are only rejected later, when the first decrypt initialises the cipher.
     */
    public void setKeyAndIv(byte[] keyStr, byte[] ivStr) {

            key = new SecretKeySpec(keyStr, "AES");
            iv = new IvParameterSpec(ivStr);
    }


    protected byte[] decrypt(byte[] crypted)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        initCipher();
        // doFinal resets the cipher to its initialised state, so each call decrypts a complete,
        // independent message that starts from the same IV.
        byte[] result = cipher.doFinal(crypted);
        return result;


    }

    // The cipher is created once and reused for later calls
    private void initCipher() throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {


        if (cipher == null) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
        }
    }

}
