/*
 * Maps numeric sport data item codes to views and keeps per-activity orderings of those codes. The
 * int arrays list item codes in display order for each sport, and the string arrays give item
 * titles. getItemView turns one code into an SlptViewComponent by calling the matching
 * SportItemInfoWrapper factory. A caller picks codes from an order array, or a training code from
 * 250 to 254, and passes each one with a typeface and a text color.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;

import com.normezo.watch.watchface.R;

import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

public class SportDataItemInfo {

    /**
     * Titles are indexed by item code, with index 0 empty so that code 1 lands on index 1. The 25
     * entries cover only codes 0 to 24. Entries 1 to 14 match the views chosen in getItemView: for
     * example, index 5 is 心率 and case 5 builds the heart-rate view.
     */
    public static final String[] DATA_ITEM_TILE_ZH = new String[]{
            "", "用时", "里程", "配速",
            "平均配速", "心率", "消耗", "当前海拔",
            "累计上升", "累计下降", "速度", "平均速度",
            "步频", "累计爬坡", "步数", "踏频",
            "趟数", "DPS", "划水速率", "平均划水率",
            "配速", "平均配速", "距离", "TE", "垂直速度"
    };

    /**
     * Lists the item codes of the full running set in display order, 19 codes in all. Each code
     * has a case in getItemView, so none maps to null. The array is public, static and not final,
     * so any class can replace it or edit an entry, and every later reader sees that change.
     */
    public static int[] mRunningInfoOrder = new int[]{1, 2, 5, 3, 4, 12, 10, 11, 7, 13, 8, 9, 6, 23,
            32, 33, 34, 35, 36};
    /**
     * Starts with step code 14 where running starts with 1. It keeps lap codes 32, 34, 35 and 36
     * but leaves out 33.
     */
    public static int[] mWalkingInfoOrder = new int[]{14, 1, 2, 5, 6, 12, 3, 4, 10, 11, 32, 34, 35, 36};

    /**
     * A list with the 3 suffix is a shorter, reordered set for the same activity: 8 codes here
     * against 19 in the full list.
     */
    public static int[] mRunningInfoOrder3 = new int[]{1, 2, 3, 5, 4, 13, 12, 6};
    public static int[] mWalkingInfoOrder3 = new int[]{1, 14, 2, 5, 10, 11, 12, 6};

    /**
     * Holds exactly the running list minus codes 12 and 23, 17 codes in all.
     */
    public static int[] mCrossingInfoOrder = new int[]{1, 2, 5, 3, 4, 10, 11, 7, 13, 8, 9, 6, 32
            , 33, 34, 35, 36};
    public static int[] mCrossingInfoOrder3 = new int[]{1, 4, 7, 8, 5, 2, 3, 13};

    /**
     * Holds none of the altitude and climb codes 7, 8, 9 and 13 that the running and crossing
     * lists carry.
     */
    public static int[] mIndoorRunningInfoOrder = new int[]{1, 2, 3, 5, 4, 6, 10, 11, 12, 32, 33
            , 34, 35, 36};
    public static int[] mIndoorRunningInfoOrder3 = new int[]{1, 2, 3, 5, 4, 12, 10, 6};

    /**
     * Holds no pace codes 3, 4 or 33 and keeps the speed codes 10, 11 and 34.
     */
    public static int[] mOutdoorRidingInfoOrder = new int[]{1, 2, 5, 10, 11, 7, 13, 8, 9, 6, 32
            , 34, 35};
    public static int[] mOutdoorRidingInfoOrder3 = new int[]{1, 2, 10, 5, 11, 7, 13, 6};

    /**
     * This list and mEppiticalInfoOrder hold the same three codes but are separate arrays, so
     * editing one leaves the other unchanged.
     */
    public static int[] mIndoorRidingInfoOrder = new int[]{1, 5, 6};

    public static int[] mEppiticalInfoOrder = new int[]{1, 5, 6};

    /**
     * Swim lists use swim codes 16 to 22 and lap code 37, and the outdoor list drops 16 and 17.
     * Because these are final, only reassignment is blocked; their entries can still be written.
     */
    public static final int[] mIndoorSwimingInfoOrder = new int[]{1, 22, 16, 17, 18, 19, 20, 21, 6, 32, 37};
    public static final int[] mOutdoorSwimingInfoOrder = new int[]{1, 22, 18, 19, 20, 21, 6, 32, 37};

    /**
     * No other list in this class holds code 24, the vertical-speed view.
     */
    public static final int[] mMountaineerInfoOrder = new int[]{1, 2, 7, 5, 8, 13, 9, 10, 11, 6, 24};
    public static final int[] mMountaineerInfoOrder3 = new int[]{1, 7, 8, 5, 2, 6, 10, 11};

    /**
     * No other lists here use codes 25 to 30. The full skiing list has 11 codes and the short one
     * has 8.
     */
    public static final int[] mSkiingInfoOrder = new int[]{1, 10, 26, 30, 27, 28,29, 7, 5, 6, 25};
    public static final int[] mSkiingInfoOrder3 = new int[]{1, 26, 29, 28, 25, 5, 27, 30};

    /**
     * Rope skipping has only a short list. getItemView also handles group codes 41 to 44, but no
     * list here contains them.
     */
    public static final int[] mRopeSkippingInfoOrder3 = new int[]{1, 38, 39, 40, 5, 6};

    /**
     * The soccer and tennis lists differ only in the second code, 2 against 31. Each short list is
     * its full list without heart-rate code 5.
     */
    public static final int[] mSoccerInfoOrder = new int[]{1, 2, 6, 5};
    public static final int[] mSoccerInfoOrder3 = new int[]{1, 2, 6};

    public static final int[] mTennisInfoOrder = new int[]{1, 31, 6, 5};
    public static final int[] mTennisInfoOrder3 = new int[]{1, 31, 6};

    /**
     * The running and riding mix lists differ only in their third code, 3 against 10.
     */
    public static int[] mOutSwimMixInfoOrder = new int[]{1, 22, 20};
    public static int[] mRunningMixInfoOrder = new int[]{1, 2, 3, 5};
    public static int[] mOutRidingMixInfoOrder = new int[]{1, 2, 10, 5};

    /**
     * Loads the item names from app resources, so Android picks the text for the current locale.
     * The fixed Chinese titles above do not change with locale.
     */
    public static String[] getDateItemArray(Context context) {
        return context.getResources().getStringArray(R.array.slpt_sport_item_name_strings);
    }

    /**
     * Does the same lookup as getDateItemArray but reads a separate resource array of training
     * item names.
     */
    public static String[] getTrainDateItemArray(Context context) {
        return context.getResources().getStringArray(R.array.slpt_sport_train_item_name_strings);
    }

    /**
     * Ordinary items need no training data, so this overload passes null; only codes 250 to 253
     * forward that argument to their factories.
     */
    public static SlptViewComponent getItemView(Context context, int itemType, Typeface typeFace, int diagramTextColor) {
        return getItemView(context, itemType, typeFace, diagramTextColor, null);
    }

    /**
     * Chooses a factory with a switch on itemType. Codes 1 to 44, except 15, build views from
     * context, typeface and color alone. Any code without a case, such as 0, 15 or 45 to 249,
     * returns null, so callers must check the result. For example, code 22 calls
     * createSwimDistanceView.
     */
    public static SlptViewComponent getItemView(Context context, int itemType, Typeface typeFace, int diagramTextColor, SportTrainInfo sportTrainInfo) {
        switch (itemType) {
            case 1: {
                return SportItemInfoWrapper.createSportTimeLayout(context, typeFace, diagramTextColor);
            }
            case 2: {
                return SportItemInfoWrapper.createDistanceView(context, typeFace, diagramTextColor);
            }
            case 3: {
                return SportItemInfoWrapper.createPaceView(context, typeFace, diagramTextColor);
            }
            case 4: {
                return SportItemInfoWrapper.createAvgPaceView(context, typeFace, diagramTextColor);
            }
            case 5: {
                return SportItemInfoWrapper.createHeartrateView(context, typeFace, diagramTextColor);
            }
            case 6: {
                return SportItemInfoWrapper.createCalarieView(context, typeFace, diagramTextColor);
            }
            case 7: {
                return SportItemInfoWrapper.createAltitudeView(context, typeFace, diagramTextColor);
            }
            case 8: {
                return SportItemInfoWrapper.createAscendMeterView(context, typeFace, diagramTextColor);
            }
            case 9: {
                return SportItemInfoWrapper.createDescendMeterView(context, typeFace, diagramTextColor);
            }
            case 10: {
                return SportItemInfoWrapper.createSpeedView(context, typeFace, diagramTextColor);
            }
            case 11: {
                return SportItemInfoWrapper.createAvgSpeedView(context, typeFace, diagramTextColor);
            }
            case 12: {
                return SportItemInfoWrapper.createStepFreqView(context, typeFace, diagramTextColor);
            }
            case 13: {
                return SportItemInfoWrapper.createAscendDistanceView(context, typeFace, diagramTextColor);
            }
            case 14: {
                return SportItemInfoWrapper.createSportStepView(context, typeFace, diagramTextColor);
            }
            case 16: {
                return SportItemInfoWrapper.createSwimTripsView(context, typeFace, diagramTextColor);
            }
            case 17: {
                return SportItemInfoWrapper.createSwimDPSView(context, typeFace, diagramTextColor);
            }
            case 18: {
                return SportItemInfoWrapper.createSwimStrokeSpeedView(context, typeFace, diagramTextColor);
            }
            case 19: {
                return SportItemInfoWrapper.createSwimAvgStrokeSpeedView(context, typeFace, diagramTextColor);
            }
            case 20: {
                return SportItemInfoWrapper.createSwimPaceView(context, typeFace, diagramTextColor);
            }
            case 21: {
                return SportItemInfoWrapper.createSwimAvgPaceView(context, typeFace, diagramTextColor);
            }
            case 22: {
                return SportItemInfoWrapper.createSwimDistanceView(context, typeFace, diagramTextColor);
            }
            case 23: {
                return SportItemInfoWrapper.createTEView(context, typeFace, diagramTextColor);
            }
            case 24: {
                return SportItemInfoWrapper.createVerticalSpeedView(context, typeFace, diagramTextColor);
            }
            case 25: {
                return SportItemInfoWrapper.createDHAvgSpeedView(context, typeFace, diagramTextColor);
            }
            case 26: {
                return SportItemInfoWrapper.createDHMaxSpeedView(context, typeFace, diagramTextColor);
            }
            case 27: {
                return SportItemInfoWrapper.createDHnumsView(context, typeFace, diagramTextColor);
            }
            case 28: {
                return SportItemInfoWrapper.createDHSingleDistanceView(context, typeFace, diagramTextColor);
            }
            case 29: {
                return SportItemInfoWrapper.createDHTotalDistanceView(context, typeFace, diagramTextColor);
            }
            case 30: {
                return SportItemInfoWrapper.createDHSingleElevLossView(context, typeFace, diagramTextColor);
            }
            case 31: {
                return SportItemInfoWrapper.createTennisStrokesView(context, typeFace, diagramTextColor);
            }
            case 32: {
                return SportItemInfoWrapper.createLastLapTime(context, typeFace, diagramTextColor);
            }
            case 33: {
                return SportItemInfoWrapper.createLastLapPace(context, typeFace, diagramTextColor);
            }
            case 34: {
                return SportItemInfoWrapper.createLastLapSpeed(context, typeFace, diagramTextColor);
            }
            case 35: {
                return SportItemInfoWrapper.createLastLapAvgHeart(context, typeFace, diagramTextColor);
            }
            case 36: {
                return SportItemInfoWrapper.createLastLapAvgStepFreq(context, typeFace, diagramTextColor);
            }
            case 37: {
                return SportItemInfoWrapper.createLastLapSwimPace(context, typeFace, diagramTextColor);
            }
            case 38: {
                return SportItemInfoWrapper.createRScurrentFreq(context, typeFace, diagramTextColor);
            }
            case 39: {
                return SportItemInfoWrapper.createRSTotalCount(context, typeFace, diagramTextColor);
            }
            case 40: {
                return SportItemInfoWrapper.createRSAvgFreq(context, typeFace, diagramTextColor);
            }
            case 41: {
                return SportItemInfoWrapper.createRSgroupNum(context, typeFace, diagramTextColor);
            }
            case 42: {
                return SportItemInfoWrapper.createRSgroupCount(context, typeFace, diagramTextColor);
            }
            case 43: {
                return SportItemInfoWrapper.createRSGroupTime(context, typeFace, diagramTextColor);
            }
            case 44: {
                return SportItemInfoWrapper.createRSgroupAvgFreq(context, typeFace, diagramTextColor);
            }
            // Codes 250 to 253 are the only cases that pass sportTrainInfo on, and through the
            // short overload they receive null.
            case 250:
                return SportItemInfoWrapper.createTrainSurplusDistanceView(context, typeFace, diagramTextColor, sportTrainInfo);
            case 251:
                return SportItemInfoWrapper.createTrainTotalDistanceView(context, typeFace, diagramTextColor, sportTrainInfo);
            case 252:
                return SportItemInfoWrapper.createTrainTotalTimeView(context, typeFace, diagramTextColor, sportTrainInfo);
            case 253:
                return SportItemInfoWrapper.createTrainSurplusTimeView(context, typeFace, diagramTextColor, sportTrainInfo);
            // Code 254 ignores typeFace and diagramTextColor and builds its layout from the value
            // that SportItemInfoWrapper.getDiagramNum returns for this context.
            case 254: {
                return SportItemInfoWrapper.createKeyPressDistanceLayout(context, SportItemInfoWrapper.getDiagramNum(context));
            }
            default:
                return null;
        }
    }
}
