/*
 * Models one HTTP-style request record and converts it to and from a compact JSON string. setData
 * always stores the body gzip-compressed and Base64-encoded behind PREFIX_COMPRESS, whatever the
 * flags say, and decompress recovers the bytes. Behaviour options are bits in an int mask of
 * FLAG_* values, and progress is a STATE_* code. Free-form pairs live in the extra JSON object,
 * which also holds HTTP headers as a nested object under "key_header". toString writes
 * single-letter keys that from reads back.
 */
package com.normezo.watch.transport.httpsupport.model;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.StageFright.Command;
import com.normezo.watch.transport.httpsupport.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DataItem {
	
	private String identifier;
	private String url;
	private String action;
	private String owner;
	/**
	 * 实际指 HTTP 方法 类型: POST GET PUT
	 */
	private String method;
	/**
	 * 实际指 HTTP 请求的 CONTENT
	 */
	private String data;
	/**
	 * 用来存储 扩展信息
	 */
	private JSONObject extra;
	private int code;
	
	public static final int ERROR_UNKNOWN = -1; 
	/**
	 * 将 extra 信息替换 为 Header
	 */
	public static final int FLAG_AUTO_FILL_HEADER = 16;
	/**
	 * 为最终服务器处理的数据开启压缩!
	 */
	public static final int FLAG_COMPRESS = 2;
	/**
	 * Union of the six low bits 1, 2, 4, 8, 64 and 128, which is 207; FLAG_AUTO_FILL_HEADER (16)
	 * and every bit from 1 << 8 upward lie outside it.
	 */
	public static final int FLAG_MASK = DataItem.FLAG_CACHE
								 | DataItem.FLAG_COMPRESS 
								 | DataItem.FLAG_DEL_FROM_DB
								 | DataItem.FLAG_DECODE_BE_SEND
								 | DataItem.FLAG_RECALL_EXTRA_DATA
								 | DataItem.FLAG_ONE_SHOT;


	
	
	public static final int HTTP_CODE_ERROR = 999;
	
	public static final String HTTP_METHOD_GET = "get";
	public static final String HTTP_METHOD_POST = "post";
	public static final String HTTP_METHOD_PUT = "put";
	
	/**
	 * Bitmask of FLAG_* values; addFlags and clearFlags change only the bits passed to them.
	 */
	private int flags;
	
	private long timeout;
	
	/**
	 * One of the STATE_* codes 0 to 9; the url constructors start at STATE_NEW.
	 */
	private int state;
	/**
	 * 是否采用, HTTP 请求中 的 Cache 策略?
	 */
	public static final int FLAG_CACHE = 1;
	public static final int FLAG_DEL_FROM_DB = 4;
	public static final int FLAG_DECODE_BE_SEND = 8;
	public static final int FLAG_RECALL_EXTRA_DATA = 64;
	/**
	 * 设置本 标记,表示: 一次性请求.
	 */
	public static final int FLAG_ONE_SHOT = 128;
	/**
	 * @deprecated 请用 FLAG_COMBO_REQ 取代 .
	 */
	@Deprecated
	public static final int FLAG_EXTRA_DATA_TO_FILE = 1 << 8;
	/**
	 * 如果本标记存在. 表示 有 " 组合数据 ", 需要特殊处理 ~
	 */
	public static final int FLAG_COMBO_REQ = 1 << 9;
	/**
	 * 用来提醒 给 HTTPSERVICE 使用者: 存在多文件上传请求!
	 */
	public static final int FLAG_HAS_EXTRA_FILE = 1 << 10;
	/**
	 * 大数据量的缓存时,应该考虑使用本项(请注意! 仅仅建议,而非强制)
	 */
	public static final int FLAG_CACHE_PROCESS_IN_MEMORY = 1 << 11;
	/**
	 * 此标志意味着随数据流程可变! 
	 */
	public static final int FLAG_DATA_TRANSFORMABLE = 1 <<12 ;
	
	/**
	 * 本标识:标识数据同步流程.
	 */
	public static final int FLAG_DATA_SYNC_FLOW = 1 << 13 ; 
	
	/**
	 * 本标识:标识数据流前后串行执行.
	 */
	public static final int FLAG_SERIAL_MODE = 1 << 14 ;
	/**
	 * 本标识位:用来标记 BIG_DATA . 大数据流!
	 */
	public static final int FLAG_BIG_DATA = 1 << 15 ;
	
	/**
	 * 本标记位:标记实时数据! realtime/high_priority 的数据.
	 */
	public static final int FLAG_DATA_SYNC_REALTIME = 1 << 16;

	
	
	public static final int STATE_PROCESSED_BY_CLOUD = 0;
	/**
	 * 等待 本地 service 将数据对方 companion
	 */
	public static final int STATE_WAITING_IN_WEARSERVICE_2_ASSIST = 1;
	/**
	 * 等待 app client 返回结果
	 */
	public static final int STATE_WAITING_IN_WEARSERVICE_2_APPCLIENT = 2;
	/**
	 * wear 将 数据 给到 companion
	 */
	public static final int STATE_WAITING_IN_COMPANION_2_WATCH = 3;
	/**
	 * companion 发送给 HTTP Server
	 */
	public static final int STATE_WAITING_IN_COMPANION_2_HTTP_SERVER = 4;
	
	public static final int STATE_NEW = 5;
	/**
	 * 中间数据穿梭结束后,使用 local 流程
	 */
	public static final int STATE_LOOK_SIDE_NET = 6;
	/**
	 * 走LOCAL FLOW的 BLT 可成功
	 */
	public static final int STATE_LOOK_SIDE_BLT = 7;
	/**
	 * 等待 service connected
	 */
	public static final int STATE_WAITING_IN_APP_FOR_SERVICE_CONNED = 8;
	/**
	 * 等待 wifi 或者 blt  传送
	 */
	public static final int STATE_WAITING_FOR_WIFI_TRANS = 9;
	/**
	 * 压缩数据前缀
	 */
	public static final String PREFIX_COMPRESS = "<!@@%C%&&!>";
	
	/**
	 * Text that already has the prefix comes back unchanged, so setData, toString and from can all
	 * pass stored data through here without compressing it twice.
	 */
	private String compress(String data){
		if(data.startsWith(PREFIX_COMPRESS)){
			return data;
		}
		byte [] zipData =  Utils.BytesZipUtil.gZip(data.getBytes());
		String useData = Base64.encodeToString(zipData, Base64.DEFAULT);
		return PREFIX_COMPRESS + useData;
	}
	
	/**
	 * After the prefix it also drops the last character. A null argument throws inside the try and
	 * is returned as null.
	 */
	public String removePrefix(String base64){
		try {
			if(base64.startsWith(PREFIX_COMPRESS)){
				base64 = base64.substring(PREFIX_COMPRESS.length(),base64.length()-1);
			}
			return base64;
		} catch (Exception e) {
			e.printStackTrace();
			return base64;
		}
	}
	
	/**
	 * Reverses compress: it strips the prefix and the final character, Base64-decodes, then
	 * gunzips. Text without the prefix is decoded whole, so it must already be plain Base64 of
	 * gzip data.
	 */
	public byte[] decompress(String base64){
		String _base64 = base64;
		if(base64.startsWith(PREFIX_COMPRESS)){
			_base64 = base64.substring(PREFIX_COMPRESS.length(),base64.length()-1);
		}
		byte[] zipData = Base64.decode(_base64, Base64.DEFAULT);
		return Utils.BytesZipUtil.unGZip(zipData);
	}
	
	public DataItem(){

	}
	
	public DataItem(String url,String action,String owner,String method){
		this(url, action, owner, method,(String) null);
	}
	/**
	 * 此构造函数会将 cache 开关与否. 由 data 是否为 null 决定!
	 * @param url
	 * @param action
	 * @param owner
	 * @param method
	 * @param data
	 */
	public DataItem(String url,String action,String owner,String method,String data){
		// Example: a null data turns caching off, yet setData still stores the compressed empty
		// string.
		this(url, action, owner, method,data,data!=null);
	}
	/**
	 * 
	 * @param url
	 * @param action
	 * @param owner
	 * @param method
	 * @param data
	 * @param shouldCache
	 */
	public DataItem(String url,String action,String owner,String method,String data,boolean shouldCache){
		this(url, action, owner, method,data,shouldCache,false);
	}
	/**
	 * 
	 * @param url
	 * @param action
	 * @param owner
	 * @param method
	 * @param data
	 * @param shouldCache
	 * @param shouldCompress : 为本数据启动 压缩功能! 
	 */
	public DataItem(String url,String action,String owner,String method,String data,boolean shouldCache,boolean shouldCompress){
		this(url,action,owner,method,data,shouldCache,shouldCompress,0);
	}
	
	/**
	 * Null becomes the empty string and the stored value is always the prefixed compressed form,
	 * so getData never hands back the caller's original text.
	 */
	public void setData(String data){
		if(data == null){
			data = "";
		}
		data = compress(data);
		this.data = data;
	}
	
	public String getData(){
		return this.data;
	}
	
	public void setCode(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
	
	/**
	 * The other url constructors all end here. The two booleans build the flag mask (both true
	 * gives 3), a fresh id comes from DataUtils, and each value goes through its setter, so the
	 * method falls back to get and the data is compressed.
	 */
	public DataItem(String url,String action,String owner,String method,String data,boolean shouldCache,boolean shouldCompress,long timeout){
		this();
		int flag = 0;
		if(shouldCache){
			flag |= FLAG_CACHE;
		}
		if(shouldCompress){
			flag |= FLAG_COMPRESS;
		}
		this.setIdentifier(DataUtils.generateId());
		this.setUrl(url);
		this.setAction(action);
		this.setOwner(owner);
		this.setMethod(method);
		this.setData(data);
		this.setFlags(flag);
		this.setTimeout(timeout);
		this.setState(STATE_NEW);
		
		// Unlike the no-argument constructor, which leaves extra null until a method recreates it.
		this.extra = new JSONObject();
	}
	
	/**
	 * The bytes become a String in the platform default charset and are then compressed like text;
	 * caching is on because that string is not null.
	 */
	public DataItem(String url,String action,String owner,String method,byte[] data){
		this(url,action,owner,method,new String(data));
	}
	
	
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		// Null or empty falls back to get. from() depends on this, because optString yields an
		// empty string for a missing M key.
		this.method = TextUtils.isEmpty(method)?HTTP_METHOD_GET:method;
	}

	public int getFlags() {
		return flags;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public long getTimeout() {
		return timeout;
	}
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
/**
 * @param key KEY 不能为空
 * @param extraStr
 */
	public void addExtraPair(String key,String extraStr){
		if(TextUtils.isEmpty(key)){
			throw new IllegalArgumentException("KEY Must Not Be NULL!");
		}
		if((extra == null)){
			extra = new JSONObject();
		}
		try {
			extra.put(key,extraStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when there is no extra, as after the no-argument constructor or setExtraData
	 * with empty or non-JSON input.
	 */
	public Iterator<String> retrieveAllExtraKeys(){
		if(extra == null){
			return null;
		}
		return extra.keys();
	}
	/**
	 * Null only for an empty key or a null extra. A missing key gives the empty string from
	 * optString, which getPriority's parse turns into 0.
	 */
	public String getExtraValByKey(String key){
		if(TextUtils.isEmpty(key)){
			return null;
		}
		if(extra == null){
			return null;
		}
		return extra.optString(key);
	}
	/**
	 * True when there is no extra at all; otherwise true only if the key held a value that got
	 * removed.
	 */
	public boolean removeExtraPairByKey(String key){
		if(extra == null){
			return true;
		}
		Object old = extra.remove(key);
		return old != null;
	}
	
	/**
	 * Never returns null. It hands back the live object, so edits to it change this item.
	 */
	public JSONObject getExtraData(){
		if(extra == null){
			extra = new JSONObject();
		}
		return extra;
	}
	/**
	 * True only when every bit of flag is set: hasFlag(FLAG_CACHE | FLAG_COMPRESS), which is 3,
	 * fails when flags is 1. A flag of 0 always matches.
	 */
	public boolean hasFlag(int flag){
		if((flags & flag) == flag){
			return true;
		}
		return false;
	}
	public boolean isCacheEnabled(){
		if((flags & FLAG_CACHE) == FLAG_CACHE){
			return true;
		}
		return false;
	}
	public boolean isCompressEnabled(){
		if((flags & FLAG_COMPRESS) == FLAG_COMPRESS){
			return true;
		}
		return false;
	}
	public void addFlags(int flag){
		flags |= flag;
	};
	public void clearFlags(int flag){
		// Example: flags 3 with clearFlags(FLAG_CACHE) leaves 2.
		flags = (flags & (~flag));
	}
	
	
	
	
	
	
	/**
	 * Reads the keys toString writes. D is already prefixed, so setData keeps it as is. Missing
	 * keys give empty strings and zeros, so a missing S means STATE_PROCESSED_BY_CLOUD. Malformed
	 * JSON returns a blank item with null method and data. A missing E makes getString throw; C is
	 * read before it, so only extra is lost.
	 */
	public static DataItem from(String jsonStr){
		DataItem item = new DataItem();
		try {
			JSONObject json = new JSONObject(jsonStr);
			item.setIdentifier(json.optString("I"));
			item.setUrl(json.optString("U"));
			item.setAction(json.optString("A"));
			item.setOwner(json.optString("O"));
			item.setMethod(json.optString("M"));
			item.setData(json.optString("D"));
			item.setFlags(json.optInt("F"));
			item.setTimeout(json.optLong("T"));
			item.setState(json.optInt("S"));
			item.setCode(json.optInt("C"));
			String eS = json.getString("E");
			if(eS == null){
				
			}else{
				// An empty E, which toString writes when extra is null, sets extra back to null.
				item.setExtraData(eS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * Side effect: data is compressed in place first, with null becoming the compressed empty
	 * string. Extra is written as a JSON string rather than a nested object, and from() parses it
	 * back. from() never reads isSerial; the bit already travels in F.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("I", identifier);
			json.put("U", url);
			json.put("A",action);
			json.put("O", owner);
			json.put("M", method);
			if(data == null){
				data = "";
			}
			data = compress(data);
			json.put("D", data);
			json.put("F", flags);
			json.put("T", timeout);
			json.put("S", state);
			json.put("E", extra == null?"":extra.toString());
			json.put("C", code);
			if(hasFlag(DataItem.FLAG_SERIAL_MODE)){
				json.put("isSerial", "YES");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
		return json.toString();
	}
	/**
	 * The send priority, as BltTransporter puts it on the wire: 3 for an internal command,
	 * otherwise the number in the "p" extra, or 0 when it is missing or not a number.
	 */
	public int getPriority(){
		if(Command.isInternal(action)){
			return 3;
		}
		try {
			return Integer.parseInt(getExtraValByKey("p"));
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * Because headers sit inside extra, they survive the toString and from round trip along with
	 * the other pairs.
	 */
	public boolean hasHeader(){
		if ((extra !=null) && extra.has("key_header")){
			return true;
		}
		return false;
	}
	
	/**
	 * Creates extra and the header object when either is missing, otherwise reuses the stored one.
	 * If key_header holds something other than a JSON object, getJSONObject throws and the method
	 * returns false without adding anything.
	 */
	public boolean addHeader(String key,String value){
		boolean success =  false;
		JSONObject headerObj = null;
		if(hasHeader()){

		}else{
			if(extra == null){
				extra = new JSONObject();
			}
			try {
				extra.put("key_header", (headerObj = new JSONObject()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			if(!extra.has("key_header")){
				headerObj = new JSONObject();
				extra.put("key_header", headerObj);
			}
			if(headerObj == null){
				headerObj = extra.getJSONObject("key_header");
			}
			if(headerObj == null){
				return false;
			}else{
				headerObj.put(key, value);
				success = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	public Iterator<String> retrieveAllHeaderKeys(){
		JSONObject headerObjs = null;
		if(extra != null){
			headerObjs = extra.optJSONObject("key_header");
			if(headerObjs != null){
				return headerObjs.keys();
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	/**
	 * True when there is nothing to remove (empty key or no header). False when the key is absent
	 * or key_header is not an object. True after an actual removal.
	 */
	public boolean removeHeader(String key){
		Object old = null;
		if(TextUtils.isEmpty(key)){
			return true;
		}
		if(!hasHeader()){
			return true;
		}
		if(extra == null){
			return true;
		}else{
			try {
				old = extra.getJSONObject("key_header");
				if(old == null){
					return false;
				}else{
					old = ((JSONObject)old).remove(key);
					if(old == null){
						return false;
					}else return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * Null when there is no header object; a header without this key gives the empty string.
	 */
	public String getHeaderValByKey(String key){
		if(extra != null){
			JSONObject header = extra.optJSONObject("key_header");
			if(header !=null){
				return header.optString(key);
			}
		}
		return null;
	}
	
	/**
	 * 将json 格式的 extra 存储为 本 extra 属性
	 * @param extraJsonStr
	 */
	public void setExtraData(String extraJsonStr){
		// Empty and non-JSON input both leave extra null, and a parse failure is logged with the
		// input text. Later extra or header writes recreate the object.
		if(TextUtils.isEmpty(extraJsonStr)){
			extra = null;
		}else{
			try {
				extra = new JSONObject(extraJsonStr);
			} catch (JSONException e) {
				extra = null;
				
				SolidLogger.getInstance().with("WH-SRV", "setExtraData ERROR. Failed To Set Extra Data For : [" + extraJsonStr + "] . NEED JSON." );
				Log.i("WH-SRV", "setExtraData ERROR. Failed To Set Extra Data For : [" + extraJsonStr + "] . NEED JSON. Stack is :",e);
			}
		}
	}
	
	/**
	 *  不包含实际数据内容的简要描述
	 * @return
	 */
	public String toShortString() {
		// Uses the same keys as toString, but D is a placeholder and data is not touched. from()
		// on this text therefore yields a placeholder body, not the real one.
		JSONObject json = new JSONObject();
		try {
			json.put("I", identifier);
			json.put("U", url);
			json.put("A",action);
			json.put("O", owner);
			json.put("M", method);
			json.put("F", flags);
			json.put("T", timeout);
			json.put("S", state);
			json.put("E", extra == null?"":extra.toString());
			json.put("D", TextUtils.isEmpty(data)?"[EMPTY]":"▂ #有<数据>料# ▂");
			json.put("C", code);
			if(hasFlag(DataItem.FLAG_SERIAL_MODE)){
				json.put("isSerial", "YES");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
		return json.toString();
	}
	
	/**
	 * 
	 * @throws IllegalArgumentException 当本 CMD 不是内部 CMD 是,抛出
	 * @return [targetPackageName, action]
	 */
	public String[] trackTargetPackageAndAction(){
		// The target comes from the target extra, else the owner, else "*". Example: "com.x#a|b"
		// gives [com.x, a|b], and "com.x" gives [com.x, *]. A target with several # gives more
		// than two entries, and trackTargetActionSet reads only index 1.
		String targetPkg = null;
		if(Command.isInternal(action)){
			targetPkg = getExtraValByKey("target");
			if(TextUtils.isEmpty(targetPkg)){
				targetPkg = getOwner();
			}
			if(TextUtils.isEmpty(targetPkg)){
				targetPkg = "*";
			}
		}else{
			throw new IllegalArgumentException("Error For Extract Target Package! " + this.toString());
		}
		String[] pkg_Action = targetPkg.split("#");
		if((pkg_Action == null) || (pkg_Action.length < 2)){
			pkg_Action = new String[2];
			pkg_Action[0] = targetPkg;
			pkg_Action[1] = "*";
		}
		return pkg_Action;
	}
	/**
	 * Splits the action part on |: "a|b" gives {a, b} and the default gives {*}. Non-internal
	 * actions throw, as in trackTargetPackageAndAction.
	 */
	public HashSet<String> trackTargetActionSet(){
		String[] pkg_Actions = trackTargetPackageAndAction();
		HashSet<String> actionSet = new HashSet<>();
		String actionStr = pkg_Actions[1];
		actionSet.addAll(Arrays.asList(actionStr.split("\\|")));
		return actionSet;
	}
	
	/**
	 * Unlike the two methods above, this works for any action. With no target extra it returns
	 * owner#action, e.g. "pkg#sync".
	 */
	public String trackWho(){
		String who = getExtraValByKey("target");
		if(TextUtils.isEmpty(who)){
			who = owner + "#" + action;
		}
		return who;
	}
	
}
