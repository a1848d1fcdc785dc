// Stand-in for android.support.wearable.view.SimpleAnimatorListener (Wearable Support Library, not on
// Maven Central): an AnimatorListener whose onAnimationComplete runs when an animation ends without
// having been cancelled.
package android.support.wearable.view;

import android.animation.Animator;

public class SimpleAnimatorListener implements Animator.AnimatorListener {
    private boolean mWasCanceled;

    @Override
    public void onAnimationStart(Animator animator) {
        mWasCanceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!mWasCanceled) {
            onAnimationComplete(animator);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        mWasCanceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationComplete(Animator animator) {
    }
}
