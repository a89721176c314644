package com.zalmevik.hitv.hicloud.account;

/**
 * Array ids. Fields are sorted by name, not id: phone_amount_list is entry 0 and bill_date_list is
 * entry 1.
 */
public final class R$array {
    public static final int bill_date_list = 0x7f0c0001;
    public static final int phone_amount_list = 0x7f0c0000;
}
