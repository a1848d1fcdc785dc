/*
 * Builds a low-power clock screen from an intent and pushes it to the clock service through
 * SlptClockClient. createScreen turns a type-1 intent's screenshot into an SlptClock, a background
 * picture with digit images on top, and keeps it in mSlptClock. showScreen either starts binding,
 * letting onServiceConnected enable the clock, or enables it directly when already bound.
 * hideScreen unbinds. All enabling and unbinding run under the lock shared with Util. createScreen
 * has to run before showScreen, or there is no clock to enable.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.ByteArrayOutputStream;

public class SlptOtherScreenManager {
    /**
     * Points at Util.mLock, so the enable threads and hideScreen here serialize with any other
     * code that locks that same object.
     */
    private final Object mLock = Util.mLock;
    private Context mContext;
    /**
     * Set only by createScreen for a type-1 intent; while it is null the enable threads skip all
     * service calls.
     */
    private SlptClock mSlptClock = null;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    /**
     * Set true in onServiceConnected and cleared on disconnect or in hideScreen; showScreen uses
     * it to choose between binding and enabling at once.
     */
    private boolean serviceBinded = false;
    private static SlptOtherScreenManager sInstance = null;

    /**
     * Lazily creates one shared instance; later calls ignore their context and keep the one given
     * first.
     */
    public static SlptOtherScreenManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SlptOtherScreenManager(context);
        }
        return sInstance;
    }

    private SlptOtherScreenManager(Context ctx) {
        super();
        this.mContext = ctx;
    }

    /**
     * Reads the "type" extra, defaulting to 0. Only type 1 is handled: it builds the clock from
     * the "screenShot" bitmap and returns 0. Any other type returns -1 and leaves the previous
     * clock unchanged.
     */
    public int createScreen(Intent intent) {
        int id = intent.getIntExtra("type", 0);
        int ret = 0;
        Bitmap bitmap;
        switch (id) {
            case 1:
                bitmap = intent.getParcelableExtra("screenShot");
                mSlptClock = createNegativeOneScreen(bitmap);
                break;
            default:
                ret = -1;
                break;
        }
        return ret;
    }

    public void hideScreen() {
        try {
            synchronized (mLock) {
                if (serviceBinded) {
                    mSlptClockClient.unbindService(mContext);
                    serviceBinded = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When not yet bound, this only starts binding, and the clock is enabled later from the
     * callback; when already bound, it enables on a new thread right away.
     */
    public void showScreen() {
        try {
            if (!serviceBinded) {
                mSlptClockClient.bindService(mContext, "SlptOtherScreenManager", callback);
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (mLock) {
                            if (mSlptClock != null) {
                                // The steps keep a fixed order: lock the service, enable the
                                // clock, turn on the low-power display, unlock. A failed enable
                                // still unlocks before returning, so the service is not left
                                // locked.
                                if (!mSlptClockClient.lockService()) {
                                    Log.i("SlptOtherScreenManager", "lock service error!");
                                    return;
                                }

                                if (!mSlptClockClient.tryEnableClock(mSlptClock)) {
                                    Log.i("SlptOtherScreenManager", "unable to enable watchface");
                                    mSlptClockClient.unlockService();
                                    return;
                                }

                                mSlptClockClient.enableSlpt();

                                if (!mSlptClockClient.unlockService()) {
                                    Log.i("SlptOtherScreenManager", "lock service error!");
                                    return;
                                }
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {

        @Override
        public void onServiceConnected() {
            serviceBinded = true;
            // Runs the same lock, enable, enableSlpt, unlock sequence as showScreen's bound
            // branch, on its own thread and under mLock.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    synchronized (mLock) {
                        if (mSlptClock != null) {
                            if (!mSlptClockClient.lockService()) {
                                Log.i("SlptOtherScreenManager", "lock service error!");
                                return;
                            }

                            if (!mSlptClockClient.tryEnableClock(mSlptClock)) {
                                Log.i("SlptOtherScreenManager", "unable to enable watchface");
                                mSlptClockClient.unlockService();
                                return;
                            }
                            mSlptClockClient.enableSlpt();

                            if (!mSlptClockClient.unlockService()) {
                                Log.i("SlptOtherScreenManager", "lock service error!");
                                return;
                            }
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d("SlptOtherScreenManager", "slpt clock service has crashed");
            serviceBinded = false;
        }
    };

    SlptClock createNegativeOneScreen(Bitmap bitmap) {
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        SlptPictureView bgPictureView = new SlptPictureView();
        SlptLinearLayout timeLinearLayout = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        SlptPictureView colonPictureView = new SlptPictureView();

        String filePath = "";
        // Slot i holds the asset for digit i, so the loop's 0 to 9 order is what maps each digit
        // value to its picture.
        byte[][] numtime = new byte[10][];
        for (int i = 0; i < 10; i++) {
            filePath = String.format("thirdScreen/negativeOne/%d.png", i);
            numtime[i] = SimpleFile.readFileFromAssets(mContext, filePath);
        }

        colonPictureView
                .setImagePicture(SimpleFile.readFileFromAssets(mContext,
                        "thirdScreen/negativeOne/colon.png"));

        // Children go in as hour tens, hour units, colon, minute tens, minute units, giving an
        // HH:MM row; the ten digit images are set after the children are added.
        timeLinearLayout.add(hourHView);
        timeLinearLayout.add(hourLView);
        timeLinearLayout.add(colonPictureView);
        timeLinearLayout.add(minuteHView);
        timeLinearLayout.add(minuteLView);
        timeLinearLayout.setImagePictureArrayForAll(numtime);
        timeLinearLayout.setStart(0, 22);
        timeLinearLayout.setRect(320, Integer.MAX_VALUE - 1);
        timeLinearLayout.alignX = 2;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Re-encodes the screenshot as JPEG at quality 100 and uses the bytes as the background
        // image; a null bitmap throws a NullPointerException here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        bgPictureView.setImagePicture(os.toByteArray());

        // The background is added before the time row.
        absoluteLayout.add(bgPictureView);
        absoluteLayout.add(timeLinearLayout);

        return new SlptClock(absoluteLayout);
    }
}
