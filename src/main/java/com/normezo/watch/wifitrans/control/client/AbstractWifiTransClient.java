/*
 * Client side of the wifi transfer, bound to the flower service named in WifiGlobalConstants.
 * Commands arriving in dataFromFlower run as tasks: server responses go on one task manager, and
 * start and count requests go on another. request(DataItem) sends an item and parks the calling
 * thread in wait() until some other path interrupts it; onServerResponse, release, the
 * delete-cache reply and going offline all interrupt the thread stored in myThread. The reply is
 * handed over through mResponseItem. Subclasses supply requestCount and onStartWifiTrans, then
 * report their outcome through tellServerFinishSelf.
 */
package com.normezo.watch.wifitrans.control.client;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import clc.component.flower.BeeClient;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;
import com.normezo.watch.wifitrans.control.WifiGlobalConstants;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class AbstractWifiTransClient extends BeeClient {


    /**
     * Result codes passed as res to tellServerFinishSelf. The server checks these values in its
     * result table, where any UPLOAD_FAILED makes the overall result false.
     */
    public static final int UPLOAD_SUCCESS = 0x89;
	public static final int UPLOAD_FAILED = 0x99;
    public static final int UPLOAD_ONE_RESPONSE_SUCCESS = 0x88;
    public static final int UPLOAD_ONE_RESPONSE_FAILED = 0x98;
	
	/**
	 * 120000 ms, which is two minutes: the longest tellServerFinishSelf waits for the delete-cache
	 * reply.
	 */
	public static final long WAIT_TIME = 120000;
	
	/**
	 * Written by onServerResponse before it interrupts the waiter, and read by request after it
	 * wakes; null means no reply arrived.
	 */
	private DataItem mResponseItem;
	
	private ConcurrentLinkedQueue<DataItem> mRequestQueue;
	
	/**
	 * Server responses are processed on a separate manager from the one running onStartWifiTrans
	 * and the count query.
	 */
	private TaskManager mClientTaskManger;
	private TaskManager mServerTaskManger;

    public AbstractWifiTransClient(Context context) {
		super(context);
		mClientTaskManger = new TaskManager("wifi-trans-of-client");
		mServerTaskManger = new TaskManager("wifi-trans-of-server");
		mRequestQueue = new ConcurrentLinkedQueue<DataItem>();
	}

    /**
     * The count goes under "count_start", which is the key the server reads for
     * CMD_C2S_START_COUNT.
     */
    private void sendCountToServer(int client_count){
        Bundle b = new Bundle();
        b.putInt("count_start",client_count);
        request(WifiGlobalConstants.CMD_C2S_START_COUNT, b, null);
    }

	/**
	 * when receive the server response message
	 * */
	private void onServerResponse(Bundle data) {
		String pput = data.getString("data");
		// An empty payload still wakes the waiting thread; request then returns null because it
		// cleared mResponseItem before sending.
		if (TextUtils.isEmpty(pput)) {
			if (myThread != null) {
			  synchronized (myThread) {
			    myThread.interrupt();
				}
			}
			return;
		}
		// The reply is stored before the interrupt so that the woken thread reads it.
		mResponseItem = DataItem.from(pput);
		if (myThread != null) {
		  synchronized (myThread) {
		    myThread.interrupt();
			}
		}
	}

    @Override
    protected void dataFromFlower(int cmd, final Bundle dataRev) {
        super.dataFromFlower(cmd, dataRev);
        switch (cmd) {
            case WifiGlobalConstants.CMD_S2C_RESPONSE_FROM_SERVER:
                mServerTaskManger.next(new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation operation) {
                        onServerResponse(dataRev);
                        return null;
                    }
                }).execute();
                break;

            case WifiGlobalConstants.CMD_S2C_CLIENT_RELEASE:
                finished();
                break;

            case WifiGlobalConstants.CMD_S2C_START_WIFI_TRANS:
                mClientTaskManger.next(new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation operation) {
                        onStartWifiTrans();
                        Log.i("wifi_trans","5.onStartWifiTrans SELF:"+mContext.getPackageName());
                        return null;
                    }
                }).execute();
                break;

            // This is the server's count query. requestCount runs on a work thread and its result
            // is sent back.
            case WifiGlobalConstants.CMD_C2S_COUNT_NUM:
                mClientTaskManger.next(new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation operation) {
                        int count = requestCount();
                        Log.i("wifi_trans", "2.CLIENT CMD_C2S_COUNT_NUM::" + count + "SELF:" + mContext.getPackageName());
                        sendCountToServer(count);
                        return null;
                    }
                }).execute();
                break;

            // This is the reply to CMD_C2S_DELETE_CACHE. Interrupting here ends the timed wait in
            // tellServerFinishSelf early.
            case WifiGlobalConstants.CMD_S2C_DELETE_CACHE:
                onDeleteCacheSucess();
                break;
        }
    }

    @Override
    protected void onFlowerOffline() {
        super.onFlowerOffline();
        // Any thread blocked in request is woken, and with the reply cleared it gets null.
        mRequestQueue = null;
        mResponseItem = null;
        if (myThread != null) {
            synchronized (myThread){
                myThread.interrupt();
            }
        }
        Log.i("wifi_trans","onFlowerOffline and thread interrupt...");
    }

	/**
	 * Only logs the total.
	 */
	public void countAll(final int allCount) {
		Log.i("wifi_trans", "countAll:::" + allCount);
	}

	protected abstract int requestCount();

    public void finished(){
        if (myThread != null) {
            synchronized (myThread){
                myThread.interrupt();
                Log.i("wifi_trans","finished myThread.interrupt()"+mContext.getPackageName());
            }
        }
    }
    public void onDeleteCacheSucess(){
        if (myThread != null) {
            synchronized (myThread){
                myThread.interrupt();
                Log.i("wifi_trans","onDeleteCacheSucess myThread.interrupt()"+mContext.getPackageName());
            }
        }
    }

    @Override
	protected String getFlowerAction() {
		return WifiGlobalConstants.FLOWER_ACTION;
	}

	@Override
    protected String getFlowerPkg() {
		return WifiGlobalConstants.FLOWER_PKG;
	}


	protected String fetchActionForHostAvalible() {
		return WifiGlobalConstants.WIFI_TRANS_SERVER_AVALIBLE;
	}

	/*** when wifi trans started
	 * */
	protected abstract int onStartWifiTrans();

	/**
	 * The thread that last entered request or tellServerFinishSelf. Every interrupt in this class
	 * targets it, so a waiter is woken only while it is the latest caller.
	 */
	private Thread myThread = null;
	public DataItem request(final DataItem req) {
		// Holding the instance lock allows one outstanding request at a time, so the single
		// mResponseItem slot always belongs to the current caller.
		synchronized (this) {
			myThread = Thread.currentThread();
			if (req == null) {
				return null;
			}
			// This clears any reply left from an earlier call, so a call that gets no reply
			// returns null instead.
			mResponseItem = null;

			final Bundle b = new Bundle();
			b.putString("data", req.toString());
			// If the channel calls onSendBigData, the payload is written to a file named "wifi_"
			// plus the item identifier. The file path goes into the "d-path" extra, the data is
			// nulled, and the item is resent. The server's kickToCloud reads the file back and
			// then deletes it.
			request(WifiGlobalConstants.CMD_C2S_REQUEST_SERVER, b, new OnBigDataListener() {

				@Override
				public void onSendBigData() {
					req.addFlags(DataItem.FLAG_BIG_DATA);
					String str = req.getData();
					req.addExtraPair("d-path",
							DataUtils.saveToFileAndManage(WifiGlobalConstants.BIG_DATA_FILE_PRIFIX + req.getIdentifier(), str));
					req.setData(null);
					b.putString("data", req.toString());
					request(WifiGlobalConstants.CMD_C2S_REQUEST_SERVER, b, null);
				}
			});

			// This is an untimed wait, and the shown code ends it only by interrupt. The caught
			// InterruptedException is therefore the normal way out, and the method then returns
			// whatever mResponseItem holds.
			try {
				synchronized (myThread) {
					myThread.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			DataItem pput = mResponseItem;
			return pput;
		}
	}
	
	public void tellServerFinishSelf(int res,int count){
        // Registers this thread so that the CMD_S2C_DELETE_CACHE reply interrupts it.
        myThread = Thread.currentThread();
        Log.i("wifi_trans", "6. client tell server finish :"+mContext.getPackageName() +" res:"+res+"-----------count:"+count);
		// Only a successful upload asks the server to clear this client's cache and waits up to
		// WAIT_TIME for the reply. A failure reports straight away.
		if (res == UPLOAD_SUCCESS) {
			request(WifiGlobalConstants.CMD_C2S_DELETE_CACHE, null, null);
            try {
                synchronized (myThread) {
                    Log.i("wifi_trans", "tell success myThread.wait() 120000"+mContext.getPackageName());
                    myThread.wait(WAIT_TIME);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
		}
		Bundle b = new Bundle();
		b.putInt("count", count);
		b.putInt("load_res", res);
		// The server records "load_res" in its result table and checks whether the round is
		// complete.
		request(WifiGlobalConstants.CMD_C2S_UPLOAD_FINISH, b, null);
	}
}
