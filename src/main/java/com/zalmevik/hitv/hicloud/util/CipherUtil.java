package com.zalmevik.hitv.hicloud.util;

/**
 * The OAuth service's name for the AES encryptor: encrypt(text, key, salt) gives hex.
 */
public class CipherUtil extends AesEncryptor {
}
