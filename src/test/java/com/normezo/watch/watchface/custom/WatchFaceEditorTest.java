package com.normezo.watch.watchface.custom;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.normezo.watch.common.widget.VerticalViewPager;
import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.custom.presenter.DataManager;
import com.normezo.watch.watchface.custom.presenter.LoadResManager;
import com.normezo.watch.watchface.custom.ui.WatchFaceCustomActivity;
import com.normezo.watch.watchface.custom.ui.WatchFaceSettingsActivity;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The face editor, the custom-background screen, and a picture sent from the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-round")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceEditorTest {
    private static final String FACE = "com.normezo.watch.watchface.AnalogWatchFaceFourteen";
    // The program's fixed folders for custom pictures.
    private static final File SDCARD = new File("/sdcard");
    private static final File CUSTOM = new File("/sdcard/.watchface/customBg");
    private static final File CUSTOM_SLPT = new File("/sdcard/.watchface/customSlptBg");
    private static final File TMP = new File("/sdcard/.watchface/tmp/customBg");

    private Application app;
    private boolean sdcardExisted;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The watch's sdcard is there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // /sdcard is removed afterwards only if this test run created it.
        sdcardExisted = SDCARD.exists();
        // The program's singletons keep the application of the test before.
        for (Class<?> singleton : new Class<?>[]{DataManager.class, LoadResManager.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            // Clears the static instance, so the next getInstance is built with this test's
            // application.
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // If the test created /sdcard, everything goes. Otherwise only the files these tests write
        // are deleted.
        if (!sdcardExisted) {
            delete(SDCARD);
        } else {
            for (String name : new String[]{"a.png", "b.png", "arrived.png"}) {
                new File(CUSTOM, name).delete();
                new File(CUSTOM_SLPT, name).delete();
            }
            new File(TMP, "arrived.jpg").delete();
            new File(TMP.getParentFile(), "outside.png").delete();
        }
    }

    /**
     * Deletes depth first. listFiles is null for plain files and missing paths.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Runs the main looper until the condition holds: the tasks here work on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times at 10 ms, about 5 s. The final assertion fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static void writePng(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Saves the screen as a PNG in the build folder's screenshots/. */
    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 360);
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // test-classes/robolectric.properties lies in the build folder.
        File buildDir = new File(WatchFaceEditorTest.class.getResource("/robolectric.properties").toURI())
                .getParentFile().getParentFile();
        File file = new File(buildDir, "screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** How often the receiver has restarted the face. */
    private static int restarts() {
        int n = 0;
        // Counts log lines from LocalChangedReceiver that name this face.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LocalChangedReceiver")) {
            if (item.msg.contains("Reset current watchface") && item.msg.contains(FACE)) {
                n++;
            }
        }
        return n;
    }

    private WatchFaceSettingsActivity openSettings() {
        return Robolectric.buildActivity(WatchFaceSettingsActivity.class,
                new Intent().putExtra("normezo.watchface.servicename", FACE)).setup().get();
    }

    @Test
    public void aPickInTheSettingsScreenIsSavedForTheFace() throws Exception {
        WatchFaceSettingsActivity activity = openSettings();
        screenshot(activity, "WatchFaceSettingsActivity");
        // The background part comes first: the template's two backgrounds and the custom entry.
        VerticalViewPager pager = activity.findViewById(R.id.watch_face_fragment_pager);
        // Index 1 picks the template's second background.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        activity.findViewById(R.id.watch_face_settings_done).performClick();

        SharedPreferences prefs = app.getSharedPreferences(FACE, 0);
        assertEquals("@drawable/watchface_bg_analog_fifteen_0", prefs.getString("Background", null));
        // The time hand is saved too, although it was not changed.
        assertEquals("@assets/timehand/01", prefs.getString("TimeHand", null));
        // The face reads its config back: the background is the chosen drawable.
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(app, FACE);
        assertEquals(WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE, config.getBgType());
        assertEquals(1, new WatchFaceConfigTemplate(app, FACE).getSavedBackgroundIndex());
        // The config-changed broadcast is the first one the application sent.
        assertEquals("com.normezo.intent.action.WATCHFACE_CONFIG_CHANGED",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDataWidgetPickIsSavedForItsPosition() throws Exception {
        String face = "com.normezo.watch.watchface.AnalogWatchFaceThirteen";
        WatchFaceSettingsActivity activity = Robolectric.buildActivity(WatchFaceSettingsActivity.class,
                new Intent().putExtra("normezo.watchface.servicename", face)).setup().get();
        // The second part is the data widget at position 3: the date, steps or heart rate.
        activity.findViewById(R.id.watch_face_settings_next).performClick();
        ViewGroup container = activity.findViewById(R.id.watch_face_settings_container);
        VerticalViewPager pager = container.getChildAt(1).findViewById(R.id.watch_face_fragment_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 saves data type 5 at x 110.
        pager.setCurrentItem(2);
        activity.findViewById(R.id.watch_face_settings_done).performClick();

        WatchFaceConfigTemplate.DataWidgetConfig widget = WatchFaceConfig.getWatchFaceConfig(app, face).getDataWidgets().get(0);
        assertEquals(5, widget.getDataType());
        assertEquals(110, widget.getX());
        // The untouched background part is saved as well.
        assertEquals("@drawable/thirteen_background", app.getSharedPreferences(face, 0).getString("Background", null));
    }

    @Test
    public void theCustomScreenDeletesAndChoosesAPictureThatTheSettingsScreenThenShows() throws Exception {
        writePng(new File(CUSTOM, "a.png"), Color.RED);
        writePng(new File(CUSTOM, "b.png"), Color.BLUE);
        writePng(new File(CUSTOM_SLPT, "a.png"), Color.RED);
        writePng(new File(CUSTOM_SLPT, "b.png"), Color.BLUE);
        WatchFaceSettingsActivity settings = openSettings();
        // The last background entry opens the custom-background screen.
        VerticalViewPager pager = settings.findViewById(R.id.watch_face_fragment_pager);
        // Child 2, the last background entry, is the custom entry.
        pager.getChildAt(2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The picture chosen comes back with this request code.
        assertEquals(256, request.requestCode);

        WatchFaceCustomActivity activity = Robolectric.buildActivity(WatchFaceCustomActivity.class,
                request.intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.watchface_custom_content_recycleview);
        // The grid holds two items besides the pictures: four with two pictures, two with none.
        // Child 1 is therefore the first picture.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        screenshot(activity, "WatchFaceCustomActivity");

        // A long press turns on deleting; the first picture is deleted from both folders.
        grid.getChildAt(1).findViewById(R.id.watchface_custom_content_item_view).performLongClick();
        grid.getChildAt(1).findViewById(R.id.id_watchface_delete).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        // The remaining file's name is read from disk, because list order is not fixed.
        String[] left = CUSTOM.list();
        assertEquals(1, left.length);
        assertEquals(1, CUSTOM_SLPT.list().length);

        // Leaving delete mode, the remaining picture is chosen and saved as the background.
        activity.findViewById(R.id.id_watchface_custom_control_container).performClick();
        grid.getChildAt(1).findViewById(R.id.watchface_custom_content_item_view).performClick();
        activity.findViewById(R.id.id_watchface_custom_control_container).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final File copied = new File(app.getFilesDir(), "watchface/customBg/" + left[0]);
        // The copies into the app's files dir are made off the main thread.
        waitFor(() -> copied.exists() && new File(app.getFilesDir(), "watchface/customSlptBg/" + left[0]).exists());
        assertEquals("@customBg/" + left[0], app.getSharedPreferences(FACE, 0).getString("Background", null));

        // Back in the settings screen, the picture is the newest background and the one shown.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK,
                shadowOf(activity).getResultIntent());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void deletingEveryPictureShowsThatNoneAreLeft() throws Exception {
        for (String name : new String[]{"a.png", "b.png"}) {
            writePng(new File(CUSTOM, name), Color.RED);
            writePng(new File(CUSTOM_SLPT, name), Color.RED);
        }
        WatchFaceCustomActivity activity = Robolectric.buildActivity(WatchFaceCustomActivity.class, new Intent()
                .putExtra("normezo.watchface.servicename", FACE).putExtra("normezo.watchface.customtype", 0)).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.watchface_custom_content_recycleview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);

        grid.getChildAt(1).findViewById(R.id.watchface_custom_content_item_view).performLongClick();
        grid.getChildAt(1).findViewById(R.id.id_watchface_delete).performClick();
        // After the first deletion the second picture moves into child 1, so the same child is
        // clicked again.
        grid.getChildAt(1).findViewById(R.id.id_watchface_delete).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_watchface_none_content_container).getVisibility());
    }

    @Test
    public void aPictureFromThePhoneBecomesTheFacesBackground() throws Exception {
        // The launcher has chosen the face, a live wallpaper with a settings screen.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // The face must be the current wallpaper for the receiver to restart it.
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app.getPackageName(), FACE));

        // Only a picture inside the folder for pictures that arrive is taken.
        File outside = new File("/sdcard/.watchface/tmp/outside.png");
        writePng(outside, Color.GREEN);
        // "../" leaves tmp/customBg, so this picture must be refused: it stays, and no background
        // is saved.
        app.sendBroadcast(new Intent("com.normezo.intent.action.FILE_ARRIVED")
                .putExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH", TMP.getPath() + "/../outside.png"));
        // A refusal leaves no change to wait for, so the looper is run before and after a pause
        // for any worker.
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(outside.exists());
        assertFalse(app.getSharedPreferences(FACE, 0).contains("Background"));

        File arrived = new File(TMP, "arrived.jpg");
        writePng(arrived, Color.YELLOW);
        app.sendBroadcast(new Intent("com.normezo.intent.action.FILE_ARRIVED")
                .putExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH", arrived.getPath()));
        waitFor(() -> app.getSharedPreferences(FACE, 0).contains("Background"));
        // A .jpg that arrives is saved as .png under customBg, and the file that arrived is
        // removed.
        assertEquals("@customBg/arrived.png", app.getSharedPreferences(FACE, 0).getString("Background", null));
        assertFalse(arrived.exists());

        // A round picture for the face, and a copy in the low-power screen's few colours.
        Bitmap bg = BitmapFactory.decodeFile(new File(app.getFilesDir(), "watchface/customBg/arrived.png").getPath());
        // The corner is transparent after the round crop. The centre keeps the colour.
        assertEquals(0, Color.alpha(bg.getPixel(2, 2)));
        assertEquals(Color.YELLOW, bg.getPixel(160, 160));
        Bitmap slpt = BitmapFactory.decodeFile(new File(app.getFilesDir(), "watchface/customSlptBg/arrived.png").getPath());
        int c = slpt.getPixel(160, 160);
        for (int channel : new int[]{Color.red(c), Color.green(c), Color.blue(c)}) {
            // Every channel of the low-power copy is 0 or 255.
            assertTrue(channel == 0 || channel == 255);
        }
        assertEquals(WatchFaceConfigTemplate.IMG_TYPE_FILE, WatchFaceConfig.getWatchFaceConfig(app, FACE).getBgType());
        WatchFaceConfigTemplate template = new WatchFaceConfigTemplate(app, FACE);
        assertEquals("@customBg/arrived.png",
                template.getBackgrounds().get(template.getSavedBackgroundIndex()).getConfig());
        // Then the face is restarted, to draw it; so it is when the language changes.
        waitFor(() -> restarts() == 1);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(2, restarts());
    }
}
