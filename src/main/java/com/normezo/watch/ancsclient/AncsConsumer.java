/*
 * Wraps an AncsStateMachine that start creates and stop discards, and exposes null-checked calls
 * for connecting, subscribing, deleting notifications and sending media commands. Before start, or
 * after stop, those calls only log, or return -2 in connectDevice. It also acts as an Apple Media
 * Service client: setAmsCallBack registers an internal GATT callback that decodes entity-update
 * notifications into one shared MediaInfo and passes it to the AmsCallback. Outgoing media traffic
 * consists of one-byte remote commands and entity/attribute lists, written through the state
 * machine.
 */
package com.normezo.watch.ancsclient;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.media.session.PlaybackState;
import android.util.Log;

import com.normezo.watch.amsclient.AMSLog;
import com.normezo.watch.amsclient.AmsCallback;
import com.normezo.watch.companion.mediac.MediaInfo;

/**
 * <p/>
 * Main APIs.
 */
public class AncsConsumer {

    /**
     * Kept so start can build the state machine later.
     */
    private Context mContext;

    /**
     * Null until start and again after stop; every forwarding method checks it first.
     */
    private AncsStateMachine AncsSM;
    private boolean mDebug;

    private static final String TAG = AncsConsumer.class.getName();
    /**
     * Created lazily on the first update and then reused, so fields from earlier updates persist
     * and every callback receives the same object.
     */
    private MediaInfo currnetMusicInfo;
    /**
     * May be null; updates are still stored in currnetMusicInfo, but nobody is told.
     */
    private AmsCallback amsCallback;

    public AncsConsumer(Context context) {
        mContext = context;
    }

    public void AncsPerform(int command, int id) {
        if (AncsSM != null) {
            AncsSM.AncsPerform(command, id);
        }
    }
    public void amsStartSubscributeTask(){
        if (AncsSM != null) {
            AncsSM.amsStartSubscributeTask();
        }else {
            AncsLog.d(" ancsSM is null ");
        }
    }
    public void amsUnSubscibuteTask(){
        if (AncsSM != null) {
            AncsSM.amsUnSubscibuteTask();
        }else {
            AncsLog.d(" ancsSM is null ");
        }
    }
    /**
     * Start AncsService.
     */
    public void start(boolean bIosBleDevice) {
        // A second start keeps the existing machine, even when bIosBleDevice differs.
        if (AncsSM == null) {
            AncsLog.d("AncsConsumer started. Verson=T160427");
            AncsSM = new AncsStateMachine(mContext, bIosBleDevice);
        } else {
            AncsLog.w("AncsConsumer already started.");
        }
    }

    /**
     * -2 means not started; any other value comes from the state machine.
     */
    public int connectDevice(BluetoothDevice targetDevice) {
        if (null == AncsSM) {
            return -2;
        }
        return AncsSM.connectDevice(targetDevice);
    }

    public void subScribeAncsService() {
        if (AncsSM != null) {
            // The enable flag is set before subscribing, so notifications that arrive during the
            // subscription are already allowed.
            AncsSM.setAncsNotificationEnable(true);
            AncsSM.subscribeAncsService();
        } else {
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void unSuscribeAncsService() {
        if (AncsSM != null) {
            AncsSM.setAncsNotificationEnable(false);
            AncsSM.unSubscribeAncsService();
        } else {
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void unSubcributeAMSService() {
        if (AncsSM != null) {
            // Calls the same ANCS unsubscribe as unSuscribeAncsService, but leaves the
            // notification-enable flag as it was.
            AncsSM.unSubscribeAncsService();
        }
    }

    public boolean isStart() {
        return AncsSM != null;
    }

    /**
     * Stop AncsService.
     */
    public void stop() {
        if (AncsSM != null) {
            AncsSM.destroy();
            AncsSM = null;
        }
        // AncsGattClient.destroy runs even when start was never called.
        AncsGattClient.destroy();
    }

    /**
     * Set ANCS callback.
     */
    public void setAncsCallback(AncsCallback callback) {
        // Stored statically on AncsStateMachine, so it can be set before start and outlives stop.
        AncsStateMachine.setAncsCallback(callback);
    }

    /**
     * Set debug enable or not.
     */
    public void setDebug(boolean enable) {
        AncsLog.Enable(enable);
    }

    public void setAncsSettings(AncsSender sender, String path, boolean debug) {
        // The sender is stored statically; debug toggles logging the same way setDebug does.
        AncsStateMachine.setAncsSender(sender);

        AncsLog.Enable(debug);
    }

    public void setAncsNotificationEnable(boolean enable) {
        if (AncsSM != null) {
            AncsSM.setAncsNotificationEnable(enable);
        }
    }

    public void setCustomGattClientCallback(BluetoothGattCallback callback) {
        AncsGattClient.addCustomCallback(callback);
    }

    public void deleteNotificationAtIos(byte[] params) {
        if (AncsSM != null) {
            AncsSM.deleteNotificationAtIos(params);
        } else {
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void setAmsCallBack(AmsCallback callBack) {
        this.amsCallback = callBack;
        // Media updates reach callBack only through this registered internal GATT callback.
        AncsGattClient.addCustomCallback(customCallBackInternal);
    }

    // the following custom gatt callback
    public BluetoothGattCallback customCallBackInternal = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Only Entity Update notifications are decoded; Entity Attribute and Remote Command
            // notifications are ignored.
            if (AMSUUID.AMS_ENTITY_ATTRIBUTE.equals(characteristic.getUuid())) {

            } else if (AMSUUID.AMS_REMOTE_COMMAND.equals(characteristic.getUuid())) {

            } else if (AMSUUID.AMS_ENTITY_UPDATE.equals(characteristic.getUuid())) {
                // An AMS entity update begins with EntityID then AttributeID; a payload shorter
                // than two bytes throws here.
                byte[] packs = characteristic.getValue();
                // entity id
                byte entityId =  packs[0];
                // attr id
                byte attrId = packs[1];

                switch (entityId) {
                    case AMSUUID.EntityIDPlayer:
                        if (currnetMusicInfo == null) {
                            currnetMusicInfo = new MediaInfo();
                        }
                        switch (attrId) {
                            case AMSUUID.PlayerAttributeIDName:
                                // The player name is stored without notifying, so listeners see it
                                // with the next update that fires the callback.
                                String mName = AMSLog.printContext(packs);
                                currnetMusicInfo.mediaPlayerName = mName;
                                break;
                            case AMSUUID.PlayerAttributeIDPlaybackInfo:
                                String content = AMSLog.printContext(packs);
                                // AMS sends playback info as comma-separated text; for
                                // "1,1.0,42.5" the first field "1" matches Playing and becomes
                                // STATE_PLAYING.
                                String[] result = getPlaybackInfoByContent(content);
                                if (result != null && result.length > 0) {
                                    // Index 0 is written as PlayerAttributeIDName, which is also
                                    // 0. An empty or non-numeric field is ignored.
                                    int state;
                                    try {
                                        state = Integer.parseInt(result[AMSUUID.PlayerAttributeIDName]);
                                    } catch (NumberFormatException e) {
                                        break;
                                    }
                                    switch (state) {
                                        case AMSUUID.PlaybackStatePaused:
                                            currnetMusicInfo.state = PlaybackState.STATE_PAUSED;
                                            break;
                                        case AMSUUID.PlaybackStatePlaying:
                                            currnetMusicInfo.state = PlaybackState.STATE_PLAYING;
                                            break;
                                        // Rewinding and fast-forwarding keep the previous state,
                                        // yet the callback below still fires.
                                        default:
                                            break;
                                    }
                                    if (amsCallback != null) {
                                        amsCallback.onUpdateTrackInfo(currnetMusicInfo);
                                    }
                                }
                                break;
                            case AMSUUID.PlayerAttributeIDVolume:
                                String vol = AMSLog.printContext(packs);
                                try {
                                    // The volume arrives as text for a fraction from 0 to 1 and is
                                    // scaled to a percentage and truncated: "0.756" gives 75. Text
                                    // that does not parse skips the callback.
                                    currnetMusicInfo.currVol = (int) (Float.parseFloat(vol) * 100);
                                } catch (NumberFormatException e) {
                                    break;
                                }
                                if (amsCallback != null) {
                                    amsCallback.onUpdateTrackInfo(currnetMusicInfo);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case AMSUUID.EntityIDQueue:

                        break;
                    case AMSUUID.EntityIDTrack:
                        if (currnetMusicInfo == null) {
                            currnetMusicInfo = new MediaInfo();
                        }
                        switch (attrId) {
                            case AMSUUID.TrackAttributeIDArtist:
                                // Track text is read with AMSLog.getContent, while player fields
                                // use AMSLog.printContext.
                                currnetMusicInfo.artist = AMSLog.getContent(packs);
                                break;
                            case AMSUUID.TrackAttributeIDAlbum:
                                currnetMusicInfo.album = AMSLog.getContent(packs);
                                break;
                            // Only a title update notifies; artist and album are stored and
                            // reported with the next title.
                            case AMSUUID.TrackAttributeIDTitle:
                                currnetMusicInfo.title = AMSLog.getContent(packs);
                                AMSLog.d(" amsCallBack:" + (amsCallback == null)+",title:"+currnetMusicInfo.title);
                                if (amsCallback != null) {
                                    amsCallback.onUpdateTrackInfo(currnetMusicInfo);
                                }
                                break;
                            case AMSUUID.TrackAttributeIDDuration:

                                // Duration is received but not stored.
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            AMSLog.d("onConnectionStateChange: status:"+status+" ----> new Status:"+newState);
            // Other connection states change nothing.
            switch (newState) {
                // newState 0 is the disconnected state. The title is cleared so listeners see that
                // no track is loaded.
                case 0:
                    if (currnetMusicInfo == null) {
                        currnetMusicInfo = new MediaInfo();
                    }
                    currnetMusicInfo.title = "";
                    if (amsCallback != null) {
                        amsCallback.onUpdateTrackInfo(currnetMusicInfo);
                    }
                    break;
            }
        }
    };

    public void readTrackMusicData() {

        if (AncsSM != null) {
            // The packet is the track entity ID followed by the attribute IDs, {2, 0, 1, 2, 3},
            // which is the AMS layout for registering interest in those track attributes.
            byte[] packet = new byte[]{(byte) AMSUUID.EntityIDTrack, (byte) AMSUUID.TrackAttributeIDArtist, (byte) AMSUUID.TrackAttributeIDAlbum, (byte) AMSUUID.TrackAttributeIDTitle, (byte) AMSUUID.TrackAttributeIDDuration};
            AncsSM.writeDataToEntityUpdate(packet);
        } else {
            AncsLog.d(" ancsSM is null ");
        }

    }

    public void readTestMusciData() {
        if (AncsSM != null) {
            // Player entity 0 with attributes name 0, playback info 1 and volume 2.
            byte[] params = new byte[]{0, 0, 1, 2};
            AncsSM.writeDataToEntityUpdate(params);
        } else {
            AncsLog.d(" ancsSM is null ");
        }


    }

    public void testEntityAttribyte() {
        if (AncsSM != null) {
            // Player entity 0 with attribute name 0, written to the Entity Attribute
            // characteristic.
            byte[] params = new byte[]{0, 0};
            AncsSM.writeDataToEntityAttribute(params);
        } else {
            AncsLog.d(" ancsSM is null ");
        }


    }

    public String[] getPlaybackInfoByContent(String content) {
        // split drops trailing empty fields, so "1,," yields ["1"]; an empty string yields one
        // empty element, which later fails to parse.
        String[] result = content.split(",");
        return result;
    }

    public void handlePlayVoice(){
        Log.i(TAG, "handlePlayVoice: ");
        if(AncsSM != null){
            // Each media command is a one-byte payload holding the remote command ID; play is {0}.
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDPlay};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void handlePauseVoice(){
        Log.i(TAG, "handlePauseVoice: ");
        if(AncsSM != null){
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDPause};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void toggerPlayOrPause(){
        Log.i(TAG, "toggerPlayOrPause: ");
        if(AncsSM != null){
            // The toggle command is {2}, which lets the phone decide between play and pause.
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDTogglePlayPause};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void handleNextMusic(){
        Log.i(TAG, "handleNextMusic: ");
        if(AncsSM != null){
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDNextTrack};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void handlePreMusic(){
        Log.i(TAG, "handlePreMusic: ");
        if(AncsSM != null){
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDPreviousTrack};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void handleIncreaseVoice(){
        Log.i(TAG, "increaseVoice: ");
        if(AncsSM != null){
            // Volume up is {5} and volume down is {6}; each write is one step, and the new level
            // arrives later as a volume attribute update.
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDVolumeUp};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }

    public void handleReduceVoice(){
        Log.i(TAG, "handleReduceVoice: ");
        if(AncsSM != null){
            byte[] packets = new byte[]{(byte) AMSUUID.RemoteCommandIDVolumeDown};
            AncsSM.writeDataToRemoteCommand(packets);
        }else{
            AncsLog.d(" ancsSM is null ");
        }
    }



}
