/*
 * Reminder kinds; EventAction always sends NOTIFYCATION.
 */
package com.normezo.assistant.dataexchange;

public class ReminderType {
    public static final int NOTIFYCATION = 1;
    public static final int ALARM = 2;

}
