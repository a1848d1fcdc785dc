/*
 * Draws one icon, with an optional board icon behind it, that shrinks, slides right and fades as a
 * progress value grows. setProgress stores the magnitude and direction and sets the alpha. draw
 * turns that progress into a scale-and-translate matrix on the canvas, then draws the board and
 * then the icon with the group's final alpha.
 */
package clc.utils.venus.widgets.senior;

import android.graphics.Matrix;

import clc.utils.stuff.Validator;
import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.IDisplayProcess;
import clc.utils.venus.XViewWrapper;
import clc.utils.venus.widgets.common.IconDrawable;

public class IconBoard extends BaseDrawableGroup {

	private float mCurrProgress = 0.0f;
	private IconDrawable mIcon = null;
	private IconDrawable mIconBoard = null;

	private float mScaleFactor = 1f;

	private boolean isUp = false;

	/**
	 * Constructor of IconBoard with only one icon specified.
	 */
	public IconBoard(XViewWrapper w, IconDrawable icon) {
		this(w, icon, null);
	}

	/**
	 * Constructor of IconBoard with icon and board icon specified.
	 */
	public IconBoard(XViewWrapper w, IconDrawable icon, IconDrawable iconBoard) {
		super(w);
		Validator.notNull(icon, "Icon should not be null!");
		mIcon = icon;
		mIconBoard = iconBoard;
		resize(mIcon.localRect);
	}

	public void setProgress(boolean toUp, float progress) {
		// The direction comes only from the sign of progress; a positive value means up.
		isUp = progress > 0f;
		mCurrProgress = Math.abs(progress);
		// Alpha is 1 - 0.9p, so p = 0 gives 1 and p = 0.4 gives 0.64, which matches MIN_ALPHA;
		// beyond 0.4 the alpha stays at that floor.
		if (mCurrProgress > MAX_PROGRESS) {
			setAlpha(MIN_ALPHA);
		}else {
			setAlpha(ALPHA_A * mCurrProgress + 1f);
		}
	}

	@Override
	public void draw(IDisplayProcess process) {
		// save and restore keep the concatenated matrix from affecting whatever draws after this
		// group.
		process.save();
		updateFinalAlpha();

		process.translate(localRect.left, localRect.top);
		final Matrix m = getMatrix();

		// For example, factor 1 with progress 0.5 gives scale 0.5; setScaleFactor changes how fast
		// it shrinks.
		float scale = (1f - (mScaleFactor * mCurrProgress));

		// The pivot is the icon's right edge, at the top when moving up and at the bottom
		// otherwise.
		m.setScale(scale, scale, mIcon.getWidth(), isUp ? 0f : getHeight());
		// Slides 20 px per unit of progress, so 0.4 moves 8 px.
		float linX = 20f * mCurrProgress;
		m.postTranslate(linX, 0f);
		process.getCanvas().concat(m);

		if (mIconBoard != null) {
			mIconBoard.setAlpha(getFinalAlpha());
			mIconBoard.draw(process);
		}

		mIcon.setAlpha(getFinalAlpha());
		mIcon.draw(process);

		process.restore();
	}

	public void setScaleFactor(float scale) {
		mScaleFactor = scale;
	}

	private static final float MAX_PROGRESS = 0.4f;

	private static final float MIN_ALPHA = 0.64f;
	private static final float ALPHA_A = -0.90000004f;
}
