/*
 * Sends byte payloads to a Bluetooth LE peer through a packet protocol with acknowledgements, and
 * keeps a priority-ordered list of send tasks. sendData builds a DataSendTask and posts it to
 * mDataHandler, which sorts it into the list. Only the head task transmits: first a head packet,
 * then batches of 32 data packets, each closed by a batch-check packet. The peer's 0x40, 0x41 and
 * 0x42 replies drive each next step. Packets pass through a second queue that a worker
 * HandlerThread drains at one packet per connection interval. Timeout messages, a 10-second
 * watchdog and the channel-availability flag end stalled or dropped tasks, and a bound
 * connection-priority service is asked for a high-speed link while the component is in use.
 */
package com.normezo.watch.ble.protocaltools;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.normezo.advertise.IConnectionPriorityService;
import com.normezo.advertise.IDataSendListener;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.ble.utils.CompanionVersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Two handlers split the work. mDataHandler (MyHandler) handles the task list, reply parsing and
 * timeouts on the Looper of the constructing thread. mDataSendHandler handles mDataQueue on the
 * worker thread. onChannelAvailable and the contains methods also read or clear the task list from
 * the caller's thread.
 */
public class BLEComm11 {
    public static final String ACTION_COMM11_DISCOVERED = "com.example.bluetooth.le.ACTION_COMM11_DISCOVERED";
    private static final String TAG_11 = "ble_tag_refacetor" + BLEComm11.class.getName();
    private static final String TAG_VOICE = "voice-time-tag";
    private static final String QUEUE_FREE_NUM = "free_num";
    private IConnectionPriorityService mConnectionPriorityService;
    private BluetoothDevice mDevice;
    // 连接间隔默认值
    private static final int DEFAULT_INTERVAL = 50;
    // 旧版本连接间隔
    private static final int DEFAULT_INTERVAL_OLD = 9;
    /**
     * Connection interval in milliseconds last reported through onIntervalChanged; -1 means none
     * has arrived yet, so getConnectionInterval falls back to DEFAULT_INTERVAL.
     */
    private int mInterval = -1;
    // 优先级定义，数字越大，优先级越高
    /**
     * 普通通道
     */
    public static final int TASK_PRIORITY_NORMAL = 0;
    /**
     * 高优先级
     */
    public static final int TASK_PRIORITY_HIGH = 5;
    /**
     * 语音数据优先级
     */
    public static final int TASK_PRIORITY_VOICE = 10;
    // 同步Code
    private static byte sSyncCode0 = 0;
    // 处理返回结果的handler
    private Handler mDataHandler = new MyHandler();
    /**
     * 最大任务队列长度
     */
    private static final int MAX_TASK_QUEUE_CAPACITY = 300;

    public static final int MTU_MAX = 185;
    /**
     * Byte index of the per-packet payload size inside the head packet; the head is OFFSET_MTU + 1
     * = 18 bytes long, so this is also its last byte.
     */
    private static final int OFFSET_MTU = 17;
    // MTU默认值是16
    public static final int MTU_DEFAULT = 16;
    /**
     * Payload size derived from the negotiated MTU by onMtuChangedInternal; it only reaches
     * BUFFER_DATA_LENGTH when the companion feature check passes there or later in
     * checkSupportVersion.
     */
    private int MTU_CURRENT = MTU_DEFAULT;
    //实际数据传输的buffer size
    private int BUFFER_DATA_LENGTH = MTU_DEFAULT;

    // 最大分包数据长度
    private static final long MAX_DATA_LENGTH = 1024 * 1024 - 17;// 1MB -17
    // 一批次包含包数量
    private static final int PKG_PRE_BATCH = 32;
    // data type
    private static final byte TYPE_HEAD = 1; // Entity use this code to transport data  actually,to start a task

    // 数据缓冲包类型
    private static final byte TYPE_BUFFER_DATA = 4; // packet to transport data.不大于MTU_CURRENT的包
    /**
     * A TYPE_BUFFER_DATA packet is sync, type, a 2-byte big-endian packet index, then exactly
     * BUFFER_DATA_LENGTH payload bytes; a TYPE_DATA_END packet adds a 1-byte payload length at
     * index 4 and carries the shorter remainder from index 5.
     */
    private static final byte TYPE_DATA_END = 5; // the end packet with a short length.

    private static final byte TYPE_BATCH_FINISHED = 6; // packet to transport data md5.包含此批md5

    /**
     * Replies from the peer carry the task's sync code in byte 0 and one of these types in byte 1;
     * byte 2 holds a status, and 0x40 and 0x41 replies may carry a 2-byte big-endian batch index
     * in bytes 3 and 4.
     */
    private static final byte TYPE_REPLAY0 = (byte) 0x40; // 响应TYPE_HEAD
    private static final byte TYPE_REPLAY1 = (byte) 0x41; // 响应TYPE_CHECKCMD
    private static final byte TYPE_REPLAY2 = (byte) 0x42; // 响应TYPE_CHEKCMD5

    private static final int OFFSET_SYNC = 0;
    private static final int OFFSET_TYPE = 1;

    // TYPE_REPLAY0
    private static final int OFFSET_REPLAY_STATUS = 2; // 接受状态
    private static final int OFFSET_REPLAY_BATCH_INDEX = 3; // 断点批次

    // TYPE_REPLAY0: TYPE_HEAD
    private static final byte STATUS_0_DATA_NOT_EXIST = 0x00; // 没有包含此交换机对应的数据，同意接受数据
    private static final byte STATUS_0_DATA_ALREADY_EXIST = 0x01; // 已包含此交换机对应的数据，无需再接受数据
    private static final byte STATUS_0_DATA_RESUME = 0x02; // 可以断点续传
    private static final byte STATUS_0_DATA_INVALID_TYPE = 0x03; // data invalid receive, cancel send
    private static final byte STATUS_0_DATA_CANCEL_TASK = 0x04; // cancel send by code

    /**
     * Head packet layout: sync, TYPE_HEAD, 2-byte data type at 2, 4-byte total length at 4,
     * packets per batch at 8, eight md5 hex characters at 9 to 16 and the payload size at 17.
     */
    private static final int OFFSET_TOTAL_DATA_LENGTH = 4; // TYPE_HEAD 包长度
    private static final int OFFSET_PACKAGE_PRE_BATCH = 8;
    private static final int OFFSET_MD5 = 9; // TYPE_HEAD md5

    private static final int OFFSET_BATCH_INDEX = 2; // TYPE_BATCH_FINISHED 批次序号
    private static final int OFFSET_BATCH_MD5 = 4; // TYPE_BATCH_FINISHED 当前批次 md5

    private static final int OFFSET_DATA_TYPE = 2; // 数据通道  普通通道  or 语音常量
    private static final int OFFSET_BUFFER_DATA_0 = 4; // TYPE_BUFFER_DATA 数据起始
    private static final int OFFSET_BUFFER_DATA_1 = 5; // TYPE_DATA_END 数据起始
    private static final int OFFSET_PACKAGE_INDEX = 2; // TYPE_BUFFER_DATA 包序号

    private static final int OFFSET_END_DATA_LENGTH = 4; // TYPE_DATA_END 数据长度
    // TYPE_REPLAY1 中，checkCmd
    private static final byte STATUS_1_BATCH_CHECK_FAIL = 0x00; // 批次校验异常
    private static final byte STATUS_1_BATCH_CHECK_PASS = 0x01; // 批次校验通过
    private static final byte STATUS_1_BATCH_CANCEL_TASK = 0x02; // task cancel by remote device

    // TYPE_REPLAY2: TYPE_CHECKCMD
    private static final byte STATUS_2_BATCH_CHECK_FAIL = 0x00; // 文件校验异常
    private static final byte STATUS_2_BATCH_CHECK_PASS = 0x01; // 文件校验通过
    private static final byte STATUS_2_BATCH_CANCEL_TASK = 0x02; // task cancel by remote device

    /**
     * Handed to the connection-priority service with each high-speed request; renew() answers with
     * mInUse, so it returns false once releaseHighSpeed has run.
     */
    private IDataSendListener mDataSendListener = new IDataSendListener.Stub() {

        @Override
        public boolean renew() throws RemoteException {
            return mInUse;
        }
    };
    /**
     * Rebinds to the priority service; it is posted 3 s after a disconnect, and at once when a
     * speed request or release finds no bound service.
     */
    private Runnable mRetryConnectSetvice = new Runnable() {
        @Override
        public void run() {
            echo("retry bindService", "");
            bindService();
        }
    };
    /**
     * Counts consecutive head or batch timeouts for the current task; both timeout paths share it,
     * 0x40 and 0x41 replies and terminalDataSendTask reset it, and the fourth timeout in a row
     * ends the task.
     */
    private int mRetryCount = 0;
    private static final int DELAY_TIMEOUT = 5000;
    private static final int MSG_RECEIVE_COMM11_REPLY = 101;
    private static final int MSG_SEND_COMM11_DATA = 102;
    private static final int MSG_HEAD_TIMEOUT_RETRY = 103;
    private static final int MSG_BATCH_TIMEOUT_RETRY = 104;
    private static final int MSG_TASK_QUEUE_CHECK = 105;
    private static final int MSG_SEND_TASK_DATA = 106;
    private static final int MSG_UPDATE_QUEUE_NUM = 107;
    private static final int MSG_MTU_CHANGED = 108;
    private static final int MSG_ADD_COMM11_DATA_TO_QUEUE = 109;
    private static final int MSG_CLEAR_DATA_QUEUE = 110;
    private static final int MSG_REMOVE_TASK_BY_MD5 = 111;

    /**
     * Gates sendData and task insertion; only onChannelAvailable changes it, and a change to false
     * also empties both queues there.
     */
    private boolean isChannelAvailable = false;
    private WorkThreadHandler mDataSendHandler;
    private Context mContext;
    //检查任务队列状态间隔
    private static final int DELAY_TASK_QUEUE_CHECK = 1000 * 10;
    private HandlerThread mHandlerThread;
    /**
     * Outgoing packets waiting for their transmit slot; only WorkThreadHandler reads or changes
     * it, so it stays on the worker thread.
     */
    private LinkedList<byte[]> mDataQueue = new LinkedList<>();

    /**
     * bindService runs before the worker thread exists; its callbacks post only to mDataHandler,
     * not to mDataSendHandler.
     */
    public BLEComm11(Context context) {
        this.mContext = context;
        bindService();
        mHandlerThread = new HandlerThread("Comm11-Data-Work");
        mHandlerThread.start();
        mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());
    }

    private void bindService() {
        echo("bindService", "");
        // setPackage makes the intent explicit, which bindService requires for service intents on
        // current Android versions; BIND_AUTO_CREATE starts the service if it is not running.
        Intent intent = new Intent("com.normezo.ble.core.peripheral.interval.ConnectionPriorityService");
        intent.setPackage("com.normezo.ble.core");
        mContext.bindService(intent, mServiceBinder, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceBinder = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            echo("onServiceConnected", "");
            mConnectionPriorityService = IConnectionPriorityService.Stub.asInterface(service);
            // The service may connect before or after a speed request, so the stored mInUse state
            // is replayed to it at the front of the handler queue.
            if (mInUse) {
                echo("onServiceConnected", "  mInUse = true, requestHighSpeed.");
                mDataHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        requestHighSpeed();
                    }
                });
            } else {
                echo("onServiceConnected", "  mInUse = true, releaseHighSpeed.");
                mDataHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        releaseHighSpeed();
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            echo("onServiceDisconnected", "");
            mConnectionPriorityService = null;
            // 断开连接后重试
            mDataHandler.removeCallbacks(mRetryConnectSetvice);
            // Removing the callback first keeps a single pending rebind, however many disconnect
            // callbacks arrive.
            mDataHandler.postDelayed(mRetryConnectSetvice, 3 * 1000);
        }
    };
    // 任务加入队列，位于队首时立即发送，在接收到Entity响应后继续发送
    private void add2QueueAndSend(DataSendTask mDataSendTask) {
        // Runs on mDataHandler from MSG_SEND_TASK_DATA. Only normal-priority tasks face the
        // capacity limit: once more than MAX_TASK_QUEUE_CAPACITY tasks are queued they are
        // rejected with TASK_BUSY, while high and voice tasks are not capped.
        Log.d(TAG_11, "add Priority = " + mDataSendTask.priority + "  " + mDataSendTask + ", there has "
                + getTaskCount() + " tasks waiting in front.");
        switch (mDataSendTask.priority) {
            case TASK_PRIORITY_NORMAL:
                if (getTaskCount() > MAX_TASK_QUEUE_CAPACITY) {
                    if (mDataSendTask.mDataSendListener != null) {
                        mDataSendTask.mDataSendListener.onEventReport(DataSendListener.ERROR_DATA_SEND_FAIL_TASK_BUSY, null);
                    }
                    return;
                }
            // The normal case has no break, so an accepted normal task falls through into this
            // shared path.
            default:
                mDataSendTask.setSyncCode(generateSyncCode());
                int index = addTask(mDataSendTask);
                // Transmit at once when the new task is alone or has taken the head by outranking
                // the running task; otherwise it waits in STATUS_CREATE until terminalDataSendTask
                // reaches it.
                if (getTaskCount() < 2 || index == 0) {
                    mRetryCount = 0;
                    sendDataInternal(mDataSendTask);
                }
                // Arms the watchdog only once; MSG_TASK_QUEUE_CHECK re-arms itself while tasks
                // remain.
                if (!mDataHandler.hasMessages(MSG_TASK_QUEUE_CHECK)) {
                    mDataHandler.sendEmptyMessageDelayed(MSG_TASK_QUEUE_CHECK, DELAY_TASK_QUEUE_CHECK);
                }
                break;
        }
    }
    //当前任务task个数
    private int getTaskCount() {
        return mSendTasksQueue.size();
    }
    //判断task个数，向list中添加某个task
    private int addTask(DataSendTask mSendTask) {
        // The sorted slot is computed before insertion; slot 0 on a non-empty list means the
        // newcomer preempts the running head.
        int index = getSortIndex(mSendTask);
        Log.d(TAG_11,
                "add new task index = " + index + "  priority = " + mSendTask.priority + "  syncCode = "
                        + mSendTask.syncCode);
        onQueueNumChange();
        // Preemption flushes the old head's unsent packets on the worker thread and sets it back
        // to STATUS_CREATE. Once the new head finishes, terminalDataSendTask restarts the old head
        // from its head packet.
        if (index == 0 && !mSendTasksQueue.isEmpty()) {
            mDataSendHandler.removeMessages(MSG_SEND_COMM11_DATA);
            mDataSendHandler.removeMessages(MSG_ADD_COMM11_DATA_TO_QUEUE);
            mDataSendHandler.sendEmptyMessage(MSG_CLEAR_DATA_QUEUE);
            // 停止当前任务
            DataSendTask currentTask = mSendTasksQueue.get(0);
            if (currentTask != null) {
                Log.d(TAG_11, "stop old task priority = " + currentTask.priority + "  syncCode" + currentTask.syncCode);
                currentTask.setStatus(DataSendTask.STATUS_CREATE, -1);
                currentTask.reportDataSendEvent(DataSendListener.STATUS_DATA_SEND_PAUSE);
            }
        }
        if (isChannelAvailable) {
            mSendTasksQueue.add(index, mSendTask);
        }
        return index;
    }

    /**
     * Example: with the list [voice p10 id1, normal p0 id2] and a new high task p5 id3, the search
     * misses with -2 and the method returns 1. Distinct tasks never compare equal because addID is
     * unique.
     */
    private int getSortIndex(DataSendTask mDataSendTask) {
        // binarySearch 未找到时返回 -(插入位置) - 1，换算为插入位置
        return -Collections.binarySearch(mSendTasksQueue, mDataSendTask, COMPARATOR) - 1;
    }

    /**
     * Kept sorted by COMPARATOR; index 0 is the task whose packets are being sent, and every reply
     * and queued packet is matched against its sync code.
     */
    private ArrayList<DataSendTask> mSendTasksQueue = new ArrayList<DataSendTask>();

    // syncCode 在 1..127 之间递增，超过 127 后回到 0
    private static byte generateSyncCode() {
        // The static counter is shared by all instances; because codes stay in 0..127, the -1 that
        // getCurrentSyncCode returns for an empty list never matches one.
        if (sSyncCode0 < 127) {
            sSyncCode0++;
        } else {
            sSyncCode0 = 0;
        }
        return sSyncCode0;
    }

    /**
     * Higher priority sorts first, and within one priority ascending addID keeps arrival order;
     * for example voice (10) comes before high (5), which comes before normal (0).
     */
    private static Comparator<DataSendTask> COMPARATOR = new Comparator<DataSendTask>() {
        @Override
        public int compare(DataSendTask mDataSendTask1, DataSendTask mDataSendTask2) {

            if (mDataSendTask1.priority == mDataSendTask2.priority) {
                return (int) (mDataSendTask1.addID - mDataSendTask2.addID);
            } else {
                // 降序排列
                return mDataSendTask2.priority - mDataSendTask1.priority;
            }
        }
    };
    /**
     * Millisecond delay between two packets on the worker thread. With the companion feature a
     * reported interval wins over 50; without it, 9 is used whatever was reported.
     */
    private int getConnectionInterval() {
        if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_COMM11_1_2)) {
            if (mInterval > 0) {
                return mInterval;
            } else {
                return DEFAULT_INTERVAL;
            }
        } else {
            return DEFAULT_INTERVAL_OLD;
        }
    }
    /**
     * Scheduling the free-slot update here lets the stored count return to full capacity.
     */
    private void clearTask() {
        mSendTasksQueue.clear();
        onQueueNumChange();
    }
    // 打印日志
    private static final void echo(String prefix, Object msg) {
        // Byte arrays print as hex with & 0xFF so negative bytes show as two digits, e.g. -1
        // prints ff rather than ffffffff.
        if (msg instanceof byte[]) {
            byte[] bytes = (byte[]) msg;
            StringBuffer sb = new StringBuffer(prefix + " byte[] : [");
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toHexString(bytes[i] & 0xFF)).append(", ");
            }
            sb.append("]");
            Log.d(TAG_11, sb.toString());
        } else if (msg instanceof Exception) {
            Log.d(TAG_11, prefix + ((Exception) msg).getMessage());
        } else {
            Log.d(TAG_11, prefix + msg);
        }
    }
    //ble send interval record
    static long send_time, last_time;
    private static void echoTime() {
        send_time = System.currentTimeMillis();
        Log.d(TAG_11, "    interval " + (send_time - last_time));
        last_time = send_time;
    }
    private void broadcastUpdate(String Intent_Action) {
        Intent intent = new Intent(Intent_Action);
        mContext.sendBroadcast(intent);
    }
    /**
     * Setting destoryed first makes sendData and onDataReceive ignore later calls, while
     * onChannelAvailable(false) fails and drops every queued task.
     */
    public void destroy() {
        destoryed = true;
        Log.d(TAG_11, "destroy.");
        onChannelAvailable(false, mDevice);
        if (mDataSendHandler != null) {
            mDataSendHandler.removeMessages(0);
        }
        if (mHandlerThread != null) {
            // Messages already due still run before the worker Looper stops; posts to
            // mDataSendHandler after that are not handled.
            mHandlerThread.getLooper().quitSafely();
            // help gc
            mHandlerThread = null;
        }
    }

    private boolean destoryed = false;
    // 只有当前任务的数据加入发送队列，并启动发送
    private void addComm11DataToQueue(byte[] data) {
        // Packets of any task other than the head are dropped. The add message is posted before
        // the delayed send tick on the same Looper, so the packet is queued when the tick runs,
        // and hasMessages keeps a single tick chain.
        if (data[OFFSET_SYNC] != getCurrentSyncCode()) {
            echo("postComm11Data is not current Task:", data);
        } else {
            mDataSendHandler.sendMessage(mDataSendHandler.obtainMessage(MSG_ADD_COMM11_DATA_TO_QUEUE, data));
            if (!mDataSendHandler.hasMessages(MSG_SEND_COMM11_DATA)) {
                mDataSendHandler.sendEmptyMessageDelayed(MSG_SEND_COMM11_DATA, getConnectionInterval());
            }
        }
    }
    private void sendComm11Data(byte[] data) {
        // Sends to the device recorded for channel 11 and falls back to the most recently written
        // device; with no GATT server or no device the packet is dropped without notice.
        BluetoothDevice dst_dev = BLEDataTransfor.mBluetoothDevice_comm11;
        if (null == dst_dev) {
            dst_dev = BLEDataTransfor.mBluetoothDevice_newlywrite;
        }
        if (BLEDataTransfor.sGattServer != null) {
            if (null != dst_dev) {
                BLEDataTransfor.s().Cha11_sendData(dst_dev, data);
            }
        }
    }

    /**
     * Writes the low count bytes of value big-endian. Example: value 0x1234, offset 2, count 2
     * gives res[2] = 0x12 and res[3] = 0x34; with count 1 only the low byte is kept, so 300
     * becomes 0x2C.
     */
    public static final void parseIntToBytes(int value, byte[] res, int offset, int count) {
        for (int i = 0; i < count; i++) {
            res[offset + (count - i - 1)] = (byte) (value >> (i * 8) & 0xff);
        }
    }
    //计算buffer的MD5，只返回十六进制字符串的第7 - 15位
    public static String getBufferMD5(byte[] buffer) {
        // Returns null if MD5 is unavailable. The zero-padded 32-character hex digest is cut to
        // characters 7 to 14, exactly 8 ASCII bytes, which is the space the head and batch-check
        // packets reserve.
        String s = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(buffer, 0, buffer.length);
        } catch (Exception e) {
            return null;
        }

        BigInteger bi = new BigInteger(1, digest.digest());

        // 把得到的结果的数组变成字符串
        s = bi.toString(16);

        // 补齐前导0
        while (s.length() < 32) {
            s = "0" + s;
        }

        return s.substring(7,15);
    }
    /**
     * Same 8-character slice as getBufferMD5, computed from the file in 1 KB reads; returns null
     * for a non-regular file or on any read error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        BigInteger bi = new BigInteger(1, digest.digest());

        // 把得到的结果的数组变成字符串
        String s = bi.toString(16);

        // 补齐前导0
        while (s.length() < 32) {
            s = "0" + s;
        }

        return s.substring(7,15);
    }
    /**
     * Returns -1 when the list is empty; that never equals a generated code, so all incoming
     * replies and queued packets are then discarded.
     */
    byte getCurrentSyncCode() {
        if (!mSendTasksQueue.isEmpty()) {
            DataSendTask currentTask = mSendTasksQueue.get(0);
            if (currentTask != null) {
                return currentTask.syncCode;
            }
        }
        return -1;
    }
    /**
     * 接收外围设备的响应数据
     *
     * @param data
     */
    private void onComm11DataReceive(byte[] data) {
        // Runs on mDataHandler. At least 3 bytes are required because sync, type and status are
        // read at indexes 0 to 2; reply types outside the three known ones are ignored.
        if (data != null && data.length >= 3) {
            echo("onComm11DataReceive", data);
            // 获取同步代码
            byte syncCode = data[OFFSET_SYNC];
            byte replayType = data[OFFSET_TYPE];
            // A reply for any task other than the current head is dropped.
            if (syncCode != getCurrentSyncCode()) {
                echo("onCOMM11DataReceive old data:", data);
                return;
            }
            switch (replayType) {
                case TYPE_REPLAY0:
                    handleReplay0(data);
                    break;
                case TYPE_REPLAY1:
                    handleReplay1(data);
                    break;
                case TYPE_REPLAY2:
                    handleReplay2(data);
                    break;
            }
        } else {
            echo("onCOMM11DataReceive bad data:", data);
        }
    }
    //All data channel have request a HEAD, so response here
    private void handleReplay0(byte[] data) {
        // Handles the peer's answer to the head packet. Any answer, even a refusal, cancels the
        // head timeout and resets the retry count before the status is read.
        Log.d(TAG_11, "handle response 0");
        // 移除未成功请求的重试
        mDataHandler.removeMessages(MSG_HEAD_TIMEOUT_RETRY);
        mRetryCount = 0;

        byte syncCode = data[OFFSET_SYNC];
        if (syncCode < 0) {
            echo("Invalid syncCode receive. ", syncCode);
            return;
        }
        byte syncStatus = data[OFFSET_REPLAY_STATUS];
        int needBatchIndex = 0;
        switch (syncStatus) {

            case STATUS_0_DATA_NOT_EXIST:
                break;

            case STATUS_0_DATA_ALREADY_EXIST:
                terminalDataSendTask(syncCode, DataSendListener.STATUS_DATA_SEND_DATA_ALREADY_EXIST);
                return;

            // Resume needs bytes 3 and 4; the index the peer sends is increased by one. Example:
            // bytes 0x00 0x04 restart sending at batch 5.
            case STATUS_0_DATA_RESUME:
                if (data.length < OFFSET_REPLAY_BATCH_INDEX + 2) {
                    echo("Can not resume, no batchIndex receive.", "");
                    terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL);
                    return;
                }
                // 从外围已接收批次的下一批开始续传
                int batchIndex = ((data[OFFSET_REPLAY_BATCH_INDEX] & 0xFF) << 8 | (data[OFFSET_REPLAY_BATCH_INDEX + 1]& 0xFF)) + 1;
                if (batchIndex < 1) {
                    echo("Can not resume, invalid batchIndex ", batchIndex);
                    batchIndex = 0;
                }
                needBatchIndex = batchIndex;
                break;

            case STATUS_0_DATA_INVALID_TYPE:
                terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_INVALID_DATA_TYPE);
                return;

            case STATUS_0_DATA_CANCEL_TASK:
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, DataSendListener.STATUS_DATA_SEND_CANCEL_BY_USER);
                return;

            default:
                return;
        }

        // Not-exist starts at batch 0 and resume starts at the computed batch; START is reported
        // with that index so the listener sees where sending began.
        sendBatchData(syncCode, needBatchIndex);
        DataSendTask currTask = getTaskBySyncCode(syncCode);
        if (currTask != null) {
            currTask.reportDataSendEvent(DataSendListener.STATUS_DATA_SEND_START, needBatchIndex);
        }
    }
    //Response
    private void handleReplay1(byte[] data) {
        // Handles the batch-check answer; bytes 3 and 4 must be present, or the task fails with a
        // channel error.
        Log.d(TAG_11, "handle response 1");
        // 移除未成功请求的重试
        mDataHandler.removeMessages(MSG_BATCH_TIMEOUT_RETRY);
        mRetryCount = 0;

        byte syncCode = data[OFFSET_SYNC];
        if (syncCode < 0) {
            echo("  WARNING: Invalid syncCode receive. ", syncCode);
            return;
        }
        byte batchStatus = data[OFFSET_REPLAY_STATUS];
        if (data.length < OFFSET_REPLAY_BATCH_INDEX + 2) {
            echo("  WARNING: no batchIndex receive.", "");
            terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL);
            return;
        }

        // 16-bit big-endian, so the value lies in 0..65535.
        int batchIndex = (data[OFFSET_REPLAY_BATCH_INDEX] & 0xFF) << 8 | (data[OFFSET_REPLAY_BATCH_INDEX + 1] & 0xFF);
        if (batchIndex < 0) {
            echo("  WARNING: Invalid batchIndex ", batchIndex);
            batchIndex = 0;
            batchStatus = STATUS_1_BATCH_CHECK_FAIL;
        }
        DataSendTask currTask = getTaskBySyncCode(syncCode);
        if (currTask != null) {
            // A check for any batch other than the one last sent is ignored, so a duplicate or
            // late reply cannot start a second copy of the next batch.
            if (batchIndex != currTask.currBatchIndex) {
                echo("  WARNING: batchIndex not current. current is " + currTask.currBatchIndex, "");
                return;
            }

            switch (batchStatus) {
                case STATUS_1_BATCH_CHECK_FAIL:
                    // 批检验未通过
                    echo("  task " + syncCode + " batch " + batchIndex + " check fail.", "");
                    // Allows up to MAX_BATCH_RETRY_COUNT (10) resends of the same batch; the
                    // counter is per task and resets when a batch passes.
                    if (currTask.batchRetryCount < DataSendTask.MAX_BATCH_RETRY_COUNT) {
                        echo("  try again. retry count ", currTask.batchRetryCount);
                        currTask.batchRetryCount++;
                        sendBatchData(syncCode, batchIndex);
                        currTask.reportDataSendEvent(DataSendListener.STATUS_DATA_SEND_BATCH_RETRY, batchIndex);
                    } else {
                        echo("  abort. retry count too many ", currTask.batchRetryCount);
                        currTask.batchRetryCount = 0;
                        terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL);
                    }
                    break;
                case STATUS_1_BATCH_CHECK_PASS:
                    echo("  task " + syncCode + " batch " + batchIndex + " check success.", "");
                    // 批检验通过，发送下一批数据
                    currTask.batchRetryCount = 0;
                    // After the last batch passes nothing more is sent here; sendBatchData already
                    // set WAIT_FOR_RESPONSE_2, so the task waits for the whole-data reply.
                    if (batchIndex + 1 < currTask.batchTotalCount) {
                        echo("  task " + syncCode + " send next batch " + (batchIndex + 1), "");
                        sendBatchData(syncCode, batchIndex + 1);
                    }
                    int percent = 0;
                    if (currTask.batchTotalCount > 0) {
                        // Example: batch 1 of 3 passing gives (1 + 1) * 100 / 3 = 66 percent,
                        // because integer division rounds down.
                        percent = (batchIndex + 1) * 100 / currTask.batchTotalCount;
                    }
                    currTask.reportDataSendEvent(DataSendListener.STATUS_DATA_SEND_PROGRESS_REPORT, percent);
                    break;
                case STATUS_1_BATCH_CANCEL_TASK:
                    echo("Cancel task by remote.", "");
                    terminalDataSendTask(syncCode, DataSendListener.STATUS_DATA_SEND_CANCEL_BY_USER);
                default:
                    break;
            }
        } else {
            terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL);
        }
    }
    //Response
    private void handleReplay2(byte[] data) {
        // Handles the whole-data answer that follows the last batch. Each known status ends the
        // task, as success, as an md5 failure or as a user cancel; an unknown status leaves it
        // waiting.
        Log.d(TAG_11, "handle response 2");
        // 移除未成功请求的重试
        mDataHandler.removeMessages(MSG_BATCH_TIMEOUT_RETRY);

        byte syncCode = data[OFFSET_SYNC];
        if (syncCode < 0) {
            echo("  WARNING: Invalid syncCode receive. ", syncCode);
            return;
        }

        switch (data[OFFSET_REPLAY_STATUS]) {
            case STATUS_2_BATCH_CHECK_PASS:
                echo("  task " + syncCode + " data send success!", "");
                terminalDataSendTask(syncCode, DataSendListener.STATUS_DATA_SEND_SUCCESS);
                return;
            case STATUS_2_BATCH_CHECK_FAIL:
                echo("  task " + syncCode + " data check fail, try again!", "");
                terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_CHEKCMD5_FAIL);
                break;
            case STATUS_2_BATCH_CANCEL_TASK:
                echo("Cancel task by remote.", "");
                terminalDataSendTask(syncCode, DataSendListener.STATUS_DATA_SEND_CANCEL_BY_USER);
                break;
            default:
                break;
        }
    }
    /**
     * Sends one batch of the head task: up to 32 data packets, then a batch-check packet, then a 5
     * s timeout. It refuses any sync code that is not the head's.
     */
    private void sendBatchData(byte syncCode, int batchIndex) {

        DataSendTask task = getTaskBySyncCode(syncCode);
        if (task == null) {
            echo("sendBatchData error, has no task ", syncCode);
            return;
        }
        if (syncCode != getCurrentSyncCode()) {
            echo("sendBatchData is not current Task:", syncCode);
            return;
        }
        Log.d(TAG_11, "sendBatchData  task " + task.syncCode + " batchIndex " + batchIndex);
        boolean end = false;
        // An out-of-range index, such as one from a resume reply past the data, restarts the task
        // from batch 0.
        if (batchIndex >= task.batchTotalCount) {
            echo("  invalid batchIndex " + batchIndex + " reset batchIndex 0. ", task);
            batchIndex = 0;
        }
        // 本批次第一个包的序号
        int index = batchIndex * PKG_PRE_BATCH;
        // Packet numbers run across the whole transfer: batch 2 starts at packet 64 and at byte 2
        // * BATCH_DATA_LENGTH.
        int offset = batchIndex * task.BATCH_DATA_LENGTH;
        int length = task.BATCH_DATA_LENGTH;
        // Only the last batch can be short. Example: 1100 bytes with 16-byte payloads (512-byte
        // batches) make 3 batches, and batch 2 copies 1100 - 1024 = 76 bytes.
        if (task.dataLength - offset < task.BATCH_DATA_LENGTH) {
            length = (int) (task.dataLength - offset);
        }
        try {
            byte[] buffer = new byte[length];
            System.arraycopy(task.data, offset, buffer, 0, length);
            byte[] pageData;
            // In the example, batch 2 sends packets 64 to 67 with 16 bytes each and packet 68 as
            // TYPE_DATA_END with 12 bytes. The extra 33rd pass, allowed only on the last batch,
            // covers an exactly full last batch: after 32 full packets it emits a TYPE_DATA_END
            // with 0 bytes.
            for (int i = 0; i < PKG_PRE_BATCH
                    || (i == PKG_PRE_BATCH && batchIndex == task.batchTotalCount - 1); i++) {
                int pageDataIndex = i * task.BUFFER_DATA_LENGTH;
                // A pageDataIndex equal to the buffer length still passes this check, which is
                // what produces the zero-length end packet.
                if (pageDataIndex > buffer.length) {
                    break;
                }

                if (buffer.length - pageDataIndex >= task.BUFFER_DATA_LENGTH) {
                    pageData = new byte[task.BUFFER_DATA_LENGTH + 4];
                    pageData[OFFSET_SYNC] = syncCode;
                    pageData[OFFSET_TYPE] = TYPE_BUFFER_DATA;
                    parseIntToBytes(index + i, pageData, OFFSET_PACKAGE_INDEX, 2);
                    System.arraycopy(buffer, pageDataIndex, pageData, 4, task.BUFFER_DATA_LENGTH);
                } else {
                    int pageDataResidueLength = buffer.length - pageDataIndex;
                    pageData = new byte[pageDataResidueLength + 5];
                    pageData[OFFSET_SYNC] = syncCode;
                    pageData[OFFSET_TYPE] = TYPE_DATA_END;
                    parseIntToBytes(index + i, pageData, OFFSET_PACKAGE_INDEX, 2);
                    // The remainder length is stored in one byte at index 4; it is always smaller
                    // than BUFFER_DATA_LENGTH.
                    parseIntToBytes(pageDataResidueLength, pageData, OFFSET_END_DATA_LENGTH, 1);
                    System.arraycopy(buffer, pageDataIndex, pageData, 5, pageDataResidueLength); // TYPE_DATA_END
                    addComm11DataToQueue(pageData);
                    end = true;
                    echo(" batch TYPE_DATA_END length = ", buffer.length);
                    // Only the final batch reaches an end packet, so the task now waits for the
                    // whole-data reply instead of a batch reply.
                    task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_2, batchIndex);
                    break;
                }
                addComm11DataToQueue(pageData);
            }

            // 创建包含批校验信息包: sync + type + 2字节批次序号 + 8字节md5
            byte[] batchCheckData = new byte[OFFSET_BATCH_MD5 + 8];
            batchCheckData[OFFSET_SYNC] = syncCode;
            batchCheckData[OFFSET_TYPE] = TYPE_BATCH_FINISHED;
            parseIntToBytes(batchIndex, batchCheckData, OFFSET_BATCH_INDEX, 2);
            // 语音数据不带md5
            if (task.dataType != 3) {
                // For voice data (type 3) the 8 md5 bytes stay zero.
                String md5 = getBufferMD5(buffer);
                echo(" batch md5 = ", md5);
                byte[] md5Buffer = md5.getBytes("UTF-8");
                System.arraycopy(md5Buffer, 0, batchCheckData, OFFSET_BATCH_MD5, md5Buffer.length);
            }
            addComm11DataToQueue(batchCheckData);
            echo(" batch finished ", batchIndex);

            // A non-final batch waits for the batch-check reply for this index; setStatus also
            // refreshes lastBatchTime for the watchdog.
            if (!end) {
                task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_1, batchIndex);
            }

            // 5s 超时重新请求
            Message batchTimeOut = mDataHandler.obtainMessage(MSG_BATCH_TIMEOUT_RETRY, syncCode, batchIndex);
            // arg1 carries the sync code and arg2 the batch index so the timeout can resend this
            // batch; handleReplay1 and handleReplay2 remove it.
            mDataHandler.sendMessageDelayed(batchTimeOut, DELAY_TIMEOUT);
        } catch (Exception e) {
            echo("  sendBatchData Except ", e);
        }
    }

    /**
     * Starts a task by queuing its head packet. The guard starts a task only while its status is
     * below STATUS_START_SEND, so a task that has begun runs again only after preemption or the
     * head timeout sets it back to CREATE.
     */
    private void sendDataInternal(DataSendTask task) {
        try {
            if (task.status >= DataSendTask.STATUS_START_SEND) {
                return;
            }

            task.setStatus(DataSendTask.STATUS_START_SEND, -1);
            // 18-byte head packet, laid out as described by OFFSET_TOTAL_DATA_LENGTH, with
            // PKG_PRE_BATCH (32) as the packets-per-batch byte.
            byte[] message = new byte[OFFSET_MTU + 1];
            message[OFFSET_SYNC] = task.syncCode;
            message[OFFSET_TYPE] = TYPE_HEAD;
            parseIntToBytes(task.dataType, message, OFFSET_DATA_TYPE, 2);
            parseIntToBytes((int) task.dataLength, message, OFFSET_TOTAL_DATA_LENGTH, 4);
            parseIntToBytes(PKG_PRE_BATCH, message, OFFSET_PACKAGE_PRE_BATCH, 1);

            Log.d(TAG_11, "\nStart send DataSendTask:" + task.syncCode + " length:" + task.dataLength + " mtu:"
                    + task.BUFFER_DATA_LENGTH + " interval:" + getConnectionInterval());

            // 语音数据不带md5
            if (task.dataType != 3) {
                // The digest of the whole payload is also stored on the task for containsTask and
                // removeTaskByMd5, replacing any md5 passed to sendData.
                String md5 = getBufferMD5(task.data);
                task.md5 = md5;
                byte[] md5Buffer = md5.getBytes("UTF-8");
                System.arraycopy(md5Buffer, 0, message, OFFSET_MD5, md5Buffer.length);
                Log.d(TAG_11, " md5:" + md5);
            } else {
                Log.d(TAG_VOICE, "Send voice data. " + task.syncCode);
            }
            // This tells the peer the payload size of the task's data packets, which is why
            // onDataLengthChanged leaves started tasks at their old size.
            parseIntToBytes(task.BUFFER_DATA_LENGTH, message, OFFSET_MTU, 1);
            addComm11DataToQueue(message);

            task.setStatus(DataSendTask.STATUS_WAIT_FOR_RESPONSE_0, -1);

            ///5s 超时重新请求
            Message headTimeout = mDataHandler.obtainMessage(MSG_HEAD_TIMEOUT_RETRY, task.syncCode, 0);
            // If no 0x40 reply arrives within 5 s, MSG_HEAD_TIMEOUT_RETRY sets the task back to
            // CREATE and sends the head again.
            mDataHandler.sendMessageDelayed(headTimeout, DELAY_TIMEOUT);

        } catch (Exception e) {
            // Any failure while building the head ends the task with a channel error and starts
            // the next one.
            if (task != null) {
                terminalDataSendTask(task.syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL);
            }
        }
    }
    //返回指定下标的 task
    private DataSendTask getTaskByIndex(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list; callers check the count
        // first.
        return mSendTasksQueue.get(index);
    }
    //返回使用的是第一个task
    private DataSendTask getTaskBySyncCode(int syncCode) {
        if (!mSendTasksQueue.isEmpty()) {
            return mSendTasksQueue.get(0);
        }
        return null;
    }
    // 延迟更新队列剩余容量
    private void onQueueNumChange() {
        // Merges bursts of queue changes into one settings write at most every 5 s; later changes
        // are covered by the update already pending.
        if (mDataHandler.hasMessages(MSG_UPDATE_QUEUE_NUM)) {

            return;
        }
        mDataHandler.sendEmptyMessageDelayed(MSG_UPDATE_QUEUE_NUM, UPDATE_DELAY_TIME);
    }
    private static final int UPDATE_DELAY_TIME = 5 * 1000;

    // 返回数据结果
    private void terminalDataSendTask(int index, int status) {
        // Ends the head task: marks it FINISHED, reports the status to its listener and removes
        // it. The retry count is reset so the next task starts with full retries.
        Log.d(TAG_11, "Try to stop task " + index);
        mRetryCount = 0;
        DataSendTask task = getTaskBySyncCode(index);
        if (task != null) {
            task.setStatus(DataSendTask.STATUS_FINISHED, -1);
            task.reportDataSendEvent(status);
            removeTask(index);
            Log.d(TAG_11, "End task syncCode " + index + " result: " + status + ", there has " + getTaskCount()
                    + " tasks stand by. \n\n");
            if (task.dataType == 3) {
                Log.d(TAG_VOICE, "  finished voice data. " + index);
            }
        }
        // 开始另条任务
        if (getTaskCount() > 0) {
            // Tasks queued behind a running one wait in CREATE, and this is where each is started
            // in turn.
            DataSendTask t = getTaskByIndex(0);
            if (t != null && t.status == DataSendTask.STATUS_CREATE) {
                Log.d(TAG_11, "Post next task...");
                sendDataInternal(t);
            }
        }
    }
    //Delete the first call of Task
    private void removeTask(int index) {
        // Removes by identity, so another task with equal content stays queued.
        DataSendTask task = getTaskBySyncCode(index);
        if (task != null) {
            mSendTasksQueue.remove(task);
            onQueueNumChange();
        }
    }
    //Check whether a task with this md5 is queued
    public boolean containsTask(String mdMd5) {
        if (mdMd5 != null) {
            // Iterates a shallow copy of the list, so changes made to the list during the scan do
            // not affect the loop; only tasks whose md5 was set, by sendData or when the head was
            // built, can match.
            for (DataSendTask task : ((ArrayList<DataSendTask>) mSendTasksQueue.clone())) {
                if (task != null) {
                    if (mdMd5.equals(task.md5)) {
                        Log.d(TAG_11, "contains md5: " + mdMd5);
                        return true;
                    }
                }
            }
        }
        Log.d(TAG_11, "task not found md5: " + mdMd5);
        return false;
    }
    /**
     * Publishes free slots, MAX_TASK_QUEUE_CAPACITY minus the list size, under the system setting
     * free_num. High and voice tasks are not capped, so the value can drop below zero.
     */
    private void updateQueueNum() {
        // 更新队列剩余容量
        int num = MAX_TASK_QUEUE_CAPACITY - mSendTasksQueue.size();
        Log.d(TAG_11, "update queue num =  " + num);
        Settings.System.putInt(mContext.getContentResolver(), QUEUE_FREE_NUM, num);
        Log.d(TAG_11, "  update done.");
    }
    /**
     * Checks state and size, builds the task with the current BUFFER_DATA_LENGTH and posts it to
     * mDataHandler, so queueing happens on that thread whichever thread calls this. Rejections are
     * reported at once through the listener with a null message.
     */
    public void sendData(final byte[] data, int dataType, DataSendListener listener, int priority, String key_id,
                          String userMd5) {
        Log.d(TAG_11, "\nsendData request.");
            if (!destoryed && isChannelAvailable) {
                if (data != null && data.length > 0) {
                    if (data.length <= MAX_DATA_LENGTH) {
                        // A negative priority means it is derived from dataType through
                        // getTaskPriority.
                        int prioritySend = priority;
                        if (prioritySend < 0) {
                            prioritySend = getTaskPriority(dataType);
                        }
                        DataSendTask mainTask = new DataSendTask(data, dataType, BUFFER_DATA_LENGTH, prioritySend, key_id,
                                userMd5, listener);
                        mainTask.setStatus(DataSendTask.STATUS_CREATE, -1);
                        // Reports the batch count with CREATE_TASK. Example: 1100 bytes at 512
                        // bytes per batch gives 3.
                        mainTask.reportDataSendEvent(DataSendListener.STATUS_DATA_SEND_CREATE_TASK,
                                (int) Math.ceil(data.length * 1.0f / mainTask.BATCH_DATA_LENGTH));

                        mDataHandler.sendMessage(
                                mDataHandler.obtainMessage(MSG_SEND_TASK_DATA, mainTask));
                    } else {
                        // 数据太长
                        if (listener != null) {
                            listener.onEventReport(DataSendListener.ERROR_DATA_TOO_LARGE, null);// 数据太长
                        }
                    }
                } else {
                    // 数据为空
                    if (listener != null) {
                        listener.onEventReport(DataSendListener.ERROR_DATA_IS_EMPTY, null);// 数据为空
                    }
                }
            } else {
                // 手机端通道不可用
                if (listener != null) {
                    listener.onEventReport(DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL, null);
                }
            }
    }
    /**
     * Uses the derived priority and no key id; for non-voice data the given md5 is replaced by the
     * computed digest when the head is sent.
     */
    public void sendData(byte[] data, int dataType, String md5, DataSendListener listener) {
        sendData(data, dataType, listener, -1, null, md5);
    }
    public void sendData(byte[] data, int dataType, DataSendListener listener) {
        sendData(data, dataType, listener, -1, null, null);
    }
    /**
     * Like containsTask, scans a copy of the list, matching the key id given to sendData; a null
     * id never matches.
     */
    public boolean containsKeyId(String mdKeyId) {
        if (mdKeyId != null) {
            for (DataSendTask mSendTask : ((ArrayList<DataSendTask>) mSendTasksQueue.clone())) {
                if (mSendTask != null) {
                    if (mdKeyId.equals(mSendTask.key_id)) {
                        Log.d(TAG_11, "contains KeyId: " + mdKeyId);
                        return true;
                    }
                }
            }
        }
        Log.d(TAG_11, "contains KeyId false key_id: " + mdKeyId);
        return false;
    }
    /**
     * The device is stored on every call, but the queues change only when availability actually
     * flips. Going down cancels all pending messages on both handlers, including timeouts and a
     * pending rebind. It also flushes unsent packets, reports a channel failure to each task and
     * empties the list.
     */
    public void onChannelAvailable(boolean available, BluetoothDevice device) {
        this.mDevice = device;
        if (isChannelAvailable != available) {
            isChannelAvailable = available;
            echo("onChannelAvailable ", available);
            if (!available) {
                mDataHandler.removeCallbacksAndMessages(null);
                mDataSendHandler.removeCallbacksAndMessages(null);
                mDataSendHandler.sendEmptyMessage(MSG_CLEAR_DATA_QUEUE);
                // 通知回调函数
                for (int i = 0; i < getTaskCount(); i++) {
                    DataSendTask task = getTaskByIndex(i);
                    if (task != null) {
                        task.reportDataSendEvent(DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL);
                        Log.d(TAG_11, "End task syncCode " + task.syncCode + " result: "
                                + DataSendListener.ERROR_DATA_SEND_FAIL_CHANNEL + ", there has " + getTaskCount()
                                + " tasks stand by. \n\n");
                    }
                }
                // The handlers were emptied just before, so the queue-count update scheduled here
                // is the only one left pending.
                clearTask();
            } else {
                //ble state up
                if(mInUse){
                    // Renews the high-speed request for the new link if a caller had asked for it.
                    requestHighSpeed();
                }
            }
        }
    }
    /**
     * Re-applies the payload size after a feature check: the MTU-derived size when the feature is
     * supported, otherwise the 16-byte default. Only tasks still in CREATE pick up the change.
     */
    public void checkSupportVersion() {
        if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_COMM11_1_2)) {
            onDataLengthChanged(MTU_CURRENT);
        }else {
            onDataLengthChanged(MTU_DEFAULT);
        }
    }
    /**
     * Type 2 maps to high priority and type 3 (voice) to voice priority; every other type is
     * normal.
     */
    private static int getTaskPriority(int dataType) {
        switch (dataType) {
            case 2:
                return BLEComm11.TASK_PRIORITY_HIGH;
            case 3:
                return BLEComm11.TASK_PRIORITY_VOICE;
            default:
                return BLEComm11.TASK_PRIORITY_NORMAL;
        }
    }
    /**
     * One send request: payload, packet and batch sizing, priority, listener and progress state.
     * BLEComm11 reads and sets its fields directly.
     */
    private static class DataSendTask {

        private byte[] data;
        private int dataType;
        int priority = TASK_PRIORITY_NORMAL;
        DataSendListener mDataSendListener;
        long dataLength;
        int BATCH_DATA_LENGTH;
        int BUFFER_DATA_LENGTH;
        int batchTotalCount;
        public DataSendTask(byte[] data, int dataType,int BUFFER_DATA_LENGTH, int priority, String key_id, String md5,
                            DataSendListener listener) {
            this.data = data;
            this.dataType = dataType;
            this.BUFFER_DATA_LENGTH = BUFFER_DATA_LENGTH;
            // Example: a 16-byte payload gives 512-byte batches; a 177-byte payload gives 5664.
            this.BATCH_DATA_LENGTH = this.BUFFER_DATA_LENGTH * PKG_PRE_BATCH;
            this.dataLength = data.length;
            this.priority = priority;
            this.mDataSendListener = listener;
            // Ceiling of length over batch size, so 1100 bytes at 512 gives 3. Empty data never
            // reaches here because sendData rejects it.
            batchTotalCount = (int) Math.ceil(dataLength * 1.0f / BATCH_DATA_LENGTH);
            // addID comes from a static counter, so every task's tie-break key is unique and
            // increasing.
            addID = seed++;

            this.key_id = key_id;
            this.md5 = md5;
        }

        /**
         * Called only for tasks that have not started, because a started task has already
         * announced its payload size in its head packet.
         */
        public void onMtuChanged(int mtu) {
            // 重设buffer buffer data length
            this.BUFFER_DATA_LENGTH = mtu;
            // 重设批次数据大小
            this.BATCH_DATA_LENGTH = this.BUFFER_DATA_LENGTH * PKG_PRE_BATCH;
            this.batchTotalCount = (int) Math.ceil(dataLength * 1.0f / BATCH_DATA_LENGTH);
        }
        public void reportDataSendEvent(int code) {
            reportDataSendEvent(code, null);
        }
        public void reportDataSendEvent(int code, Object msg) {
            if (mDataSendListener != null) {
                mDataSendListener.onEventReport(code, msg);
            }
        }
        /**
         * A negative batchIndex keeps the current index. Each call stamps lastBatchTime, which
         * isDead compares against.
         */
        protected void setStatus(int statu, int batchIndex) {
            status = statu;
            if (batchIndex >= 0) {
                currBatchIndex = batchIndex;
            }
            lastBatchTime = System.currentTimeMillis();
        }
        // 设置同步码
        protected void setSyncCode(byte code) {
            syncCode = code;
        }
        // 超过 BATCH_TIMEOUT 未活动则认为任务已失效
        protected boolean isDead() {
            // A task idle for more than BATCH_TIMEOUT (5 s) since its last status change counts as
            // dead. The watchdog checks every 10 s, so a stalled head ends within roughly 15 s
            // unless a timeout message ends it first.
            int lastTime = (int) Math.abs(System.currentTimeMillis() - lastBatchTime);
            Log.d(TAG_11, "  last active time is " + lastTime + "ms ago.");
            if (lastTime > BATCH_TIMEOUT) {
                return true;
            }
            return false;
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
         * Names for the status codes used in toString; -1 and any other unknown value print as
         * INIT.
         */
        private static final String getStatus(int status) {

            switch (status) {
                case 1:
                    return "CREATE";
                case 3:
                    return "START_SEND";
                case 4:
                    return "WAIT_FOR_RESPONSE_0";
                case 5:
                    return "WAIT_FOR_RESPONSE_1";
                case 6:
                    return "WAIT_FOR_RESPONSE_2";
                case 7:
                    return "FINISHED";

            }
            return "INIT";
        }

        static long seed = 0;

        /**
         * 确认任务状态
         */
        static final int STATUS_CREATE = 1; // 任务已创建
        static final int STATUS_START_SEND = 3; // 开始请求发送
        static final int STATUS_WAIT_FOR_RESPONSE_0 = 4; // 发送Head，等待buffer 响应
        static final int STATUS_WAIT_FOR_RESPONSE_1 = 5; // 发送批校验，等待checkCmd响应
        static final int STATUS_WAIT_FOR_RESPONSE_2 = 6; // 发送文件校验，等待checkMd5响应
        static final int STATUS_FINISHED = 7; // 任务完成，成功或失败

        byte syncCode;
        /**
         * Starts at -1, below STATUS_CREATE; the numeric order matters because sendDataInternal
         * starts a task only while its status is below STATUS_START_SEND.
         */
        private int status = -1;

        int currBatchIndex = -1;
        /**
         * A byte is enough because the count never exceeds MAX_BATCH_RETRY_COUNT.
         */
        byte batchRetryCount = 0;
        long lastBatchTime = -1;
        private static final byte MAX_BATCH_RETRY_COUNT = 10;
        private static final int BATCH_TIMEOUT = 5000;// 超时机制
        String md5;
        long addID;
        String key_id;

    }
    /**
     * Entry point for raw replies from the peer. The array is cloned before posting so the caller
     * may reuse its buffer, and all parsing runs on mDataHandler.
     */
    public void onDataReceive(byte[] data) {
        if (destoryed) {
            return;
        }
        Message message = mDataHandler.obtainMessage(MSG_RECEIVE_COMM11_REPLY, data.clone());
        mDataHandler.sendMessage(message);
    }
    /**
     * Runs on the Comm11-Data-Work thread and is the only code that touches mDataQueue, so add and
     * clear requests posted from elsewhere are applied in posting order.
     */
    private class WorkThreadHandler extends Handler {
        private WorkThreadHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sends one packet per tick and re-arms itself while packets remain, pacing output
                // at the connection interval. Example: 34 packets at 50 ms take about 1.7 s to
                // leave.
                case MSG_SEND_COMM11_DATA:
                    if (mDataQueue.size() > 0) {
                        echo("  send package.", "");
                        byte[] data = mDataQueue.pop();
                        sendComm11Data(data);
                        if (mDataQueue.size() > 0) {
                            sendEmptyMessageDelayed(MSG_SEND_COMM11_DATA, getConnectionInterval());
                        }
                    }
                    break;

                case MSG_ADD_COMM11_DATA_TO_QUEUE:
                    byte[] data = (byte[]) msg.obj;
                    mDataQueue.addLast(data);
                    break;

                case MSG_CLEAR_DATA_QUEUE:
                    echo("  clear DataQueue.", "");
                    mDataQueue.clear();
                    break;
            }
        }
    }
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built BLEComm11, and that thread must have one. All task-list work posted through
     * messages is handled here.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_TASK_DATA:
                    // 加入任务队列并发送
                    if (msg.obj != null) {
                        DataSendTask mSendTask = (DataSendTask) msg.obj;
                        add2QueueAndSend(mSendTask);
                    }
                    break;
                case MSG_RECEIVE_COMM11_REPLY:
                    if (msg.obj instanceof byte[]) {
                        onComm11DataReceive((byte[]) msg.obj);
                    }
                    break;
                // A head timeout for a task that is no longer the head is ignored. Otherwise the
                // head is resent up to three times, and the fourth timeout ends the task with a
                // timeout error.
                case MSG_HEAD_TIMEOUT_RETRY:
                    byte syncCode0 = (byte) msg.arg1;
                    if (syncCode0 != getCurrentSyncCode()) {
                        break;
                    }
                    mRetryCount++;
                    if (mRetryCount > 3) {
                        terminalDataSendTask(syncCode0, DataSendListener.ERROR_DATA_SEND_FAIL_TIMEOUT);
                    } else {
                        DataSendTask task = getTaskBySyncCode(syncCode0);
                        if (task != null) {
                            task.setStatus(DataSendTask.STATUS_CREATE, -1);
                            // 重新发送
                            sendDataInternal(task);
                        }
                    }
                    break;
                // Resends the batch carried in arg2; sendBatchData itself refuses a sync code that
                // is not the head's.
                case MSG_BATCH_TIMEOUT_RETRY:
                    byte syncCode = (byte) msg.arg1;
                    mRetryCount++;
                    if (mRetryCount > 3) {
                        terminalDataSendTask(syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_TIMEOUT);
                    } else {
                        // 重新发送批次
                        int batchIndex = msg.arg2;
                        sendBatchData(syncCode, batchIndex);
                    }
                    break;
                case MSG_UPDATE_QUEUE_NUM:
                    updateQueueNum();
                    break;
                case MSG_MTU_CHANGED:
                    onMtuChangedInternal(msg.arg1);
                    break;
                // Watchdog: every 10 s while tasks exist, the head is ended with a timeout error
                // if isDead reports it idle too long, and terminalDataSendTask then starts the
                // next task.
                case MSG_TASK_QUEUE_CHECK:
                    // 检查二次检查任务状态，防止遗漏
                    Log.d(TAG_11, "\nTask check...");
                    if (getTaskCount() > 0) {
                        DataSendTask currTask = getTaskByIndex(0);
                        Log.d(TAG_11, "  current task " + currTask);
                        if (currTask.isDead()) {
                            Log.d(TAG_11, "  task dead.");
                            terminalDataSendTask(currTask.syncCode, DataSendListener.ERROR_DATA_SEND_FAIL_TIMEOUT);
                        }
                        // 再次检查
                        sendEmptyMessageDelayed(MSG_TASK_QUEUE_CHECK, DELAY_TASK_QUEUE_CHECK);
                    } else {
                        Log.d(TAG_11, "All tasks finished.");
                    }
                    break;

                // Posted by the public removeTask(String) so that removal runs on this thread.
                case MSG_REMOVE_TASK_BY_MD5:
                    String m = (String) msg.obj;
                    removeTaskByMd5(m);
                    break;
            }
        }
    }
    /**
     * Stores the new payload size for future tasks and resizes queued tasks that have not started;
     * a task already sending keeps the size announced in its head packet.
     */
    private void onDataLengthChanged(int mtu) {
        if (BUFFER_DATA_LENGTH != mtu) {
            Log.d(TAG_11, "onDataLengthChanged length:" + mtu);
            this.BUFFER_DATA_LENGTH = mtu;
            @SuppressWarnings("unchecked")
            ArrayList<DataSendTask> taskList = (ArrayList<DataSendTask>) mSendTasksQueue.clone();
            for (DataSendTask task : taskList) {
                if (task != null) {
                    if (task.status == DataSendTask.STATUS_CREATE) {
                        task.onMtuChanged(BUFFER_DATA_LENGTH);
                    }
                }
            }
        }
    }
    /**
     * Walks from the tail down to index 1 so that remove(i) does not shift entries still to be
     * visited; these removals notify no listener. The head is handled last through
     * terminalDataSendTask with a user-cancel status, so its listener is told and the next task
     * starts. An empty list makes get(0) throw, and the catch absorbs it.
     */
    private void removeTaskByMd5(String md5) {
        if (md5 != null) {
            try {
                ArrayList<DataSendTask> maps = mSendTasksQueue;
                for (int i = maps.size() - 1; i >= 1; i--) {
                    DataSendTask task = maps.get(i);
                    if (task != null) {
                        if (md5.equals(task.md5)) {
                            mSendTasksQueue.remove(i);
                            Log.d(TAG_11, "remove task by md5: " + md5);
                        }
                    }
                }

                DataSendTask task = maps.get(0);
                if (task != null) {
                    if (md5.equals(task.md5)) {
                        terminalDataSendTask(task.syncCode, DataSendListener.STATUS_DATA_SEND_CANCEL_BY_USER);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Reserves header room from the raw MTU: 8 bytes above 150, otherwise 4. Example: 185 gives
     * 177, and 23 gives 19.
     */
    private void onMtuChangedInternal(int mtu) {
        if (mtu > 150) {
            MTU_CURRENT = mtu - 8;
        } else {
            MTU_CURRENT = mtu - 4;
        }

        // Without the companion feature the payload size stays unchanged until checkSupportVersion
        // runs.
        if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_COMM11_1_2)) {
            Log.d(TAG_11, "support MtuChanged mtu:" + mtu);
            onDataLengthChanged(MTU_CURRENT);
        }
    }
    /**
     * Non-positive values are ignored, so the last valid interval stays in use.
     */
    public void onIntervalChanged(int interval) {
        Log.d(TAG_11, "onIntervalChanged interval:" + interval);
        if (interval > 0) {
            this.mInterval = interval;
        }
    }

    /**
     * Drops any queued MTU update and puts this one at the front of mDataHandler's queue, so the
     * newest value is applied before other pending work.
     */
    public void onMtuChanged(int mtu) {
        Log.d(TAG_11, "onMtuChanged mtu:" + mtu);
        mDataHandler.removeMessages(MSG_MTU_CHANGED);
        mDataHandler.sendMessageAtFrontOfQueue(mDataHandler.obtainMessage(MSG_MTU_CHANGED, mtu , 0));
    }
    /**
     * Clears mInUse first, so a service that connects later is told to release; when no service is
     * bound, a rebind is posted instead of the call.
     */
    public void releaseHighSpeed() {
        echo("releaseHighSpeed", "");
        mInUse = false;
        if (mConnectionPriorityService != null) {
            try {
                if (mDevice != null) { // Ensure not NULL
                    echo("  releaseConnectionPriority: Device: " + mDevice.getAddress(), "");
                    mConnectionPriorityService.releaseConnectionPriority(mDevice);
                }
            } catch (RemoteException e) {
            }
        } else {
            if (!mDataHandler.hasCallbacks(mRetryConnectSetvice)) {
                mDataHandler.post(mRetryConnectSetvice);
            }
        }

    }
    /**
     * Cancels every queued task with this md5; the work is posted to mDataHandler.
     */
    public void removeTask(String md5) {
        if (md5 != null) {
            mDataHandler.obtainMessage(MSG_REMOVE_TASK_BY_MD5, md5).sendToTarget();
        }
    }
    /**
     * Whether a high connection priority is wanted; the service reads it through renew(), and it
     * is replayed on reconnect and when the channel comes up.
     */
    private boolean mInUse = false;
    /**
     * Sets mInUse before any check, so the request is remembered and replayed when the service
     * connects or the channel comes up; with no device yet the call is skipped.
     */
    public void requestHighSpeed() {
        echo("requestHighSpeed", "");
        mInUse = true;
        if (mConnectionPriorityService != null) {
            if (mDevice != null) { // Ensure not NULL
                echo("  requestConnectionPriorityHighSpeed: Device: " + mDevice.getAddress(), "");
                try {
                    mConnectionPriorityService.requestConnectionPriorityHighSpeed(mDevice, mDataSendListener);
                } catch (RemoteException e) {
                }
            }
        } else {
            if (!mDataHandler.hasCallbacks(mRetryConnectSetvice)) {
                mDataHandler.post(mRetryConnectSetvice);
            }
        }

    }
}
