/*
 * A single-method callback that receives the KlvpResponse passed on wakeup.
 */
package com.normezo.watch.sensorhub;

import com.normezo.watch.klvp.KlvpResponse;

public interface WakeupCallback {

    void onWakeup(KlvpResponse response);

}
