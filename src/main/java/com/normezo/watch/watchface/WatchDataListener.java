/*
 * Listener contract: reports an int data type and receives updates with varargs values.
 */
package com.normezo.watch.watchface;

public interface WatchDataListener {

	public void onDataUpdate(int dataType, Object... o);

	public int getDataType();

}
