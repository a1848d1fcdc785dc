package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class EppiticalWatchScreen extends SportLayoutClock {

	public EppiticalWatchScreen(Context context, boolean isMixSport) {
		super(context, 12, SportDataItemInfo.mEppiticalInfoOrder, isMixSport);
		// The static lists declared below are set at class initialization, so they are ready
		// before CreateSportClock runs here.
		CreateSportClock();
	}

	/**
	 * Elliptical layout with no distance diagram; its default diagram, diagram list and
	 * single-entry page lists all hold one value each, 0 or 3.
	 */
	protected boolean needDistanceDiagram(){
		return false;
	}

	protected int getDefaultDiagram(){
		return 0;
	}
	
	private static int[] diagramList  = new int[] { 0 };
	private static int[] pageList4  = new int[] { 3 };
	private static int[] pageList6 = new int[] { 3 };
	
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
