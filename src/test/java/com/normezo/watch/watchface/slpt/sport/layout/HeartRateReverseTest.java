/*
 * Builds the reverse heart-rate layout with null arguments and reads its children through
 * reflection. It finds the zone layout and the value row by type, then asserts that the value row
 * was added later.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import static org.junit.Assert.assertTrue;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.sport.SlptHeartRateSview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The reverse-colour heart-rate screen draws its value row over the zone images. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateReverseTest {
    /**
     * Reads the private list field of SlptLayout, which the test treats as the layout's children
     * in the order they were added.
     */
    private static List<?> children(Object layout) throws Exception {
        Field list = SlptLayout.class.getDeclaredField("list");
        list.setAccessible(true);
        return (List<?>) list.get(layout);
    }

    @Test
    public void valueRowIsAddedAfterTheZoneImages() throws Exception {
        List<?> views = children(SportItemInfoWrapper.createDiagramHeartRateReverse(
                RuntimeEnvironment.getApplication(), null, null));
        // -1 means not found, so the final assertion also fails when either view is missing.
        int zones = -1, value = -1;
        for (int i = 0; i < views.size(); i++) {
            // An absolute layout is never taken as the value row because of the else. If there are
            // several, the last index wins.
            if (views.get(i) instanceof SlptAbsoluteLayout) {
                zones = i;
            } else if (views.get(i) instanceof SlptLayout
                    && children(views.get(i)).get(0) instanceof SlptHeartRateSview) {
                value = i;
            }
        }
        assertTrue(zones >= 0 && value > zones);
    }
}
