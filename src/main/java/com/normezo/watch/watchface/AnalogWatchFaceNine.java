/*
 * Draws an analog face from four bitmaps: a background at the origin, then hour, minute and second
 * hands, each centred on the given centre and rotated about it, so the second hand ends up on top.
 * onPrepareResources decodes the bitmaps and builds the shared Paint, onDrawAnalog uses them
 * without null checks, and onDestroy recycles them, so drawing needs the first to have run and the
 * last not yet. slptClockClass names the AbstractSlptClock subclass paired with this face.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;

public class AnalogWatchFaceNine extends AbstractWatchFace
{

	@Override
	public AnalogWatchFaceNine.Engine onCreateEngine()
	{
		notifyStatusBarPosition(42.3f) ;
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
			// The isRecycled test keeps an already recycled bitmap from being recycled again, and
			// setting the field to null afterwards makes a repeated onDestroy skip every block.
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
			canvas.drawBitmap(mBgBitmap , 0 , 0 , mBitmapPaint) ;
			canvas.restore() ;
			
			canvas.save() ;
			// The hour angle is horRot, minute minRot and second secRot, all
			// rotating about the point (centerX, centerY).
			canvas.rotate(horRot , centerX , centerY) ;
			// The offsets centre the bitmap on the pivot; getWidth() / 2 is integer division, so a
			// 41-pixel-wide hand at centerX 160 is drawn from x 140, half a pixel right of exact
			// centring.
			canvas.drawBitmap(mHourBitmap , centerX - mHourBitmap.getWidth() / 2 , centerY - mHourBitmap.getHeight() / 2 , mBitmapPaint) ;
			canvas.restore() ;
			
			canvas.save() ;
			canvas.rotate(minRot , centerX , centerY) ;
			canvas.drawBitmap(mMinBitmap , centerX - mMinBitmap.getWidth() / 2 , centerY - mMinBitmap.getHeight() / 2 , mBitmapPaint) ;
			canvas.restore() ;
			
			canvas.save() ;
			canvas.rotate(secRot , centerX , centerY) ;
			canvas.drawBitmap(mSecBitmap , centerX - mSecBitmap.getWidth() / 2 , centerY - mSecBitmap.getHeight() / 2 , mBitmapPaint) ;
			canvas.restore() ;
		}
		

		@Override
		protected void onPrepareResources(Resources resources)
		{
			// Filtering smooths the rotated hand bitmaps.
			mBitmapPaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG | android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.DITHER_FLAG) ;
			mBgBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837818) ;
			mHourBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837819) ;
			mMinBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837820) ;
			mSecBitmap = android.graphics.BitmapFactory.decodeResource(resources , 2130837821) ;
		}
	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass()
	{
		return AnalogWatchFaceNineSlpt.class  ;
	}
}
