package com.solvodor.iwds.slpt.view.core;

import android.graphics.Typeface;

import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * Base of every low-power view. A view registers its pictures with the container and writes its
 * configuration (type code, position, size, alignment, padding, background) into a KeyWriter; the
 * display back end reads the configuration in the same order.
 */
public abstract class SlptViewComponent {
    // Type codes of the views, one per class, read by the display back end.
    public static final short SVIEW_PIC = 1;
    public static final short SVIEW_LAYOUT = 2;
    public static final short SVIEW_LINEAR_LAYOUT = 3;
    public static final short SVIEW_ABSOLUTE_LAYOUT = 4;
    public static final short SVIEW_FRAME_LAYOUT = 5;
    public static final short SVIEW_PICTURE_GROUP = 6;
    public static final short SVIEW_PICTURE_GROUP_FLASH = 7;
    public static final short SVIEW_NUM = 8;
    public static final short SVIEW_TIME = 9;
    public static final short SVIEW_BATTERY = 10;
    public static final short SVIEW_HOUR_H = 11;
    public static final short SVIEW_HOUR_L = 12;
    public static final short SVIEW_MINUTE_H = 13;
    public static final short SVIEW_MINUTE_L = 14;
    public static final short SVIEW_SECOND_H = 15;
    public static final short SVIEW_SECOND_L = 16;
    public static final short SVIEW_DAY_H = 17;
    public static final short SVIEW_DAY_L = 18;
    public static final short SVIEW_MONTH_H = 19;
    public static final short SVIEW_MONTH_L = 20;
    public static final short SVIEW_WEEK = 21;
    public static final short SVIEW_YEAR0 = 22;
    public static final short SVIEW_YEAR1 = 23;
    public static final short SVIEW_YEAR2 = 24;
    public static final short SVIEW_YEAR3 = 25;
    public static final short SVIEW_ANALOG_TIME = 26;
    public static final short SVIEW_ANALOG_HOUR = 27;
    public static final short SVIEW_ANALOG_HOUR_WITH_MINUTE = 28;
    public static final short SVIEW_ANALOG_MINUTE = 29;
    public static final short SVIEW_ANALOG_SECOND = 30;
    public static final short SVIEW_ROTATE_VIEW = 31;
    public static final short SVIEW_ROTATE_PIC = 32;
    public static final short SVIEW_ROTATE_STEP = 33;
    public static final short SVIEW_ROTATE_DISTANCE = 34;
    public static final short SVIEW_ROTATE_POWER = 35;
    public static final short SVIEW_ARC_ANGLE_PIC = 36;
    public static final short SVIEW_POWER_ARC_ANGLE_PIC = 37;
    public static final short SVIEW_STEP_ARC_ANGLE_PIC = 38;
    public static final short SVIEW_DISTANCE_ARC_ANGLE_PIC = 39;
    public static final short SVIEW_PRE_DRAWED_NUM = 40;
    public static final short SVIEW_PRE_DRAWED_ANALOG = 41;
    public static final short SVIEW_PRE_DRAWED_TIME = 42;
    public static final short SVIEW_PRE_DRAWED_HOUR_WITH_MINUTE = 43;
    public static final short SVIEW_PRE_DRAWED_MINUTE = 44;
    public static final short SVIEW_PRE_DRAWED_SECOND = 45;
    public static final short SVIEW_PRE_DRAWED_DAY = 46;
    public static final short SVIEW_PRE_DRAWED_MONTH = 47;
    public static final short SVIEW_PRE_DRAWED_POWER = 48;
    public static final short SVIEW_PRE_DRAWED_TODAY_STEP = 49;
    public static final short SVIEW_PRE_DRAWED_TODAY_DISTANCE = 50;
    public static final short SVIEW_ALTITUDE = 51;
    public static final short SVIEW_ASCENDDISTANCE = 52;
    public static final short SVIEW_ASCENDMETER = 53;
    public static final short SVIEW_DESCEND_METER = 54;
    public static final short SVIEW_CALORIES = 55;
    public static final short SVIEW_DISTANCEF = 56;
    public static final short SVIEW_DISTANCEL = 57;
    public static final short SVIEW_HEARTRATE = 58;
    public static final short SVIEW_LAST_HEARTRATE = 59;
    public static final short SVIEW_HRR_PERCENT_F = 60;
    public static final short SVIEW_HRR_PERCENT_L = 61;
    public static final short SVIEW_POWER_NUMBER = 62;
    public static final short SVIEW_SPEEDM = 63;
    public static final short SVIEW_SPEEDS = 64;
    public static final short SVIEW_SPEEDFM = 65;
    public static final short SVIEW_SPEEDFS = 66;
    public static final short SVIEW_RATEM = 67;
    public static final short SVIEW_RATES = 68;
    public static final short SVIEW_RATEFM = 69;
    public static final short SVIEW_RATEFS = 70;
    public static final short SVIEW_DOWNHILL_AVG_SPEEDF = 71;
    public static final short SVIEW_DOWNHILL_AVG_SPEEDL = 72;
    public static final short SVIEW_DOWNHILL_MAX_SPEEDF = 73;
    public static final short SVIEW_DOWNHILL_MAX_SPEEDL = 74;
    public static final short SVIEW_DOWNHILL_NUMS = 75;
    public static final short SVIEW_DOWNHILL_SINGLE_DISTANCEF = 76;
    public static final short SVIEW_DOWNHILL_SINGLE_DISTANCEL = 77;
    public static final short SVIEW_DOWNHILL_SINGLE_ELEVATION_LOSS = 78;
    public static final short SVIEW_DOWNHILL_TOTAL_DISTANCEF = 79;
    public static final short SVIEW_DOWNHILL_TOTAL_DISTANCEL = 80;
    public static final short SVIEW_GPS_LATITUDE_DEGREE = 81;
    public static final short SVIEW_GPS_LATITUDE_MINUTE = 82;
    public static final short SVIEW_GPS_LATITUDE_SECOND = 83;
    public static final short SVIEW_GPS_LONGITUDE_DEGREE = 84;
    public static final short SVIEW_GPS_LONGITUDE_MINUTE = 85;
    public static final short SVIEW_GPS_LONGITUDE_SECOND = 86;
    public static final short SVIEW_LAST_LAP_AVG_HEART = 87;
    public static final short SVIEW_LAST_LAP_PACEM = 88;
    public static final short SVIEW_LAST_LAP_PACES = 89;
    public static final short SVIEW_LAST_LAP_AVG_STEP_FREQ = 90;
    public static final short SVIEW_LAST_LAP_RATEF = 91;
    public static final short SVIEW_LAST_LAP_RATEL = 92;
    public static final short SVIEW_LAST_LAP_TIMEM = 93;
    public static final short SVIEW_LAST_LAP_TIMES = 94;
    public static final short SVIEW_SPORTH = 95;
    public static final short SVIEW_SPORTM = 96;
    public static final short SVIEW_SPORTS = 97;
    public static final short SVIEW_SPORTH_PAUSE = 98;
    public static final short SVIEW_SPORTM_PAUSE = 99;
    public static final short SVIEW_SPORTS_PAUSE = 100;
    public static final short SVIEW_SPORTH_TOTAL = 101;
    public static final short SVIEW_SPORTM_TOTAL = 102;
    public static final short SVIEW_SPORTS_TOTAL = 103;
    public static final short SVIEW_SPORT_STEP = 104;
    public static final short SVIEW_STEP_FREQ = 105;
    public static final short SVIEW_RS_AVG_FREQ = 106;
    public static final short SVIEW_RS_CURRENT_FREQ = 107;
    public static final short SVIEW_RS_GROUP_AVG_FREQ = 108;
    public static final short SVIEW_RS_GROUP_COUNT = 109;
    public static final short SVIEW_RS_GROUP_NUM = 110;
    public static final short SVIEW_RS_GROUP_TIMEM = 111;
    public static final short SVIEW_RS_GROUP_TIMES = 112;
    public static final short SVIEW_RS_TOTAL_COUNT = 113;
    public static final short SVIEW_SWIM_AVG_STROKE_SPEED = 114;
    public static final short SVIEW_SWIM_DPSF = 115;
    public static final short SVIEW_SWIM_DPSL = 116;
    public static final short SVIEW_SWIM_STROKE_SPEED = 117;
    public static final short SVIEW_SWIM_TRIPS = 118;
    public static final short SVIEW_TEF = 119;
    public static final short SVIEW_TEL = 120;
    public static final short SVIEW_TENNIS_STROKES = 121;
    public static final short SVIEW_VERTICAL_SPEEDF = 122;
    public static final short SVIEW_VERTICAL_SPEEDL = 123;
    public static final short SVIEW_VR_DISTANCEF = 124;
    public static final short SVIEW_VR_DISTANCEL = 125;
    public static final short SVIEW_VR_TIMEM = 126;
    public static final short SVIEW_VR_TIMES = 127;
    public static final short SVIEW_TODAY_STEP = 128;
    public static final short SVIEW_TODAY_STEP_TARGET = 129;
    public static final short SVIEW_TODAY_STEP_PIC_GROUP = 130;
    public static final short SVIEW_TODAY_CALORIES = 131;
    public static final short SVIEW_TODAY_FLOOR = 132;
    public static final short SVIEW_TODAY_SPORT_DISTANCEF = 133;
    public static final short SVIEW_TODAY_SPORT_DISTANCEL = 134;
    public static final short SVIEW_TOTAL_DISTANCEF = 135;
    public static final short SVIEW_TOTAL_DISTANCEL = 136;
    /**
     * Used as given when descWidth and descHeight are 0.
     */
    public static class Size {
        public int width = 0;
        public int height = 0;
    }

    public static class Padding {
        /**
         * Stored as shorts; setPadding keeps the low 16 bits, so 40000 becomes -25536.
         */
        public short left = 0;
        public short top = 0;
        public short right = 0;
        public short bottom = 0;
    }

    public static class Background {
        /** 0xffffff means "no background colour". */
        public int color = 0xffffff;
        /**
         * A background picture makes ownParam hand 0xffffff to the view's own pictures.
         */
        public Picture picture = null;
    }

    /** Handed down the view tree while the pictures are registered. */
    public static class RegisterPictureParam implements Cloneable {
        /**
         * Default 0xffffff, no colour, so pictures inherit nothing until a view sets a background
         * colour.
         */
        public int backgroundColor = 0xffffff;

        @Override
        public RegisterPictureParam clone() {
            // A fresh object rather than super.clone(), so each new field has to be copied here by
            // hand.
            RegisterPictureParam param = new RegisterPictureParam();
            param.backgroundColor = backgroundColor;
            return param;
        }
    }

    /**
     * Widened to int when written; the default stays -1.
     */
    public short id = -1;
    /**
     * Written as 1 for shown, 0 for hidden.
     */
    public boolean show = true;
    public int x = 0;
    public int y = 0;
    public Size rect = new Size();
    /** Size modes; 0 uses rect as given. */
    public int descWidth = 0;
    public int descHeight = 0;
    /** 0 = left/top, 1 = right/bottom, 2 = centre. */
    public int alignX = 0;
    public int alignY = 0;
    public int alignParentX = 0;
    public int alignParentY = 0;
    public Padding padding = new Padding();
    public Background background = new Background();
    /**
     * Text attributes are not written by writeConfigure; they only shape string pictures. The
     * colour default is opaque white.
     */
    public float textSize = 20;
    public int textColor = 0xffffffff;
    public Typeface typeface = null;

    /**
     * The first int of the configuration; each subclass returns its own code.
     */
    protected abstract short initType();

    public void setStart(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setRect(int width, int height) {
        rect.width = width;
        rect.height = height;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // The casts keep the low 16 bits of each value.
        padding.left = (short) left;
        padding.top = (short) top;
        padding.right = (short) right;
        padding.bottom = (short) bottom;
    }

    public void setTextAttr(float textSize, int textColor, Typeface typeface) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.typeface = typeface;
    }

    /** The parameters for this view's own pictures: its background colour replaces the inherited one. */
    RegisterPictureParam ownParam(RegisterPictureParam args) {
        // A copy, so one view's colour never reaches its siblings through the shared parameter.
        RegisterPictureParam rpp = args.clone();
        // A background picture wins over a colour: the pictures on top get no colour. A colour of
        // 0xffffff passes the inherited one through, e.g. a red parent keeps red.
        if (background.picture != null) {
            rpp.backgroundColor = 0xffffff;
        } else if (background.color != 0xffffff) {
            rpp.backgroundColor = background.color;
        }
        return rpp;
    }

    void registerPicture(Picture.PictureContainer container, RegisterPictureParam args) {
        if (background.picture != null) {
            // The background picture itself gets the inherited colour, not the view's own.
            background.picture.setBackgroundColor(args.backgroundColor);
            container.add(background.picture);
        }
    }

    public void writeConfigure(KeyWriter writer) {
        // The back end reads in this order: 18 ints, then the background picture name. Subclasses
        // append their fields after.
        writer.writeInt(initType());
        writer.writeInt(id);
        writer.writeInt(show ? 1 : 0);
        writer.writeInt(x);
        writer.writeInt(y);
        writer.writeInt(rect.width);
        writer.writeInt(rect.height);
        writer.writeInt(descWidth);
        writer.writeInt(descHeight);
        writer.writeInt(alignX);
        writer.writeInt(alignY);
        writer.writeInt(alignParentX);
        writer.writeInt(alignParentY);
        writer.writeInt(padding.left);
        writer.writeInt(padding.top);
        writer.writeInt(padding.right);
        writer.writeInt(padding.bottom);
        writer.writeInt(background.color);
        // Null while there is no background picture or it has not been registered.
        writer.writeString(background.picture != null ? background.picture.getName() : null);
    }
}
