// Stand-in for android.support.wearable.watchface.WatchFaceService (Android Wear support library,
// not served on Maven Central). A live-wallpaper service whose Engine takes the watch host's
// commands: ambient updates, properties and background (ambient / interruption filter) changes.
package android.support.wearable.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class WatchFaceService extends WallpaperService {

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final int INTERRUPTION_FILTER_ALL = 1;
    public static final int INTERRUPTION_FILTER_NONE = 3;

    /** Commands the watch host sends through {@link Engine#onCommand}. */
    public static final String COMMAND_AMBIENT_UPDATE = "com.google.android.wearable.action.AMBIENT_UPDATE";
    public static final String COMMAND_SET_PROPERTIES = "com.google.android.wearable.action.SET_PROPERTIES";
    public static final String COMMAND_BACKGROUND_ACTION = "com.google.android.wearable.action.BACKGROUND_ACTION";
    public static final String EXTRA_AMBIENT_MODE = "ambient_mode";
    public static final String EXTRA_INTERRUPTION_FILTER = "interruption_filter";

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder mHolder;
        private boolean mVisible;
        private boolean mAmbient;
        private int mInterruptionFilter = INTERRUPTION_FILTER_ALL;
        private WatchFaceStyle mWatchFaceStyle;

        private final BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeTick();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            mHolder = holder;
        }

        @Override
        public void onDestroy() {
            if (mVisible) {
                unregisterReceiver(mTimeTickReceiver);
                mVisible = false;
            }
            super.onDestroy();
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mHolder;
        }

        @Override
        public boolean isVisible() {
            return mVisible;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible == mVisible) {
                return;
            }
            mVisible = visible;
            if (visible) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                registerReceiver(mTimeTickReceiver, filter);
            } else {
                unregisterReceiver(mTimeTickReceiver);
            }
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (COMMAND_AMBIENT_UPDATE.equals(action)) {
                if (mAmbient) {
                    onTimeTick();
                }
            } else if (COMMAND_SET_PROPERTIES.equals(action)) {
                onPropertiesChanged(extras == null ? new Bundle() : extras);
            } else if (COMMAND_BACKGROUND_ACTION.equals(action) && extras != null) {
                if (extras.containsKey(EXTRA_AMBIENT_MODE)) {
                    boolean ambient = extras.getBoolean(EXTRA_AMBIENT_MODE);
                    if (ambient != mAmbient) {
                        mAmbient = ambient;
                        onAmbientModeChanged(ambient);
                    }
                }
                if (extras.containsKey(EXTRA_INTERRUPTION_FILTER)) {
                    int filter = extras.getInt(EXTRA_INTERRUPTION_FILTER);
                    if (filter != mInterruptionFilter) {
                        mInterruptionFilter = filter;
                        onInterruptionFilterChanged(filter);
                    }
                }
            }
            return null;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onTimeTick() {
        }

        public final boolean isInAmbientMode() {
            return mAmbient;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            // The style is only kept here; the library passes it on to the system UI, which
            // applies it.
            mWatchFaceStyle = watchFaceStyle;
        }
    }
}
