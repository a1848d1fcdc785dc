/*
 * String constants for the notification code. The KEY_ values are extra keys: intent data, the
 * notification key, a reply action's index, its wearable flag, its remote-input result key and
 * result, and the reply itself. The ACTION_ values are the action names add, del, block, open and
 * act. Only the constants are defined here; nothing in this class reads them.
 */
package com.normezo.watch.notification;

public class TransportUri {
    /** Intent data */
    public static final String KEY_DATA = "data";
    
    /** NOTI_KEY  */
    public static final String KEY_NOTI = "notiKey";
    /** NOTI_REPLY_ACTION_INDEX */
    public static final String KEY_NOTI_ACTION_INDEX = "notiActionIndex";
    /** NOTI_REPLY_ACTION_WEARABLE */
    public static final String KEY_NOTI_ACTION_WEARABLE = "notiActionWearable";
    /** NOTI_REPLY_ACTION_RESULT_KEY */
    public static final String KEY_NOTI_ACTION_REMOTE_INPUT_KEY = "notiActionRemoteInputKey";
    /** NOTI_REPLY_ACTION_RESULT */
    public static final String KEY_NOTI_ACTION_REMOTE_INPUT_RESULT = "notiActionRemoteInputResult";
    /** NOTI_REPLY */
    public static final String KEY_NOTU_ACTION_REPLY = "notiActionReply";
    
    /** Action Add */
    public static final String ACTION_ADD = "add";
    /** Action Del */
    public static final String ACTION_DEL = "del";
    /** Action Block */
    public static final String ACTION_BLOCK = "block";
    /** Action  open */
    public static final String ACTION_OPEN = "open";
    /** Action  action */
    public static final String ACTION_ACT = "act";
}
