/*
 * Builds the low-power clock layouts for a sport watch face from digit pictures, picture views and
 * linear layouts for time, date, weekday, steps, heart rate and calories. initWatchFaceConfig
 * loads every digit picture set from assets into the byte arrays and creates one low-battery view.
 * Both layout builders read those fields, so it has to run before either builder.
 * createClockLayout8C and createClockLayout26WC assemble the same view tree with the same
 * positions and fonts, and differ only in the background asset they load. The one lowBatteryView
 * instance is added to whichever layout is built.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportThreeSlpt extends AbstractSlptClock {

	// -------------------needResource------------------------
	// pic_arrays

	private byte[][] small_num = new byte[10][];
	/**
	 * Digit picture tables filled by init_num_mem. Index i holds the bytes of the asset for digit
	 * i (0 to 9), or for week_num the weekday image with index 0 to 6. Every entry stays null
	 * until init_num_mem runs.
	 */
	private byte[][] time_num = new byte[10][];
	private byte[][] cal_num = new byte[10][];
	private byte[][] date_num = new byte[10][];
	private byte[][] week_num = new byte[7][];

	/**
	 * Text digits given to the date row as its string pictures, in the same 0 to 9 order as
	 * date_num.
	 */
	private String[] digitalNums = new String[] { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9" };
	
	/**
	 * Created once in initWatchFaceConfig and added to both layouts, so it is null if a builder
	 * runs before that call.
	 */
	private SlptViewComponent lowBatteryView = null;
	
	private Context mContext;

	/**
	 * Fills the five picture arrays from assets, building each file name by putting the index into
	 * a path pattern. For example, i = 3 gives guard/jisudidai/time_3.png. Only the weekday images
	 * depend on language, through the pattern chosen from Util.needEnAssets().
	 */
	private void init_num_mem() {

		String name;

		for (int i = 0; i < 10; i++) {

			name = String.format("guard/jisudidai/time_%d.png", i);

			time_num[i] = SimpleFile.readFileFromAssets(this, name);

		}
		
		String en_week_name= null;
		
		if(Util.needEnAssets()){
			en_week_name= new String("guard/jisudidai/en/week_%d.png");
		}else{
			en_week_name = new String("guard/jisudidai/week_%d.png");
		}

		// Seven weekday images, index 0 to 6, read with whichever pattern was chosen above.
		for (int i = 0; i < 7; i++) {
			name = String.format(en_week_name.toString(), i);

			week_num[i] = SimpleFile.readFileFromAssets(this, name);

		}

		for (int i = 0; i < 10; i++) {

			name = String.format("guard/jisudidai/small_%d.png", i);

			small_num[i] = SimpleFile.readFileFromAssets(this, name);

		}


		for (int i = 0; i < 10; i++) {

			name = String.format("guard/jisudidai/date_%d.png", i);

			date_num[i] = SimpleFile.readFileFromAssets(this, name);

		}

		for (int i = 0; i < 10; i++) {

			name = String.format("guard/jisudidai/cal_%d.png", i);

			cal_num[i] = SimpleFile.readFileFromAssets(this, name);

		}
		

	}

	@Override
	protected void initWatchFaceConfig() {
		// The application context is needed here for the low-battery view and for its size
		// resource.
		mContext = getApplicationContext();
		// The layout builders pass these arrays straight to their views, so they must be filled
		// before either builder runs.
		init_num_mem();
		// A red low-battery view placed at (0, 50). It is 320 wide, and its height comes from the
		// slpt_low_battery_view_size integer resource.
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
		lowBatteryView.setStart(0, 50);
		lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.slpt_low_battery_view_size));
	}

	/**
	 * Puts five linear-layout groups (time, steps, date, calories, heart rate), the weekday view,
	 * the step arc, the background picture and the low-battery view into one absolute layout on
	 * black. Every position is an absolute pixel offset; for example, the time row starts at (63,
	 * 112).
	 */
	@Override
	protected SlptLayout createClockLayout8C() {

		SlptAbsoluteLayout mAbsoluteLayout = new SlptAbsoluteLayout();

		// Time row, in order: hour tens, hour units, separator image, minute tens, minute units.
		// All of them take their pictures from time_num.
		SlptLinearLayout mTimeLinearLayout = new SlptLinearLayout();
		
		SlptHourHView mHourHView = new SlptHourHView();
		SlptHourLView mHourLView = new SlptHourLView();

		SlptPictureView mHourMinuteSeparatorView = new SlptPictureView();

		SlptMinuteHView mMinuteHView = new SlptMinuteHView();
		SlptMinuteLView mMinuteLView = new SlptMinuteLView();

		SlptPictureView mStepImageView = new SlptPictureView();

		SlptPictureView mHeartImageView = new SlptPictureView();

		
		SlptPictureView mBackgroundView = new SlptPictureView();

		SlptTodayStepArcAnglePicView mStepCountArcProgressView = new SlptTodayStepArcAnglePicView();
		
		

		SlptLinearLayout mStepLinearLayout = new SlptLinearLayout();

		SlptTodayStepNumView mTodayStepNumView = new SlptTodayStepNumView();

		SlptPictureView mUnitStepView = new SlptPictureView();
		
		SlptLinearLayout mDateLinearLayout = new SlptLinearLayout();
		
		SlptMonthHView mMonthHView = new SlptMonthHView();
		
		SlptMonthLView mMonthLView = new SlptMonthLView();
		
		SlptPictureView mMonthDateSeparatorView = new SlptPictureView();
		
		SlptDayHView mDayHView = new SlptDayHView();
		
		SlptDayLView mDayLView = new SlptDayLView();
		
		SlptWeekView mWeekView = new SlptWeekView();
		
		
		
		SlptLinearLayout mCalLinearLayout = new SlptLinearLayout();
		
		SlptTodayCaloriesView mTodayCaloriesView = new SlptTodayCaloriesView();
		
		
		SlptPictureView mUnitCalView = new SlptPictureView();
		
		SlptLinearLayout mHeartLinearLayout = new SlptLinearLayout();
		
		SlptLastHeartRateView mHeartRateNumView = new SlptLastHeartRateView();
		
		SlptPictureView mUnitHeartView = new SlptPictureView();
		
		SlptPictureView mHeartRateDash = new SlptPictureView();
		

		mTimeLinearLayout.add(mHourHView);
		mTimeLinearLayout.add(mHourLView);

		mTimeLinearLayout.add(mHourMinuteSeparatorView);

		mTimeLinearLayout.add(mMinuteHView);
		mTimeLinearLayout.add(mMinuteLView);

		
		// Date row, in order: month tens, month units, a "-" separator, day tens, day units.
		mDateLinearLayout.add(mMonthHView);
		mDateLinearLayout.add(mMonthLView);
		mDateLinearLayout.add(mMonthDateSeparatorView);
		mDateLinearLayout.add(mDayHView);
		mDateLinearLayout.add(mDayLView);
		

		mCalLinearLayout.add(mTodayCaloriesView);
		mCalLinearLayout.add(mUnitCalView);
		
		mHeartLinearLayout.add(mHeartImageView);
		mHeartLinearLayout.add(mHeartRateNumView);
		mHeartLinearLayout.add(mHeartRateDash);
		// The heart-rate and step unit pictures join their rows only when English assets are not
		// needed. Their images and text attributes are still set below either way, so with English
		// assets each row holds only its icon and number, plus the dash in the heart row.
		if(!Util.needEnAssets()){
			mHeartLinearLayout.add(mUnitHeartView);	
		}

		mStepLinearLayout.add(mStepImageView);
		mStepLinearLayout.add(mTodayStepNumView);
		if(!Util.needEnAssets()){
			mStepLinearLayout.add(mUnitStepView);
		}

		
		// The step arc is added first, before the background picture, and the other groups follow.
		// lowBatteryView, the same instance in both layouts, is added last.
		mAbsoluteLayout.add(mStepCountArcProgressView);
		
		mAbsoluteLayout.add(mBackgroundView);
		mAbsoluteLayout.add(mTimeLinearLayout);
		mAbsoluteLayout.add(mStepLinearLayout);
		mAbsoluteLayout.add(mDateLinearLayout);
		mAbsoluteLayout.add(mCalLinearLayout);
		mAbsoluteLayout.add(mHeartLinearLayout);
		mAbsoluteLayout.add(mWeekView);
		mAbsoluteLayout.add(lowBatteryView);

		mAbsoluteLayout.background.color = Color.BLACK;

		mBackgroundView
				.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_8c.png"));

		// Both builders use this _8c status image for the arc; only the background image differs
		// between them.
		mStepCountArcProgressView
				.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_status_8c.png"));
		
		mStepImageView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_step_8c.png"));
		
		mHeartImageView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_heart_8c.png"));

		mHourMinuteSeparatorView
				.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/time_x.png"));
		mUnitStepView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_step.png"));
		
		mUnitHeartView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_rate.png"));
		mUnitCalView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/kcal.png"));
		// The month-day separator is a text picture, not an image. It is drawn with the date row
		// text attributes set further down.
		mMonthDateSeparatorView.setStringPicture("-");
		
		// A "--" placeholder in the heart row. It is created hidden (show = false) with id 21, and
		// nothing in this file changes either value.
		mHeartRateDash.setStringPicture("--");
		mHeartRateDash.setTextAttr(24f, Color.WHITE,  Typeface.DEFAULT);
		mHeartRateDash.id = 21;
		mHeartRateDash.show = false;
		
		Typeface teko = TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf");

		// 取huamufontspeed.ttf字体
		Typeface typeface = TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf");
		
		// Three pixels of left padding sit between the separator image and the minute tens digit.
		mMinuteHView.setPadding(3, 0, 0, 0);

		// Each time view gets both a text style (size 126, white, the font loaded above) and the
		// time_num pictures. The other numeric views are set up with the same pairing.
		mTimeLinearLayout.setTextAttrForAll(126f, Color.WHITE, typeface);
		mTimeLinearLayout.setImagePictureArrayForAll(time_num);
		mTimeLinearLayout.setStart(63, 112);

		mTodayStepNumView.setTextAttr(24f, Color.WHITE, teko);
		mTodayStepNumView.setImagePictureArray(small_num);
		mTodayStepNumView.setPadding(2, 0, 3, 0);
		
		mUnitStepView.setTextAttr(15f, Color.WHITE, Typeface.DEFAULT);
		mUnitStepView.setPadding(2, 0, 1, 0);
		
		// The step box spans x 65 to 160 (65 + 95), which is exactly where the heart row at x 160
		// begins. Widening or moving either box makes the two rows overlap.
		mStepLinearLayout.setStart(65, 81);
		mStepLinearLayout.setRect(95, 24);

		mStepLinearLayout.alignX = 2;
		mUnitStepView.alignParentY = 0;
		
		
		mHeartRateNumView.setTextAttr(24f, Color.WHITE, teko);
		mHeartRateNumView.setImagePictureArray(small_num);
		mHeartRateNumView.setPadding(0, 0, 2, 0);
		
		mUnitHeartView.setTextAttr(15f, Color.WHITE, Typeface.DEFAULT);
		mUnitHeartView.setPadding(2, 0, 3, 0);
		
		mHeartImageView.setPadding(0, 0, 2, 0);
		mHeartRateNumView.setPadding(2, 0, 4, 0);
		
		mHeartLinearLayout.setStart(160, 79);
		mHeartLinearLayout.setRect(95, 24);

		mHeartLinearLayout.alignX = 2;
		mHeartLinearLayout.alignY = 0;
		
		// Calories use only the cal_num pictures. Their text style comes from the
		// setTextAttrForAll call just below, which also covers the kcal unit view.
		mTodayCaloriesView.setImagePictureArray(cal_num);

		mUnitCalView.setPadding(2, 0, 10, 0);
		mCalLinearLayout.setTextAttrForAll(32f, Color.WHITE, teko);
		mCalLinearLayout.setStart(85, 257);
		// The calorie box is 150 x 48 from (85, 257), so it covers x 85 to 235 and y 257 to 305.
		mCalLinearLayout.setRect(150, 48);
		mCalLinearLayout.alignX = 2;
		
		
		mDateLinearLayout.setTextAttrForAll(24f, Color.WHITE, teko);
		mDateLinearLayout.setImagePictureArrayForAll(date_num);
		// Besides date_num, the date views receive digitalNums as string pictures, so each digit
		// has both an image form and a text form.
		mDateLinearLayout.setStringPictureArrayForAll(digitalNums);
		mDateLinearLayout.setStart(72, 208);

		mDateLinearLayout.alignX = 2;
		mDateLinearLayout.alignY = 1;
		
		mWeekView.setTextAttr(18f, Color.WHITE, teko);
		mWeekView.setImagePictureArray(week_num);
		// The weekday sits at (198, 212), to the right of the date row that starts at (72, 208).
		mWeekView.setStart(198, 212);
		
		


		// A start of 210 plus a full span of 300 reaches 510, which is 150 modulo 360. A full
		// sweep therefore leaves a 60-degree gap. len_angle starts at 0.
		mStepCountArcProgressView.start_angle = 210;
		mStepCountArcProgressView.len_angle = 0;
		mStepCountArcProgressView.full_angle = 300;

		return mAbsoluteLayout;
	}
	

	/**
	 * Builds the same tree, positions, fonts and shared lowBatteryView as createClockLayout8C, but
	 * loads watchface_bg_26wc.png as the background instead of watchface_bg_8c.png. A change to
	 * one builder has to be copied to the other to keep the two layouts matching.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {

		SlptAbsoluteLayout mAbsoluteLayout = new SlptAbsoluteLayout();

		SlptLinearLayout mTimeLinearLayout = new SlptLinearLayout();
		
		SlptHourHView mHourHView = new SlptHourHView();
		SlptHourLView mHourLView = new SlptHourLView();

		SlptPictureView mHourMinuteSeparatorView = new SlptPictureView();

		SlptMinuteHView mMinuteHView = new SlptMinuteHView();
		SlptMinuteLView mMinuteLView = new SlptMinuteLView();

		SlptPictureView mStepImageView = new SlptPictureView();

		SlptPictureView mHeartImageView = new SlptPictureView();

		
		SlptPictureView mBackgroundView = new SlptPictureView();

		SlptTodayStepArcAnglePicView mStepCountArcProgressView = new SlptTodayStepArcAnglePicView();
		
		

		SlptLinearLayout mStepLinearLayout = new SlptLinearLayout();

		SlptTodayStepNumView mTodayStepNumView = new SlptTodayStepNumView();

		SlptPictureView mUnitStepView = new SlptPictureView();
		
		SlptLinearLayout mDateLinearLayout = new SlptLinearLayout();
		
		SlptMonthHView mMonthHView = new SlptMonthHView();
		
		SlptMonthLView mMonthLView = new SlptMonthLView();
		
		SlptPictureView mMonthDateSeparatorView = new SlptPictureView();
		
		SlptDayHView mDayHView = new SlptDayHView();
		
		SlptDayLView mDayLView = new SlptDayLView();
		
		SlptWeekView mWeekView = new SlptWeekView();
		
		
		
		SlptLinearLayout mCalLinearLayout = new SlptLinearLayout();
		
		SlptTodayCaloriesView mTodayCaloriesView = new SlptTodayCaloriesView();
		
		
		SlptPictureView mUnitCalView = new SlptPictureView();
		
		SlptLinearLayout mHeartLinearLayout = new SlptLinearLayout();
		
		SlptLastHeartRateView mHeartRateNumView = new SlptLastHeartRateView();
		
		SlptPictureView mUnitHeartView = new SlptPictureView();
		
		SlptPictureView mHeartRateDash = new SlptPictureView();
		

		mTimeLinearLayout.add(mHourHView);
		mTimeLinearLayout.add(mHourLView);

		mTimeLinearLayout.add(mHourMinuteSeparatorView);

		mTimeLinearLayout.add(mMinuteHView);
		mTimeLinearLayout.add(mMinuteLView);

		
		mDateLinearLayout.add(mMonthHView);
		mDateLinearLayout.add(mMonthLView);
		mDateLinearLayout.add(mMonthDateSeparatorView);
		mDateLinearLayout.add(mDayHView);
		mDateLinearLayout.add(mDayLView);
		

		mCalLinearLayout.add(mTodayCaloriesView);
		mCalLinearLayout.add(mUnitCalView);
		
		mHeartLinearLayout.add(mHeartImageView);
		mHeartLinearLayout.add(mHeartRateNumView);
		mHeartLinearLayout.add(mHeartRateDash);
		if(!Util.needEnAssets()){
			mHeartLinearLayout.add(mUnitHeartView);	
		}

		mStepLinearLayout.add(mStepImageView);
		mStepLinearLayout.add(mTodayStepNumView);
		if(!Util.needEnAssets()){
			mStepLinearLayout.add(mUnitStepView);
		}

		
		mAbsoluteLayout.add(mStepCountArcProgressView);
		
		mAbsoluteLayout.add(mBackgroundView);
		mAbsoluteLayout.add(mTimeLinearLayout);
		mAbsoluteLayout.add(mStepLinearLayout);
		mAbsoluteLayout.add(mDateLinearLayout);
		mAbsoluteLayout.add(mCalLinearLayout);
		mAbsoluteLayout.add(mHeartLinearLayout);
		mAbsoluteLayout.add(mWeekView);
		mAbsoluteLayout.add(lowBatteryView);

		mAbsoluteLayout.background.color = Color.BLACK;

		// This is the only asset that differs from createClockLayout8C; the arc below still loads
		// the _8c status image.
		mBackgroundView
				.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_26wc.png"));

		mStepCountArcProgressView
				.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_bg_status_8c.png"));
		
		mStepImageView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_step_8c.png"));
		
		mHeartImageView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/watchface_icon_heart_8c.png"));

		mHourMinuteSeparatorView
				.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/time_x.png"));
		mUnitStepView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_step.png"));
		
		mUnitHeartView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/small_rate.png"));
		mUnitCalView
		        .setImagePicture(SimpleFile.readFileFromAssets(this, "guard/jisudidai/kcal.png"));
		mMonthDateSeparatorView.setStringPicture("-");
		
		mHeartRateDash.setStringPicture("--");
		mHeartRateDash.setTextAttr(24f, Color.WHITE,  Typeface.DEFAULT);
		mHeartRateDash.id = 21;
		mHeartRateDash.show = false;
		
		Typeface teko = TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf");

		// 取huamufontspeed.ttf字体
		Typeface typeface = TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf");
		
		mMinuteHView.setPadding(3, 0, 0, 0);

		mTimeLinearLayout.setTextAttrForAll(126f, Color.WHITE, typeface);
		mTimeLinearLayout.setImagePictureArrayForAll(time_num);
		mTimeLinearLayout.setStart(63, 112);

		mTodayStepNumView.setTextAttr(24f, Color.WHITE, teko);
		mTodayStepNumView.setImagePictureArray(small_num);
		mTodayStepNumView.setPadding(2, 0, 3, 0);
		
		mUnitStepView.setTextAttr(15f, Color.WHITE, Typeface.DEFAULT);
		mUnitStepView.setPadding(2, 0, 1, 0);
		
		mStepLinearLayout.setStart(65, 81);
		mStepLinearLayout.setRect(95, 24);

		mStepLinearLayout.alignX = 2;
		mUnitStepView.alignParentY = 0;
		
		
		mHeartRateNumView.setTextAttr(24f, Color.WHITE, teko);
		mHeartRateNumView.setImagePictureArray(small_num);
		mHeartRateNumView.setPadding(0, 0, 2, 0);
		
		mUnitHeartView.setTextAttr(15f, Color.WHITE, Typeface.DEFAULT);
		mUnitHeartView.setPadding(2, 0, 3, 0);
		
		mHeartImageView.setPadding(0, 0, 2, 0);
		mHeartRateNumView.setPadding(2, 0, 4, 0);
		
		mHeartLinearLayout.setStart(160, 79);
		mHeartLinearLayout.setRect(95, 24);

		mHeartLinearLayout.alignX = 2;
		mHeartLinearLayout.alignY = 0;
		
		mTodayCaloriesView.setImagePictureArray(cal_num);

		mUnitCalView.setPadding(2, 0, 10, 0);
		mCalLinearLayout.setTextAttrForAll(32f, Color.WHITE, teko);
		mCalLinearLayout.setStart(85, 257);
		mCalLinearLayout.setRect(150, 48);
		mCalLinearLayout.alignX = 2;
		
		
		mDateLinearLayout.setTextAttrForAll(24f, Color.WHITE, teko);
		mDateLinearLayout.setImagePictureArrayForAll(date_num);
		mDateLinearLayout.setStringPictureArrayForAll(digitalNums);
		mDateLinearLayout.setStart(72, 208);

		mDateLinearLayout.alignX = 2;
		mDateLinearLayout.alignY = 1;
		
		mWeekView.setTextAttr(18f, Color.WHITE, teko);
		mWeekView.setImagePictureArray(week_num);
		mWeekView.setStart(198, 212);
		
		


		// These are the same arc angles as in the 8C layout.
		mStepCountArcProgressView.start_angle = 210;
		mStepCountArcProgressView.len_angle = 0;
		mStepCountArcProgressView.full_angle = 300;

		return mAbsoluteLayout;
	}
}
