/*
 * Tracks one sync run in two phases, ROM to assistant and assistant to cloud, with a need count
 * and a finished count for each, and reports progress to a registered Jack listener. The caller
 * registers the listener with inJack, declares the expected ids with startWaitForDataItems, and
 * feeds arriving items to onFeedSingleLazyGirl. When the last expected id arrives, the monitor
 * reports STATE_PREPARE_REQUEST_CLOUD and hands itself to Serializer. A separate owner-to-finished
 * map gates onFinish, which notifies the listener, zeroes the counters and unregisters from
 * AnalysisStage. Progress and state-update calls are ignored while no listener is set.
 */
package com.normezo.watch.transport.httpsupport.StageFright;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessStateMonitor {
public static final byte STATE_BEGIN_SYNC = 5;
static public final byte STATE_FINISH_SINGINE_ROM_2_ASSIST = 4;
static public final byte STATE_FINISH_SINGLE_UPLOAD_CLOUD = 3;
static public final byte STATE_PREPARE_REQUEST_CLOUD = 2;
static public final byte STATE_WAITING_FOR_LAZY_GIRL = 1;
static public final byte STATE_IDLE = 0;
/**
 * setState moves the old value into mLastState, but the onUpdate*State methods overwrite mState
 * without touching mLastState.
 */
private byte mState = STATE_IDLE;
private byte mLastState = mState;
private int sumOfNeedRom2Assist = 0, sumOfNeedAssist2Cloud = 0, sumOfFinishedRom2Assist = 0,sumOfFinishedAssist2Cloud = 0;
private long syncStateTime = System.currentTimeMillis();
public String name;
private Jack jack;
/**
 * Maps each expected id to whether it has arrived; created lazily by whichever of
 * startWaitForDataItems or onFeedSingleLazyGirl runs first.
 */
private ConcurrentHashMap<String, Boolean> myExtractId2StateMap;
/**
 * Maps owner keys to finished flags; isAllHolyFinished and pollHolyParentTarget read it, and it
 * decides whether onFinish proceeds.
 */
private ConcurrentHashMap<String, Boolean> mWho2FinishMap = new ConcurrentHashMap<>();
private String reportId;
/**
 * Cache for trackWho; stays null until the first call.
 */
private String trackWho = null;
private HashSet<ReportListInfo> myReportList;

public byte getCurrState() {
	return mState;
}

public byte getLastState() {
	return mLastState;
}

public interface Jack {
	void onUpdate(int state, int need, int finished);

	void onFinish(int countOfErrorTimes, boolean thereIsNewDataFromCloud, long startTime);

	String targetAtPackage();

	String targetAtAction();
}

public ProcessStateMonitor() {
	syncStateTime = System.currentTimeMillis();
	// The random long as text only tells monitors apart in the log lines.
	name = "" + new Random().nextLong();
	Log.i("CloudSyncMonitor", "processor is : " + name);
}

private Jack theJack() {
	return jack;
}

public void addNewHolyWho2Queque(String who) {
	mWho2FinishMap.put(who, false);
}

public void appendSumOfNeedAssist2Cloud(int appendSum) {
	Log.i("CloudSyncMonitor", "now append sum : " + appendSum, new Throwable());
	sumOfNeedAssist2Cloud += appendSum;
}

public void appendSumOfNeedRom2Assist(int appendSum) {
	sumOfNeedRom2Assist += appendSum;
}

/**
 * Splits the listener's action string on "|": "a|b|a" gives {"a","b"}, and no listener gives {""}.
 */
public HashSet<String> extractTargetActions() {
	HashSet<String> targetActions = new HashSet<>();
	String rawStr = targetAtAction();
	String[] split = rawStr.split("\\|");
	targetActions.addAll(Arrays.asList(split));
	return targetActions;
}

public void finishHolyWho(String who) {
	mWho2FinishMap.put(who, true);
}

public void finishOneAssist2Cloud(DataItem item) {

	// Without a listener the counter is not incremented either; item must be non-null because it
	// is logged.
	if (theJack() == null) {
		return;
	}

	sumOfFinishedAssist2Cloud++;

	Log.i("CloudSyncMonitor", name + " , " + targetWho() + " ==> 助手到云端 ： 总数： " + sumOfNeedAssist2Cloud + " , 已完成：" + sumOfFinishedAssist2Cloud + " , item：" + item.getIdentifier() + " , " + item.trackWho(), new Throwable());

	jack.onUpdate(STATE_FINISH_SINGLE_UPLOAD_CLOUD, sumOfNeedAssist2Cloud, sumOfFinishedAssist2Cloud);
}

public void finishOneRom2Assist(DataItem item) {

	// Same rule as the cloud phase: no listener means no count.
	if (theJack() == null) {
		return;
	}

	sumOfFinishedRom2Assist++;

	Log.i("CloudSyncMonitor", name + " , " + targetWho() + " ==> ROM到助手 ： 总数： " + sumOfNeedRom2Assist + " , 已完成：" + sumOfFinishedRom2Assist + " , item：" + item.getIdentifier() + " , " + item.trackWho());

	jack.onUpdate(STATE_FINISH_SINGINE_ROM_2_ASSIST, sumOfNeedRom2Assist, sumOfFinishedRom2Assist);
}

public String getReportId() {
	return reportId;
}

public HashSet<ReportListInfo> getReportListStorage() {
	if (myReportList == null) {
		myReportList = new HashSet<>();
	}
	return myReportList;
}

public long getStartSyncTime() {
	return syncStateTime;
}

public int getSumOfFinishedAssist2Cloud() {
	return sumOfFinishedAssist2Cloud;
}

public void inJack(Jack takeMe) {
	jack = takeMe;

}

/**
 * ANDs every flag, treating null as unfinished: {a:true, b:false} gives false, and an empty map
 * gives true.
 */
public boolean isAllHolyFinished() {

	Collection<Boolean> values = mWho2FinishMap.values();

	boolean isSomeOneNotFinished = true;

	for (Boolean aBoolean : values) {
		isSomeOneNotFinished = isSomeOneNotFinished & (aBoolean == null ? false : aBoolean);
	}

	return isSomeOneNotFinished;
}

protected  boolean isAuto() {
   return  false;
}

public boolean newDataUploaded() {
	boolean rs = false;
	if (sumOfFinishedAssist2Cloud > 0) {
		rs = true;
	}
	return rs;
}

/**
 * Items whose action Command.isInternal accepts are ignored entirely; all others are checked
 * against the expected-id map.
 */
public void onFeedSingleLazyGirl(Context context, DataItem feedData) {

	if (!Command.isInternal(feedData.getAction())) {
		if (myExtractId2StateMap == null) {
			myExtractId2StateMap = new ConcurrentHashMap<>();
		}

		boolean newlyArrived = false;

		// Every tracked arrival counts toward ROM-to-assistant progress, including repeats. put
		// returns the previous flag, so newlyArrived is true only when the id was still false.
		if (myExtractId2StateMap.containsKey(feedData.getIdentifier())) {
			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				Log.i("WH-SERIAL_MODE", trackWho() + "arrival OUR TRAFFIC tracked : " + feedData.getIdentifier());
			}
			finishOneRom2Assist(feedData);
			newlyArrived = Boolean.FALSE.equals(myExtractId2StateMap.put(feedData.getIdentifier(), true));
		} else {
			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				Log.i("WH-SERIAL_MODE", trackWho() + "arrival OUR TRAFFIC tracked : " + feedData.getIdentifier() + " BUT NOT EXPECTED !");
			}
		}

		int counter = 0;

		Log.i("WH-SERIAL_MODE", trackWho() + " ==> arrival ids 剩余量如下 \n");

		// Counts ids not yet arrived, for logging only; get() unboxes, which relies on every
		// stored value being non-null.
		for (String key : myExtractId2StateMap.keySet()) {
			if (myExtractId2StateMap.get(key) == false) {
				counter++;
			}
			Log.i("WH-SERIAL_MODE", "arrival: " + key + " ：" + myExtractId2StateMap.get(key) + "\n");
		}

		Log.i("WH-SERIAL_MODE", trackWho() + " ==> arrival ids 剩余量 ： " + counter);

		SolidLogger.getInstance().with("WH-SERIAL_MODE", trackWho() + " ==> arrival ids 剩余量 ： " + counter);

		// The hand-off below runs once, when the last tracked id moves from not arrived to arrived.
		// Untracked or repeated items do not trigger it.
		boolean allTarget = true;

		for (Boolean aBoolean : myExtractId2StateMap.values()) {
			allTarget &= aBoolean;
		}

		// Trace with {a:false, b:false}: feeding a sets newlyArrived but allTarget stays false;
		// feeding b completes the set and fires; feeding b again gives newlyArrived false.
		if (allTarget && newlyArrived) {

			SyncProcessManager.getInstance().tellWith(trackWho(), SyncProcessManager.STATE_OF_CHECK_ROM_DATA);
			onUpdateAssist2CloudState(ProcessStateMonitor.STATE_PREPARE_REQUEST_CLOUD);

			if (GlobalDefine.DEBUG_SERIAL_MODE) {
				if (GlobalDefine.DEBUG_SERVER) {
					Log.i("WH-SRV", hashCode() + " , " + trackWho() + " arrival Traffic 数据track完成了呢！");
					Log.i("WH-SERIAL_MODE", hashCode() + " , " + trackWho() + "arrival 移除掉了time out callback！");
				}
				SolidLogger.getInstance().with("WH-SRV", hashCode() + "  arrival Traffic 数据track完成了呢！");
				SolidLogger.getInstance().with("WH-SRV", hashCode() + "  arrival 移除掉了time out callback！");
			}

			if (GlobalDefine.DEBUG_SERVER) {
				Log.i("WH-SRV", trackWho() + "arrival -------->>>>> 开始分析Reportlist！");
			}
			SolidLogger.getInstance().with("WH-SRV", trackWho() + "arrival -------->>>>> 开始分析 reportlist！");

			ProcessStateMonitor conpanion = this;
			// Serializer receives the whole monitor, which carries on with the report-list stage.
			Serializer.getInstance(context).onEventOfDanceWith(conpanion);
		}
	}
}

public void onFinish(String who, int countOfFailed) {

	// Returns early only when some owner is unfinished and nothing failed; any nonzero failure
	// count finishes at once.
	if (!isAllHolyFinished() && countOfFailed == 0) {
		Log.i("CloudSyncMonitor", name + ">>>>>> 调用了FINISH ' 但是还不是时候！！！！" + who);
		return;
	}

	if (theJack() != null) {
		// The middle argument is true once at least one item has reached the cloud; it is computed
		// before the counters are zeroed below.
		jack.onFinish(countOfFailed, sumOfFinishedAssist2Cloud > 0, syncStateTime);
	}

	Log.i("CloudSyncMonitor", name + ">>>>>> FINISH '" + targetAtPackage() + "#" + targetAtAction() + " OF : " + who + "' DATA SYNC ! CODE: " + countOfFailed, new Throwable());
	// Only the counters reset; the state, the id map and the owner map keep their contents.
	sumOfFinishedRom2Assist = sumOfFinishedAssist2Cloud = sumOfNeedAssist2Cloud = sumOfNeedRom2Assist = 0;
	AnalysisStage.getInstance().removeReportArrivalListener(this);
}

protected void onReportArrival(Context context, ProcessStateMonitor companion, DataItem reportItem) {
	Serializer.getInstance(context).onEventProcessReportItem(companion, reportItem);
}

public void onUpdateAssist2CloudState(byte targetState) {

	if (jack != null) {
		Log.i("CloudSyncMonitor", name + " , " + targetWho() + " ==> 助手到云端 ： 总数： " + sumOfNeedAssist2Cloud + " , 已完成：" + sumOfFinishedAssist2Cloud);
		// With both counts zero there is nothing to report, so neither the listener nor mState
		// changes.
		if (sumOfNeedAssist2Cloud == 0 && sumOfFinishedAssist2Cloud == 0) {
			return;
		}
		jack.onUpdate(targetState, sumOfNeedAssist2Cloud, sumOfFinishedAssist2Cloud);
		mState = targetState;
	}
}

public void onUpdateRom2AssistState(byte targetState) {

	if (jack != null) {
		Log.i("CloudSyncMonitor", name + " , " + targetWho() + " ==> ROM到助手 ： 总数： " + sumOfNeedRom2Assist + " , 已完成：" + sumOfFinishedRom2Assist);
		if (sumOfNeedRom2Assist == 0 && sumOfFinishedRom2Assist == 0) {
			return;
		}
		jack.onUpdate(targetState, sumOfNeedRom2Assist, sumOfFinishedRom2Assist);
		mState = targetState;
	}
}

/**
 * ConcurrentHashMap iteration order is unspecified, so this returns any unfinished owner, not a
 * particular one. It returns null when there is none.
 */
public String pollHolyParentTarget() {
	Set<String> names = mWho2FinishMap.keySet();
	for (String who : names) {
		Boolean aBoolean = mWho2FinishMap.get(who);
		if (aBoolean != null) {

			boolean isFinishedTask = aBoolean;

			if (!isFinishedTask) {
				return who;
			}
		}
	}
	return null;
}

public void setReportId(String id) {
	reportId = id;
}

/**
 * Only setState records the previous state for getLastState.
 */
public void setState(byte toState) {
	mLastState = mState;
	mState = toState;
}

public void setSumOfNeedAssist2Cloud(int sumOfNeed) {
	sumOfNeedAssist2Cloud = sumOfNeed;
	sumOfFinishedRom2Assist = 0;
}

public void setSumOfNeedRom2Assist(int sumOfNeed) {
	sumOfNeedRom2Assist = sumOfNeed;
	sumOfFinishedAssist2Cloud = 0;
}

/**
 * New ids are set to false first, then ids already marked true are dropped. With {a:true, b:false}
 * and target {c}, the result is {b:false, c:false}. If a is in the target, it is reset to false
 * and kept.
 */
public void startWaitForDataItems(HashSet<String> targetIds2Arrival) {
	if (myExtractId2StateMap == null) {
		myExtractId2StateMap = new ConcurrentHashMap<>();
	}

	for (String id : targetIds2Arrival) {
		myExtractId2StateMap.put(id, false);
	}

	for (String key : myExtractId2StateMap.keySet()) {
		if (myExtractId2StateMap.get(key)) {
			myExtractId2StateMap.remove(key);
		}
	}
}

/**
 * Returns "" without a listener, so callers never see null.
 */
protected String targetAtAction() {
	if (jack == null) {
		return "";
	}
	return jack.targetAtAction();
}

protected String targetAtPackage() {
	if (jack == null) {
		return "";
	}
	return jack.targetAtPackage();
}

protected String targetWho() {
	return trackWho();
}

/**
 * The first non-empty value is cached; before inJack it would cache "#", so inJack must run before
 * the first call.
 */
public String trackWho() {
	if (TextUtils.isEmpty(trackWho)) {
		trackWho = targetAtPackage() + "#" + targetAtAction();
	}
	return trackWho;
}

/**
 * Replaces the constructor's timestamp; this is the start time passed to the listener's onFinish.
 */
public void withStartSyncTime(long startTime) {
	syncStateTime = startTime;
}
}
