/*
 * Renders an analog face from a background bitmap and three hand bitmaps, laid down in the order
 * background, hour, minute, second so later hands cover earlier ones. Each hand is centred on
 * (centerX, centerY) and rotated there by its own angle. The bitmaps and Paint come from
 * onPrepareResources and are dereferenced unchecked in onDrawAnalog, while onDestroy recycles and
 * clears them before the base class teardown, so onDestroy must follow the last frame.
 * slptClockClass supplies the paired AbstractSlptClock subclass.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;

public class AnalogWatchFaceTen extends AbstractWatchFace
{

	@Override
	public AnalogWatchFaceTen.Engine onCreateEngine()
	{
		notifyStatusBarPosition(52.7f) ;
		return new Engine() ;
	}

	private class Engine extends AbstractWatchFace.AnalogEngine
	{
		
		private android.graphics.Bitmap mBgBitmap ;
		private android.graphics.Bitmap mHourBitmap ;
		private android.graphics.Bitmap mMinBitmap ;
		private android.graphics.Bitmap mSecBitmap ;
		private android.graphics.Paint mBitmapPaint ;
		

		@Override
		public void onDestroy()
		{
			
			// Each bitmap is recycled only if present and not already recycled, and nulling the
			// field lets a second onDestroy pass over it.
			if ( mBgBitmap != null && !mBgBitmap.isRecycled() )
			{
				mBgBitmap.recycle() ;
				mBgBitmap = null ;
			}
			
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
			
			canvas.save() ;
			canvas.drawBitmap(mBgBitmap , 0 , 0, mBitmapPaint) ;
			canvas.restore() ;
			
			canvas.save() ;
			// Hour uses horRot, minute minRot, second secRot, all about
			// (centerX, centerY).
			canvas.rotate(horRot , centerX , centerY) ;
			// Subtracting half the bitmap size puts its centre on the pivot: a 20-by-180 hand at
			// centre (160, 160) is drawn from (150, 70), so rotation spins it about its own
			// middle.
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
			mBitmapPaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG | android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.DITHER_FLAG) ;
			mBgBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837838) ;
			mHourBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837839) ;
			mMinBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837840) ;
			mSecBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837841) ;
		}
	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass()
	{
		return AnalogWatchFaceTenSlpt.class  ;
	}

}
