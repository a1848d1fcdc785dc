/*
 * Keeps a fixed number of pictures, each an image or a text string, in slots numbered by order.
 * The constructor sizes group and strArray from initCapacity. The setters fill slots, and
 * setTextAttr rebuilds each text slot from strArray. registerPicture sets one background color on
 * every slot and adds the group to the container. writeConfigure then writes num, the group name
 * and the capacity.
 */
package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptPictureGroupView extends SlptViewComponent {
	private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	Picture.PictureGroup group;
	public int num;
	String[] strArray;

	protected int initCapacity() {
		return 10;
	}

	@Override
	protected short initType() {
		return SVIEW_PICTURE_GROUP;
	}

	public SlptPictureGroupView() {
		newPictureGroup();
	}

	public void newPictureGroup() {
		group = new Picture.PictureGroup(initCapacity());
		strArray = new String[initCapacity()];
	}

	@Override
	void registerPicture(Picture.PictureContainer params, RegisterPictureParam args) {
		// The resolved color goes to rpp only: a background picture gives 0xffffff, any other
		// color than 0xffffff is taken as is, and otherwise the cloned color stays.
		RegisterPictureParam rpp = args.clone();
		if(background.picture != null) {
			rpp.backgroundColor = 0xffffff;
		} else if(background.color != 0xffffff) {
			rpp.backgroundColor = background.color;
		}

		super.registerPicture(params, args);
		// A time view given no pictures draws its digits "0"-"9" with its text attributes.
		if(this instanceof SlptTimeView && group.isEmpty()) {
			setStringPictureArray(DIGITS);
		}
		group.setBackgroundColorForAll(rpp.backgroundColor);
		params.add(group);
	}

	public boolean setImagePicture(int order, byte[] bm) {
		Picture.ImagePicture ip = new Picture.ImagePicture(bm);
		return group.set(order, ip);
	}

	public boolean setImagePictureArray(byte[][] array) {
		int capacity;
		if(array.length < group.capacity) {
			capacity = array.length;
		} else {
			capacity = group.capacity;
		}

		// Every entry is checked before any is set, so a null entry returns false with no slot
		// changed.
		for(int i=0; i<capacity; i++) {
			if(array[i] == null) {
				return false;
			}
		}

		for(int i=0; i<capacity; i++) {
			setImagePicture(i, array[i]);
		}

		return true;
	}

	public boolean setStringPictureArray(String[] array) {
		// For example, a 12-entry array against capacity 10 sets slots 0 to 9 and ignores the last
		// two.
		int capacity = Math.min(array.length, group.capacity);
		for(int i=0; i<capacity; i++) {
			if(array[i] == null) {
				return false;
			}
		}

		for(int i=0; i<capacity; i++) {
			setStringPicture(i, array[i]);
		}

		return true;
	}

	public boolean setStringPicture(int order, String str) {
		// strArray keeps the text so setTextAttr can rebuild this slot; an order of initCapacity
		// or more throws ArrayIndexOutOfBoundsException here.
		strArray[order] = str;
		Picture.StringPicture sp = new Picture.StringPicture(str);
		sp.setTextSize(textSize);
		sp.setTypeFace(typeface);
		sp.setTextColor(textColor);
		return group.set(order, sp);
	}

	@Override
	public void setTextAttr(float textSize, int textColor, Typeface tf) {
		super.setTextAttr(textSize, textColor, tf);

		for(int i=0; i<strArray.length; i++) {
			if(strArray[i] != null) {
				setStringPicture(i, strArray[i]);
			}
		}
	}

	@Override
	public void writeConfigure(KeyWriter writer) {
		super.writeConfigure(writer);
		writer.writeInt(num);
		writer.writeString(group.getName());
		writer.writeInt(initCapacity());
	}
}
