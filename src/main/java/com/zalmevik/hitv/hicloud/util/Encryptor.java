package com.zalmevik.hitv.hicloud.util;

/**
 * The account service's name for the AES encryptor: encrypt(text, key, iv) gives hex.
 */
public class Encryptor extends AesEncryptor {
}
