package com.solvodor.iwds.slpt.view.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Checks the little-endian byte layout that writeConfigure produces for nested views.
 */
public class SlptLayoutTest {
    /**
     * A string is an int byte count followed by that many UTF-8 bytes; a count of 0 reads as "".
     */
    private static String readString(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Reads the fields every view writes first; returns type, x and y. */
    private static int[] readView(ByteBuffer in) {
        // Each view starts with 18 ints: index 0 is the type, 3 is x and 4 is y.
        int[] fields = new int[18];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = in.getInt();
        }
        assertEquals("", readString(in)); // no background picture
        return new int[] {fields[0], fields[3], fields[4]};
    }

    @Test
    public void nestedLayoutsWriteEachChildAfterTheirCount() {
        SlptLinearLayout root = new SlptLinearLayout();
        root.setStart(10, 20);
        SlptPictureView picture = new SlptPictureView();
        picture.setImagePicture(new byte[] {1});
        SlptAbsoluteLayout inner = new SlptAbsoluteLayout();
        SlptHourHView hour = new SlptHourHView();
        hour.setStart(30, 40);
        hour.num = 5;
        inner.add(hour);
        root.add(picture);
        root.add(inner);
        // Must run before writeConfigure; it gives the group names "group_0" and "group_1" read
        // back below.
        root.registerPicture(new Picture.PictureContainer(), new SlptViewComponent.RegisterPictureParam());

        KeyWriter writer = new KeyWriter();
        root.writeConfigure(writer);
        // getSize must match what setRawBytes writes, or the hasRemaining check at the end fails.
        byte[] bytes = new byte[writer.getSize()];
        writer.setRawBytes(bytes, bytes.length);
        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

        int[] view = readView(in);
        assertEquals(SlptViewComponent.SVIEW_LINEAR_LAYOUT, view[0]);
        assertEquals(10, view[1]);
        assertEquals(20, view[2]);
        // A layout's child count follows its own fields, and then each child follows in add order.
        assertEquals(2, in.getInt());
        assertEquals(SlptViewComponent.SVIEW_PIC, readView(in)[0]);
        assertEquals("group_0", readString(in));
        assertEquals(SlptViewComponent.SVIEW_ABSOLUTE_LAYOUT, readView(in)[0]);
        assertEquals(1, in.getInt());
        view = readView(in);
        assertEquals(SlptViewComponent.SVIEW_HOUR_H, view[0]);
        assertEquals(30, view[1]);
        assertEquals(5, in.getInt());
        assertEquals("group_1", readString(in));
        assertEquals(10, in.getInt());
        // Nothing may follow the last field.
        assertFalse(in.hasRemaining());
    }

    @Test
    public void backgroundPicturesTakeTheParentColour() {
        SlptLinearLayout root = new SlptLinearLayout();
        root.background.color = 0xff0000;
        SlptAbsoluteLayout inner = new SlptAbsoluteLayout();
        inner.background.picture = new Picture.ImagePicture(new byte[] {1});
        SlptPictureView picture = new SlptPictureView();
        picture.background.picture = new Picture.ImagePicture(new byte[] {2});
        SlptHourHView hour = new SlptHourHView();
        hour.background.picture = new Picture.ImagePicture(new byte[] {3});
        root.add(inner);
        root.add(picture);
        root.add(hour);
        // Pictures in children's backgrounds get the root's colour as their backgroundColor.
        root.registerPicture(new Picture.PictureContainer(), new SlptViewComponent.RegisterPictureParam());

        assertEquals(0xff0000, inner.background.picture.backgroundColor);
        assertEquals(0xff0000, picture.background.picture.backgroundColor);
        assertEquals(0xff0000, hour.background.picture.backgroundColor);
    }
}
