/*
 * Application-wide state and startup for the watch face process. onCreate initializes UbcInterface
 * with the app version, then the typeface manager and the crash handler, starts the SLPT
 * lock-screen service and clears the stored sport item order. The class also holds flags that are
 * kept only in memory and last only as long as the process: whether a watch face is needed, the
 * SLPT theme number and the lock status. A string-keyed registry of DataExchange handlers lets
 * components request Bundles from one another or push Bundles to one another through this object.
 */
package com.normezo.watch.watchface;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.normezo.watch.watchface.slpt.Lock.SlptLockScreenService;
import com.normezo.watch.watchface.util.PointUtils;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.wearubc.UbcInterface;

import java.util.HashMap;

public class WatchfaceApplication extends Application {
    private boolean needWatchFace = true;
    private int slptThemes = 0;
    private boolean watchFaceLocked = false;

    /**
     * Handlers are keyed by a name the caller chooses, and registering the same key again replaces
     * the earlier handler.
     */
    private HashMap<String , DataExchange> mDataExchanges = new HashMap<String, DataExchange>();

    public boolean getNeedWatchFace(){
        return needWatchFace;
    }

    /**
     * 获取SLPT主题路径
     */
    public String getSlptThemesDir(boolean isEnglish) {
        String path = "sport/4r6/";
        String lang;
        if(isEnglish) {
            lang = "en/";
        } else {
            lang = "zh/";
        }

        // theme 1 is the white theme, anything else falls back to black
        if(slptThemes == 1) {
            return path + "white/" + lang;

        } else {
            return path + "black/" + lang;
        }
    }

    public int getSlptThems() {
        return slptThemes;
    }

    public boolean getWatchFaceLockStatus() {
        return watchFaceLocked;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UbcInterface.initialize(this, "17", PointUtils.getApplicationVersion(this));
        TypefaceManager.init(getApplicationContext());
        CrashHandler.getInstance().init(getApplicationContext());
        Intent i = new Intent(this , SlptLockScreenService.class);
        i.setPackage(getPackageName());
        startService(i);
        Util.cleanSportItemOrder();
    }

    public void registerDataExchange(String key , DataExchange exchange){
        mDataExchanges.put(key , exchange);
    }

    /**
     * Returns null when no handler is registered for the key and also when the handler throws, so
     * callers cannot tell these cases apart from a handler that itself returned null.
     */
    public Bundle requestData(String key , Bundle request){
        DataExchange exchange = mDataExchanges.get(key);
        if(exchange != null){
            try {
                return exchange.requestData(request);
            }catch (Exception e){}
        }

        return null;
    }

    /**
     * Any exception from the handler is swallowed, and an unknown key is silently ignored.
     */
    public void sendData(String key , Bundle request){
        DataExchange exchange = mDataExchanges.get(key);
        if(exchange != null) {
            try {
                exchange.onDataReceive(request);
            }catch (Exception e){}
        }
    }

    public void setNeedWatchFace(boolean needWatchFace) {
        this.needWatchFace = needWatchFace;
    }

    /**
     * 设置SLPT主题
     */
    public void setSlptThemes(int theme) {
        this.slptThemes = theme;
    }

    public void setWatchFaceLockStatus(boolean status) {
        watchFaceLocked = status;
    }

    public void unregisterDataExchange(String key){
        mDataExchanges.remove(key);
    }

    public static interface DataExchange {
        public Bundle requestData(Bundle requst);
        public void onDataReceive(Bundle data);
    }
}
