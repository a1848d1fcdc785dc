/*
 * Splits outgoing byte payloads into small framed packages and writes them one at a time over a
 * BLE GATT server, pacing the writes on a dedicated handler thread. sendData builds a Task,
 * gzip-compressing the payload if asked, and posts it to the handler, which queues it; each
 * MSG_SEND_TASK takes the next Package from the head Task, encodes and writes it, then reschedules
 * itself after the connection-interval delay. After the last package of a command-type task, the
 * loop halts until a reply arrives through onPackageReceive or a 3-second timeout fires; either
 * outcome removes the task and restarts the loop. Listeners receive event 1 on success, -1 on
 * failure or timeout, and -9 when the channel goes down. Separately, the class binds a remote
 * connection-priority service and asks it to raise or release link priority for the current
 * device, recording that wish in mInUse.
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
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.normezo.advertise.IConnectionPriorityService;
import com.normezo.advertise.IDataSendListener;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.utils.ZipUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * One instance owns one handler thread and one task queue, while the Task session counter is
 * static and shared by all instances.
 */
public class BLECommVoiceSend {
    public static final String TAG = "BLECommVoiceSend";
    private static final String TAG_VOICE = "voice-time-tag";

    private static final boolean DEBUG = true;

    /**
     * Byte budget for a whole package. The header comes out of it, leaving 91 payload bytes in the
     * first package and 95 in each later one.
     */
    public static final int MTU_DEFAULT = 100;
    // type, flag, session id and 2-byte package index
    private static final int PACKAGE_HEAD_LENGTH_NORMAL = 5;
    // the first package also carries the 4-byte total data length
    private static final int PACKAGE_HEAD_LENGTH_FIRST = 9;
    private static final int PACKAGE_DATA_LENGTH = MTU_DEFAULT;

    /**
     * Message codes for WorkThreadHandler. Every queue change and every send happens in its
     * handleMessage, so mTaskQueue is touched only on that thread.
     */
    private static final int MSG_RECEIVE_BLE_DATA = 101;
    private static final int MSG_ADD_TASK = 102;
    private static final int MSG_SEND_TASK = 103;
    private static final int MSG_ABORT_SEND_TASK = 104;
    private static final int MSG_CLEAR_DATA_QUEUE = 105;

    /**
     * Used both as the reply timeout after a command's final package and as the delay before
     * rebinding a disconnected priority service.
     */
    private static final int DELAY_ABORT_SEND_TASK = 3000;

    /**
     * Handler delay between packages, used whenever no usable interval has been reported.
     */
    private static final int DEFAULT_INTERVAL = 50;

    /**
     * One payload in transit. It holds the possibly compressed bytes and a cursor, currentIndex,
     * which obtainPackage advances by one per package until finished.
     */
    private static class Task {
        /**
         * Shared across all tasks and instances; generateSessionID moves it forward once per Task.
         */
        private static byte SESSION_SEED;
        byte sessionID;
        byte type;
        byte[] data;
        String keyId;
        int dataLength;
        int currentIndex;
        DataSendListener listener;
        boolean compress;
        boolean finished = false;

        /**
         * Runs on the thread that calls sendData, so compression happens there and not on the
         * handler thread. dataLength is taken after compression, so the total length sent in the
         * first package is the compressed size.
         */
        private Task(byte type, byte[] data, String id, boolean compress, DataSendListener listener) {
            this.type = type;
            this.sessionID = generateSessionID();
            this.currentIndex = 0;
            this.keyId = id;
            this.compress = compress;
            if (compress) {
                byte[] zip = ZipUtil.gZip(data);
                echo("Task init compress... " + data.length + " > " + zip.length, null);
                this.data = zip;
            } else {
                this.data = data;
            }

            this.dataLength = this.data.length;
            this.listener = listener;
        }

        /**
         * Returns the next package, or null once the final one has been handed out. With
         * dataLength 200: index 0 carries bytes 0..90 with START, and index 1 carries bytes
         * 91..185. Index 2 starts at 186, where 186+95 >= 200, so it gets STOP and only 14 bytes.
         * An empty payload yields a single START+STOP package with no data.
         */
        public Package obtainPackage() {
            if (finished) {
                return null;
            }

            Package pkg = new Package();
            pkg.type = this.type;
            pkg.sessionID = this.sessionID;
            pkg.pkgIndex = this.currentIndex;

            if (this.currentIndex == 0) {
                pkg.addFlag(FLAG.FLAG_START);
                pkg.dataLength = this.dataLength;
            }
            if (this.compress) {
                pkg.addFlag(FLAG.FLAG_COMPRESS);
            }

            int headLength = 0;
            if (pkg.hasFlag(FLAG.FLAG_START)) {
                headLength = PACKAGE_HEAD_LENGTH_FIRST;
            } else {
                headLength = PACKAGE_HEAD_LENGTH_NORMAL;
            }

            int pkgDataSize = PACKAGE_DATA_LENGTH - headLength;
            int dataOffsetStart = getDataOffsetStart(this.currentIndex);
            // The >= lets a payload that ends exactly on a package boundary finish on that package
            // instead of adding an empty one; dataLength 91 ends on index 0.
            if (dataOffsetStart + pkgDataSize >= this.dataLength) {
                pkg.addFlag(FLAG.FLAG_STOP);
                // Only command-type tasks ask for a reply. The send loop stops on this flag and
                // waits for handleReplyPackage or the abort timeout.
                if (pkg.type == PackageType.PACKAGE_TYPE_COMMAND) {
                    pkg.addFlag(FLAG.FLAG_REPLY);
                }
                this.finished = true;
            }
            if (pkg.hasFlag(FLAG.FLAG_STOP)) {
                // Shrinks the last package to the bytes that remain, so the copy below stays
                // inside the payload.
                pkgDataSize = this.dataLength - dataOffsetStart;
            }

            pkg.data = new byte[pkgDataSize];
            System.arraycopy(this.data, dataOffsetStart, pkg.data, 0, pkgDataSize);

            this.currentIndex ++;

            return pkg;
        }

        /**
         * Counts 1, 2, ... 127 and then wraps to 0, so the first task gets 1 and ids repeat every
         * 128 tasks.
         */
        private static byte generateSessionID() {
            if (SESSION_SEED < Byte.MAX_VALUE)
                SESSION_SEED ++;
            else
                SESSION_SEED = 0;

            return SESSION_SEED;
        }

        /**
         * Byte offset of a package's payload inside the task data, given 91 bytes in the first
         * package and 95 in each later one. For index 3 it is (3-1)*95 + 91 = 281.
         */
        private static int getDataOffsetStart(int pkg_index) {
            if (pkg_index < 0) {
                throw new IllegalArgumentException("pkgIndex must be > 0. pkgIndex " + pkg_index);
            }

            switch (pkg_index) {
                case 0:
                    return 0;
                case 1:
                    return PACKAGE_DATA_LENGTH - PACKAGE_HEAD_LENGTH_FIRST;
                default:
                    return (pkg_index - 1) * (PACKAGE_DATA_LENGTH - PACKAGE_HEAD_LENGTH_NORMAL)
                            + (PACKAGE_DATA_LENGTH - PACKAGE_HEAD_LENGTH_FIRST);
            }
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public String toString() {
            return "Task [sessionID=" + sessionID + ", type=" + type + ", keyId=" + keyId + ", dataLength=" + dataLength
                    + ", currentIndex=" + currentIndex + ", compress=" + compress + ", finished=" + finished + "]";
        }

        /**
         * Exceptions from the listener are swallowed so a failing callback cannot stop the handler
         * thread's send loop.
         */
        public void onEventReport(int event, Object msg) {
            if (this.listener != null) {
                try {
                    this.listener.onEventReport(event, msg);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The session id sits at byte 2 in outgoing packages but at byte 1 in reply packages.
     */
    private static class SESSIONID {
        private static final int LENGTH = Byte.SIZE / 8;
        private static final int OFFSET = 2;
        private static final int OFFSET_R = 1;
    }

    /**
     * Bit flags OR-ed into byte 1 of each package. COMPRESS is set on every package of a
     * compressed task, START only on index 0.
     */
    private static class FLAG {
        private static final byte FLAG_START = 0x01;
        private static final byte FLAG_STOP = 0x01 << 0x01;
        private static final byte FLAG_REPLY = 0x01 << 0x02;
        private static final byte FLAG_COMPRESS = 0x01 << 0x03;
        private static final int LENGTH = Byte.SIZE / 8;
        private static final int OFFSET = 0x01;
    }

    public static class PackageType {
        private static final int OFFSET = 0x00;
        private static final int LENGTH = Byte.SIZE / 8;
        public static final byte PACKAGE_TYPE_COMMAND = 0x00;
        public static final byte PACKAGE_TYPE_AUDIO = 0x01;
        public static final byte PACKAGE_TYPE_REPLY = 0x02;
        public static final byte PACKAGE_TYPE_RESULT = 0x03;
    }

    /**
     * Outgoing layout: type at byte 0, flags at 1, session at 2. A START package then has a 4-byte
     * length at 3..6 and a 2-byte index at 7..8; any other package has a 2-byte index at 3..4. The
     * payload follows the header.
     */
    public static class Package {
        byte type;
        byte flag;
        byte sessionID;
        /**
         * -1 marks a package without a total length, which is every non-START package.
         */
        int dataLength = -1;
        int pkgIndex;
        byte[] data;
        byte[] origindata;
        int dataOffset = -1;
        boolean responseNeeded = false;
        ErrorCode errorCode;

        public Package() {
            errorCode = ErrorCode.None;
        }

        /**
         * Fields are filled only for reply packages: byte 1 is the session, byte 2 the error code,
         * and bytes 3..4 a big-endian index. Other types keep their defaults. A reply shorter than
         * five bytes throws ArrayIndexOutOfBoundsException, which onPackageReceiveInternal catches
         * and logs.
         */
        public static Package decode(byte[] data) {
            Package result = new Package();
            result.type = data[PackageType.OFFSET];

            switch (result.type) {
                case PackageType.PACKAGE_TYPE_COMMAND:
                    break;
                case PackageType.PACKAGE_TYPE_AUDIO:
                    break;
                case PackageType.PACKAGE_TYPE_REPLY:
                    result.sessionID = data[SESSIONID.OFFSET_R];
                    result.errorCode = ErrorCode.valueOf(data[SESSIONID.OFFSET_R + 1]);
                    result.pkgIndex = (data[3] & 0xFF) << 8 | data[4] & 0xFF;
                    break;
                case PackageType.PACKAGE_TYPE_RESULT:
                    break;
                default:
                    break;
            }

            return result;
        }

        /**
         * The header size follows the START flag, so obtainPackage must have set the flags and
         * data before this runs.
         */
        public static byte[] encode(Package pkg) {
            int head = PACKAGE_HEAD_LENGTH_NORMAL;
            if (pkg.hasFlag(FLAG.FLAG_START)) {
                head = PACKAGE_HEAD_LENGTH_FIRST;
            }
            byte[] data = new byte[head + pkg.data.length];

            data[PackageType.OFFSET] = pkg.type;
            data[FLAG.OFFSET] = pkg.flag;
            data[SESSIONID.OFFSET] = pkg.sessionID;

            if (pkg.hasFlag(FLAG.FLAG_START)) {
                // The index written here is always 0, because START is only set on the first
                // package.
                BLEComm11.parseIntToBytes(pkg.dataLength, data, 3, 4);
                BLEComm11.parseIntToBytes(pkg.pkgIndex, data, 7, 2);
            } else {
                BLEComm11.parseIntToBytes(pkg.pkgIndex, data, 3, 2);
            }

            System.arraycopy(pkg.data, 0, data, head, pkg.data.length);

            return data;
        }

        public void addFlag(byte flag) {
            this.flag |= flag;
        }

        /**
         * True only when every bit of the given mask is set, so a combined mask needs all of its
         * flags.
         */
        public boolean hasFlag(byte flag) {
            byte f = (byte) (this.flag & flag);
            return f == flag;
        }

        public boolean isStart() {
            return (flag & FLAG.FLAG_START) == FLAG.FLAG_START;
        }

        public boolean isStop() {
            return (flag & FLAG.FLAG_STOP) == FLAG.FLAG_STOP;
        }

        @Override
        public String toString() {
            return "Package [type=" + type + ", flag=" + flag + ", sessionID=" + sessionID + ", dataLength=" + dataLength
                    + ", pkgIndex=" + pkgIndex + ", data=" + Arrays.toString(origindata) + ", dataOffset=" + dataOffset
                    + ", responseNeeded=" + responseNeeded + ", errorCode=" + errorCode + ", isStart()=" + isStart()
                    + ", isStop()=" + isStop() + "]";
        }

    }

    /**
     * Error codes read from byte 2 of a reply. The getCode of unknow is (byte) 0xff, which reaches
     * listeners as the int -1.
     */
    private static enum ErrorCode {
        None((byte) 0x00, "None"),
        SessionIDMismatch((byte) 0x01, "SessionID not match"),
        NoDataLength((byte) 0x02, "No data length in first package"),
        PackageLost((byte) 0x03, "package missing"),
        PackageMalformed((byte) 0x04, "package data error"),
        WrongState((byte) 0x05, "时序错误，例如没有收到start就收到音频数据"),
        unknow((byte) 0xff, "unknow");

        byte code;
        String msg;

        private ErrorCode(byte code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public byte getCode() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * Overloads the enum's valueOf(String). Any byte outside 0x00..0x05 maps to unknow instead
         * of throwing.
         */
        public static ErrorCode valueOf(byte c) {
            switch (c) {
                case 0x00:
                    return None;
                case 0x01:
                    return SessionIDMismatch;
                case 0x02:
                    return NoDataLength;
                case 0x03:
                    return PackageLost;
                case 0x04:
                    return PackageMalformed;
                case 0x05:
                    return WrongState;
            }

            return unknow;
        }

    }

    private Context mContext;
    private BluetoothDevice mDevice;
    private HandlerThread mHandlerThread;
    private IConnectionPriorityService mConnectionPriorityService;

    /**
     * The head task is the one being sent. It stays at the head until it succeeds, fails or times
     * out.
     */
    private LinkedList<Task> mTaskQueue = new LinkedList<Task>();
    private WorkThreadHandler mDataSendHandler;

    private boolean isChannelAvailable = false;
    private boolean destoryed = false;
    /**
     * Selects the write path in sendCommData: 10 uses the alternate device field and send method,
     * and any other value uses the voice-send pair. The constructor argument replaces this
     * default.
     */
    private int dataType = 3;
    /**
     * -1 means no interval has been reported yet; getConnectionInterval then falls back to 50.
     */
    private int mInterval = -1;

    /**
     * These callbacks arrive on the main thread. They hand work to the handler thread with
     * postAtFrontOfQueue, so the priority call runs before any queued package sends.
     */
    private ServiceConnection mServiceBinder = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            echo("onServiceConnected", "");
            mConnectionPriorityService = IConnectionPriorityService.Stub.asInterface(service);
            // Replays whichever of requestHighSpeed and releaseHighSpeed was asked for last, since
            // that call may have happened while no service was bound.
            if (mInUse) {
                echo("onServiceConnected", "  mInUse = true, requestHighSpeed.");
                mDataSendHandler.postAtFrontOfQueue(new Runnable() {

                    @Override
                    public void run() {
                        requestHighSpeed();
                    }
                });
            }else {
                echo("onServiceConnected", "  mInUse = true, releaseHighSpeed.");
                mDataSendHandler.postAtFrontOfQueue(new Runnable() {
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
            // Drops any pending retry before scheduling one, so at most one rebind waits, 3
            // seconds out.
            mConnectionPriorityService = null;
            mDataSendHandler.removeCallbacks(mRetryConnectSetvice);
            mDataSendHandler.postDelayed(mRetryConnectSetvice, DELAY_ABORT_SEND_TASK);
        }
    };

    private Runnable mRetryConnectSetvice = new Runnable() {

        @Override
        public void run() {
            echo("retry bindService", "");
            bindService();
        }
    };

    /**
     * The thread and handler are created before bindService, so the connection callbacks always
     * find mDataSendHandler.
     */
    public BLECommVoiceSend(Context context, int voiceDataType) {
        mContext = context;
        dataType = voiceDataType;
        mHandlerThread = new HandlerThread("CommAPDU-Data-Work", Process.THREAD_PRIORITY_FOREGROUND);
        mHandlerThread.start();
        mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());
        bindService();
    }


    public void 	checkSupportVersion(){

    }

    private void bindService() {
        echo("bindService", "");
        // setPackage makes the intent explicit. BIND_AUTO_CREATE starts the service if it is not
        // already running.
        Intent service = new Intent("com.normezo.ble.core.peripheral.interval.ConnectionPriorityService");
        service.setPackage("com.normezo.ble.core");
        mContext.bindService(service, mServiceBinder, Context.BIND_AUTO_CREATE);
    }

    public void onMtuChanged(Integer mtu) {
    }

    private class WorkThreadHandler extends Handler {

        private WorkThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Task task = null;
            switch (msg.what) {
                case MSG_SEND_TASK:
                    echo("MSG_SEND_TASK", "");
                    // peek, not poll: the task stays queued across all its packages and is removed
                    // only on success, failure or timeout.
                    task = mTaskQueue.peek();
                    if (task != null) {
                        // This only logs. obtainPackage then returns null, nothing is rescheduled,
                        // and the loop sleeps until a reply or MSG_ABORT_SEND_TASK restarts it.
                        if (task.isFinished()) {
                            echo("Current task is finished, wait reply...", null);
                        }

                        Package pkg = task.obtainPackage();
                        if (pkg != null) {
                            sendPackageDataInternal(pkg);

                            // Last package of a command: return without scheduling the next send,
                            // so nothing else goes out before the reply. The abort fires after
                            // 3000 ms unless handleReplyPackage removes it first.
                            if (pkg.hasFlag(FLAG.FLAG_REPLY)) {
                                sendEmptyMessageDelayed(MSG_ABORT_SEND_TASK, DELAY_ABORT_SEND_TASK);
                                return;
                            } else if (task.isFinished()) {
                                echo("Send success.", task);
                                if (mTaskQueue.size() > 0) {
                                    mTaskQueue.removeFirst();
                                }
                                task.onEventReport(1, null);
                            }

                            echo("getConnectionInterval", getConnectionInterval());
                            // Rescheduled even when the queue has just emptied. That run then
                            // finds no task and the loop stops, and a later MSG_ADD_TASK starts it
                            // again.
                            sendEmptyMessageDelayed(MSG_SEND_TASK, getConnectionInterval());
                        }
                    }
                    break;

                case MSG_ADD_TASK:
                    task = (Task) msg.obj;
                    mTaskQueue.add(task);
                    echo("  add task done.", null);
                    // The loop is started only when the queue goes from empty to one task and no
                    // paced send is pending. Otherwise the send loop that is already running picks
                    // up the new task.
                    if (mTaskQueue.size() == 1 && !hasMessages(MSG_SEND_TASK)) {
                        sendEmptyMessage(MSG_SEND_TASK);
                    }
                    break;

                case MSG_RECEIVE_BLE_DATA:
                    if (msg.obj instanceof byte[]) {
                        onPackageReceiveInternal((byte[]) msg.obj);
                    }
                    break;

                case MSG_ABORT_SEND_TASK:
                    echo("MSG_ABORT_SEND_TASK", "");
                    // Timeout path: the waiting head task is dropped and reported as -1 with
                    // "unknow", and the next task, if any, starts at once.
                    if (mTaskQueue.size() > 0) {
                        task = mTaskQueue.removeFirst();
                        echo("send fail. Timeout", task);
                        task.onEventReport(ErrorCode.unknow.getCode(), ErrorCode.unknow.getMessage());
                    }
                    if (mTaskQueue.size() > 0) {
                        sendEmptyMessage(MSG_SEND_TASK);
                    }
                    break;

                case MSG_CLEAR_DATA_QUEUE:
                    // arg1 is the event reported to every queued task, and 0 clears without
                    // reporting. onChannelAvailable passes -9.
                    int event = msg.arg1;
                    if (event != 0) {
                        Iterator<Task> iterator = mTaskQueue.iterator();
                        while (iterator.hasNext()) {
                            task = iterator.next();
                            if (task != null) {
                                task.onEventReport(event, null);
                                echo("End task reason: " + event, task);
                            }
                        }
                    }
                    mTaskQueue.clear();
                    break;
            }
        }
    }

    public void onPackageReceive(byte[] data) {
        echo("onPackageReceive", data);
        if (destoryed)
            return;

        // Copied before posting, so the caller may reuse its buffer while the handler thread still
        // holds the data.
        mDataSendHandler.obtainMessage(MSG_RECEIVE_BLE_DATA, data.clone()).sendToTarget();
    }

    private void onPackageReceiveInternal(byte[] data) {
        // Only the single type byte is required here. A reply also needs bytes up to index 4,
        // which is enforced only through the catch below.
        if (data == null || data.length < PackageType.LENGTH) {
            echo("onDataReceiveInternal bad data:", data);
            return;
        }
        echo("onDataReceiveInternal", data);
        try {
            Package pkg = Package.decode(data);
            switch (pkg.type) {
                case PackageType.PACKAGE_TYPE_COMMAND:
                    break;
                case PackageType.PACKAGE_TYPE_AUDIO:
                    break;
                case PackageType.PACKAGE_TYPE_REPLY:
                    handleReplyPackage(pkg);
                    break;
                case PackageType.PACKAGE_TYPE_RESULT:
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "Package.decode fail. ", e);
        }
    }

    private void handleReplyPackage(Package pkg) {
        echo("handleReplyPackage", pkg.errorCode.getMessage());
        Task task = mTaskQueue.peek();

        // A reply for another session is ignored and leaves the pending timeout in place. Only a
        // reply for the current task cancels it.
        if (task == null || task.sessionID != pkg.sessionID) {
            return;
        }
        mDataSendHandler.removeMessages(MSG_ABORT_SEND_TASK);

        switch (pkg.errorCode) {
            case None:
                // An error-free reply for an unfinished task removes nothing and just triggers the
                // next send at once.
                if (task.isFinished()) {
                    echo("send success.", task);
                    task.onEventReport(1, null);
                    if (mTaskQueue.size() > 0) {
                        mTaskQueue.removeFirst();
                    }
                }

                mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
                break;
            // Any nonzero code drops the task and reports -1 with "unknow" rather than the
            // received code; the loop then moves on to the next task.
            default:
                echo("send fail. " + pkg.errorCode.getMessage(), task);
                if (mTaskQueue.size() > 0) {
                    mTaskQueue.removeFirst();
                }
                task.onEventReport(ErrorCode.unknow.getCode(), ErrorCode.unknow.getMessage());
                mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
                break;
        }
    }

    /**
     * Stores a tenth of the reported value as the Handler delay, so 120 becomes 12. Values 1..9
     * give 0, and getConnectionInterval then uses the default of 50; zero or negative input is
     * ignored.
     */
    public void onIntervalChanged(int interval) {
        if (interval > 0) {
            this.mInterval = interval / 10;
        }
    }

    /**
     * The device is stored on every call, but the rest runs only when availability actually
     * changes.
     */
    public void onChannelAvailable(boolean available,  BluetoothDevice device) {
        mDevice=device;

        if (isChannelAvailable != available) {
            isChannelAvailable = available;
            echo("onChannelAvailable ", available);
            if (!available) {
                // Removing everything first cancels pending sends, the reply timeout and rebind
                // retries; the clear message then tells each queued task -9.
                mDataSendHandler.removeCallbacksAndMessages(null);
                mDataSendHandler.obtainMessage(MSG_CLEAR_DATA_QUEUE, -9, 0).sendToTarget();
            }else if (mInUse){
                // Runs on the caller's thread rather than being posted to the handler.
                requestHighSpeed();
            }
        }
    }

    /**
     * onChannelAvailable(false) clears the queue only if the channel was marked available.
     * quitSafely still runs messages that are already due, including a clear that was just posted.
     */
    public void destroy() {
        destoryed = true;
        if (DEBUG) Log.d(TAG, "destroy.");
        onChannelAvailable(false, mDevice);
        if (mDataSendHandler != null) {
            mDataSendHandler.removeMessages(0);
        }

        if (mHandlerThread != null) {
            mHandlerThread.getLooper().quitSafely();
            mHandlerThread = null;
        }
    }

    /**
     * Task construction, including compression, runs on the calling thread; the queueing happens
     * later on the handler thread.
     */
    public void sendData(byte type, byte[] data, String id, boolean compress, DataSendListener listener) {
        Task task = new Task(type, data, id, compress, listener);
        echo("sendData ", task);
        mDataSendHandler.obtainMessage(MSG_ADD_TASK, task).sendToTarget();
    }

    private void sendPackageDataInternal(Package pkg) {
        if (pkg == null)
            return;

        byte[] data = Package.encode(pkg);
        echo("sendPackageDataInternal", null);
        sendCommData(data);
    }

    /**
     * Prefers the route-specific device and falls back to the last device that wrote. If either
     * the GATT server or the device is missing, nothing is written.
     */
    private void sendCommData(byte[] result) {
        if (DEBUG) Log.d(TAG, "sendCommData dataType = " + dataType);
        if (dataType == 10) {
            BluetoothDevice device = BLEDataTransfor.mBluetoothDevice_commAlexaSend;

            if (device == null) {
                device = BLEDataTransfor.mBluetoothDevice_newlywrite;
            }
            if (BLEDataTransfor.sGattServer != null && device != null) {
                BLEDataTransfor.s().ChaVoiceSend_sendData_Alexa(device, result);
            }
        } else {
            BluetoothDevice device = BLEDataTransfor.mBluetoothDevice_commVoiceSend;

            if (device == null) {
                device = BLEDataTransfor.mBluetoothDevice_newlywrite;
            }
            if (BLEDataTransfor.sGattServer != null && device != null) {
                BLEDataTransfor.s().ChaVoiceSend_sendData(device, result);
            }
        }
    }

    /**
     * Byte arrays are logged as unpadded hex, so 0x05 prints as 5.
     */
    private static final void echo(String msg, Object data) {
        if (DEBUG) {
            if (data instanceof byte[]) {
                byte[] bs = (byte[]) data;
                StringBuffer sb = new StringBuffer(msg + " byte[] : [");
                for (int i = 0; i < bs.length; i++) {
                    sb.append(Integer.toHexString(bs[i] & 0xFF)).append(", ");
                }
                sb.append("]");
                Log.d(TAG, sb.toString());
            } else if (data instanceof Exception) {
                Log.d(TAG, msg, ((Exception) data));
            } else if (data != null) {
                Log.d(TAG, msg + " " + data);
            } else {
                Log.d(TAG, msg);
            }
        }
    }

    public void requestHighSpeed(){
        echo("requestHighSpeed", "");
        // Set before the service check, so onServiceConnected can replay the request once a
        // binding exists.
        mInUse = true;
        // call this method on remote service
        if (mConnectionPriorityService != null) {
            // mDevice is set only by onChannelAvailable, which repeats the request once the
            // channel comes up while mInUse is set.
            if (mDevice != null) {
                echo("  requestConnectionPriorityHighSpeed: Device: " + mDevice.getAddress(), "");
                try {
                    mConnectionPriorityService.requestConnectionPriorityHighSpeed(mDevice, mDataSendListener);
                } catch (RemoteException e) {
                    return;
                }
            }
        } else {
            // No service is bound, so one rebind is posted now unless one is already waiting.
            // onServiceConnected later replays the request.
            if (!mDataSendHandler.hasCallbacks(mRetryConnectSetvice)) {
                mDataSendHandler.post(mRetryConnectSetvice);
            }
            return;
        }
    }

    private int getConnectionInterval() {
        if (mInterval > 0) {
            return mInterval;
        }
        return DEFAULT_INTERVAL;
    }

    /**
     * Whether high link priority is wanted. renew() reads it on a binder thread, and
     * onServiceConnected reads it on the main thread.
     */
    private boolean mInUse = false;

    public void releaseHighSpeed(){
        echo("releaseHighSpeed", "");
        mInUse = false;
        if (mConnectionPriorityService != null) {
            try {
                if (mDevice != null) {
                    echo("  releaseConnectionPriority: Device: " + mDevice.getAddress(), "");
                    mConnectionPriorityService.releaseConnectionPriority(mDevice);
                }
            } catch (RemoteException e) {
                return;
            }
        } else {
            if (!mDataSendHandler.hasCallbacks(mRetryConnectSetvice)) {
                mDataSendHandler.post(mRetryConnectSetvice);
            }
            return;
        }
    }

    /**
     * Passed with each high-speed request. renew() answers with mInUse, so it returns false once
     * releaseHighSpeed has run.
     */
    private IDataSendListener mDataSendListener = new IDataSendListener.Stub() {
        @Override
        public boolean renew() throws RemoteException {
            return mInUse;
        }
    };
}
