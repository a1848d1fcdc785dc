package com.normezo.watch.watchface.model;

import java.util.HashMap;

/**
 * One WatchFaceItem element of watchface.xml (or font item of font.xml). The attributes are kept
 * by name; a number attribute that is missing or not a number reads as 0.
 */
public class WatchFaceModuleItem {

    private final HashMap<String, String> mValues = new HashMap<String, String>();

    public void setValue(String key, String value) {
        mValues.put(key, value);
    }

    /**
     * Whitespace around the value is ignored, so " 12 " reads as 12. Values such as "1.5", "abc"
     * or one beyond the int range read as 0, the same as a missing one, so 0 cannot be told apart
     * from absent.
     */
    private int getInt(String key) {
        String value = mValues.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The string getters return null for a missing attribute, unlike the number getters.
     */
    public String getType() {
        return mValues.get("type");
    }

    public String getConfig() {
        return mValues.get("config");
    }

    public String getCharset() {
        return mValues.get("charset");
    }

    public String getFontConfig() {
        return mValues.get("fontConfig");
    }

    public String getColor() {
        return mValues.get("color");
    }

    public int getId() {
        return getInt("id");
    }

    public int getDataType() {
        return getInt("dataType");
    }

    public int getX() {
        return getInt("x");
    }

    public int getY() {
        return getInt("y");
    }

    public int getModel() {
        return getInt("model");
    }

    public int getWidth() {
        return getInt("width");
    }

    public int getHeight() {
        return getInt("height");
    }

    public int getGap() {
        return getInt("gap");
    }

    @Override
    public String toString() {
        return "WatchFaceModuleItem" + mValues;
    }
}
