/*
 * Builds the white analog face for low-power mode: initWatchFaceConfig stores the application
 * context, and createClockLayout8C loads hour hand, minute hand and background PNGs from
 * slpt-analog-white, stacks them in a 320 by 320 frame and returns it inside a root frame. The
 * context is set only in initWatchFaceConfig, so that call must come first.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.core.SlptFrameLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class WhiteAnalogSlptClock extends AbstractSlptClock {

	private Context mContext;
	public WhiteAnalogSlptClock() {
	}

	@Override
	protected SlptLayout createClockLayout26WC() {
		return null;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		SlptLayout root = new SlptFrameLayout();
		SlptFrameLayout parent = new SlptFrameLayout();
		SlptAnalogHourView hourHandView = new SlptAnalogHourView();
		SlptAnalogMinuteView minuteView = new SlptAnalogMinuteView();
		SlptPictureView background = new SlptPictureView();
		byte[] array;

		/*hour hand*/
		array = SimpleFile.readFileFromAssets(mContext,
				"slpt-analog-white/hour_8c.png");
		// A missing asset returns the root with no children instead of a partial dial.
		if (array == null) {
			return root;
		}

		hourHandView.setImagePicture(array);

		/*minute pointer*/
		array = SimpleFile.readFileFromAssets(mContext,
				"slpt-analog-white/minute_8c.png");
		if (array == null) {
			return root;
		}

		minuteView.setImagePicture(array);

		/*background*/
		array = SimpleFile.readFileFromAssets(mContext,
				"slpt-analog-white/bg_8c.png");
		if (array == null) {
			return root;
		}

		background.setImagePicture(array);

		// Unlike the wire and turntable faces, the minute hand is added after the hour hand here.
		parent.add(background);
		parent.add(hourHandView);
		parent.add(minuteView);
		parent.alignX = 2;
		parent.alignY = 2;
		parent.descHeight = 2;
		parent.descWidth = 2;
		parent.rect.height = 320;
		parent.rect.width = 320;

		root.add(parent);

		return root;
	}

	@Override
	protected void initWatchFaceConfig() {
		 mContext = getApplicationContext();
	}
}
