// Stand-in for android.support.wearable.watchface.CanvasWatchFaceService (Android Wear support
// library, not served on Maven Central). Its Engine draws a frame through onDraw(Canvas, Rect) on
// the canvas that its surface holder lends, at the next display frame after an invalidate, and when
// the surface changes.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WatchFaceService.Engine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mDrawRequested;
        private boolean mDestroyed;

        private final Choreographer.FrameCallback mDrawCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                mDrawRequested = false;
                draw(getSurfaceHolder());
            }
        };

        /** Draws at the next display frame, until the engine is destroyed. */
        public void invalidate() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                postInvalidate();
                return;
            }
            if (!mDrawRequested && !mDestroyed) {
                mDrawRequested = true;
                Choreographer.getInstance().postFrameCallback(mDrawCallback);
            }
        }

        public void postInvalidate() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            invalidate();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            draw(holder);
        }

        @Override
        public void onDestroy() {
            mDestroyed = true;
            Choreographer.getInstance().removeFrameCallback(mDrawCallback);
            super.onDestroy();
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        private void draw(SurfaceHolder holder) {
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
