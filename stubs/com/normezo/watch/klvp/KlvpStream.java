// Stand-in for the JNI class com.normezo.watch.klvp.KlvpStream (the native KLVP channel to the
// sensor hub chip). There is no chip here: a request sent goes nowhere, and no response arrives.
package com.normezo.watch.klvp;

public class KlvpStream {
    public static void sendRequestToSensorHub(char direction, short pairId, byte msgRemain,
            byte cmd, byte response, short target, byte[] values) {
    }

    public static KlvpResponse readResponse() {
        return null;
    }

    public static KlvpResponse[] readResponses(WakelockCallback callback) {
        return new KlvpResponse[0];
    }
}
