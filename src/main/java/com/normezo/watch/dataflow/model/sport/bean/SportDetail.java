/*
 * Maps one row of the ActiveAndroid table sport_detail, which stores a track's recorded series
 * (position, gait, altitude, pace, heart rate, laps, weather and more) as string columns beside a
 * few int flags. Rows are keyed by the pair trackid and source, which the annotations make unique
 * together. Callers fill the fields through the setters and persist or load through the inherited
 * Model methods. This class never parses or validates the stored strings; apart from one emptiness
 * check on lap, it only holds them and prints them.
 */
package com.normezo.watch.dataflow.model.sport.bean;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Column.ConflictAction;
import com.activeandroid.annotation.Table;

/**
 * The table name and the column constants below make up the database schema, so renaming any of
 * them changes what existing databases are read from and written to.
 */
@Table(name = "sport_detail")
public class SportDetail extends Model {

    /**
     * The names are public so that queries can use the same strings as the annotations; a query
     * with a different spelling would not match these columns.
     */
    public static final String COLUMN_SOURCE = "source";
    public static final String COLUMN_SEGMENT = "segment";

    public static final String COLUMN_LONGITUDE_LATITUDE = "longitude_latitude";
    public static final String COLUMN_GAIT = "gait";
    public static final String COLUMN_ALTITUDE = "altitude";
    public static final String COLUMN_ACCURACY = "accuracy";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_FLAG = "flag";
    public static final String COLUMN_PACE= "pace";
    public static final String COLUMN_SPEED = "speed";
    public static final String COLUMN_PAUSE = "pause";
    public static final String COLUMN_MILE_PACE = "mile_pace";
    public static final String COLUMN_KILO_PACE = "kilo_pace";
    public static final String COLUMN_DISTANCE = "distance";
    public static final String COLUMN_AIR_PRESSURE_ALTITUDE = "air_pressure_altitude";
    public static final String COLUMN_HEART_RATE = "heart_rate";
    public static final String COLUMN_DELTA_TIME_ALTITUDE = "delta_time_altitude";
    public static final String COLUMN_STROKE_SPEED = "stroke_speed";
    public static final String COLUMN_CADENCE = "cadence";
    public static final String COLUMN_PERFORMANCE_STATUS = "performance_status";

    public static final String COLUMN_LAP = "lap";
    public static final String COLUMN_WEATHER = "weather_info";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_SYNCED = "synced";
    public static final String COLUMN_TRACK_ID = "trackid";

    /**
     * This column and trackid both name the unique group "group", which gives one composite unique
     * constraint. For example, a second row with trackid 5 and source "a" aborts on insert, while
     * trackid 5 with source "b" is accepted.
     */
    @Column(name = COLUMN_SOURCE, onUniqueConflicts = ConflictAction.ABORT, uniqueGroups = {"group"})
    private String source;
    /**
     * A primitive int, so an unset segment is stored as 0, not null.
     */
    @Column(name = COLUMN_SEGMENT)
    private int segment;
    @Column(name = COLUMN_LONGITUDE_LATITUDE)
    private String bulkll;
    @Column(name = COLUMN_GAIT)
    private String bulkgait;
    @Column(name = COLUMN_ALTITUDE)
    private String bulkal;
    @Column(name = COLUMN_ACCURACY)
    private String bulkacc;
    @Column(name = COLUMN_TIME)
    private String bulktime;
    @Column(name = COLUMN_FLAG)
    private String bulkflag;
    @Column(name = COLUMN_PACE)
    private String bulkpace;
    /**
     * Despite the missing bulk prefix, this is a string column like its neighbours and is stored
     * unparsed.
     */
    @Column(name = COLUMN_SPEED)
    private String speed;
    @Column(name = COLUMN_PAUSE)
    private String bulkpause;
    /**
     * The mile_pace column backs this field, and the kilo_pace column backs kilomarked. The
     * accessors follow the field names, not the column names.
     */
    @Column(name = COLUMN_MILE_PACE)
    private String milemarked;
    @Column(name = COLUMN_KILO_PACE)
    private String kilomarked;
    @Column(name = COLUMN_DISTANCE)
    private String bulkdistance;
    @Column(name = COLUMN_AIR_PRESSURE_ALTITUDE)
    private String bulkbarometerAltitude;
    @Column(name = COLUMN_HEART_RATE)
    private String bulkhr;
    @Column(name = COLUMN_DELTA_TIME_ALTITUDE)
    private String deltaTimeAltitude;
    @Column(name = COLUMN_STROKE_SPEED)
    private String strokeSpeed;
    @Column(name = COLUMN_CADENCE)
    private String cadence;
    @Column(name = COLUMN_PERFORMANCE_STATUS)
    private String performanceStatus;
    @Column(name = COLUMN_LAP)
    private String lap;
    @Column(name = COLUMN_WEATHER)
    private String weather;
    /**
     * Read and written only through getV and setV; as a primitive it is 0 until set.
     */
    @Column(name = COLUMN_VERSION)
    private int version;
    /**
     * Also a primitive, so an unset row reads as 0.
     */
    @Column(name = COLUMN_SYNCED)
    private int synced;
    /**
     * Indexed because rows are looked up by track. It is declared not null, but as a primitive
     * long it can never be null from Java; an unset id is saved as 0 and then joins the unique
     * pair with source.
     */
    @Column(index = true,notNull = true, name = COLUMN_TRACK_ID, onUniqueConflicts = ConflictAction.ABORT, uniqueGroups = {"group"})
    private long trackid;

    /**
     * ActiveAndroid creates instances through a no-argument constructor when it loads rows, so
     * this must stay public and take no arguments.
     */
    public SportDetail() {
        super();
    }

    /**
     * Returns true when lap is null or the empty string. Only the lap column is checked, so a row
     * with other series filled but no lap data still counts as empty.
     */
    public boolean segmentInfoIsEmpty() {
        return TextUtils.isEmpty(lap);
    }

    public String getBulkacc() {
        return bulkacc;
    }

    public String getBulkal() {
        return bulkal;
    }

    public String getBulkbarometerAltitude() {
        return bulkbarometerAltitude;
    }

    public String getBulkdistance() {
        return bulkdistance;
    }


    public String getBulkflag() {
        return bulkflag;
    }

    public String getBulkgait() {
        return bulkgait;
    }


    public String getBulkhr() {
        return bulkhr;
    }

    public String getBulkll() {
        return bulkll;
    }

    public String getBulkpace() {
        return bulkpace;
    }

    public String getBulkpause() {
        return bulkpause;
    }

    public String getBulktime() {
        return bulktime;
    }

    public String getCadence() {
        return cadence;
    }

    public String getDeltaTimeAltitude() {
        return deltaTimeAltitude;
    }

    public String getKilomarked() {
        return kilomarked;
    }

    public String getLap() {
        return lap;
    }

    public String getMilemarked() {
        return milemarked;
    }

    public String getPerformanceStatus() {
        return performanceStatus;
    }

    public int getSegment() {
        return segment;
    }

    public String getSource() {
        return source;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStrokeSpeed() {
        return strokeSpeed;
    }

    public int getSynced() {
        return synced;
    }

    public long getTrackid() {
        return trackid;
    }

    /**
     * The short name maps to the version column; there is no getVersion.
     */
    public int getV() {
        return version;
    }

    public String getWeather() {
        return weather;
    }

    public void setBulkacc(String bulkacc) {
        this.bulkacc = bulkacc;
    }

    public void setBulkal(String bulkal) {
        this.bulkal = bulkal;
    }

    public void setBulkbarometerAltitude(String bulkbarometerAltitude) {
        this.bulkbarometerAltitude = bulkbarometerAltitude;
    }

    public void setBulkdistance(String bulkdistance) {
        this.bulkdistance = bulkdistance;
    }

    public void setBulkflag(String bulkflag) {
        this.bulkflag = bulkflag;
    }

    public void setBulkgait(String bulkgait) {
        this.bulkgait = bulkgait;
    }

    public void setBulkhr(String bulkhr) {
        this.bulkhr = bulkhr;
    }

    public void setBulkll(String bulkll) {
        this.bulkll = bulkll;
    }

    public void setBulkpace(String bulkpace) {
        this.bulkpace = bulkpace;
    }

    public void setBulkpause(String bulkpause) {
        this.bulkpause = bulkpause;
    }

    public void setBulktime(String bulktime) {
        this.bulktime = bulktime;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    public void setDeltaTimeAltitude(String deltaTimeAltitude) {
        this.deltaTimeAltitude = deltaTimeAltitude;
    }

    public void setKilomarked(String kilomarked) {
        this.kilomarked = kilomarked;
    }

    public void setLap(String lap) {
        this.lap = lap;
    }

    public void setMilemarked(String milemarked) {
        this.milemarked = milemarked;
    }

    public void setPerformanceStatus(String performanceStatus) {
        this.performanceStatus = performanceStatus;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStrokeSpeed(String strokeSpeed) {
        this.strokeSpeed = strokeSpeed;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException instead of clearing the value.
     */
    public void setSynced(Integer synced) {
        this.synced = synced;
    }

    public void setTrackid(long trackid) {
        this.trackid = trackid;
    }

    /**
     * Unboxes like setSynced, so a null version throws NullPointerException.
     */
    public void setV(Integer version) {
        this.version = version;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }


    /**
     * Lists every declared column, but not the row id that Model keeps. String fields are wrapped
     * in single quotes and the int and long fields are not. Null strings print as the text null,
     * because StringBuilder appends null that way. For example, an unsaved row with trackid 7 and
     * source "x" starts with <Trackid: 7, Source: 'x' and ends with V: 0, Synced: 0>.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder().append("<Trackid: ").append(this.trackid).append(", Source: '").append(this.source).append('\'').append(", Segment: ").append(this.segment).append(", Bulkll: '").append(this.bulkll).append('\'').append(", Bulkgait: '").append(this.bulkgait).append('\'').append(", Bulkal: '").append(this.bulkal).append('\'').append(", Bulkacc: '").append(this.bulkacc).append('\'').append(", Bulktime: '").append(this.bulktime).append('\'').append(", Bulkflag: '").append(this.bulkflag).append('\'').append(", Bulkpace: '").append(this.bulkpace).append('\'').append(", Speed: '").append(this.speed).append('\'').append(", Bulkpause: '").append(this.bulkpause).append('\'').append(", Kilomarked: '").append(this.kilomarked).append('\'').append(", Bulkdistance: '").append(this.bulkdistance).append('\'').append(", BulkbarometerAltitude: '").append(this.bulkbarometerAltitude).append('\'').append(", Bulkhr: '").append(this.bulkhr).append('\'').append(
                ", Milemarked: '").append(this.milemarked).append('\'').append(", DeltaTimeAltitude: '").append(this.deltaTimeAltitude).append('\'').append(", StrokeSpeed: '").append(this.strokeSpeed).append('\'').append(", Cadence: '").append(this.cadence).append('\'').append(", PerformanceStatus: '").append(this.performanceStatus).append('\'').append(", Lap: '").append(this.lap).append('\'').append(", Weather: '").append(this.weather).append('\'').append(", V: ").append(this.version).append(", Synced: ").append(this.synced).append('>');
        return builder.toString();
    }
}
