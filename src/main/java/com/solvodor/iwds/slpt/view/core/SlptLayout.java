package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

import com.solvodor.iwds.slpt.view.utils.KeyWriter;

import java.util.ArrayList;

/**
 * A view that holds other views. Its configuration is its own fields, the number of children,
 * then each child's configuration in order.
 */
public class SlptLayout extends SlptViewComponent {
    /**
     * Children in add order, which is also the order of their configurations.
     */
    ArrayList<SlptViewComponent> list = new ArrayList<SlptViewComponent>();

    @Override
    protected short initType() {
        return SVIEW_LAYOUT;
    }

    /** Returns the index of the added view. */
    public int add(SlptViewComponent view) {
        // The same view may be added twice; it is then registered and written twice.
        list.add(view);
        return list.size() - 1;
    }

    public int size() {
        return list.size();
    }

    public void clear() {
        list.clear();
    }

    /**
     * Only picture group views and nested layouts get the array; every other child is skipped.
     */
    public void setImagePictureArrayForAll(byte[][] array) {
        for (SlptViewComponent view : list) {
            if (view instanceof SlptLayout) {
                ((SlptLayout) view).setImagePictureArrayForAll(array);
            } else if (view instanceof SlptPictureGroupView) {
                ((SlptPictureGroupView) view).setImagePictureArray(array);
            }
        }
    }

    public void setStringPictureArrayForAll(String[] array) {
        for (SlptViewComponent view : list) {
            if (view instanceof SlptLayout) {
                ((SlptLayout) view).setStringPictureArrayForAll(array);
            } else if (view instanceof SlptPictureGroupView) {
                ((SlptPictureGroupView) view).setStringPictureArray(array);
            }
        }
    }

    public void setTextAttrForAll(float textSize, int textColor, Typeface tf) {
        // Unlike the array setters, this also sets the layout's own attributes and those of every
        // non-layout child.
        setTextAttr(textSize, textColor, tf);
        for (SlptViewComponent view : list) {
            if (view instanceof SlptLayout) {
                ((SlptLayout) view).setTextAttrForAll(textSize, textColor, tf);
            } else {
                view.setTextAttr(textSize, textColor, tf);
            }
        }
    }

    @Override
    public void registerPicture(Picture.PictureContainer container, RegisterPictureParam args) {
        // The layout's own background picture gets the inherited parameters; its children get the
        // layout's own.
        RegisterPictureParam rpp = ownParam(args);
        super.registerPicture(container, args);
        for (SlptViewComponent view : list) {
            view.registerPicture(container, rpp);
        }
    }

    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);
        // The child count comes first so the reader knows how many configurations follow.
        writer.writeInt(list.size());
        for (SlptViewComponent view : list) {
            view.writeConfigure(writer);
        }
    }
}
