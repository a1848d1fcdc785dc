/*
 * Holds the constants shared by the wifi transfer client and server: the integer command ids they
 * exchange over the flower channel, the package and action used to reach the flower service, the
 * component of the administrator client, and the action announcing that the server is available.
 */
package com.normezo.watch.wifitrans.control;

public class WifiGlobalConstants {

	public static final String BIG_DATA_FILE_PRIFIX = "wifi_";
	
	public static final int CMD_S2C_START_WIFI_TRANS = 0;
	public static final int CMD_C2S_REQUEST_SERVER = 1;
	public static final int CMD_S2C_RESPONSE_FROM_SERVER = 2;
	public static final int CMD_C2S_UPDATE_TOKEN = 3;
	
	public static final int CMD_C2S_REQ_START_WIFI_TRANS = 4;
	public static final int CMD_C2S_UPLOAD_FINISH = 5;
	public static final int CMD_C2S_START_COUNT = 6;
	public static final int CMD_S2C_ALL_COUNT = 7;
	/**
	 * Despite its prefix, the server posts this id to each client to ask for its pending count,
	 * and the client answers with CMD_C2S_START_COUNT.
	 */
	public static final int CMD_C2S_COUNT_NUM = 8;
	public static final int CMD_S2C_ONE_DATA_SEND_RES = 9;
	public static final int CMD_C2S_DELETE_CACHE = 10;
	public static final int CMD_S2C_UPLOAD_FINISH = 11;
	public static final int CMD_S2C_DELETE_CACHE = 12;
	public static final int CMD_S2C_CLIENT_RELEASE = 13;
	
	/**
	 * The server handles this id as the command that begins a transfer round.
	 */
	public static final int CMD_S2C_START = 99;
	
	public static final String FLOWER_PKG = "com.normezo.watch.wearservices";
	public static final String FLOWER_ACTION = "com.normezo.watch.wearservices.WIFI_TRANS_SERVICE";
	
	public static final String CLIENT_ADMINISTRATOR = "com.normezo.watch.wifiuploaddata";
	public static final String CLIENT_ADMINISTRATOR_CLSS = "com.normezo.watch.wifiuploaddata.upload.AdminWifiTransClient";

    public static final String WIFI_TRANS_SERVER_AVALIBLE = "com.normezo.watch.wifitrans.SERVICE_AVALIBLE";
}
