package com.normezo.watch.klvp;

/**
 * Called by KlvpStream while it reads responses, before a push response is handed on, so that
 * the device stays awake for it.
 */
public interface WakelockCallback {

	/**
	 * Takes and returns nothing; it only signals that a push response is coming.
	 */
	void WakelockCallback();

}
