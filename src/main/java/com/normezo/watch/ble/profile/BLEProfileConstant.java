/*
 * Constant values for a packet-based file transfer over BLE: byte offsets into received packets,
 * packet and reply type codes, reply status codes, intent actions and extras, package names and
 * sync flags. BLEComm12 reads packet fields at the BYTE_POS_* offsets, switches on the
 * BIGDATA_FILE_* and BIGDATA_BATCH_FINISH codes found at byte 1, and builds its replies from the
 * BIGDATA_REPLY_* and check codes.
 */
package com.normezo.watch.ble.profile;

public class BLEProfileConstant {
	public static final String FILE_SEPARATOR ="";

	/**
	 * Zero-based indexes into a received packet. In a head packet, byte 0 holds the sync number,
	 * byte 1 the packet type, bytes 2 to 17 the fixed head fields and byte 18 onward the optional
	 * attribute block.
	 */
	public  static final int BYTE_POS_00 =  0;
	public  static final int BYTE_POS_01 =  1;
	public  static final int BYTE_POS_02 =  2;
	public  static final int BYTE_POS_03 =  3;
	public  static final int BYTE_POS_04 =  4;
	public  static final int BYTE_POS_05 =  5;
	public  static final int BYTE_POS_06 =  6;
	public  static final int BYTE_POS_07 =  7;
	public  static final int BYTE_POS_08 =  8;
	public  static final int BYTE_POS_09 =  9;
	public  static final int BYTE_POS_10 =  10;
	public  static final int BYTE_POS_11 =  11;
	public  static final int BYTE_POS_12 =  12;
	public  static final int BYTE_POS_13 =  13;
	public  static final int BYTE_POS_14 =  14;
	public  static final int BYTE_POS_15 =  15;
	public  static final int BYTE_POS_16 =  16;
	public  static final int BYTE_POS_17 =  17;
	public  static final int BYTE_POS_18 =  18;
	public  static final int BYTE_POS_19 =  19;
	
	public  static final int DATA_SYNC_FLOW_DOWN =  1;
	public  static final int DATA_SYNC_FLOW_UP =  2;


	/**
	 * Packet type codes carried at byte 1 of each incoming packet.
	 */
	public static final  byte BIGDATA_FILE_HEAD_0 = 0x01;
	public static final  byte BIGDATA_FILE_HEAD_1 = 0x02;
	public static final  byte BIGDATA_FILE_HEAD_2 = 0x03;
	public static final  byte BIGDATA_FILE_DATA = 0x04;
	public static final  byte BIGDATA_FILE_END = 0x05;
	public static final  byte BIGDATA_BATCH_FINISH = 0x06;

	/**
	 * Reply type codes, written at byte 1 of each reply right after the echoed sync number.
	 */
	public static final  byte BIGDATA_REPLY_HEAD = 0x40;
	public static final  byte BIGDATA_REPLY_BATCH = 0x41;
	public static final  byte BIGDATA_REPLY_FINISH = 0x42;

	/**
	 * Status codes sent at byte 2 of a head reply. RETRY and BIGDATA_REPLY_ILLEGAL_DATA share the
	 * value 3, so a head reply carries the same byte for both.
	 */
	public static final  int BIGDATA_REPLY_STATUS_SEND = 0;
	public static final  int BIGDATA_REPLY_STATUS_EXIST = 1;
	public static final  int BIGDATA_REPLY_STATUS_GOINGSEND = 2;
	public static final  int BIGDATA_REPLY_STATUS_RETRY = 3;

	public static final  int BIGDATA_REPLY_ILLEGAL_DATA = 3;
	public static final  int BIGDATA_BATCH_CHECK_FAIL = 0;
	public static final  int BIGDATA_BATCH_CHECK_SUCCESS = 1;
	public static final  int BIGDATA_FILE_CHECK_FAIL = 0;
	public static final  int BIGDATA_FILE_CHECK_SUCCESS = 1;

	/**
	 * Number of bytes read as md5 text from a head packet (bytes 9 to 16) and from a batch-finish
	 * packet (bytes 4 to 11).
	 */
	public static final int BIGDATA_MD5_LENGTH = 8;
	public static final int BIGDATA_HANDLER_HEAD_TIMEOUT = 5000;

	public static final int BIGDATA_EVERYPACK_USERBYTES= 16;
	public static final  String EXTRA_FILE_ARRIVED_PATH = "com.normezo.intent.extra.FILE_ARRIVED_PATH";
	public static final  String ACTION_NORMEZO_FILE_ARRIVED = "com.normezo.intent.action.FILE_ARRIVED";


	public static final byte BYTE_FILE_PATH = 2;
	public static final byte BYTE_FILE_LENGTH = 2;
	public static final byte BYTE_PACK_TYPE = 1;

	//Head file position
	public static final byte BYTE_SYNC_NUM = 0;
	public static final byte BYTE_TITLE_NAME=2;
	
	public static final int COMM12_HTTP =1; 
	
	//http
	public static final String KEY_DATA_SYNC_APP_PKG_NAME="DataSyncAppPkgName";
	public static final String DATA_SYNC_REQUEST_APPS="com.normezo.watch.companion.action.DataSyncRequestApps";
	private static final String WEAR_COMPANION_PKG = "com.normezo.watch.companion";
	/**
	 * The sync broadcast actions are built by appending to the companion package name.
	 */
	public static final String BROAD_CAST_ACTION_SYNC_FAILED = WEAR_COMPANION_PKG + ".action.DataSyncAppFail";
	public static final String BROAD_CAST_ACTION_SYNC_SUCCESS = WEAR_COMPANION_PKG + ".action.DataSyncAppOK";
	public static final String PACKAGE_NAME_HEALTH = "com.normezo.watch.health";
	public static final String PACKAGE_NAME_SPORT = "com.normezo.watch.sport";
	/**
	 * Result codes for a data sync.
	 */
	public static final int SYNC_STATUS_FAIL = 0;
	public static final int SYNC_STATUS_SUCCESS = 1;
	public static final int SYNC_STATUS_NO_RESULT = 2;
	public static final String DATA_SYNC_FLOW_KEY = "DataSyncFlow";

	public static final byte TYPE_BATTERY_LEVEL = 1;
	public static final byte TYPE_CHARGING_STATUS = 2;
	
	public static final byte TYPE_CHARGING_STATUS_DISCONNECTED =0;
	public static final byte TYPE_CHARGING_STATUS_CONNECTED =1;
}
