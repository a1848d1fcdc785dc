/*
 * Draws a round analog face whose background and data widgets can come from a stored
 * WatchFaceConfig looked up by this class's name, with built-in defaults when none is found. Each
 * frame is clipped to a circle of radius 160 at (160, 160), then draws the background, a
 * graduation bitmap at the origin, whatever the base class's onDrawAnalog draws, and finally the
 * hour, minute and second hand bitmaps rotated about the centre. onPrepareResources sets up every
 * field the draw uses, and onDestroy recycles the three hand bitmaps before the base class
 * teardown.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;

import java.util.ArrayList;

public class AnalogWatchFaceThirteen extends AbstractWatchFace
{
	
	@Override
	public AnalogWatchFaceThirteen.Engine onCreateEngine()
	{
		notifyStatusBarPosition(35.0f) ;
		return new Engine() ;
	}
	
	private class Engine extends AbstractWatchFace.AnalogEngine
	{
		
		private Drawable mBgDrawable ;
		private Path mClip = new Path() ;
		
		private android.graphics.Bitmap mGraduation ;
		private android.graphics.Bitmap mHourBitmap ;
		private android.graphics.Bitmap mMinBitmap ;
		private android.graphics.Bitmap mSecBitmap ;
		private android.graphics.Paint mBitmapPaint ;
		
		private boolean drawBgFog = false ;
		private com.normezo.watch.watchface.util.WatchFaceConfig config ;
		
		
		@Override
		public void onDestroy()
		{
			if ( mHourBitmap != null && !mHourBitmap.isRecycled() )
			{
				mHourBitmap.recycle() ;
				mHourBitmap = null ;
			}
			
			if ( mMinBitmap != null && !mMinBitmap.isRecycled() )
			{
				mMinBitmap.recycle() ;
				mMinBitmap = null ;
			}
			
			if ( mSecBitmap != null && !mSecBitmap.isRecycled() )
			{
				mSecBitmap.recycle() ;
				mSecBitmap = null ;
			}
			
			super.onDestroy() ;
			
		}
		
		@Override
		protected void onDrawAnalog(android.graphics.Canvas canvas ,
				float width , float height , float centerX ,
				float centerY , float secRot , float minRot ,
				float horRot)
		{

			canvas.clipPath(mClip) ;
			
			if ( mBgDrawable != null )
			{
				mBgDrawable.draw(canvas) ;
			}
			
			// The graduation bitmap is read without a null check, so it must be decoded before the
			// first frame.
			canvas.drawBitmap(mGraduation , 0 , 0, mBitmapPaint) ;
			
			// Called between the dial and the hands, so anything the base class draws here sits
			// above the graduation and under the hands.
			super.onDrawAnalog(canvas ,
					width , height , centerX , centerY ,
					secRot , minRot , horRot) ;
			
			canvas.save() ;
			canvas.rotate(horRot , centerX , centerY) ;
			canvas.drawBitmap(mHourBitmap , centerX - mHourBitmap.getWidth() / 2 , centerY - mHourBitmap.getHeight() / 2, mBitmapPaint) ;
			canvas.restore() ;
			
			canvas.save() ;
			canvas.rotate(minRot , centerX , centerY) ;
			canvas.drawBitmap(mMinBitmap , centerX - mMinBitmap.getWidth() / 2 , centerY - mMinBitmap.getHeight() / 2, mBitmapPaint) ;
			canvas.restore() ;

			canvas.save() ;
			canvas.rotate(secRot , centerX , centerY) ;
			canvas.drawBitmap(mSecBitmap , centerX - mSecBitmap.getWidth() / 2 , centerY - mSecBitmap.getHeight() / 2, mBitmapPaint) ;
			canvas.restore() ;
			
		}
		
		
		@Override
		protected void onPrepareResources(Resources resources)
		{
			this.mBitmapPaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG | android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.DITHER_FLAG) ;

			
			mClip.addCircle(320 / 2 , 320 / 2 ,
					320 / 2 , Path.Direction.CCW) ;
			
			
			
			config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceThirteen.class.getName()) ;
			
			if ( config != null )
			{
				// Only types 1 and 4 take the configured drawable, and 4 also sets drawBgFog; any
				// other type, or a null drawable from the config, falls through to the default
				// resource below.
				switch ( config.getBgType() )
				{
					case 1:
						mBgDrawable = config.getBgDrawable() ;
					break;
					
					case 4:
						drawBgFog = true ;
						mBgDrawable = config.getBgDrawable() ;
					break;
				}
			}
			
			if ( mBgDrawable == null )
			{
				mBgDrawable = resources.getDrawable(2130837739) ;
			}
			
			// Bounds are set on whichever drawable was chosen, configured or default, so it fills
			// the 320-by-320 square.
			mBgDrawable.setBounds(0 , 0 , 320 , 320 ) ;
			
			mGraduation = android.graphics.BitmapFactory.decodeResource(resources , 2130837842) ;
			mHourBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837843) ;
			mMinBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837844) ;
			mSecBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837845) ;

			// After these checks, widgets is always a list: the configured one, or else a new
			// empty list.
			ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> widgets = null ;
			if ( config != null )
			{
				widgets = config.getDataWidgets() ;
			}

			if ( widgets == null )
			{
				widgets = new ArrayList<>() ;
			}

			// Fall back to a single default data widget when none are configured.
			if ( widgets.size() < 1 )
			{
				WatchFaceConfigTemplate.DataWidgetConfig defaultPower = new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null) ;
				widgets.add(defaultPower) ;
			}
			
			for ( int i = 0 ; i < widgets.size() ; i++ )
			{
				// getDataWidget may return null for an entry, which is then skipped rather than
				// added.
				AbsWatchFaceDataWidget widget = getDataWidget(resources, widgets.get(i)) ;
				if ( widget != null )
				{
					addWidget(widget) ;
				}
			}
		}
		
	}
	
	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass()
	{
		return AnalogWatchFaceThirteenSlpt.class  ;
	}
}
