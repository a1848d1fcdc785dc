/*
 * Sends byte payloads to a BLE peer through a priority queue of transfer tasks and a batched
 * protocol driven by the peer's replies. sendData builds a DataSendTask and posts it to
 * mDataHandler, which inserts it into mSendTasksQueue ordered by priority and then by arrival.
 * Only the task at index 0 transmits, and its sync code tags every outgoing packet and filters
 * every incoming reply. A transfer sends a head packet and waits for reply 64 to start or resume.
 * It then sends batches of up to 32 data packets, each followed by a trailer, and waits for reply
 * 65 after each batch and reply 66 after the final one. Packets are copied to a worker
 * HandlerThread that sends one per connection interval, while timeouts and a periodic check on
 * mDataHandler resend or end stalled tasks and start the next waiting one.
 */
package com.normezo.watch.ble.protocaltools;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.ble.trasnfer.BLEDataTransfor;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class BLEComm51  
{
	public static final String ACTION_COMM11_DISCOVERED = "com.example.bluetooth.le.ACTION_COMM11_DISCOVERED";

	private static final String TAG_51 = "ble_tag_refacetor" + BLEComm51.class.getName();

	/**
	 * Name of the Settings.System integer that updateQueueNum writes with the number of free queue
	 * slots.
	 */
	private static final String QUEUE_FREE_NUM = "free_num";	// settings name
	
	/**
	 * A larger value sorts earlier in mSendTasksQueue; when the caller passes a negative priority,
	 * getTaskPriority maps data type 2 to HIGH and 3 to VOICE.
	 */
	public static final int TASK_PRIORITY_VOICE = 10;
	public static final int TASK_PRIORITY_HIGH = 5;
	public static final int TASK_PRIORITY_NORMAL = 0;
	
	/**
	 * Payload bytes per packet before any MTU report; every packet adds a 4-byte header, so a
	 * default packet is 20 bytes.
	 */
	public static final int MTU_DEFAULT = 16;
	public static final int MTU_MAX = 185;
	/**
	 * MTU_CURRENT holds the payload size derived by omMtuChangedInternal; BUFFER_DATA_LENGTH is
	 * the size given to new tasks and pushed into tasks that have not started.
	 */
	private int MTU_CURRENT = MTU_DEFAULT;
	private int BUFFER_DATA_LENGTH = MTU_CURRENT;


	/**
	 * Every packet starts with the sync code at 0 and the type at 1; replies carry a status at 2,
	 * and types 64 and 65 carry a big-endian batch index at 3 and 4.
	 */
	private static final int OFFSET_SYNC            = 0;
	private static final int OFFSET_REPLAY_STATUS   = 2;
	private static final int OFFSET_REPLAY_BATCH_INDEX   = 3;
	private static final int OFFSET_BUFFER_DATA_0   = 4;

	private static final int OFFSET_BUFFER_DATA_1   = 5;
	/**
	 * The batch trailer puts its 8-character batch MD5 right after the 2-byte batch index, where a
	 * data packet's payload would start.
	 */
	private static final int OFFSET_BATCH_MD5       = OFFSET_BUFFER_DATA_0;
	private static final int OFFSET_BATCH_INDEX 	= 2;

	private static final int OFFSET_END_DATA_LENGTH = 4;
	/**
	 * Head layout: data type (2 bytes) at 2, total length (4 bytes) at 4, packets per batch at 8,
	 * the 8-character MD5 at 9 to 16, payload size at 17, then optional headers from 18.
	 */
	private static final int OFFSET_TOTAL_DATA_LENGTH = 4;
	private static final int OFFSET_DATA_TYPE = 2;
	private static final int OFFSET_MTU = 17;
	private static final int OFFSET_ATTRS = 18;

	private static final int OFFSET_TYPE            = 1;
	private static final int OFFSET_PACKAGE_INDEX 	= 2;
	private static final int OFFSET_PACKAGE_PRE_BATCH     = 8;

	private static final int OFFSET_MD5     = 9;

	/**
	 * Outgoing packet types: head, full data packet, the short last packet of the payload, and the
	 * per-batch trailer.
	 */
	private static final byte TYPE_HEAD             = 1;
    private static final byte TYPE_BUFFER_DATA      = 4;
    private static final byte TYPE_DATA_END         = 5;
    private static final byte TYPE_BATCH_FINISHED   = 6;


	/**
	 * Status byte of reply 64: start from batch 0, already on the peer, resume after a given
	 * batch, unsupported data type, or cancelled.
	 */
	private static final byte STATUS_0_DATA_NOT_EXIST = 0;
	private static final byte STATUS_0_DATA_ALREADY_EXIST = 1;
	private static final byte STATUS_0_DATA_RESUME = 2;
	private static final byte STATUS_0_DATA_INVALID_TYPE = 3;
	private static final byte STATUS_0_DATA_CANCEL_TASK = 4;

	/**
	 * Status bytes of reply 65 (per batch) and reply 66 (whole transfer) share the values 0 for
	 * check failed, 1 for passed and 2 for cancelled.
	 */
	private static final byte STATUS_1_BATCH_CHECK_FAIL 	= 0;
	private static final byte STATUS_1_BATCH_CHECK_PASS 	= 1;
	private static final byte STATUS_1_BATCH_CANCEL_TASK 	= 2;

	private static final byte STATUS_2_BATCH_CHECK_FAIL 	= 0;
	private static final byte STATUS_2_BATCH_CHECK_PASS 	= 1;
	private static final byte STATUS_2_BATCH_CANCEL_TASK 	= 2;

	/**
	 * Reply types from the peer, dispatched by onComm11DataReceive.
	 */
	private static final byte TYPE_REPLAY0                   = 64;
    private static final byte TYPE_REPLAY1                   = 65;
    private static final byte TYPE_REPLAY2                   = 66;


	/**
	 * Largest payload sendData accepts, 1048559 bytes; longer data is refused with
	 * CODE_EVENT_REPORT_DATA_TOO_LARGE.
	 */
	private static final long MAX_DATA_LENGTH = 0xFFFEF;

    private static final int DEFAULT_INTERVAL_OLD = 9;
    /**
     * Delay in milliseconds between two packets on the worker thread until onIntervalChanged
     * reports a positive interval.
     */
    private static final int DEFAULT_INTERVAL     = 50;
    /**
     * A batch therefore covers 32 times the payload size, for example 512 bytes at the default 16.
     */
    private static final int PKG_PRE_BATCH        = 32;	// 一批数据有32个包

	// internal message
	private static final int MSG_RECEIVE_COMM11_REPLY = 101;
	/**
	 * Messages 102, 109 and 110 go to the worker handler; all the others go to mDataHandler.
	 */
	private static final int MSG_SEND_COMM11_DATA = 102;
	private static final int MSG_HEAD_TIMEOUT_RETRY = 103;
	private static final int MSG_BATCH_TIMEOUT_RETRY = 104;
	private static final int MSG_TASK_QUEUE_CHECK = 105;
	private static final int MSG_SEND_TASK_DATA = 106;
	private static final int MSG_UPDATE_QUEUE_NUM = 107;
	private static final int MSG_MTU_CHANGED = 108;
	private static final int MSG_ADD_COMM11_DATA_TO_QUEUE = 109;
	private static final int MSG_CLEAR_DATA_QUEUE = 110;
	private static final int MSG_REMOVE_TASK_BY_MD5 = 111;	// remove by md5 when file send cancel.

	//延迟
	private static final int DELAY_TASK_QUEUE_CHECK = 10000;
    /**
     * Wait for reply 64 after a head, or for reply 65 or 66 after a batch, before the retry
     * message fires.
     */
    private static final int DELAY_TIMEOUT = 8000;

	/**
	 * Normal-priority tasks are refused once more than 300 are queued; higher priorities are never
	 * refused, so updateQueueNum can publish a negative free count.
	 */
	private static final int MAX_TASK_QUEUE_CAPACITY = 300;
	/**
	 * Debounce delay before the free slot count is published.
	 */
	private static final int UPDATE_DELAY_TIME = 5000;

	/**
	 * Head and batch timeouts share mRetryCount; the fourth timeout in a row ends the task.
	 */
	private static final int MAX_RETRY_COUNT = 3;

	/**
	 * mDataHandler runs queue bookkeeping and reply handling; mDataSendHandler paces raw packets
	 * on the worker thread.
	 */
	private Handler mDataHandler;
    private WorkThreadHandler mDataSendHandler;

	/**
	 * Set by destroy; makes onDataReceive and sendData ignore further input.
	 */
	private boolean destoryed;
	/**
	 * Timeouts in a row since the last reply, task start or task end.
	 */
	private int mRetryCount = 0;
	/**
	 * Connection interval in ms; stays -1 until a positive value arrives.
	 */
	private int mInterval = -1;

	/**
	 * While false, addTask inserts nothing and sendData refuses requests.
	 */
	private boolean isChannelAvailable = false;

	/**
	 * Packets waiting to go out; only WorkThreadHandler touches it, on the worker thread.
	 */
	private LinkedList<byte[]> mDataQueue = new LinkedList<byte[]>();

	/**
	 * Kept sorted by COMPARATOR; element 0 is the only task being transmitted, and its sync code
	 * is the one replies must carry.
	 */
	private ArrayList<DataSendTask> mSendTasksQueue;
	private Context mContext;
	private HandlerThread mHandlerThread;

	public BLEComm51(Context mContext)
	{
		mSendTasksQueue = new ArrayList<DataSendTask>();

		this.mContext = mContext;

		// The worker thread owns the packet queue, so the per-packet delays run apart from reply
		// handling on mDataHandler.
		mHandlerThread = new HandlerThread("Comm11-Data-Work");
		mHandlerThread.start();

		mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());

		// Built without a looper argument, this handler runs on the looper of the thread that
		// constructs the object, so that thread must have one.
		mDataHandler = new Handler() {
			@Override
            public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_RECEIVE_COMM11_REPLY:
						if(msg.obj instanceof byte[])
							onComm11DataReceive((byte[]) msg.obj);
						break;
					case MSG_HEAD_TIMEOUT_RETRY:
					{
						// A timeout for a task that is no longer at the head is stale and ignored.
						byte syncCode = (byte) msg.arg1;
						if(syncCode != getCurrentSyncCode())
							break;
						// The count goes 1, 2, 3 with a resend each time, and the fourth timeout
						// ends the task.
						mRetryCount++;
						if(mRetryCount > MAX_RETRY_COUNT){
							terminalDataSendTask(syncCode, CODE_EVENT_REPORT_TIME_OUT);
							return;
						}
						DataSendTask task = getTaskBySyncCode(syncCode);
						if(task != null){
							// Resetting to CREATE lets sendDataInternal pass its already-started
							// guard and send the head again.
							task.setStatus(DataSendTask.STATUS_CREATE, -1);
							sendDataInternal(task);
						}
						break;
					}
					case MSG_BATCH_TIMEOUT_RETRY:
					{
						// No sync check here; sendBatchData drops the resend if syncCode no longer
						// matches the head.
						byte syncCode = (byte) msg.arg1;
						mRetryCount++;
						if(mRetryCount > MAX_RETRY_COUNT){
							terminalDataSendTask(syncCode, CODE_EVENT_REPORT_TIME_OUT);
							return;
						}
						int batchIndex = msg.arg2;
						sendBatchData(syncCode, batchIndex);
						break;
					}
					case MSG_TASK_QUEUE_CHECK:
					{
						Log.d(TAG_51, "\nTask check...");
						// Runs every 10 s while tasks remain; isDead is true when the head's
						// status has not changed for over 5 s, which also ends transfers left with
						// no timeout pending.
						if(getTaskCount() > 0){
							DataSendTask taskDest = getTaskByIndex(0);
							Log.d(TAG_51, "  current task " + taskDest);
							if(taskDest.isDead()){
								Log.d(TAG_51, "  task dead.");
								terminalDataSendTask(taskDest.syncCode, CODE_EVENT_REPORT_TIME_OUT);
							}
						} else {
							// Returning without rescheduling stops the check; add2QueueAndSend
							// starts it again for the next task.
							Log.d(TAG_51, "All tasks finished.");
							return;
						}
						sendEmptyMessageDelayed(MSG_TASK_QUEUE_CHECK, DELAY_TASK_QUEUE_CHECK);
						break;
					}
					case MSG_SEND_TASK_DATA:
					{
						// Insertion runs here, on the same thread as reply handling, rather than
						// on the caller's thread.
						if(msg.obj != null){
							final DataSendTask task = (DataSendTask)msg.obj;
							add2QueueAndSend(task);
						}
						break;
					}
					case MSG_UPDATE_QUEUE_NUM:
						updateQueueNum();
						break;
					case MSG_MTU_CHANGED:
						omMtuChangedInternal(msg.arg1);
						break;
					case MSG_REMOVE_TASK_BY_MD5:
						String md5 = (String)msg.obj;
						removeTaskByMd5(md5);
						break;
				}
			}
		};
	}

	/**
	 * NORMAL tasks fall through to default once the capacity check passes; when more than 300 are
	 * queued the listener gets OVER_LIMIT and the task is dropped.
	 */
	private void add2QueueAndSend(DataSendTask task){
		int replaceIndex = 0;

		Log.d(TAG_51, "add Priority = " + task.priority + "  " + task +
				", there has " + getTaskCount() + " tasks waiting in front.");

		switch(task.priority){
			case TASK_PRIORITY_NORMAL:
				if(getTaskCount() > MAX_TASK_QUEUE_CAPACITY){
					if(task.mDataSendListener != null)
						task.mDataSendListener.onEventReport(CODE_EVENT_REPORT_OVER_LIMIT, null);
					break;
				}
			default:
				task.setSyncCode(generateSyncCode());
				replaceIndex =addTask(task);
				// The new task waits when others are queued and it did not land at index 0;
				// otherwise it is alone or has preempted the head, so it starts now with a fresh
				// retry count.
				if(getTaskCount() >=2 && replaceIndex != 0){
				} else {
					mRetryCount = 0;
					sendDataInternal(task);
				}
				// Starts the periodic dead-task check if none is pending.
				if(!mDataHandler.hasMessages(MSG_TASK_QUEUE_CHECK)){
					mDataHandler.sendEmptyMessageDelayed(MSG_TASK_QUEUE_CHECK, DELAY_TASK_QUEUE_CHECK);
				}
				break;
		}
	}

	/**
	 * Returns the sorted insertion index. At index 0 with a task already running, the new task
	 * preempts it: pending packets are dropped, and the old head is reset to CREATE so it later
	 * restarts from its head packet. Example: queue priorities [5, 0] and a new task of priority
	 * 10 gives index 0.
	 */
	private int addTask(DataSendTask task){
		int index = getSortIndex(task);
		Log.d(TAG_51, "add new task index = " + index + "  priority = " + task.priority + "  syncCode = " + task.syncCode );
		// The published count is read 5 s later, so calling this before insertion still reports
		// the new size.
		onQueueNumChange();

		DataSendTask oldTask;
		if(index == 0 && !mSendTasksQueue.isEmpty()){
			mDataSendHandler.removeMessages(MSG_SEND_COMM11_DATA);
			mDataSendHandler.removeMessages(MSG_ADD_COMM11_DATA_TO_QUEUE);
			// The clear runs on the worker after any packet adds already posted for the old task.
			mDataSendHandler.sendEmptyMessage(MSG_CLEAR_DATA_QUEUE);

			oldTask =  mSendTasksQueue.get(0);
			if(oldTask != null){
				Log.d(TAG_51, "stop old task priority = " + oldTask.priority + "  syncCode" + oldTask.syncCode );
				oldTask.setStatus(DataSendTask.STATUS_CREATE, -1);
				oldTask.reportDataSendEvent(CODE_EVENT_REPORT_FORCE_STOP);
			}
		}
		// The index is returned even when the channel is down and nothing is inserted.
		if(isChannelAvailable)
			mSendTasksQueue.add(index, task);
		return index;
	}


	private void broadcastUpdate(final String action) {
	        final Intent intent = new Intent(action);
	        mContext.sendBroadcast(intent);
	}

	private void clearTask(){
		mSendTasksQueue.clear();
		onQueueNumChange();
	}

	/**
	 * Logs byte arrays as comma-separated hex, exceptions by their message and anything else by
	 * string concatenation.
	 */
	private static final void echo(String prefix, Object buffer){
		if(buffer instanceof byte[]) {
			byte[] dd = (byte[]) buffer;
			StringBuffer sb = new StringBuffer(prefix + " byte[] : [");
			for (int i = 0; i < dd.length; i++) {
				int d = dd[i] & 0xFF;
				sb.append(Integer.toHexString(d)).append(", ");
			}
			sb.append("]");
			Log.d(TAG_51, sb.toString());
		} else if(buffer instanceof Exception) {
			Log.d(TAG_51, prefix + ((Exception) buffer).getMessage());
		} else {
			Log.d(TAG_51, prefix + buffer);
		}
	}

	static long last_time = 0;
	static long send_time = 0;
	/**
	 * Logs the milliseconds since the previous call; the timestamps are static and so shared by
	 * all instances.
	 */
	private static void echoTime(){
		send_time = System.currentTimeMillis();
		Log.d(TAG_51, "    interval " + (send_time - last_time));
		last_time = send_time;
	}

	/**
	 * Cycles 1, 2, ..., 127, 0, 1, ... and is static, so instances share one sequence; a code is
	 * never negative, which keeps it apart from negative reply codes and the -1 of an empty queue.
	 */
	private static byte sSyncCode0 = 0;
	private static byte generateSyncCode(){
		if( sSyncCode0 < 127)
			sSyncCode0 ++;
		else
			sSyncCode0 = 0;
		return sSyncCode0;
	}
	/**
	 * Returns 8 hex characters, positions 7 to 14 of the zero-padded 32-character MD5, which fill
	 * the head field at offsets 9 to 16 just before OFFSET_MTU at 17; null if the digest cannot be
	 * created.
	 */
	public static String getBufferMD5(byte[] dd){
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(dd, 0, dd.length);
		} catch (Exception e) {
			return null;
		}

		BigInteger bi = new BigInteger(1, md.digest());
		String result = bi.toString(16);
		// BigInteger drops leading zero nibbles, so the string is left-padded to 32 characters
		// before slicing.
		while (result.length() < 32) {
			result = "0"+result;
		}
		return result.substring(7, 15);
	}


	/**
	 * Uses the last positive interval from onIntervalChanged, otherwise 50 ms.
	 */
	private int getConnectionInterval(){
		if(mInterval > 0){
			return mInterval;
		}
		return DEFAULT_INTERVAL;
	}

    /**
     * Same 8-character slice as getBufferMD5, read in 1024-byte chunks; null for a path that is
     * not a file or on any read error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest md;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
        	e.printStackTrace();
            return null;
        }
        BigInteger bi = new BigInteger(1, md.digest());
        String result = bi.toString(16);
        while (result.length() < 32) {
            result = "0" + result;
        }
        return result.substring(7, 15);
    }

	/**
	 * Each task has a unique addID and the new one has the largest, so binarySearch finds no match
	 * and returns -(insertion point) - 1. Example: priorities [10, 5, 0] and a new task of
	 * priority 5 returns -3, and -(-3) - 1 gives index 2.
	 */
	private int getSortIndex(DataSendTask task){
		int resultIndex = Collections.binarySearch(mSendTasksQueue, task, COMPARATOR);
		return -resultIndex-1;
	}

	private DataSendTask getTaskByIndex(int index){
		return mSendTasksQueue.get(index);
	}

	/**
	 * Ignores syncCode and returns the head, or null when empty; callers compare codes against
	 * getCurrentSyncCode where it matters.
	 */
	private DataSendTask getTaskBySyncCode(int syncCode){
		if(!mSendTasksQueue.isEmpty())
			return mSendTasksQueue.get(0);
		return null;
	}

	private int getTaskCount(){
		return mSendTasksQueue.size();
	}

    /**
     * Handles reply 64 to the head packet and starts the first batch, from 0 or from the resume
     * point.
     */
    private void handleReplay0(byte[] dd){
        Log.d(TAG_51, "handle response 0");

        // With the timeout cleared, a status that falls to default leaves the task to the periodic
        // dead-task check.
        mDataHandler.removeMessages(MSG_HEAD_TIMEOUT_RETRY);
        mRetryCount = 0;

        byte syncCode = dd[OFFSET_SYNC];
        if(syncCode < 0){
            echo("Invalid syncCode receive. ", syncCode);
            return;
        }

        byte status = dd[OFFSET_REPLAY_STATUS];
        int currBatchIndex = 0;
        switch (status) {
            case STATUS_0_DATA_ALREADY_EXIST:
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_ALREADY_EXIST);
                return;
            case STATUS_0_DATA_NOT_EXIST:
                break;
            case STATUS_0_DATA_RESUME:
                // Resume needs at least 5 bytes, for the batch index at offsets 3 and 4.
                if(dd.length < OFFSET_REPLAY_BATCH_INDEX + 2){
                    echo("Can not resume, no batchIndex receive.", "");
                    terminalDataSendTask(syncCode, CODE_EVENT_REPORT_ERROR_UNKNOWN);
                    return;
                }
                // Sending resumes after the reported batch. Example: bytes 0x00, 0x04 give 4, so
                // batch 5 is sent.
                currBatchIndex = ((dd[OFFSET_REPLAY_BATCH_INDEX] & 0xFF) << 8) | (dd[OFFSET_REPLAY_BATCH_INDEX + 1] & 0xFF);
                currBatchIndex ++;
                if(currBatchIndex < 1){
                    echo("Can not resume, invalid batchIndex ", currBatchIndex);
                    currBatchIndex = 0; //reset
                }
                break;
            case STATUS_0_DATA_CANCEL_TASK:
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_CANCEL);
                return;
            case STATUS_0_DATA_INVALID_TYPE:
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_INVALID_TYPE);
                return;
            default:
                return;
        }
        sendBatchData(syncCode, currBatchIndex);

        DataSendTask task = getTaskBySyncCode(syncCode);
        if(task != null){
            // report the batch index the transfer starts from
            task.reportDataSendEvent(6, currBatchIndex);
        }
    }

    /**
     * Handles reply 65, the peer's check of one batch: resend, move on to the next batch, or
     * cancel.
     */
    private void handleReplay1(byte[] dd){
        Log.d(TAG_51, "handle response 1");

        mDataHandler.removeMessages(MSG_BATCH_TIMEOUT_RETRY);
        mRetryCount = 0;

        byte syncCode = dd[OFFSET_SYNC];
        if(syncCode < 0){
            echo("  WARNING: Invalid syncCode receive. ", syncCode);
            return;
        }

        byte status = dd[OFFSET_REPLAY_STATUS];
        int currBatchIndex = 0;
        // Every reply 65 must carry the batch index at offsets 3 and 4.
        if(dd.length < OFFSET_REPLAY_BATCH_INDEX + 2){
            echo("  WARNING: no batchIndex receive.", "");
            terminalDataSendTask(syncCode, CODE_EVENT_REPORT_ERROR_UNKNOWN);
            return;
        }
        currBatchIndex = ((dd[OFFSET_REPLAY_BATCH_INDEX] & 0xFF) << 8) | (dd[OFFSET_REPLAY_BATCH_INDEX + 1] & 0xFF);
        if(currBatchIndex < 0){
            echo("  WARNING: Invalid batchIndex ", currBatchIndex);

            currBatchIndex = 0; //reset
            status = 0; //reset
        }

        DataSendTask task = getTaskBySyncCode(syncCode);
        if(task == null){
            terminalDataSendTask(syncCode, CODE_EVENT_REPORT_ERROR_UNKNOWN);
            return;
        }

        // Replies for any batch other than the task's current one are dropped.
        if(currBatchIndex != task.currBatchIndex){
            echo("  WARNING: batchIndex not current. current is " + task.currBatchIndex , "");
            return;
        }

        switch (status) {
            case STATUS_1_BATCH_CHECK_FAIL:
                //重传
                echo("  task " + syncCode + " batch " + currBatchIndex + " check fail." , "");
                // A failed batch is resent up to 10 times, counted apart from the timeout retries;
                // the count resets when a batch passes.
                if(task.batchRetryCount < DataSendTask.MAX_BATCH_RETRY_COUNT){
                    echo("  try again. retry count ", task.batchRetryCount);
                    task.batchRetryCount++;
                    sendBatchData(syncCode, currBatchIndex);

                    task.reportDataSendEvent(CODE_ACTION_STATUS_RETRYING, currBatchIndex);
                } else {
                    echo("  abort. retry count too many ", task.batchRetryCount);
                    task.batchRetryCount = 0;
                    terminalDataSendTask(syncCode, CODE_EVENT_REPORT_ERROR_UNKNOWN);
                }

                break;
            case STATUS_1_BATCH_CHECK_PASS:
                //发送下一批
                echo("  task " + syncCode + " batch " + currBatchIndex + " check success." , "");

                task.batchRetryCount = 0;

                // After the last batch nothing more is sent; that batch already set the task to
                // WAIT_FOR_RESPONSE_2 to wait for reply 66.
                if(currBatchIndex + 1 < task.batchTotalCount){
                    echo("  task " + syncCode +  " send next batch " + (currBatchIndex + 1), "");
                    sendBatchData(syncCode, currBatchIndex + 1);
                }

                // Progress counts completed batches. Example: batch 2 of 8 passing gives 3 * 100 /
                // 8 = 37 percent.
                int percent = 0;
                if(task.batchTotalCount > 0)
                    percent = (currBatchIndex + 1) * 100 / task.batchTotalCount;
                task.reportDataSendEvent(CODE_ACTION_STATUS_ING, percent);

                break;
            case STATUS_1_BATCH_CANCEL_TASK:
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_CANCEL);
                break;
        }
    }

    /**
     * Handles reply 66, the check of the whole transfer; each known status ends the task with its
     * matching event code.
     */
    private void handleReplay2(byte[] dd){
        Log.d(TAG_51, "handle response 2");

        // mRetryCount is not reset here; terminalDataSendTask resets it.
        mDataHandler.removeMessages(MSG_BATCH_TIMEOUT_RETRY);

        byte syncCode = dd[OFFSET_SYNC];
        if(syncCode < 0){
            echo("  WARNING: Invalid syncCode receive. ", syncCode);
            return;
        }

        byte status = dd[OFFSET_REPLAY_STATUS];
        switch (status) {
            case STATUS_2_BATCH_CHECK_FAIL:
                echo("  task " + syncCode + " data check fail, try again!", "");
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_DATA_IS_INVALID);
                break;
            case STATUS_2_BATCH_CHECK_PASS:
                echo("  task " + syncCode + " data send success!", "");
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_SUCCESS);
                break;
            case STATUS_2_BATCH_CANCEL_TASK:
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, CODE_EVENT_REPORT_CANCEL);
                break;
        }
    }

	/**
	 * Derives the payload size from the MTU. Example: 185 gives 177 and 23 gives 19; nothing
	 * changes if the result equals the current size.
	 */
	private void omMtuChangedInternal(int mtu){
		if(mtu > 150){
			MTU_CURRENT = mtu - 8;
		} else {
			MTU_CURRENT = mtu - 4;
		}
		onDataLengthChanged(MTU_CURRENT);
	}

	/**
	 * Replies shorter than 3 bytes lack sync, type and status, and replies whose sync code is not
	 * the head's do not belong to the running task.
	 */
	private void onComm11DataReceive(byte[] dd){
		if(dd == null || dd.length < 3){
			echo("onCOMM11DataReceive bad data:", dd);
			return;
		}

        echo("onComm11DataReceive", dd);

        byte syncCode = dd[OFFSET_SYNC];
        byte type = dd[OFFSET_TYPE];
        byte currSyncCode = getCurrentSyncCode();
        if(syncCode != currSyncCode){
            echo("onCOMM11DataReceive old data:", dd);
            return;
        }

        switch(type) {
            case TYPE_REPLAY0:
                handleReplay0(dd);
                break;
            case TYPE_REPLAY1:
                handleReplay1(dd);
                break;

            case TYPE_REPLAY2:
                handleReplay2(dd);
                break;
        }
	}

	/**
	 * Only tasks still in CREATE get the new size; a started task keeps the size announced in its
	 * head. Example: 10000 bytes at 16 need 20 batches of 512, while at 177 they need 2 batches of
	 * 5664.
	 */
	private void onDataLengthChanged(int length){
		if(BUFFER_DATA_LENGTH == length)
			return;

		Log.d(TAG_51, "onDataLengthChanged length:" + length);
		BUFFER_DATA_LENGTH = length;

		ArrayList<DataSendTask> tmp = (ArrayList<DataSendTask>)mSendTasksQueue.clone();
		for(DataSendTask task : tmp){
			if(task == null)
				continue;
			if(task.status == DataSendTask.STATUS_CREATE){
				task.onMtuChanged(BUFFER_DATA_LENGTH);
			}
		}
	}

	/**
	 * While an update is pending, further changes add nothing; the pending update reads the queue
	 * size when it runs 5 s later.
	 */
	private void onQueueNumChange(){
		if(mDataHandler.hasMessages(MSG_UPDATE_QUEUE_NUM))
			return;
		mDataHandler.sendEmptyMessageDelayed(MSG_UPDATE_QUEUE_NUM, UPDATE_DELAY_TIME);
	}

    // writes value big-endian into values[start .. start + length)
    public static final void parseIntToBytes( int value ,byte[] values,int start,int length){
        int i;
        for(i=0;i<length;i++){
            // Example: value 0x1234 with start 2 and length 2 writes 0x12 at 2 and 0x34 at 3; bits
            // beyond length bytes are dropped.
            values[start+length-i-1] = (byte)((value >> (8*i))&0xFF);
        }
    }

    /**
     * sendBatchData reuses one buffer for every packet while the worker sends later, so only the
     * first length bytes are copied into a new array.
     */
    private void postComm51Data(byte[] dd, int length){
        byte currSyncCode = getCurrentSyncCode();
        if(dd[OFFSET_SYNC] != currSyncCode){
            echo("postComm51Data is not current Task:", dd);
            return;
        }

        final byte[] data = new byte[length];
        System.arraycopy(dd, 0, data, 0, length);
        // Messages to one handler run in order, so this add lands before the send it schedules; a
        // send is scheduled only if none is pending, since each send reschedules itself while
        // packets remain.
        mDataSendHandler.sendMessage(mDataSendHandler.obtainMessage(MSG_ADD_COMM11_DATA_TO_QUEUE, data));

        if(!mDataSendHandler.hasMessages(MSG_SEND_COMM11_DATA)){
            mDataSendHandler.sendEmptyMessageDelayed(MSG_SEND_COMM11_DATA, getConnectionInterval());
        }
    }

	/**
	 * Removes the head, because getTaskBySyncCode does not match on the code.
	 */
	private void removeTask(int syncCode){
		DataSendTask task = getTaskBySyncCode(syncCode);
		if(task != null){
			mSendTasksQueue.remove(task);
			onQueueNumChange();
		}
	}

	/**
	 * task.md5 is the caller's value until the task starts and the payload hash afterwards. On an
	 * empty queue get(0) throws, and the empty catch ends the call.
	 */
	private void removeTaskByMd5(String md5){
		if(md5 == null)
			return;

		try{
			DataSendTask taskDest;
			// Walks backwards so that removals do not shift the entries still to be visited; a
			// matching head is not removed here but ended below with CANCEL so that the next task
			// starts.
			for(int i = mSendTasksQueue.size() - 1; i >= 1; i--){
				taskDest = mSendTasksQueue.get(i);
				if(taskDest == null)
					continue;
				if(md5.equals(taskDest.md5)){
					mSendTasksQueue.remove(i);
					Log.d(TAG_51, "remove task by md5: " + md5);
				}
			}
			//index 0
			taskDest = mSendTasksQueue.get(0);
			if(taskDest != null){
				if(md5.equals(taskDest.md5)){
					terminalDataSendTask(taskDest.syncCode, CODE_EVENT_REPORT_CANCEL);
				}
			}
		}catch(Exception e){

		}
	}

    /**
     * Sends one batch as packets, then a trailer, and sets the task's state and batch timeout.
     */
    private void sendBatchData(byte syncCode, int batchIndex){

        final DataSendTask task = getTaskBySyncCode(syncCode);
        if(task == null) {
            echo("sendBatchData error, has no task ", syncCode);
            return;
        }

        byte currSyncCode = getCurrentSyncCode();
        if(syncCode != currSyncCode){
            echo("sendBatchData is not current Task:", syncCode);
            return;
        }

        Log.d(TAG_51, "sendBatchData " + " task " + task.syncCode + " batchIndex " + batchIndex);
        int currBatchIndex = batchIndex;
        // An index past the end restarts from batch 0.
        if(currBatchIndex >= task.batchTotalCount){
            echo("  invalid batchIndex " + currBatchIndex +" reset batchIndex 0. ", task);
            currBatchIndex = 0;
        }
        // Packet indexes keep counting across batches (batch 2 starts at packet 64), and only the
        // last batch can be short. Example: 1100 bytes at payload 16 have 3 batches; batch 2
        // starts at byte 1024 and holds 76 bytes.
        final int BASE_INDEX = currBatchIndex * PKG_PRE_BATCH;
        final int START_OFFSET = currBatchIndex * task.BATCH_DATA_LENGTH;
        int length = task.BATCH_DATA_LENGTH;
        if (task.dataLength - START_OFFSET < task.BATCH_DATA_LENGTH){
            length = (int) (task.dataLength - START_OFFSET);
        }
        try{
            byte[] batchData = new byte[length];
            try {
                System.arraycopy(task.data, START_OFFSET, batchData, 0, length);
            } catch (Exception e){
                echo("  sendBatchData Except " , e);
                return;
            }

            boolean endSent = false;
            // One buffer, header plus payload, is reused for every packet of this batch.
            byte[] data = new byte[task.BUFFER_DATA_LENGTH + OFFSET_BUFFER_DATA_0];
            // The 33rd pass is allowed only in the last batch, so a last batch filling exactly 32
            // packets still gets a DATA_END, with offset 512 and 0 bytes left.
            for(int i = 0; i < PKG_PRE_BATCH || (i == PKG_PRE_BATCH && currBatchIndex == task.batchTotalCount - 1); i++){
                final int currOffset = i * task.BUFFER_DATA_LENGTH;
                if(currOffset > batchData.length)
                    break;

                if(batchData.length - currOffset >= task.BUFFER_DATA_LENGTH){
                    data[OFFSET_SYNC] =  syncCode;
                    data[OFFSET_TYPE] =  TYPE_BUFFER_DATA;
                    parseIntToBytes(BASE_INDEX + i, data, OFFSET_PACKAGE_INDEX, 2);

                    System.arraycopy(batchData, currOffset, data, OFFSET_BUFFER_DATA_0, task.BUFFER_DATA_LENGTH);

                    postComm51Data(data, data.length);
                } else {
                    // In the 76-byte example, packets 64 to 67 carry 64 bytes and packet 68 is
                    // DATA_END with length byte 12, posted as 17 bytes.
                    data[OFFSET_SYNC] = syncCode;
                    data[OFFSET_TYPE] = TYPE_DATA_END;
                    parseIntToBytes(BASE_INDEX + i, data, OFFSET_PACKAGE_INDEX, 2);
                    parseIntToBytes(batchData.length - currOffset, data, OFFSET_BUFFER_DATA_0, 1); //send left length

                    System.arraycopy(batchData, currOffset, data, OFFSET_BUFFER_DATA_1, (batchData.length - currOffset));
                    postComm51Data(data, batchData.length + OFFSET_BUFFER_DATA_1 - currOffset);

                    echo(" batch TYPE_DATA_END length = ", batchData.length);
                    endSent = true;

                    // DATA_END means the whole payload has gone out, so the task now waits for
                    // reply 66; the trailer below is still sent.
                    task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_2, currBatchIndex);
                    break;
                }
            }

            // The trailer holds sync, type, the batch index in 2 bytes and the 8-character batch
            // MD5, 12 bytes in all; bytes left in the buffer from data packets are cut off by the
            // length passed.
            data[OFFSET_SYNC] = syncCode;
            data[OFFSET_TYPE] = TYPE_BATCH_FINISHED;
            parseIntToBytes(currBatchIndex, data, OFFSET_PACKAGE_INDEX, 2);

            int finalLength = OFFSET_BATCH_MD5;
            // data type 3 carries no batch md5
            if(task.dataType != 3){
                String md5 = getBufferMD5(batchData);
                echo( " batch md5 = ", md5);

                final byte[]md5Data = md5.getBytes("UTF-8");
                System.arraycopy(md5Data, 0, data, OFFSET_BATCH_MD5, md5Data.length);
                finalLength += md5Data.length;
            }

            postComm51Data(data, finalLength);

            echo( " batch finished ", currBatchIndex);

            if (!endSent)
                task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_1, currBatchIndex);

            // The timeout carries sync code and batch index so that a retry resends the same
            // batch.
            Message msg = mDataHandler.obtainMessage(MSG_BATCH_TIMEOUT_RETRY, syncCode, currBatchIndex);
            mDataHandler.sendMessageDelayed(msg, DELAY_TIMEOUT);

        } catch (Exception e){
            echo("  sendBatchData Except " , e);
        }
    }

    /**
     * Runs on the worker; uses mBluetoothDevice_comm51, else mBluetoothDevice_newlywrite, and
     * drops the packet when there is no GATT server or device.
     */
    private void sendComm51Data(byte[] dd){

        BluetoothDevice mDestDevice = BLEDataTransfor.mBluetoothDevice_comm51;
        if(mDestDevice == null){
            mDestDevice = BLEDataTransfor.mBluetoothDevice_newlywrite;
        }

        if(BLEDataTransfor.sGattServer != null && mDestDevice != null){
            BLEDataTransfor.s().Cha51_sendData(mDestDevice, dd);
        }
    }

	private void sendDataInternal(final DataSendTask task){
		try{
			// Keeps a head from being sent twice; the timeout retry and preemption reset the
			// status to CREATE to pass this guard.
			if(task.status >= DataSendTask.STATUS_START_SEND){
				return;
			}
			task.setStatus(DataSendTask.STATUS_START_SEND, -1);
			final byte[] data = new byte[task.BUFFER_DATA_LENGTH + OFFSET_BUFFER_DATA_0];
			data[OFFSET_SYNC] = task.syncCode;
			data[OFFSET_TYPE] = TYPE_HEAD;

			parseIntToBytes(task.dataType, data, OFFSET_DATA_TYPE, 2);
			parseIntToBytes((int) task.dataLength, data, OFFSET_TOTAL_DATA_LENGTH, 4);
			parseIntToBytes(PKG_PRE_BATCH, data, OFFSET_PACKAGE_PRE_BATCH, 1);

			Log.d(TAG_51, "\nStart send DataSendTask:" + task.syncCode +
					" length:" + task.dataLength + " mtu:"+ task.BUFFER_DATA_LENGTH + " interval:" + getConnectionInterval());

			// Replaces any md5 the caller gave with the payload's 8-character hash, which
			// containsTask and removeTaskByMd5 then compare against.
			String md5 = getBufferMD5(task.data);
			task.md5 = md5;
			final byte[] md5Data = md5.getBytes("UTF-8");

			System.arraycopy(md5Data, 0, data, OFFSET_MD5, md5Data.length);

			Log.d(TAG_51, " md5:" + md5);

			// The peer reads the packet payload size from this byte.
			parseIntToBytes(task.BUFFER_DATA_LENGTH, data, OFFSET_MTU, 1);

			int finalLength = OFFSET_ATTRS;
			// Headers must be over 2 bytes and fit with their length byte inside the packet: at
			// payload 177 the packet is 181 bytes, so up to 162 header bytes fit, while at the
			// default 16 none do.
			if(task.headers != null && task.headers.length > 2){
				if(finalLength + task.headers.length < data.length){
					data[finalLength] = (byte)(task.headers.length & 0xFF);
					finalLength++;
					System.arraycopy(task.headers, 0, data, finalLength, task.headers.length);
					finalLength = finalLength + task.headers.length;
				} else {
					Log.d(TAG_51, " headers too large, ignore");
				}
			} else {
				Log.d(TAG_51, " headers is empty, ignore");
			}

			postComm51Data(data, finalLength);
			// The timeout carries the sync code so that it is ignored once another task holds the
			// head.
			task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_0, -1);
			final Message msg = mDataHandler.obtainMessage(MSG_HEAD_TIMEOUT_RETRY, task.syncCode, 0);
			mDataHandler.sendMessageDelayed(msg, DELAY_TIMEOUT);

		}catch(Exception e){
			// Any failure while building the head, such as a null MD5, ends the task with
			// ERROR_UNKNOWN.
			if(task != null)
				terminalDataSendTask(task.syncCode, CODE_EVENT_REPORT_ERROR_UNKNOWN);
		}
	}

	/**
	 * Finishes the head task, reports the code and removes it, then starts the new head if it is
	 * still in CREATE; a preempted task restarts from its head packet this way.
	 */
	private void terminalDataSendTask(int syncCode, int code){
		Log.d(TAG_51, "Try to stop task " + syncCode);
		mRetryCount = 0;
		DataSendTask currTask = getTaskBySyncCode(syncCode);
		if(currTask != null){
			currTask.setStatus(DataSendTask.STATUS_FINISHED, -1);
			currTask.reportDataSendEvent(code);
			removeTask(syncCode);
			Log.d(TAG_51, "End task syncCode " + syncCode + " result: " + code + ", there has " + getTaskCount() +
					" tasks stand by. \n\n");
		}

		if(getTaskCount() > 0){
			DataSendTask destTask = getTaskByIndex(0);
			if(destTask != null){
				if(destTask.status == DataSendTask.STATUS_CREATE){
					Log.d(TAG_51, "Post next task...");
					sendDataInternal(destTask);
				}
			}
		}
	}

	/**
	 * Publishes 300 minus the queue size.
	 */
	private void updateQueueNum(){
		int num = MAX_TASK_QUEUE_CAPACITY - mSendTasksQueue.size();
		Log.d(TAG_51, "update queue num =  " + num);
		Settings.System.putInt(mContext.getContentResolver(), QUEUE_FREE_NUM, num);
		Log.d(TAG_51, "  update done.");
	}

	/**
	 * Re-applies MTU_CURRENT to tasks that have not started; returns at once when the size is
	 * unchanged.
	 */
	public void checkSupportVersion() {
		onDataLengthChanged(MTU_CURRENT);
	}

	/**
	 * Iterates a shallow copy, so changes to the queue after the copy do not disturb the loop.
	 */
	public boolean containsKeyId(String keyId){
		if(keyId != null){
			ArrayList<DataSendTask> tmp = (ArrayList<DataSendTask>)mSendTasksQueue.clone();
			for(DataSendTask task : tmp){
				if(task == null)
					continue;
				if(keyId.equals(task.key_id)){
					Log.d(TAG_51, "contains KeyId: " + keyId);
					return true;
				}
			}
		}

		Log.d(TAG_51, "contains KeyId false key_id: " + keyId);
		return false;
	}

	/**
	 * Matches task.md5, which is the caller's value until the task starts and the payload hash
	 * afterwards.
	 */
	public boolean containsTask(String md5){
		if(md5 != null){
			ArrayList<DataSendTask> tmp = (ArrayList<DataSendTask>)mSendTasksQueue.clone();
			for(DataSendTask task : tmp){
				if(task == null)
					continue;
				if(md5.equals(task.md5)){
					Log.d(TAG_51, "contains md5: " + md5);
					return true;
				}
			}
		}
		Log.d(TAG_51, "task not found md5: " + md5);
		return false;
	}

	/**
	 * onChannelAvailable(false) fails and clears every task; the worker looper then quits after
	 * the messages already due.
	 */
	public void destroy(){
		destoryed = true;
		Log.d(TAG_51, "destroy.");

		onChannelAvailable(false);
		
		if(mDataSendHandler != null){
			mDataSendHandler.removeMessages(0);
		}
		if(mHandlerThread != null){
			mHandlerThread.getLooper().quitSafely();
			mHandlerThread = null;
		}
	}

	/**
	 * Returns -1 for an empty queue, which never equals a generated code, so every reply and
	 * packet check fails then.
	 */
	byte getCurrentSyncCode(){
		if(!mSendTasksQueue.isEmpty()) {
			DataSendTask taskDest =  mSendTasksQueue.get(0);
			if( taskDest != null) {
				return taskDest.syncCode;
			}
		}
		return -1;
	}

	public boolean isChannelAvailable() {
		return isChannelAvailable;
	}

	/**
	 * Acts only on a change; going available does nothing more, since addTask and sendData read
	 * the flag themselves.
	 */
	public void onChannelAvailable(boolean isChannelAvailable) {
		if(this.isChannelAvailable != isChannelAvailable){
			this.isChannelAvailable = isChannelAvailable;

			echo("onChannelAvailable ", isChannelAvailable);
			
			if(!isChannelAvailable){
				// Pending timeouts, checks and packets are dropped first; the clear is posted
				// after removeCallbacksAndMessages so that it is not removed as well.
				mDataHandler.removeCallbacksAndMessages(null);
				mDataSendHandler.removeCallbacksAndMessages(null);
				mDataSendHandler.sendEmptyMessage(MSG_CLEAR_DATA_QUEUE);
                
				// Every task, running or waiting, gets ERROR_UNKNOWN before the queue is emptied.
				for(int i = 0; i < getTaskCount(); i++){
					DataSendTask task = getTaskByIndex(i);
					if(task != null){
						task.reportDataSendEvent(CODE_EVENT_REPORT_ERROR_UNKNOWN);
						Log.d(TAG_51, "End task syncCode " + task.syncCode + " result: " +
								CODE_EVENT_REPORT_ERROR_UNKNOWN + ", there has " + getTaskCount() +
								" tasks stand by. \n\n");
						
					}
				}
				clearTask();
			}
		}
	}

	/**
	 * The copy keeps later changes to the caller's array out of the queued reply.
	 */
	public void onDataReceive(byte[] dd){
		if(destoryed)
			return;
		final Message msg = mDataHandler.obtainMessage(MSG_RECEIVE_COMM11_REPLY, dd.clone());
		mDataHandler.sendMessage(msg);
	}

	/**
	 * Values of 0 or less are ignored, keeping the previous interval.
	 */
	public void onIntervalChanged(int interval){
		Log.d(TAG_51, "onIntervalChanged interval:" + interval);
		if(interval > 0){
			mInterval = interval;
		}
	}

	/**
	 * Only the latest pending MTU is kept, and it goes to the front so it runs before other
	 * pending messages.
	 */
	public void onMtuChanged(int mtu){
		Log.d(TAG_51, "onMtuChanged mtu:" + mtu);
		mDataHandler.removeMessages(MSG_MTU_CHANGED);
		mDataHandler.sendMessageAtFrontOfQueue(mDataHandler.obtainMessage(MSG_MTU_CHANGED, mtu, 0));
	}

	/**
	 * Posted so the removal runs on mDataHandler's thread, like the other queue changes.
	 */
	public void removeTask(String md5){
		if(md5 != null){
			mDataHandler.obtainMessage(MSG_REMOVE_TASK_BY_MD5, md5).sendToTarget();
		}
	}

	/**
	 * Priority comes from the data type; no headers, key or md5.
	 */
	public void sendData(byte[] data, int dataType, DataSendListener listener){
		sendData(data, dataType, listener, null, -1, null, null);
	}

	/**
	 * Checks run on the caller's thread; the task takes the current payload size and is inserted
	 * later on mDataHandler. Example: 1000 bytes at payload 16 report BEGIN with 2 batches.
	 */
	public void sendData(byte[] data, int dataType, DataSendListener listener, byte[] headers, int priority,String key_id,String md5){
		Log.d(TAG_51, "\nsendData request.");

		if(destoryed || !isChannelAvailable){
			if(listener != null)
				listener.onEventReport(CODE_EVENT_REPORT_ERROR_UNKNOWN, null);
			return;
		}

		// Null or empty data reports -1.
		if (data == null || data.length <= 0) {
			if(listener != null)
				listener.onEventReport(-1, null);
			return;
		}

		if(data.length > MAX_DATA_LENGTH){
			if(listener != null)
				listener.onEventReport(CODE_EVENT_REPORT_DATA_TOO_LARGE, null);
			return;
        }

		// A negative priority is derived from the data type.
		if(priority < 0){
			priority = getTaskPriority(dataType);
		}

		DataSendTask task = new DataSendTask(data, dataType, BUFFER_DATA_LENGTH, priority,key_id,md5,headers,listener);
		task.setStatus(DataSendTask.STATUS_CREATE, -1);
		
		// Same rounding as task.batchTotalCount.
		int needSending = (int) Math.ceil(data.length * 1.0F / task.BATCH_DATA_LENGTH);

		task.reportDataSendEvent(CODE_ACTION_STATUS_BEGIN, needSending);

		final Message msg = mDataHandler.obtainMessage(MSG_SEND_TASK_DATA, task);
		mDataHandler.sendMessage(msg);
	}

	/**
	 * The key id also serves as md5, so containsTask and removeTask(String) find the task by it
	 * until it starts.
	 */
	public void sendData(final byte[] data, int dataType, String keyId, DataSendListener dataSendListener){
		sendData(data, dataType, dataSendListener, null, -1, keyId, keyId);
	}

	/**
	 * Status moves CREATE, START_SEND, WAIT_FOR_RESPONSE_0, then WAIT_FOR_RESPONSE_1 or 2, then
	 * FINISHED, and falls back to CREATE on a head timeout or preemption.
	 */
	private static class DataSendTask{
		private static final int STATUS_CREATE = 1;
		private static final int STATUS_START_SEND = 3;
		private static final int STATUS_WAIT_FOR_RESPONSE_0 = 4;		// send head
		private static final int STATUS_WAIT_FOR_RESPONSE_1 = 5;		// send batchs
		private static final int STATUS_WAIT_FOR_RESPONSE_2 = 6;		// check md5
		private static final int STATUS_FINISHED = 7;

		private DataSendListener mDataSendListener;

		/**
		 * -1 until the first setStatus; getStatus shows it as INIT.
		 */
		private int status = -1;

		/**
		 * isDead is true once lastBatchTime is more than this many ms old.
		 */
		private static final int BATCH_TIMEOUT = 5000;
		/**
		 * Batch being sent; handleReplay1 ignores replies for any other batch.
		 */
		private int currBatchIndex = -1;
		private long lastBatchTime = -1;

		private byte[] data;
		private int dataType;
		private long dataLength;
		private byte syncCode;
		private int BUFFER_DATA_LENGTH;
		private int batchTotalCount;
		private int BATCH_DATA_LENGTH;
		private int priority = 0;
		private String key_id;
		private String md5;
		private byte[] headers;

		private static final byte MAX_BATCH_RETRY_COUNT = 10;
		private byte batchRetryCount = 0;

		/**
		 * The static counter gives each task a larger addID, the tie-breaker that keeps equal
		 * priorities in arrival order.
		 */
		private static long seed = 0;
		private long addID = seed++;

		public DataSendTask(final byte[] data, int dataType, int bufferDataLength, int priority, String key_id,
				String md5, byte[] headers, DataSendListener dataSendListener) {
			this.priority = priority;
			this.data = data;
			this.dataType = dataType;
			this.BUFFER_DATA_LENGTH = bufferDataLength;
			// Batch size is payload times 32 and the count rounds up: 1100 bytes at 16 give 512
			// per batch and 3 batches.
			this.BATCH_DATA_LENGTH = BUFFER_DATA_LENGTH * PKG_PRE_BATCH;

			this.dataLength = data.length;
			this.mDataSendListener = dataSendListener;
			this.batchTotalCount = (int) Math.ceil(dataLength * 1.0F / BATCH_DATA_LENGTH);
			this.key_id = key_id;
			this.md5 = md5;
			this.headers = headers;
		}

		private static final String getStatus(int status){
			switch(status){
				case STATUS_CREATE:
					return "CREATE";
				case STATUS_START_SEND:
					return "START_SEND";
				case STATUS_WAIT_FOR_RESPONSE_0:
					return "WAIT_FOR_RESPONSE_0";
				case STATUS_WAIT_FOR_RESPONSE_1:
					return "WAIT_FOR_RESPONSE_1";
				case STATUS_WAIT_FOR_RESPONSE_2:
					return "WAIT_FOR_RESPONSE_2";
				case STATUS_FINISHED:
					return "FINISHED";
				default:
					break;
			}
			return "INIT";
		}

		/**
		 * Absolute age in ms of the last status change.
		 */
		protected boolean isDead(){
			int last = (int) Math.abs(System.currentTimeMillis() - lastBatchTime);
			Log.d(TAG_51, "  last active time is " + last + "ms ago.");
			if(last > BATCH_TIMEOUT)
				return true;
			return false;
		}

		/**
		 * Recomputes sizes; called only for tasks still in CREATE.
		 */
		public void onMtuChanged(int length){
			BUFFER_DATA_LENGTH = length;
			BATCH_DATA_LENGTH = BUFFER_DATA_LENGTH * PKG_PRE_BATCH;

			batchTotalCount = (int) Math.ceil(dataLength * 1.0F / BATCH_DATA_LENGTH);
		}

		public void reportDataSendEvent(int code){
			reportDataSendEvent(code, null);
		}

		public void reportDataSendEvent(int code, Object param){
			if(mDataSendListener != null){
				mDataSendListener.onEventReport(code, param);
			}
		}

		/**
		 * A negative batch index keeps the current one; every call refreshes lastBatchTime, which
		 * isDead measures.
		 */
		protected void setStatus(int status, int currBatchIndex){
			this.status = status;
			if(currBatchIndex >= 0)
				this.currBatchIndex = currBatchIndex;
			this.lastBatchTime = System.currentTimeMillis();
		}
		protected void setSyncCode(byte syncCode){
			this.syncCode = syncCode;
		}

		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer("DataSendTask:[");
			sb.append("syncCode = ").append(syncCode).append(", ");
			if(key_id != null)
				sb.append("key_id = ").append(key_id).append(", ");
			if(md5 != null)
				sb.append("userMd5 = ").append(md5).append(", ");
			sb.append("type = ").append(dataType).append(", ");
			sb.append("length = ").append(dataLength).append(", ");
			sb.append("batchCount = ").append(batchTotalCount).append(", ");
			sb.append("status = ").append(getStatus(status)).append(", ");
			sb.append("currBatchIndex = ").append(currBatchIndex).append(", ");
			sb.append("lastBatchTime = ").append(lastBatchTime).append("]");
			return sb.toString();
		}
	}

	/**
	 * Data type 2 gives HIGH, 3 gives VOICE and any other gives NORMAL.
	 */
	private static int getTaskPriority(int dataType){
		int priority = 0;
		switch(dataType){
			case 2:
				priority = TASK_PRIORITY_HIGH;
				break;
			case 3:
				priority = TASK_PRIORITY_VOICE;
				break;
		}
		return priority;
	}

	/**
	 * Higher priority first, then ascending addID. Example order: VOICE, HIGH, older NORMAL, newer
	 * NORMAL.
	 */
	private static Comparator<DataSendTask> COMPARATOR = new Comparator<DataSendTask>() {
		@Override
		public int compare(DataSendTask taska, DataSendTask taskb) {
			if(taska.priority == taskb.priority)
				return (int) (taska.addID - taskb.addID);
			return taskb.priority - taska.priority;
		}
	};

	/**
	 * Each send message pops one packet and, while more remain, schedules the next after the
	 * connection interval, so packets go out spaced by it.
	 */
	private class WorkThreadHandler extends Handler{

		private WorkThreadHandler(Looper looper){
			super(looper);
		}

		@Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ADD_COMM11_DATA_TO_QUEUE:
					final byte[] obj = (byte[])msg.obj;
					mDataQueue.addLast(obj);
					break;
				case MSG_SEND_COMM11_DATA:
					if(mDataQueue.size() > 0){
						echo("  send package.", "");
						final byte[] data = mDataQueue.pop();
						sendComm51Data(data);
						if(mDataQueue.size() > 0){
							sendEmptyMessageDelayed(MSG_SEND_COMM11_DATA, getConnectionInterval());
						}
					}
					break;
				case MSG_CLEAR_DATA_QUEUE:
					echo("  clear DataQueue.", "");
					mDataQueue.clear();
					break;
				default:
					break;
			}
		}
	}



	/**
	 * Codes passed to the listener's onEventReport when a task ends or is refused; handleReplay0
	 * also reports 6 with the start batch, and sendData reports -1 for empty data.
	 */
	private static final int CODE_EVENT_REPORT_SUCCESS = 1;
	private static final int CODE_EVENT_REPORT_OVER_LIMIT = -8;		// over limit
	private static final int CODE_EVENT_REPORT_ERROR_UNKNOWN = -9;
	private static final int CODE_EVENT_REPORT_TIME_OUT = -6;
	private static final int CODE_EVENT_REPORT_DATA_IS_INVALID = -5;
	private static final int CODE_EVENT_REPORT_DATA_TOO_LARGE = -2;
	private static final int CODE_EVENT_REPORT_INVALID_TYPE = -7;
	private static final int CODE_EVENT_REPORT_ALREADY_EXIST = 7;
	private static final int CODE_EVENT_REPORT_FORCE_STOP = 8;
	private static final int CODE_EVENT_REPORT_CANCEL = 4;


	/**
	 * Progress codes: BEGIN with the batch count, RETRYING with the failed batch index, ING with
	 * the percent done.
	 */
	private static final int CODE_ACTION_STATUS_BEGIN = 5;
	private static final int CODE_ACTION_STATUS_RETRYING = 3;
	private static final int CODE_ACTION_STATUS_ING = 2;

}
