/*
 * Stand-in for com.normezo.passport.AccountManager of the account sign-in SDK (a sign-in service
 * that cannot be had here): nobody can sign in, so there is no token and no user id.
 */
package com.normezo.passport;

import android.content.Context;

import com.normezo.passport.entity.Token;

public class AccountManager {
    private static AccountManager sDefault;

    private boolean testMode;
    private boolean logFileEnabled;

    public static synchronized AccountManager getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new AccountManager();
        }
        return sDefault;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setLogFileEnable(boolean enabled) {
        this.logFileEnabled = enabled;
    }

    public Token getToken() {
        return null;
    }

    public String getCurrentUid() {
        return null;
    }
}
