/*
 * Builds an Slpt clock screen from a bitmap carried in an Intent, and shows or hides it through a
 * bound SlptClockClient. createScreen must run before showScreen for anything to appear, because
 * both enable paths do nothing while mSlptClock is null. The first showScreen only binds the
 * service, and the connection callback then enables the clock on a new thread. Later calls enable
 * it directly on a new thread. Enabling and unbinding synchronize on a lock shared with Util, and
 * enabling always locks the service, tries the clock, calls enableSlpt, then unlocks.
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

    private static SlptOtherScreenManager sInstance = null;
    private Context mContext;
    private SlptClockClient mSlptClockClient;
    private SlptClock mSlptClock = null;
    /**
     * Set true when the callback connects, and false on disconnect or hideScreen. showScreen uses
     * it to choose between binding and enabling directly.
     */
    private boolean serviceBinded = false;
    /**
     * The same object as Util.mLock, so these blocks exclude any other code that synchronizes on
     * it.
     */
    private final Object mLock = Util.mLock;
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
            serviceBinded = true;
            // The enable work runs on a new thread rather than inside the connection callback.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    synchronized (mLock) {
                        if (mSlptClock  != null) {
                            // The service must be locked before tryEnableClock. If enabling fails,
                            // the lock is released at once. If it succeeds, enableSlpt runs while
                            // the service is still locked and only then is it unlocked.
                            if (!mSlptClockClient.lockService()) {
                                Log.i(TAG, "lock service error!");
                            } else if (!mSlptClockClient.tryEnableClock(mSlptClock)) {
                                Log.i(TAG, "unable to enable watchface");
                                mSlptClockClient.unlockService();
                            } else {
                                mSlptClockClient.enableSlpt();
                                if (!mSlptClockClient.unlockService()) {
                                    Log.i(TAG, "lock service error!");
                                }
                            }
                        }
                    }
                }
            }).start();
        }

        public void onServiceDisconnected() {
            Log.d(TAG, "slpt clock service has crashed");
            serviceBinded = false;
        }
    };

    private static final String TAG = "SlptOtherScreenManager";

    /**
     * The context is stored as passed. It is later used to read assets and to bind and unbind the
     * service.
     */
    private SlptOtherScreenManager(Context context) {
        mSlptClockClient = new SlptClockClient();
        mContext = context;
    }

    /**
     * Created on first call only. Later calls return the same object and ignore their context
     * argument.
     */
    public static SlptOtherScreenManager getInstance(Context context) {
        if (sInstance == null){
            sInstance = new SlptOtherScreenManager(context);
        }
        return sInstance;
    }

    /**
     * Lays the HH:MM row over a full-panel picture made from the bitmap. The four digit views
     * share one ten-image array, and the colon has its own asset image.
     */
    SlptClock createNegativeOneScreen(Bitmap bitmap) {

        SlptAbsoluteLayout mainPanel = new SlptAbsoluteLayout();
        SlptPictureView background = new SlptPictureView();

        SlptLinearLayout time = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptMinuteHView minuteH = new SlptMinuteHView();
        SlptMinuteLView minuteL = new SlptMinuteLView();
        SlptPictureView colon = new SlptPictureView();

        // Index i holds the image read from thirdScreen/negativeOne/i.png, so entry 7 is loaded
        // from 7.png.
        byte[][] timeSeries = new byte[10][];
        for (int i = 0; i < 10; ++i){
            String fileName = String.format("thirdScreen/negativeOne/%d.png", i);
            timeSeries[i] = SimpleFile.readFileFromAssets(mContext, fileName);
        }
        colon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "thirdScreen/negativeOne/colon.png"));

        time.add(hourH);
        time.add(hourL);
        time.add(colon);
        time.add(minuteH);
        time.add(minuteL);
        time.setImagePictureArrayForAll(timeSeries);
        time.setStart(0, 22);
        time.setRect(320, 0x7ffffffe);
        time.alignX = 2;

        mainPanel.add(background);
        mainPanel.add(time);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded as a JPEG at quality 100 and the resulting bytes become the
        // background, matching the byte-array form used for the asset images.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        background.setImagePicture(baos.toByteArray());
        
        return new SlptClock(mainPanel);
    }

    //0: success -1: fail
    public int createScreen(Intent intent) {
        int result = 0;
        // Only type 1 is handled: it takes the "screenShot" bitmap and replaces mSlptClock. A
        // missing "type" reads as 0, which returns -1 and leaves any earlier clock in place.
        switch(intent.getIntExtra("type", 0)) {
            case 1:
                Bitmap bmpNegativeOne = intent.getParcelableExtra("screenShot");
                mSlptClock = createNegativeOneScreen(bmpNegativeOne);
                break;
            default:
                result = -1;
        }
        return result;
    }

    public void hideScreen() {
        try {
            // Holding the lock keeps the unbind from landing in the middle of an enable thread.
            // Exceptions are printed rather than thrown.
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

    public void showScreen() {
        try {
            // When not yet bound, this only starts binding and leaves enabling to
            // onServiceConnected. Otherwise it runs the same enable sequence as the callback.
            if (!serviceBinded) {
                mSlptClockClient.bindService(mContext, TAG, callback);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLock) {
                            if (mSlptClock != null) {
                                if (!mSlptClockClient.lockService()) {
                                    Log.i(TAG, "lock service error!");
                                } else if (!mSlptClockClient.tryEnableClock(mSlptClock)) {
                                    Log.i(TAG, "unable to enable watchface");
                                    mSlptClockClient.unlockService();
                                } else {
                                    mSlptClockClient.enableSlpt();
                                    if (!mSlptClockClient.unlockService()) {
                                        Log.i(TAG, "lock service error!");
                                    }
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

}
