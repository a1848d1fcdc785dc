/*
 * Parses a JSON result payload into dataType, subAction and the "result" object kept as a string,
 * takes sessionId from the transport headers, and maps dataType to a package through
 * DataTransHelper.translationPackage.
 */
package com.normezo.watch.transdata.transport;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultData {

	private String dataType;
	private String pkgName;
	private String subAction;
	private String resultInfo;
	private String sessionId;

	/**
	 * An empty or null payload skips parsing, so every field stays null, sessionId included.
	 */
	public ResultData(HashMap<String, String> headers, String resultStr){
		if(!TextUtils.isEmpty(resultStr)){
			parser(headers,resultStr);
		}
	}

	public String getDataType(){ return  dataType; }

	public String getPkgName(){
		return pkgName;
	}

	public String getResultInfo(){ return resultInfo; }
	
	public String getSessionId(){ return sessionId; }

	public String getSubAction(){ return subAction; }
	

	public void parser(HashMap<String, String> headers,String resultStr) {
		try{
			// If the text is not a JSON object, this throws before any field is set, and sessionId
			// is still read from the headers below.
			JSONObject jsonObject = new JSONObject(resultStr);
			// Missing keys give empty strings here, not null.
			dataType = jsonObject.optString("dataType");
			subAction = jsonObject.optString("subAction");
			JSONObject resultJSONObj = jsonObject.optJSONObject("result");
			// resultInfo stays null if the payload has no "result" object.
			resultInfo = resultJSONObj != null ? resultJSONObj.toString() : null;
			pkgName = DataTransHelper.translationPackage(dataType);
		}catch (JSONException e){
			e.printStackTrace();
		}
		if(headers != null) {
			sessionId = headers.get("sessionId");
		}
	}

}
