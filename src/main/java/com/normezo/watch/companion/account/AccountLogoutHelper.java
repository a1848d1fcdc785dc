package com.normezo.watch.companion.account;

import android.app.Activity;

import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;

/**
 * Signs the user out: the stored user info is dropped and, when asked, the sign-in screen opens.
 */
public class AccountLogoutHelper {

    private static final AccountLogoutHelper instance = new AccountLogoutHelper();

    public static AccountLogoutHelper getHelper() {
        return instance;
    }

    public void logout(Activity activity, boolean toLogin) {
        Log.w("Account", "Logout, ToLogin : " + toLogin);
        // User info is cleared even when no activity is given. Only the move to the sign-in screen
        // is skipped then.
        Box.clearUserInfo();
        if (toLogin && activity != null) {
            InitialState.toLoginEntrance(activity);
        }
    }
}
