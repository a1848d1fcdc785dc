/*
 * Holds one attribute, a type code plus a 1-, 2-, 4- or 8-byte value, and writes it into a
 * caller's byte buffer. The constructor checks that the boxed value matches the chosen width and
 * stores it in the matching field. write then puts the type byte first, followed by the value in
 * big-endian order.
 */
package com.normezo.watch.ble.protocaltools;

public class HeaderAttribute {

    
    /**
     * Each format constant is also the value's width in bytes, which write uses for offsets and
     * for its returned length.
     */
    public static final int FORMAT_BYTE = 1;
    public static final int FORMAT_SHORT = 2;
    public static final int FORMAT_INT = 4;
    public static final int FORMAT_LONG = 8;
    
    
    private int mAttributeType;
    private int mAttributeDataFormat;
    
    private byte data0;
    private short data1;
    private int data2;
    private long data3;
    
    public HeaderAttribute(int attributeType, int formatType ,Object attributeData){
        
        if(attributeData == null){
            throw new IllegalArgumentException("attributeData must not be null.");
        }
        
        
        try {
            switch (formatType) {
            case FORMAT_BYTE:
                data0 = (Byte)attributeData;
                break;
            case FORMAT_SHORT:
                data1 = (Short)attributeData;
                break;
            case FORMAT_INT:
                data2 = (Integer)attributeData;
                break;
            case FORMAT_LONG:
                data3 = (Long)attributeData;
                break;
            default:
                throw new IllegalArgumentException("formatType not support. " + formatType);
            }
        } catch (ClassCastException e) {
            // A boxed type that differs from the format, such as an Integer passed with
            // FORMAT_LONG, is reported as an argument error.
            throw new IllegalArgumentException("formatType:[" + formatType + "] and attributeData:[" + attributeData + "] can not match.");
        }
        
        // Only the low 8 bits of the type are written.
        mAttributeType = attributeType;
        mAttributeDataFormat = formatType;
    }
    
    /**
     * Writes the type byte followed by the value in big-endian order.
     * Returns the number of bytes written, or 0 for an unknown format.
     */
    public int write(byte[] data,int pos){
        // The caller must leave room for 1 + width bytes from pos, or an
        // ArrayIndexOutOfBoundsException is thrown.
        int usedBytes = 0;
        //type
        data[pos] = (byte)(mAttributeType & 0xff);
        pos += 1;
        
        switch (mAttributeDataFormat) {
        case FORMAT_BYTE:
            data[pos] = data0;
            usedBytes = 1 + mAttributeDataFormat;
            break;
        case FORMAT_SHORT:
            // Example: data1 = 0x1234 written at value position 5 puts 0x12 at index 5 and 0x34 at
            // index 6.
            data[pos + mAttributeDataFormat - 1] = (byte)((data1 >> 0) & 0xff);
            data[pos + mAttributeDataFormat - 2] = (byte)((data1 >> 8) & 0xff);
            usedBytes = 1 + mAttributeDataFormat;
            break;
        case FORMAT_INT:
            // Byte i, counted from the low end, goes i slots from the end, so 0x01020304 is
            // written as 01 02 03 04.
            for (int i = 0; i < mAttributeDataFormat; i++) {
                data[pos + mAttributeDataFormat - i - 1] = (byte)((data2 >> (8*i)) & 0xff);
            }
            usedBytes = 1 + mAttributeDataFormat;
            break;
        case FORMAT_LONG:
            for (int i = 0; i < mAttributeDataFormat; i++) {
                data[pos + mAttributeDataFormat - i - 1] = (byte)((data3 >> (8*i)) & 0xff);
            }
            usedBytes = 1 + mAttributeDataFormat;
            break;

        default:
            break;
        }
        
        return usedBytes;
    }
}
