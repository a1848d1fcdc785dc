/*
 * Sends byte payloads to a connected device over a BLE characteristic, using a request and reply
 * protocol built on sync-coded frames. Each payload becomes a DataSendTask in mSendTasksQueue, and
 * the head of that queue is the only task being sent. The head first sends a header and waits for
 * reply 0. It then sends batches of 16 packets, each batch closed by a batch-finished frame with
 * an MD5 fragment, and gets reply 1 per batch and reply 2 at the end. Protocol state, timeouts and
 * the task queue run on mDataHandler, while a separate HandlerThread (mDataSendHandler) holds the
 * outgoing packets and writes them one per connection interval.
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

/**
 * Incoming replies are matched only against the head task's sync code. Delayed messages on
 * mDataHandler carry the sync code, so a timeout left over from an ended task can be told apart
 * from one for the current task.
 */
public class BLEComm13 {

    /**
     * Milliseconds to wait for reply 0 after a header, or for a reply after a batch, before the
     * matching retry message fires.
     */
    private static final int DELAY_TIMEOUT = 8000;
    public static final String ACTION_COMM11_DISCOVERED = "com.example.bluetooth.le.ACTION_COMM11_DISCOVERED";

    /**
     * Every frame, in both directions, carries the task's sync code at byte 0 and the frame type
     * at byte 1.
     */
    private static final int OFFSET_SYNC = 0x00;
    private static final int OFFSET_TYPE = 0x01;

    /**
     * Header frame: data type in bytes 2-3, total length in bytes 4-7, packets per batch in byte
     * 8, then the 8-character payload MD5 in bytes 9-16. Multi-byte fields are big-endian, as
     * written by parseIntToBytes.
     */
    private static final int OFFSET_DATA_TYPE = OFFSET_TYPE + 1;        //以下为Header

    private static final int OFFSET_TOTAL_DATA_LENGTH = OFFSET_DATA_TYPE + 2;
    private static final int OFFSET_PACKAGE_PRE_BATCH = OFFSET_TOTAL_DATA_LENGTH + 4;
    private static final int OFFSET_MD5 = OFFSET_PACKAGE_PRE_BATCH + 1;


    /**
     * Reply frames carry a status in byte 2. Replies 0 and 1 can also carry a big-endian batch
     * index in bytes 3-4.
     */
    private static final int OFFSET_REPLAY_STATUS = OFFSET_TYPE + 1;        //以下为Replay 0 & 1

    private static final int OFFSET_REPLAY_BATCH_INDEX = OFFSET_REPLAY_STATUS + 1;


    /**
     * Data packet: a 2-byte packet index in bytes 2-3. A full packet's payload starts at byte 4.
     * An end packet puts a 1-byte payload length at byte 4 and its payload from byte 5.
     */
    private static final int OFFSET_PACKAGE_INDEX = OFFSET_TYPE + 1;        // 以下为buffer

    private static final int OFFSET_END_DATA_LENGTH = OFFSET_PACKAGE_INDEX + 2;

    private static final int OFFSET_BUFFER_DATA_0 = OFFSET_PACKAGE_INDEX + 2;
    private static final int OFFSET_BUFFER_DATA_1 = OFFSET_BUFFER_DATA_0 + 1;


    /**
     * Batch-finished frame: batch index in bytes 2-3, followed by the 8-character MD5 of the batch
     * slice at byte 4.
     */
    private static final int OFFSET_BATCH_INDEX = OFFSET_TYPE + 1;             // 以下为Batch finished

    private static final int OFFSET_BATCH_MD5 = OFFSET_BATCH_INDEX + 2;       // 若dataType为3, 不含MD5


    /**
     * Header tail: the per-packet payload size in byte 17 and an optional attribute block from
     * byte 18. The attribute block is a length byte followed by the attribute bytes.
     */
    private static final int OFFSET_MTU = 17;
    private static final int OFFSET_ATTRS = 18;

    /**
     * MTU_CURRENT is the packet payload size derived from the last MTU report. BUFFER_DATA_LENGTH
     * is the size handed to each new task, and both start at 16.
     */
    private int MTU_CURRENT = 16;
    private int BUFFER_DATA_LENGTH = 16;

    /**
     * Outgoing frame types are 1, 4, 5 and 6. The types 0x40, 0x41 and 0x42 identify incoming
     * replies 0, 1 and 2.
     */
    private static final byte TYPE_HEAD = 0x1;
    private static final byte TYPE_REPLAY0 = 0x40;
    private static final byte TYPE_REPLAY1 = 0x41;
    private static final byte TYPE_REPLAY2 = 0x42;
    private static final byte TYPE_BUFFER_DATA = 0x04;
    private static final byte TYPE_DATA_END = 0x05;
    private static final byte TYPE_BATCH_FINISHED = 0x06;

    /**
     * Status codes are scoped by reply type, so the same byte value means different things in
     * reply 0, 1 and 2.
     */
    private static final byte STATUS_0_DATA_NOT_EXIST = 0;
    private static final byte STATUS_0_DATA_ALREADY_EXIST = 1;
    private static final byte STATUS_0_DATA_RESUME = 2;
    private static final byte STATUS_0_DATA_INVALID_TYPE = 3;
    private static final byte STATUS_0_DATA_CANCEL_TASK = 4;
    private static final byte STATUS_1_BATCH_CHECK_FAIL = 0;
    private static final byte STATUS_1_BATCH_CHECK_PASS = 1;
    private static final byte STATUS_1_BATCH_CANCEL_TASK = 2;
    private static final byte STATUS_2_BATCH_CHECK_FAIL = 0;
    private static final byte STATUS_2_BATCH_CHECK_PASS = 1;
    private static final byte STATUS_2_BATCH_CANCEL_TASK = 2;

    /**
     * With the default 16-byte packet payload, one batch covers 16 * 16 = 256 bytes of the
     * payload.
     */
    private static final int PKG_PRE_BATCH = 16;           //每16个Package 为一个Batch。
    /**
     * 1024 * 1024 - 17 = 1,048,559 bytes. sendData rejects longer payloads with event -2.
     */
    private static final long MAX_DATA_LENGTH = 1024 * 1024 - 17;        //最大内容长度 1M(提供每2个byte标记小包序号，最多65536)。

    /**
     * A timeout increments mRetryCount, whether it is a header timeout or a batch timeout. The
     * fourth consecutive timeout ends the task with -6. Any reply 0 or 1, and every task
     * termination, resets the count to 0.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final String TAG_13 = "ble_tag_refacetor" + BLEComm13.class.getName();
    private int mRetryCount = 0;
    /**
     * The counter is static, so all instances draw sync codes from one sequence.
     */
    private static byte sSyncCode0 = 0;
    private boolean isChannelAvailable = false;
    /**
     * Stays -1 until onIntervalChanged supplies a positive value. Until then packets are spaced
     * DEFAULT_INTERVAL (50 ms) apart.
     */
    private int mInterval = -1;
    private static final int DEFAULT_INTERVAL_OLD = 9;
    private static final int DEFAULT_INTERVAL = 50;
    /**
     * Delay that groups several queue-size changes into one write of the free-slot count.
     */
    private static final int UPDATE_DELAY_TIME = 5000;
    private Context mContext;
    /**
     * Outgoing packets waiting to be written. Only WorkThreadHandler reads or changes this list,
     * so it is touched only on the worker thread.
     */
    private LinkedList<byte[]> mDataQueue = new LinkedList<byte[]>();
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs this object. All reply handling, timeouts and task-queue changes made
     * through messages run there in order.
     */
    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            byte syncCode = 0;
            switch (msg.what) {

                case MSG_RECEIVE_COMM11_REPLY:
                    Object obj = msg.obj;
                    if (obj instanceof byte[]) {
                        onComm11DataReceive((byte[]) msg.obj);
                    }
                    break;

                case MSG_HEAD_TIMEOUT_RETRY:
                    //线程唤醒，非可靠定时
                    syncCode = (byte) msg.arg1;
                    // The sync code of the timed-out task travels in arg1. If a different task is
                    // now at the head, this timeout is stale and is dropped.
                    if (syncCode != getCurrentSyncCode()) {
                        break;
                    }

                    mRetryCount++;
                    if (mRetryCount > MAX_RETRY_COUNT) {
                        terminalDataSendTask(syncCode, -6);
                        return;
                    }
                    DataSendTask headErrorTask = getTaskBySyncCode(syncCode);
                    if (headErrorTask != null) {
                        // Moving the task back to CREATE is needed because sendDataInternal
                        // returns early for any task already at START_SEND or later. Without it
                        // the header would not be resent.
                        headErrorTask.setStatus(DataSendTask.STATUS_CREATE, -1);
                        sendDataInternal(headErrorTask);
                    }
                    break;

                // No head check is made here. sendBatchData itself refuses to send unless this
                // sync code is still the head's.
                case MSG_BATCH_TIMEOUT_RETRY:

                    //线程唤醒，非可靠定时
                    syncCode = (byte) msg.arg1;

                    mRetryCount++;
                    if (mRetryCount > MAX_RETRY_COUNT) {
                        terminalDataSendTask(syncCode, -6);
                        return;
                    }

                    // arg2 holds the batch that timed out, and the whole batch is sent again.
                    int batchIndex = msg.arg2;
                    sendBatchData(syncCode, batchIndex);
                    break;

                // Watchdog that runs every 10 s while tasks exist. It ends the head task with -6
                // when no status change has happened for more than 5 s, and stops rescheduling
                // itself once the queue is empty.
                case MSG_TASK_QUEUE_CHECK:
                    Log.d(TAG_13, "\nTask check...");
                    if (getTaskCount() > 0) {
                        DataSendTask firstTask = getTaskByIndex(0);
                        Log.d(TAG_13, "  current task " + firstTask);
                        if (firstTask.isDead()) {
                            Log.d(TAG_13, "  task dead.");
                            terminalDataSendTask(firstTask.syncCode, -6);
                        }
                        sendEmptyMessageDelayed(MSG_TASK_QUEUE_CHECK, DELAY_TASK_QUEUE_CHECK);
                    } else {
                        Log.d(TAG_13, "All tasks finished.");
                    }
                    break;

                // sendData posts new tasks here so that adding them to the queue happens on this
                // handler's thread.
                case MSG_SEND_TASK_DATA:
                    if (msg.obj != null) {
                        DataSendTask task = (DataSendTask) msg.obj;
                        add2QueueAndSend(task);
                    }
                    break;
                case MSG_MTU_CHANGED:
                    omMtuChangedInternal(msg.arg1);
                    break;
                case MSG_UPDATE_QUEUE_NUM:
                    updateQueueNum();
                    break;
                case MSG_REMOVE_TASK_BY_MD5:
                    String md5 = (String) msg.obj;
                    removeTaskByMd5(md5);
                    break;
            }
        }
    };

    /**
     * Advances the shared code and wraps it: 126 becomes 127, and the call after that returns 0.
     * Codes therefore stay in 0..127 and never equal the -1 that getCurrentSyncCode returns for an
     * empty queue.
     */
    private static byte generateSyncCode() {
        if (sSyncCode0 < 0x7f) {
            sSyncCode0++;
        } else {
            sSyncCode0 = 0;
        }
        return sSyncCode0;
    }

    private boolean destoryed = false;

    /**
     * Setting the flag makes onDataReceive and sendData ignore later calls.
     * onChannelAvailable(false) then reports -9 to queued tasks, but only if the channel was
     * marked available. The worker looper is quit after it finishes the messages already due.
     */
    public void destroy() {
        destoryed = true;
        Log.d(TAG_13, "destroy.");
        onChannelAvailable(false);
        if (mDataSendHandler != null) {
            mDataSendHandler.removeMessages(0);
        }
        if (mHandlerThread != null) {
            mHandlerThread.getLooper().quitSafely();
            mHandlerThread = null;
        }
    }


    private WorkThreadHandler mDataSendHandler;
    private HandlerThread mHandlerThread;
    /**
     * Codes 102, 109 and 110 go to the worker handler. The rest go to mDataHandler.
     */
    private static final int MSG_SEND_COMM11_DATA = 102;
    private static final int MSG_ADD_COMM11_DATA_TO_QUEUE = 109;
    private static final int MSG_CLEAR_DATA_QUEUE = 110;
    private static final int MSG_HEAD_TIMEOUT_RETRY = 103;
    private static final int MSG_BATCH_TIMEOUT_RETRY = 104;
    private static final int MSG_TASK_QUEUE_CHECK = 105;
    private static final int MSG_SEND_TASK_DATA = 106;
    private static final int MSG_REMOVE_TASK_BY_MD5 = 111;
    private static final int MSG_UPDATE_QUEUE_NUM = 107;
    private static final int MSG_MTU_CHANGED = 108;


    private static final int MSG_RECEIVE_COMM11_REPLY = 101;


    /**
     * A NORMAL-priority task is refused with event -8 while more than 300 tasks are queued. This
     * value is also the base of the free-slot count written to settings.
     */
    private static final int MAX_TASK_QUEUE_CAPACITY = 300;
    private static final int DELAY_TASK_QUEUE_CHECK = 10000;

    // 发送任务队列，队首为当前任务
    private ArrayList<DataSendTask> mSendTasksQueue = new ArrayList<DataSendTask>();

    /**
     * getTaskPriority maps data type 2 to HIGH, data type 3 to VOICE and every other type to
     * NORMAL. Priority decides only whether the capacity check in add2QueueAndSend applies; queue
     * order comes from addID.
     */
    public final static int TASK_PRIORITY_NORMAL = 0; // 最低优先级
    public final static int TASK_PRIORITY_VOICE = 10;

    public final static int TASK_PRIORITY_HIGH = 5;

    /**
     * One payload and the transfer state for it. Batch sizing is copied from BUFFER_DATA_LENGTH
     * when the task is created, and onMtuChanged recomputes it only while the task is still in
     * CREATE.
     */
    private static class DataSendTask {

        private int priority;
        private byte syncCode;

        /**
         * -1 means not yet started. The codes increase along the protocol, so status >=
         * STATUS_START_SEND means the header has already gone out.
         */
        private int status = -1;
        private static final int STATUS_CREATE = 1;
        private static final int STATUS_START_SEND = 3;
        private static final int STATUS_WAIT_FOR_RESPONSE_0 = 4;
        private static final int STATUS_WAIT_FOR_RESPONSE_1 = 5;
        private static final int STATUS_WAIT_FOR_RESPONSE_2 = 6;
        private static final int STATUS_FINISHED = 7;

        /**
         * Shared counter that gives each new task a larger addID. The queue is ordered by this
         * value.
         */
        private static long seed = 0L;
        private long addID;

        private byte[] data;
        private String key_id;
        private String md5;
        private byte[] headers;
        private long dataLength;
        private int dataType;
        /**
         * Updated by every setStatus call. isDead and the watchdog measure inactivity from this
         * time.
         */
        private long lastBatchTime = -1;
        private int currBatchIndex = -1;
        private int BATCH_DATA_LENGTH;    //byte
        private int BUFFER_DATA_LENGTH;
        private int batchTotalCount;

        private final static int BATCH_TIMEOUT = 5 * 1000;

        /**
         * Number of times reply 1 may report a failed batch check before the task is aborted with
         * -9. Each successful check resets the counter.
         */
        private final static byte MAX_BATCH_RETRY_COUNT = 10;
        private byte batchRetryCount = 0;

        private DataSendListener mDataSendListener;

        /**
         * Readable status name for toString. -1 and any unknown code map to "INIT".
         */
        private final static String getStatus(int status) {
            switch (status) {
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
            }
            return "INIT";
        }

        /**
         * A negative batch index leaves currBatchIndex unchanged. Every call refreshes
         * lastBatchTime, so any status change counts as activity for the watchdog.
         */
        protected void setStatus(int status, int currBatchIndex) {
            this.status = status;
            if (currBatchIndex >= 0) {
                this.currBatchIndex = currBatchIndex;
            }
            lastBatchTime = System.currentTimeMillis();
        }

        protected void setSyncCode(byte syncCode) {
            this.syncCode = syncCode;
        }

        /**
         * Uses the absolute elapsed time. For example, a task whose last status change was 6000 ms
         * ago gives 6000 > 5000, so it is dead.
         */
        protected boolean isDead() {
            int dt = (int) Math.abs(System.currentTimeMillis() - lastBatchTime);
            Log.d(TAG_13, "  last active time is " + dt + "ms ago.");
            if (dt > BATCH_TIMEOUT) {
                return true;
            }
            return false;
        }

        public void reportDataSendEvent(int status) {
            reportDataSendEvent(status, null);
        }

        /**
         * Event codes used in this class: 5 = batch count at creation, 6 = first batch after reply
         * 0, 2 = progress percent, 3 = batch resent, 8 = preempted, 1 = sent, 4 = cancelled, 7 =
         * already on the device, -1 = empty data, -2 = too large, -5 = final check failed, -6 =
         * timed out, -7 = invalid type, -8 = queue full, -9 = channel or protocol error.
         */
        public void reportDataSendEvent(int status, Object obj) {
            if (mDataSendListener != null) {
                mDataSendListener.onEventReport(status, obj);
            }
        }

        /**
         * The batch count rounds up. For example, 1000 bytes with 16-byte packets gives 256-byte
         * batches and ceil(1000 / 256) = 4 batches. The priority field is first set to NORMAL and
         * then overwritten by the argument.
         */
        public DataSendTask(byte[] data, int dataType, int buffer_data_length, int priority, String key_id, String md5, byte[] headers, DataSendListener listener) {
            this.priority = TASK_PRIORITY_NORMAL;
            this.data = data;
            this.dataType = dataType;
            this.BUFFER_DATA_LENGTH = buffer_data_length;
            this.BATCH_DATA_LENGTH = BUFFER_DATA_LENGTH * PKG_PRE_BATCH;
            this.dataLength = data.length;
            this.priority = priority;
            this.mDataSendListener = listener;
            this.batchTotalCount = (int) Math.ceil(this.dataLength * 1.0f / this.BATCH_DATA_LENGTH);
            this.key_id = key_id;
            this.md5 = md5;
            this.headers = headers;

            this.addID = seed++;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer("DataSendTask:[");
            sb.append("syncCode = ").append(syncCode).append(", ");
            if (key_id != null) {
                sb.append("key_id = ").append(key_id).append(", ");
            }
            if (md5 != null) {
                sb.append("userMd5 = ").append(md5).append(", ");
            }
            sb.append("type = ").append(dataType).append(", ");
            sb.append("length = ").append(dataLength).append(", ");
            sb.append("batchCount = ").append(batchTotalCount).append(", ");
            sb.append("status = ").append(getStatus(status)).append(", ");
            sb.append("currBatchIndex = ").append(currBatchIndex).append(", ");
            sb.append("lastBatchTime = ").append(lastBatchTime).append("]");
            return sb.toString();
        }

        /**
         * Recomputes the sizes from the new packet payload size. For example, 177 gives 2832-byte
         * batches, so 1000 bytes need just 1 batch.
         */
        public void onMtuChanged(int mtu_with_attchs) {
            this.BUFFER_DATA_LENGTH = mtu_with_attchs;
            this.BATCH_DATA_LENGTH = BUFFER_DATA_LENGTH * PKG_PRE_BATCH;
            this.batchTotalCount = (int) Math.ceil(this.dataLength * 1.0f / this.BATCH_DATA_LENGTH);
        }
    }

    /**
     * Values of 0 or less are ignored. The stored value is the delay in milliseconds between two
     * packet writes.
     */
    public void onIntervalChanged(int interval) {
        Log.d(TAG_13, "onIntervalChanged interval:" + interval);
        if (interval > 0) {
            mInterval = interval;
        }
    }

    /**
     * Applies MTU_CURRENT as the packet size for new tasks. It does nothing if that size is
     * already in use.
     */
    public void checkSupportVersion() {
        onDataLengthChanged(MTU_CURRENT);

    }

    /**
     * Older pending MTU messages are dropped so only the latest size is applied. Placing the
     * message at the front of the queue lets it run before task messages that are already waiting.
     */
    public void onMtuChanged(int mtu_with_attchs) {
        Log.d(TAG_13, "onMtuChanged mtu:" + mtu_with_attchs);
        mDataHandler.removeMessages(MSG_MTU_CHANGED);
        mDataHandler.sendMessageAtFrontOfQueue(mDataHandler.obtainMessage(MSG_MTU_CHANGED, mtu_with_attchs, 0));
    }

    /**
     * Turns the reported MTU into a packet payload size. For example, 185 gives 177 and 23 gives
     * 19.
     */
    private void omMtuChangedInternal(int mtu_with_attchs) {
        if (mtu_with_attchs > 150) {
            MTU_CURRENT = mtu_with_attchs - 8;
        } else {
            MTU_CURRENT = mtu_with_attchs - 4;
        }
        onDataLengthChanged(MTU_CURRENT);
    }

    /**
     * Acts only when availability actually changes. Going unavailable cancels all pending protocol
     * messages and worker messages, and queues a clear of the packet list. It then reports -9 to
     * every queued task before emptying the queue.
     */
    public void onChannelAvailable(boolean available) {
        if (isChannelAvailable != available) {

            isChannelAvailable = available;
            echo("onChannelAvailable ", available);
            if (!isChannelAvailable) {
                mDataHandler.removeCallbacksAndMessages(null);
                mDataSendHandler.removeCallbacksAndMessages(null);
                mDataSendHandler.sendEmptyMessage(MSG_CLEAR_DATA_QUEUE);
                DataSendTask task;
                for (int i = 0; i < getTaskCount(); i++) {
                    task = getTaskByIndex(i);
                    if (task != null) {
                        task.reportDataSendEvent(-9);
                        Log.d(TAG_13, "End task syncCode " + task.syncCode + " result: " + -9 + ", there has " + getTaskCount() + " tasks stand by. " + "\n\n");
                    }
                }
                clearTask();
            }
        }
    }

    /**
     * Copies the buffer before handing it to mDataHandler, so the caller can reuse its array while
     * the reply waits to be handled.
     */
    public void onDataReceive(byte[] data) {
        if (destoryed) {
            return;
        }
        Message msg = mDataHandler.obtainMessage(MSG_RECEIVE_COMM11_REPLY, data.clone());
        mDataHandler.sendMessage(msg);
    }

    /**
     * Starts the worker thread and binds mDataSendHandler to its Looper. mDataHandler is already
     * bound to the calling thread by its field initializer.
     */
    public BLEComm13(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("Comm11-Data-Work");
        mHandlerThread.start();

        mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());
    }

    public void sendData(byte[] data, int dataType, DataSendListener listener) {
        sendData(data, dataType, listener, null, -1, null, null);
    }

    public void sendData(byte[] data, int dataType, String key_id, DataSendListener listener) {
        // Passes key_id as both key and md5. When the header is sent, sendDataInternal replaces
        // task.md5 with the payload's MD5 fragment, so MD5 lookups only match the key before then.
        sendData(data, dataType, listener, null, -1, key_id, key_id);
    }

    /**
     * Checks run in order: destroyed or unavailable channel gives -9, empty data gives -1,
     * oversize data gives -2. A negative priority is derived from the data type. The task is built
     * on the caller's thread with the current BUFFER_DATA_LENGTH and then posted to mDataHandler.
     */
    public void sendData(byte[] data, int dataType, DataSendListener dataSendListener, byte[] headers, int priority, String keyId, String md5) {
        Log.d(TAG_13, "\nsendData request.");
        if (destoryed || !isChannelAvailable) {
            if (dataSendListener != null) {
                dataSendListener.onEventReport(-9, null);
            }
            return;
        }
        if (data == null || data.length <= 0) {
            if (dataSendListener != null) {
                dataSendListener.onEventReport(-1, null);
            }
            return;
        }
        if (data.length > MAX_DATA_LENGTH) {
            if (dataSendListener != null) {
                dataSendListener.onEventReport(-2, null);
            }
            return;
        }
        int _priority = priority;
        if (priority < 0) {
            _priority = getTaskPriority(dataType);
        }
        DataSendTask task = new DataSendTask(data, dataType, BUFFER_DATA_LENGTH, _priority, keyId, md5, headers, dataSendListener);
        task.setStatus(DataSendTask.STATUS_CREATE, -1);
        // Reports the batch count using the same rounding as the task's constructor.
        task.reportDataSendEvent(5, (int) Math.ceil(data.length * 1.0f / task.BATCH_DATA_LENGTH));
        Message msg = mDataHandler.obtainMessage(MSG_SEND_TASK_DATA, task);
        mDataHandler.sendMessage(msg);
    }

    private static int getTaskPriority(int dataType) {
        switch (dataType) {
            case 2:
                return TASK_PRIORITY_HIGH;
            case 3:
                return TASK_PRIORITY_VOICE;
            default:
                return TASK_PRIORITY_NORMAL;
        }
    }


    //将创建的任务添加到队列中，若为队首或队列仅此一项，则发送任务头部。
    private void add2QueueAndSend(DataSendTask task) {
        Log.d(TAG_13, "add Priority = " + task.priority + "  " + task + ", there has " + getTaskCount() + " tasks waiting in front.");

        // NORMAL checks the capacity and then falls through into default, while the other
        // priorities skip the check. For example, with 300 tasks queued a NORMAL task is accepted
        // and the queue grows to 301; with 301 queued it is refused.
        switch (task.priority) {

            case TASK_PRIORITY_NORMAL:

                if (getTaskCount() > MAX_TASK_QUEUE_CAPACITY) {
                    if (task.mDataSendListener != null) {
                        task.mDataSendListener.onEventReport(-8, null);
                    }
                    return;
                }

            default:

                // The sync code is given out only when the task enters the queue. Tasks refused
                // for capacity never use one.
                task.setSyncCode(generateSyncCode());

                int index = addTask(task);        // 创建并添加，统一化

                // A header goes out only when this task is the sole entry or was placed at index
                // 0. Any other task waits until terminalDataSendTask reaches it.
                if (getTaskCount() < 2 || index == 0) {
                    mRetryCount = 0;
                    sendDataInternal(task);
                }

                // Starts the watchdog if it is not already scheduled.
                if (!mDataHandler.hasMessages(MSG_TASK_QUEUE_CHECK))
                    mDataHandler.sendEmptyMessageDelayed(MSG_TASK_QUEUE_CHECK, DELAY_TASK_QUEUE_CHECK);
                break;
        }
    }

    /**
     * Runs on the worker thread and owns mDataQueue. Each send message pops one packet, writes it,
     * and schedules the next send after the connection interval while packets remain, so packets
     * go out one interval apart.
     */
    private class WorkThreadHandler extends Handler {
        private WorkThreadHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_COMM11_DATA:
                    if (mDataQueue.size() <= 0) {
                        break;
                    }
                    echo("  send package.", "");
                    byte[] data = mDataQueue.pop();
                    sendComm13Data(data);
                    if (mDataQueue.size() > 0) {
                        sendEmptyMessageDelayed(MSG_SEND_COMM11_DATA, getConnectionInterval());
                    }
                    break;
                case MSG_ADD_COMM11_DATA_TO_QUEUE:
                    data = (byte[]) msg.obj;
                    mDataQueue.addLast(data);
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
     * Index 0 with a non-empty queue means the new task goes ahead of the running head. The old
     * head's pending packets are dropped, and the head is reset to CREATE and told 8, so it
     * resends its header when it reaches the head again. The task is inserted only while the
     * channel is available.
     */
    private int addTask(DataSendTask task) {
        int index = getSortIndex(task);
        Log.d(TAG_13, "add new task index = " + index + "  priority = " + task.priority + "  syncCode = " + task.syncCode);
        onQueueNumChange();
        if (index == 0) {
            if (!mSendTasksQueue.isEmpty()) {                                  //插队情况下，停止正在执行的任务
                mDataSendHandler.removeMessages(MSG_SEND_COMM11_DATA);
                mDataSendHandler.removeMessages(MSG_ADD_COMM11_DATA_TO_QUEUE);
                mDataSendHandler.sendEmptyMessage(MSG_CLEAR_DATA_QUEUE);
                DataSendTask oldT = mSendTasksQueue.get(0);
                if (oldT != null) {
                    Log.d(TAG_13, "stop old task priority = " + oldT.priority + "  syncCode" + oldT.syncCode);
                    oldT.setStatus(DataSendTask.STATUS_CREATE, -1);
                    oldT.reportDataSendEvent(8);
                }
            }
        }
        if (isChannelAvailable) {
            mSendTasksQueue.add(index, task);
        }
        return index;
    }

    /**
     * binarySearch returns -(insertion point) - 1 when no equal element is found, and this
     * converts that back. For example, addIDs [3, 5] with a new addID 7 give -3, so pos is 2.
     */
    private int getSortIndex(DataSendTask task) {
        int pos = Collections.binarySearch(mSendTasksQueue, task, COMPARATOR);        //获取排序位置
        pos = -pos - 1;
        return pos;
    }

    /**
     * 发送任务头部，并等待 response 0
     */
    private void sendDataInternal(DataSendTask task) {
        try {

            // Only tasks in INIT or CREATE send a header. The timeout retry and preemption paths
            // reset a task to CREATE first.
            if (task.status >= DataSendTask.STATUS_START_SEND) {
                return;
            }

            task.setStatus(DataSendTask.STATUS_START_SEND, -1);                //设置发送任务状态

            // The header is built in a buffer one packet long. With a 177-byte payload the buffer
            // is 181 bytes, so attributes of up to 162 bytes fit. With the default 16 it is 20
            // bytes, and no block longer than 2 bytes fits.
            byte[] data2send = new byte[task.BUFFER_DATA_LENGTH + OFFSET_BUFFER_DATA_0];
            data2send[OFFSET_SYNC] = task.syncCode;
            data2send[OFFSET_TYPE] = TYPE_HEAD;
            parseIntToBytes(task.dataType, data2send, OFFSET_DATA_TYPE, 2);
            parseIntToBytes((int) task.dataLength, data2send, OFFSET_TOTAL_DATA_LENGTH, 4);
            parseIntToBytes(PKG_PRE_BATCH, data2send, OFFSET_PACKAGE_PRE_BATCH, 1);
            Log.d(TAG_13, "\nStart send DataSendTask:" + task.syncCode + " length:" + task.dataLength +
                    " mtu:" + task.BUFFER_DATA_LENGTH + " interval:" + getConnectionInterval());

            // The 8-character fragment fills bytes 9-16. It also replaces task.md5, which
            // containsTask and removeTaskByMd5 then match. A null result would throw, and the
            // catch would end the task with -9.
            String md5 = getBufferMD5(task.data);
            task.md5 = md5;

            byte[] mds = md5.getBytes("UTF-8");
            System.arraycopy(mds, 0, data2send, OFFSET_MD5, mds.length);
            Log.d(TAG_13, " md5:" + md5);
            // Only the low 8 bits of the packet size are written, for example 177 as 0xB1.
            parseIntToBytes(task.BUFFER_DATA_LENGTH, data2send, OFFSET_MTU, 1);
            // Without attributes the header sent is 18 bytes, ending with the packet-size byte.
            int data2SendTotalLength = OFFSET_ATTRS;

            if (task.headers != null && task.headers.length > 2) {
                if (task.headers.length + OFFSET_ATTRS < data2send.length) {
                    data2send[OFFSET_ATTRS] = (byte) (task.headers.length & 0xff);
                    System.arraycopy(task.headers, 0, data2send, OFFSET_ATTRS + 1, task.headers.length);
                    data2SendTotalLength += task.headers.length + 1;
                } else {
                    Log.d(TAG_13, " headers too large, ignore");
                }
            } else {
                Log.d(TAG_13, " headers is empty, ignore");
            }
            postComm13Data(data2send, data2SendTotalLength);
            // The task waits for reply 0. The timeout message carries the sync code so
            // handleMessage can discard it if another task has become the head.
            task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_0, -1);

            Message msg = mDataHandler.obtainMessage(MSG_HEAD_TIMEOUT_RETRY, task.syncCode, 0);
            mDataHandler.sendMessageDelayed(msg, DELAY_TIMEOUT);

        } catch (Exception e) {
            if (task != null) {
                terminalDataSendTask(task.syncCode, -9);
            }
        }
    }


    /**
     * The batch timeout is cancelled and the retry count reset before the reply is checked. A
     * reply without the 2-byte batch index ends the task with -9.
     */
    private void handleReplay1(byte[] data) {
        Log.d(TAG_13, "handle response 1");
        //用于Batch数据发送第一次接收Replay状态，开始继续传送或重传
        mDataHandler.removeMessages(MSG_BATCH_TIMEOUT_RETRY);
        mRetryCount = 0;
        byte syncCode = data[OFFSET_SYNC];
        if (syncCode < 0) {
            echo("  WARNING: Invalid syncCode receive. ", syncCode);
            return;
        }

        byte status = data[OFFSET_REPLAY_STATUS];
        int batchIndex = 0;
        if (data.length < OFFSET_REPLAY_BATCH_INDEX + 2) {
            echo("  WARNING: no batchIndex receive.", "");
            terminalDataSendTask(syncCode, -9);
            return;
        } else {
            batchIndex = (data[OFFSET_REPLAY_BATCH_INDEX] & 0xff) << 8 | (data[OFFSET_REPLAY_BATCH_INDEX + 1] & 0xff);
            if (batchIndex < 0) {
                echo("  WARNING: Invalid batchIndex ", batchIndex);
                batchIndex = 0;
                status = STATUS_1_BATCH_CHECK_FAIL;
            }
        }

        DataSendTask task = getTaskBySyncCode(syncCode);
        if (task != null) {

            // The reply must name the batch that was last sent, as recorded in currBatchIndex by
            // sendBatchData.
            if (batchIndex != task.currBatchIndex) {                //非当前批次的回复，忽略并返回
                echo("  WARNING: batchIndex not current. current is " + task.currBatchIndex, "");
                return;
            }

            switch (status) {
                case STATUS_1_BATCH_CHECK_FAIL:                        //0 : Batch校验失败，重发当前Batch
                    echo("  task " + syncCode + " batch " + batchIndex + " check fail.", "");
                    // The batch is resent up to 10 times. The 11th failure resets the counter and
                    // ends the task with -9.
                    if (task.batchRetryCount < DataSendTask.MAX_BATCH_RETRY_COUNT) {
                        echo("  try again. retry count ", task.batchRetryCount);
                        task.batchRetryCount++;
                        sendBatchData(syncCode, batchIndex);
                        task.reportDataSendEvent(3, batchIndex);
                    } else {
                        echo("  abort. retry count too many ", task.batchRetryCount);
                        task.batchRetryCount = 0;
                        terminalDataSendTask(syncCode, -9);
                    }
                    break;

                case STATUS_1_BATCH_CHECK_PASS: {        //1 : Batch验证成功，传送下一个Batch数据
                    echo("  task " + syncCode + " batch " + batchIndex + " check success.", "");
                    task.batchRetryCount = 0;
                    // No batch is sent after the last one passes, because the final result arrives
                    // in reply 2. Progress is a whole-number percent: batch 2 of 4 gives (2 + 1) *
                    // 100 / 4 = 75.
                    if (batchIndex + 1 < task.batchTotalCount) {
                        echo("  task " + syncCode + " send next batch " + (batchIndex + 1), "");
                        sendBatchData(syncCode, batchIndex + 1);
                    }
                    int progress = 0;
                    if (task.batchTotalCount > 0) {
                        progress = (batchIndex + 1) * 100 / task.batchTotalCount;
                    }
                    task.reportDataSendEvent(2, progress);
                }
                break;

                case STATUS_1_BATCH_CANCEL_TASK:                        //2 : 远端停止接收数据，结束该syncCode任务。
                    echo("Cancel task by remote.", "");
                    terminalDataSendTask(syncCode, 4);
                    break;
            }
        } else {
            terminalDataSendTask(syncCode, -9);
        }
    }

    /**
     * Sends every packet of one batch, then the batch-finished frame, then schedules a batch
     * timeout. Nothing is sent unless the task is the head and still owns this sync code. An index
     * past the last batch starts over from batch 0.
     */
    private void sendBatchData(byte syncCode, int batchNum) {

        DataSendTask task = getTaskBySyncCode(syncCode);
        if (task == null) {
            echo("sendBatchData error, has no task ", syncCode);
            return;
        } else if (syncCode != getCurrentSyncCode()) {
            echo("sendBatchData is not current Task:", syncCode);
            return;
        }

        Log.d(TAG_13, "sendBatchData  task " + task.syncCode + " batchIndex " + batchNum);

        if (batchNum >= task.batchTotalCount) {
            echo("  invalid batchIndex " + batchNum + " reset batchIndex 0. ", task);
            batchNum = 0;
        }

        boolean isLastBatch = false;

        // Packet indices run across the whole payload, starting at batchNum * 16. The batch slice
        // is the batch's bytes, cut short at the end of the payload. For example, 1000 bytes with
        // 256-byte batches leave batch 3 with 1000 - 768 = 232 bytes.
        int i_start = batchNum * PKG_PRE_BATCH;
        int off_set = batchNum * task.BATCH_DATA_LENGTH;

        int leftLength = task.BATCH_DATA_LENGTH;
        if (task.dataLength - off_set < task.BATCH_DATA_LENGTH) {
            leftLength = (int) (task.dataLength - off_set);        //剩余包长
        }

        try {
            byte[] oldBatchData = new byte[leftLength];
            System.arraycopy(task.data, off_set, oldBatchData, 0, leftLength);            //拷贝第n个Batch的数据

            int off_index;
            // One buffer is reused for every packet. This works because postComm13Data copies the
            // bytes to send before returning.
            byte[] data = new byte[task.BUFFER_DATA_LENGTH + OFFSET_BUFFER_DATA_0];
            for (int i_index = 0; i_index < PKG_PRE_BATCH; i_index++) {

                off_index = i_index * task.BUFFER_DATA_LENGTH;
                if (oldBatchData.length < off_index) {
                    break;
                }

                // A remainder shorter than a packet becomes the end packet and marks the last
                // batch. In the 232-byte example, packets 48-61 are full and packet 62 carries the
                // last 8 bytes. A 288-byte payload gives batch 1 two full packets and a
                // zero-length end packet. If a slice fills all 16 packets exactly, no end packet
                // is sent and the task waits for reply 1.
                if (oldBatchData.length - off_index < task.BUFFER_DATA_LENGTH) {        //不足一个MTU_SIZE
                    isLastBatch = true;
                    data[OFFSET_SYNC] = syncCode;
                    data[OFFSET_TYPE] = TYPE_DATA_END;
                    parseIntToBytes(i_start + i_index, data, OFFSET_PACKAGE_INDEX, 2);        //序号
                    parseIntToBytes(oldBatchData.length - off_index, data, OFFSET_END_DATA_LENGTH, 1);    //长度

                    System.arraycopy(oldBatchData, off_index, data, OFFSET_BUFFER_DATA_1, oldBatchData.length - off_index);    //data 拷贝
                    postComm13Data(data, OFFSET_BUFFER_DATA_1 + oldBatchData.length - off_index);        //发送
                    echo(" batch TYPE_DATA_END length = ", oldBatchData.length);
                    task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_2, batchNum);        //当前批次处于等待2中 // 此处是为了中断或者超时重发
                    break;
                } else {
                    data[OFFSET_SYNC] = syncCode;
                    data[OFFSET_TYPE] = TYPE_BUFFER_DATA;
                    parseIntToBytes(i_start + i_index, data, OFFSET_PACKAGE_INDEX, 2);
                    System.arraycopy(oldBatchData, off_index, data, OFFSET_BUFFER_DATA_0, task.BUFFER_DATA_LENGTH);
                    postComm13Data(data, data.length);
                }
            }

            //标记本Batch完成
            data[OFFSET_SYNC] = syncCode;
            // The batch-finished frame reuses the packet buffer, and only the first offset bytes
            // are sent. That is 4 bytes, plus 8 MD5 characters unless the data type is 3.
            data[OFFSET_TYPE] = TYPE_BATCH_FINISHED;
            parseIntToBytes(batchNum, data, OFFSET_BATCH_INDEX, 2);
            int offset = OFFSET_BATCH_MD5 + 0;
            if (task.dataType != 3) {
                String md5 = getBufferMD5(oldBatchData);
                echo(" batch md5 = ", md5);
                byte[] mds = md5.getBytes("UTF-8");
                System.arraycopy(mds, 0, data, OFFSET_BATCH_MD5, mds.length);
                offset += mds.length;
            }
            postComm13Data(data, offset);

            echo(" batch finished ", batchNum);

            // A task whose last batch just went out keeps the WAIT_FOR_RESPONSE_2 status set by
            // the end packet.
            if (!isLastBatch) {
                task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_1, batchNum);        //当前批次处于等待1中
            }

            // If no reply clears it, this message resends the same batch after 8 s.
            Message msg = mDataHandler.obtainMessage(MSG_BATCH_TIMEOUT_RETRY, syncCode, batchNum);
            mDataHandler.sendMessageDelayed(msg, DELAY_TIMEOUT);

        } catch (Exception e) {
            // An exception only logs, so no batch timeout is scheduled. The task is then ended by
            // the watchdog once isDead reports more than 5 s without activity.
            echo("  sendBatchData Except ", e);
        }
    }

    /**
     * 所有callback数据
     */
    private void onComm11DataReceive(byte[] data) {
        // A frame needs at least 3 bytes to have a status byte. Shorter input is logged and
        // dropped.
        if (data == null || data.length < OFFSET_REPLAY_STATUS + 1) {
            echo("onCOMM11DataReceive bad data:", data);
            return;
        }

        echo("onComm11DataReceive", data);

        byte syncCode = data[OFFSET_SYNC];
        byte type = data[OFFSET_TYPE];

        // Replies for anything but the head task are dropped. A first byte of 0xFF equals the -1
        // returned for an empty queue and passes this check; the handlers' syncCode < 0 tests then
        // discard it.
        if (syncCode != getCurrentSyncCode()) {
            echo("onCOMM11DataReceive old data:", data);
            return;
        }

        switch (type) {
            case TYPE_REPLAY0:
                handleReplay0(data);
                break;
            case TYPE_REPLAY1:
                handleReplay1(data);
                break;
            case TYPE_REPLAY2:
                handleReplay2(data);
                break;
            default:
                break;
        }
    }

    // reponse 0 (header response)
    private void handleReplay0(byte[] data) {
        Log.d(TAG_13, "handle response 0");
        //用于Header的接收返回状态，或继续Batch数据发送
        mDataHandler.removeMessages(MSG_HEAD_TIMEOUT_RETRY);
        mRetryCount = 0;
        byte syncCode = data[OFFSET_SYNC];
        if (syncCode < 0) {
            echo("Invalid syncCode receive. ", syncCode);
            return;
        }

        byte status = data[OFFSET_REPLAY_STATUS];
        int batchIndex = 0;
        switch (status) {
            case STATUS_0_DATA_NOT_EXIST:                    //开始发送Batch数据0
                break;
            case STATUS_0_DATA_ALREADY_EXIST:                //数据已存在，结束任务
                terminalDataSendTask(syncCode, 7);
                return;
            case STATUS_0_DATA_RESUME:                        //继续传送batch数据
                if (data.length < OFFSET_REPLAY_BATCH_INDEX + 2) {
                    echo("Can not resume, no batchIndex receive.", "");
                    terminalDataSendTask(syncCode, -9);
                    return;
                } else {
                    batchIndex = ((data[OFFSET_REPLAY_BATCH_INDEX] & 0xff) << 8 | (data[OFFSET_REPLAY_BATCH_INDEX + 1] & 0xff)) + 1;
                    if (batchIndex < 1) {
                        echo("Can not resume, invalid batchIndex ", batchIndex);
                        batchIndex = 0;
                    }
                }
                break;
            case STATUS_0_DATA_INVALID_TYPE:                //数据类型无效，结束任务
                terminalDataSendTask(syncCode, -7);
                return;
            case STATUS_0_DATA_CANCEL_TASK:                //远端停止接收数据，结束该syncCode任务
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, 4);
                return;
            default:
                return;
        }

        sendBatchData(syncCode, batchIndex);

        DataSendTask task = getTaskBySyncCode(syncCode);
        if (task != null) {
            // Reports the batch the transfer started from.
            task.reportDataSendEvent(6, batchIndex);
        }
    }


    /**
     * Reports the final result and ends the task. An unknown status returns after the batch
     * timeout has been cancelled, so the watchdog decides what happens to the task.
     */
    private void handleReplay2(byte[] data) {
        Log.d(TAG_13, "handle response 2");
        //用于Batch数据发送结束
        mDataHandler.removeMessages(MSG_BATCH_TIMEOUT_RETRY);
        byte syncCode = data[OFFSET_SYNC];
        if (syncCode < 0) {
            echo("  WARNING: Invalid syncCode receive. ", syncCode);
            return;
        }
        byte status = data[OFFSET_REPLAY_STATUS];
        switch (status) {
            case STATUS_2_BATCH_CHECK_FAIL:                        //0 : 数据MD5验证失败
                echo("  task " + syncCode + " data check fail, try again!", "");
                terminalDataSendTask(syncCode, -5);     //终止任务 回调err_type
                break;
            case STATUS_2_BATCH_CHECK_PASS:                        //1 : 发送成功，停止当前任务，开始下个任务
                echo("  task " + syncCode + " data send success!", "");
                terminalDataSendTask(syncCode, 1);    //终止任务
                break;
            case STATUS_2_BATCH_CANCEL_TASK:                //2 : 远端停止接收数据，结束该syncCode任务
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, 4);
                break;
        }
    }

    /**
     * Marks the head FINISHED, sends sendStatue to its listener and removes it. It then starts the
     * header of the new head if that task is in CREATE, which covers fresh tasks and preempted
     * ones. The retry count is reset either way.
     */
    private void terminalDataSendTask(int syncCode, int sendStatue) {
        Log.d(TAG_13, "Try to stop task " + syncCode);
        mRetryCount = 0;
        DataSendTask task = getTaskBySyncCode(syncCode);
        if (task != null) {
            task.setStatus(DataSendTask.STATUS_FINISHED, -1);        //终止任务
            task.reportDataSendEvent(sendStatue);
            removeTask(syncCode);
            Log.d(TAG_13, "End task syncCode " + syncCode + " result: " + sendStatue + ", there has " + getTaskCount() + " tasks stand by. " + "\n\n");
        }
        if (getTaskCount() > 0) {
            DataSendTask firstTask = getTaskByIndex(0);
            if (firstTask != null && firstTask.status == DataSendTask.STATUS_CREATE) {
                //发下一条
                Log.d(TAG_13, "Post next task...");
                sendDataInternal(firstTask);
            }
        }
    }

    /**
     * Throws if the index is out of range, so callers check getTaskCount first.
     */
    private DataSendTask getTaskByIndex(int index) {
        return mSendTasksQueue.get(index);
    }

    private void clearTask() {
        mSendTasksQueue.clear();
        onQueueNumChange();
    }


    private int getTaskCount() {
        return mSendTasksQueue.size();
    }

    /**
     * Returns the head task, or null when the queue is empty; the syncCode argument is not
     * consulted. Reply handlers have already matched the sync code against the head in
     * onComm11DataReceive.
     */
    private DataSendTask getTaskBySyncCode(int syncCode) {
        if (!mSendTasksQueue.isEmpty()) {
            DataSendTask task = mSendTasksQueue.get(0);                // only get first.
            return task;
        }
        return null;
    }

    /**
     * Removes the head task, if any, and schedules a free-slot update.
     */
    private void removeTask(int syncCode) {
        DataSendTask task = getTaskBySyncCode(syncCode);
        if (task != null) {
            mSendTasksQueue.remove(task);                // only remove first.
            onQueueNumChange();
        }
    }

    /**
     * Posts the removal to mDataHandler so it runs in order with other queue changes. A null md5
     * is ignored.
     */
    public void removeTask(String md5) {
        if (md5 != null) {
            mDataHandler.obtainMessage(MSG_REMOVE_TASK_BY_MD5, md5).sendToTarget();
        }
    }

    /**
     * Walks backward from the tail down to index 1, so removing an entry does not shift entries
     * not yet visited. These removals send no event. A matching head is ended through
     * terminalDataSendTask with 4, which notifies its listener and starts the next task. On an
     * empty queue get(0) throws, and the catch swallows it.
     */
    private void removeTaskByMd5(String md5) {
        if (md5 == null) {
            return;
        }
        try {
            int i;
            DataSendTask task;
            final int c = mSendTasksQueue.size()-1;

            for (i = c; i >= 1; i--) {
                task = mSendTasksQueue.get(i);
                if (task != null && md5.equals(task.md5)) {
                    mSendTasksQueue.remove(i);
                    Log.d(TAG_13, "remove task by md5: " + md5);
                }
            }
            task = mSendTasksQueue.get(0);                // only get first.
            if (task != null && md5.equals(task.md5)) {
                terminalDataSendTask(task.syncCode, 4);
            }
        } catch (Exception e) {
        }
    }


    public static final int MTU_DEFAULT = 16;

    public static final int MTU_MAX = 185;


    /**
     * Drops any frame whose sync code is not the head's. It then copies the first size bytes and
     * queues the copy on the worker. The add message is posted before the delayed send, so the
     * packet is in mDataQueue when the send runs, and even the first packet waits one interval.
     */
    private void postComm13Data(byte[] data, int size) {

        if (data[0] != getCurrentSyncCode()) {        //快速失败，防止发送无用数据
            echo("postComm13Data is not current Task:", data);
            return;
        }
        byte[] newData = new byte[size];
        System.arraycopy(data, 0, newData, 0, size);            // CLONE

        mDataSendHandler.sendMessage(mDataSendHandler.obtainMessage(MSG_ADD_COMM11_DATA_TO_QUEUE, newData));        //未判断格式正确与否
        if (!mDataSendHandler.hasMessages(MSG_SEND_COMM11_DATA)) {
            mDataSendHandler.sendEmptyMessageDelayed(MSG_SEND_COMM11_DATA, getConnectionInterval());
        }
    }

    /**
     * 发送每个包之间的间隔(ms)
     */
    private int getConnectionInterval() {
        // Returns the interval set by onIntervalChanged, or 50 ms.
        if (mInterval > 0) {
            return mInterval;
        }
        return DEFAULT_INTERVAL;

    }

    /**
     * Runs on the worker thread. It writes to the comm13 device if one is set, otherwise to the
     * newly written device. The packet is dropped silently when BLEDataTransfor has no GATT server
     * or no device.
     */
    private void sendComm13Data(byte[] v2SendData) {

        BluetoothDevice device = BLEDataTransfor.mBluetoothDevice_comm13;
        if (device == null) {
            device = BLEDataTransfor.mBluetoothDevice_newlywrite;
        }

        if (BLEDataTransfor.sGattServer != null && device != null) {
            BLEDataTransfor.s().Cha13_sendData(device, v2SendData);
        }
    }


    /**
     * 发送 action 广播
     *
     * @param uuid
     */
    private void broadcastUpdate(final String uuid) {
        final Intent intent = new Intent(uuid);
        mContext.sendBroadcast(intent);
    }

    /**
     * Writes the low datalength bytes of datas in big-endian order and drops the higher bits. For
     * example, 1000 written into 4 bytes gives 00 00 03 E8.
     */
    public static final void parseIntToBytes(int datas, byte[] target, int startIndex, int datalength) {
        for (int i = 0; i < datalength; i++) {
            target[startIndex + datalength - i - 1] = (byte) ((datas >> i * 8) & 0xff);
        }
    }

    /**
     * Orders tasks by creation order through addID.
     */
    private static Comparator<DataSendTask> COMPARATOR = new Comparator<DataSendTask>() {

        @Override
        public int compare(DataSendTask entity1, DataSendTask entity2) {
            return (int) (entity1.addID - entity2.addID);
        }
    };

    /**
     * Logs byte arrays as hex values, exceptions by their message, and any other object with
     * string concatenation.
     */
    private static final void echo(String m, Object o) {
        if (o instanceof byte[]) {
            byte[] dataBack = (byte[]) o;
            StringBuffer sb = new StringBuffer(m + " byte[] : [");
            for (int i = 0; i < dataBack.length; i++) {
                sb.append(Integer.toHexString(dataBack[i] & 0xff)).append(", ");
            }
            sb.append("]");
            Log.d(TAG_13, sb.toString());
        } else {
            if (o instanceof Exception) {
                Log.d(TAG_13, m + ((Exception) o).getMessage());
            } else {
                Log.d(TAG_13, m + o);
            }
        }
    }

    /**
     * Returns the head task's sync code, or -1 when the queue is empty.
     */
    byte getCurrentSyncCode() {
        if (!mSendTasksQueue.isEmpty()) {
            DataSendTask task = mSendTasksQueue.get(0);
            if (task != null) {
                return task.syncCode;
            }
        }
        return -1;
    }

    static long last_time;
    static long send_time;

    private static void echoTime() {
        send_time = System.currentTimeMillis();
        Log.d(TAG_13, "    interval " + (send_time - last_time));
        last_time = send_time;
    }

    /**
     * 直接查询文件的MD5值
     *
     * @param file 要查询的文件
     * @return 返回字符串类型的md5值
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        String value = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            BigInteger bigInt = new BigInteger(1, digest.digest());
            value = bigInt.toString(16);
            while (value.length() < 32) value = "0" + value;
            value = value.substring(7, 15);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return value;
    }

    /**
     * Returns the same 8-character slice of the padded 32-character hex digest. This size matches
     * the 8-byte MD5 slots in the header and batch-finished frames. It returns null on any
     * exception.
     */
    public static String getBufferMD5(byte[] data) {
        MessageDigest digest = null;
        String value = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(data, 0, data.length);
            BigInteger bigInt = new BigInteger(1, digest.digest());
            value = bigInt.toString(16);
            while (value.length() < 32) value = "0" + value;
            value = value.substring(7, 15);

        } catch (Exception e) {
            return null;
        }
        return value;
    }

    /**
     * 查询队列中是否存在该 key_id 的任务
     */
    public boolean containsKeyId(String key_id) {
        if (key_id != null) {
            // Iterates a shallow clone of the queue, so the loop does not walk the live list.
            for (DataSendTask task : (ArrayList<DataSendTask>) mSendTasksQueue.clone()) {
                if (task != null && key_id.equals(task.key_id)) {
                    Log.d(TAG_13, "contains KeyId: " + key_id);
                    return true;
                }
            }
        }
        Log.d(TAG_13, "contains KeyId false key_id: " + key_id);
        return false;
    }

    /**
     * Matches task.md5. Once a task's header has been sent, that field holds the payload's
     * 8-character hash.
     */
    public boolean containsTask(String md5) {
        if (md5 != null) {
            for (DataSendTask task : (ArrayList<DataSendTask>) mSendTasksQueue.clone()) {
                if (task != null && md5.equals(task.md5)) {
                    Log.d(TAG_13, "contains md5: " + md5);
                    return true;
                }
            }
        }
        Log.d(TAG_13, "task not found md5: " + md5);
        return false;
    }

    /**
     * Sets the packet size used for new tasks and resizes queued tasks still in CREATE. Tasks
     * already sending keep the packet size written in their header.
     */
    private void onDataLengthChanged(int data_length) {
        if (BUFFER_DATA_LENGTH == data_length) {
            return;
        }
        Log.d(TAG_13, "onDataLengthChanged length:" + data_length);
        BUFFER_DATA_LENGTH = data_length;
        for (DataSendTask task : (ArrayList<DataSendTask>) mSendTasksQueue.clone()) {
            if (task != null && task.status == DataSendTask.STATUS_CREATE) {
                task.onMtuChanged(BUFFER_DATA_LENGTH);
            }
        }
    }

    /**
     * Writes the remaining capacity to Settings.System under "free_num". For example, 12 queued
     * tasks give 288, and 301 queued tasks give -1.
     */
    private void updateQueueNum() {
        int frontOnly = MAX_TASK_QUEUE_CAPACITY - mSendTasksQueue.size();
        Log.d(TAG_13, "update queue num =  " + frontOnly);
        Settings.System.putInt(mContext.getContentResolver(), QUEUE_FREE_NUM, frontOnly);
        Log.d(TAG_13, "  update done.");
    }

    private static final String QUEUE_FREE_NUM = "free_num";

    /**
     * Keeps at most one update pending. The count is read when the message runs, 5 s later, so
     * several changes produce one write.
     */
    private void onQueueNumChange() {
        if (mDataHandler.hasMessages(MSG_UPDATE_QUEUE_NUM)) {
            return;
        }
        mDataHandler.sendEmptyMessageDelayed(MSG_UPDATE_QUEUE_NUM, UPDATE_DELAY_TIME);
    }
}
