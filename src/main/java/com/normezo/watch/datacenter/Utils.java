/*
 * Packs a run of bytes into an int, least significant byte first.
 */
package com.normezo.watch.datacenter;

import android.util.Log;

public class Utils{
	
	private static final boolean DEBUG_INFO = Log.isLoggable("DataCenterUtils", Log.INFO);

	/**
	 * For bytes {0x34, 0x12}, offset 0 and count 2, the loop gives 0x1234; a null array or a range
	 * past its end returns 0.
	 */
	public static int formInt(byte[] src, int offset, int count) {
		int result = 0;
		if(src != null && src.length >= offset + count) {
			for(int i=count-1; i>=0; i--) {
				result = result << 8;
				result = result | (0XFF & src[i + offset]);
			}
		}
		return result;
	}
}
