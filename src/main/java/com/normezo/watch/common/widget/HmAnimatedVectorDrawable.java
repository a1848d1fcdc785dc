/*
 * Drives ValueAnimators against named parts of a VectorDrawable, looked up through a reflected
 * getTargetByName method. The constructor also calls setAllowCaching(false) on the drawable
 * through reflection. Each registered animator invalidates the drawable on every frame, and start
 * and setCurrentPlayTime act on all registered animators together. When the lookup method cannot
 * be found it stays null, and setupAnimatorsForTarget does nothing.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.VectorDrawable;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * Helper class to execute Animators on VectorDrawables.
 */
public class HmAnimatedVectorDrawable implements ValueAnimator.AnimatorUpdateListener {

	private VectorDrawable mVectorDrawable;
	public Method getTargetByName = null;
	private AnimatorSet mAnimatorSet;
	
	public HmAnimatedVectorDrawable (VectorDrawable vectorDrawable) {
		mVectorDrawable = vectorDrawable;
		setAllowCaching();
		initTargetClassMethod();
		mAnimatorSet = new AnimatorSet();
	}
	
	/**
	 * Although declared after the constructor, these field initializers run before the constructor
	 * body.
	 */
	private Map<Animator, String> mAnimations = new ArrayMap<Animator, String>();
	private ArrayList<Animator> mAnimators = new ArrayList<Animator>();

	public void setupAnimatorsForTarget(String name, ValueAnimator animator) {
		if (getTargetByName == null) {
			return;
		}
		
		try {
			Object target = getTargetByName.invoke(mVectorDrawable, name);

			Log.d("debug", "target  :  " + target + "  animator : " + animator);
			// We properly handle the situation that the VD might not be loaded
			// yet.
			if (target == null) {
				// A name that resolves to no target leaves the animator unregistered and
				// untouched.
				return;
			}

			animator.setTarget(target);
			// Lazily recreate the animator collections if missing.
			if (mAnimators == null) {
				mAnimators = new ArrayList<Animator>();
				mAnimations = new ArrayMap<Animator, String>();
			}

			mAnimators.add(animator);
			// Each registered animator redraws the drawable on every frame through
			// onAnimationUpdate.
			animator.addUpdateListener(this);
			mAnimations.put(animator, name);
		} catch (IllegalAccessException e) {
			Log.d("debug", "initTargetClassMethod  " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d("debug", "initTargetClassMethod  " + e.toString());
		} catch (InvocationTargetException e) {
			Log.d("debug", "initTargetClassMethod  " + e.toString());
		} 

	}

	/**
	 * Reflection failures are logged and otherwise ignored, so construction always continues.
	 */
	public void setAllowCaching() {
		Class<?> clazz = mVectorDrawable.getClass();

		try {
			Method setAllowCaching = clazz.getDeclaredMethod("setAllowCaching",
					boolean.class);

			setAllowCaching.setAccessible(true);
			if (setAllowCaching != null) {
				setAllowCaching.invoke(mVectorDrawable, false);
			}

		} catch (NoSuchMethodException e) {
			Log.d("debug", "setAllowCaching  " + e.toString());
		} catch (IllegalAccessException e) {
			Log.d("debug", "setAllowCaching  " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.d("debug", "setAllowCaching  " + e.toString());
		} catch (InvocationTargetException e) {
			Log.d("debug", "setAllowCaching  " + e.toString());
		}
	}

	private void initTargetClassMethod() {
		Class<?> clazz = mVectorDrawable.getClass();

		try {
			getTargetByName = clazz.getDeclaredMethod("getTargetByName", String.class);

			getTargetByName.setAccessible(true);

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The offset is a fraction of each animator's own duration; 0.25 on a 400 ms animator seeks to
	 * 100 ms. The cast holds because only ValueAnimators are ever added.
	 */
	public void setCurrentPlayTime(float offset) {
		final int size = mAnimators.size();
		ValueAnimator animator = null;
		for (int i = 0; i < size; i++) {
			animator = (ValueAnimator)mAnimators.get(i);
			animator.setCurrentPlayTime(Math.round(offset
								* animator.getDuration()));
		}
	}
	
	/**
	 * Each animator starts on its own rather than as a coordinated set.
	 */
	public void start() {
		ArrayList<Animator> animators = mAnimators;
		int size = animators.size();

		for (int i = 0; i < size; i++) {
			Animator animator = animators.get(i);
			animator.start();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		
		mVectorDrawable.invalidateSelf();
		
	}
}
