package com.solvodor.iwds.slpt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the watch's low-power display (SLPT) back end: the native library libslpt-linux
 * and its /sys/slpt files, which draw the clock while the CPU sleeps. It is no renderer: it keeps
 * what the host hands it (per clock index: picture groups with their pictures, the view bytes;
 * the clock settings; the enabled, paused, sport and low-battery states) so that a run can read
 * it back.
 */
public final class SlptDisplayBackend {

    /** A picture as received: ARGB pixels, or for a pre-drawn picture its colour-map bytes. */
    public static final class StoredPicture {
        public final String name;
        public final int width;
        public final int height;
        public final int backgroundColor;
        public final int[] pixels;
        public final int dataCount;
        public final byte[] colorMap;

        StoredPicture(String name, int width, int height, int backgroundColor, int[] pixels,
                int dataCount, byte[] colorMap) {
            this.name = name;
            this.width = width;
            this.height = height;
            this.backgroundColor = backgroundColor;
            this.pixels = pixels;
            this.dataCount = dataCount;
            this.colorMap = colorMap;
        }
    }

    /** What one clock index holds. */
    public static final class Clock {
        public final Map<String, List<StoredPicture>> groups = new LinkedHashMap<String, List<StoredPicture>>();
        public byte[] sview;
    }

    private static final Map<Integer, Clock> clocks = new HashMap<Integer, Clock>();
    private static final Map<String, Number> settings = new HashMap<String, Number>();
    private static int clockIndex = 0;
    private static String currentGroup = "";
    private static boolean enabled;
    private static boolean paused;
    private static boolean sportMode;
    private static boolean lowBattery;

    private SlptDisplayBackend() {
    }

    private static Clock current() {
        Clock clock = clocks.get(clockIndex);
        if (clock == null) {
            clock = new Clock();
            clocks.put(clockIndex, clock);
        }
        return clock;
    }

    private static void add(StoredPicture picture) {
        List<StoredPicture> group = current().groups.get(currentGroup);
        if (group == null) {
            group = new ArrayList<StoredPicture>();
            current().groups.put(currentGroup, group);
        }
        group.add(picture);
    }

    public static synchronized void initSlpt() {
    }

    public static synchronized void enableSlpt() {
        enabled = true;
    }

    public static synchronized void disableSlpt() {
        enabled = false;
    }

    public static synchronized void requestSlptDisplayPause() {
        paused = true;
    }

    public static synchronized void requestSlptDisplayResume() {
        paused = false;
    }

    public static synchronized void clearAllClock() {
        clocks.clear();
        currentGroup = "";
    }

    public static synchronized void selectClockIndex(int index) {
        clockIndex = index;
        currentGroup = "";
    }

    public static synchronized void initSview(byte[] sview) {
        current().sview = sview == null ? null : sview.clone();
    }

    public static synchronized void addPictureGroup(String name) {
        currentGroup = name;
        current().groups.put(name, new ArrayList<StoredPicture>());
    }

    public static synchronized void clearPictureGroup() {
        current().groups.clear();
        currentGroup = "";
    }

    /** The pixels are copied: the host reuses its buffer. */
    public static synchronized void addPicture(String name, int width, int height, int[] mem, int backgroundColor) {
        int[] pixels = mem == null ? null : Arrays.copyOf(mem, width * height);
        add(new StoredPicture(name, width, height, backgroundColor, pixels, 0, null));
    }

    public static synchronized void addPreDrawedPicture(String name, int dataCount, int width, int height, byte[] mem) {
        add(new StoredPicture(name, width, height, 0xffffff, null, dataCount, mem == null ? null : mem.clone()));
    }

    private static void set(String key, Number value) {
        synchronized (SlptDisplayBackend.class) {
            settings.put(key, value);
        }
    }

    public static void setClockPeriod(int period) { set("clockPeriod", period); }
    public static void setTargetSportStep(int step) { set("targetSportStep", step); }
    public static void setTodayDistance(float distance) { set("todayDistance", distance); }
    public static void setTotalDistance(float distance) { set("totalDistance", distance); }
    public static void setLastHeartrate(int heartrate) { set("lastHeartrate", heartrate); }
    public static void setSafeHeartrate(int heartrate) { set("safeHeartrate", heartrate); }
    public static void setMeasurement(int measurement) { set("measurement", measurement); }
    public static void setHourFormat(int format) { set("hourFormat", format); }
    public static void setSportStopTime(long time) { set("sportStopTime", time); }
    public static void setLongUpKeyStatus(int status) { set("longUpKeyStatus", status); }
    public static void setKeyWakeupStatus(int status) { set("keyWakeupStatus", status); }
    public static void setWakeUpVibratorStatus(int status) { set("wakeUpVibratorStatus", status); }
    public static void setClockSlptMode(int mode) { set("clockSlptMode", mode); }

    public static synchronized void enableSportMode() { sportMode = true; }
    public static synchronized void disableSportMode() { sportMode = false; }
    public static synchronized void enableLowBattery() { lowBattery = true; }
    public static synchronized void disableLowBattery() { lowBattery = false; }

    // Reading back what was received.

    public static synchronized Clock getClock(int index) {
        return clocks.get(index);
    }

    public static synchronized int getClockIndex() {
        return clockIndex;
    }

    /** A setting by the name of its setter without "set", e.g. "clockPeriod"; null if never set. */
    public static synchronized Number getSetting(String name) {
        return settings.get(name);
    }

    public static synchronized boolean isEnabled() { return enabled; }
    public static synchronized boolean isPaused() { return paused; }
    public static synchronized boolean isSportMode() { return sportMode; }
    public static synchronized boolean isLowBattery() { return lowBattery; }

    /** Back to the state after power-on. */
    public static synchronized void reset() {
        clocks.clear();
        settings.clear();
        clockIndex = 0;
        currentGroup = "";
        enabled = paused = sportMode = lowBattery = false;
    }
}
