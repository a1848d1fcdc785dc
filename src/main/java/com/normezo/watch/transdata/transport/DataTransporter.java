/*
 * Bridges a transport module and the client apps known to DataService. Incoming transport items
 * are handed to TaskManager work-thread tasks, parsed into RequestData or ResultData, and routed
 * to the IDataListener found for the mapped package. A client's reply is packed into a DataBundle
 * and sent back over the transport. When a request finds no client, it is parked in
 * mLastRequestData with a timestamp, and a later registerNew call resends it if the wait window
 * has not passed. sendTrigger starts an exchange from this side.
 */
package com.normezo.watch.transdata.transport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.Task.RunningStatus;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transdata.DataService;
import com.normezo.watch.transdata.DataTrans;
import com.normezo.watch.transdata.IDataListener;
import com.normezo.watch.transdata.RegisterNewListener;
import com.normezo.watch.transdata.TLog;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Implements RegisterNewListener so that a client registration can retry a parked request through
 * registerNew.
 */
public class DataTransporter implements Transporter.ChannelListener, Transporter.DataListener,
	Transporter.ServiceConnectionListener, RegisterNewListener {

	private static final String TRANSPORTER_MODULE_NAME = "com.normezo.watch.companion.syncdata";
	/**
	 * State of the single parked request: EMPTY when nothing waits, WAIT_CLIENT after a request
	 * found no registered client.
	 */
	private static final int DATA_STATE_EMPTY = 0;
	private static final int DATA_STATE_WAIT_CLIENT = 1;
	/**
	 * Seconds a parked request stays eligible for a resend; compared against
	 * mDataTransporterStateWaitTime, which is also in seconds.
	 */
	private static final int DATA_STATE_WAIT_MAX_TIME = 15; //s

	private int mDataTransporterState = DATA_STATE_EMPTY;
	/**
	 * Epoch seconds when the current request was parked; it is only read while the state is
	 * WAIT_CLIENT.
	 */
	private long mDataTransporterStateWaitTime = 0; //s

	private DataService mDataService;
	private Transporter mTransporter;
	private TaskManager taskManager;

	/**
	 * Holds at most one parked request; each incoming request clears it first, so only the newest
	 * can be waiting.
	 */
	private RequestData mLastRequestData = null;


	public DataTransporter(DataService dataService){
		mDataService = dataService;
		init();
	}

	/**
	 * The wait time is not reset here because reRequestUserData only reads it in WAIT_CLIENT.
	 */
	private void clearDataStateWait(){
		mDataTransporterState = DATA_STATE_EMPTY;
		mLastRequestData = null;
	}

	/**
	 * Runs once from the constructor: it creates the task queue used by onDataReceived and
	 * attaches this object as data, channel and connection listener before asking the Transporter
	 * to connect.
	 */
	private void init(){
		taskManager = new TaskManager("data_transporter_tasks");
		mTransporter = Transporter.get(mDataService, TRANSPORTER_MODULE_NAME);
		mTransporter.addDataListener(this);
		mTransporter.addChannelListener(this);
		mTransporter.addServiceConnectionListener(this);
		mTransporter.connectTransportService();
	}

	/**
	 * Asks the client for data and sends its reply back over the transport as
	 * "com.normezo.watch.user_data"; a RemoteException drops the request without a reply.
	 */
	private void requestDataToClient(RequestData data, IDataListener client){
		try{
			String sessionId = data.getSessionId();
			// A partial wake lock keeps the CPU running during the remote getData call; the 45000
			// ms timeout lets the system drop the lock on its own.
			PowerManager powerManager = (PowerManager) mDataService.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Sync_getData_wakelock-DataTrans");
			wakeLock.acquire(45000L);
			TLog.pro("get data wakeLock.acquire ...");
			// sessionId is already a String, so String.valueOf only turns a null id into the text
			// "null".
			DataTrans userData = client.getData(String.valueOf(sessionId), data.getDataType(), data.getRequestInfo());
			wakeLock.release();
			TLog.pro("get data wakeLock.release ...");
			if(userData == null){
				TLog.data(sessionId, "get no data from " + data.getPkgName());
				return;
			}

			// The public headers are added before getSendHeaders is read, so they go out with the
			// reply.
			userData.addPublicHeaders(String.valueOf(sessionId));
			TLog.data(data.getSessionId(), "get data from " + data.getPkgName());

			LinkedHashMap<String, String> header = userData.getSendHeaders();
			// The reply bundle uses the same layout as incoming bundles: raw bytes under "data"
			// and the header map under "headers".
			DataBundle bundle = new DataBundle();
			bundle.putByteArray("data", userData.getData());
			bundle.putSerializable("headers", header);
			TLog.data(sessionId, "ACTION_USER_SEND_DATA" + "---" + "Header:" + header.toString() + " ," +
					"data_length:" + (userData.getData() == null ? 0 : userData.getData().length));

			// The reply goes out under a different action than the incoming "phone_user_data"; the
			// package name is used only in sendDataToBle's logs.
			sendDataToBle(sessionId, "com.normezo.watch.user_data", bundle, data.getPkgName());

		}catch (RemoteException e){
			e.printStackTrace();
		}
	}


	// Trans User Data From Ble -----> Client
	private void requestUserData(final DataBundle data) {
		// Discards any earlier parked request before parsing, even if this bundle turns out to be
		// empty or a TRIGGER.
		clearDataStateWait();

		RequestData requestData;
		// 解析header、data数据
		try {
			byte[] bytes = data.getByteArray("data");
			if(bytes == null){
				return;
			}
			String userData = new String(bytes, "UTF-8");

			// RequestData reads only sessionId from these headers; the rest of the request comes
			// from the JSON payload.
			HashMap<String,String> headers = (HashMap<String,String>)data.getSerializable("headers");
			requestData = new RequestData(headers, userData);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		final String dataType = requestData.getDataType();
		// 接收TRIGGER，从assist重新请求数据
		if(TextUtils.equals(dataType, "TRIGGER")){
			TLog.data(requestData.getSessionId(), "---TRIGGER FROM ASSIST---");
			Intent intent = new Intent("com.normezo.watch.trans_new_channel_prepare");
			mDataService.sendBroadcast(intent);
			return;
		}


		TLog.data(requestData.getSessionId(), "request user data:" + dataType + ":::" + requestData.getPkgName());

		// The client is looked up by the package that RequestData mapped from the dataType.
		IDataListener client = mDataService.getClientForPkg(requestData.getPkgName());
		if (client != null) {
			requestDataToClient(requestData, client);

		} else{
			// With no client yet, the request is parked with the current time in seconds, and
			// registerNew later resends it through reRequestUserData.
			TLog.data(requestData.getSessionId(), dataType + ": no client ...and save ...");
			mLastRequestData = requestData;
			mDataTransporterState = DATA_STATE_WAIT_CLIENT;
			mDataTransporterStateWaitTime = System.currentTimeMillis()/1000;
		}
		return;
	}

	// Ble -----> Trans User Data Result
	private void requestUserDataResult(final DataBundle userDataBundle) {
		ResultData resultData;
		// 解析header、data数据
		try {
			byte[] bytes = userDataBundle.getByteArray("data");
			if(bytes == null){
				return;
			}
			String userData = new String(bytes, "UTF-8");
			HashMap<String,String> headers = (HashMap<String,String>)userDataBundle.getSerializable("headers");
			resultData = new ResultData(headers, userData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		TLog.data(resultData.getSessionId(), "result user data," + resultData.getPkgName());

		// A result for a package with no registered client is dropped after logging.
		IDataListener client = mDataService.getClientForPkg(resultData.getPkgName());
		if(client != null){
			try {
				client.onDataResult(String.valueOf(resultData.getSessionId()),
						resultData.getDataType(), resultData.getResultInfo());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// Empties the state even if no client took the result; mLastRequestData stays set, but
		// reRequestUserData ignores it outside WAIT_CLIENT.
		mDataTransporterState = DATA_STATE_EMPTY;
	}


	private void sendDataToBle(final String sessionId, String action, final DataBundle data,
							  final String client) {
		// Without a transporter, nothing is sent and no result callback fires.
		if(mTransporter == null){
			return;
		};
		// The callback only logs the outcome; the caller and the client are not told whether the
		// send succeeded.
		mTransporter.send(action, data, new Transporter.DataSendResultCallback() {
			@Override
			public void onResultBack(DataTransportResult result) {
				if(result.getResultCode() == DataTransportResult.RESULT_OK){
					TLog.data(sessionId,"send data to ble successful," + client);
				}else{
					TLog.data(sessionId,"send data to ble failed ,code:"+result.getResultCode()
							+",client:"+client);
				}
			}
		});
		// Logged right after send returns, so it may appear before the log written by the result
		// callback.
		TLog.data(sessionId,"send data to ble ..., client:"+client);
	}



//=================================== Transporter Callback =====================================
	@Override
	public void onChannelChanged(boolean connected) {
		TLog.pro("transporter onChannelChanged :" + connected);
	}

	@Override
	public void onDataReceived(final TransportDataItem item) {
		try{
			TLog.pro("DataService onDataReceived : " + item.getAction());
		}catch (Exception e){
			TLog.pro(e.toString());
		}

		final String action = item.getAction();
		final DataBundle data = item.getData();
		// Only returns when both are null; a null action alone matches neither action below, so
		// the item is ignored.
		if(action == null && data == null){
			return;
		}
		if (TextUtils.equals(action, "com.normezo.watch.phone_user_data")) {

			// Parsing and the blocking client call run as a WORK_THREAD task, so the transport
			// callback returns without waiting for the client.
			taskManager.next(new Task(RunningStatus.WORK_THREAD) {
				@Override
				public TaskOperation onExecute(TaskOperation param) {
					requestUserData(data);
					return null;
				}
			}).execute();
			return;
		}

		// Results go through the same kind of work-thread task; any other action is ignored.
		if (TextUtils.equals(action, "com.normezo.watch.phone_data_result")) {

			taskManager.next(new Task(RunningStatus.WORK_THREAD) {
				@Override
				public TaskOperation onExecute(TaskOperation param) {
					requestUserDataResult(data);
					return null;
				}
			}).execute();
			return;
		}
	}

	@Override
	public void onServiceConnected(Bundle connectionHint) {
		TLog.pro("transporter onServiceConnected");
	}

	@Override
	public void onServiceConnectionFailed(Transporter.ConnectionResult result) {
		TLog.pro("transporter onServiceConnectionFailed");
	}

	@Override
	public void onServiceDisconnected(Transporter.ConnectionResult result) {
		TLog.pro("transporter onServiceDisconnected");
	}


//=================================== RegisterNewListener =====================================
	// Resends the saved request once its client has registered, unless it waited too long
	public void reRequestUserData(){
		if(mDataTransporterState == DATA_STATE_WAIT_CLIENT){
			long now = System.currentTimeMillis()/1000;
			// Both times are epoch seconds: a request parked at 100 and checked at 116 gives 16 >
			// 15 and is dropped, while a check at 115 still resends it.
			if(now - mDataTransporterStateWaitTime > DATA_STATE_WAIT_MAX_TIME){
				clearDataStateWait();
				return;
			}
			// WAIT_CLIENT without a saved request is reset to the empty state.
			if(mLastRequestData == null) {
				clearDataStateWait();
				return;
			}
			RequestData data = mLastRequestData;
			IDataListener client = mDataService.getClientForPkg(data.getPkgName());
			// If the package that just registered is not the one this request needs, the request
			// stays parked for the next registration within the window.
			if(client != null){
				TLog.data(data.getSessionId(),data.getDataType() + "--- send again ...");
				requestDataToClient(data, client);
				clearDataStateWait();
			}
		}
		return;
	}

	@Override
	public void registerNew(String pkg) {
		reRequestUserData();
	}

	public void sendTrigger(String packageName){
		DataBundle bundle = new DataBundle();
		// The current time in milliseconds serves as the session id carried in the header.
		long sessionId = System.currentTimeMillis();
		LinkedHashMap<String, String> header = new LinkedHashMap<>();
		header.put("sessionId", String.valueOf(sessionId));
		bundle.putSerializable("headers",header);
		// The payload is the single character 0, encoded with the platform default charset; the
		// target package goes in TargetPackages, not in the payload.
		bundle.putByteArray("data", String.valueOf("0").getBytes());
		bundle.putStringArray("TargetPackages",new String[]{packageName});

		TLog.data(String.valueOf(sessionId), "Trigger:" + packageName);
		sendDataToBle(String.valueOf(sessionId), "com.normezo.watch.companion.RequestSyncData", bundle, packageName);
	}


}
