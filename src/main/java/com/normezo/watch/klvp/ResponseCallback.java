package com.normezo.watch.klvp;

/**
 * Gets the sensor hub's answer to a request sent with KlvpProtocol.sendSingleValue.
 */
public interface ResponseCallback {

	/**
	 * Receives the response whose pairId matches the sent request.
	 */
	void onResponse(KlvpResponse response);

}
