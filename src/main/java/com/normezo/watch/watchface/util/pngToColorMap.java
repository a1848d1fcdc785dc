/*
 * Turns PNG bytes into a compact binary map of an image's visible pixels. RgbArray decodes the
 * image into one ARGB int per pixel, row by row. ColorMap takes that array and, when getByte is
 * called, scans each row for runs of non-transparent pixels and writes them with their colors as
 * little-endian ints into a preallocated buffer. The output starts with the word colormap, width
 * and height, then one record per run, and ends with three -1 ints and a total.
 */
package com.normezo.watch.watchface.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

public class pngToColorMap {

    public static class RgbArray {
        public int width = 0;
        public int height =0;
        public int array[] = null;

        /**
         * Leaves array null when the bytes are null, won't decode, or give an empty image;
         * ColorMap's getByte then returns null.
         */
        public RgbArray(byte[] mem) {
            if (mem == null) {
                Log.d("pngToColorMap", "new rgbarray mem == null");
                return;
            }
            Bitmap bm = BitmapFactory.decodeByteArray(mem, 0, mem.length);
            if (bm == null) {
                Log.d("pngToColorMap", "new rgbarray bm == null");
                return;
            }
            width = bm.getWidth();
            height = bm.getHeight();
            if (width == 0||height==0) {
                Log.d("pngToColorMap", "new rgbarray length 0");
                return;
            }
            Log.d("pngToColorMap", "new rgbarray");
            array = new int[width * height];
            // The stride equals width, so pixel (x, y) sits at index y * width + x, the indexing
            // used throughout ColorMap.
            bm.getPixels(array, 0, width, 0, 0, width, height);
        }
    }

    public static class ColorMap {
        private byte[] tmpByte = null;
        private int size = 0;

        private int[] rgbArray = null;
        private int width = 0;
        private int height = 0;

        public ColorMap(RgbArray rgbArray) {
            this.rgbArray = rgbArray.array;
            int lineByte = 4;
            int width = this.width = rgbArray.width;
            int height = this.height = rgbArray.height;
            // Sized as five ints per pixel plus 100 ints of slack. Each run costs three ints plus
            // at most two per pixel, so a run of k pixels never needs more than 5k ints.
            tmpByte = new byte[((width * height) * 5 + 50 * 2) * lineByte];
        }

        private void writeByte(byte[] data) throws IOException {
            System.arraycopy(data, 0, tmpByte, size, data.length);
            size += data.length;
        }

        // Writes one opaque run as left/y offsets from the center, its length,
        // then (count, color) pairs; pure white is stored as 0xfffffe.
        private void writeColor(int rgb[], int width, int height, int left, int y, int right) throws IOException {
            int color, acc_count;
            // The first pixel seeds the current color with alpha masked off; each later pixel
            // either extends its count or flushes a pair, so colors A A B across a run give (2, A)
            // then (1, B).
            color = rgb[y * width + left];
            color &= 0xFFFFFF;

            if (color == 0xffffff)
                color = 0xfffffe;
            // Offsets use integer halves of the size: in a 100 by 60 image, left 10 on row 5
            // becomes -40 and -25.
            writeInt(left - (width / 2));
            writeInt(y - (height / 2));
            writeInt(right - left);

            acc_count = 1;

            for (int x = left + 1; x < right; x++) {
                int c = rgb[y * width + x] & 0xffffff;
                if (c == 0xffffff) {
                    c = 0xfffffe;
                }
                if (c != color) {
                    writeInt(acc_count);
                    writeInt(color);
                    color = c;
                    acc_count = 1;
                } else {
                    acc_count++;
                }
            }
            writeInt(acc_count);
            writeInt(color);
        }

        private void generate(int width, int height, int[] rgb) {
            int count = 0;

            try {
                writeByte("colormap".getBytes());
                writeInt(width);
                writeInt(height);

                for (int y = 0; y < height; y++) {
                    int left = -1;
                    int x;
                    for (x = 0; x < width; x++) {
                        // Any nonzero alpha counts as visible; a run ends at the first transparent
                        // pixel, which is passed as the exclusive right edge.
                        if ((rgb[(y * width) + x] & 0xff000000) != 0) { // not transparent
                            if (left == -1) {
                                left = x;
                            }
                        } else if (left != -1) {
                            writeColor(rgb, width, height, left, y, x);
                            // count grows by three plus the run's pixel count: a run from x 5 up
                            // to a transparent x 9 adds 7.
                            count += 3 + (x - left);
                            left = -1;
                        }
                    }
                    // A run still open at the end of the row closes here, with x equal to width.
                    if (left != -1) {
                        writeColor(rgb, width, height, left, y, x);
                        count += 3 + (x - left);
                    }
                }

                // Three -1 ints stand where the next run's left, y and length would go, marking
                // the end, and the accumulated count follows them.
                writeInt(-1);
                writeInt(-1);
                writeInt(-1);
                writeInt(count);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Little-endian int.
        private void writeInt(int ch) throws IOException {
            int nbt = ch;
            byte[] newByteArray = new byte[4];
            newByteArray[0] = 0;
            newByteArray[1] = 0;
            newByteArray[2] = 0;
            newByteArray[3] = 0;

            newByteArray[0] = (byte) ((nbt >> 0) & 0xff);
            newByteArray[1] = (byte) ((nbt >> 8) & 0xff);
            newByteArray[2] = (byte) ((nbt >> 16) & 0xff);
            newByteArray[3] = (byte) ((nbt >> 24) & 0xff);

            System.arraycopy(newByteArray, 0, tmpByte, size, newByteArray.length);
            size += newByteArray.length;
        }

        /**
         * Each call runs generate, then copies out only the size bytes actually written to the
         * oversized buffer.
         */
        public byte[] getByte() {
            if (rgbArray == null) {
                Log.d("pngToColorMap", "getByte null");
                return null;
            }
            generate(width, height, rgbArray);

            byte[] data = new byte[size];
            System.arraycopy(tmpByte, 0, data, 0, size);

            return data;
        }

    }

}
