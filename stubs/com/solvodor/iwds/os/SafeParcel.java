package com.solvodor.iwds.os;

import java.util.Arrays;

/**
 * Stand-in for the iwds framework's SafeParcel: values are written one after the other and read
 * back from the start in the same order.
 */
public class SafeParcel {
    private long[] values = new long[8];
    private int size = 0;
    private int readPosition = 0;

    public void writeLong(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public long readLong() {
        if (readPosition >= size) {
            throw new IllegalStateException("no more values in the parcel");
        }
        return values[readPosition++];
    }
}
