package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * A view that shows one picture: an image, or a text drawn with the view's text attributes.
 */
public class SlptPictureView extends SlptViewComponent {
    Picture picture = null;
    String str = null;

    @Override
    protected short initType() {
        return SVIEW_PIC;
    }

    public void setImagePicture(byte[] data) {
        // Clearing the text keeps a later setTextAttr from replacing the image with text.
        str = null;
        picture = new Picture.ImagePicture(data);
    }

    public void setStringPicture(String str) {
        this.str = str;
        // The attributes are taken now; setting them later through setTextAttr redraws the text.
        Picture.StringPicture sp = new Picture.StringPicture(str);
        sp.setTextSize(textSize);
        sp.setTypeFace(typeface);
        sp.setTextColor(textColor);
        picture = sp;
    }

    @Override
    public void setTextAttr(float textSize, int textColor, Typeface tf) {
        super.setTextAttr(textSize, textColor, tf);
        // A text picture is drawn again with the new attributes.
        if (str != null) {
            setStringPicture(str);
        }
    }

    @Override
    void registerPicture(Picture.PictureContainer container, RegisterPictureParam args) {
        RegisterPictureParam rpp = ownParam(args);
        super.registerPicture(container, args);
        if (picture != null) {
            // The picture gets this view's own background colour, not the inherited one.
            picture.setBackgroundColor(rpp.backgroundColor);
            container.add(picture);
        }
    }

    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);
        // The name is given only by container.add, so registration must come before this, or null
        // is written.
        writer.writeString(picture != null ? picture.getName() : null);
    }
}
