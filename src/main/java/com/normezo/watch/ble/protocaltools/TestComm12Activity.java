/*
 * Android activity whose onCreate only calls the superclass; the bleComm12 field is never
 * assigned.
 */
package com.normezo.watch.ble.protocaltools;

import android.app.Activity;
import android.os.Bundle;

public class TestComm12Activity extends Activity {
    
    private BLEComm12 bleComm12;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
