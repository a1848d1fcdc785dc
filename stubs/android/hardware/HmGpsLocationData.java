// Stand-in for the vendor framework class android.hardware.HmGpsLocationData (one GPS fix as
// the sensor hub service returns it). Only the fields HmGpsLocation copies.
package android.hardware;

public class HmGpsLocationData {
    public int version;
    public double longitude;
    public double latitude;
    public long timeStamp;
    public int gloIndex;
    public float speed;
    public float course;
    public float HDOP;
    public float altitude;
    public int bar;
    public int pointType;
    public int gpsNum;
    public int accuracy;
    public double atmospheric;
    public int reserved1;
    public int reserved2;
    public String nmea;
}
