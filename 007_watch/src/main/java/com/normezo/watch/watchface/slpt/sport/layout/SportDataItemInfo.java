package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;

import com.normezo.watch.watchface.R;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

public class SportDataItemInfo {
    /**
     * Indexed by item id, so entry 0 is a blank placeholder and entry i is the title for id i; ids
     * above 24 have no entry here.
     */
    public final static String[] DATA_ITEM_TILE_ZH = {
            "",
            "用时",
            "里程",
            "配速",
            "平均配速",
            "心率",
            "消耗",
            "当前海拔",
            "累计上升",
            "累计下降",
            "速度",
            "平均速度",
            "步频",
            "累计爬坡",
            "步数",
            "踏频",
            "趟数",
            "DPS",
            "划水速率",
            "平均划水率",
            "配速",
            "平均配速",
            "距离",
            "TE",
            "垂直速度",
    };


    /**
     * Ids are shown in this order and split into pages by the page list; every id used must have a
     * case in getItemView or it yields a null view.
     */
    public static int[] mRunningInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            5, 			//	heart rate
            3, 			//	pace
            4,			// 	average pace
            12,			//	step frequency
            10, 		//	speed
            11, 		//	average speed
            7, 		    //	altitude
            13, 		//	ascend distance
            8, 		    //	ascend meters
            9, 		    //	descend meters
            6,			//	calories
            23, 		//	training effect
    };

    public static int[] mRunningMixInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            3, 			//	pace
            5, 			//	heart rate
    };

    public static int[] mCrossingInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            5, 			//	heart rate
            3, 			//	pace
            4,			// 	average pace
            10, 		//	speed
            11, 		//	average speed
            7, 		    //	altitude
            13, 		//	ascend distance
            8, 		    //	ascend meters
            9, 		    //	descend meters
            6,			//	calories
    };

    /**
     * Mixed modes keep a short list of the leading items.
     */
    public static int[] mOutSwimMixInfoOrder = {
            1, 			//	sport time
            22, 		//	swim distance
            20,     	//  swim pace
    };

    public static final int[] mOutdoorSwimingInfoOrder = {
            1, 			//	sport time
            22, 		//	swim distance
            18, 		//	stroke speed
            19, 		//	average stroke speed
            20,     	//  swim pace
            21, 	    //  swim average pace
            6,			//	calories
    };

    public static final int[] mIndoorSwimingInfoOrder = {
            1, 			//	sport time
            22, 		//	swim distance
            16, 		//	swim trips
            17, 		//	swim DPS
            18, 		//	stroke speed
            19, 		//	average stroke speed
            20,     	//  swim pace
            21, 	    //  swim average pace
            6,			//	calories
    };

    public static int[] mIndoorRunningInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            3, 			//	pace
            5, 			//	heart rate
            4,			// 	average pace
            6,          //	calories
            10, 		//	speed
            11, 		//	average speed
            12,			//	step frequency
    };

    public static int[] mOutdoorRidingInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            5, 			//	heart rate
            10, 		//	speed
            11, 		//	average speed
            7, 		    //	altitude
            13, 		//	ascend distance
            8, 		    //	ascend meters
            9, 		    //	descend meters
            6,			//	calories
    };


    public static int[] mOutRidingMixInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            10, 		//	speed
            5, 			//	heart rate
    };

    /**
     * Indoor riding and elliptical share the same three ids.
     */
    public static int[] mIndoorRidingInfoOrder = {
            1, 			//	sport time
            5, 			//	heart rate
            6,			//	calories
    };

    public static int[] mEppiticalInfoOrder = {
            1, 			//	sport time
            5, 			//	heart rate
            6,			//	calories
    };

    /**
     * Walking is the only order that puts steps (14) before sport time.
     */
    public static int[] mWalkingInfoOrder = {
        14, 			//	steps
        1, 			//	sport time
        2, 			//	distance
        5, 			//	heart rate
        6,			//	calories
        12, 		//	step frequency
        3, 		    //	pace
        4, 		    //	average pace
        10,			//	speed
        11, 		//	average speed
    };

    public static final int[] mMountaineerInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            7, 		    //	altitude
            5, 			//	heart rate
            8, 		    //	ascend meters
            13, 		//	ascend distance
            9, 		    //	descend meters
            10, 		//	speed
            11, 		//	average speed
            6,			//	calories
            24,         //  vertical speed
    };

    /**
     * 滑雪模式
     *
     */
    public static final int[] mSkiingInfoOrder = {
            1, 			//	sport time
            10, 		//	speed
            26, 		//	downhill max speed
            30,         //  single downhill elevation loss
            27,         //  downhill runs
            28,         //  single downhill distance
            29,         //  total downhill distance
            7, 		    //	altitude
            5, 			//	heart rate
            6,			//	calories
            25,         //  downhill average speed
    };

    /**
     * 球类模式
     *
     */
    public static final int[] mSoccerInfoOrder = {
            1, 			//	sport time
            2, 			//	distance
            6, 		    //	calories
            5, 			//	heart rate
    };

    /**
     * 网球模式
     *
     */
    public static final int[] mTennisInfoOrder = {
            1, 			//	sport time
            31, 	    //	tennis strokes
            6, 			//	calories
            5, 			//	heart rate
    };


    /**
     * Item titles are indexed by item id, so the array must have an entry at every id an order
     * list uses.
     */
    public static String[] getDateItemArray(Context context){
        return context.getResources().getStringArray(R.array.sport_array);
    }

    public static String[] getTrainDateItemArray(Context context){
        return context.getResources().getStringArray(R.array.train_sport_array);
    }

    /**
     * Same as the four-argument form with no training info; only ids 250 to 253 use that info.
     */
    public static SlptViewComponent getItemView(Context context, int itemName, Typeface typeface){
        return getItemView(context, itemName, typeface, null);
    }
    /**
     * Maps an item id to its view. Id 15, unknown ids and ids with no case return null, so callers
     * must handle null.
     */
    public static SlptViewComponent getItemView(Context context, int itemName, Typeface typeface, SportTrainInfo trainInfo)
    {
        SlptViewComponent view = null;
        switch (itemName){
            case 1:
                view = SportItemInfoWrapper.createSportTimeLayout(context, typeface);
                break;
            case 2:
                view =  SportItemInfoWrapper.createDistanceView(context, typeface);
                break;
            case 3:
                view = SportItemInfoWrapper.createPaceView(context, typeface);
                break;
            case 4:
                view = SportItemInfoWrapper.createAvgPaceView(context, typeface);
                break;
            case 5:
                view = SportItemInfoWrapper.createHeartrateView(context, typeface);
                break;
            case 6:
                view = SportItemInfoWrapper.createCalarieView(context, typeface);
                break;
            case 7:
                view = SportItemInfoWrapper.createAltitudeView(context, typeface);
                break;
            case 8:
                view = SportItemInfoWrapper.createAscendMeterView(context, typeface);
                break;
            case 9:
                view = SportItemInfoWrapper.createDescendMeterView(context, typeface);
                break;
            case 10:
                view = SportItemInfoWrapper.createSpeedView(context, typeface);
                break;
            case 11:
                view = SportItemInfoWrapper.createAvgSpeedView(context, typeface);
                break;
            case 12:
                view = SportItemInfoWrapper.createStepFreqView(context, typeface);
                break;
            case 13:
                view = SportItemInfoWrapper.createAscendDistanceView(context, typeface);
                break;
            case 14:
                view = SportItemInfoWrapper.createSportStepView(context, typeface);
                break;
            case 15:
                // no view for this item
                break;
            case 16:
                view = SportItemInfoWrapper.createSwimTripsView(context, typeface);
                break;
            case 17:
                view = SportItemInfoWrapper.createSwimDPSView(context, typeface);
                break;
            case 18:
                view = SportItemInfoWrapper.createSwimStrokeSpeedView(context, typeface);
                break;
            case 19:
                view = SportItemInfoWrapper.createSwimAvgStrokeSpeedView(context, typeface);
                break;
            case 20:
                view = SportItemInfoWrapper.createSwimPaceView(context, typeface);
                break;
            case 21:
                view = SportItemInfoWrapper.createSwimAvgPaceView(context, typeface);
                break;
            case 22:
                view = SportItemInfoWrapper.createSwimDistanceView(context, typeface);
                break;
            case 23:
                view = SportItemInfoWrapper.createTEView(context, typeface);
                break;
            case 24:
                view = SportItemInfoWrapper.createVerticalSpeedView(context, typeface);
                break;
            case 25:
                view = SportItemInfoWrapper.createDHAvgSpeedView(context, typeface);
                break;
            case 26:
                view = SportItemInfoWrapper.createDHMaxSpeedView(context, typeface);
                break;
            case 27:
                view = SportItemInfoWrapper.createDHnumsView(context, typeface);
                break;
            case 28:
                view = SportItemInfoWrapper.createDHSingleDistanceView(context, typeface);
                break;
            case 29:
                view = SportItemInfoWrapper.createDHTotalDistanceView(context, typeface);
                break;
            case 30:
                view = SportItemInfoWrapper.createDHSingleElevLossView(context, typeface);
                break;
            case 31:
                view = SportItemInfoWrapper.createTennisStrokesView(context, typeface);
                break;
            // Ids 250 to 254 are training and key-press items; ids 250, 253 and 254 take the
            // diagram digit images in place of the typeface.
            case 250:
                view = SportItemInfoWrapper.createTrainSurplusDistanceView(context, SportItemInfoWrapper.getDiagramNum(context),trainInfo);
                break;
            case 251:
                view = SportItemInfoWrapper.createTrainTotalDistanceView(context,typeface,trainInfo);
                break;
            case 252:
                view = SportItemInfoWrapper.createTrainTotalTimeView(context, typeface,trainInfo);
                break;
            case 253:
                view = SportItemInfoWrapper.createTrainSurplusTimeView(context, SportItemInfoWrapper.getDiagramNum(context),trainInfo);
                break;
            case 254:
                view = SportItemInfoWrapper.createKeyPressDistanceLayout(context, SportItemInfoWrapper.getDiagramNum(context));
                break;
            default:
                break;
        }
        return view;

    }
}
