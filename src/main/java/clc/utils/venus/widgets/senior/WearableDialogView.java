/*
 * A RelativeLayout dialog with a hint text and two buttons, wired to an inflated layout.
 * onFinishInflate finds the three views by id, so init, setHintCompoundIcon and updateFace depend
 * on inflation having run. init sets the hint and click listeners, and updateFace sets button
 * visibility and backgrounds. dismiss detaches the view from its parent. A fade-in plays whenever
 * the window turns visible, unless it has been turned off.
 */
package clc.utils.venus.widgets.senior;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clc.utils.venus.R;

public class WearableDialogView extends RelativeLayout {

	private TextView mTopHint;
	private Button mConfirmBtn;
	private Button mCancelBtn;

	public WearableDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WearableDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WearableDialogView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// These fields stay null if the layout lacks these ids. init uses them without a check,
		// while the other methods skip the work.
		mTopHint = (TextView) findViewById(R.id.dlg_hint);
		mConfirmBtn = (Button) findViewById(R.id.dlg_left_btn);
		mCancelBtn = (Button) findViewById(R.id.dlg_right_btn);

	}

	public void init(int resId, final View.OnClickListener lbtnOnCLickListener,
			final View.OnClickListener rbtnOnCLickListener) {
		// Resolves the string resource and hands off to the String overload.
		init(getResources().getString(resId), lbtnOnCLickListener,
				rbtnOnCLickListener);
	}

	public void init(String hint, final View.OnClickListener lbtnOnCLickListener,
			final View.OnClickListener rbtnOnCLickListener) {
		mTopHint.setText(hint);
		// The left listener goes to mConfirmBtn and the right one to mCancelBtn.
		mConfirmBtn.setOnClickListener(lbtnOnCLickListener);
		mCancelBtn.setOnClickListener(rbtnOnCLickListener);
	}

	/**
	 * 为hint设置图标
	 * */
	public void setHintCompoundIcon(int iconRes) {
		if (mTopHint == null)
			return;
		// Passing -1 leaves the hint as it is. Otherwise the icon goes above the text, and its
		// bounds are set first because setCompoundDrawables uses them as they are.
		if (iconRes != -1) {
			Drawable drawable = mContext.getDrawable(iconRes);
			drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight()));
			mTopHint.setCompoundDrawables(null, drawable, null, null);
			mTopHint.invalidate();
		}
	}

	/**
	 * 更新对话框button相关样式
	 * */
	public void updateFace(int lbtnVis, int rbtnVis, int l_resId, int r_resId) {
		if (mConfirmBtn != null) {
			mConfirmBtn.setVisibility(lbtnVis);
			// Passing -1 keeps the button's current background.
			if (l_resId != -1) {
				mConfirmBtn.setBackgroundDrawable(mContext.getResources()
						.getDrawable(l_resId));
			}
		}
		if (mCancelBtn != null) {
			if (r_resId != -1) {
				mCancelBtn.setBackgroundDrawable(mContext.getResources()
						.getDrawable(r_resId));
			}
			mCancelBtn.setVisibility(rbtnVis);
		}
	}

	public void dismiss() {
		// When the view has no parent the hierarchy is left alone, but cleanup still runs.
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);

		cleanup();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// enterAnim starts true; call setEnterAnimationEnable(false) before showing to skip the
		// fade.
		if (visibility == VISIBLE && enterAnim) {
			Animation alphaAnim = AnimationUtils.loadAnimation(getContext(),
					R.anim.alpha_in);
			startAnimation(alphaAnim);
		}
	}

	private void cleanup() {

	}

	private boolean enterAnim = true;

	public void setEnterAnimationEnable(boolean enable) {
		enterAnim = enable;
	}
}
