/*
 * Holds one location fix as a set of fields that are filled only by a constructor and read through
 * getters, with no setters. It can be built from a few position values, optionally with an NMEA
 * string, or by copying every field of a platform HmGpsLocationData. Fields that a constructor
 * does not set keep Java defaults: 0 for numbers and null for nmea.
 */
package com.normezo.watch.sensor;

import android.hardware.HmGpsLocationData;

public class HmGpsLocation {
    private int version;
    private double latitude;
    private double longitude;
    private double atmospheric;
    private float altitude;
    private int gloIndex;
    private long timeStamp;
    private int pointType;
    private int accuracy;
    private int reserved1;
    private int reserved2;
    private float course;
    private float speed;
    private float HDOP;
    private int bar;
    private int gpsNum;
    private String nmea;

    /**
     * Sets only version, position, altitude, atmospheric value and time, so getSpeed, getAccuracy,
     * getHDOP and the other unset getters return 0 and getNmea returns null.
     */
    public HmGpsLocation(int version, double latitude, double longitude, float altitude, double atm, long time) {
        this.timeStamp = time;
        this.version = version;
        this.latitude = latitude;
        this.longitude = longitude;
        this.atmospheric = atm;
        this.altitude = altitude;
    }
    /**
     * Copies each field of hmgps one by one, reserved1, reserved2 and the nmea reference included;
     * a null hmgps throws NullPointerException on the first read.
     */
    public HmGpsLocation(HmGpsLocationData hmgps) {
        this.version = hmgps.version;
        this.longitude = hmgps.longitude;
        this.latitude = hmgps.latitude;
        this.timeStamp = hmgps.timeStamp;
        this.gloIndex = hmgps.gloIndex;
        this.speed = hmgps.speed;
        this.course = hmgps.course;
        this.HDOP = hmgps.HDOP;
        this.altitude = hmgps.altitude;
        this.bar = hmgps.bar;
        this.pointType = hmgps.pointType;
        this.gpsNum = hmgps.gpsNum;
        this.accuracy = hmgps.accuracy;
        this.atmospheric = hmgps.atmospheric;
        this.reserved1 = hmgps.reserved1;
        this.reserved2 = hmgps.reserved2;
        this.nmea = hmgps.nmea;
    }

    /**
     * Same fields as the six-argument constructor plus the NMEA string; the remaining numeric
     * fields stay 0.
     */
    public HmGpsLocation(int version, double latitude, double longitude, float altitude, double atm, long time, String nmea) {
        this.version = version;
        this.latitude = latitude;
        this.longitude = longitude;
        this.atmospheric = atm;
        this.altitude = altitude;
        this.timeStamp = time;
        this.nmea = nmea;
    }

    public int getVersion() {
        return version;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAtmospheric() {
        return atmospheric;
    }

    /**
     * Widens the float field to double, which keeps the stored value exactly but can show extra
     * digits: 12.3f returns 12.300000190734863.
     */
    public double getAltitude() {
        return altitude;
    }

    public long getTimestamp() {
        return timeStamp;
    }

    public int getGloIndex() { return gloIndex; }

    public float getSpeed() { return speed; }

    public int getAccuracy() {
        return accuracy;
    }

    public int getPointType() {
        return pointType;
    }

    public String getNmea() {
        return nmea;
    }

    public int getGpsNum(){
        return gpsNum;
    }

    public int getBar(){return bar;}

    public float getHDOP(){return HDOP;}

    public float getCourse(){return course;}

    /**
     * Prints every field, including reserved1 and reserved2, which no getter exposes; a null nmea
     * prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "HmGpsLocation{" +
                "version=" + version +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", timeStamp=" + timeStamp +
                ", gloIndex=" + gloIndex +
                ", speed=" + speed +
                ", course=" + course +
                ", HDOP=" + HDOP +
                ", altitude=" + altitude +
                ", bar=" + bar +
                ", pointType=" + pointType +
                ", gpsNum=" + gpsNum +
                ", accuracy=" + accuracy +
                ", atmospheric=" + atmospheric +
                ", reserved1=" + reserved1 +
                ", reserved2=" + reserved2 +
                ", nmea='" + nmea + '\'' +
                '}';
    }
}
