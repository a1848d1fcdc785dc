/*
 * Holds one GPS fix, with its position, time, motion, signal and pressure values. It is built
 * either from a few explicit values or by copying every field of a platform HmGpsLocationData. The
 * values are then exposed through getters and a toString dump. There are no setters, so a fix
 * never changes after it is constructed.
 */
package com.normezo.watch.sensor;

import android.hardware.HmGpsLocationData;

public class HmGpsLocation {

    private int version;//数据版本
    private double longitude;
    private double latitude;
    private long timeStamp;
    private int gloIndex;
    private float speed;
    private float course;
    private float HDOP;
    private float altitude;
    private int bar;//气压
    private int pointType;//点类型
    private int gpsNum;//gps卫星个数
    private int accuracy;//精度
    private double atmospheric;//大气压
    private int reserved1;
    private int reserved2;
    private String nmea;

    /**
     * Sets only these six values. speed, course, HDOP, gloIndex, bar, pointType, gpsNum, accuracy
     * and both reserved fields keep their default of 0, and nmea stays null, so callers must not
     * read those fields as measured.
     */
    public HmGpsLocation(int version, double latitude, double longitude, float altitude, double atmospheric, long timeStamp) {
        this.timeStamp = timeStamp;
        this.version = version;
        this.longitude = longitude;
        this.latitude = latitude;
        this.atmospheric = atmospheric;
        this.altitude = altitude;
    }
    /**
     * Same partial fill as the constructor above, except that the raw NMEA text is also stored.
     * The other motion and signal fields stay 0.
     */
    public HmGpsLocation(int version, double latitude, double longitude, float altitude, double atmospheric, long timeStamp, String nmea) {
        this.version = version;
        this.longitude = longitude;
        this.latitude = latitude;
        this.atmospheric = atmospheric;
        this.altitude = altitude;
        this.timeStamp = timeStamp;
        this.nmea = nmea;
    }

    /**
     * Copies every field one-to-one from the platform record. Passing a null data throws
     * NullPointerException on the first field access.
     */
    public HmGpsLocation(HmGpsLocationData data) {
        this.version = data.version;
        this.longitude = data.longitude;
        this.latitude = data.latitude;
        this.timeStamp = data.timeStamp;
        this.gloIndex = data.gloIndex;
        this.speed = data.speed;
        this.course = data.course;
        this.HDOP = data.HDOP;
        this.altitude = data.altitude;
        this.bar = data.bar;
        this.pointType = data.pointType;
        this.gpsNum = data.gpsNum;
        this.accuracy = data.accuracy;
        this.atmospheric = data.atmospheric;
        this.reserved1 = data.reserved1;
        this.reserved2 = data.reserved2;
        this.nmea = data.nmea;
    }

    public int getVersion() {
        return version;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * The accessor is spelled getTimestamp, but it returns the timeStamp field set by every
     * constructor.
     */
    public long getTimestamp() {
        return timeStamp;
    }

    public float getSpeed() {
        return speed;
    }

    public float getCourse() {
        return course;
    }

    /**
     * The float field is widened to double here. Widening is exact, so no precision is added or
     * lost.
     */
    public double getAltitude() {
        return altitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public double getAtmospheric() {
        return atmospheric;
    }

    public int getGpsNum() {
        return gpsNum;
    }

    public float getHDOP(){
         return HDOP;
    }

    public int getGloIndex() {
        return gloIndex;
    }

    public int getPointType() {
        return pointType;
    }
    public int getBar(){
         return bar;
    }
    public String getNmea() {
        return nmea;
    }

    /**
     * Prints every field, including reserved1 and reserved2, which have no getters. nmea is
     * wrapped in single quotes and prints as null when it was never set.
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
