package com.normezo.watch.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The bar chart scales its bars so that the largest value fills the height above the axis. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarChartTest {

    @Test
    public void barsAreScaledToTheLargestValue() {
        BarChart<Integer> chart = new BarChart<Integer>(RuntimeEnvironment.getApplication());
        chart.setBarWidth(20);
        chart.setData(new String[] {"a", "b"}, 2, new Integer[] {5, 10});
        chart.measure(View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 140, 100);
        // The bitmap matches the laid-out size, so pixel reads use view coordinates directly; mdpi
        // keeps the density at 1, so a bar width of 20 is 20 pixels.
        Bitmap bitmap = Bitmap.createBitmap(140, 100, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes draw write real pixels; a read of 0 means nothing was drawn
        // at that point.
        chart.draw(new Canvas(bitmap));

        int green = 0xFF06BD51;
        // the half-sized bar on the left, the full one on the right; the axis sits near y = 80
        assertEquals(0, bitmap.getPixel(10, 25));
        assertEquals(green, bitmap.getPixel(130, 25));
        // At y = 60 both bars are filled, because even the half-height bar reaches higher than
        // that.
        assertEquals(green, bitmap.getPixel(10, 60));
        assertEquals(green, bitmap.getPixel(130, 60));
    }
}
