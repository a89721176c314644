package com.zalmevik.cde.store;

/**
 * Listed by name, not value; phone_amount_list is entry 0 (0x7F0C0000).
 */
public final class R$array {
    public static final int bill_date_list = 2131492865;
    public static final int multiThreadPartners = 2131492866;
    public static final int phone_amount_list = 2131492864;
}
