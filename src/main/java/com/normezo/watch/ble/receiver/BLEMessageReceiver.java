/*
 * Routes system and app broadcasts to the watch's BLE and ANCS/AMS helpers: screen and
 * music-control actions subscribe or unsubscribe media updates, data-send actions turn intent
 * extras into lists of byte arrays, and bond-state actions drive the pairing steps. Outgoing lists
 * are encoded with EncodeDic and written through onWriteData with 2, 8 or 11, or sent through
 * getComm11, depending on a companion feature flag and the action. Settings and database calls use
 * the Context given to the constructor, not the one passed to onReceive. File work for arrived
 * files runs on one static worker thread shared by every instance, through the two Runnable tasks
 * at the end.
 */
package com.normezo.watch.ble.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.amsclient.AMSLog;
import com.normezo.watch.ancsclient.AncsConsumer;
import com.normezo.watch.ble.dbOp;
import com.normezo.watch.ble.model.BlackListItem;
import com.normezo.watch.ble.model.BlackListItemDao;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.ble.utils.CompanionVersionUtils;
import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.utils.Utils;
import com.normezo.watch.utils.ZipUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BLEMessageReceiver extends BroadcastReceiver {

    /**
     * Context captured at construction and used for WatchSettings, dbOp, Settings.System and
     * sendBroadcast.
     */
    private Context mContex;
    private BLEDataTransfor bleDataTransfor;

    private static final String TAG = "ble_tag_refacetor tag_messageReceiver";
    private static final String TAG_LOG = "bt-TAG_SELF";

    /**
     * Static, so all receivers share this single thread and its queue; tasks posted to it run one
     * at a time in posting order.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("ble-msg-receiver-work");
    private static final Handler sWorker;

    public static int amsFlag=0;
    static {
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    public BLEMessageReceiver(BLEDataTransfor bleDataTransfor, Context context){
        this.mContex = context;
        this.bleDataTransfor = bleDataTransfor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every later branch calls methods on action, so a null action would throw; such intents
        // are ignored.
        if(action == null){
            return ;
        }
        Log.d(TAG_LOG, "onReceive:" + action);
        // All action checks here ignore case; screen off always stops the media subscription when
        // a consumer exists.
        if(action.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)){
            AMSLog.d("actionScreenStatus:OFF");
            AncsConsumer ancsConsumer = bleDataTransfor.s().getAncsConSumer();
                if(ancsConsumer==null){
                    return;
                }
                ancsConsumer.amsUnSubscibuteTask();
        }else if(action.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)){
            AMSLog.d("actionScreenStatus:On");
                AncsConsumer ancsConsumer = bleDataTransfor.s().getAncsConSumer();
                if(ancsConsumer==null){
                    return;
                }
                // A missing setting yields null, and "true".equalsIgnoreCase(null) is false, so
                // the subscription restarts only when the setting is explicitly true.
                String isMusicControlOpen = WatchSettings.get(mContex.getContentResolver(),"normezo.watch.music_controller.enable");
                if("true".equalsIgnoreCase(isMusicControlOpen)){
                    ancsConsumer.amsStartSubscributeTask();
                }
        }else if(action.equalsIgnoreCase("com.normezo.watch.action.music_control_off")){
            // The setting decides the outcome: "true" in any case subscribes, and anything else,
            // including null, unsubscribes.
            String music_controller = WatchSettings.get(mContex.getContentResolver(), "normezo.watch.music_controller.enable");
            AncsConsumer ancsConsumer = bleDataTransfor.s().getAncsConSumer();
            AMSLog.d("ACTION_NORMEZO_MUSIC_CONTROL:" + music_controller);
            if(ancsConsumer==null){
                return;
            }
                if("true".equalsIgnoreCase(music_controller)){
                 ancsConsumer.amsStartSubscributeTask();
                }else{
                 ancsConsumer.amsUnSubscibuteTask();
             }
        }
        // A separate if rather than part of the chain above; it still returns early when there is
        // no consumer, even for types 1 to 3, which do not use it.
        if(action.equalsIgnoreCase("com.huamni.watch.jinliang.text")){
            AncsConsumer ancsConsumer = bleDataTransfor.s().getAncsConSumer();
            if(ancsConsumer==null){
                return;
            }
            // Missing extra defaults to 0, which matches no case, and values 12 to 16 or any other
            // unlisted number also do nothing.
            int type =  intent.getIntExtra("amsType", 0);
            switch (type){
                case 1:
                    bleDataTransfor.s().startAMSSubScibuteSerivce();
                    break;
                case 2:
                    bleDataTransfor.s().setVolumUp();
                    break ;
                case 3:
                    bleDataTransfor.s().setVolumnDown();
                    break;
                case 4:
                    ancsConsumer.handlePlayVoice();
                    break ;
                case 5:
                    ancsConsumer.handlePauseVoice();
                    break ;
                case 6:
                    ancsConsumer.toggerPlayOrPause();
                    break ;
                case 7:
                    ancsConsumer.handleNextMusic();
                    break ;
                case 8:
                    ancsConsumer.handlePreMusic();
                    break ;
                case 9:
                    ancsConsumer.readTestMusciData();
                    break;
                case 10:
                    ancsConsumer.testEntityAttribyte();
                    break ;
                case 11:
                    ancsConsumer.readTrackMusicData();
                    break ;
                case 17:
                    AMSLog.d("AMSConstant.BLE_AMS_START_SUBSCRIBYTE");
                    ancsConsumer.amsStartSubscributeTask();
                    break ;
                case 18:
                    AMSLog.d("AMSConstant.BLE_AMS_END_UN_SUBSCRIBYTE");
                    ancsConsumer.amsUnSubscibuteTask();
                    break ;
            }
        }
        // Starts the if/else chain that runs to the end of the method; only one of its branches
        // runs for a given action.
        if (action.equalsIgnoreCase("com.normezo.watch.datasend")) {

            String sSrc = intent.getStringExtra("url");
            Bundle bd = intent.getBundleExtra("bd");
            // Watch-face replies are accepted only when the url extra equals this string, ignoring
            // case.
            if (sSrc == null || !sSrc.equalsIgnoreCase("android.intent.action.WallReceiver"))
                return;
            String cmdstr = bd.getString("cmd");
            if (cmdstr == null)
                return;
            // set_reply needs both names; they are stored with "0" as the third argument and saved
            // before ConfigSyn is called.
            if (cmdstr.equalsIgnoreCase("set_reply")) {
                String packagename = null;
                String servicename = null;
                if (bd.containsKey("packagename"))
                    packagename = bd.getString("packagename");
                if (bd.containsKey("servicename"))
                    servicename = bd.getString("servicename");
                if (packagename == null || servicename == null)
                    return;

                dbOp.getInstance(mContex).setConfigV("face_pkname", packagename, "0");
                dbOp.getInstance(mContex).setConfigV("face_servname", servicename, "0");
                dbOp.getInstance(mContex).saveWatchConfig();

                Log.i(TAG,"--------*****   BLE  to   phone  for set biaopan  *****----------");

                bleDataTransfor.bleCommunicates.ConfigSyn();

            } else if (cmdstr.equalsIgnoreCase("query_reply")) {
                // Final list layout is command name, count as decimal text, then package, service
                // and title for each entry in index order.
                ArrayList<byte[]> arr = new ArrayList<byte[]>();
                if (bd.containsKey("ncount")) {
                    int ncount = bd.getInt("ncount");
                    String slectedpackage = null;
                    String selectedservice = null;
                    // The selected face is stored only when both keys are present; this path calls
                    // ConfigSyn without saveWatchConfig.
                    if (bd.containsKey("selectedpackagename") && bd.containsKey("selectedservicename")) {
                        slectedpackage = bd.getString("selectedpackagename");
                        selectedservice = bd.getString("selectedservicename");
                        dbOp.getInstance(mContex).setConfigV("face_pkname", slectedpackage, "0");
                        dbOp.getInstance(mContex).setConfigV("face_servname", selectedservice, "0");
                        bleDataTransfor.bleCommunicates.ConfigSyn();
                    }
                    try {
                        arr.add(String.valueOf(ncount).getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    // The list is empty here only if UTF-8 encoding of the count failed.
                    if (arr.size() == 0)
                        return;
                    for (int i = 0; i < ncount; i++) {
                        String packagename = null;
                        String servicename = null;
                        String title = null;

                        if (bd.containsKey("packagename" + i))
                            packagename = bd.getString("packagename" + i);
                        if (bd.containsKey("servicename" + i))
                            servicename = bd.getString("servicename" + i);
                        if (bd.containsKey("title" + i))
                            title = bd.getString("title" + i);

                        // An entry missing any of its three fields is skipped, which makes the
                        // size check below reject the whole reply.
                        if (packagename == null || servicename == null || title == null)
                            continue;

                        try {
                            arr.add(packagename.getBytes("UTF-8"));
                            arr.add(servicename.getBytes("UTF-8"));
                            arr.add(title.getBytes("UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                    // Every entry must contribute three arrays; with ncount 2 the list must hold 1
                    // + 2 * 3 = 7, so one incomplete entry leaves 4 and nothing is sent.
                    if (arr.size() != 1 + ncount * 3)
                        return;

                    byte[] cmd2 = null;
                    try {
                        cmd2 = "wall_query2".getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The command name goes in front so that it precedes the count in the encoded
                    // dictionary.
                    arr.add(0, cmd2);
                    byte[] send = bleDataTransfor.bleCommunicates.EncodeDic(arr);
                    // The feature flag selects 11 instead of 2 as the second argument to
                    // onWriteData.
                    boolean sendByComm11 = CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11);
                    if(sendByComm11){
                        bleDataTransfor.bleCommunicates.onWriteData(send, 11);
                    }else{
                        bleDataTransfor.bleCommunicates.onWriteData(send, 2);
                    }

                }
            } else if (cmdstr.equalsIgnoreCase("query_all_reply")) {
                // The list extra is forwarded as one opaque byte array after the command name.
                byte[] all = bd.getByteArray("list");
                if (all == null) {
                    Log.e(TAG, " 没有获取到表盘数据");
                    return;
                }
                ArrayList<byte[]> arr = new ArrayList<byte[]>();

                try {
                    arr.add("wall_query_all2".getBytes("UTF-8"));
                    arr.add(all);
                } catch (UnsupportedEncodingException e1) {
                    Log.e(TAG, " " + e1.toString());
                }
                // Two elements are present unless encoding the command name threw.
                if (arr.size() < 2) {
                    Log.e(TAG, "表盘数据格式错误:" + arr.size());
                    return;
                }

                byte[] send = bleDataTransfor.bleCommunicates.EncodeDic(arr);
                boolean sendByComm11 = CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11);
                // Unlike query_reply, there is no fallback: without the feature nothing is
                // written.
                if(sendByComm11){
                    bleDataTransfor.bleCommunicates.onWriteData(send, 11);
                }
            }
        } else  if (action.equalsIgnoreCase("com.normezo.watch.datasend_ios_direct") || action.equalsIgnoreCase("com.normezo.watch.datasend_ios_direct8")) {
                Log.i(TAG,"--------*****   BLE  to   phone  for dataSend  DIRECT Or Direct8 *****----------");
            // Collects extras byte0, byte1, ... and stops at the first missing index, so with
            // byte0, byte1 and byte3 only the first two are sent.
            ArrayList<byte[]> arr = new ArrayList<byte[]>();
            int i = 0;
            while (true) {
                String ob = "byte" + i;
                if (intent.hasExtra(ob)) {
                    arr.add(intent.getByteArrayExtra(ob));
                    i+=1;
                } else {
                    break;
                }
            }
            // arr is never null here; the first element is logged as UTF-8 text, and a decoding
            // error only prints a stack trace.
            if (arr != null && arr.size() > 0) {
                try {
                    Log.i(TAG, " DIRECT Or Direct8 onReceive: " + new String(arr.get(0), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

                // Encoding happens even when no extras were found, so an empty list reaches
                // EncodeDic.
                byte[] send = bleDataTransfor.bleCommunicates.EncodeDic(arr);
                boolean sendByComm11 = CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11);
                if(sendByComm11){
                    Log.d(TAG, "  send by Comm11.");
                    // Needs at least 3 encoded bytes because the first and last are removed; a
                    // length of 10 gives an 8-byte command copied from indexes 1 to 8.
                    if(bleDataTransfor.getComm11() == null|| send == null || send.length <= 2){
                        return ;
                    }
                    // drop the first and the last byte of the encoded frame
                    byte[] sendCmd = new byte[send.length - 2];

                    System.arraycopy(send, 1, sendCmd, 0, sendCmd.length);
                    bleDataTransfor.getComm11().sendData(sendCmd, 2, null);
                }else{
                    // Without the feature, the plain direct action writes with 2 and the direct8
                    // action writes with 8.
                    if (action.equalsIgnoreCase("com.normezo.watch.datasend_ios_direct")) {
                        bleDataTransfor.bleCommunicates.onWriteData(send, 2);
                    } else {
                        bleDataTransfor.bleCommunicates.onWriteData(send, 8);
                    }

                }

        }else if(action.equalsIgnoreCase("action_normezo_ios_ancs_block")){

            String pkgName = intent.getStringExtra("pkgname");
            Log.d(TAG, "receive from user to add a blacklist item " + pkgName);
            if (pkgName != null) {
                // Looks up the blacklist row whose package name equals the extra; unique() yields
                // null when no row matches.
                BlackListItemDao dao = dbOp.getInstance(mContex)
                        .getDaoSession().getBlackListItemDao();

                BlackListItem item = dao
                        .queryBuilder()
                        .where(BlackListItemDao.Properties.PackageName
                                .eq(pkgName)).build().forCurrentThread()
                        .unique();

                // Only an existing row is changed; an unknown package is not inserted, but the
                // blacklist sync below still runs.
                if (item != null) {
                    // Intercept set to "1" and synced reset to "0" so the row is picked up by the
                    // following sync.
                    item.setIntercept("1");
                    item.setSynced("0");
                    dao.update(item);
                    Log.d(TAG, "  update blacklist item. " + item);
                }

                bleDataTransfor.bleCommunicates.BlackListSyn(false);
            }
        } else if(action.equalsIgnoreCase("action_normezo_ios_ancs_del_to_phone")){
            Log.i(TAG,"--------*****   BLE  to   phone  for ancs del    *****----------");
            // Missing uid defaults to -1 and is rejected; 0 and above are passed to AncsPerform
            // with 1.
            int uid = intent.getIntExtra("uid", -1);
            if (uid > -1) {
                bleDataTransfor.AncsPerform(uid, 1);
            } else {
                Log.i(TAG, "Can not remove notification. Invalid uid " + uid);
            }
        }
        else if(action.equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int bondState;
            // Bond states 10, 11 and 12 are BluetoothDevice.BOND_NONE, BOND_BONDING and
            // BOND_BONDED.
            int type = device.getType();
            bondState = device.getBondState();
            switch (bondState) {
                case 10:// 未配对
                    Log.d(TAG_LOG, "取消配对......type:"+type);
                    // Each pairing step applies only when mBluetoothDevice_newlywrite is set and
                    // the device type is not classic-only.
                    if(BLEDataTransfor.mBluetoothDevice_newlywrite != null && type != BluetoothDevice.DEVICE_TYPE_CLASSIC){
                        bleDataTransfor.Cha9_setCancelStatus("1");
                        // After marking cancellation, message 3 is posted to the simulator handler
                        // with a 3000 ms delay.
                        bleDataTransfor.mSimulatorHandler.sendEmptyMessageDelayed(3, 3000l);
                    }else{
                        Log.d(TAG_LOG,"not in ble mode");
                    }
                    break;
                case 11:// 正在配对
                    Log.i(TAG, "--------*****   pairing   *****----------");
                    Log.d(TAG_LOG, "正在配对......type:"+type);
                    BLEDataTransfor.markBondStatus(4,"BOND_BONDING");
                    if(BLEDataTransfor.mBluetoothDevice_newlywrite != null && type != BluetoothDevice.DEVICE_TYPE_CLASSIC){
                        // Byte 50 is sent while bonding and byte 51 once bonded.
                        bleDataTransfor.Cha9_sendData(device, new byte[]{50});
                    }else{
                        Log.d(TAG_LOG,"not in ble mode");
                    }
                    break;
                case 12:// 完成配对
                    Log.d(TAG_LOG, "完成配对......type:"+type);
                    BLEDataTransfor.markBondStatus(5, "BOND_BONDED");
                    if(BLEDataTransfor.mBluetoothDevice_newlywrite != null && type != BluetoothDevice.DEVICE_TYPE_CLASSIC){
                        // Default 0 when unset; setPairing(true) runs only while the stored type
                        // is not 2, and the value is then set to 2, so later bonded events skip
                        // it.
                        int bondType = Settings.System.getInt(mContex.getContentResolver(), "com.normezo.watch.key.DEVICE_BOND_TYPE",0);
                        if(bondType != 2){
                            bleDataTransfor.setPairing(true);
                        }
                        Settings.System.putInt(mContex.getContentResolver(), "com.normezo.watch.key.DEVICE_BOND_TYPE",2);
                        bleDataTransfor.Cha9_setBondStatus();
                        bleDataTransfor.Cha9_sendData(device, new byte[]{51});
                        // The confirmation broadcast goes out after the bond status and byte 51
                        // have been handled.
                        Intent intent2 = new Intent("com.normezo.action.confirm_pair");
                        mContex.sendBroadcast(intent2);
                    }else{
                        Log.d(TAG_LOG,"not in ble mode");
                    }
                    break;
                default:
                    break;
            }
        }
        else if ("com.normezo.intent.action.FILE_ARRIVED".equals(action)) {
            String path = intent.getStringExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH");
            if (path != null) {
                Log.d("ble_BLECommunicates  big_data ", "ACTION_NORMEZO_FILE_ARRIVED path = " + path);
                // AGPS archives are unzipped into their own folder and kept; icon files are
                // converted; paths under other folders are ignored.
                if (path.startsWith("/sdcard/.agps/")) {
                    new UnzipTask(path, null, false).execute();
                } else if (path.startsWith("/sdcard/.ble/icon/")) {
                    new ConvertIconTask(path).execute();
                }
            }
        }else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Battery level changes pass 0, while plug and unplug events below pass 1.
            bleDataTransfor.s().sendBatteryInfoToIos(intent, 0);
        } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)
                | intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            // The condition uses the non-short-circuit | so both equals calls run; the result is
            // the same as with ||.
            bleDataTransfor.s().syncBatterInfoToIos(context, 1);
        } else if("com.normezo.watch.companion.action.DataSyncAppOK".equalsIgnoreCase(intent.getAction())){
            // Success and failure share one handler, told apart by the boolean, and both schedule
            // the delayed recover-data send.
            bleDataTransfor.s().handleSyncData(context, intent, true);
            bleDataTransfor.s().sendRecoverDataDelay();
        } else if("com.normezo.watch.companion.action.DataSyncAppFail".equalsIgnoreCase(intent.getAction())){
            bleDataTransfor.s().handleSyncData(context, intent, false);
            bleDataTransfor.s().sendRecoverDataDelay();
        } else if ("com.normezo.watch.ble.PING_APP".equals(intent.getAction())) {
            Log.d("pingAPP", "alarm time is up, launch pingAPP");
            bleDataTransfor.pingAPP();
        }


    }


    /**
     * Converts an arrived icon file on the shared worker thread so the receiver returns without
     * doing file work itself.
     */
    private static class ConvertIconTask implements Runnable {

        private String iconPath;

        public ConvertIconTask(String iconPath) {
            this.iconPath = iconPath;
        }

        public void execute() {
            // Only queues the task; conversion happens later on the worker.
            sWorker.post(this);
        }

        @Override
        public void run() {
            // The outcome is only logged; failure has no further effect.
            boolean succ = Utils.convertIconImage(iconPath);

            Log.d("bt-TAG_SELF", "Convert Icon Image: " + iconPath + " result: " + succ);
        }

    }


    /**
     * Extracts a zip archive on the shared worker; a null output path means the archive's own
     * folder, and the flag decides whether the archive is removed afterwards.
     */
    private static class UnzipTask implements Runnable {

        private String zipPathIn;
        private String zipPathOut;
        private boolean deleteFileFinished;

        public UnzipTask(String zipPathIn, String zipPathOut, boolean deleteFileFinished) {
            this.zipPathIn = zipPathIn;
            this.zipPathOut = zipPathOut;
            this.deleteFileFinished = deleteFileFinished;
        }

        public void execute() {
            sWorker.post(this);
        }

        @Override
        public void run() {
            // A file that no longer exists when the task runs is skipped silently.
            File zip = new File(zipPathIn);
            if (!zip.exists()) {
                return ;
            }

            // Any exception from path handling, unzip or delete ends the task without logging.
            try {
                if (zipPathOut != null) {
                    // Ensures a trailing separator; with a null output, "/sdcard/.agps/a.zip"
                    // gives "/sdcard/.agps/".
                    if (!zipPathOut.endsWith(File.separator)) {
                        zipPathOut += File.separator;
                    }
                } else {
                    zipPathOut = zip.getParent() + File.separator;
                }

                Log.d("ble_BLECommunicates  big_data ", "ZipUtil.unzip(" + zip.getName() + ", " + zipPathOut + ")");
                ZipUtil.unzip(zip, zipPathOut);
                // The archive is deleted only when requested and only after unzip returned without
                // throwing; the receiver passes false, so AGPS zips stay.
                if (!deleteFileFinished) {
                    return ;
                }
                zip.delete();
            } catch (Exception e) {}
        }

    }
}
