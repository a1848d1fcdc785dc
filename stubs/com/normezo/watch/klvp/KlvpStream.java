// Stand-in for the JNI class com.normezo.watch.klvp.KlvpStream (the native KLVP channel to the
// sensor hub chip). There is no chip here: a request sent goes nowhere, and the responses read are
// the ones a run queues with queueResponse. readResponses calls the wake-lock callback before it
// hands out a push (cmd 3), as the native side does.
package com.normezo.watch.klvp;

import java.util.ArrayList;
import java.util.List;

public class KlvpStream {
    private static final byte CMD_PUSH = 3;
    private static final List<KlvpResponse> sPending = new ArrayList<KlvpResponse>();

    public static void sendRequestToSensorHub(char direction, short pairId, byte msgRemain,
            byte cmd, byte response, short target, byte[] values) {
    }

    public static synchronized KlvpResponse readResponse() {
        return sPending.isEmpty() ? null : sPending.remove(0);
    }

    public static synchronized KlvpResponse[] readResponses(WakelockCallback callback) {
        KlvpResponse[] responses = sPending.toArray(new KlvpResponse[sPending.size()]);
        sPending.clear();
        for (KlvpResponse r : responses) {
            if (r.cmd == CMD_PUSH && callback != null) {
                callback.WakelockCallback();
                break;
            }
        }
        return responses;
    }

    public static synchronized void queueResponse(KlvpResponse response) {
        sPending.add(response);
    }
}
