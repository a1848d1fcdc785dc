/*
 * Hosts a full-size XViewContent child inside a FrameLayout and decides, gesture by gesture,
 * whether the parent view may intercept touches. The child is created once by init(), which runs
 * from the constructor and again from onFinishInflate; the accessors and size handling throw until
 * it exists. dispatchTouchEvent records the down point, fixes a gesture direction on the first
 * real move, and compares it with the release orientation to set the release flag. That flag
 * drives both the request sent to the parent and onInterceptTouchEvent, and then the event goes
 * through normal FrameLayout dispatch.
 */
package clc.utils.venus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import clc.utils.stuff.SlideHelper;
import clc.utils.stuff.SlidingOriAnalysis;
import clc.utils.stuff.Utils;

/**  3D容器
 */
public class XViewWrapper extends FrameLayout {

    public static final String TAG = "XViewWrapper";
    private static final boolean DEBUG = false;

    private XViewContent mContentView;

    /**
     * Set only when the content child is created; checkInitState() reads it to reject use before
     * init().
     */
    private boolean hasInited = false;
    
    private boolean mNeedReleaseTouchEventToParent;
    
    private SlidingOriAnalysis.SlideOrient mNeedReleaseSlideOri = SlidingOriAnalysis.SlideOrient.NOT_SECIFIED;
    
    private SlideHelper mSlider;
    
    private float mInitialTouchX;
    private float mInitialTouchY;
    /**
     * Event time of the down, passed with the current event time to the direction calculation on
     * the first move.
     */
    private float mInitialTouchTime;
    private float mLastTouchX;
    private float mLastTouchY;
    private int mCurrentGesture;
    
       
    public XViewWrapper(Context context) {
        this(context, null);
    }

    public XViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Runs from both the constructor and onFinishInflate; the null check means a later call only
     * reapplies the long-click and haptic flags and never adds a second content child.
     */
    public void init() {
        
        this.setLongClickable(false);
        this.setHapticFeedbackEnabled(false);
        
        if (mContentView == null) {
            mContentView = new XViewContent(this);
            mContentView.setLongClickable(false);
            mContentView.setHapticFeedbackEnabled(false);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mContentView, params);
            requestLayout();
            mSlider = new SlideHelper(getContext());
            hasInited = true;
        }
    }

    public ExchangeManager getExchangee() {
        checkInitState();
        return mContentView.getExchangee();
    }

    public  XContentMate getRenderer() {
        checkInitState();
        return mContentView.getRenderer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        checkInitState();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onTouchCancel(MotionEvent e) {
        checkInitState();
        if (mContentView.getExchangee() != null) {
            mContentView.getExchangee().onTouchCancel(e);
        }
    }

    /**
     * Throws a RuntimeException while the content child has not been created, so callers fail at
     * once instead of reaching a null child.
     */
    private void checkInitState() {
        if (!hasInited) {
            throw new RuntimeException("NOT. INIT.");
        }
    }

    public void bringContentViewToFront() {
        if (mContentView != null) {
            // Posted to the view's message queue, so the reorder and relayout run after the
            // current pass rather than during it.
            post(new Runnable() {
                
                @Override
                public void run() {
                    bringChildToFront(mContentView);
                    requestLayout();
                }
            });
        }
    }
    
    /**
     * Whether touch events are currently released to the parent, which happens
     * when the detected gesture direction matches the release orientation.
     */
    public boolean hasReleaseTouchEventToParent() {
        return mNeedReleaseTouchEventToParent;
    }
    
    /**
     * Gesture direction for the current touch sequence; 10 marks it as not yet decided, and any
     * other value comes from Utils.cacTouchGesture.
     */
    public int mCurrenDirection = 0;
    private int mActivePointerId;
    
    private boolean handlePointerDown(MotionEvent event) {
        
        boolean ret = false;
        // Tracks only the first pointer; later moves look it up by id, so index shifts caused by
        // other pointers don't change which finger is followed.
        mActivePointerId = event.getPointerId(0);
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        
        // Remember where we started (for dragging)
        mInitialTouchX = event.getX(pointerIndex);
        mInitialTouchY = event.getY(pointerIndex);
        mLastTouchX = event.getX(pointerIndex);
        mLastTouchY = event.getY(pointerIndex);
        mInitialTouchTime = event.getEventTime();
        mCurrenDirection = 10;
        return ret;
    }
    
    /**
     * Returns false when the tracked pointer is no longer in the event or the position has not
     * changed, and true otherwise.
     */
    private boolean handlePointerMove(MotionEvent event) {
        
        boolean ret = false;
        final int pindex = event.findPointerIndex(mActivePointerId);
        
        if (pindex == - 1) {
            return false;
        }
        
        final float pointy = event.getY(pindex);
        final float pointx = event.getX(pindex);
        
        // Identical coordinates are skipped, so a move with zero distance cannot fix the
        // direction.
        if (pointy == mLastTouchY && pointx == mLastTouchX) {
            return false;
        }
        
        final float pointy_distance = pointy - mLastTouchY;
        mLastTouchX = pointx;
        mLastTouchY = pointy;
        
        // If the gesture direction has not been determined yet.
        if (mCurrenDirection == 10) {
            
            // Measured from the down point and down time rather than the previous move, and done
            // only once per gesture: the value then stays until the next ACTION_DOWN resets it to
            // 10.
            int direction = Utils.cacTouchGesture(mInitialTouchX, mInitialTouchY,
                    pointx, pointy, mInitialTouchTime, event.getEventTime());
            mCurrenDirection = direction;
        }
        return true;
    }
    
    /**
     * Direction value that hands the gesture to the parent, compared with mCurrenDirection on
     * every dispatched event; the default is 14.
     */
    private int mReleaseOrit = 14;
    public void setReleaseOrientationWhileInteractiveWithParent(int orient) {
        mReleaseOrit = orient;
    }

    /**
     * When true, the parent is allowed to intercept on every event and the direction comparison is
     * skipped.
     */
    public boolean mParentNeedTouchEvent = false;
    public void setParentNeedTouchEvent(boolean need) {
        mParentNeedTouchEvent = need;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        
        boolean isTouch = true;
        switch (e.getAction()&MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            isTouch = handlePointerDown(e);
            break;
        case MotionEvent.ACTION_MOVE:
            isTouch = handlePointerMove(e);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            break;
        default:
            isTouch = false;
            break;
        }
        
        // The request is sent again on every event, so the parent's interception follows the
        // current direction throughout the gesture; right after ACTION_DOWN the direction is 10,
        // so interception stays disallowed unless 10 is the release orientation.
        if (mParentNeedTouchEvent) {
            final ViewGroup parent = (ViewGroup) getParent();
            parent.requestDisallowInterceptTouchEvent(false);
        } else {
            
            boolean change = mNeedReleaseTouchEventToParent;
            if (mCurrenDirection == mReleaseOrit) {
                mNeedReleaseTouchEventToParent = true;
            } else {
                mNeedReleaseTouchEventToParent = false;
            }
            
            final ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                if (!hasReleaseTouchEventToParent()) {
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
            
        }
        
        // The value returned is whatever FrameLayout dispatch reports; the handler results above
        // only update the tracking state.
        isTouch = super.dispatchTouchEvent(e);
        
        return isTouch;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        
        // Once the gesture is released to the parent, this view never intercepts; otherwise
        // FrameLayout's own decision applies.
        if (!mNeedReleaseTouchEventToParent) {
            if (super.onInterceptTouchEvent(ev)) {
                return true;
            }
        }
        return false;
    }

    public void addDrawingItem(DrawableItem itemToAdd) {
        // A null item is rejected with NullPointerException before the drawing pass is touched;
        // after an add, the renderer is invalidated so the item appears on the next frame.
        if (itemToAdd == null) {
            throw new NullPointerException();
        }
        mContentView.getExchangee().getDrawingPass().addDrawingItem(itemToAdd);
        mContentView.getRenderer().invalidate();
    }
    public void removeDrawingItem(DrawableItem itemToRemove) {
        // Any exception from the removal is printed and swallowed, so callers never see a failure
        // here.
        try {
            mContentView.getExchangee().getDrawingPass().removeDrawingItem(itemToRemove);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setReleaseSlideOri(SlidingOriAnalysis.SlideOrient ori) {
        mNeedReleaseSlideOri = ori;
    }

    public SlideHelper getSlider() {
        return mSlider;
    }
}
