// Stand-in for the vendor framework class android.hardware.HealthSensorHistoryData (a health
// history block handed out by the sensor hub service). Only the members the client uses.
package android.hardware;

public class HealthSensorHistoryData {
    public int id;
    public byte[] data;

    public HealthSensorHistoryData(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
