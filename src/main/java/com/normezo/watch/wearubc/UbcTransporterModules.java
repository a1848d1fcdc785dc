/*
 * Declares the module name string for the wear UBC transporter module.
 */
package com.normezo.watch.wearubc;

import com.normezo.watch.transport.TransporterModules;

/**
 * Transporter modules declare
 */

public class UbcTransporterModules extends TransporterModules {
    public static final String MODULE_WEARUBC = "com.normezo.watch.wearubc";
}
