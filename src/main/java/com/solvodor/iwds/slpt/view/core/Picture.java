package com.solvodor.iwds.slpt.view.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import java.util.ArrayList;

/**
 * A picture of a low-power view. The client side turns it into ARGB pixels and sends it, group by
 * group, through SlptClockClient; the host side (PictureContainer's statics) hands what the
 * service received to the display back end.
 */
public abstract class Picture {
    String name = null;
    /**
     * 0xffffff is the value the views treat as "no background colour".
     */
    int backgroundColor = 0xffffff;

    public String getName() {
        return name;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** The picture as a bitmap, or null when there is nothing to show. */
    abstract Bitmap createBitmap();

    /**
     * A null bitmap is still sent, as a 0x0 picture with no pixels, so its group's slot count
     * stays whole.
     */
    void writeToSlptService(SlptClockClient client) {
        Bitmap bitmap = createBitmap();
        if (bitmap == null) {
            client.writePicture(name, 0, 0, null, backgroundColor);
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One ARGB int per pixel, row by row: a 10x20 bitmap gives 200 ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        client.writePicture(name, w, h, pixels, backgroundColor);
    }

    /** An encoded image (PNG, JPEG ...). */
    public static class ImagePicture extends Picture {
        private final byte[] data;

        public ImagePicture(byte[] data) {
            this.data = data;
        }

        @Override
        Bitmap createBitmap() {
            if (data == null) {
                return null;
            }
            // decodeByteArray gives null for bytes it cannot decode, which then go as an empty
            // picture.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }

    /** A text drawn with the given size, colour and typeface. */
    public static class StringPicture extends Picture {
        private final String text;
        private float textSize = 20;
        private int textColor = 0xffffffff;
        private Typeface typeface = null;

        public StringPicture(String text) {
            this.text = text;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTypeFace(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        Bitmap createBitmap() {
            if (text == null || text.isEmpty()) {
                return null;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Bitmap.createBitmap rejects a zero width or height, hence the minimum of 1.
            int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
            // With ascent -15.2 and descent 4.1 the height is ceil(19.3) = 20.
            int h = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The baseline sits at -ascent so the tallest glyphs start at row 0.
            new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
            return bitmap;
        }
    }

    /** A fixed number of pictures sent under one name, e.g. the ten digits of a number view. */
    public static class PictureGroup {
        /**
         * Valid indexes run from 0 to capacity - 1; the slot array is sized from it once.
         */
        public int capacity;
        private final Picture[] pictures;
        private String name = null;

        public PictureGroup(int capacity) {
            this.capacity = capacity;
            pictures = new Picture[capacity];
        }

        /**
         * Returns false, leaving the slot unchanged, for an index outside the slots.
         */
        public boolean set(int index, Picture picture) {
            if (index < 0 || index >= capacity) {
                return false;
            }
            pictures[index] = picture;
            return true;
        }

        /**
         * Unlike set, an index outside the slots throws ArrayIndexOutOfBoundsException.
         */
        public Picture get(int index) {
            return pictures[index];
        }

        public boolean isEmpty() {
            for (Picture picture : pictures) {
                if (picture != null) {
                    return false;
                }
            }
            return true;
        }

        public void setBackgroundColorForAll(int color) {
            for (Picture picture : pictures) {
                if (picture != null) {
                    picture.setBackgroundColor(color);
                }
            }
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Collects the pictures of a view tree and names them. On the host, its statics pass the
     * received pictures to the display back end.
     */
    public static class PictureContainer {
        private final ArrayList<PictureGroup> list = new ArrayList<PictureGroup>();

        public void add(PictureGroup group) {
            // Names follow list position: the third group added is "group_2", its slots
            // "group_2_0" and so on. Pictures set after this keep no name.
            group.name = "group_" + list.size();
            for (int i = 0; i < group.capacity; i++) {
                if (group.pictures[i] != null) {
                    group.pictures[i].name = group.name + "_" + i;
                }
            }
            list.add(group);
        }

        /** A single picture goes as a group of one; the picture is named after its group. */
        public void add(Picture picture) {
            PictureGroup group = new PictureGroup(1);
            group.set(0, picture);
            add(group);
            // Overrides the slot name "group_N_0" given by add(group), so the picture is known by
            // the group's name.
            picture.name = group.name;
        }

        /**
         * Sends each group: its name, then its pictures in order (an empty slot as an empty
         * picture). Queued pictures are flushed before the next group is opened.
         */
        public boolean writeToSlptService(SlptClockClient client) {
            // Every group is sent in list order, so group numbers match the order of add calls.
            client.clearPictureGroup();
            for (PictureGroup group : list) {
                client.writePictureGroup(group.name);
                for (int i = 0; i < group.capacity; i++) {
                    Picture picture = group.pictures[i];
                    if (picture == null) {
                        // An empty slot still goes, as a 0x0 picture, so each group sends exactly
                        // capacity pictures.
                        client.writePicture(group.name + "_" + i, 0, 0, null, 0xffffff);
                    } else {
                        picture.writeToSlptService(client);
                    }
                }
                client.flushPicture();
            }
            // Always returns true.
            return true;
        }

        public static void addPictureGroup(String name) {
            SlptDisplayBackend.addPictureGroup(name);
        }

        public static void clearPictureGroup() {
            SlptDisplayBackend.clearPictureGroup();
        }

        public static void addPicture(String name, int width, int height, int[] mem, int backgroundColor) {
            SlptDisplayBackend.addPicture(name, width, height, mem, backgroundColor);
        }
    }
}
