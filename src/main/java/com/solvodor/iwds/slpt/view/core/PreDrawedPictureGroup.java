/*
 * Holds an ordered list of pre-drawn color-map pictures and sends them, group by group, to the
 * clock service. Each PreDrawedPicture checks a byte buffer from assets or an array: an eight-byte
 * colormap tag, little-endian width and height, then twelve 0xFF bytes and a four-byte count at
 * the end. A buffer that fails to load or check falls back to a shared empty map. Groups number
 * pictures as they are added, and PreDrawedPictureContainer names each group by position and then
 * writes it through SlptClockClient.
 */
package com.solvodor.iwds.slpt.view.core;

import android.content.Context;
import android.util.Log;

import com.solvodor.iwds.slpt.PreDrawedPictureInfo;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.SlptDisplayBackend;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;

/**
 * 预绘制的图片组
 */
public class PreDrawedPictureGroup {
    /**
     * Shared group from the no-arg constructor, which, unlike the other constructors, names the
     * group at once.
     */
    public static final PreDrawedPictureGroup emptyGroup = new PreDrawedPictureGroup();
    private ArrayList<PreDrawedPicture> list = new ArrayList<PreDrawedPicture>();
    /**
     * Next index handed out by add; it starts at 0, so a picture's index equals its position in
     * list.
     */
    private int index = 0;
    public String name = null;

    public PreDrawedPictureGroup() {
        name = "pre_drawed_empty";
    }

    public PreDrawedPictureGroup(byte[][] byteList) {
        for (int i = 0; i < byteList.length; i++) {
            this.add(new PreDrawedPicture(byteList[i]));
        }
    }

    public void add(PreDrawedPicture pre) {
        list.add(pre);
        // Post-increment gives the first picture 0, the second 1, which PreDrawedPicture.getName
        // turns into pre_drawed_picture_0, pre_drawed_picture_1.
        pre.index = index++;
    }

    public PreDrawedPicture get(int i) {
        return list.get(i);
    }

    public void setName(String gname) {
        name = gname;
    }

    public String getName() {
        // Name stays null for the array and asset constructors until setName, so reading it before
        // writeToSlptService dies here.
        IwdsAssert.dieIf("PreDrawedPictureGroup", this.name == null,
                "must register PreDrawedPictureGroup to slptclock");

        return name;
    }

    public int size() {
        return list.size();
    }

    /**
     * 预绘制的资源图片信息
     */
    public static class PreDrawedPicture {
        /**
         * Tag every accepted buffer must start with; width follows at offset 8 and height at 12.
         */
        private static final byte COLOR_MAP[] = {
            'c', 'o', 'l', 'o', 'r', 'm', 'a', 'p'
        };
        private static final int WIDTH_OFFSET = COLOR_MAP.length;
        private static final int HEIGHT_OFFSET = WIDTH_OFFSET + 4;

        public byte[] mem;
        public int width = 0;
        public int height = 0;
        public int data_count = 0;
        public int index = 0;
        public int memLen = 0;

        public PreDrawedPicture(Context context, String fileName) {
            // Starting from the shared empty map means a missing or malformed asset still yields a
            // picture, with width, height and data_count left at 0.
            mem = color_map_no_data;
            byte[] colorData = SimpleFile.readFileFromAssets(context, fileName);
            if (colorData == null) {
                Log.e("PreDrawedPictureGroup", "error: failed to open file :" + fileName);
            } else if (!checkColormap(colorData)) {
                Log.e("PreDrawedPictureGroup", "error: failed to check file: " + fileName);
            } else {
                setConfig(colorData);
            }
        }

        public PreDrawedPicture(byte[] colorData) {
            mem = color_map_no_data;
            if (!checkColormap(colorData)) {
                Log.e("PreDrawedPictureGroup", "error: failed to check color map");
            } else {
                setConfig(colorData);
            }
        }

        /**
         * Keeps a reference to the caller's array; data_count comes from its last four bytes.
         */
        private void setConfig(byte[] colorData) {
            mem = colorData;
            width = getInt(colorData, WIDTH_OFFSET);
            height = getInt(colorData, HEIGHT_OFFSET);
            /** 解析预绘制的图片的数量 */
            data_count = getInt(colorData, colorData.length - 4);
        }

        private boolean checkColormap(byte[] colorData) {
            // The shortest accepted buffer is 32 bytes, which also keeps len - 16 inside the
            // array.
            if (colorData.length < color_map_no_data.length) {
                return false;
            }

            for (int i = 0; i < COLOR_MAP.length; i++) {
                if (colorData[i] != COLOR_MAP[i]) {
                    return false;
                }
            }

            int len = colorData.length;
            // Bytes len-16 through len-5 must all be 0xFF, which is -1 as a signed byte.
            for (int i = 0; i < 12; i++) {
                if (colorData[len - 16 + i] != -1) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Little-endian read: bytes 0x20, 0x01, 0x00, 0x00 give 0x120, which is 288.
         */
        private static int getInt(byte[] buf, int offset) {
            int i0 = (buf[0 + offset] & 0xff) << 0;
            int i1 = (buf[1 + offset] & 0xff) << 8;
            int i2 = (buf[2 + offset] & 0xff) << 16;
            int i3 = (buf[3 + offset] & 0xff) << 24;
            return (i0 | i1 | i2 | i3);
        }

        private static void setInt(byte[] buf, int offset, int val) {
            buf[0 + offset] = (byte)((val >> 0) & 0xff);
            buf[1 + offset] = (byte)((val >> 8) & 0xff);
            buf[2 + offset] = (byte)((val >> 16) & 0xff);
            buf[3 + offset] = (byte)((val >> 24) & 0xff);
        }

        private static byte[] color_map_no_data;
        static {
            // 32 bytes: 8 tag, 4 width, 4 height, 12 marker, 4 count, the layout that
            // checkColormap and setConfig expect.
            color_map_no_data = new byte[COLOR_MAP.length + 8 + 12 + 4];
            System.arraycopy(COLOR_MAP, 0, color_map_no_data, 0, COLOR_MAP.length);
            setInt(color_map_no_data, WIDTH_OFFSET, 0);
            setInt(color_map_no_data, HEIGHT_OFFSET, 0);

            int len = color_map_no_data.length;
            for (int i = 0; i < 12; i++) {
                color_map_no_data[len - 16 + i] = -1;
            }

            setInt(color_map_no_data, color_map_no_data.length - 4, 0);
        }

        /** The picture's name within its group. */
        public String getName() {
            return "pre_drawed_picture_" + index;
        }

        public PreDrawedPicture() {
            mem = color_map_no_data;
        }

    }

    /**
     * Host side: hands a received pre-drawn picture to the display back end, into the group last
     * opened with Picture.PictureContainer.addPictureGroup.
     */
    public static void addPicture(String name, int dataCount, int width, int height, byte[] mem) {
        SlptDisplayBackend.addPreDrawedPicture(name, dataCount, width, height, mem);
    }

    /**
     * 预绘制图片容器
     */
    public static class PreDrawedPictureContainer {
        private ArrayList<PreDrawedPictureGroup> list = new ArrayList<PreDrawedPictureGroup>();

        public void add(PreDrawedPictureGroup group) {
            list.add(group);
        }

        /**
         * Overwrites any earlier name with pre_drawed_0, pre_drawed_1 and so on by list position;
         * the result is always true.
         */
        public boolean writeToSlptService(SlptClockClient clock) {
            for (int i = 0; i < list.size(); i++) {
                PreDrawedPictureGroup group = list.get(i);
                group.setName("pre_drawed_" + i);
                this.writeGroupToSlptService(clock, group);
            }
            return true;
        }

        private void writeGroupToSlptService(SlptClockClient clock, PreDrawedPictureGroup group) {
            PreDrawedPictureInfo info = new PreDrawedPictureInfo();
            info.setSendGroup(group);

            // The write repeats until info reports isSendOk, so one group may take several calls.
            do {
                clock.writePreDrawedPicture(info);
            } while (!info.isSendOk());
        }
    }

    /**
     * 通过 assets 中的图片文件名构造一个图片组
     * @param context 上下文
     * @param resId assets 中的文件名
     */
    public PreDrawedPictureGroup(Context context, String[] resId){
        // A file that fails to load is still added with the empty map, so picture indices stay
        // aligned with positions in resId.
        for (int i = 0; i < resId.length; i++) {
            this.add(new PreDrawedPicture(context, resId[i]));
        }
    }
}
