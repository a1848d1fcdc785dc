/*
 * Holds the progress values of one training session (current, total and start figures, a train
 * mode and an int array), plus static helpers that turn seconds and meters into display strings.
 * The instance part only stores and returns the fields and prints them in toString; the formatters
 * need no instance and read no fields.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import com.normezo.watch.watchface.util.Util;

import java.math.BigDecimal;
import java.util.Locale;

public class SportTrainInfo
{
	private int[] array = null;
	private int currentTime = 0;
	private int currentDistance = 0;
	private int totalTime = 0;
	private int totalDistance = 0;
	private int startTime = 0;
	private int startDistance = 0;
	private int trainMode;

	public SportTrainInfo()
	{
	}

	/**
	 * Minutes and seconds, each padded to two digits, for example 125 becomes "02:05". Minutes are
	 * not wrapped into hours, so 6000 becomes "100:00".
	 */
	public static String formatCurrentTime(int seconds)
	{
		return String.format("%02d:%02d", seconds / 60, seconds % 60).toString();
	}

	/**
	 * Converts meters to kilometres, passes them through Util.getDistance with the given unit,
	 * then picks the precision by size. Below 100 it uses two decimals (5.5 gives "5.50"), above
	 * 999 it uses a whole number (1234.5 rounds half-up to "1235"), and otherwise one decimal
	 * (150.25 gives "150.3"). Rounding uses BigDecimal on the float's exact binary value, and the
	 * English locale keeps a dot as separator.
	 */
	public static String formatDistance(int unit ,int meter)
	{
		BigDecimal bDecimal;
		String distanceString;
		float distanceValue = Util.getDistance(unit, meter/1000.0f);
		bDecimal = new BigDecimal(distanceValue);
		if(distanceValue < 100){
			float tempValue = bDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
			distanceString = String.format(Locale.ENGLISH, "%.2f", tempValue);
		}else if(distanceValue > 999){
			float tempValue = bDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
			distanceString = String.format(Locale.ENGLISH,"%d", (int)Math.ceil(tempValue));
		}else{
			float tempValue = bDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
			distanceString = String.format(Locale.ENGLISH,"%.1f", tempValue);
		}
		return distanceString;
	}

	/**
	 * Whole minutes only, truncated, for example 119 seconds gives "1".
	 */
	public static String formatTotalTime(int seconds)
	{
		String totalTime = String.format("%d", seconds / 60).toString();
		return totalTime;
	}

	public int[] getArray()
	{
		return array;
	}

	public int getCurrentDistance()
	{
		return currentDistance;
	}

	public int getCurrentTime()
	{
		return currentTime;
	}

	public int getStartDistance()
	{
		return startDistance;
	}

	public int getStartTime()
	{
		return startTime;
	}

	public int getTotalDistance()
	{
		return totalDistance;
	}

	public int getTotalTime()
	{
		return totalTime;
	}

	public int getTrainMode()
	{
		return trainMode;
	}

	public void setArray(int[] array)
	{
		this.array = array;
	}

	public void setCurrentDistance(int currentDistance)
	{
		this.currentDistance = currentDistance;
	}

	public void setCurrentTime(int currentTime)
	{
		this.currentTime = currentTime;
	}

	public void setStartDistance(int startDistance)
	{
		this.startDistance = startDistance;
	}

	public void setStartTime(int startTime)
	{
		this.startTime = startTime;
	}

	public void setTotalDistance(int totalDistance)
	{
		this.totalDistance = totalDistance;
	}

	public void setTotalTime(int totalTime)
	{
		this.totalTime = totalTime;
	}

	public void setTrainMode(int trainMode)
	{
		this.trainMode = trainMode;
	}

	@Override
	public String toString()
	{
		StringBuilder sbBuilder = new StringBuilder();
		
		sbBuilder.append("<")
				 .append("item array:")
				 .append(array==null? null : array.toString())
				 .append("\ncurrent Distance:")
				 .append(this.currentDistance)
				 .append("\ncurrent time: ")
				 .append(this.currentTime)
				 .append("\ntotal Distance : ")
				 .append(this.totalDistance)
				 .append("\ntotal time : ")
				 .append(this.totalTime)
				 .append("\nstart distance : ")
				 .append(this.startDistance)
				 .append("\nstart time : ")
				 .append(startTime)
				 .append("\ntrain mode : ")
				 .append(trainMode)
				 .append(">");
		
		return sbBuilder.toString();
	}
}
