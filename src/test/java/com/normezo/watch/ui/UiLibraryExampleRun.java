package com.normezo.watch.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normezo.watch.common.HmActivity;
import com.normezo.watch.common.widget.BarChart;
import com.normezo.watch.common.widget.HmEcgProgressBar;
import com.normezo.watch.common.widget.HmHaloButton;
import com.normezo.watch.common.widget.HmHaloImageView;
import com.normezo.watch.common.widget.HmLinearLayout;
import com.normezo.watch.common.widget.HmLoadingDrawable;
import com.normezo.watch.common.widget.HmProgressDrawableView;
import com.normezo.watch.common.widget.HmTextView;
import com.normezo.watch.common.widget.HmWearableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts an HmActivity that shows several of the UI library's controls on a 320 x 320 watch screen:
 * the ECG progress ring, a wheel list, a halo button that is pressed, the two loading animations, a
 * split progress bar and a bar chart. It saves the screen as ui-library-example.png in the build folder
 * (-DbuildDir, default target).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h320dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiLibraryExampleRun {

    /**
     * Builds the whole screen in code. The fields keep the controls the test starts and presses
     * after setup.
     */
    public static class ExampleActivity extends HmActivity {
        HmEcgProgressBar ecg;
        HmHaloButton button;
        HmHaloImageView loadingIcon;
        HmLoadingDrawable blobs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the window is created with it.
            setTheme(android.R.style.Theme_Material_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.BLACK);
            ecg = new HmEcgProgressBar(this);
            // The ring fills the 320 x 320 screen. FrameLayout draws later children on top, so the
            // column sits over the ring.
            root.addView(ecg, new FrameLayout.LayoutParams(320, 320));

            HmLinearLayout column = new HmLinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            // A 200 x 260 column centred on the ring, leaving 60 px above and 30 px at each side.
            root.addView(column, new FrameLayout.LayoutParams(200, 260, Gravity.CENTER));

            HmTextView title = new HmTextView(this);
            title.setText("UI library");
            title.setTextColor(Color.WHITE);
            title.setTextSize(18);
            column.addView(title);

            HmWearableListView list = new HmWearableListView(this);
            list.setAdapter(new ItemAdapter(new String[] {"Steps", "Heart rate", "Sleep", "Sport"}));
            // Each row is 20 px high, so this 60 px list shows three of the four items at a time.
            column.addView(list, new LinearLayout.LayoutParams(200, 60));

            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 64));
            button = new HmHaloButton(this);
            button.setText("OK");
            row.addView(button, new LinearLayout.LayoutParams(64, 48));
            loadingIcon = new HmHaloImageView(this);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFF2F80ED);
            dot.setSize(32, 32);
            loadingIcon.setImageDrawable(dot);
            loadingIcon.setPadding(12, 12, 12, 12);
            row.addView(loadingIcon, new LinearLayout.LayoutParams(56, 56));
            blobs = new HmLoadingDrawable();
            blobs.setRadius(24, 7);
            ImageView blobView = new ImageView(this);
            blobView.setImageDrawable(blobs);
            row.addView(blobView, new LinearLayout.LayoutParams(64, 64));

            HmProgressDrawableView progress = new HmProgressDrawableView(this);
            progress.setDrawable(android.R.color.holo_green_light, android.R.color.darker_gray);
            progress.setWeight(3, 1);
            progress.setGap(4);
            column.addView(progress, new LinearLayout.LayoutParams(160, 8));

            BarChart<Integer> chart = new BarChart<Integer>(this);
            chart.setBarWidth(14);
            // Seven labels, a count of 7 and seven values, one bar per day.
            chart.setData(new String[] {"M", "T", "W", "T", "F", "S", "S"}, 7,
                    new Integer[] {4200, 6100, 3500, 8000, 7200, 9800, 2600});
            column.addView(chart, new LinearLayout.LayoutParams(160, 64));
            // Everything is added to root before setContentView, so setup() lays out the finished
            // tree.
            setContentView(root);
        }
    }

    /**
     * One centred TextView per string. The list colours the centred row white and the others grey.
     */
    static class ItemAdapter extends WearableListView.Adapter {
        private final String[] items;

        ItemAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(14);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
            return new WearableListView.ViewHolder(text) {
                @Override
                protected void onCenterProximity(boolean isCentralItem, boolean animate) {
                    text.setTextColor(isCentralItem ? Color.WHITE : Color.GRAY);
                }
            };
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items[position]);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    /**
     * Runs the main looper in 16 ms steps, so each frame of the paused Choreographer comes due in
     * its own step. The last step is shortened: advance(100) runs six 16 ms steps, then 4 ms.
     */
    private static void advance(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    @Test
    public void showControls() throws Exception {
        // While paused, frames come only when the looper is idled, 16 ms apart, so the animations
        // advance with advance() and not with wall time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Lets the first layout and drawing finish before any animation starts.
        advance(100);
        // ticks every 22 ms instead of 125, so that the ring fills within a second
        activity.ecg.setTimeOutTime(4000, false);
        activity.ecg.startProgressAnimation();
        activity.blobs.start();
        activity.loadingIcon.playLoadingAnimation();
        // One second with all three animations running.
        advance(1000);
        activity.button.performClick();
        // in the middle of the halo that follows the press
        advance(400);

        View screen = activity.getWindow().getDecorView();
        // The decor view has the size setup() laid it out at, so the bitmap covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("buildDir", "target"), "ui-library-example.png");
        // Creates the build folder if it is missing, so FileOutputStream can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("UI library example: " + out.getAbsolutePath());
        // Checks only that a non-empty PNG was written, not what it shows.
        assertTrue(out.length() > 0);
    }
}
