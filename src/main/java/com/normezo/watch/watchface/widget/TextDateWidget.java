/*
 * Draws a date string with a bitmap font and a weekday image picked from an array. onDataUpdate
 * accepts only type-6 payloads of year, month, day and weekday. It formats the date there with
 * mFormat, so onDraw only paints the cached string. onDestroy releases the font and recycles the
 * weekday bitmaps.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.normezo.watch.watchface.util.Util;

public class TextDateWidget extends AbsWatchFaceDataWidget {
	private Bitmap[] WEEKS = null;

	private int dateX = 0;
	private int dateY = 0;
	private Align weekAlign;
	private int weekX = 0;
	private int weekY = 0;
	private ImageFont mFonts;

	private Paint mBitmapPaint;

	private int mWidth;
	private int mHeight;

	private int x;
	private int y;

	private int year = 2008;
	private int month = 12;
	private int day = 12;
	private int week = 7;

	/**
	 * Formatted text painted by onDraw; it keeps its last value while mFormat is null.
	 */
	private String date = "12.12";

	private String mFormat = "d";

	public TextDateWidget(Resources res, int x, int y, int width, int height,
			ImageFont font, Bitmap[] bitmaps) {
		this.x = x;
		this.y = y;
		this.mWidth = width;
		this.mHeight = height;
		mFonts = font;
		mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		WEEKS = bitmaps;
	}

	@Override
	public int getDataType() {
		return 6;
	}

	@Override
	public int getX() {
		return this.x;
	}

	@Override
	public int getY() {
		return this.y;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		if (type != 6) {
			return;
		}
		if(data == null){
			return;
		}
		// Needs four leading Integers in the order year, month, day, weekday; shorter payloads are
		// ignored.
		if(data.length < 4){
			return;
		}
		this.year = (Integer)data[0];
		this.month = (Integer)data[1];
		this.day = (Integer)data[2];
		this.week = (Integer)data[3];

		if (this.mFormat != null) {
			this.date = Util
					.formatDate(this.mFormat, this.year, this.month, this.day)
					.toString();
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mFonts != null) {
			 mFonts.drawText(canvas, this.date, this.dateX, this.dateY, mBitmapPaint);
		}

		// week is 1-based: 1 draws WEEKS[0] and 7 draws WEEKS[6].
		if (WEEKS != null && WEEKS.length > (this.week -1)) {
			Bitmap img = WEEKS[this.week - 1];
			if (img != null && !img.isRecycled()) {
				// Right alignment recomputes weekX on every draw so the image's right edge meets
				// mWidth; a 40 px image in a 100 px widget lands at x 60.
				if (this.weekAlign != null && this.weekAlign == Align.RIGHT) {
					this.weekX = this.mWidth - img.getWidth();
				}
				canvas.drawBitmap(img, this.weekX, this.weekY, mBitmapPaint);
			}
		}

	}

	@Override
	public void onDestroy() {
		mFonts.destroy();
		mFonts = null;

		if (WEEKS != null) {
			for (int i = 0; i < WEEKS.length; i++) {
				Bitmap ibm = WEEKS[i];
				// Skips bitmaps already recycled; onDraw also checks isRecycled before drawing.
				if (ibm != null && !ibm.isRecycled()) {
					ibm.recycle();
				}
			}
		}
		WEEKS = null;

	}

	public void setDateFormat(String format) {
		this.mFormat = format;
		// Reformats the last stored date at once so a new format shows without waiting for the
		// next update.
		if (this.mFormat != null) {
			this.date = Util
					.formatDate(this.mFormat, this.year, this.month, this.day)
					.toString();
		}
	}

	public void setDatePosition(int dateX, int dateY) {
		this.dateX = dateX;
		this.dateY = dateY;
	}

	public void setWeekPosition(int weekX, int weekY) {
		this.weekX = weekX;
		this.weekY = weekY;
	}

	public void setTextAlign(Align align) {
		// The alignment is carried by the paint handed to the font's drawText.
		mBitmapPaint.setTextAlign(align);
	}

	public void setWeekAlign(Align align) {
		weekAlign = align;
	}
}
