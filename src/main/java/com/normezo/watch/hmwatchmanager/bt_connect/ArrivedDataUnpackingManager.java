/*
 * Unpacks data bundles that arrive from the connected watch and applies them to the companion
 * app's stored state. The static entry point unpacking picks a handler by action string:
 * watch-face messages go to watchFaceReceived and storage figures go to saveStorageData.
 * setLocaleData is not reached through unpacking and must be called directly. The watch-face
 * handler first checks the binding state and the current device, then adds, rebuilds, removes or
 * patches watch-face records in WatchFaceManager. It posts a WatchFaceArrivingEvent on the main
 * thread so screens can refresh.
 */
package com.normezo.watch.hmwatchmanager.bt_connect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.event.WatchFaceArrivingEvent;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.companion.watchface.WatchFace;
import com.normezo.watch.companion.watchface.WatchFaceManager;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.RxBus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Locale;

public class ArrivedDataUnpackingManager {

    /**
     * Action names matched by unpacking; only the wall and storage actions lead to any work there.
     */
    public static final String ACTION_VOICE_COMMUNICATE = "android.intent.action.Voice.Communicate";
    public static final String ACTION_APPS_RECEIVER = "android.intent.action.APPReceiver";
    public static final String ACTION_WALL_RECEIVER = "android.intent.action.WallReceiver";
    public static final String ACTION_STORAGE_STATUS_SEND = "com.normezo.watch.storage";

    /**
     * A null action returns at once, since switching on a null String would throw. Any action
     * without a case, including the apps action, is ignored.
     */
    public static void unpacking(Context c, String action, Bundle bundle) {
        if (action == null) return;
        switch (action) {
            case ACTION_APPS_RECEIVER:
                break;
            case ACTION_WALL_RECEIVER:
                watchFaceReceived(c,bundle);
                break;
            case ACTION_STORAGE_STATUS_SEND:
                saveStorageData(c, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no device is current. Otherwise it copies the two longs into the device
     * info and persists them through DeviceManager.save; a missing key reads as 0.
     */
    public static void saveStorageData(Context c,Bundle bundle) {
        DeviceManager deviceManager = DeviceManager.getManager(c);
        Device curDevice = deviceManager.getCurrentDevice();
        if (curDevice == null) {
            return;
        }
        // The key is spelled "avaliable" and must match the sender's key exactly.
        curDevice.info().setStorageAvailable(bundle.getLong("avaliable"));
        curDevice.info().setStorageTotal(bundle.getLong("total"));

        deviceManager.save(curDevice);

    }
    /**
     * Reads count serialized objects from keys "local1" to "localN", which are 1-based. A count of
     * 0, or a missing count, shows a toast and skips the loop.
     */
    public static void setLocaleData(Context c,Bundle bundle) {
        int count = bundle.getInt("count");
        if(count == 0)
            Toast.makeText(c.getApplicationContext(),"no locale received",Toast.LENGTH_SHORT).show();
        for(int i = 1;i<=count;i++) {
            // Each entry gets its own stream. A failure on one entry is swallowed, so the loop
            // goes on to the next index.
            ByteArrayInputStream bais = new ByteArrayInputStream(bundle.getByteArray("local"+i));
            ObjectInput input = null;
            try {
                // The anonymous subclass resolves only java.util.Locale. Any other class name in
                // the stream throws InvalidClassException before it is loaded, and the catch below
                // absorbs it.
                input = new ObjectInputStream(bais) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        if (!Locale.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class");
                        }
                        return super.resolveClass(desc);
                    }
                };
                input.readObject();
            } catch (ClassNotFoundException | IOException e) {
            } finally {
                // Both streams are closed in finally whether or not the read succeeded. Input may
                // still be null if the ObjectInputStream constructor failed on a bad header.
                try {
                    bais.close();
                }catch (IOException ioe){

                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ioe) {

                    }
                }
            }
        }
        Log.v("yl","get "+count+" locales");
    }
    /**
     * The guards run in order: missing cmd, an ongoing binding, no current device, then an empty
     * CPU id. Each one returns before any record changes. The CPU id then scopes every lookup and
     * insert below, so records are kept per device.
     */
    public static void watchFaceReceived(Context c,Bundle bundle) {
        Log.v("DataUnpackingManager", "wallpaper message received");
        String cmd = bundle.getString("cmd");
        if (cmd == null) {
            return;
        }
        Log.d("DataUnpackingManager", "CMD is : " + cmd);
        if (InitialState.BindingState.isBinding()) {
            Log.d("DataUnpackingManager", "WatchFace received abort:binding!");
            return;
        }
        Device currentDevice = DeviceManager.getManager(c).getCurrentDevice();
        if (currentDevice == null) {
            Log.d("DataUnpackingManager", "CurrentDevice is null!! ");
            return;
        }
        String deviceId = currentDevice.getCpuId();
        if(TextUtils.isEmpty(deviceId)) {
            Log.d("DataUnpackingManager", "CurrentDevice " +
                    " model is null!! ");
            return;
        }

        // Applies the watch's selection only when iret is true, both names are present, and either
        // the user asked for it or the synced flag is already set. The flag is then set to true,
        // so later replies pass even without fromuser.
        if (cmd.equalsIgnoreCase("set_reply")) {
            boolean iret = bundle.getBoolean("iret");
            boolean fromUser = bundle.getBoolean("fromuser",false);
            boolean isBinding = InitialState.isUserSavedWatchFaceSyncedToWatch();

            if(iret&&bundle.containsKey("packagename")&&bundle.containsKey("servicename")&&(fromUser|isBinding)){
                InitialState.setUserSavedWatchFaceSyncedToWatch(true);
                final String packageName = bundle.getString("packagename");
                final String serviceName = bundle.getString("servicename");
                final WatchFaceManager watchFaceManager = WatchFaceManager.getManager();

                watchFaceManager.setSelectedWatchFace(c,packageName,serviceName,deviceId);
            }


        }else if (cmd.equalsIgnoreCase("query_reply_add")) {
            // Handles a single added face. Unset fields keep their defaults: a type of 0, a time
            // of 0 and no slpt.
            WatchFaceManager watchFaceManager = WatchFaceManager.getManager();
            WatchFace watchFace = null;
            String packageName = null;
            String serviceName = null;
            String appname = null;
            long lastModifyTime = 0;
            boolean hasSlpt = false;
            int type =0;
            byte [] icon = null;
            if(bundle.containsKey("packagename")) {
                packageName = bundle.getString("packagename");
            }
            if(bundle.containsKey("servicename")) {
                serviceName = bundle.getString("servicename");
            }
            // A face already stored for this device returns early, so no arrival event is posted
            // for it.
            if(watchFaceManager.has(packageName,serviceName,deviceId)) {
                return;
            }
            if(bundle.containsKey("title")) {
                appname = bundle.getString("title");
            }
            if(bundle.containsKey("icon_bytes")) {
                icon = bundle.getByteArray("icon_bytes");
            }

            if(bundle.containsKey("hasSlpt")) {
                hasSlpt = bundle.getBoolean("hasSlpt", false);
                Log.d("DataUnpackingManager", "query_reply_add, Coming watch face has slpt: " + hasSlpt);
            }

            if(bundle.containsKey("lastModifyTime")){
                // Integer division by 1000 truncates; for example, 12345 becomes 12.
                lastModifyTime = bundle.getLong("lastModifyTime")/1000;
            }
            if(bundle.containsKey("internal")){
                // A missing or true "internal" gives type 0, and false gives type 1.
                type = bundle.getBoolean("internal")?0:1;
            }

            // The face is stored only when the names, the title and the icon are all present. The
            // arrival event below is posted either way.
            if (packageName != null && serviceName != null && appname != null && icon != null) {
                watchFace = new WatchFace(packageName, serviceName, appname, icon,hasSlpt,lastModifyTime);
                watchFace.setWatchFaceType(type);
                watchFace.setDeviceId(deviceId);
                boolean changed = watchFaceManager.add(watchFace);

                // The cached selection is cleared only when add reports a change.
                if(changed) {
                    WatchFaceManager.getManager().clearCachedSelectedWatchFace();
                }
            }



            RxBus.get().postMainThread(new WatchFaceArrivingEvent("reply"));

        }else if (cmd.equalsIgnoreCase("query_reply")) {

            // Without ncount the existing list is left untouched. With ncount present, even 0,
            // wipeAll empties the list before the rebuild.
            if(!bundle.containsKey("ncount")){
                return;
            }

            int ncount = bundle.getInt("ncount");
            WatchFaceManager watchFaceManager = WatchFaceManager.getManager();
            watchFaceManager.wipeAll();

            // Entry keys carry a 0-based suffix, for example "packagename0" and "title0". An entry
            // missing any of the four required fields is dropped, and it is already gone because
            // of the wipe.
            for(int i = 0;i<ncount;i++){
                byte[] appIcon;
                String packageName = null;
                String serviceName = null;
                String appname = null;
                WatchFace watchFace = null;
                long lastModifyTime = 0;
                int type=0;
                if(bundle.containsKey("packagename"+i)) {
                    packageName = bundle.getString("packagename"+i);
                }
                if(bundle.containsKey("servicename"+i)) {
                    serviceName = bundle.getString("servicename"+i);
                }

                if(bundle.containsKey("title"+i)) {
                    appname = bundle.getString("title"+i);
                }
                if(bundle.containsKey("icon_bytes"+i)) {
                    appIcon = bundle.getByteArray("icon_bytes"+i);
                }
                else appIcon = null;
                if(bundle.containsKey("lastModifyTime"+i)){
                    lastModifyTime = bundle.getLong("lastModifyTime"+i)/1000;
                }
                if(bundle.containsKey("internal"+i)){
                    type = bundle.getBoolean("internal"+i)?0:1;
                }
                if (packageName != null && serviceName != null && appname != null && appIcon != null) {
                    // This constructor takes no slpt flag, so full-list replies do not carry slpt
                    // data.
                    watchFace = new WatchFace(packageName, serviceName, appname, appIcon,lastModifyTime);
                    watchFace.setWatchFaceType(type);
                    watchFace.setDeviceId(deviceId);
                    watchFaceManager.add(watchFace);
                }
            }
            // The event is posted after the rebuild and before the selection is applied. Listeners
            // may therefore see the new list before the selected face is set.
            RxBus.get().postMainThread(new WatchFaceArrivingEvent("reply"));

            boolean fromUser = bundle.getBoolean("fromuser",false);
            boolean isBinding = InitialState.isUserSavedWatchFaceSyncedToWatch();
            // Uses the same gate as set_reply, but reads the selection from "selectedpackagename"
            // and "selectedservicename".
            if(bundle.containsKey("selectedpackagename")&&bundle.containsKey("selectedservicename")&&(fromUser|isBinding)) {
                InitialState.setUserSavedWatchFaceSyncedToWatch(true);
                final String packageName = bundle.getString("selectedpackagename");
                final String serviceName = bundle.getString("selectedservicename");

                WatchFaceManager.getManager().setSelectedWatchFace(c, packageName, serviceName, deviceId);
            }
        }else if(cmd.equalsIgnoreCase("query_reply_remove")){

            WatchFaceManager watchFaceManager = WatchFaceManager.getManager();

            String packageName =null;
            String serviceName = null;

            if(bundle.containsKey("packagename")) {
                packageName = bundle.getString("packagename");
            }
            if(bundle.containsKey("servicename")) {
                serviceName = bundle.getString("servicename");
            }


            // Removes the record only if it exists for this device and posts the event only in
            // that case. Unknown or missing names change nothing.
            if(watchFaceManager.has(packageName,serviceName,deviceId)){
                WatchFace watchFace = watchFaceManager.get(packageName,serviceName,deviceId);
                watchFaceManager.delete(watchFace);

                RxBus.get().postMainThread(new WatchFaceArrivingEvent("reply"));
            }

        }else if(cmd.equalsIgnoreCase("query_reply_fix")){
            WatchFaceManager watchFaceManager = WatchFaceManager.getManager();

            String packageName = null;
            String serviceName = null;

            String label = null;
            boolean hasSlpt = false;

            // Fields absent from the bundle stay null or false and are then compared against the
            // stored record as they are.
            if(bundle.containsKey("packagename")) {
                packageName = bundle.getString("packagename");
            }
            if(bundle.containsKey("servicename")) {
                serviceName = bundle.getString("servicename");
            }
            if(bundle.containsKey("label")){
                label = bundle.getString("label");
            }

            if(bundle.containsKey("hasSlpt")) {
                hasSlpt = bundle.getBoolean("hasSlpt", false);
                Log.d("DataUnpackingManager", "query_reply_fix, Coming watch face has slpt: " + hasSlpt);
            }

            if(watchFaceManager.has(packageName,serviceName,deviceId)){
                WatchFace watchFace = watchFaceManager.get(packageName,serviceName,deviceId);
                // The label is replaced only when the stored label is non-empty and differs. An
                // incoming label that is null still differs from a non-empty stored one, so null
                // is passed to updateLabel.
                if(!TextUtils.isEmpty(watchFace.label)&&!watchFace.label.equals(label)) {
                    watchFaceManager.updateLabel(packageName, serviceName, label, deviceId);
                }
                // When hasSlpt is absent it reads as false, so a stored true is switched to false.
                if (watchFace.hasSlpt != hasSlpt) {
                    Log.d("DataUnpackingManager", "Update has slpt info");
                    watchFaceManager.updateSlpt(packageName, serviceName, hasSlpt, deviceId);
                }
                RxBus.get().postMainThread(new WatchFaceArrivingEvent("reply"));
            }
        }
    }

}
