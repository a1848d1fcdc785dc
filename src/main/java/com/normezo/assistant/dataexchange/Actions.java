/*
 * Names the two exchange channels and the target strings that Action subclasses return from
 * target(); the four targets share one package prefix.
 */
package com.normezo.assistant.dataexchange;

public class Actions {
    public static final String EXCHANGE_SYNC = "com.normezo.assistant.exchange.Sync";
    public static final String EXCHANGE_FEEDBACK = "com.normezo.assistant.exchange.Feedback";
    private static final String PREFIX = "com.normezo.assistant";
    public static final String EVENT = PREFIX + ".Event";
    public static final String ALARM = PREFIX + ".Alarm";
    public static final String PIN = PREFIX + ".Pin";
    public static final String UPDATE = PREFIX + ".Update";
}
