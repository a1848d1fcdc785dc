package com.solvodor.iwds.slpt;

import java.util.Arrays;

/**
 * Collects (pixel, count) pairs in a fixed 10000-int array, so it holds at most 5000 runs between
 * flushes.
 */
public class RleBuffer {
	/** Read position in the run-length data and write position in the pixels. */
	public static class Offset {
		public int src;
		public int dst;

		public Offset(int src, int dst) {
			this.src = src;
			this.dst = dst;
		}
	}

	/**
	 * Expands (pixel, count) pairs from rle at offset.src into dst at offset.dst, until dstLen
	 * pixels are filled or the pairs run out; both positions are advanced. A picture may span
	 * several calls: offset.dst &lt; dstLen means more data is needed.
	 */
	public static void uncompress(int[] dst, int dstLen, int[] rle, Offset offset) {
		if (rle == null) {
			return;
		}
		while (offset.dst < dstLen && offset.src + 1 < rle.length) {
			int pixel = rle[offset.src];
			int count = rle[offset.src + 1];
			if (count > dstLen - offset.dst) {
				break;
			}
			Arrays.fill(dst, offset.dst, offset.dst + count, pixel);
			offset.dst += count;
			offset.src += 2;
		}
	}

	private int[] rleBuf = new int[10000];
	private int rleOffset = 0;

	public int add(int[] intBuf, int indexFrom, int bufCount) {
		int idx = 0;
		int cnt = 0;
		if (intBuf.length > indexFrom) {
			if (rleBuf.length > rleOffset) {
				int pixel = intBuf[indexFrom];
				for (idx = indexFrom; idx < bufCount; idx++) {
					if (intBuf[idx] == pixel) {
						cnt++;
						continue;
					}
					rleBuf[rleOffset++] = pixel;
					rleBuf[rleOffset++] = cnt;

					if (rleOffset >= rleBuf.length) {
						break;
					}

					cnt = 1;
					pixel = intBuf[idx];
				}

				if (rleOffset < rleBuf.length) {
					rleBuf[rleOffset++] = pixel;
					rleBuf[rleOffset++] = cnt;
				}
			}
		}

		// This is the index where encoding stopped. If it is below bufCount, the buffer filled;
		// flush it and call again from here.
		return idx;
	}

	public void clear() {
		rleOffset = 0;
	}

	public int[] getBuffer() {
		int[] result = null;
		if (rleOffset == 0) {
			// nothing buffered, result stays null
		} else if (rleOffset == rleBuf.length) {
			result = rleBuf;
		} else {
			result = Arrays.copyOfRange(rleBuf, 0, rleOffset);
		}
		clear();

		return result;
	}

	public int getOffset() {
		return rleOffset;
	}
}
