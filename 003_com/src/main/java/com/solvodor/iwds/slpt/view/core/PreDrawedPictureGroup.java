/*
 * Loads pre-drawn pictures from byte arrays or asset files, checks their byte layout, and collects
 * them into groups that can be sent to a clock client. Each group numbers its pictures in the
 * order they are added. A container names every group "pre_drawed_" plus its position, then writes
 * the groups one by one through SlptClockClient. A picture whose bytes fail the check keeps a
 * shared 32-byte placeholder and zero size.
 */
package com.solvodor.iwds.slpt.view.core;

import android.content.Context;
import android.util.Log;

import com.solvodor.iwds.slpt.PreDrawedPictureInfo;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;
import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;

public class PreDrawedPictureGroup {
    /**
     * Built by the no-argument constructor, so it already has a name.
     */
    public static final PreDrawedPictureGroup emptyGroup = new PreDrawedPictureGroup();

    public String name = null;

    /**
     * Next index handed out by add, starting at 0 and never reset; adding three pictures gives
     * them 0, 1 and 2.
     */
    private int index = 0;

    private ArrayList<PreDrawedPicture> list = new ArrayList<PreDrawedPicture>();

    public PreDrawedPictureGroup() {
        name = "pre_drawed_empty";
    }

    /**
     * Each row becomes one picture, in order, and a row that fails the check is still added,
     * holding the placeholder; name stays null until set.
     */
    public PreDrawedPictureGroup(byte[][] raw) {
        for (int i = 0; i < raw.length; i++) {
            PreDrawedPicture p = new PreDrawedPicture(raw[i]);
            add(p);
        }
    }

    public PreDrawedPictureGroup(Context context, String[] files) {
        for (int i = 0; i < files.length; i++) {
            PreDrawedPicture p = new PreDrawedPicture(context, files[i]);
            add(p);
        }
    }

    public void add(PreDrawedPicture p) {
        list.add(p);
        p.index = index++;
    }

    public PreDrawedPicture get(int index) {
        return list.get(index);
    }

    public String getName() {
        // A null name means the group was built from bytes or files and was never named by setName
        // or the container.
        boolean check = (name == null);
        IwdsAssert.dieIf("PreDrawedPictureGroup", check, "must register PreDrawedPictureGroup to slptclock");
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int size() {
        return list.size();
    }

    public static class PreDrawedPictureContainer {
        private ArrayList<PreDrawedPictureGroup> list = new ArrayList<PreDrawedPictureGroup>();

        public void add(PreDrawedPictureGroup g) {
            list.add(g);
        }

        private void writeGroupToSlptService(SlptClockClient client, PreDrawedPictureGroup group) {
            PreDrawedPictureInfo info = new PreDrawedPictureInfo();
            info.setSendGroup(group);
            // The same info object is written again until it reports success, with no retry limit.
            do {
                client.writePreDrawedPicture(info);
            } while (!info.isSendOk());
        }

        public boolean writeToSlptService(SlptClockClient client) {
            for (int i = 0; i < list.size(); i++) {
                PreDrawedPictureGroup g = list.get(i);
                // Overrides any earlier name, so the first group becomes "pre_drawed_0", the
                // second "pre_drawed_1".
                g.setName("pre_drawed_" + i);
                writeGroupToSlptService(client, g);
            }

            return true;
        }
    }

    public static class PreDrawedPicture {
        private static final byte[] COLOR_MAP;
        private static final int WIDTH_OFFSET;
        private static final int HEIGHT_OFFSET;

        static {
            COLOR_MAP = "colormap".getBytes();
            // Width follows the header directly, at offset 8 for the 8-byte "colormap" header, and
            // height follows at 12.
            WIDTH_OFFSET = COLOR_MAP.length;
            HEIGHT_OFFSET = WIDTH_OFFSET + 4;

            // Header, width, height, 12 marker bytes and a 4-byte count make 32 bytes, the
            // smallest size checkColormap accepts.
            color_map_no_data = new byte[COLOR_MAP.length + 4 + 4 + 12 + 4];
        }

        private static byte[] color_map_no_data;

        public int memLen;
        /**
         * Every picture that is never configured refers to this one static array.
         */
        public byte[] mem = color_map_no_data;

        public int width = 0;
        public int height = 0;
        public int data_count = 0;

        public int index = 0;

        public PreDrawedPicture() {
            memLen = 0;
        }

        public PreDrawedPicture(byte[] file) {
            if (!checkColormap(file)) {
                Log.e("PreDrawedPictureGroup", "error: failed to check color map");
                return;
            }

            setConfig(file);
        }

        public PreDrawedPicture(Context context, String file) {
            byte[] temp = SimpleFile.readFileFromAssets(context, file);

            if (temp == null) {
                Log.e("PreDrawedPictureGroup", "error: failed to open file :" + file);
                return;
            }

            if (!checkColormap(temp)) {
                Log.e("PreDrawedPictureGroup", "error: failed to check file: " + file);
                return;
            }

            setConfig(temp);
        }

        private boolean checkColormap(byte[] file) {
            // Rejects anything shorter than the placeholder, which keeps the later fixed offsets
            // and end-relative reads inside the array.
            if (file.length < color_map_no_data.length) {
                return false;
            }

            for (int i = 0; i < COLOR_MAP.length; i++)
                if (file[i] != COLOR_MAP[i])
                    return false;

            int end = file.length;
            // The 12 bytes just before the final 4-byte count must all be 0xff; in a 32-byte input
            // these are bytes 16 to 27.
            for (int i = 0; i < 12; i++)
                if (file[end - 16 + i] != (byte) 0xff) {
                    return false;
                }

            return true;
        }

        private void setConfig(byte[] file) {
            mem = file;
            width = getInt(file, WIDTH_OFFSET);
            height = getInt(file, HEIGHT_OFFSET);
            data_count = getInt(file, file.length - 4);
        }

        private static void setInt(byte[] b, int offset, int value) {
            b[offset + 0] = (byte) (value >> 0 & 0xff);
            b[offset + 1] = (byte) (value >> 8 & 0xff);
            b[offset + 2] = (byte) (value >> 16 & 0xff);
            b[offset + 3] = (byte) (value >> 24 & 0xff);
        }

        private static int getInt(byte[] bytes, int offset) {
            // Little-endian: bytes 0x10, 0x00, 0x00, 0x00 give 16.
            return ((bytes[offset + 0] & 0xff) << 0) | ((bytes[offset + 1] & 0xff) << 8)
                        | ((bytes[offset + 2] & 0xff) << 16) | ((bytes[offset + 3] & 0xff) << 24);
        }

        // Default picture: header, zero width/height, 12-byte 0xff marker, zero data count
        static {
            // Runs after the first static block, so the array is already allocated and the offsets
            // are set; the field declaration between the blocks has no initializer and leaves the
            // array in place.
            System.arraycopy(COLOR_MAP, 0, color_map_no_data, 0, COLOR_MAP.length);
            setInt(color_map_no_data, WIDTH_OFFSET, 0);
            setInt(color_map_no_data, HEIGHT_OFFSET, 0);

            final int start = color_map_no_data.length - 12 - 4;
            for (int i = 0; i < 12; i++)
                color_map_no_data[start + i] = (byte) 0xff;

            int pos = color_map_no_data.length - 4;
            setInt(color_map_no_data, pos, 0);
        }
    }
}
