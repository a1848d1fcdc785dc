/*
 * Builds the Slpt clock layouts for a watch face from a configuration loaded under the name
 * "external_watchface". initWatchFaceConfig_2 loads that configuration, decides whether seconds
 * are refreshed and fills a low-battery layout. createClockLayout8C and createClockLayout26WC read
 * that shared state and return null until a configuration has been loaded, so the init step must
 * run first. Each builder returns a black absolute layout holding a digital time widget and clock
 * hands. Hands are picked by the time-hand type (2 or 6) and, for type 6, by the suffix of each
 * hand path; the 26WC builder also adds background, graduation and data widgets.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.slpt.SlptDigitalTimeWidget;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourWithMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

/**
 * Holds the configuration, context, seconds flag and low-battery layout between the init call and
 * the two layout builders, so all three methods share these fields.
 */
public class ExternalWatchFaceSlpt extends AbstractSlptClock {
	/**
	 * Stays null until initWatchFaceConfig_2 loads it, and it is null again if that load yields
	 * nothing; both builders test it first and return null when it is missing.
	 */
	private WatchFaceConfig config = null;
	/**
	 * Set from getApplicationContext() in initWatchFaceConfig_2 and then passed to asset reads,
	 * picture groups and the digital time widget.
	 */
	private Context mContext ;
	/**
	 * Decides in both builders whether any seconds hand is added at all; when it is false, the
	 * seconds paths are ignored whatever the configuration holds.
	 */
	private boolean needRefreshSecond = false;

	/**
	 * One instance is reused across init calls and added to every layout either builder returns,
	 * provided it has at least one child.
	 */
	private SlptLinearLayout lowBatteryLayout = new SlptLinearLayout();

	/**
	 * Resets the picture groups and the low-battery layout, then reloads the configuration and
	 * rebuilds the low-battery icon from it. A second call therefore replaces the icon rather than
	 * adding another. Every path returns 0.
	 */
	protected int initWatchFaceConfig_2() {
		mContext = getApplicationContext();
		// A new picture view is made on each call; it is added to the layout only when icon bytes
		// were actually read.
		SlptPictureView lowBatteryView = new SlptPictureView();
		// Clears the old state before the configuration is reloaded, so a repeated call does not
		// pile up the earlier picture groups or icon views.
		clearDrawdPictureGroup();
		lowBatteryLayout.clear() ; 
		// The result may be null; every later use in this method and in the builders checks for
		// that.
		config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(),
				"external_watchface");

		// Worked out once here, so a change in the underlying setting takes effect only on the
		// next init call.
		needRefreshSecond = Util.needSlptRefreshSecond(mContext);

		// Switches to a one-second clock period only when refresh is wanted and the 8C seconds
		// path is set. The 26W seconds path plays no part in this choice.
		if (needRefreshSecond && config != null
				&& config.getSecondsPathSlpt() != null) {
			Log.i("ExternalWatchFaceSlpt", "set clock period 1s");
			setClockPeriodSecond(true);
		}

		// Integer.MIN_VALUE in the Y coordinate means no low-battery icon is configured, and then
		// the layout stays empty. X uses the same sentinel, as tested below.
		if (config != null) {
			// 设置低电量图标

			if (config.getLowPowerY() != Integer.MIN_VALUE) {
				byte[] data = null;
				// Icon type 2 reads the path from the app assets and type 6 parses it through the
				// configuration. Any other type leaves data null, which leads to the fallback
				// icon.
				switch (config.getLowPowerIconType()) {
				case 2:
					data = SimpleFile.readFileFromAssets(mContext,
							config.getLowPowerIconPath());
					break;
				case 6:
					data = config.parseFile(6, config.getLowPowerIconPath());
					break;
				default:
					break;

				}
				// When reading the configured image fails, or the type is not 2 or 6, a red
				// built-in low-battery view is used, so a set Y always yields some icon.
				if (data == null) {
					SlptViewComponent iconView = SportItemInfoWrapper
							.createLowBatteryView(mContext, Color.RED, 0);
					lowBatteryLayout.add(iconView);
				} else {
					// Only the picture-view path is handed to SlptSportUtil.setLowBatteryIconView;
					// the fallback view is not registered there.
					lowBatteryView.setImagePicture(data);
					SlptSportUtil.setLowBatteryIconView(lowBatteryView);
					lowBatteryLayout.add(lowBatteryView);
				}
				// When both coordinates are set, the layout is placed at exactly (X, Y).
				if (config.getLowPowerX() != Integer.MIN_VALUE) {
					lowBatteryLayout.setStart(config.getLowPowerX(),
							config.getLowPowerY());
				} else{
					// With no X, the layout starts at (0, Y) and spans the full window width, so
					// alignX decides where the icon sits across that width.
					lowBatteryLayout.setStart(0, config.getLowPowerY());
					lowBatteryLayout.setRect(getWindowWidth(),
							2147483646);
					lowBatteryLayout.alignX = 2; 
				}
			}
		}
		return 0;
	}

	/**
	 * Any call throws AbstractMethodError; the real setup happens in initWatchFaceConfig_2.
	 */
	protected void initWatchFaceConfig() {
		throw new AbstractMethodError();
	}

	/**
	 * Builds the 8C layout in a fixed order: black background colour, digital time, then the
	 * hands, then the low-battery layout. Picture groups are registered through
	 * addDrawedPictureGroup8C. No background image, graduation or data widget is added here.
	 */
	@Override
	protected SlptLayout createClockLayout8C() {
		// A null configuration means initWatchFaceConfig_2 has not run or found nothing, and the
		// caller receives null instead of a layout.
		if (config == null) {
			Log.i("ExternalWatchFaceSlpt", "custome config is null");
			return null;

		}

		SlptAbsoluteLayout slptAbsoluteLayout = new SlptAbsoluteLayout();
		slptAbsoluteLayout.background.color = Color.BLACK;

		// The digital time is optional; with no time entry or no image font, the layout holds only
		// hands and the low-battery icon.
		WatchFaceConfig.TimeDigital timeDigital = config.getTimeDigital();

		if (timeDigital != null) {
			Log.d("ExternalWatchFaceSlpt", timeDigital.toString());

			WatchFaceConfig.ImageFontInfo fontInfo = timeDigital.getImageFontInfo();
			if (fontInfo != null) {
				/* Pre-parse digitals */
				byte[][] digitals = new byte[10][];
				// Glyphs for the ten digits are parsed ahead of time in the configured colour;
				// Character.forDigit(i, 10) maps i = 7 to the character '7', and so on for 0 to 9.
				for (int i = 0; i < 10; i++) {
					digitals[i] = fontInfo.parseCharData(
							Character.forDigit(i, 10), timeDigital.getColor());
				}
				// The colon and the letters A, P and M are parsed as well, so the widget has every
				// glyph it needs for an hour:minute display with an AM/PM marker.
				byte[] mapColon = fontInfo.parseCharData(':',
						timeDigital.getColor());
				byte[] mapA = fontInfo.parseCharData('A',
						timeDigital.getColor());
				byte[] mapP = fontInfo.parseCharData('P',
						timeDigital.getColor());
				byte[] mapM = fontInfo.parseCharData('M',
						timeDigital.getColor());

				// The widget is placed at the configured x, y, width and height; only its root
				// view is added to the layout.
				SlptDigitalTimeWidget slptTimeWidget = new SlptDigitalTimeWidget(
						mContext, timeDigital.getX(), timeDigital.getY(),
						timeDigital.getWidth(), timeDigital.getHeight(), 0);
				slptTimeWidget.setTimeView(digitals);
				slptTimeWidget.setColonView(mapColon);
				slptTimeWidget.setAPMview(mapA, mapP, mapM);

				slptAbsoluteLayout.add(slptTimeWidget.getWidgetView());

			}
		}

		// These paths are format strings: each gets one frame index substituted by String.format,
		// except the single-image forms under type 6.
		String minuteFormatStr = config.getMinutePathSlpt();
		String hourFormatStr = config.getHourPathSlpt();
		String secondFormatStr = config.getSecondsPathSlpt();

		// Type 2 builds frame groups from path strings, type 6 reads the bytes through the
		// configuration, and any other type adds no hands at all.
		switch (config.getTimeHandType()) {
		case 2:
			if (hourFormatStr != null) {
				// Sixteen paths are made from frame indices 0 to 15; a format such as "h_%d.png"
				// gives "h_0.png" up to "h_15.png". A format without a %d gives sixteen equal
				// paths, because String.format ignores extra arguments.
				String[] hourPaths = new String[16];
				for (int i = 0; i < hourPaths.length; i++) {
					hourPaths[i] = String.format(hourFormatStr, i);
				}

				// Under type 2 the group is built from the context and the path strings, and no
				// path is checked here before it is passed on.
				PreDrawedPictureGroup hourPreDrawedPictureGroup = new PreDrawedPictureGroup(
						mContext, hourPaths);
				// The group is registered with the superclass for 8C before the view that uses it
				// is added to the layout.
				super.addDrawedPictureGroup8C(hourPreDrawedPictureGroup);

				SlptPredrawedHourWithMinuteView slptHourPreDrawedPictureView = new SlptPredrawedHourWithMinuteView();
				slptHourPreDrawedPictureView
						.setPreDrawedPicture(hourPreDrawedPictureGroup);
				// The view starts at (0, 0) and covers the whole window; the minute and seconds
				// views below are set up the same way.
				slptHourPreDrawedPictureView.setStart(0, 0);
				slptHourPreDrawedPictureView.setRect(getWindowWidth(),
						getWindowHeight());
				slptHourPreDrawedPictureView.alignX = 2;
				slptHourPreDrawedPictureView.alignY = 2;
				slptAbsoluteLayout.add(slptHourPreDrawedPictureView);
			}

			if (minuteFormatStr != null) {
				String[] minutePaths = new String[16];
				for (int i = 0; i < minutePaths.length; i++) {
					minutePaths[i] = String.format(minuteFormatStr, i);
				}

				PreDrawedPictureGroup minutePreDrawedPictureGroup = new PreDrawedPictureGroup(
						mContext, minutePaths);
				super.addDrawedPictureGroup8C(minutePreDrawedPictureGroup);

				SlptPredrawedMinuteView slptMinutePreDrawedPictureView = new SlptPredrawedMinuteView();
				slptMinutePreDrawedPictureView
						.setPreDrawedPicture(minutePreDrawedPictureGroup);
				slptMinutePreDrawedPictureView.setStart(0, 0);
				slptMinutePreDrawedPictureView.setRect(getWindowWidth(),
						getWindowHeight());
				slptMinutePreDrawedPictureView.alignX = 2;
				slptMinutePreDrawedPictureView.alignY = 2;
				slptAbsoluteLayout.add(slptMinutePreDrawedPictureView);
			}

			// A seconds hand is added only when refresh was enabled at init and a seconds path
			// exists.
			if (needRefreshSecond && secondFormatStr != null) {
				String[] secondPaths = new String[16];
				for (int i = 0; i < secondPaths.length; i++) {
					secondPaths[i] = String.format(secondFormatStr, i);
				}

				PreDrawedPictureGroup secondPreDrawedPictureGroup = new PreDrawedPictureGroup(
						mContext, secondPaths);
				super.addDrawedPictureGroup8C(secondPreDrawedPictureGroup);

				SlptPredrawedSecondView slptSecondPreDrawedPictureView = new SlptPredrawedSecondView();
				slptSecondPreDrawedPictureView
						.setPreDrawedPicture(secondPreDrawedPictureGroup);
				slptSecondPreDrawedPictureView.setStart(0, 0);
				slptSecondPreDrawedPictureView.setRect(getWindowWidth(),
						getWindowHeight());
				slptSecondPreDrawedPictureView.alignX = 2;
				slptSecondPreDrawedPictureView.alignY = 2;
				slptAbsoluteLayout.add(slptSecondPreDrawedPictureView);
			}
			break;
		// Type 6 chooses how to load each hand by path suffix, and the hour chain tries
		// ".color_map", then "hour.png", then "%d.png".
		case 6:
			// Under ".color_map", sixteen frame files are each read through parseFile and used as
			// is.
			if (hourFormatStr != null && hourFormatStr.endsWith(".color_map")) {
				boolean success = true;
				byte[][] hourColorMapArray = new byte[16][];

				// Reading stops at the first frame that returns null; then success is false and
				// the whole hour hand is left out rather than shown with missing frames.
				for (int i = 0; i < hourColorMapArray.length; i++) {
					String path = String.format(hourFormatStr, i);
					hourColorMapArray[i] = config.parseFile(6, path);
					if (hourColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup hourPreDrawedPictureGroup = new PreDrawedPictureGroup(
							hourColorMapArray);
					super.addDrawedPictureGroup8C(hourPreDrawedPictureGroup);

					SlptPredrawedHourWithMinuteView slptHourPreDrawedPictureView = new SlptPredrawedHourWithMinuteView();
					slptHourPreDrawedPictureView
							.setPreDrawedPicture(hourPreDrawedPictureGroup);
					slptHourPreDrawedPictureView.setStart(0, 0);
					slptHourPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptHourPreDrawedPictureView.alignX = 2;
					slptHourPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptHourPreDrawedPictureView);
				}
			} else if (hourFormatStr != null
					&& hourFormatStr.endsWith("hour.png")) {
				// A path ending in "hour.png" is one image read once; no picture group is
				// registered, and the view's rect is set to the full window size.
				byte[] hourImageData = config.parseFile(6, hourFormatStr);
				if (hourImageData != null) {
					byte[] bitmapBuffer = hourImageData;
					SlptAnalogHourWithMinuteView slptHourWithMinutePicView = new SlptAnalogHourWithMinuteView();
					slptHourWithMinutePicView.setImagePicture(bitmapBuffer);
					slptHourWithMinutePicView.alignX = 2;
					slptHourWithMinutePicView.alignY = 2;
					slptHourWithMinutePicView.rect.height = getWindowHeight();
					slptHourWithMinutePicView.rect.width = getWindowWidth();
					slptHourWithMinutePicView.descHeight = 2;
					slptHourWithMinutePicView.descWidth = 2;

					slptAbsoluteLayout.add(slptHourWithMinutePicView);
				}
			} else if (hourFormatStr != null && hourFormatStr.endsWith("%d.png")) {
				boolean success = true;
				byte[][] hourColorMapArray = new byte[16][];

				for (int i = 0; i < hourColorMapArray.length; i++) {
					String path = String.format(hourFormatStr, i);
					hourColorMapArray[i] = config.parseFileToColorMap(6, path);
					if (hourColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup hourPreDrawedPictureGroup = new PreDrawedPictureGroup(
							hourColorMapArray);
					super.addDrawedPictureGroup8C(hourPreDrawedPictureGroup);

					SlptPredrawedHourWithMinuteView slptHourPreDrawedPictureView = new SlptPredrawedHourWithMinuteView();
					slptHourPreDrawedPictureView
							.setPreDrawedPicture(hourPreDrawedPictureGroup);
					slptHourPreDrawedPictureView.setStart(0, 0);
					slptHourPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptHourPreDrawedPictureView.alignX = 2;
					slptHourPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptHourPreDrawedPictureView);
				}
			}

			// The minute hand follows the same suffix rules as the hour hand, with "minute.png"
			// for its single-image form.
			if (minuteFormatStr != null && minuteFormatStr.endsWith(".color_map")) {
				boolean success = true;
				byte[][] minuteColorMapArray = new byte[16][];

				for (int i = 0; i < minuteColorMapArray.length; i++) {
					String path = String.format(minuteFormatStr, i);
					minuteColorMapArray[i] = config.parseFile(6, path);
					if (minuteColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup minutePreDrawedPictureGroup = new PreDrawedPictureGroup(
							minuteColorMapArray);
					super.addDrawedPictureGroup8C(minutePreDrawedPictureGroup);

					SlptPredrawedMinuteView slptMinutePreDrawedPictureView = new SlptPredrawedMinuteView();
					slptMinutePreDrawedPictureView
							.setPreDrawedPicture(minutePreDrawedPictureGroup);
					slptMinutePreDrawedPictureView.setStart(0, 0);
					slptMinutePreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptMinutePreDrawedPictureView.alignX = 2;
					slptMinutePreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptMinutePreDrawedPictureView);
				}
			}else if (minuteFormatStr != null && minuteFormatStr.endsWith("minute.png")) {
						byte[] minuteImageData = config.parseFile(6, minuteFormatStr);
						if (minuteImageData != null) {
							SlptAnalogMinuteView slptMinutePicView = new SlptAnalogMinuteView();
							byte[] bitmapBuffer = minuteImageData;
							slptMinutePicView.setImagePicture(bitmapBuffer);
							slptMinutePicView.alignX = 2;
							slptMinutePicView.alignY = 2;
							slptMinutePicView.rect.height = getWindowHeight();
							slptMinutePicView.rect.width = getWindowWidth();
							slptMinutePicView.descHeight = 2;
							slptMinutePicView.descWidth = 2;
							slptAbsoluteLayout.add(slptMinutePicView);
						}
			}
			// This is a separate if rather than an else, but a path ending in "%d.png" can never
			// end in ".color_map" or "minute.png", so at most one minute branch runs.
			if (minuteFormatStr != null && minuteFormatStr.endsWith("%d.png")) {
				boolean success = true;
				byte[][] minuteColorMapArray = new byte[16][];

				for (int i = 0; i < minuteColorMapArray.length; i++) {
					String path = String.format(minuteFormatStr, i);
					minuteColorMapArray[i] = config.parseFileToColorMap(6, path);

					if (minuteColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup minutePreDrawedPictureGroup = new PreDrawedPictureGroup(
							minuteColorMapArray);
					super.addDrawedPictureGroup8C(minutePreDrawedPictureGroup);

					SlptPredrawedMinuteView slptMinutePreDrawedPictureView = new SlptPredrawedMinuteView();
					slptMinutePreDrawedPictureView
							.setPreDrawedPicture(minutePreDrawedPictureGroup);
					slptMinutePreDrawedPictureView.setStart(0, 0);
					slptMinutePreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptMinutePreDrawedPictureView.alignX = 2;
					slptMinutePreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptMinutePreDrawedPictureView);
				}
			}

			// Each seconds branch also needs needRefreshSecond; without it, no seconds view is
			// built under type 6 either.
			if (needRefreshSecond && secondFormatStr != null && secondFormatStr.endsWith(".color_map")) {
				boolean success = true;
				byte[][] secondColorMapArray = new byte[16][];

				for (int i = 0; i < secondColorMapArray.length; i++) {
					String path = String.format(secondFormatStr, i);
					secondColorMapArray[i] = config.parseFile(6, path);
					if (secondColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup secondPreDrawedPictureGroup = new PreDrawedPictureGroup(
							secondColorMapArray);
					super.addDrawedPictureGroup8C(secondPreDrawedPictureGroup);

					SlptPredrawedSecondView slptSecondPreDrawedPictureView = new SlptPredrawedSecondView();
					slptSecondPreDrawedPictureView
							.setPreDrawedPicture(secondPreDrawedPictureGroup);
					slptSecondPreDrawedPictureView.setStart(0, 0);
					slptSecondPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptSecondPreDrawedPictureView.alignX = 2;
					slptSecondPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptSecondPreDrawedPictureView);
				}
			}else if (needRefreshSecond && secondFormatStr != null
								&& secondFormatStr.endsWith("seconds.png")) {
						// A path ending in "seconds.png" gives one analog seconds view from a
						// single image, with no picture group.
						byte[] secondImageData = config.parseFile(6, secondFormatStr);
						if (secondImageData != null) {
							SlptAnalogSecondView slptSecondPicView = new SlptAnalogSecondView();
							byte[] bitmapBuffer = secondImageData;
							slptSecondPicView.setImagePicture(bitmapBuffer);
							slptSecondPicView.alignX = 2;
							slptSecondPicView.alignY = 2;
							slptSecondPicView.rect.height = getWindowHeight();
							slptSecondPicView.rect.width = getWindowWidth();
							slptSecondPicView.descHeight = 2;
							slptSecondPicView.descWidth = 2;
							slptAbsoluteLayout.add(slptSecondPicView);
						}
			 }
			// Like the minute case, this stands alone, yet "%d.png" rules out both earlier seconds
			// suffixes, so at most one seconds branch adds a view.
			if (needRefreshSecond && secondFormatStr != null
					&& secondFormatStr.endsWith("%d.png")) {
				boolean success = true;
				byte[][] secondColorMapArray = new byte[16][];

				for (int i = 0; i < secondColorMapArray.length; i++) {
					String path = String.format(secondFormatStr, i);
					secondColorMapArray[i] = config.parseFileToColorMap(6, path);
					if (secondColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup secondPreDrawedPictureGroup = new PreDrawedPictureGroup(
							secondColorMapArray);
					super.addDrawedPictureGroup8C(secondPreDrawedPictureGroup);

					SlptPredrawedSecondView slptSecondPreDrawedPictureView = new SlptPredrawedSecondView();
					slptSecondPreDrawedPictureView
							.setPreDrawedPicture(secondPreDrawedPictureGroup);
					slptSecondPreDrawedPictureView.setStart(0, 0);
					slptSecondPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptSecondPreDrawedPictureView.alignX = 2;
					slptSecondPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptSecondPreDrawedPictureView);
				}
			}
			break;
		// An unknown hand type leaves the layout with no hands; the digital time and low-battery
		// icon are still added.
		default:
			break;

		}

		// The low-battery layout is added last and only when it has a child, which happens only
		// when init found a low-power Y coordinate.
		if(lowBatteryLayout.size() != 0){
			slptAbsoluteLayout.add(lowBatteryLayout); 

		}
		// Never null on this path: even with no time widget and no hands, the black layout is
		// returned.
		return slptAbsoluteLayout;
	}

	/**
	 * Builds the 26WC layout in the order background, graduation, digital time, data widgets,
	 * hands and low-battery layout. It reads the 26W paths and registers its groups through
	 * addDrawedPictureGroup26WC, but shares the seconds flag and the low-battery layout with the
	 * 8C builder.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {
		// Returns null both when no configuration was loaded and when the configuration says 26W
		// is not supported.
		if (config == null || !config.isSupport26W()) {
			Log.i("ExternalWatchFaceSlpt",
					"custome config is null or not support 26W");
			return null;
		}

		SlptAbsoluteLayout slptAbsoluteLayout = new SlptAbsoluteLayout();
		slptAbsoluteLayout.background.color = Color.BLACK;

		SlptPictureView bgView = new SlptPictureView();
		SlptPictureView scaleView = new SlptPictureView();

		byte[] bgData = null;
		// Background type 1 reads from assets, type 4 reads a file path directly and type 6
		// decodes through the configuration. Types 2, 3 and 5 and unknown types add no background
		// picture.
		switch (config.getBgType()) {
		case 1:
			bgData = SimpleFile.readFileFromAssets(mContext,
					config.getBgPathSlpt26W());
			break;
		case 2:
		case 3:
		case 5:
			break;
		case 4:
			bgData = SimpleFile.readFile(config.getBgPathSlpt26W());
			break;
		case 6:
			// Type 6 decodes to a Bitmap, converts it to bytes with Util.Bitmap2Bytes and recycles
			// the Bitmap straight away; it is not used again.
			Bitmap bitmap = config.parseFileToBitmap(6,
					config.getBgPathSlpt26W());
			if (bitmap != null) {
				bgData = Util.Bitmap2Bytes(bitmap);
				bitmap.recycle();
			}
			break;
		default:
			break;
		}
		// The bytes are first passed through Util.slptCheckHeightAndWidth with the window height
		// and width, and its return value replaces them before the full-window view gets them.
		if (bgData != null) {
			bgData = Util.slptCheckHeightAndWidth(bgData, getWindowHeight(), getWindowWidth());
			bgView.setImagePicture(bgData);
			bgView.setRect(getWindowWidth(), getWindowHeight());
			bgView.setStart(0, 0);
			bgView.alignX = 2;
			bgView.alignY = 2;
			slptAbsoluteLayout.add(bgView);
		}

		// 设置刻度
		byte[] scaleData = null;
		// Graduation type 2 reads from assets and type 6 parses through the configuration. Any
		// other type adds no graduation view, and a found image goes through the same size check
		// as the background.
		switch (config.getGraduationType()) {
		case 2:
			scaleData = SimpleFile.readFileFromAssets(mContext,
					config.getGraduationPathSlpt26W());
			break;
		case 6:
			scaleData = config.parseFile(6, config.getGraduationPathSlpt26W());
			break;
		default:
			break;

		}
		if (scaleData != null) {
			scaleData = Util.slptCheckHeightAndWidth(scaleData, getWindowHeight(), getWindowWidth());
			scaleView.setImagePicture(scaleData);
			scaleView.setRect(getWindowWidth(), getWindowHeight());
			scaleView.setStart(0, 0);
			scaleView.alignX = 2;
			scaleView.alignY = 2;
			slptAbsoluteLayout.add(scaleView);
		}

		// The digital time is built exactly as in the 8C layout, but it is placed after the
		// background and graduation here.
		WatchFaceConfig.TimeDigital timeDigital = config.getTimeDigital();
		if (timeDigital != null) {
			Log.d("ExternalWatchFaceSlpt", timeDigital.toString());
			WatchFaceConfig.ImageFontInfo fontInfo = timeDigital.getImageFontInfo();
			if (fontInfo != null) {
				byte[][] digitals = new byte[10][];
				for (int i = 0; i < 10; i++) {
					digitals[i] = fontInfo.parseCharData(
							Character.forDigit(i, 10), timeDigital.getColor());
				}
				byte[] mapColon = fontInfo.parseCharData(':',
						timeDigital.getColor());
				byte[] mapA = fontInfo.parseCharData('A',
						timeDigital.getColor());
				byte[] mapP = fontInfo.parseCharData('P',
						timeDigital.getColor());
				byte[] mapM = fontInfo.parseCharData('M',
						timeDigital.getColor());

				SlptDigitalTimeWidget slptTimeWidget = new SlptDigitalTimeWidget(
						mContext, timeDigital.getX(), timeDigital.getY(),
						timeDigital.getWidth(), timeDigital.getHeight(),
						0);
				slptTimeWidget.setTimeView(digitals);
				slptTimeWidget.setColonView(mapColon);
				slptTimeWidget.setAPMview(mapA, mapP, mapM);

				slptAbsoluteLayout.add(slptTimeWidget.getWidgetView());
			}
		}

		// Each entry is cast to DataWidgetConfig and turned into a view by get26WCDataWidget; null
		// results are skipped. The list must not be null, since its size is read directly.
		ArrayList dataWidgets = config.getDataWidgets();
		for (int i = 0; i < dataWidgets.size(); i++) {
			SlptViewComponent component = get26WCDataWidget(
					(WatchFaceConfigTemplate.DataWidgetConfig) dataWidgets.get(i));
			if (component != null)
				slptAbsoluteLayout.add(component);
		}

		// The 26W hand paths are read separately from the 8C ones, so each mode can use its own
		// image set.
		String minuteFormatStr = config.getMinutePathSlpt26W();
		String hourFormatStr = config.getHourPathSlpt26W();
		String secondFormatStr = config.getSecondsPathSlpt26W();

		// The hand logic matches the 8C builder case by case; the only differences are the 26W
		// paths and the addDrawedPictureGroup26WC registration.
		switch (config.getTimeHandType()) {
		case 2:
			if (hourFormatStr != null) {
				String[] hourPaths = new String[16];
				for (int i = 0; i < hourPaths.length; i++) {
					hourPaths[i] = String.format(hourFormatStr, i);
				}

				PreDrawedPictureGroup hourPreDrawedPictureGroup = new PreDrawedPictureGroup(
						mContext, hourPaths);
				// Registering with the 26WC list keeps these groups apart from the ones added by
				// the 8C builder.
				super.addDrawedPictureGroup26WC(hourPreDrawedPictureGroup);

				SlptPredrawedHourWithMinuteView slptHourPreDrawedPictureView = new SlptPredrawedHourWithMinuteView();
				slptHourPreDrawedPictureView
						.setPreDrawedPicture(hourPreDrawedPictureGroup);
				slptHourPreDrawedPictureView.setStart(0, 0);
				slptHourPreDrawedPictureView.setRect(getWindowWidth(),
						getWindowHeight());
				slptHourPreDrawedPictureView.alignX = 2;
				slptHourPreDrawedPictureView.alignY = 2;
				slptAbsoluteLayout.add(slptHourPreDrawedPictureView);
			}

			if (minuteFormatStr != null) {
				String[] minutePaths = new String[16];
				for (int i = 0; i < minutePaths.length; i++) {
					minutePaths[i] = String.format(minuteFormatStr, i);
				}

				PreDrawedPictureGroup minutePreDrawedPictureGroup = new PreDrawedPictureGroup(
						mContext, minutePaths);
				super.addDrawedPictureGroup26WC(minutePreDrawedPictureGroup);

				SlptPredrawedMinuteView slptMinutePreDrawedPictureView = new SlptPredrawedMinuteView();
				slptMinutePreDrawedPictureView
						.setPreDrawedPicture(minutePreDrawedPictureGroup);
				slptMinutePreDrawedPictureView.setStart(0, 0);
				slptMinutePreDrawedPictureView.setRect(getWindowWidth(),
						getWindowHeight());
				slptMinutePreDrawedPictureView.alignX = 2;
				slptMinutePreDrawedPictureView.alignY = 2;
				slptAbsoluteLayout.add(slptMinutePreDrawedPictureView);
			}

			// As in 8C, a type 2 seconds hand needs both the refresh flag and a seconds path.
			if (needRefreshSecond && secondFormatStr != null) {
				String[] secondPaths = new String[16];
				for (int i = 0; i < secondPaths.length; i++) {
					secondPaths[i] = String.format(secondFormatStr, i);
				}

				PreDrawedPictureGroup secondPreDrawedPictureGroup = new PreDrawedPictureGroup(
						mContext, secondPaths);
				super.addDrawedPictureGroup26WC(secondPreDrawedPictureGroup);

				SlptPredrawedSecondView slptSecondPreDrawedPictureView = new SlptPredrawedSecondView();
				slptSecondPreDrawedPictureView
						.setPreDrawedPicture(secondPreDrawedPictureGroup);
				slptSecondPreDrawedPictureView.setStart(0, 0);
				slptSecondPreDrawedPictureView.setRect(getWindowWidth(),
						getWindowHeight());
				slptSecondPreDrawedPictureView.alignX = 2;
				slptSecondPreDrawedPictureView.alignY = 2;
				slptAbsoluteLayout.add(slptSecondPreDrawedPictureView);
			}
			break;
		case 6:
			// The hour suffix chain is the same as in 8C: ".color_map" frames, a single "hour.png"
			// image or "%d.png" frames turned into colour maps.
			if (hourFormatStr != null
					&& hourFormatStr.endsWith(".color_map")) {
				boolean success = true;
				byte[][] hourColorMapArray = new byte[16][];

				for (int i = 0; i < hourColorMapArray.length; i++) {
					String path = String.format(hourFormatStr, i);
					hourColorMapArray[i] = config.parseFile(6, path);
					if (hourColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup hourPreDrawedPictureGroup = new PreDrawedPictureGroup(
							hourColorMapArray);
					super.addDrawedPictureGroup26WC(hourPreDrawedPictureGroup);

					SlptPredrawedHourWithMinuteView slptHourPreDrawedPictureView = new SlptPredrawedHourWithMinuteView();
					slptHourPreDrawedPictureView
							.setPreDrawedPicture(hourPreDrawedPictureGroup);
					slptHourPreDrawedPictureView.setStart(0, 0);
					slptHourPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptHourPreDrawedPictureView.alignX = 2;
					slptHourPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptHourPreDrawedPictureView);
				}
			} else if (hourFormatStr != null
					&& hourFormatStr.endsWith("hour.png")) {
				// The single hour image is read once and sized to the window, with no picture
				// group registered.
				byte[] hourImageData = config.parseFile(6, hourFormatStr);
				if (hourImageData != null) {
					SlptAnalogHourWithMinuteView slptHourWithMinutePicView = new SlptAnalogHourWithMinuteView();
					byte[] bitmapBuffer = hourImageData;
					slptHourWithMinutePicView.setImagePicture(bitmapBuffer);
					slptHourWithMinutePicView.alignX = 2;
					slptHourWithMinutePicView.alignY = 2;
					slptHourWithMinutePicView.rect.height = getWindowHeight();
					slptHourWithMinutePicView.rect.width = getWindowWidth();
					slptHourWithMinutePicView.descHeight = 2;
					slptHourWithMinutePicView.descWidth = 2;
					slptAbsoluteLayout.add(slptHourWithMinutePicView);
				}
			} else if (hourFormatStr != null && hourFormatStr.endsWith("%d.png")) {
				// If any of the sixteen frames cannot be turned into a colour map, the failing
				// path is logged and no hour hand is added.
				boolean success = true;
				byte[][] hourColorMapArray = new byte[16][];

				for (int i = 0; i < hourColorMapArray.length; i++) {
					String path = String.format(hourFormatStr, i);
					hourColorMapArray[i] = config.parseFileToColorMap(6, path);
					if (hourColorMapArray[i] == null) {
						success = false;
						Log.d("ExternalWatchFaceSlpt",
								"read file " + path + " to colormap error! ");
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup hourPreDrawedPictureGroup = new PreDrawedPictureGroup(
							hourColorMapArray);
					super.addDrawedPictureGroup26WC(hourPreDrawedPictureGroup);

					SlptPredrawedHourWithMinuteView slptHourPreDrawedPictureView = new SlptPredrawedHourWithMinuteView();
					slptHourPreDrawedPictureView
							.setPreDrawedPicture(hourPreDrawedPictureGroup);
					slptHourPreDrawedPictureView.setStart(0, 0);
					slptHourPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptHourPreDrawedPictureView.alignX = 2;
					slptHourPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptHourPreDrawedPictureView);
				}
			}

			// Minute ".color_map" frames are read with parseFile; one null frame stops the loop
			// and drops the minute hand.
			if (minuteFormatStr != null
					&& minuteFormatStr.endsWith(".color_map")) {
				boolean success = true;
				byte[][] minuteColorMapArray = new byte[16][];

				for (int i = 0; i < minuteColorMapArray.length; i++) {
					String path = String.format(minuteFormatStr, i);
					minuteColorMapArray[i] = config.parseFile(6, path);
					Log.d("ExternalWatchFaceSlpt",
							"read file " + path + " to colormap success! ");
					if (minuteColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup minutePreDrawedPictureGroup = new PreDrawedPictureGroup(
							minuteColorMapArray);
					super.addDrawedPictureGroup26WC(minutePreDrawedPictureGroup);

					SlptPredrawedMinuteView slptMinutePreDrawedPictureView = new SlptPredrawedMinuteView();
					slptMinutePreDrawedPictureView
							.setPreDrawedPicture(minutePreDrawedPictureGroup);
					slptMinutePreDrawedPictureView.setStart(0, 0);
					slptMinutePreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptMinutePreDrawedPictureView.alignX = 2;
					slptMinutePreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptMinutePreDrawedPictureView);
				}
			} else if (minuteFormatStr != null
					&& minuteFormatStr.endsWith("minute.png")) {
				// A "minute.png" path gives one analog minute view sized to the window.
				byte[] minuteImageData = config
						.parseFile(6, minuteFormatStr);
				if (minuteImageData != null) {
					SlptAnalogMinuteView slptMinutePicView = new SlptAnalogMinuteView();
					byte[] bitmapBuffer = minuteImageData;
					slptMinutePicView.setImagePicture(bitmapBuffer);
					slptMinutePicView.alignX = 2;
					slptMinutePicView.alignY = 2;
					slptMinutePicView.rect.height = getWindowHeight();
					slptMinutePicView.rect.width = getWindowWidth();
					slptMinutePicView.descHeight = 2;
					slptMinutePicView.descWidth = 2;
					slptAbsoluteLayout.add(slptMinutePicView);
				}
			}

			// A minute "%d.png" path cannot match the two suffixes above, so this if never adds a
			// second minute view.
			if (minuteFormatStr != null && minuteFormatStr.endsWith("%d.png")) {
				boolean success = true;
				byte[][] minuteColorMapArray = new byte[16][];

				for (int i = 0; i < minuteColorMapArray.length; i++) {
					String path = String.format(minuteFormatStr, i);
					minuteColorMapArray[i] = config.parseFileToColorMap(6, path);
					Log.d("ExternalWatchFaceSlpt",
							"read file " + path + " to colormap success! ");

					if (minuteColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup minutePreDrawedPictureGroup = new PreDrawedPictureGroup(
							minuteColorMapArray);
					super.addDrawedPictureGroup26WC(minutePreDrawedPictureGroup);

					SlptPredrawedMinuteView slptMinutePreDrawedPictureView = new SlptPredrawedMinuteView();
					slptMinutePreDrawedPictureView
							.setPreDrawedPicture(minutePreDrawedPictureGroup);
					slptMinutePreDrawedPictureView.setStart(0, 0);
					slptMinutePreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptMinutePreDrawedPictureView.alignX = 2;
					slptMinutePreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptMinutePreDrawedPictureView);
				}
			}

			// Seconds views under type 6 need the refresh flag, matching the 8C builder.
			if (needRefreshSecond && secondFormatStr != null && secondFormatStr.endsWith(".color_map")) {
				boolean success = true;
				byte[][] secondColorMapArray = new byte[16][];

				for (int i = 0; i < secondColorMapArray.length; i++) {
					String path = String.format(secondFormatStr, i);
					secondColorMapArray[i] = config.parseFile(6, path);
					if (secondColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup secondPreDrawedPictureGroup = new PreDrawedPictureGroup(
							secondColorMapArray);
					super.addDrawedPictureGroup26WC(secondPreDrawedPictureGroup);

					SlptPredrawedSecondView slptSecondPreDrawedPictureView = new SlptPredrawedSecondView();
					slptSecondPreDrawedPictureView
							.setPreDrawedPicture(secondPreDrawedPictureGroup);
					slptSecondPreDrawedPictureView.setStart(0, 0);
					slptSecondPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptSecondPreDrawedPictureView.alignX = 2;
					slptSecondPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptSecondPreDrawedPictureView);
				}
			}else if (needRefreshSecond && secondFormatStr != null
					&& secondFormatStr.endsWith("seconds.png")) {
				// A "seconds.png" path yields one analog seconds view when parseFile returns data,
				// and nothing when it returns null.
				byte[] secondImageData = config.parseFile(6, secondFormatStr);
				if (secondImageData != null) {
					SlptAnalogSecondView slptSecondPicView = new SlptAnalogSecondView();
					byte[] bitmapBuffer = secondImageData;
					slptSecondPicView.setImagePicture(bitmapBuffer);
					slptSecondPicView.alignX = 2;
					slptSecondPicView.alignY = 2;
					slptSecondPicView.rect.height = getWindowHeight();
					slptSecondPicView.rect.width = getWindowWidth();
					slptSecondPicView.descHeight = 2;
					slptSecondPicView.descWidth = 2;
					slptAbsoluteLayout.add(slptSecondPicView);
				}
			}
			// A seconds "%d.png" path matches neither earlier seconds suffix, so at most one
			// seconds view is added.
			if (needRefreshSecond && secondFormatStr != null &&
					secondFormatStr.endsWith("%d.png")) {
				boolean success = true;
				byte[][] secondColorMapArray = new byte[16][];

				for (int i = 0; i < secondColorMapArray.length; i++) {
					String path = String.format(secondFormatStr, i);
					secondColorMapArray[i] = config.parseFileToColorMap(6,
							path);
					if (secondColorMapArray[i] == null) {
						success = false;
						break;
					}
				}

				if (success) {
					PreDrawedPictureGroup secondPreDrawedPictureGroup = new PreDrawedPictureGroup(
							secondColorMapArray);
					super.addDrawedPictureGroup26WC(secondPreDrawedPictureGroup);

					SlptPredrawedSecondView slptSecondPreDrawedPictureView = new SlptPredrawedSecondView();
					slptSecondPreDrawedPictureView
							.setPreDrawedPicture(secondPreDrawedPictureGroup);
					slptSecondPreDrawedPictureView.setStart(0, 0);
					slptSecondPreDrawedPictureView.setRect(getWindowWidth(),
							getWindowHeight());
					slptSecondPreDrawedPictureView.alignX = 2;
					slptSecondPreDrawedPictureView.alignY = 2;
					slptAbsoluteLayout.add(slptSecondPreDrawedPictureView);
				}
			}

			break;
		default:
			break;
		}

		// The same low-battery layout instance that the 8C builder adds is also added here when it
		// has a child.
		if(lowBatteryLayout.size() != 0){
			slptAbsoluteLayout.add(lowBatteryLayout); 
			
		}
		// Once the configuration check passes, a layout is always returned, even if every optional
		// part failed to load.
		return slptAbsoluteLayout;
	}
}
