package com.normezo.watch.companion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normezo.watch.companion.otaphone.InputPasswordActivity;
import com.normezo.watch.companion.wifi.AddWifiActivity;
import com.normezo.watch.hmwatchmanager.R;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes draw produce real pixels for the PNGs. The qualifiers fix the
 * configured screen at 360×640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CompanionApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private WatchSide watch;
    private List<TransportDataItem> toWatch;

    @Before
    public void setUp() throws Exception {
        watch = new WatchSide(RuntimeEnvironment.getApplication());
        // Each test gets a new, empty list, so the size asserts count only that test's items.
        toWatch = watch.listen("com.normezo.watch.otawatch");
    }

    /** Saves the screen as a PNG in the build folder's screenshots/. */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The view is always measured and laid out at 720×1280 px, whatever the configured screen,
        // so every PNG has the same size. An ARGB_8888 bitmap of that size takes 720 × 1280 × 4 =
        // 3,686,400 bytes.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // test-classes/robolectric.properties lies in the build folder.
        File buildDir = new File(ScreensTest.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        File file = new File(buildDir, "screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void addWifiOpensAndItsCancelReachesTheWatch() throws Exception {
        AddWifiActivity activity = Robolectric.buildActivity(AddWifiActivity.class,
                new Intent().putExtra("ssid_value", "Office")).setup().get();
        ShadowLooper.idleMainLooper();
        // A given SSID locks the name and asks for EAP credentials.
        EditText ssid = activity.findViewById(R.id.ssid_edit);
        assertEquals("Office", ssid.getText().toString());
        assertFalse(ssid.isEnabled());
        assertEquals(activity.getString(R.string.encode_eap), ((TextView) activity.findViewById(R.id.encode_type)).getText().toString());
        assertTrue(screenshot(activity, "AddWifiActivity").length() > 0);
        // The app holds the open wifi screen until it finishes.
        assertEquals(activity, ((CompanionApplication) activity.getApplication()).getWifiActivity());

        // right_menu is the cancel; exactly one item must reach the watch.
        activity.findViewById(R.id.right_menu).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, toWatch.size());
        assertEquals("wifi_add_cancel", toWatch.get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inputPasswordOpensAndSendsThePasswordToTheWatch() throws Exception {
        InputPasswordActivity activity = Robolectric.buildActivity(InputPasswordActivity.class,
                new Intent().putExtra("intent_ssid", "WatchOTA")).setup().get();
        ShadowLooper.idleMainLooper();
        View confirm = activity.findViewById(R.id.confirm);
        EditText password = activity.findViewById(R.id.passwd_input);
        // "short" (5 characters) leaves confirm disabled and "secret-pass" (11) enables it, so the
        // length threshold lies between 6 and 11.
        password.setText("short");
        assertFalse(confirm.isEnabled());
        password.setText("secret-pass");
        assertTrue(confirm.isEnabled());
        assertTrue(screenshot(activity, "InputPasswordActivity").length() > 0);

        confirm.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, toWatch.size());
        assertEquals("wifi_pass", toWatch.get(0).getAction());
        assertEquals("WatchOTA", toWatch.get(0).getData().getString("ssid"));
        assertEquals("secret-pass", toWatch.get(0).getData().getString("password"));
    }

    @Test
    public void backOnThePasswordScreenCancelsTheInputOnTheWatch() throws Exception {
        InputPasswordActivity activity = Robolectric.buildActivity(InputPasswordActivity.class,
                new Intent().putExtra("intent_ssid", "WatchOTA")).setup().get();
        ShadowLooper.idleMainLooper();

        // onKeyDown is called directly, not dispatched. Only the last item is checked, since
        // others may be sent before it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        assertEquals("wifi_input_cancel", toWatch.get(toWatch.size() - 1).getAction());
    }
}
