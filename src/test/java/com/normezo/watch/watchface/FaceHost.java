package com.normezo.watch.watchface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.companion.settings.WatchSettingsProvider;
import com.normezo.watch.health.HealthDataProvider;
import com.normezo.watch.sensor.SensorDataInfo;
import com.normezo.watch.sensor.SensorHubServiceStandIn;
import com.normezo.watch.sensor.SensorHubStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * The watch's part in running a face under Robolectric: the stand-in providers and sensor hub
 * with their values, the SLPT service to bind, and the wallpaper host that creates a face's engine, hands it a surface,
 * makes it visible and takes the frames it draws.
 */
public final class FaceHost {
    /** The values a run puts into the stand-ins. */
    public static final class Data {
        /**
         * The steps default is below the target: 6543 / 10000 is about 65 % of a ring.
         */
        public int steps = 6543;
        public int stepTarget = 10000;
        public int heartRate = 72;
        public int battery = 76;
        public int floors = 12;
        public float calories = 345f;
        public String todayDistance = "3.25";
        public String totalDistance = "128.6";
        public String temperature = "23";
        /** 0 kilometres, 1 miles. */
        public int measurement = 0;

        /**
         * Copies every field and returns this, so new Data().copy(d) is a copy in one expression.
         * A new field must be added here, or dataDiff's a and b will not carry it.
         */
        public Data copy(Data o) {
            steps = o.steps;
            stepTarget = o.stepTarget;
            heartRate = o.heartRate;
            battery = o.battery;
            floors = o.floors;
            calories = o.calories;
            todayDistance = o.todayDistance;
            totalDistance = o.totalDistance;
            temperature = o.temperature;
            measurement = o.measurement;
            return this;
        }

        @Override
        public String toString() {
            return "steps=" + steps + "/" + stepTarget + " heartRate=" + heartRate + " battery=" + battery + "%"
                    + " floors=" + floors + " calories=" + calories + " todayKm=" + todayDistance
                    + " totalKm=" + totalDistance + " temperature=" + temperature + "C";
        }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Data mData;
    private final SensorHubServiceStandIn mHub;
    private Bitmap mBitmap;
    private WatchFaceService.Engine mEngine;

    /**
     * Order matters. The Choreographer is paused before anything schedules frames. The providers
     * exist before putData writes to them. The step sensor is added before sendSteps looks it up
     * as the default sensor.
     */
    public FaceHost(Data data) {
        mData = data;
        // a watch display shows a frame each 16 ms
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Robolectric.setupContentProvider(WatchSettingsProvider.class, "com.normezo.watch.companion.settings");
        Robolectric.setupContentProvider(HealthDataProvider.class, HealthDataProvider.AUTHORITY_HEART);
        Robolectric.setupContentProvider(HealthDataProvider.class, HealthDataProvider.AUTHORITY_HEALTH);
        mHub = SensorHubStart.register();
        // the faces bind the wear-services app's SLPT service (SlptOtherScreenManager)
        SlptClocksTest.connectSlptClockService();
        ShadowSensorManager sensors = shadowOf((SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        putData();
    }

    public Application application() {
        return mApp;
    }

    /** Puts the values into the providers, settings, sensor hub and battery broadcast. */
    public void putData() {
        mHub.sensorDataInfo = null;
        ContentResolver cr = mApp.getContentResolver();
        // The step target goes in as JSON under the health config key.
        WatchSettings.put(cr, "normezo.watch.health.config", "{\"step_target\":" + mData.stepTarget + "}");
        Settings.Secure.putInt(cr, "measurement", mData.measurement);
        Settings.Secure.putString(cr, "sport_today_distance", mData.todayDistance);
        Settings.Secure.putString(cr, "sport_total_distance", mData.totalDistance);
        Settings.System.putString(cr, "WeatherCheckedSummary",
                "{\"tempUnit\":\"1\",\"temp\":\"" + mData.temperature + "\",\"weatherCodeFrom\":1}");
        android.content.ContentValues heart = new android.content.ContentValues();
        // utc_time is in seconds: currentTimeMillis / 1000.
        heart.put("utc_time", System.currentTimeMillis() / 1000L);
        heart.put("time_zone", 0);
        heart.put("heart_rate", mData.heartRate);
        cr.insert(com.normezo.watch.watchface.util.SingletonWrapper.CONTENT_HEART_URI, heart);
        SensorDataInfo info = new SensorDataInfo();
        info.mHeartRate = mData.heartRate;
        info.mFloorCount = mData.floors;
        info.mSportCalories = mData.calories;
        mHub.sensorDataInfo = info;
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, mData.battery);
        // With a scale of 100 the level reads as a percentage: 76 / 100.
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Sticky, so receivers registered later still get the last level.
        mApp.sendStickyBroadcast(battery);
        sendSteps();
        // A little over a second, so the posted work and the frames of the next second run with
        // the new values.
        idle(Duration.ofMillis(1100));
    }

    /**
     * Only listeners registered at this moment get the event. The value is the total step count,
     * mData.steps.
     */
    private void sendSteps() {
        SensorManager manager = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
        Sensor step = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(step, new float[]{mData.steps}).build(), step);
    }

    /** Creates the face's service and engine, gives it a square surface and makes it visible. */
    public WatchFaceService.Engine start(Class<? extends AbstractWatchFace> face, int size) {
        // The qualifiers are set before the service is built, so its resources match a round
        // screen of this size.
        RuntimeEnvironment.setQualifiers("w" + size + "dp-h" + size + "dp-round-mdpi");
        // Every frame the engine draws lands in this bitmap, through BitmapHolder.
        mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        AbstractWatchFace service = Robolectric.buildService(face).create().get();
        mEngine = service.onCreateEngine();
        SurfaceHolder holder = new BitmapHolder();
        mEngine.onCreate(holder);
        mEngine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, size, size);
        mEngine.onVisibilityChanged(true);
        // the faces run an opening animation of up to 1.3 s before they show the time
        idle(Duration.ofSeconds(2));
        // Sent again because the engine registered its step listener after the constructor's
        // putData.
        sendSteps();
        idle(Duration.ofMillis(1100));
        return mEngine;
    }

    /** Lets the main looper run for the given time, drawing the frames that come due. */
    public void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * Draws the face with the stand-ins holding {@code a} (three frames, a second apart), then with
     * them holding {@code b}, and counts the pixels where the {@code b} frame differs from the first
     * one, leaving out the pixels that already move while the data stay {@code a} (the time,
     * animations).
     */
    public int dataDiff(FaceHost.Data a, FaceHost.Data b) {
        mData.copy(a);
        putData();
        Bitmap first = frame();
        Bitmap second = frame();
        Bitmap third = frame();
        mData.copy(b);
        putData();
        Bitmap changed = frame();
        mData.copy(a);
        putData();
        int n = 0;
        for (int y = 0; y < first.getHeight(); y++) {
            for (int x = 0; x < first.getWidth(); x++) {
                int p = first.getPixel(x, y);
                // A pixel counts only if it stayed the same over the three a frames and then
                // changed with b.
                if (p == second.getPixel(x, y) && p == third.getPixel(x, y) && p != changed.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The last frame drawn, after a second. */
    public Bitmap frame() {
        // Runs a second of frames first, so the bitmap holds the frame that came due last.
        idle(Duration.ofMillis(1000));
        return snapshot();
    }

    /** The last frame drawn. */
    public Bitmap snapshot() {
        // A copy, so frames drawn later do not change the returned bitmap.
        return mBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Does nothing if no engine was started or it was already stopped.
     */
    public void stop() {
        if (mEngine != null) {
            mEngine.onVisibilityChanged(false);
            mEngine.onDestroy();
            mEngine = null;
        }
    }

    /** Writes the frame as a PNG into the build folder and returns the file. */
    public File save(Bitmap bitmap, String name) throws IOException {
        // the build folder is where the build put resources.ap_, as test_config.properties says
        Properties config = new Properties();
        InputStream in = FaceHost.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
        try {
            config.load(in);
        } finally {
            in.close();
        }
        // PNGs go into a faces folder next to resources.ap_.
        File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "faces");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Writes the .wfz package that ExternalWatchFace reads from /sdcard/.watchface/current/: a
     * background, three hands (and two for its low-power clock), a digital time in the package's
     * 20x32 image font, and a step and a heart-rate widget; its low-power clock also has the 26W
     * layout. Returns the file, for {@link #deleteWfz}.
     */
    public static File makeWfz() throws IOException {
        // An absolute path, the folder ExternalWatchFace reads from.
        File dir = new File("/sdcard/.watchface/current");
        dir.mkdirs();
        File file = new File(dir, "run.wfz");
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(file));
        try {
            putEntry(zip, "description.xml", ("<WatchFaceInfo><title>Run</title><preview>bg.png</preview>"
                    + "<version>1.6</version><settings>true</settings></WatchFaceInfo>").getBytes("UTF-8"));
            putEntry(zip, "watchface.xml", ("<WatchFace name=\"run\">"
                    + "<WatchFaceItem type=\"support26w\" config=\"true\"/>"
                    + "<WatchFaceItem type=\"background\" config=\"@wfz/bg.png\"/>"
                    + "<WatchFaceItem type=\"timedigital\" x=\"130\" y=\"140\" width=\"100\" height=\"32\" gap=\"2\""
                    + " fontConfig=\"@wfz/font\"/>"
                    + "<WatchFaceItem type=\"timehand\" config=\"@wfz/hand\"/>"
                    + "<WatchFaceItem type=\"datawidget\" id=\"0\" dataType=\"1\" x=\"138\" y=\"50\" model=\"0\"/>"
                    + "<WatchFaceItem type=\"datawidget\" id=\"1\" dataType=\"5\" x=\"138\" y=\"226\" model=\"0\"/>"
                    + "</WatchFace>").getBytes("UTF-8"));
            // The dial is 360 x 360, the size the tests run the face at.
            putEntry(zip, "bg.png", png(360, 360, 0xFF3A2A1A, 0, 0));
            // A dial colour of 0 makes png draw a hand instead of a circle.
            putEntry(zip, "hand/hour.png", png(16, 180, 0, 0xFFFFFFFF, 0.8f));
            putEntry(zip, "hand/minute.png", png(12, 260, 0, 0xFFE0E0E0, 0.9f));
            putEntry(zip, "hand/seconds.png", png(6, 300, 0, 0xFFF44336, 1f));
            // the low-power (8C) clock's hands
            putEntry(zip, "hand/8c/hour.png", png(16, 180, 0, 0xFFFFFFFF, 0.8f));
            putEntry(zip, "hand/8c/minute.png", png(12, 260, 0, 0xFFFFFFFF, 0.9f));
            StringBuilder font = new StringBuilder("<WatchFace>");
            for (char c : "0123456789:APM".toCharArray()) {
                // The ':' glyph is stored as font/colon.png. The other characters use their own
                // names.
                String name = "font/" + (c == ':' ? "colon" : String.valueOf(c)) + ".png";
                font.append("<WatchFaceItem type=\"font\" charset=\"").append(c).append("\" config=\"@wfz/").append(name).append("\"/>");
                putEntry(zip, name, glyph(c));
            }
            // font.xml lists every glyph written above, each under its charset character.
            putEntry(zip, "font/font.xml", font.append("</WatchFace>").toString().getBytes("UTF-8"));
        } finally {
            zip.close();
        }
        return file;
    }

    public static void deleteWfz(File file) {
        file.delete();
    }

    private static void putEntry(java.util.zip.ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new java.util.zip.ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** A round dial of the given colour, or a hand from the centre up (length as part of the half height). */
    private static byte[] png(int w, int h, int dial, int hand, float length) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        if (dial != 0) {
            paint.setColor(dial);
            canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
        } else {
            paint.setColor(hand);
            canvas.drawRect(0, h / 2f - h / 2f * length, w, h / 2f + w, paint);
        }
        return encode(bitmap);
    }

    /** A 20x32 picture of one character, white, for the package's image font. */
    private static byte[] glyph(char c) {
        Bitmap bitmap = Bitmap.createBitmap(20, 32, Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(28);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        // The character is centred at x = 10 with its baseline at y = 27 of 32.
        new Canvas(bitmap).drawText(String.valueOf(c), 10, 27, paint);
        return encode(bitmap);
    }

    private static byte[] encode(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Counts the pixels that differ between two frames of one size. */
    public static int diff(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Counts the pixels that are neither black nor transparent. */
    public static int drawn(Bitmap a) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y);
                // Opaque black is not counted, so BitmapHolder's black clear counts as nothing
                // drawn.
                if (Color.alpha(p) != 0 && (p & 0xFFFFFF) != 0) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The surface a wallpaper host lends: a bitmap, cleared to black for each frame. */
    private final class BitmapHolder implements SurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawColor(Color.BLACK);
            return canvas;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
