package com.zalmevik.hitv.util;

/**
 * This the replacement of C/C++ unsigned char type as uint8_t
 * 
 *
 */
public class uint8_t extends SizedNumber{
    /**
     * Held as a signed byte; getValue masks it back to 0..255, so 200 is stored as -56 and read as
     * 200.
     */
    private byte value;
    
    public uint8_t(long value){
    	setValue(value);
    }

    public static int size(){
    	return 1;
    }
    
	@Override
	public long getValue() {
		return value&0x00ff;
	}
	
	/**
	 * return the stored value as a signed byte,
	 * values larger than 127 come back negative
	 * @return
	 */
	public byte byteValue(){
		return (byte)(value&0x000000ff);
	}

	@Override
	public void setValue(long value) {
		// Only the low 8 bits survive: 300 stores 44, and -1 reads back as 255 through getValue.
		this.value = (byte) value ;
	}

	@Override
	public byte[] toBytes() {
		return new byte[]{byteValue()};
	}

	@Override
	public void fromBytes(byte[] v, int start) {
		this.value = (byte) (v[start] & 0x000000ff);
	}

	@Override
	public int sizeOf() {
		return size();
	}

	@Override
	public void fromBytes(byte[] v) {
		fromBytes(v,0);
	}
	
	public static void main(String[] args) {
	    U8 test = new U8(128L);
		System.out.println(test.byteValue());
		System.out.println(test.getValue());
    }


}
