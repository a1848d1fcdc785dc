// Stand-in for android.support.wearable.watchface.WatchFaceStyle (Android Wear support library,
// not served on Maven Central): the look the face asks of the system UI around it.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

public class WatchFaceStyle {
    private final ComponentName mComponent;
    private final int mCardPeekMode;
    private final int mBackgroundVisibility;
    private final boolean mShowSystemUiTime;

    private WatchFaceStyle(ComponentName component, int cardPeekMode, int backgroundVisibility, boolean showSystemUiTime) {
        mComponent = component;
        mCardPeekMode = cardPeekMode;
        mBackgroundVisibility = backgroundVisibility;
        mShowSystemUiTime = showSystemUiTime;
    }

    public static class Builder {
        private final ComponentName mComponent;
        private int mCardPeekMode;
        private int mBackgroundVisibility;
        private boolean mShowSystemUiTime;

        public Builder(Service service) {
            mComponent = new ComponentName(service, service.getClass());
        }

        public Builder setCardPeekMode(int peekMode) {
            mCardPeekMode = peekMode;
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            mBackgroundVisibility = backgroundVisibility;
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            mShowSystemUiTime = showSystemUiTime;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(mComponent, mCardPeekMode, mBackgroundVisibility, mShowSystemUiTime);
        }
    }
}
