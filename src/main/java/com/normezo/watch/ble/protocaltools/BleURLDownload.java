/*
 * Reassembles chunked URL-download transfers that arrive over a BLE GATT channel and hands each
 * completed segment to a listener. Incoming byte arrays are queued to one worker HandlerThread,
 * decoded into Package objects, and routed either to the stop-command path or to the data path. On
 * the data path a Task tracks the session id, the expected package index and the current segment
 * buffer. A session-begin package creates the Task, segment-begin packages open a buffer,
 * segment-end packages flush it to the listener, and session-end drops the Task. Replies and stop
 * commands are encoded and written back to the connected device through BLEDataTransfor from the
 * same worker thread.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BleURLDownload {
    private static final String TAG = "BleURLDownload";
    private static final boolean DEBUG = true;
    private static final int ERROR_CODE_LEN = 1;
    private static final int SESSION_ID_LENGTH = 1;
    private static final int SESSION_ID_OFFSET = 1;
    /**
     * Fixed width of the URL MD5 field in stop packages, in session-begin data packages and in
     * replies.
     */
    private static final int URL_MD5_LEN = 32;
    /**
     * Message codes for WorkThreadHandler; each handled case runs on mHandlerThread, so decoding,
     * Task state and listener callbacks are serialized there.
     */
    private static final int MSG_RECEIVE_DATA = 1001;
    private static final int MSG_SEND_REPLY_DATA = 1002;
    private static final int MSG_SEND_DATA_2_UPLAYER = 1003;
    private static final int MSG_SEND_STOP_CMD = 1004;
    private static final int MSG_SEND_CMD_2_UPLAYER = 1005;
    private HandlerThread mHandlerThread;
    private WorkThreadHandler mDataSendHandler;
    private Context mContext;
    /**
     * Reassembly state for the current session; it is assigned only in handleDataPackage and is
     * null before a session-begin package arrives and after a session ends.
     */
    private Task mReceiveTask;
    private URLDataListener mURLDataListener;

    public BleURLDownload(Context mContext) {
        this.mContext = mContext;
        this.mHandlerThread = new HandlerThread("URLDownload-Data-Work");
        // The thread must be started before getLooper() is called, otherwise getLooper() returns
        // null and the handler cannot be built.
        this.mHandlerThread.start();
        this.mDataSendHandler = new BleURLDownload.WorkThreadHandler(this.mHandlerThread.getLooper());
    }

    /**
     * Debug logger: byte arrays print as unpadded hex (0x05 shows as 5) and only when DEBUG is
     * set, exceptions are logged with their stack trace, and anything else is logged by string
     * concatenation, so null prints as "null".
     */
    private void echo(String tag, Object o) {
        if(o instanceof byte[]) {
            byte[] data = (byte[])o;
            StringBuffer sb = new StringBuffer(tag + " byte[] : [");

            for(int i = 0; i < data.length; ++i) {
                sb.append(Integer.toHexString(data[i] & 255)).append(", ");
            }

            sb.append("]");
            if(DEBUG) {
                Log.d("BleURLDownload", sb.toString());
            }
        } else if(o instanceof Exception) {
            Log.d("BleURLDownload", tag, (Exception)o);
        } else {
            Log.d("BleURLDownload", tag + " " + o);
        }

    }

    /**
     * Renders each byte as two lowercase hex digits preceded by a space, e.g. {0x0A, 0xFF} gives "
     * 0a ff"; an empty array gives an empty string, and null gives a fixed message instead of
     * throwing.
     */
    public static String byte2hex(byte[] buffer) {
        String h = "";
        if(buffer != null) {
            for(int i = 0; i < buffer.length; ++i) {
                String temp = Integer.toHexString(buffer[i] & 255);
                if(temp.length() == 1) {
                    temp = "0" + temp;
                }

                h = h + " " + temp;
            }
        } else {
            h = "数组为null";
        }

        return h;
    }

    /**
     * Transport entry point: the array is cloned before queueing so the caller may reuse its
     * buffer as soon as this returns, and decoding happens later on the worker thread; a null
     * array throws here on clone.
     */
    public void onDataReceived(byte[] data) {
        this.mDataSendHandler.obtainMessage(MSG_RECEIVE_DATA, data.clone()).sendToTarget();
    }

    public void onDataSend() {
    }

    public void setConnInterval(int interval) {
    }

    public void onChannelAvailable(boolean isAvailable) {
    }

    public void setMTU(Integer mtu) {
    }

    public void setURLDataListener(URLDataListener listener) {
        this.mURLDataListener = listener;
    }

    /**
     * Expects the 32 MD5 bytes followed by one type byte, so at least 33 bytes, and shorter input
     * throws; these values are only logged, while the stop command sent to the peer is built from
     * the active Task with SUCCESS, and nothing is sent when no session is active.
     */
    public void stopUrlDownload(byte[] data) {
        byte[] md5 = new byte[URL_MD5_LEN];
        System.arraycopy(data, 0, md5, 0, URL_MD5_LEN);
        byte type = data[URL_MD5_LEN];
        if(DEBUG) {
            Log.d("BleURLDownload", "stopUrlDownload type = " + type + " urlMD5 = " + new String(md5));
        }

        this.sendStopCMD(BleURLDownload.ErrorCode.SUCCESS);
    }

    /**
     * Checks run in order: a session begin (re)creates the Task, a missing Task yields
     * PACKAGE_LOST, the session id and segment index must match, then pushData appends the
     * payload; a failing check sends an error reply and returns without advancing the Task's
     * counters.
     */
    private void handleDataPackage(BleURLDownload.Package pkg) {
        if(pkg != null) {
            this.echo("handleDataPackage", pkg);
            if(pkg.isStart()) {
                // A new session-begin package always replaces the current Task, so an unfinished
                // session is dropped without notice to the listener.
                if(this.mReceiveTask != null) {
                    this.mReceiveTask = null;
                }

                try {
                    // only checks that the MD5 bytes can be decoded
                    new String(pkg.url_md5, "UTF-8");
                    // The Task starts at package index 0 whatever index this package carries, so
                    // the session-begin package must itself carry index 0 or pushData reports
                    // PACKAGE_LOST.
                    this.mReceiveTask = new Task(pkg.sessionID, pkg.url_md5, pkg.getPkgIndex());
                    this.mReceiveTask.localSegmInd = 0;
                    this.echo("Start Receive", this.mReceiveTask);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    this.sendReply(BleURLDownload.ErrorCode.URL_MD5_MISMATCH, pkg, pkg.package_index, pkg.segment_index);
                    return;
                }
            }

            if(this.mReceiveTask == null) {
                this.sendReply(BleURLDownload.ErrorCode.PACKAGE_LOST, pkg, pkg.package_index, pkg.segment_index);
            } else {
                // A session id mismatch is answered with the index bytes remembered from earlier
                // packages of this Task rather than the offending package's own.
                if(this.mReceiveTask.sessionID != pkg.sessionID) {
                    this.sendReply(BleURLDownload.ErrorCode.SESSION_ID_MISMATCH, pkg, this.mReceiveTask.originalPkgInd, this.mReceiveTask.originalSegmentInd);
                    return;
                }

                // Stored before the index checks, so later error replies echo the package index
                // the peer just sent.
                this.mReceiveTask.originalPkgInd = pkg.package_index.clone();
                if(pkg.isSegmentStart()) {
                    this.mReceiveTask.originalSegmentInd = pkg.segment_index.clone();
                    // Segments are numbered from 0 within a session and each segment end advances
                    // localSegmInd, so a segment-begin package must carry exactly the next number;
                    // e.g. after segments 0 and 1 were delivered, a segment-begin with index 3 is
                    // rejected.
                    if(pkg.getSegmentIndex() != this.mReceiveTask.localSegmInd) {
                        Log.w("BleURLDownload", "pkg.getSegmentIndex() = " + pkg.getSegmentIndex() + "  currentSegmInd = " + this.mReceiveTask.localSegmInd);
                        this.sendReply(BleURLDownload.ErrorCode.SEGMENT_INDEX_MISMATCH, pkg, pkg.package_index, pkg.segment_index);
                        return;
                    }
                }

                // pushData returns null when the package passed but asked for no reply, SUCCESS
                // when it passed and asked for one, or an error code; only a non-null code
                // produces a reply, and only an error stops processing here.
                BleURLDownload.ErrorCode errCode = this.mReceiveTask.pushData(pkg);
                if(errCode != null) {
                    this.sendReply(errCode, pkg, this.mReceiveTask.originalPkgInd, this.mReceiveTask.originalSegmentInd);
                    if(errCode != BleURLDownload.ErrorCode.SUCCESS) {
                        return;
                    }
                }

                // getData empties the Task buffer, so the next segment needs its own segment-begin
                // package to open a new one.
                if(pkg.isSegmentEnd()) {
                    BleURLDownload.SegmentData data = new BleURLDownload.SegmentData();
                    data.data = this.mReceiveTask.getData().clone();
                    data.urlMD5 = this.mReceiveTask.urlMD5.clone();
                    data.pkgInd = this.mReceiveTask.localPkgIndex;
                    data.segmentInd = this.mReceiveTask.localSegmInd;
                    // segmentType tells the listener where the segment sits: 0 first, 1 middle, 2
                    // last of several, 3 first and last at once; e.g. a one-segment session whose
                    // end package also has SESSION_END gets 3, and a third segment that ends the
                    // session gets 2.
                    data.segmentType = 1;
                    if(this.mReceiveTask.localSegmInd == 0) {
                        data.segmentType = 0;
                    }

                    if(pkg.isStop()) {
                        if(this.mReceiveTask.localSegmInd == 0) {
                            data.segmentType = 3;
                        } else {
                            data.segmentType = 2;
                        }
                    }

                    // Incremented after the copy so the listener sees this segment's own index,
                    // and before the next segment-begin check compares against it.
                    ++this.mReceiveTask.localSegmInd;
                    // Delivered through the handler queue, so the listener runs after the current
                    // message finishes, still on the worker thread.
                    this.mDataSendHandler.obtainMessage(MSG_SEND_DATA_2_UPLAYER, data).sendToTarget();
                }

                // After session end, data packages that arrive without a new session begin are
                // answered with PACKAGE_LOST.
                if(pkg.isStop()) {
                    Log.w("BleURLDownload", " session end : " + this.mReceiveTask.sessionID);
                    this.mReceiveTask = null;
                }
            }
        }

    }

    /**
     * The listener gets a 33-byte array of the 32 MD5 bytes followed by the package type byte,
     * which is 0 for a stop; the decoded error code is not passed on.
     */
    private void handleCMDPackage(BleURLDownload.Package pkg) {
        switch(pkg.type) {
        case PackageType.PACKAGE_STOP:
            byte[] cmd = new byte[URL_MD5_LEN + SESSION_ID_LENGTH];
            System.arraycopy(pkg.url_md5, 0, cmd, 0, pkg.url_md5.length);
            cmd[pkg.url_md5.length] = pkg.type;
            this.sendReceiveCMD2Uplayer(cmd);
            return;
        default:
            return;
        }
    }

    /**
     * Empty or null arrays are logged without decoding; any exception from decoding or handling,
     * such as reading past the end of a short array, is logged and the package dropped, so a
     * malformed package never changes the Task.
     */
    private void onPackageReceiveInternal(byte[] data) {
        if(data != null && data.length >= 1) {
            if(DEBUG) {
                Log.d("BleURLDownload", "onPackageReceiveInternal : " + byte2hex(data));
            }

            try {
                BleURLDownload.Package pkg = BleURLDownload.Package.decode(data);
                this.echo("onPackageReceiveInternal", "type = " + pkg.type + "  getPkgIndex = " + pkg.getPkgIndex());
                switch(pkg.type) {
                case PackageType.PACKAGE_STOP:
                    this.handleCMDPackage(pkg);
                    break;
                case PackageType.PACKAGE_DATA:
                    this.handleDataPackage(pkg);
                    break;
                // Incoming reply packages are logged and otherwise ignored, and unlisted types
                // fall through without action.
                case PackageType.PACKAGE_DATA_REPLY:
                    this.echo("onPackageReceiveInternal", "接收到reply 包，手助发送错误 不处理");
                }
            } catch (Exception e) {
                Log.d("BleURLDownload", "Package.decode fail. ", e);
            }

        } else {
            this.echo("onPackageReceiveInternal bad data:", data);
        }
    }

    /**
     * The listener is optional; with none set, a completed segment is dropped after logging.
     */
    private void sendReceiveData2Uplayer(BleURLDownload.SegmentData pkg) {
        if(DEBUG) {
            Log.d("BleURLDownload", "sendReceiveData2Uplayer >>>>>>>>>>>>>>>>>>>>> segmentType = " + pkg.segmentType + " segmentInd = " + pkg.segmentInd + "  pkgInd" + pkg.pkgInd);
        }

        if(this.mURLDataListener != null) {
            this.mURLDataListener.onDataReceiveFromIOS(pkg.data, pkg.urlMD5, pkg.segmentType, pkg.segmentInd);
        }

        this.echo("sendReceiveData2Uplayer", null);
    }

    /**
     * Forwards the stop command array built by handleCMDPackage to the listener, if one is set.
     */
    private void sendReceiveCMD2Uplayer(byte[] data) {
        if(DEBUG) {
            Log.d("BleURLDownload", "sendReceiveCMD2Uplayer >>>>>>>>>>>>>>>>>>>>> " + byte2hex(data));
        }

        if(this.mURLDataListener != null) {
            this.mURLDataListener.onCMDReceiveFromIOS(data);
        }

    }

    /**
     * Turns the package being processed into a reply in place by overwriting its type and
     * errorCode, then encodes it and queues it for sending. The MD5 falls back from the Task's to
     * the package's to a 32-byte zero-filled array so encode can always copy 32 bytes, and a
     * missing segment index becomes the single byte 0.
     */
    private void sendReply(BleURLDownload.ErrorCode code, BleURLDownload.Package curPkg, byte[] orginalPkgIndex, byte[] originalSegmIndex) {
        this.echo("sendReply Code " + code, curPkg);
        curPkg.type = PackageType.PACKAGE_DATA_REPLY;
        curPkg.errorCode = code;
        byte[] md5 = this.mReceiveTask != null ? this.mReceiveTask.urlMD5 : (curPkg.url_md5 != null ? curPkg.url_md5 : new byte[URL_MD5_LEN]);
        byte[] segmInd = originalSegmIndex != null ? originalSegmIndex : new byte[]{0};
        byte[] data = BleURLDownload.Package.encode(curPkg, curPkg.type, curPkg.sessionID, md5, orginalPkgIndex, segmInd, code);
        this.mDataSendHandler.obtainMessage(MSG_SEND_REPLY_DATA, data).sendToTarget();
    }

    /**
     * Builds a 35-byte stop command from the active Task and the given code and queues it for
     * sending.
     */
    private void sendStopCMD(BleURLDownload.ErrorCode code) {
        if(this.mReceiveTask != null) {
            this.echo("sendStopCMD : ", this.mReceiveTask.sessionID);
            byte[] data = BleURLDownload.Package.encode(null, (byte)PackageType.PACKAGE_STOP, this.mReceiveTask.sessionID, this.mReceiveTask.urlMD5, this.mReceiveTask.originalPkgInd, this.mReceiveTask.originalSegmentInd, code);
            this.mDataSendHandler.obtainMessage(MSG_SEND_STOP_CMD, data).sendToTarget();
        } else {
            Log.d("BleURLDownload", "mReceiveTask is null, do not need stop!");
        }

    }

    /**
     * Writes to the device recorded for URL receive, else to the most recently written device; if
     * there is no GATT server or no device the bytes are dropped without error.
     */
    private void sendData2Ios(byte[] data) {
        if(data != null) {
            BluetoothDevice device = BLEDataTransfor.mBluetoothDevice_URLReceive;
            if(device == null) {
                device = BLEDataTransfor.mBluetoothDevice_newlywrite;
            }

            if(BLEDataTransfor.sGattServer != null && device != null) {
                BLEDataTransfor.s().ChaURLDownload_sendData(device, data);
            }
        } else {
            this.echo("sendData2Ios", "data is null");
        }

    }

    /**
     * The code byte is what travels in the last position of reply and stop packages; msg is only
     * descriptive text.
     */
    private enum ErrorCode {
        SUCCESS("成功", (byte)0),
        SESSION_ID_MISMATCH("ID不匹配", (byte)1),
        URL_MD5_MISMATCH("MD5不匹配", (byte)2),
        SEGMENT_INDEX_MISMATCH("segment index不匹配", (byte)3),
        SEGMENT_SIZE_MISS("segment丢失", (byte)4),
        SEGMENT_DATA_SIZE_MISMATCH("segment长度不匹配", (byte)5),
        PACKAGE_LOST("丢包", (byte)6),
        UNKNOWN("未知错误", (byte)7);

        private byte code;
        private String msg;

        ErrorCode(String msg, byte code) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Maps a wire byte back to its constant; 7 and every value outside 0..7, including
         * negative bytes, map to UNKNOWN.
         */
        public static BleURLDownload.ErrorCode getCode(byte code) {
            Log.d("BleURLDownload", "ErrorCode getCode : " + code);
            switch(code) {
            case 1:
                return SESSION_ID_MISMATCH;
            case 2:
                return URL_MD5_MISMATCH;
            case 3:
                return SEGMENT_INDEX_MISMATCH;
            case 4:
                return SEGMENT_SIZE_MISS;
            case 5:
                return SEGMENT_DATA_SIZE_MISMATCH;
            case 6:
                return PACKAGE_LOST;
            case 7:
            default:
                return UNKNOWN;
            case 0:
                return SUCCESS;
            }
        }

        public String getMessage() {
            return this.msg;
        }

        public byte getCode() {
            return this.code;
        }
    }

    /**
     * Snapshot of one reassembled segment passed to the listener; segmentType -1 marks a value
     * never set, whereas handleDataPackage always sets 0 to 3.
     */
    public class SegmentData {
        byte[] data;
        byte[] urlMD5;
        int segmentInd;
        int pkgInd;
        int segmentType;

        public SegmentData() {
            this.segmentType = -1;
        }

        /**
         * Builder is a non-static inner class, so creating one needs an existing SegmentData;
         * build() copies the array references, so arrays are shared with the result.
         */
        public class Builder {
            byte[] data;
            byte[] urlMD5;
            int segmentInd;
            int pkgInd;
            int segmentType = -1;

            public Builder() {
            }

            public BleURLDownload.SegmentData build() {
                BleURLDownload.SegmentData data = new BleURLDownload.SegmentData();
                data.data = this.data;
                data.urlMD5 = this.urlMD5;
                data.segmentInd = this.segmentInd;
                data.pkgInd = this.pkgInd;
                data.segmentType = this.segmentType;
                return data;
            }

            public BleURLDownload.SegmentData.Builder setSegmentInd(int segmentInd) {
                this.segmentInd = segmentInd;
                return this;
            }

            public BleURLDownload.SegmentData.Builder setPkgInd(int pkgInd) {
                this.pkgInd = pkgInd;
                return this;
            }

            public BleURLDownload.SegmentData.Builder setUrlMD5(byte[] urlMD5) {
                this.urlMD5 = urlMD5;
                return this;
            }

            public BleURLDownload.SegmentData.Builder setData(byte[] data) {
                this.data = data;
                return this;
            }

            public BleURLDownload.SegmentData.Builder setSegmentType(int type) {
                this.segmentType = type;
                return this;
            }
        }
    }

    /**
     * Per-session reassembly state: localPkgIndex counts accepted packages across the whole
     * session, localSegmInd counts delivered segments, originalPkgInd and originalSegmentInd keep
     * raw index bytes to echo in replies, and baos holds the segment being built.
     */
    private static class Task {
        byte sessionID;
        byte[] originalPkgInd;
        int localPkgIndex;
        byte[] originalSegmentInd;
        int localSegmInd;
        boolean finished = false;
        ByteArrayOutputStream baos;
        byte[] urlMD5;

        private Task(byte sessionID, byte[] urlMD5, int pkgInd) {
            this.sessionID = sessionID;
            this.localPkgIndex = 0;
            this.localSegmInd = 0;
            this.urlMD5 = urlMD5;
        }

        /**
         * Setting baos to null is what marks that no segment is open; closing a
         * ByteArrayOutputStream does not affect its contents.
         */
        public void clear() {
            if(this.baos != null) {
                try {
                    this.baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.baos = null;
            }

        }

        /**
         * Returns the buffered segment and clears the buffer, so a second call without new data
         * returns null.
         */
        public byte[] getData() {
            byte[] data = null;
            if(this.baos != null) {
                data = this.baos.toByteArray();
            }

            this.clear();
            return data;
        }

        /**
         * Package indices must run consecutively from 0 across the whole session: with
         * localPkgIndex at 5, a package indexed 6 gives PACKAGE_LOST and changes nothing. A
         * package arriving while no buffer is open gives SEGMENT_SIZE_MISS without advancing the
         * index.
         */
        public BleURLDownload.ErrorCode pushData(BleURLDownload.Package pack) {
            Log.w("BleURLDownload", "pkg.getPkgIndex() = " + pack.getPkgIndex() + "  currentIndex = " + this.localPkgIndex);
            if(pack.getPkgIndex() != this.localPkgIndex) {
                return BleURLDownload.ErrorCode.PACKAGE_LOST;
            } else {
                if(pack.isSegmentStart()) {
                    int len = pack.getSegmentSize();
                    // The size only sets the initial capacity; the stream grows as payload is
                    // written.
                    if(len > 0) {
                        this.baos = new ByteArrayOutputStream(len);
                    }
                }

                if(this.baos != null && pack.internal_data != null) {
                    try {
                        this.baos.write(pack.internal_data);
                    } catch (IOException e) {
                        Log.e("BleURLDownload", "" + e.toString());
                    }

                    ++this.localPkgIndex;
                    return pack.isNeedReply()?BleURLDownload.ErrorCode.SUCCESS:null;
                } else {
                    return BleURLDownload.ErrorCode.SEGMENT_SIZE_MISS;
                }
            }
        }
    }

    /**
     * Stop packages fill only type, sessionID, url_md5 and errorCode; data packages fill flag, the
     * optional url_md5, the variable-length index fields and the payload.
     */
    private static class Package {
        private byte type;
        private byte sessionID;
        private int flag;
        private byte[] url_md5;
        private byte[] package_index;
        private byte[] segment_index;
        private byte[] segment_size;
        private byte[] internal_data;
        private BleURLDownload.ErrorCode errorCode;

        private Package() {
        }

        /**
         * Byte 0 is the type and byte 1 the session id. A stop package continues with 32 MD5 bytes
         * and one error byte; otherwise come two flag bytes, 32 MD5 bytes if SESSION_BEGIN, the
         * package index, the segment index and size if SEGMENT_BEGIN, and the rest as payload.
         */
        public static BleURLDownload.Package decode(byte[] data) {
            BleURLDownload.Package pkg = new BleURLDownload.Package();
            int data_len = data.length;
            Log.d("BleURLDownload", "decode data len = " + data_len);
            int current_offset = 0;
            pkg.type = data[current_offset];
            current_offset += 1;
            pkg.sessionID = data[current_offset];
            current_offset += 1;
            if(pkg.type == PackageType.PACKAGE_STOP) {
                Log.w("BleURLDownload", "receive PackageType.PACKAGE_STOP");
                pkg.url_md5 = new byte[URL_MD5_LEN];
                System.arraycopy(data, current_offset, pkg.url_md5, 0, URL_MD5_LEN);
                current_offset += URL_MD5_LEN;
                pkg.errorCode = BleURLDownload.ErrorCode.getCode(data[current_offset]);
            } else {
                pkg.flag = (data[current_offset] & 255) << 8 | data[current_offset + 1];
                current_offset += 2;
                boolean session_begin = (pkg.flag & Flag.SESSION_BEGIN) == Flag.SESSION_BEGIN;
                Log.d("BleURLDownload", "type = " + pkg.type + " sessionId = " + pkg.sessionID + " flag = " + pkg.flag + " session_begin = " + session_begin + " current offset = " + current_offset);
                if(session_begin) {
                    pkg.url_md5 = new byte[URL_MD5_LEN];
                    System.arraycopy(data, current_offset, pkg.url_md5, 0, URL_MD5_LEN);
                    current_offset += URL_MD5_LEN;
                }

                // Index fields vary in length, so each offset advance uses the length actually
                // read.
                pkg.package_index = pkg.getSubData(data, current_offset);
                current_offset += pkg.package_index.length;
                boolean segment_begin = (pkg.flag & Flag.SEGMENT_BEGIN) == Flag.SEGMENT_BEGIN;
                if(segment_begin) {
                    pkg.segment_index = pkg.getSubData(data, current_offset);
                    current_offset += pkg.segment_index.length;
                    pkg.segment_size = pkg.getSubData(data, current_offset);
                    current_offset += pkg.segment_size.length;
                }

                // Everything after the last header field is payload, possibly zero bytes.
                data_len = data.length - current_offset;
                Log.d("BleURLDownload", "data_len = " + data_len);
                pkg.internal_data = new byte[data_len];
                System.arraycopy(data, current_offset, pkg.internal_data, 0, data_len);
            }

            return pkg;
        }

        /**
         * A stop package is 35 bytes: type, session id, 32 MD5 bytes, error. A reply is type,
         * pkg.sessionID, MD5, pkg.package_index bytes, segmentInd bytes, then pkg.errorCode;
         * one-byte indices give 1+1+32+1+1+1 = 37 bytes. DATA and unknown types return null, and
         * the reply branch needs pkg with package_index and errorCode set, as sendReply provides.
         */
        public static byte[] encode(BleURLDownload.Package pkg, byte type, byte sessionId, byte[] urlMD5, byte[] pkgInd, byte[] segmentInd, BleURLDownload.ErrorCode errCode) {
            Log.d("BleURLDownload", "encode  type = " + type);
            byte[] data;
            int current_offset;
            int package_index_len;
            int segment_index_len;
            switch(type) {
                case PackageType.PACKAGE_STOP:
                    data = new byte[35];
                    current_offset = 0;
                    data[current_offset] = type;
                    current_offset += BleURLDownload.SESSION_ID_LENGTH;
                    data[current_offset] = sessionId;
                    current_offset += BleURLDownload.SESSION_ID_LENGTH;
                    System.arraycopy(urlMD5, 0, data, current_offset, URL_MD5_LEN);
                    current_offset += URL_MD5_LEN;
                    data[current_offset] = errCode.getCode();
                    return data;
                case PackageType.PACKAGE_DATA:
                default:
                    return null;
                case PackageType.PACKAGE_DATA_REPLY:
                    current_offset = 0;
                    package_index_len = pkg.package_index.length;
                    segment_index_len = segmentInd.length;
                    // SESSION_ID_OFFSET + 1 covers the type and session id bytes; the trailing 1
                    // is the error byte.
                    byte[] return_data = new byte[BleURLDownload.SESSION_ID_OFFSET + 1 + URL_MD5_LEN + package_index_len + segment_index_len + 1];
                    return_data[current_offset] = type;
                    int current_offset1 = current_offset + BleURLDownload.SESSION_ID_LENGTH;
                    return_data[current_offset1] = pkg.sessionID;
                    current_offset1 += BleURLDownload.SESSION_ID_LENGTH;
                    System.arraycopy(urlMD5, 0, return_data, current_offset1, URL_MD5_LEN);
                    Log.d("BleURLDownload", "encode  getPkgIndex = " + pkg.getPkgIndex() + " getSegmentIndex = " + pkg.getSegmentIndex());
                    Log.d("BleURLDownload", "encode  getPkgIndex[] = " + BleURLDownload.byte2hex(pkg.package_index) + " getSegmentIndex[] = " + BleURLDownload.byte2hex(segmentInd));
                    current_offset1 += URL_MD5_LEN;
                    System.arraycopy(pkg.package_index, 0, return_data, current_offset1, package_index_len);
                    current_offset1 += package_index_len;
                    System.arraycopy(segmentInd, 0, return_data, current_offset1, segment_index_len);
                    int error_offset = current_offset1 + segment_index_len;
                    return_data[error_offset] = pkg.errorCode.getCode();
                    return return_data;
            }
        }

        /**
         * Combines 7-bit groups, most significant first, ignoring each byte's top bit; e.g. {0x81,
         * 0x05}: the first byte gives 1 << 7 = 128, the second adds 5, result 133. At most 4 bytes
         * come from getSubData, so the result has at most 28 bits and stays non-negative.
         */
        private int getIntFromBytes(byte[] bb) {
            int out = 0;
            int len = bb.length;

            for(int i = 0; i < len; ++i) {
                byte val = bb[i];
                int bb_len = (len - 1) * 7;
                int offset = bb_len - i * 7;
                int mask = (val & 127) << offset;
                out |= mask;
            }

            return out;
        }

        /**
         * Copies bytes from offset while the top bit is set, stopping after the first byte with it
         * clear or after 4 bytes; e.g. 0x81 0x05 0x20 at offset returns {0x81, 0x05}.
         */
        private byte[] getSubData(byte[] data, int offset) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            for(int i = offset; i < offset + 4; ++i) {
                byte b = data[i];
                baos.write(b);
                if((b & 128) != 128) {
                    break;
                }
            }

            byte[] result = baos.toByteArray();

            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * A missing index counts as 0.
         */
        public int getPkgIndex() {
            return this.package_index != null?this.getIntFromBytes(this.package_index):0;
        }

        public int getSegmentIndex() {
            boolean segment_begin = (this.flag & Flag.SEGMENT_BEGIN) == Flag.SEGMENT_BEGIN;
            return segment_begin && this.segment_index != null?this.getIntFromBytes(this.segment_index):0;
        }

        public int getSegmentSize() {
            boolean segment_begin = (this.flag & Flag.SEGMENT_BEGIN) == Flag.SEGMENT_BEGIN;
            return segment_begin && this.segment_size != null?this.segment_size.length:0;
        }

        public int getPkgDataLen() {
            return this.internal_data != null?this.internal_data.length:0;
        }

        public boolean isStart() {
            Log.d("BleURLDownload", "isStart flag = " + this.flag);
            return (this.flag & Flag.SESSION_BEGIN) == Flag.SESSION_BEGIN;
        }

        public boolean isStop() {
            Log.d("BleURLDownload", "isStop flag = " + this.flag);
            return (this.flag & Flag.SESSION_END) == Flag.SESSION_END;
        }

        public boolean isSegmentStart() {
            Log.d("BleURLDownload", "isSegmentStart flag = " + this.flag);
            return (this.flag & Flag.SEGMENT_BEGIN) == Flag.SEGMENT_BEGIN;
        }

        public boolean isSegmentEnd() {
            Log.d("BleURLDownload", "isSegmentEnd flag = " + this.flag);
            return (this.flag & Flag.SEGMENT_END) == Flag.SEGMENT_END;
        }

        public boolean isNeedReply() {
            Log.d("BleURLDownload", "isNeedReply flag = " + this.flag);
            return (this.flag & Flag.REQUIRE_REPLY) == Flag.REQUIRE_REPLY;
        }
    }

    /**
     * Bit masks of the two-byte flag field at offset 2 (OFFSET, LENGTH); several may be set
     * together, e.g. 0x1D = SESSION_BEGIN | SEGMENT_BEGIN | SEGMENT_END | REQUIRE_REPLY marks a
     * first package that holds a whole segment and asks for a reply.
     */
    private static class Flag {
        private static final int SESSION_BEGIN = 1;
        private static final int SESSION_END = 2;
        private static final int SEGMENT_BEGIN = 4;
        private static final int SEGMENT_END = 8;
        private static final int REQUIRE_REPLY = 16;
        private static final int OFFSET = 2;
        private static final int LENGTH = 2;
    }

    /**
     * Values of the type byte at offset 0; STOP is 0, so a package whose first byte is zero is
     * decoded with the stop layout.
     */
    private static class PackageType {
        private static final int OFFSET = 0;
        private static final int LENGTH = 1;
        private static final int PACKAGE_DATA = 1;
        private static final int PACKAGE_DATA_REPLY = 2;
        private static final int PACKAGE_STOP = 0;
    }

    /**
     * Both callbacks run on the worker thread; onCMDReceiveFromIOS gets the 33-byte stop array and
     * onDataReceiveFromIOS gets a copied segment with segmentType 0 to 3.
     */
    public interface URLDataListener {
        void onCMDReceiveFromIOS(byte[] cmd);

        void onDataReceiveFromIOS(byte[] data, byte[] urlMD5, int segmentType, int segmentInd);
    }

    /**
     * Messages run one at a time, so package handling and the sends it queues never interleave;
     * MSG_SEND_REPLY_DATA and MSG_SEND_STOP_CMD both end in sendData2Ios.
     */
    private class WorkThreadHandler extends Handler {
        private WorkThreadHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            int what = msg.what;
            Log.d("BleURLDownload", "what = " + what);
            switch(what) {
            case MSG_RECEIVE_DATA:
                if(msg.obj instanceof byte[]) {
                    BleURLDownload.this.onPackageReceiveInternal((byte[])msg.obj);
                }
                break;
            case MSG_SEND_REPLY_DATA:
                if(msg.obj != null) {
                    BleURLDownload.this.sendData2Ios((byte[])msg.obj);
                } else {
                    BleURLDownload.this.echo("MSG_SEND_REPLY_DATA", "msg.obj is null");
                }
                break;
            case MSG_SEND_DATA_2_UPLAYER:
                BleURLDownload.this.sendReceiveData2Uplayer((BleURLDownload.SegmentData)msg.obj);
                break;
            case MSG_SEND_STOP_CMD:
                if(msg.obj != null) {
                    BleURLDownload.this.sendData2Ios((byte[])msg.obj);
                } else {
                    BleURLDownload.this.echo("MSG_SEND_STOP_CMD", "msg.obj is null");
                }
            }

        }
    }
}
