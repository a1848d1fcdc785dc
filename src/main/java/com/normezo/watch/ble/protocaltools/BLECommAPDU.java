/*
 * Splits outgoing response data into packages for a BLE APDU channel, reassembles incoming
 * packages, and runs all of this protocol work on one HandlerThread. Incoming bytes are copied and
 * posted to the work handler, decoded into a Package, and then handled by type: open and close
 * channel requests go straight to the listener and get a fixed two-byte reply, while data packages
 * are appended to the receive Task, with reply packages sent back for acknowledgements and errors.
 * Outgoing data becomes a send Task that reuses the session ID of the current receive Task. That
 * task is drained one package per MSG_SEND_TASK, spaced by the connection interval; its last
 * package asks for a reply and arms a 3-second abort. An abort drops both tasks, so sends are
 * ignored until a new start package opens a receive task.
 */
package com.normezo.watch.ble.protocaltools;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * 负责处理ComanAPDU这个Service出来的数据。
 **/
public class BLECommAPDU {

    public static final String TAG = "APDU";
    private static final boolean DEBUG = true;
    /**
     * Also used as the full size in bytes of one outgoing data package, header included, which
     * fixes how many payload bytes each package carries.
     */
    public static final int MTU_DEFAULT = 100;
    private static final int PACKAGE_DATA_LENGTH = MTU_DEFAULT;
    /**
     * First-package header: type, flag and session bytes, a 4-byte total length, and a 2-byte
     * index (1+1+1+4+2 = 9), leaving 91 payload bytes.
     */
    private static final int PACKAGE_HEAD_LENGTH_FIRST = 9;
    /**
     * Header of every later package: type, flag, session and a 2-byte index (1+1+1+2 = 5), leaving
     * 95 payload bytes.
     */
    private static final int PACKAGE_HEAD_LENGTH_NORMAL = 5;
    /**
     * Milliseconds to wait for the peer's reply to a package flagged FLAG_REPLY before
     * MSG_ABORT_SEND_TASK drops both tasks.
     */
    private static final int DELAY_ABORT_SEND_TASK = 3000;
    /**
     * Error reasons longer than this are cut to this many bytes, so the length byte that follows
     * the error code always fits in a byte.
     */
    private static final int MAX_ERROR_DATA_LENGTH = 63;
    private static final int MSG_RECEIVE_BLE_DATA = 101;
    private static final int MSG_SEND_PACKAGE_DATA = 102;
    private static final int MSG_ON_RECEIVE_DATA = 103;
    private static final int MSG_SEND_DATA = 104;
    private static final int MSG_SEND_TASK = 105;
    private static final int MSG_ABORT_SEND_TASK = 106;
    private static final int MSG_SEND_ERROR_DATA = 107;
    private static final int BATCH_NEED_REPLY = 16;
    /**
     * Gap in milliseconds between outgoing packages when onIntervalChanged has never received a
     * positive value.
     */
    private static final int DEFAULT_INTERVAL = 50;
    private LinkedList<byte[]> mDataQueue = new LinkedList<>();
    private WorkThreadHandler mDataSendHandler;
    private HandlerThread mHandlerThread;
    private Context mContext;
    /**
     * Reassembly state for the request currently arriving; it stays set after completion because
     * its sessionID is reused for the response.
     */
    private Task mReceiveTask;
    /**
     * Response being sent; replaced by each sendDataInternal or sendErrorDataInternal call and
     * drained by MSG_SEND_TASK.
     */
    private Task mSendTask;
    private boolean isChannelAvailable = false;
    private APDUDataListener mAPDUDataListener;
    /**
     * Last positive interval from onIntervalChanged; -1 means none has been reported yet.
     */
    private int mInterval = -1;
    /**
     * Set by destroy so that onPackageReceive drops late BLE data instead of posting to a quitting
     * looper.
     */
    private boolean destoryed;

    /**
     * Starts a dedicated looper thread, so that every handler case below, and the task state it
     * touches, runs on that one thread in posting order.
     */
    public BLECommAPDU(Context context) {
        destoryed = false;
        mContext = context;
        mHandlerThread = new HandlerThread("CommAPDU-Data-Work");
        mHandlerThread.start();
        mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());
    }

    /**
     * Dispatches all work messages; because it is single-threaded, mReceiveTask and mSendTask are
     * changed without locking.
     */
    private class WorkThreadHandler extends Handler {
        private WorkThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_PACKAGE_DATA:
                    sendPackageDataInternal((Package)msg.obj);
                    break;
                case MSG_RECEIVE_BLE_DATA:
                    if (msg.obj instanceof byte[]) {
                        onPackageReceiveInternal((byte[])msg.obj);
                    }
                    break;
                // Posted by handleDataPackage once the stop package completes a task, so the
                // listener runs as its own queued step after any reply already queued.
                case MSG_ON_RECEIVE_DATA:
                    Task task = (Task)msg.obj;
                    onDataReceiveInternal(task.type, task.sessionID, task.getData());
                    break;
                case MSG_SEND_DATA:
                    byte[] data = (byte[])msg.obj;
                    sendDataInternal(data);
                    break;
                case MSG_SEND_ERROR_DATA:
                    byte errorCode = (byte)msg.arg1;
                    byte[] data2 = (byte[])msg.obj;
                    sendErrorDataInternal(errorCode, data2);
                    break;
                // Sends one package per message: a package without FLAG_REPLY schedules the next
                // send after the connection interval, and the last package (with FLAG_REPLY)
                // instead arms the abort timeout until handleReplyPackage reacts.
                case MSG_SEND_TASK:
                    echo("MSG_SEND_TASK", "");

                    Package pkg = mSendTask == null ? null : mSendTask.obtainPackage();
                    echo("RDPU PACKAGE", pkg);
                    if (pkg != null) {
                        sendPackageDataInternal(pkg);
                        // Only the final package of an RPDU task carries FLAG_REPLY, so with 200
                        // bytes, packages 0 and 1 are paced by the interval and package 2 waits up
                        // to 3000 ms for a reply.
                        if(pkg.hasFlag(FLAG.FLAG_REPLY)) {
                            sendEmptyMessageDelayed(MSG_ABORT_SEND_TASK, DELAY_ABORT_SEND_TASK);
                        } else {
                            sendEmptyMessageDelayed(MSG_SEND_TASK, getConnectionInterval());
                        }
                    }
                    break;
                // Fires when no reply arrives in time, or when a reply reports an error; clearing
                // mReceiveTask as well means sendData is ignored until a new request starts.
                case MSG_ABORT_SEND_TASK:
                    echo("MSG_ABORT_SEND_TASK", "");
                    mReceiveTask = null;
                    mSendTask = null;
                    break;
            }
        }
    }

    public interface APDUDataListener {
        public void onApduDataReceive(byte adpuType, byte[] data);
    }

    public void setAPDUDataListener(APDUDataListener l) {
        mAPDUDataListener = l;
    }

    /**
     * Debug log helper that prints byte arrays as hex values separated by commas, and logs
     * exceptions with their stack trace.
     */
    private static final void echo(String tag, Object msg) {
        if (DEBUG) {
            if (msg instanceof byte[]) {
                byte[] data = (byte[])msg;
                StringBuffer buffer = new StringBuffer(tag + " byte[] : [");
                for (int i = 0; i < data.length; i++) {
                    buffer.append(Integer.toHexString(data[i] & 0xff)).append(", ");
                }
                buffer.append("]");
                Log.d(TAG, buffer.toString());
            } else if (msg instanceof Exception) {
                Log.d(TAG, tag, (Exception)msg);
            } else {
                Log.d(TAG, tag + " " + msg);
            }
        }
    }

    public void checkSupportVersion() {
    }

    /**
     * Copies the caller's array before posting, so the caller may reuse its buffer while the work
     * thread splits the data.
     */
    public void sendData(byte[] data) {
        echo("sendData from OMA", data);
        mDataSendHandler.obtainMessage(MSG_SEND_DATA, data.clone()).sendToTarget();
    }

    /**
     * errorCode travels in arg1 and is cast back to a byte on the work thread; the reason bytes
     * are copied for the same reason as in sendData.
     */
    public void sendErrorData(byte errorCode, byte[] data) {
        echo("sendErrorData from OMA " + errorCode, data);
        mDataSendHandler.obtainMessage(MSG_SEND_ERROR_DATA, errorCode, 0, data.clone()).sendToTarget();
    }

    public void onMtuChanged(Integer mtu) {
    }

    /**
     * On receive ble commapdu data.
     */
    public void onPackageReceive(byte[] data) {
        // The BLE callback buffer is cloned because decoding happens later on the work thread.
        if (destoryed) return;
        mDataSendHandler.obtainMessage(MSG_RECEIVE_BLE_DATA, data.clone()).sendToTarget();
    }

    /**
     * Non-positive values are ignored, keeping the previous interval or the 50 ms default.
     */
    public void onIntervalChanged(int interval) {
        if (interval > 0) {
            this.mInterval = interval;
        }
    }

    private int getConnectionInterval() {
        int interval = -1;

        if (mInterval > 0) {
            interval = mInterval;
        } else {
            interval = DEFAULT_INTERVAL;
        }
        return interval;
    }

    /**
     * Detaches the listener and stops the looper with quitSafely, so messages already due are
     * still handled before the thread ends.
     */
    public void destroy() {
        destoryed = true;
        Log.d(TAG, "destroy.");
        mAPDUDataListener = null;
        onChannelAvailable(false);
        if (mDataSendHandler != null) {
            mDataSendHandler.removeMessages(0);
        }
        if (mHandlerThread != null) {
            mHandlerThread.getLooper().quitSafely();
            mHandlerThread = null;
        }
    }

    public void onChannelAvailable(boolean available) {
    }

    /**
     * Prefers the device bound to the APDU characteristic and falls back to the most recently
     * written device; if there is no device or no GATT server, the data is silently dropped.
     */
    private void sendCommADPUData(byte[] data) {
        BluetoothDevice device = BLEDataTransfor.mBluetoothDevice_commAPDU;
        if (device == null) {
            device = BLEDataTransfor.mBluetoothDevice_newlywrite;
        }
        if (BLEDataTransfor.sGattServer != null && device != null) {
            BLEDataTransfor.s().ChaAPDU_sendData(device, data);
        }
    }

    /**
     * Runs the listener first, catching its exceptions so that a listener failure cannot stop the
     * channel acknowledgement sent afterwards.
     */
    private void onDataReceiveInternal(byte type, byte sessionID, byte data[]) {

        echo("onDataReceiveInternal", data);
        if (mAPDUDataListener != null) {
            try {
                mAPDUDataListener.onApduDataReceive(type, data);
            } catch (Exception e) {
                echo("onApduDataReceive Exception", e);
            }
        }
        testRepay(type, sessionID);
    }

    /**
     * Empty input is logged and ignored; decode failures such as a too-short array are caught
     * below and only logged.
     */
    private void onPackageReceiveInternal(byte data[]) {
        if (data == null || data.length < 1) {
            echo("onDataReceiveInternal bad data:", data);
            return;
        }
        echo("onDataReceiveInternal", data);
        try {

            Package pkg = Package.decode(data);
            switch (pkg.type) {
                // Channel open and close packages are passed up whole, type byte included, rather
                // than as payload.
                case PackageType.PACKAGE_OPEN_CHANNEL:
                case PackageType.PACKAGE_CLOSE_CHANNEL:
                    onDataReceiveInternal(pkg.type, pkg.sessionID, data);
                    break;
                // Both request and response data packages go through the same reassembly path.
                case PackageType.PACKAGE_APDU:
                case PackageType.PACKAGE_RPDU:
                    handleDataPackage(pkg);
                    break;
                case PackageType.PACKAGE_RPDU_REPLY:
                    handleReplyPackage(pkg);
                default:
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "Package.decode fail. ", e);
        }

    }

    /**
     * Validates the package against the current receive task, replies with an error code when a
     * check fails, and stops at the first failure.
     */
    private void handleDataPackage(Package pkg) {
        if (pkg == null) return;
        echo("handleDataPackage", pkg);
        // A start package always abandons any partial task, so a resent request restarts
        // reassembly from index 0.
        if (pkg.isStart()) {
            if (mReceiveTask != null) {
                mReceiveTask = null;
            }
            // dataLength stays -1 unless the start package had FLAG_DATALENGTH, and without it the
            // stop-length check is impossible.
            if (pkg.dataLength < 0) {
                sendReply(ErrorCode.NoDataLength, pkg);
                return;
            }
            mReceiveTask = new Task(pkg.type, pkg.sessionID, pkg.dataLength);
        }

        // A non-start package with no active task means its start was missed.
        if (mReceiveTask == null) {
            sendReply(ErrorCode.PackageLost, pkg);
            return;
        }

        if (mReceiveTask.sessionID != pkg.sessionID) {
            sendReply(ErrorCode.SessionIDMismatch, pkg);
            return;
        }
        // A non-null code is either an error or None as the acknowledgement for a package flagged
        // FLAG_REPLY; null means no reply is needed.
        ErrorCode code = mReceiveTask.pushData(pkg);
        if (code != null) { // need reply
            sendReply(code, pkg);
        }

        if (mReceiveTask.isFinished()) {
            mDataSendHandler.obtainMessage(MSG_ON_RECEIVE_DATA, mReceiveTask).sendToTarget();
        }
    }

    /**
     * Any reply cancels the pending abort timeout. Code None either resumes sending or confirms
     * the finished task, and any other code aborts the transfer.
     */
    private void handleReplyPackage(Package pkg) {
        echo("handleReplyPackage", pkg.errorCode.getMessage());
        mDataSendHandler.removeMessages(MSG_ABORT_SEND_TASK);
        switch (pkg.errorCode) {
            case None:
                if (mSendTask.finished) {
                    echo("RDPU send success.", "");
                } else {
                    mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
                }
                break;
            default:
                mDataSendHandler.sendEmptyMessage(MSG_ABORT_SEND_TASK);
                echo("RDPU send fail.", "");
                break;
        }
    }

    /**
     * 发送一个响应包
     */
    private void sendReply(ErrorCode errorCode, Package pkg) {
        // The reply echoes the request's session and package index, so the peer can match the
        // reply to the package.
        echo("sendReply Code " + errorCode, pkg);
        Package reply = Package.obtainErrorPackage(pkg.type, errorCode, pkg.sessionID, pkg.pkgIndex);
        mDataSendHandler.obtainMessage(MSG_SEND_PACKAGE_DATA, reply).sendToTarget();
    }

    /**
     * Packages whose type encode does not handle produce null and are passed on as such.
     */
    private void sendPackageDataInternal(Package pkg) {
        if (pkg == null) return;
        byte[] data = Package.encode(pkg);
        echo("sendDataInternal", data);
        sendCommADPUData(data);
    }

    private void sendErrorDataInternal(byte errorCode, byte[] data) {
        // An error response needs the session ID of a received request, so it is dropped when none
        // is active.
        if (data == null || mReceiveTask == null) return;
        // errorFlag : 1
        // error code : 1
        // reason : data length
        mSendTask = new Task(PackageType.PACKAGE_RPDU_ERROR, mReceiveTask.sessionID, data.length);
        // The send task carries the error code and raw reason bytes; obtainPackage later lays them
        // out as code, length and truncated reason.
        mSendTask.errorCode = errorCode;
        mSendTask.data = data;
        mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
    }

    /**
     * Pending sends and the abort timeout are cleared first, so leftover messages from a previous
     * response cannot drain or cancel the new task.
     */
    private void sendDataInternal(byte[] data) {
        if (data == null || mReceiveTask == null) return;
        mDataSendHandler.removeMessages(MSG_SEND_TASK);
        mDataSendHandler.removeMessages(MSG_ABORT_SEND_TASK);
        mSendTask = new Task(PackageType.PACKAGE_RPDU, mReceiveTask.sessionID, data.length);
        mSendTask.data = data;
        mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
    }

    /**
     * Answers open and close channel requests with a raw two-byte frame of the reply type followed
     * by 1, without going through Package.encode.
     */
    private void testRepay(byte type, byte sessionID) {
        switch (type) {
            case PackageType.PACKAGE_OPEN_CHANNEL:
                sendCommADPUData(new byte[] {
                        PackageType.PACKAGE_OPEN_CHANNEL_REPLY, 1
                });
                break;
            case PackageType.PACKAGE_CLOSE_CHANNEL:
                sendCommADPUData(new byte[] {
                        PackageType.PACKAGE_CLOSE_CHANNEL_REPLY, 1
                });
                break;
        }

    }

    /**
     * Status carried in byte 2 of reply packages; valueOf maps unknown wire values to unknow
     * instead of throwing.
     */
    private enum ErrorCode {
        None((byte)0x00, "None"),
        SessionIDMismatch((byte)0x01, "SessionID not match"),
        NoDataLength((byte)0x02, "No data length in first package"),
        PackageLost((byte)0x03, "package missing"),
        PackageMalformed((byte)0x04, "package data error"),
        CurrentNotFinished((byte)0x05, "current task not finished"),
        unknow((byte)0xff, "unknow");

        byte code;
        String msg;

        ErrorCode(byte code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public byte getCode() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(byte code) {
            switch (code) {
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
                    return CurrentNotFinished;
                default:
                    return unknow;
            }
        }
    }

    /**
     * Bit masks for the flag byte at offset 1 of data packages; several may be combined, for
     * example START|STOP|ERROR = 0x23 for error packages.
     */
    private static class FLAG {
        private static final int OFFSET = 1;
        private static final int LENGTH = 1;
        private static final byte FLAG_START = 0x01;
        private static final byte FLAG_STOP = 0x02;
        private static final byte FLAG_REPLY = 0x04;
        private static final byte FLAG_DATALENGTH = 0x08;
        private static final byte FLAG_COMPRESS = 0x10;
        private static final byte FLAG_ERROR = 0x20;

    }

    /**
     * Session byte is at offset 2 in data packages; OFFSET_R shifts it to offset 1 in reply
     * packages, where no flag byte exists.
     */
    private static class SESSIONID {
        private static final int OFFSET = 2;
        private static final int LENGTH = 1;
        private static final int OFFSET_R = 1;
    }

    /**
     * One frame on the wire; fields are filled by decode for incoming data or by
     * Task.obtainPackage and obtainErrorPackage for outgoing data.
     */
    public static class Package {
        byte type;
        byte flag;
        byte sessionID;
        int dataLength = -1;
        int pkgIndex; // 分包序号
        byte[] data;
        byte[] origindata;
        int dataOffset = -1;
        boolean responseNeeded = false;
        ErrorCode errorCode = ErrorCode.None;

        /**
         * 解码一个apdu分包，如果带有dataLength标志就解析出来dataLength
         *
         * @param data
         * @return
         */
        public static Package decode(byte[] data) {
            // For data packages, reads the flag and session bytes, an optional 4-byte length when
            // FLAG_DATALENGTH is set, then a big-endian 2-byte index, and records where the
            // payload starts (9 with a length, 5 without). Reply packages yield session, error
            // code and index from bytes 1 to 4, and other types keep only the type byte.
            final Package pkg = new Package();
            pkg.type = data[0];
            switch (pkg.type) {
                case PackageType.PACKAGE_APDU:
                case PackageType.PACKAGE_RPDU:

                    pkg.flag = data[FLAG.OFFSET];
                    pkg.sessionID = data[SESSIONID.OFFSET];
                    pkg.responseNeeded = (pkg.flag & FLAG.FLAG_REPLY) == FLAG.FLAG_REPLY;
                    final boolean hasLengthFlag = (pkg.flag & FLAG.FLAG_DATALENGTH) == FLAG.FLAG_DATALENGTH;
                    int offset = SESSIONID.OFFSET;
                    offset += SESSIONID.LENGTH;

                    if (hasLengthFlag) {
                        final byte[] lengtContent = new byte[] {
                                data[offset], data[offset + 1], data[offset + 2], data[offset + 3]
                        };
                        final int lengthTmp = Utils.byteArrayToInt(lengtContent);
                        pkg.dataLength = lengthTmp;
                        offset += 4;
                    }

                    pkg.pkgIndex = (data[offset] & 0xff) << 8 // indexHigh
                            | (data[offset + 1] & 0xff) // indexLow
                    ;
                    offset += 2;

                    pkg.dataOffset = offset;
                    pkg.origindata = data.clone();
                    break;
                case PackageType.PACKAGE_APDU_REPLY:
                case PackageType.PACKAGE_RPDU_REPLY:
                    pkg.sessionID = data[1];
                    pkg.errorCode = ErrorCode.valueOf(data[2]);
                    pkg.pkgIndex = (data[3] & 0xff) << 8 | (data[4] & 0xff);

                    break;
            }

            return pkg;
        }

        /**
         * 把分包编码为可以发送的数据。根据不同的Package type 有不同的组装方式
         *
         * @param pkg
         * @return
         */
        public static byte[] encode(Package pkg) {
            // The header length is chosen by FLAG_START while the length field is written for
            // FLAG_DATALENGTH; packages from obtainPackage always set both flags or neither, so
            // the header size and the fields written agree.
            final byte[] data;
            switch (pkg.type) {
                case PackageType.PACKAGE_APDU:
                case PackageType.PACKAGE_RPDU:
                    int headLength = PACKAGE_HEAD_LENGTH_NORMAL;
                    if (pkg.hasFlag(FLAG.FLAG_START)) {
                        headLength = PACKAGE_HEAD_LENGTH_FIRST;
                    }
                    data = new byte[headLength + pkg.data.length];

                    data[PackageType.OFFSET] = pkg.type;
                    data[FLAG.OFFSET] = pkg.flag;
                    data[SESSIONID.OFFSET] = pkg.sessionID;
                    if (pkg.hasFlag(FLAG.FLAG_DATALENGTH)) {
                        // if has dataLength , dataLength needed
                        BLEComm11.parseIntToBytes(pkg.dataLength, data, SESSIONID.OFFSET + SESSIONID.LENGTH,
                                4);
                        BLEComm11.parseIntToBytes(pkg.pkgIndex, data, SESSIONID.OFFSET + SESSIONID.LENGTH + 4, 2);
                    } else {
                        BLEComm11.parseIntToBytes(pkg.pkgIndex, data, SESSIONID.OFFSET + SESSIONID.LENGTH, 2);
                    }

                    System.arraycopy(pkg.data, 0, data, headLength, pkg.data.length);
                    break;

                case PackageType.PACKAGE_APDU_REPLY:
                case PackageType.PACKAGE_RPDU_REPLY:
                    // Five-byte reply: type, session, error code and a 2-byte package index.
                    data = new byte[PACKAGE_HEAD_LENGTH_NORMAL];

                    data[PackageType.OFFSET] = pkg.type;
                    data[SESSIONID.OFFSET - SESSIONID.OFFSET_R] = pkg.sessionID;
                    data[SESSIONID.OFFSET] = pkg.errorCode.getCode();
                    BLEComm11.parseIntToBytes(pkg.pkgIndex, data, SESSIONID.OFFSET + SESSIONID.LENGTH, 2);
                    break;
                // Written with the RPDU type byte and no length or index fields: type, flag,
                // session, then error code, reason length and reason, so 65 data bytes become 68
                // on the wire.
                case PackageType.PACKAGE_RPDU_ERROR:
                    data = new byte[pkg.data.length + SESSIONID.OFFSET + SESSIONID.LENGTH];
                    // convert error package to rpud package
                    data[PackageType.OFFSET] = PackageType.PACKAGE_RPDU;
                    data[FLAG.OFFSET] = pkg.flag;
                    data[SESSIONID.OFFSET] = pkg.sessionID;
                    System.arraycopy(pkg.data, 0, data, SESSIONID.OFFSET + SESSIONID.LENGTH, pkg.data.length);

                    break;
                default:
                    data = null;
                    break;
            }

            return data;
        }

        /**
         * Maps APDU to APDU_REPLY and RPDU to RPDU_REPLY, copying the session, code and index into
         * the new reply package.
         */
        public static Package obtainErrorPackage(byte type, ErrorCode errorCode, byte sessionID, int pkgIndex) {
            Package pkg = new Package();

            switch (type) {
                case PackageType.PACKAGE_APDU:
                    pkg.type = PackageType.PACKAGE_APDU_REPLY;
                    break;
                case PackageType.PACKAGE_RPDU:
                    pkg.type = PackageType.PACKAGE_RPDU_REPLY;
                    break;
                case PackageType.PACKAGE_RPDU_ERROR:
                    break;
            }
            pkg.sessionID = sessionID;
            pkg.errorCode = errorCode;
            pkg.pkgIndex = pkgIndex;
            return pkg;
        }

        public void addFlag(byte f) {
            this.flag = (byte)(this.flag | f);
        }

        public boolean hasFlag(byte f) {
            return (flag & f) == f;
        }

        public boolean isStart() {
            return (flag & FLAG.FLAG_START) == FLAG.FLAG_START;
        }

        public boolean isStop() {
            return (flag & FLAG.FLAG_STOP) == FLAG.FLAG_STOP;
        }

        @Override
        public String toString() {
            return "Package [type=" + type + ", flag=" + flag + ", sessionID=" + sessionID + ", dataLength="
                    + dataLength + ", pkgIndex=" + pkgIndex + ", data=" + Arrays.toString(origindata) + ", dataOffset="
                    + dataOffset + ", responseNeeded=" + responseNeeded + ", errorCode=" + errorCode + ", isStart()="
                    + isStart() + ", isStop()=" + isStop() + "]";
        }

    }

    /**
     * Transfer state for one message: reassembly into baos when receiving, or slicing of data into
     * packages when sending, with currentIndex as the next expected or produced package index.
     */
    private static class Task {
        byte type;
        byte sessionID;
        byte errorCode;
        byte[] data;
        int dataLength;
        int currentIndex;
        ByteArrayOutputStream baos;
        boolean finished = false;

        private Task(byte type, byte sessionID, int dataLength) {
            this.type = type;
            this.sessionID = sessionID;
            this.dataLength = dataLength;
            // The initial buffer capacity is limited to one package and kept at 0 or more, since
            // dataLength may be -1 or very large.
            this.baos = new ByteArrayOutputStream(Math.max(0, Math.min(dataLength, PACKAGE_DATA_LENGTH)));
            currentIndex = 0;
        }

        /**
         * Byte offset in the message where package pkgIndex's payload starts: index 0 starts at 0,
         * index 1 at 91, and index n at (n-1)*95+91, so index 2 starts at 186.
         */
        private int getDataOffsetStart(int pkgIndex) {
            if (pkgIndex < 0) {
                throw new IllegalArgumentException("pkgIndex must be > 0. pkgIndex " + pkgIndex);
            }
            switch (pkgIndex) {
                case 0:
                    return 0;
                case 1:
                    return PACKAGE_DATA_LENGTH - PACKAGE_HEAD_LENGTH_FIRST;
                default:
                    final int start = pkgIndex - 1;
                    return start * (PACKAGE_DATA_LENGTH - PACKAGE_HEAD_LENGTH_NORMAL) + PACKAGE_DATA_LENGTH
                            - PACKAGE_HEAD_LENGTH_FIRST;
            }
        }

        public byte[] getData() {
            return baos.toByteArray();
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Packages must arrive in exact index order. A stop package completes the task only if the
         * total bytes collected equal the announced length, so with 200 announced and 199
         * received, PackageLost is returned and the task stays unfinished.
         */
        public ErrorCode pushData(Package pkg) {
            if (pkg.pkgIndex != currentIndex) { // pkg index != current data index
                return ErrorCode.PackageLost;
            }
            if (pkg.origindata == null || pkg.dataOffset <= 0) {
                return ErrorCode.PackageMalformed;
            }
            // Copies only the payload past the header, using the offset that decode recorded.
            baos.write(pkg.origindata, pkg.dataOffset, pkg.origindata.length - pkg.dataOffset);
            currentIndex++;
            if (pkg.isStop()) {
                if (baos.size() != dataLength) { // stop package reached but length does not match
                    return ErrorCode.PackageLost;
                }
                finished = true;
            }
            if (pkg.responseNeeded) {
                return ErrorCode.None;
            }
            return null;
        }

        /**
         * Returns null once finished, which ends the MSG_SEND_TASK loop. With 200 bytes, package 0
         * takes 91 bytes, package 1 takes 95, and package 2 is marked stop and takes the remaining
         * 14.
         */
        public Package obtainPackage() {
            if (finished) {
                return null;
            }
            Package pkg = new Package();
            pkg.type = type;
            pkg.sessionID = sessionID;
            switch (type) {

                case PackageType.PACKAGE_RPDU:
                    pkg.pkgIndex = currentIndex;
                    if (currentIndex == 0) {
                        pkg.addFlag(FLAG.FLAG_START);
                        pkg.addFlag(FLAG.FLAG_DATALENGTH);
                        pkg.dataLength = this.dataLength;
                    }

                    int packageHeadLength = 0;
                    if (pkg.hasFlag(FLAG.FLAG_START)) {
                        packageHeadLength = PACKAGE_HEAD_LENGTH_FIRST;
                    } else {
                        packageHeadLength = PACKAGE_HEAD_LENGTH_NORMAL;
                    }
                    int packageDataLength = PACKAGE_DATA_LENGTH - packageHeadLength;

                    int dataOffsetStart = getDataOffsetStart(currentIndex);

                    // The package is the last one when its full payload would reach or pass the
                    // total length; with exactly 91 bytes, package 0 is already the stop package.
                    if (dataOffsetStart + packageDataLength < this.dataLength) {
                    } else {
                        pkg.addFlag(FLAG.FLAG_STOP);
                        pkg.addFlag(FLAG.FLAG_REPLY);
                        finished = true;
                    }
                    if (pkg.hasFlag(FLAG.FLAG_STOP)) {
                        // The last package carries only the remaining bytes, never the full
                        // payload size.
                        packageDataLength = this.dataLength - dataOffsetStart;
                    }
                    pkg.data = new byte[packageDataLength];

                    System.arraycopy(this.data, dataOffsetStart, pkg.data, 0, packageDataLength);

                    currentIndex++;
                    break;
                // Error responses always fit in one package flagged START, STOP and ERROR; without
                // FLAG_REPLY, the next MSG_SEND_TASK finds the task finished and sending stops.
                case PackageType.PACKAGE_RPDU_ERROR:
                    pkg.addFlag(FLAG.FLAG_START);
                    pkg.addFlag(FLAG.FLAG_STOP);
                    pkg.addFlag(FLAG.FLAG_ERROR);
                    finished = true;
                    // Payload layout is error code, reason length, then reason, with the reason
                    // cut to 63 bytes, so an 80-byte reason is sent as 2+63 bytes.
                    if (this.data.length > MAX_ERROR_DATA_LENGTH) {
                        pkg.data = new byte[MAX_ERROR_DATA_LENGTH + 2];
                        pkg.data[0] = this.errorCode;
                        pkg.data[1] = (byte)MAX_ERROR_DATA_LENGTH;
                        System.arraycopy(this.data, 0, pkg.data, 2, MAX_ERROR_DATA_LENGTH);
                    } else {
                        pkg.data = new byte[this.data.length + 2];
                        pkg.data[0] = this.errorCode;
                        pkg.data[1] = (byte)this.data.length;
                        System.arraycopy(this.data, 0, pkg.data, 2, this.data.length);
                    }
                    break;
            }
            return pkg;
        }

    }

    /**
     * Type codes 0 to 8 for byte 0 of every frame; OFFSET is both the position of that byte and
     * the base added to each code.
     */
    public static class PackageType {
        private static final int OFFSET = 0;
        private static final int LENGTH = 1;
        public static final byte PACKAGE_OPEN_CHANNEL = OFFSET + 0;
        public static final byte PACKAGE_OPEN_CHANNEL_REPLY = OFFSET + 1;
        public static final byte PACKAGE_CLOSE_CHANNEL = OFFSET + 2;
        public static final byte PACKAGE_CLOSE_CHANNEL_REPLY = OFFSET + 3;
        public static final byte PACKAGE_APDU = OFFSET + 4;
        public static final byte PACKAGE_APDU_REPLY = OFFSET + 5;
        public static final byte PACKAGE_RPDU = OFFSET + 6;
        public static final byte PACKAGE_RPDU_REPLY = OFFSET + 7;
        public static final byte PACKAGE_RPDU_ERROR = OFFSET + 8;

    }

    public static final byte RDPU_ERROR_CODE_UNKNOWN = 0x01;

}
