/*
 * Holds one training session's item order, distances, times and train mode, filled through setters
 * and read by the layout code. Static helpers turn raw counts into display strings.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import com.normezo.watch.watchface.util.Util;

import java.math.BigDecimal;
import java.util.Locale;

public class SportTrainInfo {
    /**
     * Item ids in display order, taken by SportLayoutClockTrain as its page order.
     */
    private int[] array;
    private int currentDistance;
    private int currentTime;
    private int startDistance;
    private int startTime;
    private int totalDistance;
    private int totalTime;
    private int trainMode;

    /**
     * Splits the count into quotient and remainder by 60 with two-digit padding; for example 125
     * gives "02:05". The first field is not capped, so 3725 gives "62:05".
     */
    public static String formatCurrentTime(int currentTime) {
        return String.format("%02d:%02d", new Object[] { Integer.valueOf(currentTime / 60), Integer.valueOf(currentTime % 60) }).toString();
    }

    /**
     * Divides the raw value by 1000, converts it through Util.getDistance for the measurement,
     * then rounds half up (BigDecimal mode 4) with precision by size. Below 100 keeps two decimals
     * (5.5 gives "5.50"), 100 to 999 one decimal (150.25 gives "150.3"), and above 999 a whole
     * number (1234.5 gives "1235"). Locale.ENGLISH keeps the dot as decimal separator.
     */
    public static String formatDistance(int measurement, int currentDistance) {
        float distance = Util.getDistance(measurement, currentDistance / 1000.0F);
        BigDecimal bigDecimal = new BigDecimal(distance);
        String distanceString;
        if (distance < 100.0F) {
            float f = bigDecimal.setScale(2, 4).floatValue();
            distanceString = String.format(Locale.ENGLISH, "%.2f", new Object[] {f });
        }
        else if (distance > 999.0F) {
            int iDistance =  (int)Math.ceil( bigDecimal.setScale(0, 4).floatValue());
            distanceString = String.format(Locale.ENGLISH, "%d", new Object[] { iDistance });
        }else {
            float f = bigDecimal.setScale(1, 4).floatValue();
            distanceString = String.format(Locale.ENGLISH, "%.1f", new Object[] { f });
        }
        return distanceString;
    }

    /**
     * Whole quotient of totalTime by 60, truncated, so 150 gives "2".
     */
    public static String formatTotalTime(int totalTime) {
        return String.format("%d", new Object[] { Integer.valueOf(totalTime / 60) }).toString();
    }

    public int[] getArray() {
        return array;
    }

    public int getCurrentDistance() {
        return currentDistance;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getStartDistance() {
        return startDistance;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTrainMode() {
        return trainMode;
    }

    public void setArray(int[] array) {
        this.array = array;
    }

    public void setCurrentDistance(int currentDistance) {
        this.currentDistance = currentDistance;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTrainMode(int trainMode) {
        this.trainMode = trainMode;
    }

    /**
     * Debug text of all fields, with a null array printed as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<");
        sb.append("item array:");
        String str;
        if (array == null) {
            str = null;
        }else {
            str = array.toString();
        }
        sb.append(str);
        sb.append("\ncurrent Distance:");
        sb.append(currentDistance);
        sb.append("\ncurrent time: ");
        sb.append(currentTime);
        sb.append("\ntotal Distance : ");
        sb.append(totalDistance);
        sb.append("\ntotal time : ");
        sb.append(totalTime);
        sb.append("\nstart distance : ");
        sb.append(startDistance);
        sb.append("\nstart time : ");
        sb.append(startTime);
        sb.append("\ntrain mode : ");
        sb.append(trainMode);
        sb.append(">");
        return sb.toString();
    }
}
