package com.normezo.watch.watchface.model;

import java.util.HashMap;

/**
 * The description.xml of a package: element name to text (title, preview, version, settings).
 */
public class WatchFaceInfoModule {

    private final HashMap<String, String> mValues = new HashMap<String, String>();

    public void setValue(String key, String value) {
        // Whitespace between elements reaches here as empty text; it must not hide a value.
        if (value != null && value.length() > 0) {
            mValues.put(key, value);
        }
    }

    /**
     * These getters return null when the element is missing or had only empty text.
     */
    public String getTitle() {
        return mValues.get("title");
    }

    public String getPreview() {
        return mValues.get("preview");
    }

    public String getVersion() {
        return mValues.get("version");
    }

    public boolean getSettings() {
        // Only the text "true", in any letter case, gives true; a missing or other value gives
        // false.
        return Boolean.parseBoolean(mValues.get("settings"));
    }
}
