/*
 * Abstract base for a watch-face data widget that draws an icon, a string rendered through image
 * glyphs and, for some layouts, a circular progress wedge inside a fixed box. The constructor
 * checks the data type, stores position and size, then calls initLayout, which picks default
 * sizes, paint alignment, offsets and a glyph set from the model number. Each onDraw asks the
 * subclass hooks for the icon and text, then lays them out by model: a centred row for models 1
 * and 4, text only for 17, and for every other model a stacked icon over text with optional
 * progress layers. The draw variables are rewritten during onDraw and read by drawText, so they
 * hold the last frame's layout. Progress bitmaps can be handed over with a flag that makes the
 * widget recycle them when they are replaced.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.SingletonWrapper;
import com.normezo.watch.watchface.util.Util;

/**
 * Subclasses supply the icon, text and progress fraction through the abstract hooks and only
 * decide what is shown, while this class decides where it goes.
 */
public abstract class DefaultWatchFaceDataWidget extends AbsWatchFaceDataWidget {

	/**
	 * Fallback box size for the default model; model 3 uses HEIGHT + 16, which gives a 100 by 100
	 * box.
	 */
	private final int WIDTH = 84;
	private final int HEIGHT = 84;

	private int mX;
	private int mY;
	/**
	 * The constructor always assigns these from its arguments; a negative value tells initLayout
	 * to substitute the model's default size.
	 */
	private int mWidth = WIDTH;
	private int mHeight = HEIGHT;

	private int mDataType;
	protected Resources resources;

	/**
	 * Selects both the initLayout branch and the onDraw branch; any value other than 1, 2, 3, 4 or
	 * 17 takes the default branches, and 2 and 3 share the default drawing path.
	 */
	private int mModel = 0;
	/**
	 * Read only by models 1 and 4 through HORIZONTAL_GRAVITY_MASK; initLayout sets
	 * CENTER_HORIZONTAL for model 1, and 0 falls to the centring default.
	 */
	private int mGravity = 0;
	// =======================================================================
	// draw variables
	// =======================================================================
	private int mTopIcon;

	/**
	 * Recomputed on every onDraw that has an icon, so values written here from outside do not
	 * last.
	 */
	private int mLeftIcon;

	/**
	 * Y offset passed to the font. initLayout sets it for models 1 and 17, and onDraw recomputes
	 * it in the icon row case and on the default path.
	 */
	private int mTopText;

	private int mLeftText;

	/**
	 * Rectangle 2 px larger than the widget on every side; it serves both as the clip rectangle
	 * and as the oval for the progress arc.
	 */
	private RectF mBound;

	/**
	 * Gap between icon and text: horizontal in models 1 and 4, vertical on the default path.
	 */
	private int mPaddingToDrawable;

	/**
	 * Maps characters to glyph images. A caller-supplied font that already holds glyphs is used as
	 * is, and initLayout loads nothing into it.
	 */
	private ImageFont mFonts;

	private Paint mGPaint;

	private Path mClip;

	/**
	 * Reused each frame; calculateProgress rewinds it rather than allocating a new path.
	 */
	private Path mClipProgressPath = new Path();

	private Bitmap mProgressBitmap;
	/**
	 * When true, the widget owns mProgressBitmap and recycles it when another bitmap replaces it;
	 * mProgressBgRecyled plays the same role for the background.
	 */
	private boolean mProcessBitmapRecyled;
	private Bitmap mProgressBackground;
	private boolean mProgressBgRecyled;

	public DefaultWatchFaceDataWidget(Resources resources, int x, int y, int dataType, int model) {
		// A null font makes the main constructor create an empty one, which initLayout then fills.
		this(resources, x, y, dataType, model, null);
	}

	public DefaultWatchFaceDataWidget(Resources resources, int x, int y, int dataType, int model, ImageFont font) {
		// Width and height of -1 ask initLayout for the model's default size.
		this(resources, x, y, -1,-1,dataType, model, font);
	}

	public DefaultWatchFaceDataWidget(Resources resources,int x, int y ,int width,int height, int dataType, int model, ImageFont font) {
		// Rejects the type before any field is set, so no partly built widget exists.
		if (!SingletonWrapper.isSupportDataType(dataType)) {
			throw new IllegalArgumentException("Not support dataType: " + dataType);
		}

		mDataType = dataType;
		this.resources = resources;

		mX = x;
		mY = y;
		mModel = model;
		mWidth = width;
		mHeight = height;

		mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		if (font != null) {
			mFonts = font;
		} else {
			// The new font starts empty, so the size() == 0 checks in initLayout load the model's
			// glyphs into it.
			mFonts = new ImageFont("default");
		}
		// Must come last because it reads mModel, mWidth, mHeight, mFonts and mGPaint.
		initLayout();
	}
	
	/**
	 * Builds a pie wedge: an arc on mBound starting at mStartDegree and sweeping mMaxDegree times
	 * the clamped percent, then a line to the centre and a close. For example, 0.7 sweeps 252
	 * degrees, from -90 to 162, and 1.5 is clamped to 1 for a full 360.
	 */
	private void calculateProgress(float percent){
		float normalPercentFinal = Math.max(0F,Math.min(1F, percent));

		mClipProgressPath.rewind();
		mClipProgressPath.addArc(mBound, mStartDegree, mMaxDegree * normalPercentFinal);
		mClipProgressPath.lineTo(mWidth/2, mHeight/2);
		mClipProgressPath.close();
	}
	
	protected void drawText(Canvas canvas, String text) {
		// The current mLeftText and mTopText are whatever onDraw or initLayout last wrote. The
		// paint carries the alignment chosen in initLayout: LEFT where mLeftText is a left edge,
		// CENTER where it is mWidth / 2.
		mFonts.drawText(canvas, text, mLeftText, mTopText, mGPaint);
	}

	/**
	 * Runs once from the constructor. Each branch fills in missing sizes, sets alignment and
	 * offsets, and loads glyphs when the font is empty; the clip is built after the switch because
	 * it depends on the final size.
	 */
	private void initLayout() {
		switch (mModel) {
		case 1:
			if(mWidth<0){
				mWidth = 120;
			}
			if(mHeight<0){
				mHeight = 21;
			}

			mPaddingToDrawable = 7;

			mGPaint.setTextAlign(Align.LEFT);

			mGravity = Gravity.CENTER_HORIZONTAL;

			// Glyphs load only into an empty font, so a shared font passed by the caller is not
			// loaded twice.
			if (mFonts.size() == 0) {
				mFonts.addChar('0', Util.decodeImage(resources, "datawidget/font/02/default_0.png"));
				mFonts.addChar('1', Util.decodeImage(resources, "datawidget/font/02/default_1.png"));
				mFonts.addChar('2', Util.decodeImage(resources, "datawidget/font/02/default_2.png"));
				mFonts.addChar('3', Util.decodeImage(resources, "datawidget/font/02/default_3.png"));
				mFonts.addChar('4', Util.decodeImage(resources, "datawidget/font/02/default_4.png"));
				mFonts.addChar('5', Util.decodeImage(resources, "datawidget/font/02/default_5.png"));
				mFonts.addChar('6', Util.decodeImage(resources, "datawidget/font/02/default_6.png"));
				mFonts.addChar('7', Util.decodeImage(resources, "datawidget/font/02/default_7.png"));
				mFonts.addChar('8', Util.decodeImage(resources, "datawidget/font/02/default_8.png"));
				mFonts.addChar('9', Util.decodeImage(resources, "datawidget/font/02/default_9.png"));
				mFonts.addChar('.', Util.decodeImage(resources, "datawidget/font/02/dot.png"));
				mFonts.addChar('%', Util.decodeImage(resources, "datawidget/font/02/percent_icon.png"));
				mFonts.addChar('-', Util.decodeImage(resources, "datawidget/font/02/minus.png"));
				mFonts.addChar(' ', Util.decodeImage(resources, "datawidget/font/02/space.png"));
				mFonts.addChar('/', Util.decodeImage(resources, "datawidget/font/02/separator.png"));
				mFonts.addChar('℃', Util.decodeImage(resources, "datawidget/font/02/celsius.png"));
				mFonts.addChar('℉', Util.decodeImage(resources, "datawidget/font/02/fahrenheit.png"));
			}
			// Centres the glyph row vertically; for example, with a height of 21 and a '0' glyph
			// 15 px tall, the top is (21 - 15) / 2 = 3.
			mTopText = (mHeight - mFonts.getCharHeight('0')) / 2;
			break;
		case 2:
			if(mWidth<0){
				mWidth = 84;
			}
			if(mHeight<0){
				mHeight = 84;
			}
			mGPaint.setTextAlign(Align.CENTER);
			mLeftText = mWidth / 2;
			
			// Icon top and gap come from dimension resources, so they scale with the device
			// density rather than staying fixed pixels.
			mTopIcon = resources.getDimensionPixelSize(R.dimen.tree_dub_default_icon_top);
			mPaddingToDrawable = resources.getDimensionPixelSize(R.dimen.tree_dub_inc_padding_to_drawable);
			if (mFonts.size() == 0) {
				mFonts.addChar('0', Util.decodeImage(resources, "datawidget/font/03/0.png"));
				mFonts.addChar('1', Util.decodeImage(resources, "datawidget/font/03/1.png"));
				mFonts.addChar('2', Util.decodeImage(resources, "datawidget/font/03/2.png"));
				mFonts.addChar('3', Util.decodeImage(resources, "datawidget/font/03/3.png"));
				mFonts.addChar('4', Util.decodeImage(resources, "datawidget/font/03/4.png"));
				mFonts.addChar('5', Util.decodeImage(resources, "datawidget/font/03/5.png"));
				mFonts.addChar('6', Util.decodeImage(resources, "datawidget/font/03/6.png"));
				mFonts.addChar('7', Util.decodeImage(resources, "datawidget/font/03/7.png"));
				mFonts.addChar('8', Util.decodeImage(resources, "datawidget/font/03/8.png"));
				mFonts.addChar('9', Util.decodeImage(resources, "datawidget/font/03/9.png"));
				mFonts.addChar('.', Util.decodeImage(resources, "datawidget/font/03/dot.png"));
				mFonts.addChar('%', Util.decodeImage(resources, "datawidget/font/03/percent_icon.png"));
				mFonts.addChar('-', Util.decodeImage(resources, "datawidget/font/03/minus.png"));
				mFonts.addChar(' ', Util.decodeImage(resources, "datawidget/font/03/space.png"));
				mFonts.addChar('/', Util.decodeImage(resources, "datawidget/font/03/separator.png"));
				mFonts.addChar('℃', Util.decodeImage(resources, "datawidget/font/03/celsius.png"));
				mFonts.addChar('℉', Util.decodeImage(resources, "datawidget/font/03/fahrenheit.png"));
			}
			break;
		case 3:
			if(mWidth<0){
				// 84 + 16 = 100 for both sides when no size was given.
				mWidth = HEIGHT + 16;
			}
			if(mHeight<0){
				mHeight = HEIGHT + 16;
			}
			mGPaint.setTextAlign(Align.CENTER);
			mLeftText = mWidth / 2;

			mTopIcon = resources.getDimensionPixelSize(R.dimen.tree_dub_default_icon_lager_top);
			mPaddingToDrawable = 0;

			if (mFonts.size() == 0) {
				mFonts.addChar('0', Util.decodeImage(resources, "datawidget/model_3/font/0.png"));
				mFonts.addChar('1', Util.decodeImage(resources, "datawidget/model_3/font/1.png"));
				mFonts.addChar('2', Util.decodeImage(resources, "datawidget/model_3/font/2.png"));
				mFonts.addChar('3', Util.decodeImage(resources, "datawidget/model_3/font/3.png"));
				mFonts.addChar('4', Util.decodeImage(resources, "datawidget/model_3/font/4.png"));
				mFonts.addChar('5', Util.decodeImage(resources, "datawidget/model_3/font/5.png"));
				mFonts.addChar('6', Util.decodeImage(resources, "datawidget/model_3/font/6.png"));
				mFonts.addChar('7', Util.decodeImage(resources, "datawidget/model_3/font/7.png"));
				mFonts.addChar('8', Util.decodeImage(resources, "datawidget/model_3/font/8.png"));
				mFonts.addChar('9', Util.decodeImage(resources, "datawidget/model_3/font/9.png"));
				mFonts.addChar('.', Util.decodeImage(resources, "datawidget/model_3/font/dot.png"));
				mFonts.addChar('%', Util.decodeImage(resources, "datawidget/model_3/font/percent_icon.png"));
				mFonts.addChar('-', Util.decodeImage(resources, "datawidget/model_3/font/minus.png"));
				mFonts.addChar(' ', Util.decodeImage(resources, "datawidget/model_3/font/space.png"));
				mFonts.addChar('/', Util.decodeImage(resources, "datawidget/model_3/font/separator.png"));
				mFonts.addChar('℃', Util.decodeImage(resources, "datawidget/model_3/font/celsius.png"));
				mFonts.addChar('℉', Util.decodeImage(resources, "datawidget/model_3/font/fahrenheit.png"));
			}
			break;
		case 4:
			if(mWidth<0){
				mWidth = 100;
			}
			if(mHeight<0){
				mHeight = 24;
			}
			mPaddingToDrawable = 5;
			mGPaint.setTextAlign(Align.LEFT);

			if (mFonts.size() == 0) {
				mFonts.addChar('0', Util.decodeImage(resources, "datawidget/model_4/font/0.png"));
				mFonts.addChar('1', Util.decodeImage(resources, "datawidget/model_4/font/1.png"));
				mFonts.addChar('2', Util.decodeImage(resources, "datawidget/model_4/font/2.png"));
				mFonts.addChar('3', Util.decodeImage(resources, "datawidget/model_4/font/3.png"));
				mFonts.addChar('4', Util.decodeImage(resources, "datawidget/model_4/font/4.png"));
				mFonts.addChar('5', Util.decodeImage(resources, "datawidget/model_4/font/5.png"));
				mFonts.addChar('6', Util.decodeImage(resources, "datawidget/model_4/font/6.png"));
				mFonts.addChar('7', Util.decodeImage(resources, "datawidget/model_4/font/7.png"));
				mFonts.addChar('8', Util.decodeImage(resources, "datawidget/model_4/font/8.png"));
				mFonts.addChar('9', Util.decodeImage(resources, "datawidget/model_4/font/9.png"));
				mFonts.addChar('.', Util.decodeImage(resources, "datawidget/model_4/font/dot.png"));
				mFonts.addChar('%', Util.decodeImage(resources, "datawidget/model_4/font/percent_icon.png"));
				mFonts.addChar('-', Util.decodeImage(resources, "datawidget/model_4/font/minus.png"));
				mFonts.addChar(' ', Util.decodeImage(resources, "datawidget/model_4/font/space.png"));
				mFonts.addChar('/', Util.decodeImage(resources, "datawidget/model_4/font/separator.png"));
				mFonts.addChar('℃', Util.decodeImage(resources, "datawidget/model_4/font/celsius.png"));
				mFonts.addChar('℉', Util.decodeImage(resources, "datawidget/model_4/font/fahrenheit.png"));
			}
			break;
		case 17:
			if(mWidth<0){
				mWidth = 100;
			}
			if(mHeight<0){
				mHeight = 100;
			}
			
			// Model 17 draws only text, pinned to the top edge and centred horizontally.
			mTopText = 0;
			mGPaint.setTextAlign(Align.CENTER);
			mLeftText = mWidth / 2;

			if (mFonts.size() == 0) {
				mFonts.addChar('0', Util.decodeImage(resources, "datawidget/font/17_1/0.png"));
				mFonts.addChar('1', Util.decodeImage(resources, "datawidget/font/17_1/1.png"));
				mFonts.addChar('2', Util.decodeImage(resources, "datawidget/font/17_1/2.png"));
				mFonts.addChar('3', Util.decodeImage(resources, "datawidget/font/17_1/3.png"));
				mFonts.addChar('4', Util.decodeImage(resources, "datawidget/font/17_1/4.png"));
				mFonts.addChar('5', Util.decodeImage(resources, "datawidget/font/17_1/5.png"));
				mFonts.addChar('6', Util.decodeImage(resources, "datawidget/font/17_1/6.png"));
				mFonts.addChar('7', Util.decodeImage(resources, "datawidget/font/17_1/7.png"));
				mFonts.addChar('8', Util.decodeImage(resources, "datawidget/font/17_1/8.png"));
				mFonts.addChar('9', Util.decodeImage(resources, "datawidget/font/17_1/9.png"));
				mFonts.addChar('.', Util.decodeImage(resources, "datawidget/font/17_1/point.png"));
				mFonts.addChar('%', Util.decodeImage(resources, "datawidget/font/17_1/percent.png"));
				// This set has no '-' or '/' glyph, and it takes its space and temperature glyphs
				// from the font/01 folder.
				mFonts.addChar(' ', Util.decodeImage(resources, "datawidget/font/01/space.png"));
				mFonts.addChar('℃', Util.decodeImage(resources, "datawidget/font/01/celsius.png"));
				mFonts.addChar('℉', Util.decodeImage(resources, "datawidget/font/01/fahrenheit.png"));
			}
			break;
		default:
			if(mWidth<0){
				mWidth = WIDTH;
			}
			if(mHeight<0){
				mHeight = HEIGHT;
			}
			mGPaint.setTextAlign(Align.CENTER);
			mLeftText = mWidth / 2;

			mTopIcon = resources.getDimensionPixelSize(R.dimen.default_icon_top);
			mPaddingToDrawable = resources.getDimensionPixelSize(R.dimen.default_inc_padding_to_drawable);

			// Only the default model gets a ring background from resources; the single-argument
			// setter passes false, so the widget never recycles this resource bitmap.
			setProgressBackground(((BitmapDrawable) resources.getDrawable(R.drawable.bg_tree_dub_default_out)).getBitmap());

			if (mFonts.size() == 0) {
				mFonts.addChar('0', Util.decodeImage(resources, "datawidget/font/01/default_0.png"));
				mFonts.addChar('1', Util.decodeImage(resources, "datawidget/font/01/default_1.png"));
				mFonts.addChar('2', Util.decodeImage(resources, "datawidget/font/01/default_2.png"));
				mFonts.addChar('3', Util.decodeImage(resources, "datawidget/font/01/default_3.png"));
				mFonts.addChar('4', Util.decodeImage(resources, "datawidget/font/01/default_4.png"));
				mFonts.addChar('5', Util.decodeImage(resources, "datawidget/font/01/default_5.png"));
				mFonts.addChar('6', Util.decodeImage(resources, "datawidget/font/01/default_6.png"));
				mFonts.addChar('7', Util.decodeImage(resources, "datawidget/font/01/default_7.png"));
				mFonts.addChar('8', Util.decodeImage(resources, "datawidget/font/01/default_8.png"));
				mFonts.addChar('9', Util.decodeImage(resources, "datawidget/font/01/default_9.png"));
				mFonts.addChar('.', Util.decodeImage(resources, "datawidget/font/01/dot.png"));
				mFonts.addChar('%', Util.decodeImage(resources, "datawidget/font/01/percent_icon.png"));
				mFonts.addChar('-', Util.decodeImage(resources, "datawidget/font/01/minus.png"));
				mFonts.addChar(' ', Util.decodeImage(resources, "datawidget/font/01/space.png"));
				mFonts.addChar('/', Util.decodeImage(resources, "datawidget/font/01/separator.png"));
				mFonts.addChar('℃', Util.decodeImage(resources, "datawidget/font/01/celsius.png"));
				mFonts.addChar('℉', Util.decodeImage(resources, "datawidget/font/01/fahrenheit.png"));
			}
			break;
		}

		mClip = new Path();
		// For an 84 by 84 widget this gives (-2, -2, 86, 86), so drawing may reach 2 px past the
		// nominal box.
		mBound = new RectF(-2, -2, mWidth + 2, mHeight + 2);
		mClip.addRect(mBound, Path.Direction.CCW);

	}
	
	protected int getModel(){
		return mModel;
	}
	
	protected abstract boolean isSupportProgress();

	protected abstract Drawable getIconDrawable(Resources resources);

	protected abstract String getText();

	protected abstract float getProgress();

	/**
	 * Hook for subclasses to append a unit to their text; the base returns false.
	 */
	protected boolean isWithUnit() {
		return false;
	}

	@Override
	public final int getX() {
		return mX;
	}

	@Override
	public final int getY() {
		return mY;
	}
	
	@Override
	public final int getDataType() {
		return mDataType;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Paired with the restore at the end, so the clip to mBound does not leak onto the
		// caller's canvas.
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipPath(mClip);
		
		// Both hooks are called on every frame; either may return null, which skips the icon or
		// the text.
		Drawable drawable = getIconDrawable(resources);
		String text = getText();

		switch (mModel) {
		case 1:
		case 4:
			int textWidth = mFonts.getFontWidth(text);

			int horizontalGravity = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;

			if (drawable != null) {
				int drawableWidth = drawable.getIntrinsicWidth();
				int drawableHeight = drawable.getIntrinsicHeight();
				// Row width is icon + gap + text. For example, with width 120, icon 20, text 60
				// and padding 7, the container is 87, the centred icon starts at 16 and the text
				// at 16 + 20 + 7 = 43.
				int containerWidth = drawableWidth + textWidth + mPaddingToDrawable;

				switch (horizontalGravity) {
				case Gravity.LEFT:
					mLeftIcon = 0;
					break;
				case Gravity.RIGHT:
					mLeftIcon = mWidth - containerWidth;
					break;
				default:
					// Covers CENTER_HORIZONTAL and a gravity of 0.
					mLeftIcon = (mWidth - containerWidth) / 2;
					break;
				}
				// Overwrites mTopIcon every frame, so setIconTop has no lasting effect in models 1
				// and 4.
				mTopIcon = (mHeight - drawableHeight)/2;
				drawable.setBounds(mLeftIcon, mTopIcon, mLeftIcon + drawableWidth, mTopIcon + drawable.getIntrinsicHeight());
				mLeftText = mLeftIcon + drawableWidth + mPaddingToDrawable;
				mTopText = (mHeight - mFonts.getCharHeight('0'))/2;
				drawable.draw(canvas);
			}else{
				// In this branch mTopText is not recomputed and keeps its last value.
				switch (horizontalGravity) {
				case Gravity.LEFT:
					mLeftText = 0;
					break;
				case Gravity.RIGHT:
					mLeftText = mWidth - textWidth;
					break;
				default:
					// Without an icon, each branch positions the text directly.
					mLeftText = (mWidth - textWidth) / 2;
					break;
				}
			}

			if (text != null) {
				drawText(canvas, text);
			}
			break;
		case 17:
			// The icon was fetched above but is not drawn for model 17.
			if (text != null) {
				drawText(canvas, text);
			}
			break;
		default:
			// The background is clipped to the full wedge (percent 1), so it shows as the disc
			// inscribed in mBound and not as the whole bitmap.
			if (mProgressBackground != null && !mProgressBackground.isRecycled()) {
				calculateProgress(1F);
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				canvas.clipPath(mClipProgressPath);
				canvas.drawBitmap(mProgressBackground, 0, 0, mGPaint);
				canvas.restore();
			}
			
			// Draws the foreground only when the subclass reports progress support and a live
			// bitmap is set; the wedge sweep follows getProgress.
			if (isSupportProgress() && mProgressBitmap != null && !mProgressBitmap.isRecycled()) {
				calculateProgress(getProgress());
				// The nested save and restore keep the wedge clip from also clipping the icon and
				// text drawn afterwards.
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				canvas.clipPath(mClipProgressPath);
				canvas.drawBitmap(mProgressBitmap, 0, 0, mGPaint);
				canvas.restore();
			}

			if (drawable != null) {
				// Centred horizontally at mTopIcon, which came from resources or from setIconTop.
				mLeftIcon = (mWidth - drawable.getIntrinsicWidth()) / 2;
				drawable.setBounds(mLeftIcon, mTopIcon, mLeftIcon + drawable.getIntrinsicWidth(), mTopIcon + drawable.getIntrinsicHeight());
				// Text sits below the icon; for example, with an icon top of 10, an icon height of
				// 30 and padding 4, the text top is 44.
				mTopText = mTopIcon + drawable.getIntrinsicHeight() + mPaddingToDrawable;
				drawable.draw(canvas);
			} else {
				// With no icon, the text starts at the vertical middle rather than being centred
				// on it.
				mTopText = mHeight / 2;
			}

			if (text != null) {
				drawText(canvas, text);
			}
			break;
		}
		canvas.restore();
	}

	/**
	 * Only the default drawing path keeps this value; models 1 and 4 overwrite it on each draw.
	 */
	public void setIconTop(int iconTop) {
		mTopIcon = iconTop;
	}

	/**
	 * Read only by the drawing of models 1 and 4.
	 */
	public void setGravity(int gravity) {
		mGravity = gravity;
	}

	/**
	 * Replaces the value initLayout set for the model.
	 */
	public void setPaddingToDrawable(int paddingToDrawable) {
		mPaddingToDrawable = paddingToDrawable;
	}

	public final void setProgressBackground(Bitmap progressBackground) {
		setProgressBackground(progressBackground, false);
	}

	public final void setProgressBackground(Bitmap progressBackground,boolean recyled) {

		// Passing the current bitmap again is a no-op, so an owned bitmap is not recycled while
		// still installed.
		if (progressBackground == mProgressBackground) {
			return;
		}

		// The old background is recycled only if the widget owned it; the flag then describes the
		// new bitmap.
		if (mProgressBgRecyled && mProgressBackground != null) {
			mProgressBackground.recycle();
		}
		mProgressBgRecyled = recyled;
		mProgressBackground = progressBackground;
	}

	public final void setProgressBitmap(Bitmap progressBitmap) {
		setProgressBitmap(progressBitmap, false);
	}

	public final void setProgressBitmap(Bitmap progressBitmap, boolean recyled) {

		// Re-setting the same bitmap returns early, so an owned one is not recycled while in use.
		if (progressBitmap == mProgressBitmap) {
			return;
		}

		// The previous bitmap is recycled only when it was handed over with ownership.
		if (mProcessBitmapRecyled && mProgressBitmap != null) {
			mProgressBitmap.recycle();
		}
		mProcessBitmapRecyled = recyled;
		mProgressBitmap = progressBitmap;
	}

	//=======================================================================
	// Clock Progress Variables
	//=======================================================================
	private float mStartDegree = -90F;
	/**
	 * Field initializers run before the constructor body regardless of where they appear in the
	 * file, so these values are set before any draw. -90 starts the sweep at the top of the
	 * circle, and 360 is the sweep at full progress.
	 */
	private float mMaxDegree = 360F;
}
