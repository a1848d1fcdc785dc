/*
 * Animates a data readout for a watch face: an icon and a numeric text drawn around the widget's
 * local origin. playInAnimation runs two phases in sequence. First the icon shrinks over a rounded
 * background box; then it slides up while the text counts from mDefaultValue to the subclass's
 * getValue result. mState tracks the cycle: 0 after reset, 1 while animating, 2 once resume has
 * shown the final value. Incoming data is stored in every state but changes the shown text
 * directly only in state 2.
 */
package com.normezo.watch.watchface.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.normezo.watch.utils.CubicInterpolator;
import com.normezo.watch.utils.QuintInterpolator;

public abstract class SalkanDataWidget extends AbsWatchFaceDataWidget{

	private CanvasWatchFaceService.Engine mEngine;
	private ImageFont mFont;
	private Bitmap mIcon;
	
	private int x, y;
	
	/**
	 * Latest payload from onDataUpdate; getValue reads it when the animation starts and again when
	 * resume sets the final text.
	 */
	private Object[] mValues = null;
	
	private Paint mTextPaint;
	private int mTextWidth;
	private float mDefaultValue = 0f;
	private float mTargetValue = 0f;
	
	private int mState = 0;
	private boolean mTextDraw = false;
	
	private String mText = "5000";
	
	private Matrix mIconMatrix = new Matrix();
	private Paint mIconPaint;
	private int mIconHalfW;
	private int mIconHalfH;
	private float mIconX = 0f;
	/**
	 * Over the animation the icon moves from y 15 to y -13 and shrinks from 1.8x to 1x, relative
	 * to the widget origin.
	 */
	private float mIconStartY = 15f;
	private float mIconEndY = -13f;
	private float mIconStartScale = 1.8f;
	private float mIconEndScale = 1f;
	private AnimatorSet mAnim;
	private int mDuration = 366;
	private CubicInterpolator mCubicInterpolator = new CubicInterpolator((byte) 1);
	private QuintInterpolator mQuintInterpolator = new QuintInterpolator((byte) 1);
	
	private float mIconY = mIconStartY;
	private float mIconScale = mIconStartScale;
	
	private boolean mClickBgDraw = true;
	private Paint mClickRectPaint;
	private int mRectR = 2;
	private int mRectColorLine = 0xFF46311F;
	private int mRectColorFill = 0xFF382512;
	/**
	 * Background box 54 px wide and 20 px tall, centered horizontally on the origin just below it;
	 * drawn only while mClickBgDraw is true.
	 */
	private RectF mClickRect = new RectF(-27,5,27,25);
	
	public SalkanDataWidget(CanvasWatchFaceService.Engine engine, ImageFont font, Bitmap icon, int x, int y){
		mEngine = engine;
		mFont = font;
		this.x = x;
		this.y = y;
		mIcon = icon;
		init();
	}

	private void init(){
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		mTextPaint.setTextAlign(Align.CENTER);
	
		mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		
		mClickRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mClickRectPaint.setStrokeWidth(1);
		
		if(mIcon != null){
			// Half sizes let the matrix center the icon on (mIconX, mIconY); a 30x20 bitmap gives
			// 15 and 10.
			mIconHalfW = mIcon.getWidth() >>> 1;
			mIconHalfH = mIcon.getHeight() >>> 1;
			updateIconMatrix();
		}
		
		
		mAnim = new AnimatorSet();
		// Phase one animates scale despite its name, taking mIconScale from 1.8 to 1 along the
		// cubic curve; an interpolated value of 0.5 gives 1.4.
		ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
		alphaAnim.setDuration(mDuration);
		alphaAnim.setInterpolator(mCubicInterpolator);
		alphaAnim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float)animation.getAnimatedValue();
				mIconScale = mIconStartScale + (mIconEndScale - mIconStartScale) * value;
				updateIconMatrix();
				mEngine.invalidate();
			}
		});
		alphaAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Starting shows the box and makes the widget visible again, since reset hides it.
				mClickBgDraw = true;
				setVisible(true);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				mClickBgDraw = false;
			}
			
		});
		
		// Phase two moves the icon and counts the text: at progress 0.5, counting from 0 to a
		// target of 80, the icon sits at y 1 and getText receives 40.
		final ValueAnimator translateAnim = ValueAnimator.ofFloat(0, 1);
		translateAnim.setDuration(mDuration);
		translateAnim.setInterpolator(mQuintInterpolator);
		translateAnim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progess = (Float)animation.getAnimatedValue();
				
				mIconY = mIconStartY + (mIconEndY - mIconStartY) * progess;
				mText = getText(mDefaultValue + (mTargetValue - mDefaultValue) * progess );
				updateIconMatrix();
				mEngine.invalidate();
			}
		});
		translateAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				mClickBgDraw = false;
				mTextDraw = true;
				mIconScale = 1f;
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Finishing hands over to resume, which fixes the final position and text and sets
				// state 2.
				resume();
			}
		});
		
		
		// playSequentially starts the translate phase only after the scale phase ends, so the
		// count begins once the icon has shrunk.
		mAnim.playSequentially(alphaAnim,translateAnim);
		
	}
	
	private void updateIconMatrix(){
		if(mIcon != null){
			// Order matters: preTranslate centers the bitmap on the origin before scaling so it
			// grows about its middle, and postTranslate then moves that center to (mIconX,
			// mIconY).
			mIconMatrix.setScale(mIconScale, mIconScale);
			mIconMatrix.preTranslate(-mIconHalfW, -mIconHalfH);
			mIconMatrix.postTranslate(mIconX, mIconY);
		}
	}
	
	/**
	 * Returns the text currently shown; the float overload, supplied by subclasses, formats a
	 * value.
	 */
	protected String getText(){
		return mText;
	}
	
	protected abstract float getValue(Object... datas);
	protected abstract String getText(float value);

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public void onDataUpdate(int type, Object... datas) {
		// Stored even while hidden or animating so the next playInAnimation or resume uses the
		// newest data; in state 1 the count target stays as it was.
		this.mValues = datas;
		switch (mState) {
		case 0:
			break;

		case 1:
			break;
		case 2:
			mText = getText(getValue(datas));
			break;
		}
		
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Fill then stroke with the same paint, so the outline lies over the filled box.
		if(mClickBgDraw){
			mClickRectPaint.setStyle(Paint.Style.FILL);
			mClickRectPaint.setColor(mRectColorFill);
			canvas.drawRoundRect(mClickRect, mRectR, mRectR, mClickRectPaint);
			
			mClickRectPaint.setStyle(Paint.Style.STROKE);
			mClickRectPaint.setColor(mRectColorLine);
			canvas.drawRoundRect(mClickRect, mRectR, mRectR, mClickRectPaint);
		}
		if(mTextDraw){
		String text = getText();
		if(mFont != null && text != null){
			mTextWidth = mFont.getFontWidth(text);
			mFont.drawText(canvas, text, 0, 0, mTextPaint);
		}
		}
		
		if(mIcon != null){
			canvas.drawBitmap(mIcon, mIconMatrix, mIconPaint);
		}
		
	}
	
	
	public void playInAnimation(){
		mState = 1;
		// The target is fixed here from the stored payload; data arriving mid-animation does not
		// move it.
		mTargetValue = getValue(mValues);
		mAnim.start();
		mEngine.invalidate();
	}
	
	public void reset(){
		if(mAnim.isStarted()){
			mAnim.cancel();
		}
		// Fields are reset after cancel() so the final values here do not depend on which
		// listeners the cancellation runs.
		mState = 0;
		setVisible(false);
		mClickBgDraw = true;
		mTextDraw = false;
		mIconY = mIconStartY;
		mIconScale = mIconStartScale;
		updateIconMatrix();
		mText = getText(mDefaultValue);
		mEngine.invalidate();
	}
	
	public void resume(){
		mClickBgDraw = false;
		mTextDraw = true;
		mIconY = mIconEndY;
		mIconScale = 1f;
		updateIconMatrix();
		// Recomputes from mValues rather than reusing mTargetValue, so data that arrived during
		// the animation is what stays on screen.
		mText = getText(getValue(mValues));
		mEngine.invalidate();
		mState = 2;
	}

}
