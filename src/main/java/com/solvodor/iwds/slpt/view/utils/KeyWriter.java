package com.solvodor.iwds.slpt.view.utils;

import java.nio.charset.StandardCharsets;

/**
 * Collects a view tree's configuration as bytes: an int is 4 bytes little-endian; a string is
 * its UTF-8 length as an int, then its UTF-8 bytes (null is written as the empty string).
 */
public class KeyWriter {
    private static final int INITIAL_SIZE = 256;
    private byte[] buf = new byte[INITIAL_SIZE];
    private int size = 0;

    private void ensure(int more) {
        if (size + more > buf.length) {
            // The buffer doubles, or grows to the exact need if that is larger. For example, size
            // 250 and 10 more bytes on 256 gives 512.
            byte[] bigger = new byte[Math.max(buf.length * 2, size + more)];
            System.arraycopy(buf, 0, bigger, 0, size);
            buf = bigger;
        }
    }

    public void writeInt(int value) {
        ensure(4);
        // Low byte first: 0x01020304 is written as 04 03 02 01.
        buf[size++] = (byte) value;
        buf[size++] = (byte) (value >> 8);
        buf[size++] = (byte) (value >> 16);
        buf[size++] = (byte) (value >> 24);
    }

    public void writeString(String str) {
        byte[] bytes = str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not chars, so a reader can skip the string without
        // decoding it.
        writeInt(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buf, size, bytes.length);
        size += bytes.length;
    }

    public int getSize() {
        return size;
    }

    /** Copies the first len bytes written into dst. */
    public void setRawBytes(byte[] dst, int len) {
        // dst must hold at least len bytes.
        System.arraycopy(buf, 0, dst, 0, len);
    }

    /** Empties the writer, which may then be used again. */
    public void recycle() {
        // A fresh buffer replaces the old one, so a buffer that grew large is dropped.
        buf = new byte[INITIAL_SIZE];
        size = 0;
    }
}
