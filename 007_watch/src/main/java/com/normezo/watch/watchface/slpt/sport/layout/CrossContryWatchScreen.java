/*
 * Cross-country layout for SportLayoutClock that passes 7, the crossing info order and the
 * multi-sport flag to the base class and builds its clocks in the constructor. It turns the
 * distance diagram on with default diagram 2 and uses page lists {6,6} and {4,4,4}.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class CrossContryWatchScreen extends SportLayoutClock {

	private static int[] pageList6 = new int[] { 6, 6 };
	private static int[] pageList4  = new int[] { 4, 4, 4 };
	private static int[] diagramList  = new int[] { 2 };
	

	public CrossContryWatchScreen(Context context,boolean isMixSport) {
		
		super(context, 7, SportDataItemInfo.mCrossingInfoOrder,isMixSport);
		this.CreateSportClock();
	}

	protected boolean needDistanceDiagram(){
		return true;
	}

	protected int getDefaultDiagram(){
		return 2;
	}
	protected int[] getDiagramList(){
		return diagramList;
	}
	protected int[] getPageList4(){
		return pageList4;
	}
	protected int[] getPageList6(){
		return pageList6;
	}

	
}
