/*
 * Keeps process-wide on/off gates for two sync hops, client-to-service and service-to-cloud, both
 * open when the single instance is built. self() creates that instance lazily under the class
 * lock, while changeTo and mayGo lock the shared map.
 */
package com.normezo.watch.transport.httpsupport.global;

import android.util.SparseBooleanArray;

public class SyncNodeSwitcher {
	private SparseBooleanArray mSwitchStateMap;
	private static SyncNodeSwitcher sInstance;
	public static final int SWITCH_CLIENT_2_SERVICE = 0; 
	public static final int SWITCH_SERVICE_2_CLOUD = 1;
	private SyncNodeSwitcher(){
		if(mSwitchStateMap == null){
			mSwitchStateMap = new SparseBooleanArray();
			mSwitchStateMap.put(SWITCH_CLIENT_2_SERVICE, true);
			mSwitchStateMap.put(SWITCH_SERVICE_2_CLOUD, true);
		}
	}
	public static SyncNodeSwitcher self(){
		synchronized (SyncNodeSwitcher.class) {
			if(sInstance == null){
				sInstance = new SyncNodeSwitcher();
			}
			return sInstance;
		}
	}
	
	// Only the client-to-service switch can be changed; other codes are ignored.
	public void changeTo(int switchCode,boolean open){
		synchronized (mSwitchStateMap) {
			switch (switchCode) {
			case SWITCH_CLIENT_2_SERVICE:
				mSwitchStateMap.put(switchCode, open);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Unknown codes read as false, and so does every code once destory has cleared the map.
	 */
	public boolean mayGo(int switchCode){
		synchronized (mSwitchStateMap) {
			return mSwitchStateMap.get(switchCode);
		}
	}

	/**
	 * Drops the instance so that the next self() builds a fresh one with both gates open; a caller
	 * still holding the old instance then sees every gate closed.
	 */
	public void destory(){
		synchronized (this) {
			if(mSwitchStateMap != null){
				mSwitchStateMap.clear();
			}
			sInstance =null;
		}
	}
	

}
