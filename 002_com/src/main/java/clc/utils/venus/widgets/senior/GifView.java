/*
 * Plays an animated GIF from a raw resource as a drawable item. The constructor starts a decoder
 * with this object as its callback. parseReturn then sizes the item to the decoded image and marks
 * it ready, and from that point draw pulls frames from the decoder. Timing lives in two fields:
 * mFrameFraction builds up across draws and is compared with mNextDelay, the current frame's
 * delay, and a new frame is fetched only once the built-up time reaches that delay. clean releases
 * the decoder.
 */
package clc.utils.venus.widgets.senior;

import android.content.Context;
import android.graphics.RectF;

import clc.utils.venus.DrawableItem;
import clc.utils.venus.IDisplayProcess;
import clc.utils.venus.XViewWrapper;
import clc.utils.venus.support.gif.GifAction;
import clc.utils.venus.support.gif.GifDecoder;
import clc.utils.venus.support.gif.GifFrame;

public class GifView extends DrawableItem implements GifAction {

    private GifDecoder mDecoder;

    /**
     * Time counted toward the shown frame's delay; reset to zero each time a new frame is fetched.
     */
    private long mFrameFraction = 0;
    private long mNextDelay = 0;
    private GifFrame mCurrFrame;

    private OnFinishParsingListener mParsingFinishListener;

    /**
     * Interface definition for a callback to be invoked when
     * parsing finished.
     */
    public interface OnFinishParsingListener {
        void onParseReady(float width, float height);
    }

    public void setOnParsingFinishListener(OnFinishParsingListener l) {
        mParsingFinishListener = l;
    }

    /**
     * Stays false until parseReturn runs, so draw never reads mCurrFrame before a frame exists.
     */
    private boolean mReadyToShow;

    public GifView(XViewWrapper w, int rawId) {
        super(w);
        doInit(w.getContext(), rawId);
    }

    private void doInit(final Context context, int rawId) {
        mDecoder = new GifDecoder(this, true);
        mDecoder.setGifImage(context.getResources(), rawId);
        mReadyToShow = false;
        mDecoder.start();
    }

    @Override
    public void parseReturn(int parseStatus) {
        // The item takes the decoder's reported image size whatever parseStatus says.
        resize(new RectF(0, 0, mDecoder.width, mDecoder.height));
        mReadyToShow = true;
        if (mParsingFinishListener != null) {
            mParsingFinishListener.onParseReady(mDecoder.width, mDecoder.height);
        }
    }

    @Override
    public void loopEnd() {

    }

    @Override
    public void draw(IDisplayProcess process) {
        process.translate(localRect.left, localRect.top);
        long currTime = System.currentTimeMillis();
        if (!mReadyToShow)
            return;
        // On the first ready draw both fields are zero, so 0 < 0 fails and a frame is fetched.
        // Each draw then adds at least 16, so a frame with delay 100 goes through 16, 32 … 96, 112
        // and stays on screen for seven draws.
        if (mFrameFraction < mNextDelay) {
            mFrameFraction += System.currentTimeMillis() - currTime;
        } else {
            mCurrFrame = mDecoder.next();
            mFrameFraction = 0;
        }
        process.drawBitmap(mCurrFrame.image, getMatrix(), getPaint());
        mNextDelay = mCurrFrame.delay;
        if (mDecoder.isLoop()) {
            // While the decoder loops, each draw requests the next one at once, and that is what
            // keeps frames advancing.
            mContext.getRenderer().invalidateImmediately();
        }
        mFrameFraction += System.currentTimeMillis() - currTime + 16;
    }

    @Override
    public void clean() {
        mCurrFrame = null;
        // The decoder is destroyed before the base class cleans up the item.
        mDecoder.destroy();
        super.clean();
    }
}
