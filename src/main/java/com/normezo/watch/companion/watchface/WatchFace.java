/*
 * Describes one watch face stored as a row of the ActiveAndroid table "WatchFaces", with one
 * public field for each column. The constructors fill different subsets of the fields. Fields a
 * constructor leaves out keep Java defaults: null, false or 0. toString lists every column for
 * logging.
 */
package com.normezo.watch.companion.watchface;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "WatchFaces")
public class WatchFace extends Model {
  @Column(name = "PackageName")
  public String packageName;

  @Column(name = "ServiceName")
  public String serviceName;

  @Column(name = "Label")
  public String label;

  @Column(name = "HasSlpt")
  public boolean hasSlpt;

  @Column(name = "DeviceId")
  public String deviceId;

  @Column(name = "PreviewThumb")
  public byte[] previewThumb;

  @Column(name = "WatchFaceType")
  public int WatchFaceType;

  @Column(name = "DownloadTime")
  public long downloadTime;

  /**
   * ActiveAndroid builds rows loaded from the database through this no-argument constructor.
   */
  public WatchFace() {
  }

  /**
   * hasSlpt, deviceId, previewThumb, WatchFaceType and downloadTime keep their defaults here.
   */
  public WatchFace(String packageName, String serviceName, String label) {
    this.packageName = packageName;
    this.serviceName = serviceName;
    this.label = label;
  }

  public WatchFace(String packageName, String serviceName, String label, byte[] previewThumb) {
    // Passes 0 as the download time, so a face created this way reports getDownloadTime() == 0
    // until setDownloadTime is called.
    this(packageName, serviceName, label, previewThumb, 0L);
  }

  public WatchFace(String packageName, String serviceName, String label, byte[] previewThumb, long downloadTime) {
    this.packageName = packageName;
    this.serviceName = serviceName;
    this.label = label;
    this.previewThumb = previewThumb;
    this.downloadTime = downloadTime;

  }

  /**
   * Like the four-argument form but also sets hasSlpt; the download time is again 0.
   */
  public WatchFace(String packageName, String serviceName, String label, byte[] previewThumb, boolean hasSlpt) {
    this(packageName, serviceName, label, previewThumb, hasSlpt, 0L);
  }

  public WatchFace(String packageName, String serviceName, String label, byte[] previewThumb,
      boolean hasSlpt, long downloadtime) {
    this.packageName = packageName;
    this.serviceName = serviceName;
    this.label = label;
    this.previewThumb = previewThumb;
    this.hasSlpt = hasSlpt;
    this.downloadTime = downloadtime;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public long getDownloadTime() {
    return downloadTime;
  }

  public int getWatchFaceType() {
    return WatchFaceType;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDownloadTime(long downloadTime) {
    this.downloadTime = downloadTime;
  }

  public void setWatchFaceType(int watchFaceType) {
    WatchFaceType = watchFaceType;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(super.toString());
    sb.append(" : <");
    sb.append("PackageName : ").append(packageName);
    sb.append(", ServiceName : ").append(serviceName);
    sb.append(", Label : ").append(label);
    sb.append(", HasSlpt : ").append(hasSlpt);
    sb.append(", DeviceId : ").append(deviceId);
    // A byte array is appended through its default toString, so the log shows its type and
    // identity hash, not the thumbnail bytes.
    sb.append(", PreviewThumb : ").append(previewThumb);
    sb.append(",WatchFaceType \uff1a").append(WatchFaceType);
    sb.append(",downloadTime \uff1a").append(downloadTime);
    sb.append(">");
    return sb.toString();
  }
}
