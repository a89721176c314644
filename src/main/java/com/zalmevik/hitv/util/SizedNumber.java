/*
 * Contract for fixed-width unsigned numbers: the value as a long, its byte form of sizeOf() bytes,
 * and reading it back from a whole array or from an offset.
 */
package com.zalmevik.hitv.util;

/**
 * 定长无符号数：值与字节数组之间的转换
 */
public abstract class SizedNumber {

	public abstract long getValue();

	public abstract void setValue(long value);

	public abstract byte[] toBytes();

	public abstract void fromBytes(byte[] v, int start);

	public abstract void fromBytes(byte[] v);

	public abstract int sizeOf();
}
