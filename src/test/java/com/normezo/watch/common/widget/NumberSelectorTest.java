package com.normezo.watch.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.normezo.watch.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The time selectors keep exactly one column focused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberSelectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Columns are matched by id, so each one takes an id the selector looks for.
     */
    private NumberView column(NumberThreeSelector selector, int id) {
        NumberView view = new NumberView(context);
        view.setId(id);
        selector.addView(view);
        return view;
    }

    @Test
    public void threeSelectorFocusesOnlyTheChosenColumn() {
        NumberThreeSelector selector = new NumberThreeSelector(context);
        NumberView hour = column(selector, R.id.picker1);
        NumberView minute = column(selector, R.id.picker2);
        NumberView amPm = column(selector, R.id.picker_ampm);
        // Called directly because the views are added in code, not inflated; it must come after
        // all three columns are added.
        selector.onFinishInflate();

        // SelectView belongs to NumberTwoSelector and is used by the three-column selector as
        // well.
        selector.setCurrentView(NumberTwoSelector.SelectView.MINUTES);
        assertFalse(hour.isActivated());
        assertTrue(minute.isActivated());
        assertFalse(amPm.isActivated());
        // The focused column is fully opaque and the others are dimmed.
        assertEquals(1f, minute.getAlpha(), 0f);
        assertTrue(hour.getAlpha() < 1f);

        selector.setCurrentView(NumberTwoSelector.SelectView.AM_OR_PM);
        assertFalse(minute.isActivated());
        assertTrue(amPm.isActivated());
    }
}
