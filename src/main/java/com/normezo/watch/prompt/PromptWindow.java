/*
 * Shows a dialog as a system alert window that turns the screen on, absorbs every touch, and
 * dismisses itself after a fixed delay. show acquires a timed wake lock and posts a delayed
 * RELEASE_LOCK message, which PromptHandler turns into dismiss. onDismiss then notifies the
 * caller's listener, tears down the content, releases the lock, and turns the screen back off when
 * it was off before showing. It skips that step if the user touched the window or the window lost
 * focus. Content is always wrapped in a touch-eating BoxInsetLayout that spans the full width and
 * the screen height.
 */
package com.normezo.watch.prompt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.wearable.view.BoxInsetLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.normezo.watch.ui.R;
import com.normezo.watch.utils.Gloable;

public class PromptWindow extends Dialog implements DialogInterface.OnDismissListener, android.view.View.OnClickListener{
    private static final String TAG = PromptWindow.class.getSimpleName();
    /**
     * Gates only the onDismiss log line; the wake lock methods log unconditionally.
     */
    public static final boolean DEBUG = Gloable.DEBUG;

    private OnDismissListener mDismissListener;
    private Context mContext;
    private BoxInsetLayout mParent;
    private Handler mHandler;
    /**
     * Message code posted by show and handled by PromptHandler; onDismiss removes any pending
     * copy.
     */
    private final static int RELEASE_LOCK = 1;
    PowerManager.WakeLock mWakeLock;
    PowerManager mPowerManager;
    /**
     * Delay in ms before the window dismisses itself. The wake lock is taken for this plus 2000
     * ms, 8000 in all, so it still holds when the dismiss message fires at 6000.
     */
    private final static int WAKE_LOCK_TIMEOUT = 6000;
    /**
     * Set by any touch on the wrapper layout and cleared in onDismiss; while true, dismissing does
     * not turn the screen off.
     */
    private boolean mHasTouch = false;
    /**
     * Records whether the screen was off when show ran; only then does onDismiss turn the screen
     * back off.
     */
    private boolean mFromSlpt = false;
    /**
     * Set when the window loses focus; while true, onDismiss leaves the screen on.
     */
    private boolean mCancel = false;

    /**
     * Root wrapper for all content; it intercepts every touch so no child view ever receives one.
     */
    private class EatTouchBoxInsetLayout extends BoxInsetLayout {
        public EatTouchBoxInsetLayout(Context context) {
            super(context);
        }

        public EatTouchBoxInsetLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public EatTouchBoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // 拦截Touch事件
            mHasTouch = true;
            // Returning true sends the rest of each gesture to this layout itself, where the click
            // listener set in setContentView absorbs it.
            return true;
        }

    }

    /**
     * Created by the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the window, and that thread must have one.
     */
    private class PromptHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RELEASE_LOCK:
                    // dismiss ends in onDismiss through the listener registered in the
                    // constructor, which runs all the cleanup.
                    PromptWindow.this.dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    public PromptWindow(Context context) {
        this(context, R.style.PromptDialog);
    }

    private PromptWindow(Context context, int theme) {
        super(context, R.style.PromptDialog);
        mContext = context;
        // A system alert window type lets the prompt appear above whatever app is in front.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Passes this as a DialogInterface listener, so it reaches Dialog's method, not the
        // overload below that stores the caller's PromptWindow listener.
        setOnDismissListener(this);
        setCanceledOnTouchOutside(false);
        mHandler = new PromptHandler();
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, and SCREEN_BRIGHT
        // keeps it at full brightness while held.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "PromptWindow");
    }


    /**
     * Returns the default display height in pixels; it is used as the height of the root layout.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenHeight = screenSize.y;
        return screenHeight;
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Here LayoutParams means the nested PromptWindow.LayoutParams. Null is passed through and
        // gets the centred default below, an instance of the nested type passes as is, and any
        // other type is copied into one.
        setContentView(view, params == null || params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Reuses the wrapper if it already exists; onDismiss nulls it, so the first call after a
        // dismissal builds a fresh one.
        if (mParent == null) {
            mParent = new EatTouchBoxInsetLayout(mContext);
            mParent.setOnClickListener(this);

        } else {
            mParent.removeAllViews();
        }
        // Inflates with attachToRoot true, so the layout's views become children of the
        // touch-eating wrapper.
        LayoutInflater.from(mContext).inflate(layoutResID, mParent, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight(mContext));
        super.setContentView(mParent, lp);
    }

    public void setContentView(View view, LayoutParams params) {
        if (mParent == null) {
            mParent = new EatTouchBoxInsetLayout(mContext);
            mParent.setOnClickListener(this);
        } else {
            mParent.removeAllViews();
        }

        BoxInsetLayout.LayoutParams boxlp;

        if (params != null) {
            boxlp = new BoxInsetLayout.LayoutParams(params);
        } else {
            // Default for views without params: wrap content, centred. The value 15 is the
            // BoxInsetLayout bitmask for all four box edges.
            boxlp = new BoxInsetLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    Gravity.CENTER,
                                                    15);
        }

        mParent.addView(view, boxlp);
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight(mContext));
        super.setContentView(mParent, lp);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (DEBUG) {
            Log.d(TAG, "PromptWindow call onDismiss method " + dialog);
        }
        // Drops a pending auto-dismiss so that a window dismissed early and shown again is not
        // closed by the old message.
        mHandler.removeMessages(RELEASE_LOCK);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
        // Detaches the content and forgets the wrapper so the next setContentView starts clean.
        if (mParent != null) {
            mParent.removeAllViews();
            mParent = null;
        }
        releaseWakeLock();
        // Turns the screen off again only if show found it off, nobody touched the window, and it
        // never lost focus.
        if (!mHasTouch && mFromSlpt && !mCancel) {
            mPowerManager.goToSleep(SystemClock.uptimeMillis());
        }
        // Resets the per-showing flags before the next show.
        mHasTouch = false;
        mFromSlpt = false;
    }

    public static class LayoutParams extends BoxInsetLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(int width, int height, int gravity, int boxedEdges) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(BoxInsetLayout.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Callback without arguments, called from onDismiss before the content is removed and the wake
     * lock is released.
     */
    public interface OnDismissListener {
        public void onDismiss();
    }

    /**
     * Stores the caller's listener separately because Dialog's own dismiss listener is this
     * window. Calling Dialog's setOnDismissListener with another listener would replace it and
     * skip all cleanup in onDismiss.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    private void releaseWakeLock() {
        Log.d(TAG, "PromptWindow releaseWakeLock" + this);
        // The timed acquire may already have expired, and releasing a wake lock that is not held
        // throws a RuntimeException.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void acquirewakeLock() {
        Log.d(TAG, "PromptWindow acquirewakeLock" + this);
        // Must be read before acquire, because acquiring with ACQUIRE_CAUSES_WAKEUP turns the
        // screen on.
        if (!mPowerManager.isScreenOn()) {
            mFromSlpt = true;
        } else {
            mFromSlpt = false;
        }
        mWakeLock.acquire(WAKE_LOCK_TIMEOUT + 2000);
    }

    @Override
    public void show() {
        // Takes the lock and schedules the auto-dismiss before the dialog appears, so the screen
        // is on when it shows.
        acquirewakeLock();
        mHandler.sendEmptyMessageDelayed(RELEASE_LOCK, WAKE_LOCK_TIMEOUT);
        super.show();
    }

    public void showWithVibrator(long[] vibratorPattern, int repeat, AudioAttributes audioAttributes) {
        show();
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Per Vibrator.vibrate, a repeat of -1 plays the pattern once; other values give the index
        // in the pattern at which repeating restarts.
        vibrator.vibrate(vibratorPattern, repeat, audioAttributes);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "PromptWindow onWindowFocusChanged " + this + " " + hasFocus);
        // Losing focus, for example to another window, marks the prompt as interrupted so
        // onDismiss will not turn the screen off.
        if (!hasFocus) {
            mCancel = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
