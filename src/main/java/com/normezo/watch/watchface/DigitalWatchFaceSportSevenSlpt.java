/*
 * Builds the image-based clock layout for this sport watch face, drawn entirely from PNG assets:
 * digits, weekday, step count and target, a step progress strip, distance and a low-battery
 * marker. initWatchFaceConfig reads every digit and progress image once into the byte arrays and
 * creates the shared low-battery view, and both layout builders then reuse those arrays.
 * createClockLayout26WC and createClockLayout8C build the same tree with the same positions and
 * differ only in the background image they load. Both builders read the arrays and lowBatteryView,
 * so they depend on initWatchFaceConfig having run first.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepPicGroupView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportSevenSlpt extends AbstractSlptClock {

	/**
	 * Digit images for month and day, indexed by digit value; index 4 holds date_4.png.
	 */
	private byte[][] date_num = new byte[10][];
	/**
	 * Seven weekday images, loaded as week_0 to week_6 from either the en folder or the default
	 * folder.
	 */
	private byte[][] week_num = new byte[7][];
	private byte[][] step_num = new byte[10][];
	private byte[][] time_num = new byte[10][];
	/**
	 * Digit images shared by the whole-part and fractional-part distance views.
	 */
	private byte[][] km_num = new byte[10][];
	/**
	 * Eighteen progress frames; this length matches the 18 passed to each
	 * SlptTodayStepPicGroupView that receives this array.
	 */
	private byte[][] step_process_num = new byte[18][];

	/**
	 * Null until initWatchFaceConfig creates it; each layout builder then adds this same instance
	 * to its main layout.
	 */
	private SlptViewComponent lowBatteryView = null;

	private Context mContext;

	private String[] digitalNums = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	/**
	 * Fills every image array from assets by formatting the digit or frame index into a path; for
	 * example, i = 7 in the time loop reads guard/50road/time_7.png. Each array slot holds
	 * whatever SimpleFile.readFileFromAssets returns for that path.
	 */
	private void init_num_mem() {
		for (int i = 0; i < 10; i++) {
			String key = String.format( "guard/50road/date_%d.png" , i);
			date_num[i] = SimpleFile.readFileFromAssets(this, key);
		}
		for (int i = 0; i < 18; ++i) {
			String key = String.format( "guard/50road/step_process_%d.png" , i);
			step_process_num[i] = SimpleFile.readFileFromAssets(this, key);
		}

		String strWeekSeq;

		// Weekday images come from the en subfolder when Util.needEnAssets is true and from the
		// default folder otherwise; only the folder changes, and the week_%d.png pattern stays the
		// same.
		if (Util.needEnAssets()) {
			strWeekSeq = new String("guard/50road/en/week_%d.png");
		} else {
			strWeekSeq = new String("guard/50road/week_%d.png");
		}
		for (int i = 0; i < 7; i++) {
			String key = String.format(strWeekSeq.toString(), i);
			week_num[i] = SimpleFile.readFileFromAssets(this, key);
		}
		
		for (int i = 0; i < 10; i++) {
			String key = String.format( "guard/50road/step_%d.png" , i);
			step_num[i] = SimpleFile.readFileFromAssets(this, key);
		}
		for (int i = 0; i < 10; i++) {
			String key = String.format( "guard/50road/time_%d.png" , i);
			time_num[i] = SimpleFile.readFileFromAssets(this, key);
		}
		for (int i = 0; i < 10; i++) {
			String key = String.format( "guard/50road/km_%d.png" , i);
			km_num[i] = SimpleFile.readFileFromAssets(this, key);
		}
	}

	@Override
	protected void initWatchFaceConfig() {
		// mContext is the application context, and it also supplies the low-battery height
		// resource below.
		mContext = getApplicationContext();
		init_num_mem();
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, Color.TRANSPARENT);
		// The low-battery marker starts at y = 15 and spans the 320-pixel width; its height comes
		// from a resource integer rather than a constant.
		lowBatteryView.setStart(0, 15);
		lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.config_slpt_clock_low_battery_view_height));
	}

	/**
	 * Builds the view tree for the 26WC layout; every position here matches createClockLayout8C,
	 * and only the background asset watchface_bg_26wc.png differs.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {
		SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();

		// hmLayout, msLayout and dateLayout are never added to mainLayout; they group the same
		// digit views that timeLayout holds, so one setImagePictureArrayForAll call can give each
		// group its digit images.
		SlptLinearLayout timeLayout = new SlptLinearLayout();
		SlptLinearLayout hmLayout = new SlptLinearLayout();
		SlptLinearLayout msLayout = new SlptLinearLayout();
		SlptHourHView mHourHView = new SlptHourHView();
		SlptHourLView mHourLView = new SlptHourLView();
		SlptMinuteHView mMinuteHView = new SlptMinuteHView();
		SlptMinuteLView mMinuteLView = new SlptMinuteLView();
		SlptPictureView timeSeqView = new SlptPictureView();

		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptPictureView dateSeqView = new SlptPictureView();
		SlptMonthHView mMonthHView = new SlptMonthHView();
		SlptMonthLView mMonthLView = new SlptMonthLView();
		SlptDayHView mDayHView = new SlptDayHView();
		SlptDayLView mDayLView = new SlptDayLView();
		
		SlptPictureView mBkgView = new SlptPictureView();
		
		SlptLinearLayout kmLayout = new SlptLinearLayout();
		SlptPictureView kmIconView = new SlptPictureView();
		SlptTotalDistanceFView kmNumFView = new SlptTotalDistanceFView();
		SlptPictureView kmPointView = new SlptPictureView();
		SlptTotalDistanceLView kmNumLView = new SlptTotalDistanceLView();
		SlptPictureView kmTextView = new SlptPictureView();
		
		SlptWeekView weekView = new SlptWeekView();
		
		SlptLinearLayout stepLayout = new SlptLinearLayout();
		SlptTodayStepNumView stepNumView = new SlptTodayStepNumView();
		SlptPictureView stepSeqView = new SlptPictureView();
		SlptTodayStepTargetView stepTargetView = new SlptTodayStepTargetView();
		SlptPictureView stepIconView = new SlptPictureView();
		// Built with 18 frames, matching the length of step_process_num, which is set on it below.
		SlptTodayStepPicGroupView stepPicgroupView = new SlptTodayStepPicGroupView(18);
		
		hmLayout.add(mHourHView);
		hmLayout.add(mHourLView);

		msLayout.add(mMinuteHView);
		msLayout.add(mMinuteLView);

		dateLayout.add(mMonthHView);
		dateLayout.add(mMonthLView);
		dateLayout.add(dateSeqView);
		dateLayout.add(mDayHView);
		dateLayout.add(mDayLView);
		
		// The visible row holds, in this order, hour digits, the time separator, minute digits,
		// month digits, the date separator and day digits.
		timeLayout.add(mHourHView);
		timeLayout.add(mHourLView);
		timeLayout.add(timeSeqView);
		timeLayout.add(mMinuteHView);
		timeLayout.add(mMinuteLView);
		timeLayout.add(mMonthHView);
		timeLayout.add(mMonthLView);
		timeLayout.add(dateSeqView);
		timeLayout.add(mDayHView);
		timeLayout.add(mDayLView);
		
		kmLayout.add(kmIconView);
		kmLayout.add(kmNumFView);
		kmLayout.add(kmPointView);
		kmLayout.add(kmNumLView);
		kmLayout.add(kmTextView);

		// Step row: icon, today's step count, separator image, then step target.
		stepLayout.add(stepIconView);
		stepLayout.add(stepNumView);
		stepLayout.add(stepSeqView);
		stepLayout.add(stepTargetView);

		// mainLayout positions its children absolutely; the background is added first and the
		// shared lowBatteryView last.
		mainLayout.add(mBkgView);
		mainLayout.add(kmLayout);
		mainLayout.add(timeLayout);
		mainLayout.add(weekView);
		mainLayout.add(stepLayout);
		mainLayout.add(stepPicgroupView);
		
		mainLayout.add(lowBatteryView);
		mainLayout.background.color = Color.BLACK;

		mBkgView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/watchface_bg_26wc.png"));
		kmIconView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/watchface_icon_km.png"));
		stepIconView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/watchface_icon_step.png"));
		stepSeqView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/step_seq.png"));
		dateSeqView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/date_seq.png"));
		timeSeqView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/time_seq.png"));
		
		// The distance unit label comes from the en folder when Util.getMeasurement returns 1, and
		// from the default folder for any other value.
		byte[] kmTextBitmap;
		if (Util.getMeasurement(this) == 1) {
			kmTextBitmap = SimpleFile.readFileFromAssets(this,"guard/50road/en/km_text.png");
		} else {
			kmTextBitmap = SimpleFile.readFileFromAssets(this,"guard/50road/km_text.png");
		}
		kmTextView.setImagePicture(kmTextBitmap);
		
		// The progress strip starts at y = 205, above the step row's start at y = 228.
		stepPicgroupView.setImagePictureArray(step_process_num);
		stepPicgroupView.setStart(0, 205);
		kmPointView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/distance_point.png"));
		kmPointView.id = 11;

		// Hours and minutes draw from time_num while month and day draw from date_num, so the two
		// halves of the row can use different digit images.
		hmLayout.setImagePictureArrayForAll(time_num);
		msLayout.setImagePictureArrayForAll(time_num);
		dateLayout.setImagePictureArrayForAll(date_num);

		// Both halves of the distance share km_num, and kmPointView between them supplies the
		// point image.
		kmNumFView.setImagePictureArray(km_num);
		kmNumLView.setImagePictureArray(km_num);
			
		
		kmLayout.setStart(47, 82);
		kmIconView.setPadding(0, 14, 0, 0);
		
		// This later setStart places the distance row at y = 266, across the full 320-pixel width.
		kmLayout.setStart(0, 266);
		kmLayout.setRect(320, 0x7ffffffe);
		kmLayout.alignX = 2;
		



		// The weekday image is placed absolutely at (124, 61), outside any linear layout.
		weekView.setStart(124, 61);
		weekView.setImagePictureArray(week_num);
		
		stepIconView.setPadding(0, 4, 0, 0);
		stepLayout.setStart(0, 228);
		
		// The step row is 24 pixels tall, starts at y = 228 and spans 320 pixels.
		stepLayout.setRect(320, 24);
		stepNumView.setImagePictureArray(step_num);
		stepTargetView.setImagePictureArray(step_num);

		stepLayout.alignX = 2;
		
		// The time and date row starts at y = 117 and is 67 pixels tall over the full width; the
		// low minute digit also gets 4 pixels of top padding.
		timeLayout.setStart(0,117);
		timeLayout.setRect(320, 67);
		mMinuteLView.setPadding(0, 4, 0, 0);
		
		timeLayout.alignX = 2;
		timeLayout.alignY = 1;

		return mainLayout;
	}

	/**
	 * Same tree, positions and assets as createClockLayout26WC except the background,
	 * watchface_bg.png; a layout change made in one builder has to be repeated in the other for
	 * both to match.
	 */
	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();

		SlptLinearLayout timeLayout = new SlptLinearLayout();
		SlptLinearLayout hmLayout = new SlptLinearLayout();
		SlptLinearLayout msLayout = new SlptLinearLayout();
		SlptHourHView mHourHView = new SlptHourHView();
		SlptHourLView mHourLView = new SlptHourLView();
		SlptMinuteHView mMinuteHView = new SlptMinuteHView();
		SlptMinuteLView mMinuteLView = new SlptMinuteLView();
		SlptPictureView timeSeqView = new SlptPictureView();

		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptPictureView dateSeqView = new SlptPictureView();
		SlptMonthHView mMonthHView = new SlptMonthHView();
		SlptMonthLView mMonthLView = new SlptMonthLView();
		SlptDayHView mDayHView = new SlptDayHView();
		SlptDayLView mDayLView = new SlptDayLView();
		
		SlptPictureView mBkgView = new SlptPictureView();
		
		SlptLinearLayout kmLayout = new SlptLinearLayout();
		SlptPictureView kmIconView = new SlptPictureView();
		SlptTotalDistanceFView kmNumFView = new SlptTotalDistanceFView();
		SlptPictureView kmPointView = new SlptPictureView();
		SlptTotalDistanceLView kmNumLView = new SlptTotalDistanceLView();
		SlptPictureView kmTextView = new SlptPictureView();
		
		SlptWeekView weekView = new SlptWeekView();
		
		SlptLinearLayout stepLayout = new SlptLinearLayout();
		SlptTodayStepNumView stepNumView = new SlptTodayStepNumView();
		SlptPictureView stepSeqView = new SlptPictureView();
		SlptTodayStepTargetView stepTargetView = new SlptTodayStepTargetView();
		SlptPictureView stepIconView = new SlptPictureView();
		SlptTodayStepPicGroupView stepPicgroupView = new SlptTodayStepPicGroupView(18);
		
		hmLayout.add(mHourHView);
		hmLayout.add(mHourLView);

		msLayout.add(mMinuteHView);
		msLayout.add(mMinuteLView);

		dateLayout.add(mMonthHView);
		dateLayout.add(mMonthLView);
		dateLayout.add(dateSeqView);
		dateLayout.add(mDayHView);
		dateLayout.add(mDayLView);
		
		timeLayout.add(mHourHView);
		timeLayout.add(mHourLView);
		timeLayout.add(timeSeqView);
		timeLayout.add(mMinuteHView);
		timeLayout.add(mMinuteLView);
		timeLayout.add(mMonthHView);
		timeLayout.add(mMonthLView);
		timeLayout.add(dateSeqView);
		timeLayout.add(mDayHView);
		timeLayout.add(mDayLView);
		
		kmLayout.add(kmIconView);
		kmLayout.add(kmNumFView);
		kmLayout.add(kmPointView);
		kmLayout.add(kmNumLView);
		kmLayout.add(kmTextView);

		stepLayout.add(stepIconView);
		stepLayout.add(stepNumView);
		stepLayout.add(stepSeqView);
		stepLayout.add(stepTargetView);

		mainLayout.add(mBkgView);
		mainLayout.add(kmLayout);
		mainLayout.add(timeLayout);
		mainLayout.add(weekView);
		mainLayout.add(stepLayout);
		mainLayout.add(stepPicgroupView);
		
		mainLayout.add(lowBatteryView);
		mainLayout.background.color = Color.BLACK;

		// This is the only asset that differs from the 26WC builder.
		mBkgView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/watchface_bg.png"));
		kmIconView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/watchface_icon_km.png"));
		stepIconView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/watchface_icon_step.png"));
		stepSeqView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/step_seq.png"));
		dateSeqView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/date_seq.png"));
		timeSeqView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/time_seq.png"));
		
		byte[] kmTextBitmap;
		if (Util.getMeasurement(this) == 1) {
			kmTextBitmap = SimpleFile.readFileFromAssets(this,"guard/50road/en/km_text.png");
		} else {
			kmTextBitmap = SimpleFile.readFileFromAssets(this,"guard/50road/km_text.png");
		}
		kmTextView.setImagePicture(kmTextBitmap);
		
		stepPicgroupView.setImagePictureArray(step_process_num);
		stepPicgroupView.setStart(0, 205);
		kmPointView.setImagePicture(SimpleFile.
				readFileFromAssets(this,"guard/50road/distance_point.png"));
		kmPointView.id = 11;

		hmLayout.setImagePictureArrayForAll(time_num);
		msLayout.setImagePictureArrayForAll(time_num);
		dateLayout.setImagePictureArrayForAll(date_num);

		kmNumFView.setImagePictureArray(km_num);
		kmNumLView.setImagePictureArray(km_num);
			
		
		kmLayout.setStart(47, 82);
		kmIconView.setPadding(0, 14, 0, 0);
		
		kmLayout.setStart(0, 266);
		kmLayout.setRect(320, 0x7ffffffe);
		kmLayout.alignX = 2;
		



		weekView.setStart(124, 61);
		weekView.setImagePictureArray(week_num);
		
		stepIconView.setPadding(0, 4, 0, 0);
		stepLayout.setStart(0, 228);
		
		stepLayout.setRect(320, 24);
		stepNumView.setImagePictureArray(step_num);
		stepTargetView.setImagePictureArray(step_num);

		stepLayout.alignX = 2;
		
		timeLayout.setStart(0,117);
		timeLayout.setRect(320, 67);
		mMinuteLView.setPadding(0, 4, 0, 0);
		
		timeLayout.alignX = 2;
		timeLayout.alignY = 1;

		return mainLayout;
	}
}
