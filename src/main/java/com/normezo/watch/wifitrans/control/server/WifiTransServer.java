/*
 * Server side of a wifi transfer round among connected clients. A start command resets two
 * per-client tables, one for counts and one for results, where -1 means not yet reported and the
 * administrator client is preset; it then asks every client for its count. Once no count is -1,
 * the total goes to the administrator. Each client request is queued, sent to the cloud through
 * WifiHttpRequestor on one task manager, and the reply is posted back to that client. Once no
 * result is -1, the administrator gets the overall outcome, all clients are released and cached
 * items change state; a client that drops out is removed from both tables so the round can still
 * finish.
 */
package com.normezo.watch.wifitrans.control.server;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import clc.component.flower.AbstractFlowerService;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.Utils;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.global.SyncNodeSwitcher;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.wifitrans.WCommonParams;
import com.normezo.watch.wifitrans.WTokenHolder;
import com.normezo.watch.wifitrans.WifiHttpRequestor;
import com.normezo.watch.wifitrans.control.WifiGlobalConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WifiTransServer extends AbstractFlowerService {

    /**
     * Items from each client waiting to be sent. An item is added on receipt and removed when its
     * cloud task starts.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<DataItem>> requestQueueMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue<DataItem>>();
    private TaskManager taskManager = new TaskManager("cloud-wifi-trans");
    /**
     * Maps client uuid to its reported count: -1 until reported, 0 for the administrator.
     */
    private HashMap<String,Integer> allClientNumTable;
    /**
     * Maps client uuid to its load_res: -1 until reported, UPLOAD_SUCCESS preset for the
     * administrator.
     */
    private HashMap<String,Integer> allClientResTable;
    private DataCacher dataCacher;

    public WifiTransServer() {
        super();
        allClientNumTable = new HashMap<String, Integer>();
        allClientResTable = new HashMap<String, Integer>();
    }

    @Override
    protected String fetchFlowerAvalibleAction() {
        return WifiGlobalConstants.WIFI_TRANS_SERVER_AVALIBLE;
    }

    @Override
    protected void dispatchClientReq(int cmd, Bundle dataRev, final String sourceId) {
        switch (cmd) {
            case WifiGlobalConstants.CMD_S2C_START:
                // Paired with changeTo(0, true) in onResultReceive and onDestroy.
                SyncNodeSwitcher.self().changeTo(0,false);
                Log.i("wifi_trans", "1.SERVER-CMD_S2C_START:::"+findComponentNameByUUID(sourceId));
                WCommonParams.doInit(this);
                // The tables are reset before the query, so entries from an earlier round cannot
                // satisfy the completeness checks.
                initAllClientStart();
                initAllClientRes();
                // Replies to this query come back as CMD_C2S_START_COUNT.
                for(String str:(Set<String>) (Set) retriveAllClientIds()){
                    postDataToClient(str,WifiGlobalConstants.CMD_C2S_COUNT_NUM,null);
                }
                break;
            case WifiGlobalConstants.CMD_C2S_REQUEST_SERVER:
                String pput = dataRev.getString("data");
                // Nothing is posted back, so the client's request keeps waiting until some other
                // interrupt wakes it.
                if (TextUtils.isEmpty(pput)) {
                    return;
                }
                
                ConcurrentLinkedQueue<DataItem> queue = requestQueueMap.get(sourceId);
                if (queue == null) {
                	queue = new ConcurrentLinkedQueue<DataItem>();
                	requestQueueMap.put(sourceId, queue);
                }
                
                DataItem req = DataItem.from(pput);
                queue.add(req);
                // The uuid travels with the item so that kickToCloud knows which client to answer.
                req.addExtraPair("uuid", sourceId);
                kickToCloud(req);

                break;
            case WifiGlobalConstants.CMD_C2S_UPDATE_TOKEN:
            	saveToken(dataRev);
                break;
            case WifiGlobalConstants.CMD_C2S_REQ_START_WIFI_TRANS:
                for(String str:(Set<String>) (Set) retriveAllClientIds()){
                    postDataToClient(str,WifiGlobalConstants.CMD_S2C_START_WIFI_TRANS,null);
                }
                break;
            case WifiGlobalConstants.CMD_C2S_UPLOAD_FINISH:
                // Ignored unless this client is already in the result table, because addResValues
                // only updates existing keys.
                int loadResState = dataRev.getInt("load_res");
                Log.i("wifi_trans", "8.CMD_C2S_UPLOAD_FINISH:::"+findComponentNameByUUID(sourceId).getPackageName()+":"+loadResState);
                addResValues(sourceId,loadResState);
                onResultReceive();
                break;
            case WifiGlobalConstants.CMD_C2S_START_COUNT:
                int num = dataRev.getInt("count_start");
                Log.i("wifi_trans", "3.SERVER-CMD_C2S_START_COUNT:::"+findComponentNameByUUID(sourceId)+":"+num);
                addNumValues(sourceId,num);
                // a client with nothing to upload counts as successfully finished
                if (num == 0){
                    addResValues(sourceId, com.normezo.watch.wifitrans.control.client.AbstractWifiTransClient.UPLOAD_SUCCESS);
                }
                onCountReceive();
                break;
            case WifiGlobalConstants.CMD_C2S_DELETE_CACHE:
                if(dataCacher == null){
                    dataCacher = DataCacher.getInstance(this);
                }
                String dPkgName = findComponentNameByUUID(sourceId).getPackageName();
                // Entries owned by the client's package are deleted or moved between cache states.
                // The reply that follows ends the client's timed wait in tellServerFinishSelf.
                int deleteState = dataCacher.deleteByOwnerWithState(dPkgName, 1, 5);
                int switchState = dataCacher.updateByOwnerToState(dPkgName, 9, 1);
                Log.i("wifi_trans", "switchState count: " + switchState);
                Log.i("wifi_trans", "7.server delete local.deleteState:" +deleteState+" FROM :"+findComponentNameByUUID(sourceId));
                postDataToClient(sourceId, WifiGlobalConstants.CMD_S2C_DELETE_CACHE, null);
                break;
            default:
                break;
        }
    }

    /**
     * A client whose component cannot be found gets no entry, so it never holds up completion. The
     * administrator starts at 0, which means it counts as already reported and adds nothing to the
     * total.
     */
    private void initAllClientStart(){
        allClientNumTable.clear();
        Set<String> uuidSet = (Set<String>) (Set) retriveAllClientIds();
        for(String str:uuidSet){
            ComponentName pckName = findComponentNameByUUID(str);
            if (pckName != null) {
                Log.i("wifi_trans", "pckName::"+pckName.getPackageName());

                if (!(TextUtils.equals(WifiGlobalConstants.CLIENT_ADMINISTRATOR, pckName
                        .getPackageName()) && TextUtils.equals(
                        WifiGlobalConstants.CLIENT_ADMINISTRATOR_CLSS, pckName.getClassName()))) {
                    allClientNumTable.put(str, -1);
                } else {
                    allClientNumTable.put(str,0);
                }
            }
        }

    }
    private void initAllClientRes(){
        allClientResTable.clear();
        Set<String> uuidSet = (Set<String>) (Set) retriveAllClientIds();
        for(String str:uuidSet){
            ComponentName pckName = findComponentNameByUUID(str);
            if (pckName != null) {
                Log.i("wifi_trans", "allClientResTable:pckName::"+pckName.getPackageName());

                if (!(TextUtils.equals(WifiGlobalConstants.CLIENT_ADMINISTRATOR, pckName
                        .getPackageName()) && TextUtils.equals(
                        WifiGlobalConstants.CLIENT_ADMINISTRATOR_CLSS, pckName.getClassName()))) {
                    allClientResTable.put(str,-1);
                } else {
                    allClientResTable.put(str, com.normezo.watch.wifitrans.control.client.AbstractWifiTransClient.UPLOAD_SUCCESS);
                }
            }
        }

    }


    /**
     * Only existing keys are updated, so a client that connected after the start, or one already
     * dropped, cannot add an entry.
     */
    private void addNumValues(String client,int num){
        if(allClientNumTable.containsKey(client)){
            allClientNumTable.put(client,num);
        }
    }
    private void addResValues(String client,int res){
        if(allClientResTable.containsKey(client)){
            allClientResTable.put(client,res);
        }
    }
    /**
     * Called only after isInAllClientSet, so no -1 is summed. For example, administrator 0 plus
     * clients reporting 3 and 5 gives 8.
     */
    private int allCount(){
        int count = 0;
        for(String str:allClientNumTable.keySet()){
            count += allClientNumTable.get(str);
        }
        return count;
    }

    /**
     * A -1 would not count as failure, but this runs only after isInAllClientRes. For example,
     * {admin: UPLOAD_SUCCESS, a: UPLOAD_SUCCESS, b: UPLOAD_FAILED} gives false.
     */
    private boolean allRes(){
        for(String str:allClientResTable.keySet()){
            if(allClientResTable.get(str) == com.normezo.watch.wifitrans.control.client.AbstractWifiTransClient.UPLOAD_FAILED){
                return false;
            }
        }
        return true;
    }

    /**
     * True when no entry is -1, including when the table is empty.
     */
    private boolean isInAllClientSet(){
        for(String str:allClientNumTable.keySet()){
            if (allClientNumTable.get(str) == -1) {
                return false;
            }
        }
        return true;
    }

    private boolean isInAllClientRes(){
        for(String str:allClientResTable.keySet()){
            if (allClientResTable.get(str) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fires on every call once all counts are in, so a later report or a dropped client sends the
     * total again.
     */
    private void onCountReceive(){
        if(isInAllClientSet()){
            Bundle b = new Bundle();
            b.putInt("all_count",allCount());
            sendToAdmin(WifiGlobalConstants.CMD_S2C_ALL_COUNT, b);
        }
    }

    private void onResultReceive(){
        if(isInAllClientRes()){
            Bundle b = new Bundle();
            b.putBoolean("all_res",allRes());
            SyncNodeSwitcher.self().changeTo(0,true);
            sendToAdmin(WifiGlobalConstants.CMD_S2C_UPLOAD_FINISH, b);
            // Release interrupts each client's waiting thread in the client's dataFromFlower.
            sendToAllClient(WifiGlobalConstants.CMD_S2C_CLIENT_RELEASE);
            try {
                if(dataCacher == null){
                    dataCacher = DataCacher.getInstance(this);
                }
                // After the round, items still waiting for wifi transfer are moved to the other
                // state. A failure here is only logged.
                int state = dataCacher.uploadToState(DataItem.STATE_WAITING_FOR_WIFI_TRANS, DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
                Log.i("wifi_trans", "upload all data state when finished---> count: " + state);
            } catch (Exception e) {
                Log.i("wifi_trans", "uploadToState Exception...");
                e.printStackTrace();
            }

        }
    }

    private void sendToAllClient(int msgId){
        for(String str:(Set<String>) (Set) retriveAllClientIds()){
            postDataToClient(str,msgId,null);
        }
    }

    /**
     * The administrator is found by its fixed component. Nothing is sent if it is not connected.
     */
    private void sendToAdmin(int msgId,Bundle data){
        try {
            ComponentName cn = new ComponentName(
                    WifiGlobalConstants.CLIENT_ADMINISTRATOR,
                    WifiGlobalConstants.CLIENT_ADMINISTRATOR_CLSS);
            String uuid = findUUIDByComponentName(cn);
            if(!TextUtils.isEmpty(uuid)){
                postDataToClient(uuid,msgId,data);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("wifi_trans", "sendToAdmin has null object");
        }
    }

    /**
     * Removing the dropped client and re-checking completion lets the remaining clients finish the
     * round. If no uuid is found, both checks still run.
     */
    @Override
    protected void onBeeDropping(ComponentName cn) {
        super.onBeeDropping(cn);
        String allClientUUID = findUUIDByComponentName(cn);
        if(!TextUtils.isEmpty(allClientUUID)){
            if(allClientNumTable != null){
                allClientNumTable.remove(allClientUUID);
                onCountReceive();
            }
            if(allClientResTable != null){
                allClientResTable.remove(allClientUUID);
                onResultReceive();
            }
        }else{
            Log.i("wifi_trans", "onBeeDropping():uuid is null !!!-"+cn);
            onResultReceive();
            onCountReceive();
        }
    }

    /**
     * The queued item is removed from its client's pending queue and a big payload is restored
     * from its file. The request is sent to the cloud on a work thread, and the reply is posted to
     * the client. Per-item progress goes to the administrator only once all counts are in, and the
     * temporary file is deleted after the reply is posted.
     */
    void kickToCloud(final DataItem req) {
        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation arg0) {
                String sourceId = req.getExtraValByKey("uuid");
                ConcurrentLinkedQueue<DataItem> pending = requestQueueMap.get(sourceId);
                if (pending != null) {
                    pending.remove(req);
                }
                
                String d_path = null;
                // The path is the one the client wrote in onSendBigData.
                if (req.hasFlag(DataItem.FLAG_BIG_DATA)) {
                    d_path = req.getExtraValByKey("d-path");
                    String d_str = Utils.readFileToString(d_path);
                    req.removeExtraPairByKey("d-path");
                    req.setData(d_str);
                }
                

                DataItem result = WifiHttpRequestor.getInstance().request(
                        getApplicationContext(), req);

                Bundle b = new Bundle();
                b.putString("data", result.toString());
                postDataToClient(sourceId, WifiGlobalConstants.CMD_S2C_RESPONSE_FROM_SERVER, b);
                
                if (isInAllClientSet()) {
                	sendToAdmin(WifiGlobalConstants.CMD_S2C_ONE_DATA_SEND_RES, null);
				}
                // The file is deleted only after the reply has been posted.
                if (d_path != null) {
					File f = new File(d_path);
					f.delete();
				}
                return null;
            }
        };


        taskManager.next(task).execute();
    }

    @Override
    public void onDestroy() {
        SyncNodeSwitcher.self().changeTo(0,true);
        super.onDestroy();
    }

    /**
     * The token is stored only when non-empty, under keys "t", "p" and "u" in the "common"
     * preferences; provider and uid may be stored as null. The holder is then refreshed from the
     * application context.
     */
    private void saveToken(Bundle dataRev) {
		if (dataRev != null) {
			String token = dataRev.getString("token");
			String provider = dataRev.getString("provider");
			String uid = dataRev.getString("uid");
			
			if (!TextUtils.isEmpty(token)) {
				getSharedPreferences("common", 0).edit().
				putString("t", token).
				putString("p", provider).
				putString("u", uid).
				commit();
				WTokenHolder.getHolder().updateTokenHolder(getApplicationContext());
			}
		}
	}
    
}
