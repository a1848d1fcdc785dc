/*
 * Parses a JSON request payload into its dataType, subAction and "request" object, takes sessionId
 * from the transport headers, and maps dataType to a target package through
 * DataTransHelper.translationPackage.
 */
package com.normezo.watch.transdata.transport;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {

	private String dataType;
	private String subAction;
	private String pkgName;
	private JSONObject requestInfo;
	private String sessionId;

	/**
	 * An empty or null payload skips parsing, so every field stays null, sessionId included, even
	 * when the headers carry one.
	 */
	public RequestData(HashMap<String, String> headers, String requestStr){
		if(!TextUtils.isEmpty(requestStr)){
			parser(headers,requestStr);
		}
	}

	public String getDataType(){ return  dataType; }

	public String getPkgName(){ return pkgName; }

	/**
	 * Returns an empty string rather than null when the payload had no "request" object.
	 */
	public String getRequestInfo(){ return requestInfo == null ? "" : requestInfo.toString(); }

	public String getSessionId(){ return sessionId; }

	public String getSubAction(){ return subAction; }

	public void parser(HashMap<String, String> headers,String requestStr) {
		try {
			// If the text is not a JSON object, this throws before any field is set, but sessionId
			// is still read from the headers below.
			JSONObject jsonObject = new JSONObject(requestStr);
			// optString gives an empty string for a missing key, so after a successful parse
			// dataType and subAction are never null.
			dataType = jsonObject.optString("dataType");
			subAction = jsonObject.optString("subAction");
			requestInfo = jsonObject.optJSONObject("request");
			pkgName = DataTransHelper.translationPackage(dataType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(headers != null) {
			sessionId = headers.get("sessionId");
		}
	}

}
