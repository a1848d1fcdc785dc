// Stand-in for the sensor SDK class com.normezo.watch.sensor.HmSensorManager; the client uses only
// its HealthSensorHistory holder.
package com.normezo.watch.sensor;

public class HmSensorManager {

    public static class HealthSensorHistory {
        public int id;
        public byte[] data;

        public HealthSensorHistory(int id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }
}
