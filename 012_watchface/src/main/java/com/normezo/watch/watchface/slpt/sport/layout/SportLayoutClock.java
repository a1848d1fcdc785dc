/*
 * Builds the list of low-power clock pages for one sport screen. The constructor picks four or six
 * items per page, loads shared fonts and byte tables, and works out the item order: it uses the
 * cached order string, or else the sport's stored order, and drops ids not in defOrder. From that
 * it derives the page sizes. CreateSportClock must then be called to fill the page list, which
 * getLayoutClock returns. The pages are the data pages in order, then an optional chart page and
 * an optional distance page.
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
    private static final String TAG = "LayoutClock";
    protected abstract int[] getPageList4();
    protected abstract int[] getPageList6();
    protected abstract int[] getDiagramList();
    protected abstract int getDefaultDiagram();
    protected abstract boolean needDistanceDiagram();
    /**
     * Row n-1 gives the page sizes for n items with four per page, e.g. 10 items give {4, 4, 2};
     * the rows for 1 and 5 items have more slots than items.
     */
    private final static int[][] array4 = {
            {2},
            {2},
            {3},
            {4},
            {4, 2},
            {4, 2},
            {4, 3},
            {4, 4},
            {4, 3, 2},
            {4, 4, 2},
            {4, 4, 3},
            {4, 4, 4},
            {4, 5, 4},
            {4, 5, 5}
    };
    /**
     * Same lookup for six per page, e.g. 9 items give {6, 3} and 14 give {6, 4, 4}.
     */
    private final static int[][] array6 = {{2},{2},{3},{4},{5},{6},{6,2},{6,2},{6,3},{6,4},{6,5},{6,6},{6,4,3},{6,4,4}};

    /**
     * Filled only by CreateSportClock, which appends without clearing, so a second call adds every
     * page again.
     */
    private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();
    private int[] order;
    private int[] diagramList;
    /**
     * Page sizes; one data page is built per entry, and only this many items are ever placed.
     */
    private int[] pageList;
    private int[] defOrder;
    private String[] itemNameArray;
    private int currentFaceIndex = 0;
    private byte[][] title_num;
    private byte[][] content_num;
    private byte[][] diagram_num;
    private int currentSportId = 0;

    private boolean isMixSport = false;
    private Context mContext;

    public SportLayoutClock(Context context, int sportId,int[] defOrder, boolean isMixSport) {
        mContext = context;
        // mContext must be assigned before this check, because getFirstPageSize reads the item
        // count through it.
        if(getFirstPageSize()==6){
            pageList=getPageList6();
        }else{
            pageList=getPageList4();
        }
        this.isMixSport = isMixSport;
        this.currentSportId = sportId;
        diagramList = getDiagramList();
        title_num = SportItemInfoWrapper.getTitleNum(context);
        content_num = SportItemInfoWrapper.getContentNum(context);
        diagram_num = SportItemInfoWrapper.getDiagramNum(context);
        this.defOrder=defOrder;
        sportItemTypeface = SportItemInfoWrapper.getSportRegularTypeface(context);
        itemNameArray = SportDataItemInfo.getDateItemArray(context);
        String itemOrder = Util.getSportItemOrder();
        // An empty cached string means no order is stored yet, so the sport's own saved order is
        // read instead.
        if (itemOrder.equals("")) {
            String nextItemOrder = SportItemInfoWrapper.getSportItemOrder(context, sportId);
            Log.i(TAG,"get first itemOrder "+itemOrder);
            order = filter_order(SportItemInfoWrapper.parseStringToOrder(nextItemOrder),defOrder);
            if(order == null || order.length == 0){
                // On fallback pageList stays the subclass default and is not recalculated from
                // defOrder.
                setOrder(defOrder);
            }else {
                setOrder(order);
                // The string is cached only when it yielded at least one supported item, so a
                // useless order is looked up again next time.
                Util.setSportItemOrder(nextItemOrder);
                pageList = caclulate_page_list(order, getFirstPageSize());
            }
        } else {
            Log.i(TAG,"get exist itemOrder "+itemOrder);
            // The cached string is reused as is and is not written back.
            order = filter_order(SportItemInfoWrapper.parseStringToOrder(itemOrder),defOrder);
            if(order == null || order.length == 0){
                setOrder(defOrder);
            }else {
                setOrder(order);
                pageList = caclulate_page_list(order, getFirstPageSize());
            }
        }
    }

    /**
     * Maps the item count to the size of each page. With 4 per page, 7 items give {4, 3}; with 6
     * per page, 13 items give {6, 4, 3}. Counts above 14 use the 14-item row. An empty order would
     * index -1, but callers only pass non-null, non-empty results of filter_order.
     */
    private int[] caclulate_page_list(int[] order, int PageSize) {
        int[] list;
        if (PageSize == 6) {
            // Above 14 items the 14-item row is used, so items past its slot total are never
            // shown.
            if (order.length > 14) {
                list = array6[13];
            } else {
                list = array6[order.length - 1];
            }
        } else {
            if (order.length > 14) {
                list = array4[13];
            } else {
                list = array4[order.length - 1];
            }
        }
        return list;
    }

    public void setOrder(int[] order) {
        this.order = order;
    }

    /**
     * Id 15 is always rejected, even when defOrder contains it; any other id is accepted only if
     * defOrder lists it.
     */
    public boolean notSupportItem(int i) {
        if (i == 15) {
            return true;
        }
        for (int j = 0; j < defOrder.length; j++) {
            if (i == defOrder[j]) {
                return false;
            }
        }
        return true;
    }

    //获取一页中显示的数据项个数，目前只有４项或６项
    private int getFirstPageSize(){
        int firstPageSize = 4;
        // Any count other than 4 gives six per page, not just exactly 6.
        if (SportItemInfoWrapper.getSlptSportItemCount(mContext) != 4) {
            firstPageSize = 6;
        }
        return firstPageSize;
    }

    //获取图表类型
    private int getDiagram(){
        int diagrams=SportGraphUtils.getSportDisplayType(mContext, currentSportId, getDefaultDiagram());

        return diagrams;
    }

    /**根据数据项id，获取数据项的标题*/
    private  String getItemTitle(int i) {
        // i must be a valid index into itemNameArray; there is no bounds check.
        return itemNameArray[i];
    }

    public void CreateSportClock() {
        // Sized 6 because no row of array4 or array6 has more than six slots per page.
        int itemsArray[] = new int[6];
        int num = 0;
        currentFaceIndex = 0;
        int diagram= getDiagram();
        if (isMixSport) {
            clockList.add(SportItemInfoWrapper.createMixSportLayout(mContext, currentSportId));
        } else {
            for (int i = 0; i < pageList.length; i++) {
                int pageSize=pageList[i];
                SportLayoutItem items = new SportLayoutItem(mContext, pageSize);
                // Each data page starts with the system time layout, ahead of its items.
                items.getLayout().add(SportItemInfoWrapper.createSystemTimeLayout(mContext, getTitle_num()));
                int j = 0;
                // num is shared across pages, so each page continues from where the previous page
                // stopped in order.
                while (j < pageSize && num < order.length ) {
                    if (notSupportItem(order[num])) {
                        // An unsupported id consumes no slot: j is decremented here and restored
                        // below, while num still moves on.
                        j--;
                    } else {
                        itemsArray[j] = order[num];
                        // Item id 1 is added in this first pass, so it lands ahead of the page's
                        // other items, whatever its position in order.
                        if (itemsArray[j] == 1) {
                            SlptViewComponent sportItem = SportDataItemInfo.getItemView(mContext, itemsArray[j], sportItemTypeface);
                            items.addItem(sportItem, this.getItemTitle(itemsArray[j]));
                        }
                    }
                    j++;
                    num++;
                }
                for (j = 0; j < pageSize; j++) {
                    // All other slots are added in slot order in this second pass.
                    if (itemsArray[j] != 1) {
                        SlptViewComponent sportItem = SportDataItemInfo.getItemView(mContext, itemsArray[j], sportItemTypeface);
                        // Read before addItem, so the background call gets the layout index as it
                        // was before the heart-rate item (id 5) was added.
                        int indexInLayout = items.getCurrentLayoutIndex();
                        items.addItem(sportItem, this.getItemTitle(itemsArray[j]));
                        if(itemsArray[j] == 5){
                            items.addHeartRateViewBg(indexInLayout);
                        }
                        // Cleared for the next page; slots holding 1 keep their value because they
                        // are skipped here.
                        itemsArray[j] = 0;
                    }
                }
                clockList.add(items.getSlptClock());
            }
            /**　添加图表　*/
            switch (diagram) {
                case 0:
                    // For heart rate the settings choose between the reverse and normal chart.
                    if(SportItemInfoWrapper.needHeartRateReserve(mContext)){
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRateReverse(mContext, getDiagram_num(), null)));
                    }else {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRate(mContext, getDiagram_num(), null)));
                    }
                    break;
                case 1:
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramPace(mContext, getDiagram_num(), null)));
                    break;
                case 2:
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramAltitude(mContext, getDiagram_num(), null)));
                    break;
                case 3:
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramStrokeSpeed(mContext, getDiagram_num(), null)));
                    break;
                case 4:
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSpeed(mContext, getDiagram_num(), null)));
                    break;
                case 5:
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSwimPace(mContext, getDiagram_num(), null)));
                    break;
                default:
                    break;
            }

            // The distance page comes after the chart page: sport 15 uses yards or metres, sport
            // 11 uses the skiing page with its own typeface, and others use km when the
            // measurement setting is 0, else miles.
            if (needDistanceDiagram()) {
                if (currentSportId == 15) {
                    if (Util.needSwimYardUnit(mContext)) {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceYard(mContext, getDiagram_num(), null)));
                    }else {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceM(mContext, getDiagram_num(), null)));
                    }
                } else if (currentSportId == 11) {
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSkiingDistance(mContext, SportItemInfoWrapper.getSportRegular42Typeface(mContext), null)));
                } else {
                    if (Util.getMeasurement(mContext) == 0) {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceKm(mContext, getDiagram_num(), null)));
                    } else {
                        clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceMi(mContext, getDiagram_num(), null)));
                    }
                }
            }
        }
    }

    private Typeface sportItemTypeface;

    /**
     * Returns the field itself, which stays empty until CreateSportClock runs.
     */
    public ArrayList<SlptClock> getLayoutClock() {
        return clockList;
    }

    public byte[][] getTitle_num() {
        return title_num;
    }

    public byte[][] getDiagram_num() {
        return diagram_num;
    }

    /**
     * Keeps the ids of old_order that appear in defOrder, in their order and with duplicates, e.g.
     * {1, 7, 3} with defOrder {1, 3, 5} gives {1, 3}. Null or empty input gives null, and an order
     * with no supported id gives an empty array.
     */
    public int[] filter_order(int[] old_order,int[] defOrder){
        if(old_order==null || old_order.length==0){
            return null;
        }
        int com_len = 0;
        for(int i=0;i<old_order.length;i++){
            boolean isFinded = false;
            for(int j=0;j<defOrder.length;j++){
                if(old_order[i]==defOrder[j]){
                    isFinded = true;
                    break;
                }
            }
            if(!isFinded){
                com_len++;
                // Rejected entries are overwritten with -1 in the caller's array, which is changed
                // in place and marks them for the copy below.
                old_order[i]=-1;
            }
        }
        int[] newArr = new int[old_order.length-com_len];
        int k=0;
        for(int i=0;i<old_order.length;i++){
            if(old_order[i]!=-1){
                newArr[k++] = old_order[i];
            }
        }
        return newArr;
    }
}
