/*
 * Draws a round analog face: everything is clipped to a circle of radius 160 centred at (160,
 * 160), then the background, the added widgets and the hour, minute and second hands are painted
 * in that order, so the hands cover the widgets. onPrepareResources builds the clip, loads the
 * background and hand drawables with fixed bounds centred on (160, 160), and registers three
 * pointer widgets sharing one pointer drawable plus a date widget. Any hand whose asset fails to
 * decode stays null and is skipped when drawing.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.EverestDateWidget;
import com.normezo.watch.watchface.widget.PointerBatteryWidget;
import com.normezo.watch.watchface.widget.PointerTodayDistanceWidget;
import com.normezo.watch.watchface.widget.PointerTodayStepWidget;

public class AnalogWatchFaceSixteen extends AbstractWatchFace
{

	@Override
	public Engine onCreateEngine()
	{
		notifyStatusBarPosition(170 , 79) ;
		return new Engine() ;
	}

	private class Engine extends AnalogEngine
	{
		
		private Path mClip = new Path() ;
		private Drawable mBgDrawable ;
		
		private Drawable mHour ;
		private Drawable mMinute ;
		private Drawable mSeconds ;
		

		@Override
		protected void onDrawAnalog(android.graphics.Canvas canvas ,
				float width , float height , float centerX ,
				float centerY , float secRot , float minRot ,
				float horRot)
		{
			// The clip is applied to the canvas as passed in, with no save or restore around it,
			// so it stays in force for the rest of this draw.
			canvas.clipPath(mClip) ;

			if ( mBgDrawable != null )
			{
				mBgDrawable.draw(canvas) ;
			}
			
			onDrawWidgets(canvas) ;
			
			if ( mHour != null )
			{
				canvas.save() ;
				// The hand bounds are fixed around (160, 160), so this pivot only meets the hand's
				// middle when centerX and centerY are 160.
				canvas.rotate(horRot , centerX , centerY) ;
				mHour.draw(canvas) ;
				canvas.restore() ;
			}
			
			if ( mMinute != null )
			{
				canvas.save() ;
				canvas.rotate(minRot , centerX , centerY) ;
				mMinute.draw(canvas) ;
				canvas.restore() ;
			}
			
			if ( mSeconds != null )
			{
				canvas.save() ;
				canvas.rotate(secRot , centerX , centerY) ;
				mSeconds.draw(canvas) ;
				canvas.restore() ;
			}
		}

		@Override
		protected void onPrepareResources(Resources resources)
		{
			mClip.addCircle(320 / 2 , 320 / 2 ,
					320 / 2 , Path.Direction.CCW) ;
			
			// The background fills the full 320-by-320 square; the circular clip trims its
			// corners.
			mBgDrawable = resources.getDrawable(2130837738 , null) ;
			mBgDrawable.setBounds(0 , 0 , 320 , 320) ;

			
			this.mHour = Util.decodeBitmapDrawableFromAssets(resources, "timehand/05/hour.png") ;
			this.mMinute = Util.decodeBitmapDrawableFromAssets(resources, "timehand/05/minute.png") ;
			this.mSeconds = Util.decodeBitmapDrawableFromAssets(resources, "timehand/05/seconds.png") ;
			
			
			if ( this.mHour != null )
			{
				// Centres the hand: an intrinsic size of 24 by 200 gives l 148 and t 60, so the
				// bounds run from (148, 60) to (172, 260).
				int l = 320 / 2 - this.mHour.getIntrinsicWidth() / 2;
				int t = 320 / 2 - this.mHour.getIntrinsicHeight() / 2;
				this.mHour.setBounds(l, t, l + this.mHour.getIntrinsicWidth(), t + this.mHour.getIntrinsicHeight());
			}
			
			if ( this.mMinute != null )
			{
				int l = 320 / 2 - this.mMinute.getIntrinsicWidth() / 2;
				int t = 320 / 2 - this.mMinute.getIntrinsicHeight() / 2;
				this.mMinute.setBounds(l, t, l + this.mMinute.getIntrinsicWidth(), t + this.mMinute.getIntrinsicHeight());
			}
			
			if ( this.mSeconds != null )
			{
				int l = 320 / 2 - this.mSeconds.getIntrinsicWidth() / 2;
				int t = 320 / 2 - this.mSeconds.getIntrinsicHeight() / 2;
				this.mSeconds.setBounds(l, t, l + this.mSeconds.getIntrinsicWidth(), t + this.mSeconds.getIntrinsicHeight());
			}
			
			// One Drawable instance is handed to all three pointer widgets.
			Drawable pointer = resources.getDrawable(2130837651 , null) ;
			
			{
				PointerTodayDistanceWidget distanceWidget = new PointerTodayDistanceWidget(resources, 106 , 25 , 108 , 108) ;
				distanceWidget.setPointerDrawable(pointer);
				addWidget(distanceWidget) ;
			}
			
			{
				PointerBatteryWidget batteryWidget = new PointerBatteryWidget(resources ,
						11 , 107 , 108 , 108) ;
				batteryWidget.setPointerDrawable(pointer);
				addWidget(batteryWidget) ;
			}
			
			{
				PointerTodayStepWidget stepWidget = new PointerTodayStepWidget(resources, 106 , 186 , 108 , 108) ;
				stepWidget.setPointerDrawable(pointer);
				addWidget(stepWidget) ;
			}
			
			addWidget(new EverestDateWidget(resources , 214 , 156));
		}
		
	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass()
	{
		return AnalogWatchFaceSixteenSlpt.class ;
	}
}
