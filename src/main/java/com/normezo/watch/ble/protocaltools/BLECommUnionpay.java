/*
 * Splits outgoing payloads into packages of at most 100 bytes for a BLE characteristic, and
 * reassembles incoming packages into whole payloads, replying per package with an error code.
 * Incoming bytes from onPackageReceive and outgoing payloads from sendData or sendErrorData are
 * posted to one HandlerThread, so tasks and framing are handled on that worker thread. Received
 * packages are decoded, pushed into mReceiveTask in index order, and the finished payload goes to
 * the APDU listener. A send copies the session ID of mReceiveTask, is sliced by Task.obtainPackage
 * and paced by the connection interval. After its last package it waits for a reply, or is aborted
 * after a timeout.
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
import java.util.LinkedList;

/**
 * Each instance starts its own worker thread in the constructor, so destroy must be called to end
 * it.
 */
public class BLECommUnionpay {

	private static final boolean DEBUG = true;
	public static final String TAG = "APDU_UNIONPAY";

	/**
	 * Pause in milliseconds between packages of a send that needs no reply, used until
	 * onIntervalChanged supplies a positive value.
	 */
	private static final int DEFAULT_INTERVAL = 50;
	private static final int DELAY_ABORT_SEND_TASK = 3000;// wait for ble-server callback and reply

	/**
	 * Message codes handled by WorkThreadHandler; distinct values let removeMessages cancel
	 * pending send steps or the reply timeout without touching other queued work.
	 */
	private static final int MSG_RECEIVE_BLE_DATA = 100 + 1;
	private static final int MSG_SEND_PACKAGE_DATA = 100 + 2;
	private static final int MSG_ON_RECEIVE_DATA = 100 + 3;
	private static final int MSG_SEND_DATA = 100 + 4;
	private static final int MSG_SEND_TASK = 100 + 5;
	private static final int MSG_ABORT_SEND_TASK = 100 + 6;
	private static final int MSG_SEND_ERROR_DATA = 100 + 7;

	/**
	 * Every package built by Task.obtainPackage, header included, fits in this many bytes, and
	 * payload offsets are computed from it.
	 */
	public static final int MTU_DEFAULT = 100;// mtu fixed 100
	private static final int PACKAGE_DATA_LENGTH = MTU_DEFAULT;
	
	public static final byte RDPU_ERROR_CODE_UNKNOWN = 0x1;

	/**
	 * Caps the detail bytes in an error package: its payload is error code, length byte and at
	 * most 63 bytes, so with the 3-byte header it stays at 68 bytes, below the 100-byte limit.
	 */
	private static final int MAX_ERROR_DATA_LENGTH = 63;
	
	private static final int PACKAGE_HEAD_LENGTH_NORMAL = 5;// type + flag + sessionid + index(2 byte)
	private static final int PACKAGE_HEAD_LENGTH_FIRST_0 = 5 + 4 + 4;// type + flag + sessionid + channelid + datalength + index(2 byte)
	private static final int PACKAGE_HEAD_LENGTH_FIRST_1 = 5 + 4;// type + flag + sessionid + datalength + index(2 byte)

	/**
	 * Bits of the flag byte at offset 1 of data packages; several may be set at once.
	 */
	private static class FLAG {

		private static final byte FLAG_ERROR = 1 << 5;// 0x20
		private static final byte FLAG_REPLY = 1 << 2;// 0x04
		private static final byte FLAG_CHANNEL = 1 << 6;// 0x40
		private static final byte FLAG_STOP = 1 << 1;// 0x02
		private static final byte FLAG_START = 1 << 0;// 0x01
		private static final byte FLAG_COMPRESS = 1 << 4;// 0x10
		private static final byte FLAG_DATALENGTH = 1 << 3;// 0x08
		
		private static final int OFFSET = 1;
		private static final int LENGTH = 1;
	}

	/**
	 * The session ID sits at offset 2 in data packages, after type and flag, but at offset 1 in
	 * reply packages, which carry no flag byte.
	 */
	private static class SESSIONID {
		private static final int OFFSET = FLAG.OFFSET + FLAG.LENGTH;// 1 + 1
		private static final int OFFSET_R = FLAG.OFFSET;// 1
		private static final int LENGTH = 1;// 1
	}

	public static class PackageType {

		public static final byte PACKAGE_OPEN_CHANNEL = 0x10;
		public static final byte PACKAGE_OPEN_CHANNEL_REPLY = 0x11;
		public static final byte PACKAGE_OPEN_CHANNEL_RESULT = 0x12;
		public static final byte PACKAGE_OPEN_CHANNEL_RESULT_REPLY = 0x13;
		
		public static final byte PACKAGE_CLOSE_CHANNEL = 0x14;
		public static final byte PACKAGE_CLOSE_CHANNEL_REPLY = 0x15;
		
		public static final byte PACKAGE_APDU = 0x16;
		public static final byte PACKAGE_APDU_REPLY = 0x17;
		
		public static final byte PACKAGE_RPDU = 0x18;
		public static final byte PACKAGE_RPDU_REPLY = 0x19;

		// type : (byte)| 7 6 5 4 | 3 2 1 0 |
		// name : (byte)| product | type (0~15) |
		// product:
		// 0 : snowball
		// 1~15 : other device
		
		private static final byte TYPE_MASK = 0xF;
		/**
		 * 0xF0 as a byte, keeping the upper nibble; every PackageType constant here has upper
		 * nibble 1, equal to PRODUCT_UNIONPAY.
		 */
		private static final byte PRODUCT_MASK = (byte) (TYPE_MASK << 4);
		
		private static final int OFFSET = 0;
		private static final int LENGTH = 1;
		
		/**
		 * Gives the constant's name for logging; any other value, including one with a different
		 * product nibble, yields UNKNOW.
		 */
		public static final String getPackageTypeName(final byte type) {
			switch (type) {
			case PACKAGE_OPEN_CHANNEL:
				return "PACKAGE_OPEN_CHANNEL";
			case PACKAGE_OPEN_CHANNEL_REPLY:
				return "PACKAGE_OPEN_CHANNEL_REPLY";
			case PACKAGE_OPEN_CHANNEL_RESULT:
				return "PACKAGE_OPEN_CHANNEL_RESULT";
			case PACKAGE_OPEN_CHANNEL_RESULT_REPLY:
				return "PACKAGE_OPEN_CHANNEL_RESULT_REPLY";
			case PACKAGE_CLOSE_CHANNEL:
				return "PACKAGE_CLOSE_CHANNEL";
			case PACKAGE_CLOSE_CHANNEL_REPLY:
				return "PACKAGE_CLOSE_CHANNEL_REPLY";
			case PACKAGE_APDU:
				return "PACKAGE_APDU";
			case PACKAGE_APDU_REPLY:
				return "PACKAGE_APDU_REPLY";
			case PACKAGE_RPDU:
				return "PACKAGE_RPDU";
			case PACKAGE_RPDU_REPLY:
				return "PACKAGE_RPDU_REPLY";
			default:
				return "UNKNOW";
			}
		}
	}

	public static final byte PRODUCT_SNOWBALL = 0x00;
	public static final byte PRODUCT_UNIONPAY = 1 << 4;

	/**
	 * Keeps only the product nibble, so 0x16 gives 0x10 (PRODUCT_UNIONPAY) and 0x06 gives 0x00
	 * (PRODUCT_SNOWBALL).
	 */
	public static final byte getProduct(final byte type) {
		return (byte) (type & PackageType.PRODUCT_MASK);
	}
	
	/**
	 * return length of header
	 */
	private static int getHeaderLength(final byte flag) {
		// A start package carries the 4-byte data length on top of the 5 base bytes, plus 4 more
		// when the channel flag is set, giving 13, 9 or 5; this assumes a start package has
		// FLAG_DATALENGTH, which Task.obtainPackage always sets.
		if ((flag & FLAG.FLAG_START) == FLAG.FLAG_START) {
			if ((flag & FLAG.FLAG_CHANNEL) == FLAG.FLAG_CHANNEL) {
				return PACKAGE_HEAD_LENGTH_FIRST_0;
			}
			return PACKAGE_HEAD_LENGTH_FIRST_1;
		} else {
			return PACKAGE_HEAD_LENGTH_NORMAL;
		}
	}
	
	private static final int BATCH_NEED_REPLY = 16;
	
	/**
	 * return offset of the package's data within the whole payload
	 */
	private static int getDataOffsetStart(final int packageHeaderLength, final int pkgIndex) {
		// The start package takes the first MTU minus its own header; each later package takes 95.
		// With a 9-byte first header, index 0 starts at 0, index 1 at 91, index 2 at 91 + 95 =
		// 186.
		if (pkgIndex < 0) {
			throw new IllegalArgumentException("pkgIndex must be > 0. pkgIndex " + pkgIndex);
		}
		switch (pkgIndex) {
		case 0:
			return 0;
		case 1:
			return MTU_DEFAULT - packageHeaderLength;
		default:
			return (MTU_DEFAULT - packageHeaderLength) + (pkgIndex - 1) * (MTU_DEFAULT - PACKAGE_HEAD_LENGTH_NORMAL);
		}
	}

	/**
	 * @param responseneeded , package need reply form receiver.<br>
	 */
	public static class Package {

		byte type;
		byte flag;
		byte sessionID;
		/**
		 * Integer.MIN_VALUE marks that no channel ID was given; decode leaves it so when
		 * FLAG_CHANNEL is absent.
		 */
		int channelID = Integer.MIN_VALUE;
		/**
		 * Stays -1 unless the decoded package had FLAG_DATALENGTH; handleDataPackage refuses a
		 * start package with a negative value.
		 */
		int dataLength = -1;
		int pkgIndex;
		/**
		 * data holds only the payload of an outgoing package, while origindata holds the whole
		 * received package and dataOffset the index where its payload begins.
		 */
		byte[] data;
		byte[] origindata;
		int dataOffset = -1;
		/**
		 * Set from FLAG_REPLY on decode; pushData returns None for such a package so an
		 * acknowledgement is sent.
		 */
		boolean responseNeeded = false;
		
		ErrorCode errorCode;

		public Package() {
			errorCode = ErrorCode.None;
		}

		/**
		 * ORs bits in, so flags accumulate and are never cleared.
		 */
		public void addFlag(final byte flag) {
			this.flag |= flag;
		}

		/**
		 * True only when every bit of the argument is set.
		 */
		public boolean hasFlag(final byte flag) {
			if ((this.flag & flag) == flag) {
				return true;
			} else {
				return false;
			}
		}

		public boolean isStart() {
			if ((flag & FLAG.FLAG_START) == FLAG.FLAG_START) {
				return true;
			} else {
				return false;
			}
		}

		public boolean isStop() {
			if ((flag & FLAG.FLAG_STOP) == FLAG.FLAG_STOP) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			return "Package [type=" + PackageType.getPackageTypeName(type) + ", flag=" + flag + ", sessionID=" + sessionID + ", channelID=" + channelID + ", dataLength=" + dataLength + ", pkgIndex=" + pkgIndex + ", data=" + byteToString(origindata) + ", dataOffset=" + dataOffset + ", responseNeeded=" + responseNeeded + ", errorCode=" + errorCode + ", isStart()=" + isStart() + ", isStop()=" + isStop() + "]";
		}

		/**
		 * Lays out a package as bytes for sending; CLOSE_CHANNEL, OPEN_CHANNEL_RESULT_REPLY and
		 * unlisted types give null.
		 */
		public static byte[] encode(final Package pkg) {
			byte[] result = null;
			switch (pkg.type) {
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT:
			case PackageType.PACKAGE_RPDU:
			case PackageType.PACKAGE_APDU:
				// An error package has only type, flag and session ID before its data, which
				// Task.obtainPackage fills as error code, length and detail bytes.
				if (pkg.hasFlag(FLAG.FLAG_ERROR)) {
					result = new byte[1 + 1 + 1 + pkg.data.length];
					result[0] = pkg.type;
					result[1] = pkg.flag;
					result[2] = pkg.sessionID;
					System.arraycopy(pkg.data, 0, result, 3, pkg.data.length);
				} else {
					// getHeaderLength assumes a start package also carries FLAG_DATALENGTH, so the
					// fields written below fill the header exactly only when that holds.
					int headerLength = getHeaderLength(pkg.flag);
					// length ,nomral.
					result = new byte[headerLength + pkg.data.length];
					// : type
					result[0] = pkg.type;
					// : flag
					result[1] = pkg.flag;
					// : sessionid
					result[2] = pkg.sessionID;
					// Fields after the session ID go in order channel ID, data length, then the
					// 2-byte index, each optional one present only if its flag is set; for a
					// 9-byte start header the index lands at bytes 7 and 8.
					int current = 3;
					if (pkg.hasFlag(FLAG.FLAG_CHANNEL)) {
						BLEComm11.parseIntToBytes(pkg.channelID, result, current, 4);
						current += 4;
					}
					if (pkg.hasFlag(FLAG.FLAG_DATALENGTH)) {
						BLEComm11.parseIntToBytes(pkg.dataLength, result, current, 4);
						current += 4;
					}
					BLEComm11.parseIntToBytes(pkg.pkgIndex, result, current, 2);
					System.arraycopy(pkg.data, 0, result, headerLength, pkg.data.length);
				}
				break;
			case PackageType.PACKAGE_OPEN_CHANNEL_REPLY:// flag - index , data null
			case PackageType.PACKAGE_RPDU_REPLY:
			case PackageType.PACKAGE_APDU_REPLY:
				// Replies are 5 bytes: type, session ID, error code, 2-byte index; they have no
				// flag byte, matching SESSIONID.OFFSET_R.
				result = new byte[1 + 1 + 1 + 2];
				// type
				result[0] = pkg.type;
				// sessionid
				result[1] = pkg.sessionID;
				// errorcode
				result[2] = pkg.errorCode.getCode();
				// index
				BLEComm11.parseIntToBytes(pkg.pkgIndex, result, 3, 2);
				break;
			case PackageType.PACKAGE_CLOSE_CHANNEL_REPLY:
				// Close-channel replies carry just type and error code.
				result = new byte[] { pkg.type, pkg.errorCode.getCode() };
				break;
			case PackageType.PACKAGE_CLOSE_CHANNEL:
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT_REPLY:
				break;
			default:

				break;
			}
			return result;
		}

		/**
		 * The data[offset += 1] form advances before reading, so fields are taken in order from
		 * offset 1. Reply and close-channel packages have no flag byte; other data packages read
		 * it and then the optional fields it announces.
		 */
		public static Package decode(final byte[] data) {

			final Package pkg = new Package();

			// type
			int offset = 0;

			pkg.type = data[offset];

			switch (pkg.type) {
			// Replies hold session ID, error code and a big-endian index at offsets 1 to 4; bytes
			// 0x00 0x03 there give index 3.
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT_REPLY:
			case PackageType.PACKAGE_RPDU_REPLY:
			case PackageType.PACKAGE_APDU_REPLY:
				// sessionid
				pkg.sessionID = data[offset += 1];
				// errorcode
				pkg.errorCode = ErrorCode.valueOf(data[offset += 1]);
				// index
				pkg.pkgIndex = (data[offset += 1] & 0xff) << 8 | data[offset += 1] & 0xff;
				// data not need
				break;
			case PackageType.PACKAGE_CLOSE_CHANNEL:
				// The 4 bytes after the type become the channel ID; dataOffset 1 points at those
				// same bytes, which onPackageReceiveInternal later copies out.
				pkg.channelID = Utils.byteArrayToInt(new byte[] { data[offset += 1], data[offset += 1], data[offset += 1], data[offset += 1] });
				// dataOffset: 数据开始位置
				pkg.dataOffset = 1;
				pkg.origindata = data.clone();
				break;
			case PackageType.PACKAGE_RPDU:
			case PackageType.PACKAGE_APDU:
			case PackageType.PACKAGE_OPEN_CHANNEL:
				// flag
				pkg.flag = data[offset += 1];
				// sessionid
				pkg.sessionID = data[offset += 1];

				pkg.responseNeeded = pkg.hasFlag(FLAG.FLAG_REPLY);

				// With both optional fields, channel ID is bytes 3 to 6, data length 7 to 10,
				// index 11 and 12, and dataOffset ends at 13, equal to
				// PACKAGE_HEAD_LENGTH_FIRST_0; a package with neither gives dataOffset 5.
				if (pkg.hasFlag(FLAG.FLAG_CHANNEL)) {
					pkg.channelID = Utils.byteArrayToInt(new byte[] { data[offset += 1], data[offset += 1], data[offset += 1], data[offset += 1] });
				}
				if (pkg.hasFlag(FLAG.FLAG_DATALENGTH)) {
					pkg.dataLength = Utils.byteArrayToInt(new byte[] { data[offset += 1], data[offset += 1], data[offset += 1], data[offset += 1] });
				}
				// index
				pkg.pkgIndex = (data[offset += 1] & 0xff) << 8 | data[offset += 1] & 0xff;
				// dataOffset: 数据开始位置
				pkg.dataOffset = offset += 1;
				// The whole package is copied so its payload can be read later from dataOffset
				// without depending on the caller's array.
				pkg.origindata = data.clone();
				break;

			// Unlisted types come back with only the type set and errorCode None.
			default:
				break;
			}
			return pkg;
		}

		/**
		 * Maps a received type to its reply type; any other type leaves type 0, which encode turns
		 * into null.
		 */
		public static Package obtainErrorPackage(final byte type, final ErrorCode code, final byte sessionID, final int pkgIndex) {
			final Package replyPkg = new Package();
			switch (type) {
			case PackageType.PACKAGE_OPEN_CHANNEL:
				replyPkg.type = PackageType.PACKAGE_OPEN_CHANNEL_REPLY;
				break;
			case PackageType.PACKAGE_RPDU:
				replyPkg.type = PackageType.PACKAGE_RPDU_REPLY;
				break;
			case PackageType.PACKAGE_APDU:
				replyPkg.type = PackageType.PACKAGE_APDU_REPLY;
				break;
			case PackageType.PACKAGE_CLOSE_CHANNEL:
				replyPkg.type = PackageType.PACKAGE_CLOSE_CHANNEL_REPLY;
				break;
			default:
				break;
			}
			replyPkg.sessionID = sessionID;
			replyPkg.errorCode = code;
			replyPkg.pkgIndex = pkgIndex;
			return replyPkg;
		}

	}

	/**
	 * One payload in transit: a receive task fills baos through pushData, a send task slices data
	 * through obtainPackage; in both roles currentIndex is the next package index expected or
	 * produced.
	 */
	private static class Task {

		byte type;
		byte sessionID;
		int channelID = Integer.MIN_VALUE;
		/**
		 * Header size of the send task's first package, recorded at index 0 and reused by
		 * getDataOffsetStart for every later index.
		 */
		int firstHeaderLength;
		int dataLength;
		int currentIndex;
		ByteArrayOutputStream baos;
		boolean finished = false;

		private Task(final byte type, final byte sessionID, final int channelID, final int dataLength) {
			this.type = type;
			this.sessionID = sessionID;
			this.channelID = channelID;
			this.dataLength = dataLength;
			// Only the initial buffer size; the stream grows as needed. A negative dataLength
			// would throw here, which handleDataPackage prevents by checking it first.
			baos = new ByteArrayOutputStream(Math.min(this.dataLength, PACKAGE_DATA_LENGTH));
			currentIndex = 0;
		}

		/**
		 * return the code to reply with, or null if no reply is needed.<br>
		 */
		public ErrorCode pushData(final Package pkg) {
			// An out-of-order package is not stored and currentIndex does not advance, so a resent
			// package with the expected index is still accepted.
			if (pkg.pkgIndex != this.currentIndex) {
				return ErrorCode.PackageLost;// skip package
			}

			if (pkg.origindata == null || pkg.dataOffset <= 0) {
				return ErrorCode.PackageMalformed;// skip package
			}

			// Appends the bytes from dataOffset to the end of the received array to the
			// reassembled payload.
			baos.write(pkg.origindata, pkg.dataOffset, pkg.origindata.length - pkg.dataOffset);
			this.currentIndex++;

			// A stop package finishes the task only if the total received equals the length
			// announced at the start; otherwise PackageLost is returned even without a reply
			// request, and the task stays unfinished.
			if (pkg.isStop()) {
				// finished
				if (baos.size() != this.dataLength) {
					// skip package
					return ErrorCode.PackageLost;
				} else {
					finished = true;
				}
			}

			// reply
			if (pkg.responseNeeded) {
				return ErrorCode.None;
			}

			// Null means a good package without FLAG_REPLY, so no reply is sent.
			return null;
		}

		public byte[] getData() {
			return this.baos.toByteArray();
		}

		public boolean isFinished() {
			return finished;
		}

		/**
		 * Returns the next package of a send, or null once finished; each call advances
		 * currentIndex, so calls must follow package order.
		 */
		public Package obtainPackage() {
			if (this.finished) {
				return null;
			}
			Package pkg = new Package();
			pkg.type = this.type;
			pkg.sessionID = this.sessionID;
			switch (this.type) {
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT:
			case PackageType.PACKAGE_RPDU:
				// A non-zero errorCode sends everything as one start, stop and error package; e.g.
				// 100 detail bytes are cut to 63, preceded by the code and a length byte of 63.
				if (this.errorCode != 0) {
					pkg.addFlag(FLAG.FLAG_START);
					pkg.addFlag(FLAG.FLAG_STOP);
					pkg.addFlag(FLAG.FLAG_ERROR);
					finished = true;
					if (data.length > MAX_ERROR_DATA_LENGTH) {
						pkg.data = new byte[MAX_ERROR_DATA_LENGTH + 2];
						pkg.data[0] = this.errorCode;
						pkg.data[1] = MAX_ERROR_DATA_LENGTH;
						System.arraycopy(data, 0, pkg.data, 2, MAX_ERROR_DATA_LENGTH);
					} else {
						pkg.data = new byte[data.length + 2];
						pkg.data[0] = this.errorCode;
						pkg.data[1] = (byte) data.length;
						System.arraycopy(data, 0, pkg.data, 2, data.length);
					}
					break;
				}
				
				pkg.pkgIndex = this.currentIndex;
				
				// Only the first package carries FLAG_START, the total data length and, when a
				// channel ID was given, FLAG_CHANNEL.
				if (this.currentIndex == 0) {
					this.firstHeaderLength = PACKAGE_HEAD_LENGTH_NORMAL;
					pkg.addFlag(FLAG.FLAG_START);
					if (this.channelID != Integer.MIN_VALUE) {
						pkg.addFlag(FLAG.FLAG_CHANNEL);
						pkg.channelID = this.channelID;
						this.firstHeaderLength += 4;
					}
					pkg.addFlag(FLAG.FLAG_DATALENGTH);
					pkg.dataLength = this.dataLength;
					this.firstHeaderLength += 4;
				}
				// Payload room is 100 minus this package's header: 91 for a start package without
				// channel, 87 with one, 95 afterwards.
				int dataLengthNoHeader = PACKAGE_DATA_LENGTH - BLECommUnionpay.getHeaderLength(pkg.flag);
				
				int dataStart = getDataOffsetStart(firstHeaderLength, this.currentIndex);
				// The package that reaches or passes the end is the last and the only one
				// requesting a reply; e.g. 250 bytes without channel split as 91 at 0, 95 at 91
				// and 64 at 186.
				if (dataStart + dataLengthNoHeader >= this.dataLength) {
					pkg.addFlag(FLAG.FLAG_STOP);
					pkg.addFlag(FLAG.FLAG_REPLY);
					this.finished = true;
				}
				
				if (pkg.hasFlag(FLAG.FLAG_STOP)) {
					// The last package carries only the remaining bytes.
					dataLengthNoHeader = this.dataLength - dataStart;
				}
				
				pkg.data = new byte[dataLengthNoHeader];
				System.arraycopy(this.data, dataStart, pkg.data, 0, dataLengthNoHeader);
				
				this.currentIndex++;
				
				break;
			case PackageType.PACKAGE_CLOSE_CHANNEL:
				break;
			case PackageType.PACKAGE_OPEN_CHANNEL:
				break;
			case PackageType.PACKAGE_RPDU_REPLY:
			case PackageType.PACKAGE_APDU_REPLY:
			case PackageType.PACKAGE_CLOSE_CHANNEL_REPLY:
			case PackageType.PACKAGE_OPEN_CHANNEL_REPLY:
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT_REPLY:
			default:
				break;
			}
			return pkg;
		}

		/**
		 * Payload and error code of a send, set by the caller after construction.
		 */
		byte[] data;
		byte errorCode;
	}

	/**
	 * Error codes carried in reply packages, one byte each on the wire.
	 */
	private static enum ErrorCode {
		None((byte) 0x0, "None"),
		SessionIDMismatch((byte) 0x1, "SessionID not match"),
		NoDataLength((byte) 0x2, "No data length in first package"),
		PackageLost((byte) 0x3, "package missing"),
		PackageMalformed((byte) 0x4, "package data error"),
		CurrentNotFinished((byte) 0x5, "current task not finished"),
		
		unknow((byte) -1, "unknow");
		byte code;
		String msg;

		private ErrorCode(final byte code, final String msg) {
			this.code = code;
			this.msg = msg;
		}

		/**
		 * Maps a received byte back to a code; any value not listed, such as 0x7F, yields unknow.
		 */
		public static ErrorCode valueOf(final byte code) {
			switch (code) {
			case 0x0:
				return None;
			case 0x1:
				return SessionIDMismatch;
			case 0x2:
				return NoDataLength;
			case 0x3:
				return PackageLost;
			case 0x4:
				return PackageMalformed;
			case 0x5:
				return CurrentNotFinished;
			default:
				return unknow;
			}
		}

		public byte getCode() {
			return this.code;
		}
		
		public String getMessage() {
			return this.msg;
		}
	}
	
	/**
	 * -1 means no interval reported yet, so getConnectionInterval falls back to 50 ms.
	 */
	private int mInterval = -1;

	private boolean isChannelAvailable = false;

	private HandlerThread mHandlerThread;
	private WorkThreadHandler mDataSendHandler;

	private Context mContext;
	
	private LinkedList<byte[]> mDataQueue = new LinkedList<byte[]>();
	
	/**
	 * The current incoming and outgoing payloads; they are only assigned in code run by
	 * WorkThreadHandler, and MSG_ABORT_SEND_TASK clears both.
	 */
	private Task mReceiveTask;
	private Task mSendTask;
	
	private BLECommAPDU.APDUDataListener mAPDUDataListener;

	/**
	 * Starts the worker thread at once; getLooper waits until its looper exists, so the handler
	 * can be built right after.
	 */
	public BLECommUnionpay(final Context context) {
		destoryed = false;
		this.mContext = context;

		this.mHandlerThread = new HandlerThread("CommAPDU-Data-Work");
		this.mHandlerThread.start();
		this.mDataSendHandler = new WorkThreadHandler(mHandlerThread.getLooper());
	}
	
	public void checkSupportVersion() {
	}
	
	/**
	 * Sets the flag that makes onPackageReceive drop new input, detaches the listener and quits
	 * the looper with quitSafely, so messages already due are still handled but delayed ones such
	 * as the abort timeout are dropped.
	 */
	public void destroy() {
		destoryed = true;
		Log.d(TAG, "destroy.");
		this.mAPDUDataListener = null;
		onChannelAvailable(false);
		if (this.mDataSendHandler != null) {
			this.mDataSendHandler.removeMessages(0);
		}
		if (mHandlerThread != null) {
			mHandlerThread.getLooper().quitSafely();
			mHandlerThread = null;
		}
	}

	/**
	 * Hex without zero padding, so byte 0x0A prints as a; returns null for null input.
	 */
	private static final String byteToString(final byte[] data) {
		if (data != null) {
			StringBuffer bi = new StringBuffer("[");
			for (int i = 0; i < data.length; i++) {
				bi.append(Integer.toHexString(data[i] & 0xff)).append(", ");
			}
			bi.append("]");
			return bi.toString();
		}
		return null;
	}

	/**
	 * Logs nothing unless DEBUG; byte arrays print as hex, exceptions with their stack trace,
	 * anything else through string concatenation.
	 */
	private static final void echo(final String msg, final Object obj) {
		if (DEBUG) {
			if (obj instanceof byte[]) {
				byte[] data = (byte[]) obj;
				StringBuffer a = new StringBuffer(msg + " byte[] : [");
				for (int i = 0; i < data.length; i++) {
					a.append(Integer.toHexString(data[i] & 0xff)).append(", ");
				}
				a.append("]");
				Log.d(TAG, a.toString());
			} else if (obj instanceof Exception) {
				Log.d(TAG, msg, (Exception) obj);
			} else {
				Log.d(TAG, msg + " " + obj);
			}

		}
	}
	
	private boolean destoryed;
	
	public void setAPDUDataListener(final BLECommAPDU.APDUDataListener listener) {
		this.mAPDUDataListener = listener;
	}

	/**
	 * Prefers the device stored for the APDU characteristic and falls back to the newly written
	 * one; if the GATT server or both devices are null, the bytes are dropped without notice.
	 */
	private void sendCommADPUData(final byte[] data) {
		BluetoothDevice bluetoothDevice = BLEDataTransfor.mBluetoothDevice_commAPDU;
		if (bluetoothDevice == null) {
			bluetoothDevice = BLEDataTransfor.mBluetoothDevice_newlywrite;
		}
		if ((BLEDataTransfor.sGattServer != null) && (bluetoothDevice != null)) {
			BLEDataTransfor.s().ChaAPDU_sendData(bluetoothDevice, data);
		}
	}
	
	/**
	 * A send needs an existing receive task, because the outgoing session ID is copied from it;
	 * without one the data is dropped. Pending send steps and the reply timeout of an earlier send
	 * are removed first, so the new task replaces it.
	 */
	private void sendDataInternal(final byte type, final int channelid, final byte[] data) {
		if (data == null) {
			return;
		}
		if (this.mReceiveTask == null) {
			return;
		}
		this.mDataSendHandler.removeMessages(MSG_SEND_TASK);
		this.mDataSendHandler.removeMessages(MSG_ABORT_SEND_TASK);
		this.mSendTask = new Task(type, this.mReceiveTask.sessionID, channelid, data.length);
		this.mSendTask.data = data;
		this.mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
	}
	
	/**
	 * Takes session and channel from the receive task; a non-zero errorcode makes obtainPackage
	 * emit a single error package.
	 */
	private void sendErrorDataInternal(final byte type, final byte errorcode, final byte[] data) {
		if (data == null) {
			return;
		}
		if (this.mReceiveTask == null) {
			return;
		}
		this.mSendTask = new Task(type, this.mReceiveTask.sessionID, this.mReceiveTask.channelID, data.length);
		this.mSendTask.errorCode = errorcode;
		this.mSendTask.data = data;
		this.mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
	}
	
	/**
	 * encode runs on the worker thread just before the bytes go to the BLE layer.
	 */
	private void sendPackageDataInternal(final Package pkg) {
		if (pkg == null) {
			return;
		}
		final byte[] data = Package.encode(pkg);
		echo("sendPackageDataInternal", data);
		sendCommADPUData(data);
	}
	
	/**
	 * Listener exceptions are logged and swallowed so they do not escape handleMessage on the
	 * worker thread.
	 */
	private void onDataReceiveInternal(final byte type, final byte sessionid, final byte[] data) {
		echo("onDataReceiveInternal", data);
		if (this.mAPDUDataListener != null) {
			
			try {
				this.mAPDUDataListener.onApduDataReceive(type, data);
			} catch(Exception e) {
				echo("onApduDataReceive Exception", e);
			}
		}
	}
	
	/**
	 * Posts a success reply with index 0 for an open- or close-channel package; other types get
	 * nothing.
	 */
	private void testRepay(byte type, byte sessionid) {
		switch (type) {
		case PackageType.PACKAGE_OPEN_CHANNEL:
			this.mDataSendHandler.obtainMessage(MSG_SEND_PACKAGE_DATA, Package.obtainErrorPackage(type, ErrorCode.None, sessionid, 0)).sendToTarget();
			break;
		case PackageType.PACKAGE_CLOSE_CHANNEL:
			this.mDataSendHandler.obtainMessage(MSG_SEND_PACKAGE_DATA, Package.obtainErrorPackage(type, ErrorCode.None, sessionid, 0)).sendToTarget();
			break;
		default:
			break;
		}
	}

	/**
	 * Decode errors, such as an array too short for its type, are caught and logged, so one bad
	 * package does not stop later ones.
	 */
	private void onPackageReceiveInternal(final byte[] data) {
		if (data == null || data.length < 1) {
			echo("onDataReceiveInternal bad data:", data);
			return;
		}
		echo("onDataReceiveInternal", data);
		try {
			Package pkg = Package.decode(data);
			
			switch (pkg.type) {
			case PackageType.PACKAGE_OPEN_CHANNEL:
			case PackageType.PACKAGE_RPDU:
			case PackageType.PACKAGE_APDU:
				handleDataPackage(pkg);
				break;
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT_REPLY:
			case PackageType.PACKAGE_RPDU_REPLY:
				handleReplyPackage(pkg);
				break;
				
			// The 4 bytes after the type go to the listener, then a close-channel reply with index
			// 0 carrying the SessionIDMismatch code is queued.
			case PackageType.PACKAGE_CLOSE_CHANNEL:
				final byte[] mBytes = new byte[4];
				System.arraycopy(pkg.origindata, pkg.dataOffset, mBytes, 0, mBytes.length);
				onDataReceiveInternal(pkg.type, pkg.sessionID, mBytes);
				this.mDataSendHandler.obtainMessage(MSG_SEND_PACKAGE_DATA, 
						Package.obtainErrorPackage(pkg.type, ErrorCode.SessionIDMismatch, pkg.sessionID, 0)).sendToTarget();
				break;
			case PackageType.PACKAGE_CLOSE_CHANNEL_REPLY:
				break;
			case PackageType.PACKAGE_OPEN_CHANNEL_REPLY:
			case PackageType.PACKAGE_APDU_REPLY:
			case PackageType.PACKAGE_OPEN_CHANNEL_RESULT:
			default:
				break;
			}
		} catch (Exception e) {
			Log.d(TAG, "Package.decode fail. ", e);
		}
	}
	
	/**
	 * A start package replaces any receive task before the session check, so a new session can
	 * begin at any time, while a later package arriving with no task gets PackageLost.
	 */
	private void handleDataPackage(final Package pkg) {
		if (pkg == null) {
			return;
		}
		
		echo("handleDataPackage", pkg);

		if (pkg.isStart()) {
			if (this.mReceiveTask != null) {
				this.mReceiveTask = null;
			}
			
			// A start package without FLAG_DATALENGTH decodes with length -1 and is refused; the
			// receive task stays null, so the following packages of that payload get PackageLost.
			if (pkg.dataLength < 0) {
				sendReply(ErrorCode.NoDataLength, pkg);
				return;
			}
			
			this.mReceiveTask = new Task(pkg.type, pkg.sessionID, pkg.channelID, pkg.dataLength);
		}
		
		if (this.mReceiveTask == null) {
			sendReply(ErrorCode.PackageLost, pkg);
			return;
		}
		
		if (this.mReceiveTask.sessionID != pkg.sessionID) {
			sendReply(ErrorCode.SessionIDMismatch, pkg);
			return;
		}
		
		// The reply for pushData's result is queued before the finished check, so the sender's
		// acknowledgement of the stop package goes out before the listener is notified through a
		// posted message.
		ErrorCode errorCode = this.mReceiveTask.pushData(pkg);
		if (errorCode != null) {
			sendReply(errorCode, pkg);
		}
		
		if (this.mReceiveTask.isFinished()) {
			this.mDataSendHandler.obtainMessage(MSG_ON_RECEIVE_DATA, this.mReceiveTask).sendToTarget();
		}
	}
	
	/**
	 * Any reply cancels the pending 3-second abort. None either ends the send or posts the next
	 * package; any other code posts an abort, which clears both tasks.
	 */
	private void handleReplyPackage(final Package replyPackage) {
		echo("handleReplyPackage", replyPackage.errorCode.getMessage());
		this.mDataSendHandler.removeMessages(MSG_ABORT_SEND_TASK);
		switch (replyPackage.errorCode) {
		case None:
			if (this.mSendTask.finished) {
				// data send success
				echo("APP receive success.","");
				
			} else {
				this.mDataSendHandler.sendEmptyMessage(MSG_SEND_TASK);
			}
			break;

		default:
			this.mDataSendHandler.sendEmptyMessage(MSG_ABORT_SEND_TASK);
			echo("APP receive fail.", "");
			break;
		}
	}
	
	/**
	 * Echoes the package's session ID and index so the sender can match the reply.
	 */
	private void sendReply(final ErrorCode code, final Package pkg) {
		final Package replyPkg = Package.obtainErrorPackage(pkg.type, code, pkg.sessionID, pkg.pkgIndex);
		echo("sendReply Code " + code, replyPkg);
		this.mDataSendHandler.obtainMessage(MSG_SEND_PACKAGE_DATA, replyPkg).sendToTarget();
	}
	
	private int getConnectionInterval() {
		if (this.mInterval > 0) {
			return this.mInterval;
		}
		return DEFAULT_INTERVAL;
	}

	/**
	 * Handles every message on the one worker looper, so packages, tasks and replies are processed
	 * one at a time in posting order, apart from delayed messages.
	 */
	private class WorkThreadHandler extends Handler {

		private WorkThreadHandler(final Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_RECEIVE_BLE_DATA:
				if (msg.obj instanceof byte[]) {
					onPackageReceiveInternal((byte[]) msg.obj);
				}
				break;
			case MSG_SEND_PACKAGE_DATA:
				sendPackageDataInternal((Package) msg.obj);
				break;
			case MSG_SEND_DATA:
				final byte type = (byte) msg.arg1;
				final int channelid = msg.arg2;
				final byte[] data = (byte[]) msg.obj;
				sendDataInternal(type, channelid, data);
				break;
			case MSG_SEND_ERROR_DATA:
				final byte type1 = (byte) msg.arg1;
				final byte errorcode = (byte) msg.arg2;
				final byte[] data1 = (byte[]) msg.obj;
				sendErrorDataInternal(type1, errorcode, data1);
				break;
			case MSG_ON_RECEIVE_DATA:
				Task task = (Task) msg.obj;
				onDataReceiveInternal(task.type, task.sessionID, task.getData());
				break;
				
			case MSG_SEND_TASK:
				// Each MSG_SEND_TASK emits one package and schedules the next step: the abort
				// timeout after a package that requests a reply, otherwise the next package after
				// the connection interval; a null package ends the chain.
				Package pkg = mSendTask != null ? mSendTask.obtainPackage() : null;
				echo("MSG_SEND_TASK", pkg);
				if (pkg != null) {
					sendPackageDataInternal(pkg);
					if (pkg.hasFlag(FLAG.FLAG_REPLY)) {
						// waitting for reply.
						sendEmptyMessageDelayed(MSG_ABORT_SEND_TASK, DELAY_ABORT_SEND_TASK);
					} else {
						sendEmptyMessageDelayed(MSG_SEND_TASK, getConnectionInterval());
					}
				} 
				break;
				
			// Reached on a reply timeout or a failed reply; both tasks are dropped, so a new start
			// package must be received before anything can be sent again.
			case MSG_ABORT_SEND_TASK:
				echo("MSG_ABORT_SEND_TASK", "");
				mReceiveTask = null;
				mSendTask = null;
				break;
				
			default:
				break;
			}
		}

	}

	public void onChannelAvailable(final boolean available) {
	}

	public void onMtuChanged(final Integer mtu) {
	}

	/**
	 * Non-positive values are ignored and the last good interval is kept.
	 */
	public void onIntervalChanged(final int interv) {
		if (interv > 0) {
			this.mInterval = interv;
		}
	}

	/**
	 * Copies the bytes before posting, so the caller may reuse its array; input after destroy is
	 * ignored.
	 */
	public void onPackageReceive(byte[] data) {
		if (destoryed) {
			return;
		}
		this.mDataSendHandler.obtainMessage(MSG_RECEIVE_BLE_DATA, data.clone()).sendToTarget();
	}

	/**
	 * type and channelid travel in the message's int arguments and are cast back on the worker;
	 * data is cloned first.
	 */
	public void sendData(final byte type, final int channelid, final byte[] data) {
		echo("sendData from OMA type:" + type, data);
		this.mDataSendHandler.obtainMessage(MSG_SEND_DATA, type, channelid, data.clone()).sendToTarget();
	}
	
	/**
	 * errorcode travels in arg2 and is cast back to a byte on the worker.
	 */
	public void sendErrorData(final byte type, final byte errorcode, final byte[] data) {
		echo("sendErrorData type:" + PackageType.getPackageTypeName(type) + " errorCode:" + errorcode, data);
		this.mDataSendHandler.obtainMessage(MSG_SEND_ERROR_DATA, type, errorcode, data.clone()).sendToTarget();
	}

}
