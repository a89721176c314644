/*
 * Encrypts a string with AES-CBC and PKCS5 padding, taking the key and IV as UTF-8 text. The
 * ciphertext bytes are turned into a string by SDKUtil.bytesToString. A new cipher is built on
 * every call, so no state is kept between calls.
 */
package com.zalmevik.hitv.hicloud.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    public String encrypt(String original, String keyStr, String ivStr) {

        if (SDKUtil.isEmpty(original))
            return "";
        byte[] result = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes("UTF-8"), "AES");
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes("UTF-8"));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            result = cipher.doFinal(original.getBytes("UTF-8"));

            return SDKUtil.bytesToString(result);

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure gives null, for example a key that is not 16, 24 or 32 UTF-8 bytes or an
            // IV that is not 16 bytes, so callers must tell null apart from "".
            return null;
        }

    }

}
