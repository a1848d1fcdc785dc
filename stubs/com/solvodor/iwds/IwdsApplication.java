/*
 * Stand-in for com.solvodor.iwds.IwdsApplication of the vendor IWDS SDK (not served anywhere): the
 * SDK's set-up, which has nothing to set up here.
 */
package com.solvodor.iwds;

import android.content.Context;

public class IwdsApplication {
    public void initialize(Context context, int deviceClass, int deviceSubClass) {
    }
}
