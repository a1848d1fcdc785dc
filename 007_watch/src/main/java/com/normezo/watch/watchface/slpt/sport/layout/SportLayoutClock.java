/*
 * Builds the SLPT clock pages for one sport: one item page per entry of pageList, each headed by
 * the system time and filled with the sport's data items, followed by optional graph pages. The
 * constructor settles the item order (a global saved order, otherwise the per-sport one), filters
 * it against the subclass's default order, and sizes the pages. CreateSportClock then walks that
 * order across the pages, and getLayoutClock hands back the result. Subclasses supply the default
 * page lists, the diagram list, the default diagram and whether a distance graph is added. Mix
 * sports skip all of this and get a single mode-switch layout.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.ArrayList;

public abstract class SportLayoutClock {
	private String[] itemNameArray;
	private byte[][] title_num;
	private byte[][] content_num;
	private byte[][] diagram_num;
	private int currentItemIndex = 0;
	
	private int currentFaceIndex = 0;
	private int currentSportId = 0;
	private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();
	private int order[] ;
	private int[]defOrder ;
	private int [] pageList;
	private int [] diagramList;
	private boolean isMixSport = false;
	private Context mContext;
    /**
     * Row n-1 gives the page sizes for n items when the first page holds 4 items; for 7 items, row
     * 6 is {4,3}, one page of 4 and then one of 3.
     */
    private static final int[][] array4 = new int[][]{{2},{2},{3},{4},{4,2},{4,2},{4,3},
   		  											 {4,4},{4,3,2},{4,4,2},{4,4,3},{4,4,4},
   		  											 {4,5,4},{4,5,5}
    												};
    
    /**
     * Uses the same indexing for 6-item pages; 9 items take row 8, {6,3}.
     */
    private static final int[][] array6 = new int[][]{{2},{2},{3},{4},{5},{6},{6,2},
    				                                 {6,2},{6,3},{6,4},{6,5},{6,6},
    				                                 {6,4,3},{6,4,4}
    									};
    private Typeface sportItemTypeface;
    
    
    /**
     * orders is the sport's default item list; it serves both as the fallback order and as the
     * whitelist that saved orders are filtered against, and it is kept by reference.
     */
    public SportLayoutClock(Context context, int name, int[] orders, boolean isMixSport){
    	
    	mContext = context;

    	// These subclass defaults stay in place only if no usable saved order is found; otherwise
    	// pageList is recomputed from the filtered order's length.
    	if(getFirstPageSize() == 6){
    		pageList = getPageList6();
    	}else{
    		pageList = getPageList4();
    	}
    	this.isMixSport = isMixSport;
    	currentSportId = name;
    	diagramList = getDiagramList();
    	title_num = SportItemInfoWrapper.getTitleNum(context);
    	content_num = SportItemInfoWrapper.getContentNum(context);
    	diagram_num = SportItemInfoWrapper.getDiagramNum(context);
    	
    	defOrder = orders;
    	
    	sportItemTypeface = SportItemInfoWrapper.getSportRegularTypeface(context);
    	itemNameArray = SportDataItemInfo.getDateItemArray(context);
    	// An empty saved order means first use: the stored order is read and saved only when
    	// filtering leaves it non-empty.
    	String item = Util.getSportItemOrder();
    	if(item.equals("")){
    		String itemOrder = SportItemInfoWrapper.getSportItemOrder(context, currentSportId);
    		Log.i("LayoutClock","get first itemOrder "+ item);
    		order = SportItemInfoWrapper.parseStringToOrder(itemOrder);
 
        	order = filter_order(order, defOrder);
        	
        	// filter_order returns null for an empty parse and a zero-length array when no saved
        	// item is allowed for this sport; either way the defaults and the default pageList are
        	// used.
        	if(order == null || order.length == 0){
        		setOrder(defOrder);
        	}else{
        		setOrder(order);
        		// Stores the per-sport order as the global saved order, so later constructions
        		// take the else branch below.
        		Util.setSportItemOrder(itemOrder);
            	pageList = caclulate_page_list(order, getFirstPageSize());
        	}
        	
    	}else{
    		Log.i("LayoutClock","get exist itemOrder "+ item);
    		order = SportItemInfoWrapper.parseStringToOrder(item);
        	order = filter_order(order, defOrder);

        	if(order == null || order.length == 0){
        		setOrder(defOrder);
        	}else{
        		setOrder(order);
            	pageList = caclulate_page_list(order, getFirstPageSize());
        	}
    	}

    }
    

    
    /**
     * Item counts above 14 are capped at row 13. An empty array gives index -1 and throws, so
     * callers pass only non-empty arrays.
     */
    private int [] caclulate_page_list(int [] arr, int size ){
    	// size comes from getFirstPageSize, so any value other than 6 uses the 4-item table.
    	if(size ==6 ){
    		if(arr.length > 14){
    			return array6[13];
    		}else{
    			return array6[arr.length-1];
    		}
    	}else{
    		if(arr.length > 14){
    			return array4[13];
    		}else{
    			return array4[arr.length-1];
    		}
    	}

    }

    /**
     * Keeps the entries of order that appear in defOrder, in their saved sequence, with duplicates
     * kept. For example, order {1,15,5} with defOrder {1,5,6} marks 15 as -1, rm becomes 1, and
     * the result is {1,5}. The input array is overwritten with -1 markers.
     */
    public int[] filter_order(int [] order, int defOrder[]){
    	if(order == null || order.length == 0){
    		return null;
    	}

    	int rm = 0;
   	 for (int i =0; i < order.length; i++){
   		 boolean isExist = false;
   		 for(int defIndex =0; defIndex <defOrder.length ;defIndex++){
   			 if(order[i] == defOrder[defIndex]){
   				 isExist = true;
   				 break;
   			 }
   		 }
   		 if(!isExist){
   			 rm++;
   			 order[i] = -1;
   		 } 
   	 }
   	 
   	 // Only the survivors are copied; if every entry was removed, the result is a zero-length
   	 // array, not null.
   	 int []temp = new int[order.length - rm];
   	for (int i = 0, j = 0; i < order.length; i++) {
		if (order[i] != -1) {
			temp[j] = order[i];
			j++;
		}
	}
   	 
   	 return temp;
    	
    }

    
	protected abstract int[] getPageList6();
	protected abstract int[] getPageList4();
	protected abstract int getDefaultDiagram();
    protected abstract boolean needDistanceDiagram();
    protected abstract int [] getDiagramList();
    
    /**
     * Any item count from the wrapper other than 4 is treated as a 6-item first page.
     */
    private int getFirstPageSize(){
    	if(SportItemInfoWrapper.getSlptSportItemCount(mContext) == 4){
    		return 4;
    	}
    	return 6;
    }
    
    /**
     * Returns true when itemType is 15 or absent from defOrder; CreateSportClock uses this to skip
     * an entry without using up a slot.
     */
    public boolean notSupportItem(int itemType){
    	boolean notSupport = true;
    	// item 15 is never supported
    	if(itemType != 15){
    		for(int index = 0; index < defOrder.length; index++){
    			if(itemType == defOrder[index]){
    				notSupport = false;
    				break;
    			}	
    		}
    	}


    	return notSupport;
    }
    
    public void setOrder(int[] order){
    	this.order = order;
    }

    private int getDiagram(){
    	// The display type stored for this sport selects which graph page CreateSportClock
    	// appends; the subclass default applies when none is stored.
    	return SportGraphUtils.getSportDisplayType(mContext, currentSportId, getDefaultDiagram());
    }
    
    /**
     * Resets the item and face indexes but not clockList, so each call appends another full set of
     * pages.
     */
    public void CreateSportClock(){
    	
    	// One 6-slot buffer is reused for every page; 6 is the largest page size in either table.
    	int [] item_list = new int[6];
    	currentItemIndex = 0;
    	currentFaceIndex = 0;
    	int index = getDiagram();
    	
    	//如果是复合模式，直接创建模式切换layout
    	if(isMixSport){
    		SlptClock clock = SportItemInfoWrapper.createMixSportLayout(mContext,currentSportId);
    		clockList.add(clock);
    		// Returning here skips both the item pages and all graph pages.
    		return;
    	}
    	
		for (int i = 0; i < pageList.length; i++) {
			SportLayoutItem sportlayout = new SportLayoutItem(mContext, pageList[i]);
			
			SlptViewComponent  ts = SportItemInfoWrapper.createSystemTimeLayout(mContext,getTitle_num());
			sportlayout.getLayout().add(ts);
	    	
			int slot = 0;
			// Fills up to pageList[i] slots from the running currentItemIndex, so the next page
			// continues where this one stopped; the loop also ends when order runs out.
			while(slot < pageList[i] && currentItemIndex < order.length){
    			if(notSupportItem(order[currentItemIndex])){
    				// Decrementing here and incrementing below leaves slot unchanged, so an
    				// unsupported entry is consumed from order without taking a place on the page.
    				slot--;
    			}else{
    				item_list[slot] = order[currentItemIndex];
    				// Sport time (item 1) is added to the layout at once, ahead of the items
    				// queued in item_list, so it comes first on its page whatever its slot.
    				if(item_list[slot] == 1){
    					String title = getItemTitle(item_list[slot]);
    					SlptViewComponent itemView = SportDataItemInfo.getItemView(mContext,item_list[slot], sportItemTypeface);
    					sportlayout.addItem(itemView, title);
    				}
    			}
    			slot++;
	    		currentItemIndex++;
	    	}
	    	
	    	// This second pass adds the queued items in slot order, skips item 1 because it was
	    	// added above, and clears each slot to 0 for the next page.
	    	for(int j = 0; j< pageList[i] ; j++){
	    		if(item_list[j] == 1){
	    			continue;
	    		}
	    		String itemTitle = getItemTitle(item_list[j]);
	    		SlptViewComponent itemView = SportDataItemInfo.getItemView(mContext, item_list[j], sportItemTypeface);
	    		// The index is read before addItem so that the heart-rate background goes to the
	    		// slot where the item is placed.
	    		int layoutIndex = sportlayout.getCurrentLayoutIndex();
	    		sportlayout.addItem(itemView, itemTitle);
	    		if(item_list[j] == 5){
	    			sportlayout.addHeartRateViewBg(layoutIndex);
	    		}
	    		item_list[j] = 0;
	    	}
			
			clockList.add(sportlayout.getSlptClock());	
			
		}

		// Values 0 to 5 from getDiagram each append one graph page; any other value appends none.
		switch(index){
		case 0://hr
			// The reversed heart-rate graph replaces the normal one when the wrapper asks for it.
			if(SportItemInfoWrapper.needHeartRateReserve(mContext)){
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRateReverse(mContext, getDiagram_num(), null)));
			}else{
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRate(mContext, getDiagram_num(), null)));	
			}

			break;
		case 1://pace
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramPace(mContext, getDiagram_num(), null)));
			break;
		case 2://altitude
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramAltitude(mContext, getDiagram_num(), null)));
			break;
		case 3://Stoke speed
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramStrokeSpeed(mContext, getDiagram_num(), null)));
			break;
		case 4://speed
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSpeed(mContext, getDiagram_num(), null)));
			break;	
		case 5://SWIMING pace
			clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSwimPace(mContext, getDiagram_num(), null)));
			break;
		default:
			break;

		}
		
		// The distance graph comes after the display-type page: sport 15 picks yards or metres,
		// sport 11 gets a skiing page built with getSportRegular42Typeface, and other sports get
		// km when getMeasurement is 0, otherwise miles.
		if(needDistanceDiagram()){
			if(currentSportId == 15){//swimming
				if(Util.needSwimYardUnit(mContext)){
					clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceYard(mContext, getDiagram_num(), null)));
				}else{
					clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceM(mContext, getDiagram_num(), null)));
				}
			}else if(currentSportId == 11){//skiing
				 clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSkiingDistance(mContext, SportItemInfoWrapper.getSportRegular42Typeface(mContext), null)));	 
			}else{//km or mi
				if(Util.getMeasurement(mContext) == 0){
					clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceKm(mContext, getDiagram_num(), null)));
				}else{
					clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceMi(mContext, getDiagram_num(), null)));
				}
			}
		}
    }
   
    private String getItemTitle(int type){
    	// Item ids index itemNameArray directly, so the resource array needs an entry at every id
    	// used in order.
    	return itemNameArray[type];
    }
    
    public byte[][] getDiagram_num(){
    	return diagram_num;
    }
    
    public byte[][] getTitle_num(){
    	return title_num;
    }
    
    public ArrayList<SlptClock> getLayoutClock(){
    	// Returns the live list rather than a copy.
    	return clockList;
    }
    
}
