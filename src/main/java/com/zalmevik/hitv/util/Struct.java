package com.zalmevik.hitv.util;

/**
 * As there's no <b>struct</b> definition in java as in C/C++, this class
 * presents some method for manipulating arrays
 * 
 *
 */
public abstract class Struct{

	/**
	 * copy char[] to U8[]
	 * @param src
	 * @param dst
	 */
	public static void arrayCopy(char[] src, U8[] dst) {
		// Copies only as many elements as the shorter array holds, e.g. 5 chars into 3 slots
		// copies 3.
		arrayCopy(src, dst, Math.min(src.length, dst.length));
	}

	/**
	 * copy char[] to U8[]
	 * @param src
	 * @param dst
	 * @param copyLength byteLength to be copied
	 */
	public static void arrayCopy(char[] src, U8[] dst, int copyLength) {
		// copyLength is not clamped; a value past either array's length throws
		// ArrayIndexOutOfBoundsException. Elements of dst must already exist, as setValue is
		// called on them.
		for (int i = 0; i < copyLength; i++)
			dst[i].setValue(src[i]);
	}

	/**
	 * copy byte[] to U8[]
	 * @param src
	 * @param dst
	 */
	public static void arrayCopy(byte[] src, U8[] dst) {
		arrayCopy(src, dst, Math.min(src.length, dst.length));
	}

	/**
	 * copy byte[] to U8[]
	 * @param src
	 * @param dst
	 * @param copyLength byte length to be copied
	 */
	public static void arrayCopy(byte[] src, U8[] dst, int copyLength) {
		for (int i = 0; i < copyLength; i++)
			dst[i].setValue(src[i]);
	}

	/**
	 * copy char[] to char[]
	 * @param src
	 * @param dst
	 */
	public static void arrayCopy(char[] src, char[] dst) {
		arrayCopy(src, dst, Math.min(src.length, dst.length));
	}

	/**
	 * copy char[] to char[]
	 * @param src
	 * @param dst
	 * @param copyLength byte length to be copied
	 */
	public static void arrayCopy(char[] src, char[] dst, int copyLength) {
		for (int i = 0; i < copyLength; i++)
			dst[i] = src[i];
	}

	/**
	 * copy U8[] to byte[]
	 * @param src
	 * @param dst
	 */
	public static void arrayCopy(U8[] src, byte[] dst){
		arrayCopy(src,dst,Math.min(src.length,dst.length));
	}

	/**
	 * copy U8[] to byte[]
	 * @param src
	 * @param dst
	 * @param copyLength byte length to be copied
	 */
	public static void arrayCopy(U8[] src, byte[] dst, int copyLength) {
		for (int i = 0; i < copyLength; i++)
			dst[i] = src[i].toBytes()[0];
	}

	/**
	 * copy U8[] to char[]
	 * @param src
	 * @param dst
	 */
	public static void arrayCopy(U8[] src, char[] dst){
		arrayCopy(src, dst,Math.min(src.length,dst.length));
	}

	/**
	 * copy U8[] to char[]
	 * @param src
	 * @param dst
	 * @param copyLength byte length to be copied
	 */
	public static void arrayCopy(U8[] src, char[] dst, int copyLength) {
		for (int i = 0; i < copyLength; i++)
			dst[i] = (char)src[i].getValue();
	}
	
	/**
	 * copy byte[] to U8[],padding the extra space with new U8() if the copy length shorter than dst[] length
	 * @param src
	 * @param dst
	 */
	public static void arraySwitch(byte[] src, U8[] dst){
		arraySwitch(src,dst,Math.min(src.length,dst.length));
	}

	/**
	 * copy byte[] to U8[],padding the extra space with new U8() if the copy length shorter than dst[] length
	 * @param src
	 * @param dst
	 * @param copyLength byte length to be copied
	 */
	public static void arraySwitch(byte[] src, U8[] dst, int copyLength) {
		// Every dst slot is replaced by a new object, so dst may start out full of nulls.
		int i;
		for (i = 0; i < copyLength; i++)
			dst[i] = new U8(src[i]);
		while(i < dst.length)
			dst[i++] = new U8();
	}
	
	/**
	 * copy char[] to byte[]
	 * @param src
	 * @param cs source start position
	 * @param dst
	 * @param cd destination start position
	 * @param ll byte length to copy
	 */
	public static void arrayCopy(char[] src, int cs, byte[] dst, int cd, int ll){
		// Stops at the end of src but not of dst, so dst must have room for cd+ll. The cast keeps
		// the low 8 bits, so char 0xE9 becomes byte -23.
		for(int i=0;i<ll&&(cs+i)<src.length;i++)
			dst[cd+i] = (byte)src[cs+i];
	}

	/**
	 * copy byte[] to char[]
	 * @param src
	 * @param cs start position
	 * @param dst 
	 * @param cd destination start position
	 * @param ll byte length to copy
	 */
	public static void arrayCopy(byte[] src, int cs, char[] dst, int cd, int ll){
		// Bytes are sign-extended: byte -1 becomes char 0xFFFF, not 0x00FF.
		for(int i=0;i<ll&&(cs+i)<src.length;i++)
			dst[cd+i] = (char)src[cs+i];
	}


	
	/**
	 * copy byte[] to byte[]
	 * @param src
	 * @param srcStart 源offset
	 * @param dst
	 * @param copyLength
	 * @param destStart 目标offset
	 */
	public static void arrayCopy(byte[] src, int srcStart, byte[] dst,int destStart, int copyLength) {
		// Copies up to copyLength elements, ending early when src runs out; dst must hold
		// destStart+copyLength.
		for (int i = 0; i < copyLength && (srcStart + i)< src.length; i++)
			dst[destStart + i] = src[srcStart + i];

	}
	
	/**
	 * copy U8[] to byte[]
	 * @param src
	 * @param srcStart 源offset
	 * @param dst
	 * @param copyLength
	 * @param destStart 目标offset
	 */
	public static void arrayCopy(U8[] src, int srcStart, byte[] dst,int destStart, int copyLength) {
		for (int i = 0; i < copyLength && (srcStart + i)< src.length; i++)
			dst[destStart + i] = (byte)src[srcStart + i].getValue();

	}
	

	public static void arrayCopy(byte[] src, int srcStart, U8[] dst, int destStart, int copyLength) {
		for (int i = 0; i < copyLength && (srcStart + i) < src.length; i++)
			dst[destStart + i].setValue(src[srcStart + i]);

	}
	
	
	protected abstract void init();

}
