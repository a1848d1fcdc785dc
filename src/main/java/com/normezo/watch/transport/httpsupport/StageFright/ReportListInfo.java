/*
 * Holds a report list: data items grouped by owner key and by a numeric location named by the
 * LOCATION_ constants, written to JSON and read back in two formats. Version 0 maps each location
 * to one {who,sum,data} object. Version 1 maps it to an array with one such object per owner, plus
 * a top-level "ver". Both join identifiers in data with "#", and serial-mode items are written
 * with a leading "." so isItemNeedSerial still spots them after parsing. addItem fills the three
 * maps that the flatten methods read.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.text.TextUtils;

import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListInfo {

public static final String KEY_OF_VER = "ver";
public static final int LOCATION_APP = 0;
public static final int LOCATION_SRV = 1;
public static final int LOCATION_ASSIST = 2;
public static final int LOCATION_TOP_OF_ALL = LOCATION_ASSIST;
/**
 * The format version of this info, used by flatten().
 */
private int myVersion = 1;
public int sum;
/**
 * Owner key (item.trackWho()) to the items added under it, in insertion order.
 */
private ConcurrentHashMap<String, ConcurrentLinkedQueue<DataItem>> mOwner2StoringWellItemMap = new ConcurrentHashMap<>();
private ConcurrentHashMap<Integer, HashSet<String>> mLoc2WhomMap;
/**
 * Keyed by object identity, so equal but distinct items keep separate locations; adding the same
 * object again moves it to the new location.
 */
private final Map<DataItem, Integer> mItem2LocMap = Collections.synchronizedMap(new IdentityHashMap<DataItem, Integer>());
/**
 * Set only by from(input, reportForKey).
 */
public boolean isKey = false;

public ReportListInfo() {
	// Delegates with version 1.
	this(Integer.valueOf("1"));
}

public ReportListInfo(int ver) {
	mLoc2WhomMap = new ConcurrentHashMap<>();
	myVersion = ver;
}

/**
 * Each location takes the first non-null item queue among the owners recorded for that location,
 * and emits only the items added at that location.
 */
private String flattenV0() {

	JSONObject rootJson = new JSONObject();

	try {
		for (Integer location : mLoc2WhomMap.keySet()) {
			if (location == null) {
				continue;
			}

			JSONObject locJson = new JSONObject();
			rootJson.put(String.valueOf(location), locJson);

			ConcurrentLinkedQueue<DataItem> items = null;

			Set<String> whoSet = mLoc2WhomMap.get(location);

			for (String who : whoSet) {
				ConcurrentLinkedQueue<DataItem> dataItems = mOwner2StoringWellItemMap.get(who);
				if (dataItems != null) {
					items = dataItems;
					break;
				}
			}

			if (items == null) {
				continue;
			}

			Iterator<DataItem> itemIterator = items.iterator();

			while (itemIterator.hasNext()) {
				DataItem item = itemIterator.next();
				if (!isAtLocation(item, location)) {
					continue;
				}

				// The who field is built from owner and action, not from the map key used to group
				// the items.
				String who = item.getOwner() + "#" + item.getAction();

				boolean hasWho = locJson.has("data");

				String identifier = wrapTheData(item);

				if (!hasWho) {
					locJson.put("who", who);
					locJson.put("sum", 1);
					locJson.put("data", identifier);
				} else {
					StringBuffer strBuff = new StringBuffer(locJson.optString("data"));
					String uniName = strBuff.append("#").append(identifier).toString();
					locJson.put("data", uniName);
					locJson.put("sum", locJson.optInt("sum") + 1);
				}
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return rootJson.toString();
}

public static ReportListInfo from(String input) {
	return ReportListInfo.from(input, false);
}

/**
 * A missing "ver" means version 0. Any version other than 0 or 1 leaves the info empty but records
 * that version, so flatten then returns null. On a JSON error it returns what was parsed so far,
 * and the version stays 1 if the root itself fails to parse.
 */
public static ReportListInfo from(String input, boolean reportForKey) {

	ReportListInfo info = new ReportListInfo();
	info.isKey = reportForKey;
	try {

		JSONObject rootJson = new JSONObject(input);

		Integer versionStr = 0;

		if (rootJson.has(KEY_OF_VER)) {
			versionStr = rootJson.getInt(KEY_OF_VER);
		}

		if (versionStr == null) {
			versionStr = 0;
		}

		info.myVersion = versionStr;

		switch (versionStr) {
			case 0:
				parseAtVer0(info, rootJson);
				break;
			case 1:
				parseAtVer1(info, rootJson);
				break;
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return info;
}

public int getVersion() {
	return myVersion;
}

/**
 * True when at least one owner key has been added.
 */
public static boolean hasData(ReportListInfo info) {
	synchronized (ReportListInfo.class) {
		return !info.getThings().isEmpty() && !info.getThings().keySet().isEmpty();
	}
}

/**
 * An identifier such as ".abc", which is how wrapTheData writes serial items, counts as serial
 * even without the flag.
 */
public static boolean isItemNeedSerial(DataItem item) {
	synchronized (ReportListInfo.class) {
		return item != null && (item.getIdentifier().indexOf(".") != -1 || item.hasFlag(DataItem.FLAG_SERIAL_MODE));
	}
}

/**
 * Values that are not objects, such as a "ver" entry, are skipped by the optJSONObject check.
 */
private static void parseAtVer0(ReportListInfo info, JSONObject rootJson) {

	Iterator<String> locationIterator = rootJson.keys();

	int sumCount = 0;

	while (locationIterator.hasNext()) {

		String location = locationIterator.next();

		JSONObject locJson = rootJson.optJSONObject(location);

		if (locJson == null) {
			continue;
		}

		sumCount = locJson.optInt("sum");
		String whoStr = locJson.optString("who");

		if (TextUtils.isEmpty(whoStr)) {
			continue;
		}

		// The who value must contain "#"; entries without it are skipped.
		String[] who = whoStr.split("#");
		// "p#a" gives owner p and action a; any parts after the second are ignored.
		if (who.length < 2) {
			continue;
		}

		String dataStr = locJson.optString("data");

		if (TextUtils.isEmpty(dataStr)) {
			continue;
		}

		// "x#.y" yields two items with identifiers "x" and ".y", both under the same owner and
		// action.
		String[] dataAry = dataStr.split("#");

		for (String aDataAry : dataAry) {
			DataItem item1 = new DataItem();
			String qualifier = aDataAry;
			item1.setIdentifier(qualifier);
			item1.setOwner(who[0]);
			item1.setAction(who[1]);
			info.addItem(Integer.valueOf(location), item1);
		}
	}

	info.sum = sumCount;
}

/**
 * Non-array values, including "ver", are skipped. sum adds up over every entry with non-empty
 * data, and it is added before who is checked.
 */
private static void parseAtVer1(ReportListInfo info, JSONObject rootJson) throws JSONException {

	Iterator<String> locationiterator = rootJson.keys();

	int sumCount = 0;

	while (locationiterator.hasNext()) {

		String location = locationiterator.next();

		JSONArray locJsonArray = rootJson.optJSONArray(location);

		if (locJsonArray == null) {
			continue;
		}

		int locArrayLen = locJsonArray.length();

		for (int i = 0; i < locArrayLen; i++) {

			JSONObject locJson = locJsonArray.getJSONObject(i);

			String dataStr = locJson.optString("data");

			if (TextUtils.isEmpty(dataStr)) {
				continue;
			}

			sumCount += locJson.optInt("sum");
			String whoStr = locJson.optString("who");

			if (TextUtils.isEmpty(whoStr)) {
				continue;
			}

			String[] who = whoStr.split("#");
			if (who.length < 2) {
				continue;
			}

			String[] dataAry = dataStr.split("#");

			for (String aDataAry : dataAry) {
				DataItem item = new DataItem();
				String qualifier = aDataAry;
				item.setIdentifier(qualifier);
				item.setOwner(who[0]);
				item.setAction(who[1]);
				info.addItem(Integer.valueOf(location), item);
			}
		}
	}

	info.sum = sumCount;
}

/**
 * If oldInfo's version already equals the target, the input is returned unchanged. Otherwise each
 * location object is wrapped in a one-element array and "ver" is set as the string "1".
 */
public static ReportListInfo translateV0TOV1(ReportListInfo oldInfo, int targetVersion) {

	// A version-0 flatten such as {"0":{...}} becomes {"0":[{...}],"ver":"1"}. org.json getInt
	// turns "1" into 1 when reparsed, so the result is always version 1 whatever targetVersion is.
	if (oldInfo.getVersion() == targetVersion) {
		return oldInfo;
	}

	String oldMegaJsonStr = oldInfo.flatten();

	JSONObject newMegaJson = new JSONObject();

	try {

		JSONObject oldMegaJson = new JSONObject(oldMegaJsonStr);

		Iterator<String> oldKeys = oldMegaJson.keys();

		while (oldKeys.hasNext()) {
			String oldLoc = oldKeys.next();
			if (newMegaJson.has(oldLoc)) {
				JSONArray oldLocAry = newMegaJson.optJSONArray(oldLoc);
				if (oldLocAry != null) {
					oldLocAry.put(oldMegaJson.getJSONObject(oldLoc));
				}
			} else {
				JSONArray newArry = new JSONArray();
				newMegaJson.put(oldLoc, newArry);
				newArry.put(oldMegaJson.getJSONObject(oldLoc));
			}
		}

		newMegaJson.put(KEY_OF_VER, "1");
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return ReportListInfo.from(newMegaJson.toString());
}

/**
 * An item with no recorded location matches every location.
 */
private boolean isAtLocation(DataItem item, Integer location) {
	Integer itemLoc = mItem2LocMap.get(item);
	return itemLoc == null || itemLoc.equals(location);
}

private String wrapTheData(DataItem item1) {
	String uniName;
	// file items are marked with a leading "."
	if (item1.hasFlag(DataItem.FLAG_SERIAL_MODE)) {
		uniName = "." + item1.getIdentifier();
	} else {
		uniName = item1.getIdentifier();
	}
	return uniName;
}

/**
 * Creates the owner's queue and the location's owner set on first use, so every owner listed under
 * a location has a queue.
 */
public void addItem(Integer location, DataItem item) {

	String who = item.trackWho();

	ConcurrentLinkedQueue<DataItem> dataQueque = mOwner2StoringWellItemMap.get(who);

	if (dataQueque == null) {
		dataQueque = new ConcurrentLinkedQueue<>();
		mOwner2StoringWellItemMap.put(who, dataQueque);
	}

	HashSet<String> whomet = mLoc2WhomMap.get(location);

	if (whomet == null) {
		whomet = new HashSet<>();
		mLoc2WhomMap.put(location, whomet);
	}

	mItem2LocMap.put(item, location);
	dataQueque.add(item);
	whomet.add(who);
}

/**
 * 示例（版本 0）:
 * {
 * "0":{"who":"com.huamin.watch.sensor#Apex","sum":1,"data":"5160963431||flow%7B%7D%7B%7D[{%22startTime%22:0,%22endTime%22:1452386100000%7D]%7B%7D%5B%7B"},
 * "1":{"who":"com.huamin.watch.sensor#Apex","sum":1,"data":"5160963432||flow%7B%7D%7B%7D[{%22startTime%22:0,%22endTime%22:1452386100000%7D]%7B%7D%5B%7B"}
 * }
 */
public String flatten() {
	String jsonString = null;
	// Versions other than 0 and 1 return null.
	if (myVersion == 0) {
		jsonString = flattenV0();
	} else if (myVersion == 1) {
		jsonString = flattenV1();
	}
	return jsonString;
}

/**
 * Items x and y added at location 0 under owner key k give
 * {"0":[{"who":"k","sum":2,"data":"x#y"}],"ver":1}.
 */
public String flattenV1() {

	JSONObject rootJson = new JSONObject();

	try {

		Set<Integer> locations = mLoc2WhomMap.keySet();

		for (Integer location : locations) {

			if (location == null) {
				continue;
			}

			JSONArray locJsonAry = new JSONArray();
			rootJson.put(String.valueOf(location), locJsonAry);

			HashSet<String> whoTarget = mLoc2WhomMap.get(location);

			for (String who : whoTarget) {

				// A fresh map for each owner means each owner gets at most one object per
				// location. Owners whose items all sit elsewhere produce no entry.
				HashMap<String, JSONObject> who2JObj = new HashMap<>();

				JSONObject locJson = who2JObj.get(who);

				ConcurrentLinkedQueue<DataItem> dataItems = mOwner2StoringWellItemMap.get(who);

				Iterator<DataItem> itemIterator = dataItems.iterator();

				while (itemIterator.hasNext()) {
					DataItem item = itemIterator.next();
					if (!isAtLocation(item, location)) {
						continue;
					}
					String uniName = wrapTheData(item);
					if (locJson == null) {
						locJson = new JSONObject();
						locJson.put("who", who);
						locJson.put("sum", 1);
						locJson.put("data", uniName);
						locJsonAry.put(locJson);
						who2JObj.put(who, locJson);
					} else {
						StringBuffer strBuff = new StringBuffer(locJson.optString("data"));
						String uniName2 = strBuff.append("#").append(uniName).toString();
						locJson.put("data", uniName2);
						locJson.put("sum", locJson.optInt("sum") + 1);
					}
				}
			}
		}
		// Writes the instance version as a number, unlike the string written by translateV0TOV1.
		rootJson.put(KEY_OF_VER, myVersion);
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return rootJson.toString();
}

/**
 * Returns the live map, so changes made by callers alter what flatten writes.
 */
public ConcurrentHashMap<String, ConcurrentLinkedQueue<DataItem>> getThings() {
	return mOwner2StoringWellItemMap;
}

public ConcurrentHashMap<Integer, HashSet<String>> getWhomMapThings() {
	return mLoc2WhomMap;
}
}
