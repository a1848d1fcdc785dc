package com.normezo.watch.watchface;

import android.content.res.Resources;

/**
 * Same layout as AnalogWatchFaceNine with its own resources and AnalogWatchFaceTenSlpt as the
 * low-power clock.
 */
public class AnalogWatchFaceTen extends AbstractWatchFace
{

	@Override
	public AnalogWatchFaceTen.Engine onCreateEngine()
	{
		// Set before the engine exists, so the first frame uses it.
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
			
			// The isRecycled check stops a repeat destroy from recycling twice; nulling drops the
			// reference.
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
		protected void onDrawAnalog(android.graphics.Canvas paramCanvas ,
				float paramFloat1 , float paramFloat2 , float paramFloat3 ,
				float paramFloat4 , float paramFloat5 , float paramFloat6 ,
				float paramFloat7)
		{
			
			paramCanvas.save() ;
			paramCanvas.drawBitmap(mBgBitmap , 0 , 0, mBitmapPaint) ;
			paramCanvas.restore() ;
			
			paramCanvas.save() ;
			// Hour uses paramFloat7, minute paramFloat6, second paramFloat5, all about
			// (paramFloat3, paramFloat4).
			paramCanvas.rotate(paramFloat7 , paramFloat3 , paramFloat4) ;
			// The bitmap is offset by half its size so its centre sits on the pivot.
			paramCanvas.drawBitmap(mHourBitmap , paramFloat3 - mHourBitmap.getWidth() / 2 , paramFloat4 - mHourBitmap.getHeight() / 2, mBitmapPaint) ;
			paramCanvas.restore() ;
			
			paramCanvas.save() ;
			paramCanvas.rotate(paramFloat6 , paramFloat3 , paramFloat4) ;
			paramCanvas.drawBitmap(mMinBitmap , paramFloat3 - mMinBitmap.getWidth() / 2 , paramFloat4 - mMinBitmap.getHeight() / 2, mBitmapPaint) ;
			paramCanvas.restore() ;
			
			// Seconds are drawn last so they sit on top.
			paramCanvas.save() ;
			paramCanvas.rotate(paramFloat5 , paramFloat3 , paramFloat4) ;
			paramCanvas.drawBitmap(mSecBitmap , paramFloat3 - mSecBitmap.getWidth() / 2 , paramFloat4 - mSecBitmap.getHeight() / 2, mBitmapPaint) ;
			paramCanvas.restore() ;
		}
		

		@Override
		protected void onPrepareResources(Resources paramResources)
		{
			// Filtering and antialiasing smooth the rotated bitmaps.
			mBitmapPaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG | android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.DITHER_FLAG) ;
			mBgBitmap = android.graphics.BitmapFactory.decodeResource(paramResources , 2130837838) ;
			mHourBitmap = android.graphics.BitmapFactory.decodeResource(paramResources , 2130837839) ;
			mMinBitmap = android.graphics.BitmapFactory.decodeResource(paramResources , 2130837840) ;
			mSecBitmap = android.graphics.BitmapFactory.decodeResource(paramResources , 2130837841) ;
		}
	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass()
	{
		return AnalogWatchFaceTenSlpt.class  ;
	}

}
