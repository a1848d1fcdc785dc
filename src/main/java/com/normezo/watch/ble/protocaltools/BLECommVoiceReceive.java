/*
 * Reassembles messages that arrive over BLE in several packets into whole byte arrays, passes them
 * to a VoiceDataReceiveListener, and answers the sender with small reply packets. Incoming bytes
 * enter through onPackageReceive, which copies them onto a private HandlerThread. On that thread
 * Package.decode parses the header, handleDataPackage feeds the packet into the current Task, and
 * errors or requested acknowledgements become reply Packages that are encoded and written out
 * through BLEDataTransfor. A finished Task is posted back to the same thread, gunzipped if
 * flagged, and delivered. All of these steps run on that one thread, so the single in-progress
 * Task needs no locking.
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
import com.normezo.watch.utils.GZIPUtils;
import com.normezo.watch.utils.Utils;

import java.io.ByteArrayOutputStream;

public class BLECommVoiceReceive {

	public static final String TAG = "BLECommVoiceReceive";
	private static final boolean DEBUG = true;

	public static final int MTU_DEFAULT = 100;

	/**
	 * Header sizes: a start packet has type, flag, session ID, a 4-byte total length and a 2-byte
	 * index (1+1+1+4+2 = 9). Later packets have no length field (1+1+1+2 = 5). decode works out
	 * the same offsets on its own.
	 */
	private static final int PACKAGE_HEAD_LENGTH_FIRST = 9;
	private static final int PACKAGE_HEAD_LENGTH_NORMAL = 5;

	private static final int MSG_RECEIVE_BLE_DATA = 0x65;
	private static final int MSG_SEND_PACKAGE_DATA = 0x66;
	private static final int MSG_ON_RECEIVE_DATA = 0x67;

	private static final int PACKAGE_DATA_LENGTH = 100;
	private static final int DEFAULT_INTERVAL = 50;

	private VoiceDataReceiveListener mDataListener;
	/**
	 * Chooses the outgoing path in sendCommData: 10 selects the alternate device field and send
	 * method, and any other value uses the voice receive device.
	 */
	private int dataType = 3;
	private WorkThreadHandler mDataSendHandler;
	private HandlerThread mHandlerThread;
	private boolean isChannelAvailable = false;
	/**
	 * Stays -1 until onIntervalChanged receives a positive value, so getConnectionInterval falls
	 * back to DEFAULT_INTERVAL (50).
	 */
	private int mInterval = -1;
	/**
	 * The message being assembled. It is null between messages and is read or written only inside
	 * handleDataPackage, on the handler thread.
	 */
	private Task mReceiveTask;
	private boolean destoryed = false;
	private Context mContext;

	public BLECommVoiceReceive(Context context, int type) {
		this.mContext = context;
		this.dataType = type;
		mHandlerThread = new HandlerThread("CommAPDU-Data-Work");
		mHandlerThread.start();
		mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());
	}

	private int getConnectionInterval() {
		if (mInterval > 0)
			return mInterval;
		return DEFAULT_INTERVAL;
	}

	public void onIntervalChanged(int pIntervalTime) {
		if (pIntervalTime > 0) {
			this.mInterval = pIntervalTime;
		}
	}

	public void setVoiceDataReceiveListener(VoiceDataReceiveListener pListener) {
		this.mDataListener = pListener;
	}

	public void onChannelAvailable(boolean pAvailable) {

	}

	public void onMtuChanged(Integer pMtuSize) {

	}

	public void checkSupportVersion() {

	}

	/**
	 * pData must not be null, because it is cloned before any check. The clone lets the caller
	 * reuse its buffer after the handler thread has been queued.
	 */
	public void onPackageReceive(byte[] pData) {
		log("onPackageReceive destoryed = " + destoryed);
		if (destoryed)
			return;
		mDataSendHandler.obtainMessage(MSG_RECEIVE_BLE_DATA, pData.clone()).sendToTarget();
	}

	private void onPackageReceiveInternal(byte[] pData) {
		if (pData == null || pData.length < 1) {
			echo("onPackageReceiveInternal bad data:", pData);
			return;
		}

		echo("onPackageReceiveInternal", null);

		// A packet too short for its header makes decode throw an index exception, which is caught
		// and logged with no reply sent. Reply packets and unknown types are dropped.
		try {
			Package pkg = Package.decode(pData);
			switch (pkg.type) {
			case PackageType.PACKAGE_TYPE_COMMAND:
			case PackageType.PACKAGE_TYPE_AUDIO:
			case PackageType.PACKAGE_TYPE_RESULT:
				handleDataPackage(pkg);
				break;
			case PackageType.PACKAGE_TYPE_REPLY:
				break;
			}
		} catch (Exception e) {
			log("Package.decode fail. ", e);
		}
	}

	private void handleDataPackage(Package pkg) {
		if (pkg == null)
			return;

		echo("handleDataPackage", pkg);

		// A start packet discards any unfinished task, so a new message always restarts assembly
		// from index 0. A negative decoded length is rejected with NoDataLength before any task
		// exists.
		if (pkg.isStart()) {
			if (mReceiveTask != null) {
				mReceiveTask = null;
			}

			if (pkg.dataLength < 0) {
				sendReply(ErrorCode.NoDataLength, pkg);
				return;
			}
			mReceiveTask = new Task(pkg.type, pkg.flag, pkg.sessionID, pkg.dataLength);
			echo("Start Receive", mReceiveTask);
		}

		// Reached when a non-start packet arrives with no task open, for example after the start
		// packet was lost.
		if (mReceiveTask == null) {
			// 漏收、乱序
			sendReply(ErrorCode.PackageLost, pkg);
			return;
		}

		if (mReceiveTask.sessionID != pkg.sessionID) {
			// 漏收、乱序
			sendReply(ErrorCode.SessionIDMismatch, pkg);
			return;
		}

		// pushData returns null when no reply is due. It returns None when the sender set
		// FLAG_REPLY, so in that case sendReply acts as an acknowledgement.
		ErrorCode code = mReceiveTask.pushData(pkg);
		if (code != null) {
			sendReply(code, pkg);
		}

		// Hand-off goes through the handler queue behind this packet's reply, so the reply is
		// written before the listener runs.
		if (mReceiveTask.isFinished()) {
			mDataSendHandler.obtainMessage(MSG_ON_RECEIVE_DATA, mReceiveTask).sendToTarget();
			mReceiveTask = null;
		}

	}

	/**
	 * Listener exceptions are caught so that one failing callback cannot stop the handler thread.
	 */
	private void onDataReceiveInternal(byte type, byte[] pData) {
		echo("onDataReceiveInternal", null);
		if (mDataListener != null) {
			try {
				mDataListener.onDataReceive(type, pData);
			} catch (Exception e) {
				echo("onApduDataReceive Exception", e);
			}
		}
	}

	/**
	 * Setting destoryed first makes onPackageReceive drop new data. quitSafely lets messages that
	 * are already due run before the looper stops.
	 */
	public void destroy() {
		destoryed = true;
		log("destroy.");
		mDataListener = null;
		onChannelAvailable(false);
		if (mDataSendHandler != null)
			mDataSendHandler.removeMessages(0);
		if (mHandlerThread != null) {
			mHandlerThread.getLooper().quitSafely();
			mHandlerThread = null;
		}
	}

	/**
	 * Uses the device field for the selected path and falls back to mBluetoothDevice_newlywrite
	 * when that field is null. If there is no GATT server or no device, the data is silently not
	 * sent.
	 */
	private void sendCommData(byte[] pData) {
		BluetoothDevice mBluetoothDevice_commVoiceSend = BLEDataTransfor.mBluetoothDevice_commVoiceReceive;

		if (dataType == 10) {
			BluetoothDevice mBluetoothDevice_commAlexaReceive = BLEDataTransfor.mBluetoothDevice_commAlexaReceive;
			if (mBluetoothDevice_commAlexaReceive == null) {
				mBluetoothDevice_commAlexaReceive = BLEDataTransfor.mBluetoothDevice_newlywrite;
			}
			if (BLEDataTransfor.sGattServer != null && mBluetoothDevice_commAlexaReceive != null) {
				BLEDataTransfor.s().ChaVoiceReceive_sendData_Alexa(mBluetoothDevice_commAlexaReceive, pData);
			}
		} else {
			if (mBluetoothDevice_commVoiceSend == null) {
				mBluetoothDevice_commVoiceSend = BLEDataTransfor.mBluetoothDevice_newlywrite;
			}
			if (BLEDataTransfor.sGattServer != null && mBluetoothDevice_commVoiceSend != null) {
				BLEDataTransfor.s().ChaVoiceReceive_sendData(mBluetoothDevice_commVoiceSend, pData);
			}
		}

	}

	private void sendPackageDataInternal(Package pkg) {
		if (pkg != null) {
			byte[] data = Package.encode(pkg);
			echo("sendDataInternal", null);
			sendCommData(data);
		}
	}

	/**
	 * The reply carries the original session ID and package index, so the sender can tell which
	 * packet failed or was acknowledged.
	 */
	private void sendReply(ErrorCode code, Package oriPkg) {
		echo("sendReply Code " + code, oriPkg);
		Package error = Package.obtainErrorPackage(oriPkg.type, code, oriPkg.sessionID, oriPkg.pkgIndex);
		mDataSendHandler.obtainMessage(MSG_SEND_PACKAGE_DATA, error).sendToTarget();
	}

	/**
	 * Bit flags in byte 1 of a packet, which can be combined: 0x03 marks a message that both
	 * starts and stops in one packet, and 0x0B adds compression.
	 */
	private static class FLAG {
		private static final int OFFSET = 1;
		private static final int LENGTH = 1;
		private static final byte FLAG_START = 0x01;
		private static final byte FLAG_STOP = 0x02;
		private static final byte FLAG_REPLY = 0x04;
		private static final byte FLAG_COMPRESS = 0x08;

	}

	private static class SESSIONID {
		private static final int OFFSET = 2;
		private static final int LENGTH = 1;
		/**
		 * Offset of the session ID in reply packets, which have no flag byte.
		 */
		private static final int OFFSET_R = 1;
	}

	public static class PackageType {
		private static final int OFFSET = 0;
		private static final int LENGTH = 1;
		public static final byte PACKAGE_TYPE_COMMAND = 0;
		public static final byte PACKAGE_TYPE_AUDIO = 1;
		public static final byte PACKAGE_TYPE_REPLY = 2;
		public static final byte PACKAGE_TYPE_RESULT = 3;
	}

	/**
	 * dataLength is set only for start packets, and dataOffset marks where the payload begins in
	 * origindata.
	 */
	public static class Package {
		byte sessionID;
		byte type;
		byte flag;
		int dataLength = -1;

		int pkgIndex;
		int dataOffset = -1;
		byte[] data;
		boolean responseNeeded = false;
		byte[] origindata;
		ErrorCode errorCode = ErrorCode.None;

		public Package() {

		}

		public static Package obtainErrorPackage(byte pPackageType, ErrorCode pErrorCode, byte pSessionID,
				int pPackageIndex) {
			Package pkg = new Package();
			pkg.type = PackageType.PACKAGE_TYPE_REPLY;
			pkg.sessionID = pSessionID;
			pkg.errorCode = pErrorCode;
			pkg.pkgIndex = pPackageIndex;
			return pkg;
		}

		/**
		 * Example: the start packet [1, 0x01, 7, length(4 bytes), 0x00, 0x00, payload…] gives type
		 * AUDIO, session 7, index 0 and payload from offset 9. Without FLAG_START the index is
		 * read at offset 3 and the payload starts at 5.
		 */
		public static Package decode(byte[] pData) {
			Package packge = new Package();

			packge.type = pData[0];

			switch (packge.type) {
			case PackageType.PACKAGE_TYPE_COMMAND:
			case PackageType.PACKAGE_TYPE_AUDIO:
			case PackageType.PACKAGE_TYPE_RESULT:
				packge.flag = pData[FLAG.OFFSET];
				packge.sessionID = pData[SESSIONID.OFFSET];
				packge.responseNeeded = packge.hasFlag(FLAG.FLAG_REPLY);

				int temp = 3;
				if (packge.hasFlag(FLAG.FLAG_START)) {
					packge.dataLength = Utils.byteArrayToInt(new byte[] { pData[temp], pData[temp + 1], pData[temp + 2],
							pData[temp + 3] });
					temp += 4;
				}
				// The index is big-endian and unsigned: bytes 0x01, 0x02 give 258.
				packge.pkgIndex = ((pData[temp] & 0xff) << 8) | (pData[temp + 1] & 0xff);
				packge.dataOffset = temp + 2;
				packge.origindata = pData.clone();
				break;
			}
			return packge;
		}

		/**
		 * Only reply packets are encoded, as 5 bytes: type, session ID, error code, then a 2-byte
		 * package index starting at offset 3. Any other type returns null.
		 */
		public static byte[] encode(Package mPackage) {
			byte[] mPackageByte = null;
			switch (mPackage.type) {
			case PackageType.PACKAGE_TYPE_REPLY:
				int len = 3 + 2;
				mPackageByte = new byte[len];
				mPackageByte[0] = mPackage.type;
				mPackageByte[PackageType.LENGTH] = mPackage.sessionID;
				mPackageByte[PackageType.LENGTH + 1] = mPackage.errorCode.getCode();
				BLEComm11.parseIntToBytes(mPackage.pkgIndex, mPackageByte, 3, 2);
				break;
			}
			return mPackageByte;
		}

		public void addFlag(byte pFlag) {
			this.flag |= pFlag;
		}

		/**
		 * True only when every bit of target is set, so hasFlag((byte) 0x03) requires both start
		 * and stop.
		 */
		public boolean hasFlag(byte target) {
			return (this.flag & target) == target;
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
					+ dataLength + ", pkgIndex=" + pkgIndex + ", dataOffset=" + dataOffset + ", responseNeeded="
					+ responseNeeded + ", errorCode=" + errorCode + ", isStart()=" + isStart() + ", isStop()="
					+ isStop() + "]";
		}

	}

	private enum ErrorCode {
		None((byte) 0x00, "None"), SessionIDMismatch((byte) 0x01,
				"SessionID not match"), NoDataLength((byte) 0x02,
						"No data length in first package"), PackageLost((byte) 0x03,
								"package missing"), PackageMalformed((byte) 0x04,
										"package data error"), WrongState((byte) 0x05, "时序错误，例如没有收到start就收到音频数据"), unknow(
														(byte) 0xFF, "unknow");

		byte code;
		String msg;

		private ErrorCode(byte pCode, String pMsg) {
			code = pCode;
			msg = pMsg;
		}

		/**
		 * Maps a wire byte back to its constant, and any unlisted byte gives unknow. It overloads
		 * the enum's built-in valueOf(String).
		 */
		public static ErrorCode valueOf(byte pCode) {
			switch (pCode) {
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
			default:
				return unknow;
			}
		}

		public byte getCode() {
			return code;
		}

		public String getMessage() {
			return msg;
		}
	}

	private class WorkThreadHandler extends Handler {
		private WorkThreadHandler(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message pMsg) {
			switch (pMsg.what) {
			case MSG_RECEIVE_BLE_DATA:
				if (pMsg.obj instanceof byte[]) {
					onPackageReceiveInternal((byte[]) pMsg.obj);
				}
				break;
			case MSG_SEND_PACKAGE_DATA:
				sendPackageDataInternal((Package) pMsg.obj);
				break;
			case MSG_ON_RECEIVE_DATA:
				Task task = (Task) pMsg.obj;
				// The compression flag comes from the start packet, because Task keeps that
				// packet's flag for the whole message.
				byte[] data = task.hasFlag(FLAG.FLAG_COMPRESS)
						? GZIPUtils.decode(task.getData())
						: task.getData();
				onDataReceiveInternal(task.type, data);
				break;
			}
		}
	}

	private static class Task {

		byte sessionID;
		byte type;
		byte flag;
		int dataLength;
		int currentIndex;
		boolean finished = false;
		ByteArrayOutputStream baos;

		public byte[] getData() {
			return baos.toByteArray();
		}

		private Task(byte pType, byte pFlag, byte pSessionID, int pDataLength) {
			this.type = pType;
			this.flag = pFlag;
			this.sessionID = pSessionID;
			this.dataLength = pDataLength;
			baos = new ByteArrayOutputStream();
			currentIndex = 0;
		}

		/**
		 * Example: dataLength 150, with index 0 carrying 100 bytes and index 1 (stop) carrying 50.
		 * The total of 150 matches, so the task finishes. If index 2 arrives while index 1 is
		 * expected, PackageLost is returned and currentIndex stays at 1, so a resent index 1 is
		 * still accepted. A stop packet whose total differs from dataLength also returns
		 * PackageLost and leaves the task unfinished.
		 */
		public ErrorCode pushData(Package pkg) {
			if (pkg.pkgIndex != currentIndex) {
				return ErrorCode.PackageLost;
			}

			if (pkg.origindata == null || pkg.dataOffset <= 0)
				return ErrorCode.PackageMalformed;

			baos.write(pkg.origindata, pkg.dataOffset, pkg.origindata.length - pkg.dataOffset);
			currentIndex++;

			if (pkg.isStop()) {
				if (baos.size() != dataLength) {
					return ErrorCode.PackageLost;
				}
				finished = true;
			}

			if (pkg.responseNeeded)
				return ErrorCode.None;
			return null;
		}

		public boolean hasFlag(byte target) {
			return (this.flag & target) == target;
		}

		public boolean isFinished() {
			return finished;
		}

		@Override
		public String toString() {
			return "Task [sessionID=" + sessionID + ", type=" + type + ", flag=" + Integer.toBinaryString(flag)
					+ ", dataLength=" + dataLength + ", currentIndex=" + currentIndex + ", finished=" + finished + "]";
		}

	}

	public interface VoiceDataReceiveListener {
		void onDataReceive(byte type, byte[] pData);
	}

	/**
	 * Byte arrays are printed as hex without padding: {0x0A, -1} is logged as "a, ff, ".
	 * Exceptions are logged with their stack trace.
	 */
	private static final void echo(String pHead, Object pData) {
		if (!DEBUG)
			return;
		if (pData instanceof byte[]) {
			byte[] data = (byte[]) pData;
			StringBuffer sb = new StringBuffer(pHead + " byte[] : [");
			for (int i = 0; i < data.length; i++) {
				sb.append(Integer.toHexString(data[i] & 0xff)).append(", ");
			}
			sb.append("]");
			log(sb.toString());
		} else if (pData instanceof Exception) {
			log(pHead, (Exception) pData);
		} else {
			log(pHead + " " + pData);
		}
	}

	private static final void log(Object pMsg) {
		if (DEBUG)
			Log.d(TAG, pMsg + "");
	}

	private static final void log(String s, Exception e) {
		if (DEBUG)
			Log.d(TAG, s, e);
	}

}
