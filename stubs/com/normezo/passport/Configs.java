/* Stand-in for com.normezo.passport.Configs of the account sign-in SDK (a sign-in service that cannot be had here): the servers it would use. */
package com.normezo.passport;

public class Configs {
    public static String ID_SERVER_INDEX_PRODUCT;
    public static String USER_SERVER_PRODUCT;
}
