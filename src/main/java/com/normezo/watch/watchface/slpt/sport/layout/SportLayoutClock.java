/*
 * Builds the list of low-power SlptClock screens shown during a sport session. The constructor
 * loads the fonts, diagram glyph data and item names, then picks the item order: first the order
 * stored through Util, then the remote order for the sport, and finally the per-sport default.
 * When a stored or remote order parses, the page list is recomputed from its length; otherwise the
 * subclass page list is kept. CreateSportClock must run after construction to fill clockList,
 * which getLayoutClock then returns. The screens come in this order: one per page of data items,
 * an optional virtual-rabbit screen, one diagram screen and an optional distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class SportLayoutClock {
  /**
   * Items-per-page table for three-slot pages; the row at index n-1 gives the page sizes for an
   * order of n items.
   */
  private static final int array3[][] = { { 3 }, { 3 }, { 3 }, { 3, 3 }, { 3, 3 }, { 3, 3 }, { 3, 3, 3 }, { 3, 3, 2 }, { 3, 3, 3 }, { 3, 3, 3, 3 },
      { 3, 3, 3, 3 }, { 3, 3, 3, 3 }, { 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3, 3 },
      { 3, 3, 3, 3, 3, 3, 3 } };

  /**
   * Four-slot table, indexed the same way: 6 items selects row 5, {4, 2}, which gives two pages
   * holding four and then two items.
   */
  private static final int array4[][] = { { 2 }, { 3 }, { 3 }, { 4 }, { 4, 1 }, { 4, 2 }, { 4, 3 }, { 4, 4 }, { 4, 4, 1 }, { 4, 4, 2 }, { 4, 4, 3 }, { 4, 4, 4 },
      { 4, 4, 4, 1 }, { 4, 4, 4, 2 }, { 4, 4, 4, 3 }, { 4, 4, 4, 4 }, { 4, 4, 4, 4, 1 }, { 4, 4, 4, 4, 2 }, { 4, 4, 4, 4, 3 } };
  /**
   * Six-slot table: 13 items selects row 12, {6, 4, 3}, which gives three pages.
   */
  private static final int array6[][] = { { 2 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 6, 2 }, { 6, 2 }, { 6, 3 }, { 6, 4 }, { 6, 5 }, { 6, 6 }, { 6, 4, 3 }, { 6, 4, 4 },
      { 6, 5, 4 }, { 6, 5, 5 }, { 6, 6, 5 }, { 6, 6, 6 }, { 6, 6, 4, 3 } };

  /**
   * Per-sport default order from getdefOrder; it is null for sport ids that have no case there.
   */
  private int[] defOrder;
  private Context mContext;
  private boolean isMixSport = false;
  private int currentFaceIndex = 0;
  private int currentItemIndex = 0;
  /**
   * Filled by CreateSportClock; the indices are reset there but this list is not, so each call
   * appends more screens.
   */
  private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();
  // for  item view content
  private Typeface sportItemTypeface93;
  private Typeface sportItemTypeface64;
  private int currentSportId = 0;
  private int[] pageList;
  private int pageSize = 6;
  private int[] order;
  private String[] itemNameArray;
  /**
   * Digit glyph data passed to every diagram builder except the skiing distance one.
   */
  private byte[][] diagram_num;

  public SportLayoutClock(Context context, int sportId, boolean mixSport) {
    mContext = context;
    // getFirstPageSize returns 4, so getPageList4 supplies the starting page list.
    pageSize = getFirstPageSize(context);
    if (pageSize == 6) {
      pageList = getPageList6();
    } else if (pageSize == 4) {
      pageList = getPageList4();
    } else {
      pageList = getPageList3();
    }

    sportItemTypeface93 = SportItemInfoWrapper.getSportFont93(context);
    sportItemTypeface64 = SportItemInfoWrapper.getSportFont64(context);
    isMixSport = mixSport;
    currentSportId = sportId;

    diagram_num = SportItemInfoWrapper.getDiagramNum(context);
    itemNameArray = SportDataItemInfo.getDateItemArray(context);
    defOrder = getdefOrder(sportId, pageSize);
    //get order
    String modified_order = Util.getSportItemOrder();

    // An empty stored order means no order has been saved through Util yet, so the remote order
    // for the sport is tried.
    if (modified_order.equals("")) {
      String remote_order = SportItemInfoWrapper.getSportItemOrder(context, currentSportId);
      Log.i("LayoutClock", "get defOrder " + Arrays.toString(defOrder) + " remoteOrder " + remote_order);
      order = SportItemInfoWrapper.parseStringToOrder(remote_order);
      if (order == null) {
        setOrder(defOrder);
      } else {
        setOrder(order);
        // Saving the remote order makes the next construction take the stored-order branch below.
        Util.setSportItemOrder(remote_order);  // remember the remote order
        // Replaces the subclass page list with one sized to the parsed order.
        pageList = caclulate_page_list(order, pageSize);
      }
    } else {
      Log.i("LayoutClock", "get exist defOrder " + Arrays.toString(defOrder) + " remoteOrder " + modified_order);
      order = SportItemInfoWrapper.parseStringToOrder(modified_order);
      if (order == null) {
        // With the default order, pageList stays as the subclass list chosen above.
        setOrder(defOrder);
      } else {
        setOrder(order);
        pageList = caclulate_page_list(order, pageSize);
      }
    }
  }

  protected abstract int[] getPageList3();

  protected abstract int[] getPageList4();

  protected abstract int[] getPageList6();

  protected abstract boolean needDistanceDiagram();

  protected abstract int getDefaultDiagram();

  /**
   * Chooses the table by page size and returns row length-1, capped at row 18 for orders longer
   * than 19 items. The static row itself is returned, not a copy. An empty order gives index -1
   * and throws.
   */
  private int[] caclulate_page_list(int[] sort_order, int pageSize) {
    int[] tmp_page_list;
    if (pageSize == 6) {
      if (sort_order.length > 19) {
        tmp_page_list = array6[18];
      } else {
        tmp_page_list = array6[sort_order.length - 1];
      }
    } else if (pageSize == 4) {
      if (sort_order.length > 19) {
        tmp_page_list = array4[18];
      } else {
        tmp_page_list = array4[sort_order.length - 1];
      }
    } else {
      if (sort_order.length > 19) {
        tmp_page_list = array3[18];
      } else {
        tmp_page_list = array3[sort_order.length - 1];
      }
    }

    return tmp_page_list;
  }

  /**
   * Passes the subclass default diagram along with the context and sport id; the result selects
   * the diagram case in CreateSportClock.
   */
  private int getDiagram() {
    return SportGraphUtils.getSportDisplayType(mContext, currentSportId, this.getDefaultDiagram());
  }

  /**
   * Returns 4 whatever the context.
   */
  public static int getFirstPageSize(Context context) {
    return 4;
  }

  /**
   * Picks the font from the page item count and the slot the layout will fill next, starting from
   * the 93 font. With four items, slots 1 and 4 get the 64 font. With three items, only slot 2
   * keeps the 93 font. With two items, slot 1 gets 64; with one item, slot 1 gets 93.
   */
  private Typeface getItemFont(SportLayoutItem layoutItem) {
    Typeface targetTypeface = sportItemTypeface93;

    Log.d("LayoutClock", "size " + layoutItem.getItemSize() + " index " + layoutItem.getCurrentLayoutIndex());

    if (layoutItem.getItemSize() == 4) {
      if (layoutItem.getCurrentLayoutIndex() == 1 || layoutItem.getCurrentLayoutIndex() == 4) {
        targetTypeface = sportItemTypeface64;
      } else {
        targetTypeface = sportItemTypeface93;
      }
    }

    if (layoutItem.getItemSize() == 3) {
      if (layoutItem.getCurrentLayoutIndex() == 2) {
        targetTypeface = sportItemTypeface93;
      } else {
        targetTypeface = sportItemTypeface64;
      }
    }
    if (layoutItem.getItemSize() == 2) {
      if (layoutItem.getCurrentLayoutIndex() == 1) {
        targetTypeface = sportItemTypeface64;
      }
    }

    if (layoutItem.getItemSize() == 1) {
      if (layoutItem.getCurrentLayoutIndex() == 1) {
        targetTypeface = sportItemTypeface93;
      }
    }


    return targetTypeface;

  }

  /**
   * The item id is used directly as an index, so an id outside itemNameArray throws.
   */
  private String getItemTitle(int itemId) {
    return itemNameArray[itemId];
  }

  /**
   * Sport ids without a case return null; the constructor then depends on a parsed order for
   * setOrder to get a usable array.
   */
  public int[] getdefOrder(int sportId, int pageSize) {
    switch (sportId) {
      case 1:
        return SportDataItemInfo.mRunningInfoOrder3;
      case 6:
        return SportDataItemInfo.mWalkingInfoOrder3;
      case 7:
        return SportDataItemInfo.mCrossingInfoOrder3;
      case 8:
        return SportDataItemInfo.mIndoorRunningInfoOrder3;
      case 9:
        return SportDataItemInfo.mOutdoorRidingInfoOrder3;
      case 10:
        return SportDataItemInfo.mIndoorRidingInfoOrder;
      case 11:
        return SportDataItemInfo.mSkiingInfoOrder3;
      case 12:
        return SportDataItemInfo.mEppiticalInfoOrder;
      case 13:
        return SportDataItemInfo.mMountaineerInfoOrder3;
      case 14:
        return SportDataItemInfo.mIndoorSwimingInfoOrder;
      case 15:
        return SportDataItemInfo.mOutdoorSwimingInfoOrder;
      case 17:
        return SportDataItemInfo.mTennisInfoOrder3;
      case 18:
        return SportDataItemInfo.mSoccerInfoOrder3;
      case 21:
        return SportDataItemInfo.mRopeSkippingInfoOrder3;


      default:
        return null;
    }
  }


  public void CreateSportClock() {
    int oneReserve = 0;
    // Holds the item ids for the current page; six slots cover the largest page size.
    int[] strokeOrder = new int[6];

    currentItemIndex = 0;
    currentFaceIndex = 0;

    int pageIndex;
    int diagramType = getDiagram();
    Log.i("LayoutClock", "page list " + pageList.toString());

    // A mixed sport gets one combined screen and skips the paging, rabbit and diagram screens.
    if (isMixSport) {
      clockList.add(SportItemInfoWrapper.createMixSportLayout(mContext, currentSportId));
    } else {

      if (pageSize == 3) {
        for (pageIndex = 0; pageIndex < pageList.length; pageIndex++) {    // every page
          int pageItemSize = pageList[pageIndex];
          // The third argument selects the three-slot layout; the time view added next sits above
          // the items.
          SportLayoutItem slptItemLayout = new SportLayoutItem(mContext, pageItemSize, 3);

          SlptViewComponent sportItemTime = SportItemInfoWrapper.SystemTimeLayout(
              mContext, sportItemTypeface64, 50, pageSize, true, false);
          slptItemLayout.getLayout().add(sportItemTime);

          // Stops when the page is full or the order runs out. Item 1 is not placed in order: it
          // is counted, then added after the page's other items.
          for (int i = 0; i < pageItemSize && currentItemIndex < this.order.length; i++) {
            strokeOrder[i] = order[currentItemIndex];
            if (strokeOrder[i] == 1) {
              oneReserve = 1;
              currentItemIndex++;
            } else {
              SlptViewComponent sportItemView =
                  SportDataItemInfo.getItemView(mContext, strokeOrder[i], sportItemTypeface93, 75);

              // The slot index is read before addItem so the heart-rate background goes behind the
              // slot item 5 fills.
              int layout = slptItemLayout.getCurrentLayoutIndex();
              slptItemLayout.addItem(sportItemView, getItemTitle(strokeOrder[i]), strokeOrder[i]);
              if (strokeOrder[i] == 5) {
                slptItemLayout.addHeartRateViewBg(layout, pageSize);
              }
              strokeOrder[i] = 0;
              currentItemIndex++;
            }
          }

          // Adds the deferred item 1 as the last item on the page.
          if (oneReserve == 1) {
            SlptViewComponent sportItemView =
                SportDataItemInfo.getItemView(mContext, 1, sportItemTypeface93, 75);
            slptItemLayout.addItem(sportItemView, getItemTitle(1), 1);
          }

          SlptClock mixSportClock = slptItemLayout.getSlptClock();
          clockList.add(mixSportClock);
        }
      } else {
        for (pageIndex = 0; pageIndex < pageList.length; pageIndex++) {    // every page
          int pageItemSize = pageList[pageIndex];

          SportLayoutItem slptItemLayout = new SportLayoutItem(mContext, pageItemSize);

          SlptViewComponent sportItemTime = SportItemInfoWrapper.SystemTimeLayout(
              mContext, SportItemInfoWrapper.getTitleNum(mContext), true, false);
          slptItemLayout.getLayout().add(sportItemTime);

          // typeface 93 at size 75 or typeface 64 at size 50


          for (int i = 0; i < pageItemSize && currentItemIndex < this.order.length; i++) {
            // In the first pass, item 1 is added at once with the 64 font at size 50, so it takes
            // the earliest slot; the other ids are only recorded. currentItemIndex advances for
            // every slot read.
            strokeOrder[i] = order[currentItemIndex];
            if (strokeOrder[i] == 1) {
              SlptViewComponent sportItemView =
                  SportDataItemInfo.getItemView(mContext, strokeOrder[i], sportItemTypeface64, 50);

              slptItemLayout.addItem(sportItemView, getItemTitle(strokeOrder[i]), strokeOrder[i]);
            }
            currentItemIndex++;
          }

          // In the second pass, every id except 1 is placed in its recorded order, and the font
          // for each slot comes from getItemFont. Slots the order did not reach keep the value
          // left in strokeOrder.
          for (int i = 0; i < pageItemSize; i++) {
            if (strokeOrder[i] == 1) {
              continue;
            }
            SlptViewComponent sportItemView;
            if (getItemFont(slptItemLayout) == sportItemTypeface93) {
              sportItemView =
                  SportDataItemInfo.getItemView(mContext, strokeOrder[i], sportItemTypeface93, 75);
            } else {
              sportItemView =
                  SportDataItemInfo.getItemView(mContext, strokeOrder[i], sportItemTypeface64, 50);
            }

            // Read before addItem, as in the three-slot path, to place the heart-rate background.
            int layout = slptItemLayout.getCurrentLayoutIndex();
            slptItemLayout.addItem(sportItemView, getItemTitle(strokeOrder[i]), strokeOrder[i]);
            if (strokeOrder[i] == 5) {
              slptItemLayout.addHeartRateViewBg(layout, pageSize);
            }
            // Clearing the slot keeps an id, especially a 1, from being reused on the next page.
            strokeOrder[i] = 0;
          }

          SlptClock mixSportClock = slptItemLayout.getSlptClock();
          clockList.add(mixSportClock);
        }
      }

      /**add virtual rabbit mode **/
      if (Util.needVirtualRabbit(mContext)) {
        // Added after all item pages, so it comes before the diagram screens.
        clockList.add(new SlptClock(SportItemInfoWrapper.createVirtualRabbitScreen(mContext, currentSportId)));
      }

      // Adds one diagram screen for types 0 to 5; any other type adds none.
      switch (diagramType) {
        case 0:
          // Heart rate has two variants, chosen by needHeartRateReserve.
          if (SportItemInfoWrapper.needHeartRateReserve(mContext)) {
            clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRateReverse(mContext, getDiagram_num(), null)));
          } else {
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

      }

      if (needDistanceDiagram()) {
        // Sport 15 shows distance in yards or meters. Sport 11 uses the skiing builder with a
        // regular 42 typeface instead of the glyph data. Other sports show km when the measurement
        // is 0 and miles otherwise.
        if (currentSportId == 15) {
          if (Util.needSwimYardUnit(mContext)) {
            clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceYard(mContext, getDiagram_num(), null)));
          } else {
            clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceM(mContext, getDiagram_num(), null)));
          }
        } else if (currentSportId == 11) {
          clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSkiingDistance(mContext,
              SportItemInfoWrapper.getSportRegular42Typeface(mContext), null)));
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

  /**
   * Returns the live list that CreateSportClock fills.
   */
  public ArrayList<SlptClock> getLayoutClock() {
    return clockList;
  }

  /**
   * Stores the array reference only; pageList is not recomputed here, and the constructor does
   * that separately.
   */
  public void setOrder(int[] order) {
    Log.i("LayoutClock", "sport order " + Arrays.toString(order));
    this.order = order;
  }

  public byte[][] getDiagram_num() {
    return diagram_num;
  }
}
