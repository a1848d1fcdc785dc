/*
 * Builds the turntable analog face for low-power mode: initWatchFaceConfig stores the application
 * context, and createClockLayout8C reads four PNG assets through it into a filler picture, a
 * background and the two hand views, adds them to a 320 by 320 frame and wraps that in a root
 * frame. mContext is assigned only in initWatchFaceConfig, so that call must come before the
 * layout is built.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.core.SlptFrameLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class TurnTableSlptClock extends AbstractSlptClock {

	private Context mContext;
	public TurnTableSlptClock() {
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
		SlptPictureView nothing = new SlptPictureView();
		SlptPictureView background = new SlptPictureView();
		byte[] array;


		array = SimpleFile.readFileFromAssets(mContext,
				"nothing.png");
		// On any missing asset the still-empty root is returned, so the face never gets a partial
		// dial.
		if (array == null) {
			return root;
		}

		nothing.setImagePicture(array);

		/*hour hand*/
		array = SimpleFile.readFileFromAssets(mContext,
				"slpt-analog-turntable/hour_8c.png");
		if (array == null) {
			return root;
		}

		hourHandView.setImagePicture(array);

		/*minute pointer*/
		array = SimpleFile.readFileFromAssets(mContext,
				"slpt-analog-turntable/min_8c.png");
		if (array == null) {
			return root;
		}

		minuteView.setImagePicture(array);

		/*background*/
		array = SimpleFile.readFileFromAssets(mContext,
				"slpt-analog-turntable/bg_8c.png");
		if (array == null) {
			return root;
		}

		background.setImagePicture(array);

		parent.add(nothing);
		parent.add(background);
		parent.add(minuteView);
		parent.add(hourHandView);
		parent.alignX = 2;
		parent.alignY = 2;
		parent.descHeight = 2;
		parent.descWidth = 2;
		// The frame size is fixed at 320 by 320, and the alignment and desc values are the same
		// ones the white and wire faces use.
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
