/*
 * Builds the SlptClock pages shown for a sport: one page per page-list entry, each holding a time
 * layout and a run of data items, then a chart page and, if the subclass asks, a distance page.
 * The constructor fixes the item order from the stored order, or from the per-sport order when
 * none is stored, dropping items absent from the default order. Subclasses supply the page lists
 * and the chart choices, and CreateSportClock fills the list that getLayoutClock returns.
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

	private byte[][] title_num;
	private byte[][] content_num;
	private byte[][] diagram_num;
	private int currentSportId = 0;

	private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();

	private int[] order;
	private Context mContext;
	private int currentItemIndex = 0;
	private boolean isMixSport = false;
	private int[] defOrder;
	private Typeface sportItemTypeface;
	private String[] itemNameArray;
    private int currentFaceIndex = 0;
	private int[] pageList;
	private int[] diagramList;

	/**
	 * pageList starts as the subclass list for the current first-page size and is replaced by a
	 * computed split only when a read order survives filtering; when the constructor falls back to
	 * defaultOrder, the subclass list stays.
	 */
	public SportLayoutClock(Context context, int sportId, int[] defaultOrder, boolean isMixSport) {
		mContext = context;
		if(getFirstPageSize() == 6){
		    pageList = getPageList6();
        }else{
		    pageList = getPageList4();
        }
		this.isMixSport = isMixSport;
		this.currentSportId = sportId;
        diagramList = getDiagramList();
		title_num = SportItemInfoWrapper.getTitleNum(mContext);
		content_num = SportItemInfoWrapper.getContentNum(mContext);
		diagram_num = SportItemInfoWrapper.getDiagramNum(mContext);
		this.defOrder = defaultOrder;
		sportItemTypeface = SportItemInfoWrapper.getSportRegularTypeface(mContext);
		itemNameArray = SportDataItemInfo.getDateItemArray(mContext);


		String itemString = Util.getSportItemOrder();

		if(itemString.equals("")){
			String firstItemString = SportItemInfoWrapper.getSportItemOrder(mContext,currentSportId);
			
			Log.i("LayoutClock", "get first itemOrder " + itemString);
			
			order = SportItemInfoWrapper.parseStringToOrder(firstItemString);
			order = filter_order(order, defaultOrder);//将获取到的排序过滤下，不支持的指标删除
			if(order == null || order.length == 0){
				this.setOrder(defaultOrder);
			}else{
				this.setOrder(order);
				// The per-sport order becomes the stored order only when filtering leaves items,
				// so the next construction takes the other branch.
				Util.setSportItemOrder(firstItemString);
				pageList = caclulate_page_list(order,getFirstPageSize());
			}
			
		}else{
			
			Log.i("LayoutClock", "get exist itemOrder " + itemString);
			
			order = SportItemInfoWrapper.parseStringToOrder(itemString);
			order = filter_order(order, defaultOrder);//将获取到的排序过滤下，不支持的指标删除
			if(order == null || order.length == 0){
				this.setOrder(defaultOrder);
			}else{
				this.setOrder(order);
                pageList = caclulate_page_list(order,getFirstPageSize());
			}
		}
	}

    // 根据指标数量选择每页显示的指标个数
    private int[] caclulate_page_list(int[] order,int pageSize){
        // Needs a non-empty order, which both callers ensure. Example: 7 items at page size 4 give
        // pageSplit4[6] = {4, 3}, 7 items at size 6 give pageSplit6[6] = {6, 2}, and 20 items at
        // size 4 use the last row {4, 5, 5}.
        if(pageSize == 6) {
            int[] p = order.length  > pageSplit6.length ? pageSplit6[pageSplit6.length - 1] : pageSplit6[order.length - 1];
            return p;
        }
        int[] p = order.length  > pageSplit4.length ? pageSplit4[pageSplit4.length - 1] : pageSplit4[order.length - 1];
        return p;


    }

    private int getDiagram() {
        int dType = SportGraphUtils.getSportDisplayType(mContext, currentSportId, getDefaultDiagram());
        return dType;
    }

    private int getFirstPageSize() {
        // The first page holds 4 items when the SLPT item count is exactly 4, and 6 otherwise.
        boolean s = SportItemInfoWrapper.getSlptSportItemCount(mContext) == 4;
        return s ? 4 : 6;
    }



    protected abstract int[] getDiagramList() ;
    protected abstract int getDefaultDiagram() ;
    protected abstract int[] getPageList4();

    protected abstract int[] getPageList6();
    
    private String getItemTitle(int item){
		return itemNameArray[item];
    }
    
    /**
     * Entry i lists the items per page for i+1 items. The table has 14 rows, and longer orders use
     * the last row.
     */
    private static final int[][] pageSplit4 = new int[][] {
        {  2 },           {   2},        { 3 }, {4}, { 4, 2 } ,{   4,   2  }, { 4, 3 },{ 4, 4 },{ 4, 3, 2 },    {4, 4, 2   },  { 4, 4, 3 },{4, 4, 4},{ 4, 5, 4 }, { 4, 5, 5 },
        };

    /**
     * Indexed like pageSplit4, but for six-item first pages: row i is for i+1 items, and orders
     * longer than 14 use {6, 4, 4}.
     */
    private static final int[][] pageSplit6 = new int[][] {
    		{ 2 }, { 2  }, {  3 },{    4 },{    5 },{   6  },{   6,   2 },
    		{ 6, 2 }, { 6, 3 },  { 6, 4 },  { 6, 5 },  { 6, 6 }, 
    		{ 6, 4, 3 }, { 6, 4, 4 },  
    };

	public void CreateSportClock() {
		int[] Item = new int[6];
		currentItemIndex = 0;
        currentFaceIndex = 0;
        int diagram = getDiagram();
		
		// A mixed sport gets one combined layout and no data pages, chart or distance page.
		if(isMixSport){
			clockList.add(SportItemInfoWrapper.createMixSportLayout(mContext,currentSportId));
		}else{
			for(int p = 0;p< pageList.length;p++){
				int page_count = pageList[p];
				SportLayoutItem view = new SportLayoutItem(mContext, page_count);
				view.getLayout().add(SportItemInfoWrapper.createSystemTimeLayout(mContext,getTitle_num()));
				// currentItemIndex runs across all pages, so each page continues where the last
				// stopped. An unsupported item steps x back, taking no slot while the index still
				// advances; with page size 2 and order {3, 15, 4}, slot 0 gets 3, 15 is skipped,
				// and slot 1 gets 4.
				for (int x = 0; x < page_count && currentItemIndex < order.length; x++) {
					
					if(notSupportItem(order[currentItemIndex])){
						x--;
					}else{
						Item[x] = order[currentItemIndex];
						// 指标1优先添加
						if (Item[x] == 1) {
							view.addItem(SportDataItemInfo.getItemView(mContext, Item[x], sportItemTypeface), getItemTitle(Item[x]));
						}
					}
					
					currentItemIndex++;
				}
				
				for (int i = 0; i < page_count; i++) {
					if (Item[i] != 1) {
						// 添加其他指标
						SlptViewComponent sv = SportDataItemInfo.getItemView(mContext, Item[i], sportItemTypeface);
						// The index is read before addItem, so for item 5 addHeartRateViewBg
						// receives the layout index from just before that item was added.
						int index = view.getCurrentLayoutIndex();
						view.addItem(sv,getItemTitle(Item[i]));
						if (Item[i] == 5) {
							view.addHeartRateViewBg(index);
						}
						Item[i] = 0;
					}
				}
				clockList.add(view.getSlptClock());
			}
			
			// The chart page follows the data pages; getDiagram gives this sport's stored type or
			// the subclass default, and a value outside 0 to 5 adds no chart.
			switch (diagram) {
			case 0:
				if(SportItemInfoWrapper.needHeartRateReserve(mContext)){
					clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRateReverse(mContext,getDiagram_num(),null)));
				}else {
					clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRate(mContext,getDiagram_num(),null)));
				}
				break;
			case 1:
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramPace(mContext,getDiagram_num(),null)));
				break;
			case 2:
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramAltitude(mContext,getDiagram_num(),null)));
				break;
			case 3:
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramStrokeSpeed(mContext,getDiagram_num(),null)));
				break;
			case 4:
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSpeed(mContext,getDiagram_num(),null)));
				break;
			case 5:
				clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSwimPace(mContext,getDiagram_num(),null)));
				break;
			}

			// Sport 15 picks yards or metres from the swim unit setting, and sport 11 uses a
			// skiing distance page drawn with getSportRegular42Typeface. Other sports use km when
			// getMeasurement returns 0 and miles otherwise.
			if (needDistanceDiagram()) {
                if (currentSportId == 15) {
                    if (Util.needSwimYardUnit(mContext)) {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceYard(mContext,getDiagram_num(),null)));
                    } else {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceM(mContext,getDiagram_num(),null)));
                    }
                } else {
                	if ( currentSportId == 11){
                		clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSkiingDistance(mContext,SportItemInfoWrapper.getSportRegular42Typeface(mContext),null)));
                	}else if (Util.getMeasurement(mContext) == 0) {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceKm(mContext,getDiagram_num(),null)));
                    } else {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceMi(mContext,getDiagram_num(),null)));
                    }
                }
            }			
		}
	}
	
	protected abstract boolean needDistanceDiagram();

	/**
	 * An item counts as supported only when it appears in defOrder and is not 15; with an empty
	 * defOrder, every item is unsupported.
	 */
	public boolean notSupportItem(int item){
		for(int i= 0;i<defOrder.length;i++){
			if(item == 15){
				return true;
			}
			if(item == defOrder[i]){
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps the entries of _o found in dft, in order: {3, 9, 5} with dft {5, 3} gives {3, 5}.
	 * Rejected entries are first overwritten with -1 in _o itself. Null or empty input returns
	 * null, and input with no matches returns an empty array.
	 */
	public int[] filter_order(int[] _o, int[] dft) {
		if (_o != null && _o.length != 0) {
			int count = 0;
			for (int i = 0; i < _o.length; ++i) {
				boolean exist = false;
				for (int d : dft) {
					if (_o[i] == d) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					count++;
					_o[i] = -1;
				}
			}

			// 重建过滤后的数组
			int[] nO = new int[_o.length - count];
			for (int i = 0, index = 0; i < _o.length; ++i) {
				if (_o[i] != -1) {
					nO[index] = _o[i];
					index++;
				}
			}
			return nO;
		}
		return null;
	}
	
	public void setOrder(int[] orders){
		order = orders;
	}

	public byte[][] getTitle_num() {
		return title_num;
	}
	
	public byte[][] getDiagram_num() {
		return diagram_num;
	}
	
	/**
	 * Returns the live list that CreateSportClock appends to.
	 */
	public ArrayList<SlptClock> getLayoutClock(){
		return clockList;
	}

}
