/*
 * A uint8_t with a no-argument constructor that starts at 0, next to a value constructor that
 * passes the value straight to uint8_t.
 */
package com.zalmevik.hitv.util;

/**
 * Struct 数组中使用的 uint8_t
 */
public class U8 extends uint8_t {

	public U8() {
		super(0);
	}

	public U8(long value) {
		super(value);
	}
}
