package com.normezo.watch.watchface.slpt;

import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.HashMap;

/**
 * A font of glyph images for the low-power display: the digits 0-9 and any added characters.
 * A string becomes a row of picture views, one per character that has a glyph.
 */
public class slptFonts {
    private final HashMap<Character, byte[]> glyphs = new HashMap<Character, byte[]>();

    /** digits[i] is the image of the digit i. */
    public void setNumFonts(byte[][] digits) {
        // Entries past the tenth are ignored, and a shorter array leaves the missing digits
        // without a glyph. A second call replaces the earlier digit images.
        for (int i = 0; i < digits.length && i < 10; i++) {
            glyphs.put((char) ('0' + i), digits[i]);
        }
    }

    public void addChar(char c, byte[] image) {
        // Adding a digit replaces its image from setNumFonts, and a later setNumFonts replaces it
        // again.
        glyphs.put(c, image);
    }

    /** A SlptLinearLayout with one SlptPictureView per character; characters without a glyph are left out. */
    public SlptViewComponent getStringView(String str) {
        SlptLinearLayout layout = new SlptLinearLayout();
        // An empty string gives an empty layout.
        for (int i = 0; i < str.length(); i++) {
            byte[] image = glyphs.get(str.charAt(i));
            if (image != null) {
                SlptPictureView view = new SlptPictureView();
                view.setImagePicture(image);
                layout.add(view);
            }
        }
        return layout;
    }
}
