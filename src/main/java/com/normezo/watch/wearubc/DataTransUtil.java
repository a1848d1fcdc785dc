/*
 * Builds the JSON payload for stored event rows together with device identity values. getJsonData
 * adds header fields, including a timestamp, a fresh random uuid, the stored uuid-and-source
 * string and the ROM build id, then places each row's Base64-decoded _data into a "data" array.
 * The device source code comes from matching android.os.Build.MODEL against known model strings,
 * and generateUUIDAndDeviceSourceString joins it to a random UUID.
 */
package com.normezo.watch.wearubc;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemProperties;
import android.util.Base64;
import android.util.Log;

import com.normezo.watch.common.WearServicesApplication;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataTransUtil {
    private static final String TAG = "HmUbcDataUtil";
    private static final boolean DEBUG = GlobalConfig.DEBUG;
    private static final boolean USE_PROTO_BUF = false;
    
    
    public static final String JSON_DATA_TRANS_STAMP_KEY = "stmp";
    public static final String JSON_DATA_TRANS_ROM_VER_KEY = "rom";
    public static final String JSON_DATA_TRANS_SRL_KEY = "srl";
    public static final String JSON_DATA_TRANS_MAC = "mac";
    public static final String JSON_DATA_TRANS_CONTENT_KEY = "data";    
    public static final String JSON_DATA_TRANS_UUID_KEY = "uuid";
    
    public static final String JSON_DATA_TRANS_UUID_SOURCE_KEY = "uuid_source";

    /**
     * Model strings match ignoring case, and any unrecognised model falls back to 0x190.
     */
    private final static int HUANGHE_DEVICE_CODE = 0x00190;
	private final static int EVEREST_DEVICE_CODE = 0x00191;
	private final static int EVEREST_S_DEVICE_CODE = 0x00192;
	private final static int QOGIR_DEVICE_CODE = 0x00193;

    
    
	private final static String MODEL_EVEREST = "Amazfit Sports Watch 2";  //东方眼
	private final static String MODEL_EVEREST_PLUS = "Amazfit Sports Watch 2S";  //东方眼S
	private final static String MODEL_QOGIR = "Amazfit Smartwatch";  //柯吉尔

	private final static String MODEL_EVEREST_OVERSEA = "Amazfit Stratos";  //东方眼
	private final static String MODEL_EVEREST_PLUS_OVERSEA = "Amazfit Stratos +";  //东方眼S

	
	public static String generateUUIDAndDeviceSourceString() {
		String uuid = UUID.randomUUID().toString();
		int device_source_code = getDevicesSourceCode();
		
		// The code is written in decimal, so an unrecognised model gives a random UUID followed by
		// ":400", and the three recognised groups give ":401", ":402" or ":403".
		String uuidAndSourceString = uuid + ':' + String.valueOf(device_source_code);
		
		Log.d(TAG,"generateUUIDAndDeviceSourceString:" + uuidAndSourceString );
		return uuidAndSourceString;
	}	
    
    public static int getDevicesSourceCode(){
		String currentModel = android.os.Build.MODEL;
		Log.d(TAG,"device model:" + currentModel );
		if(MODEL_EVEREST.equalsIgnoreCase(currentModel) || MODEL_EVEREST_OVERSEA.equalsIgnoreCase(currentModel)){
			return EVEREST_DEVICE_CODE;
		}else if(MODEL_EVEREST_PLUS.equalsIgnoreCase(currentModel) || MODEL_EVEREST_PLUS_OVERSEA.equalsIgnoreCase(currentModel)){
			return EVEREST_S_DEVICE_CODE;
		}else if(MODEL_QOGIR.equalsIgnoreCase(currentModel)) {
			return QOGIR_DEVICE_CODE;
		}else{
			return HUANGHE_DEVICE_CODE;
		}
	}
	
	public static String getSN() {
		// Returns "null_sn" when the system property is not set.
		String sn = SystemProperties.get("ro.sn.serial_numbers", "null_sn");
		return sn;
	}	
    
    public static String getMac(){
    	String btMac = BluetoothAdapter.getDefaultAdapter().getAddress();
    	if(DEBUG)Log.d(TAG, " --- BT MAC IS :" + btMac);
    	return btMac;
    }
    
    /**
     * A new random value on every call, so each payload from getJsonData carries a different uuid.
     */
    public static String getUUID(){
    	String uuid = UUID.randomUUID().toString();
    	return uuid;
    }
    
    public static String getRomVer(){
        String romVer = SystemProperties.get("ro.build.display.id", "no version id");
        return romVer;
    }

	public static String getUUIDAndDeviceSource(){
		String uuidAndSource = WearServicesApplication.getUuidAndDeviceSource();
		return uuidAndSource;
	}    
    
    public static String syncData(Context context, int max, int min) {
        return null;
    }
    
    /**
     * Returns null for a null or empty cursor, so callers must check before sending.
     */
    public static JSONObject getJsonData(Cursor cursor) {
        if(cursor == null){
            return null;
        }
        if(cursor.getCount() <=0){
            return null;
        }        

        JSONObject retJson = new JSONObject();        
		try {
			retJson.put(JSON_DATA_TRANS_STAMP_KEY,System.currentTimeMillis());
			retJson.put(JSON_DATA_TRANS_UUID_KEY, getUUID());
			retJson.put(JSON_DATA_TRANS_UUID_SOURCE_KEY, getUUIDAndDeviceSource());			
        
			retJson.put(JSON_DATA_TRANS_ROM_VER_KEY, getRomVer());
			// srl and mac are always the fixed text "notuse" in the payload, not real values.
			retJson.put(JSON_DATA_TRANS_SRL_KEY, "notuse");
			retJson.put(JSON_DATA_TRANS_MAC, "notuse");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}       
        
        String decodedBinary = null;
        JSONArray content = new JSONArray();
        String id[] = new String[cursor.getCount()];
        int i = 0;
        // moveToFirst followed by do-while visits each row once, and the i bound keeps id indexing
        // inside the array sized to the row count.
        cursor.moveToFirst(); 
        do{
            id[i] = cursor.getString(cursor.getColumnIndex("_id"));
            String codedBinary = cursor.getString(cursor.getColumnIndex("_data"));
            if(DEBUG)Log.d(TAG,"coded event:"+ codedBinary);
            // Decodes with the platform default charset; malformed Base64 in _data throws
            // IllegalArgumentException, which is not caught here and reaches the caller.
            decodedBinary = new String(Base64.decode(codedBinary, Base64.DEFAULT));
            if(DEBUG)Log.d(TAG, "decoded event:" + decodedBinary);
            content.put(decodedBinary);
            if(DEBUG)Log.d(TAG, "ID:" + id[i] + " json event:" + decodedBinary);
            i++;
        }while(cursor.moveToNext() && (i<cursor.getCount()));
        try {
			// A failed put is printed and skipped, so the header is still returned without the
			// data array.
			retJson.put(JSON_DATA_TRANS_CONTENT_KEY, content);
		} catch (JSONException e) {
			e.printStackTrace();
		}       

        return retJson;
    }
}
