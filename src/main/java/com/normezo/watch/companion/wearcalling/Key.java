package com.normezo.watch.companion.wearcalling;

/**
 * Actions and keys that the watch sends to CallingWearHelper on the module
 * transport_module_calling_to_wear.
 */
public class Key {

    /** The watch asks to silence the ringing phone. */
    public static final String ACTION_ASK_SILENCE = "transport_module_calling_to_wear.ACTION_ASK_SILENCE";

    /** The watch asks to end the incoming call. */
    public static final String ACTION_HANG_INCOMMING_CALL = "transport_module_calling_to_wear.ACTION_HANG_INCOMMING_CALL";

    /** A pass-through request; KEY_PT_TYPE tells which, KEY_PT_DATA carries its value. */
    public static final String KEY_PT = "transport_module_calling_to_wear.KEY_PT";
    /**
     * Unlike the actions above, these two keys have no module prefix. They name fields inside a
     * KEY_PT request, not requests of their own.
     */
    public static final String KEY_PT_TYPE = "KEY_PT_TYPE";
    public static final String KEY_PT_DATA = "KEY_PT_DATA";

    /** Pass-through type: the watch asks for a heartbeat after KEY_PT_DATA milliseconds. */
    public static final int PT_TYPE_ASK_HB_INTERNAL = 1;
}
