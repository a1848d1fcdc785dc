/*
 * Holds the eight converted sport type numbers that select a renumbering table, and converts an
 * incoming sport type into one of them.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

public class HuangHeSportType {
    public static final int SPORT_TYPE_ELLPTICAL = 7;
    public static final int SPORT_TYPE_INDOOR_RIDING = 6;
    public static final int SPORT_TYPE_INDOOR_RUNNING = 4;
    public static final int SPORT_TYPE_MOUNTAIN_CLIMBING = 8;
    public static final int SPORT_TYPE_OUT_DOOR_CROSSING = 3;
    public static final int SPORT_TYPE_OUT_DOOR_RIDING = 5;
    public static final int SPORT_TYPE_OUT_DOOR_RUNNING = 1;
    public static final int SPORT_TYPE_OUT_DOOR_WALKING = 2;

    // Unlisted types fall back to 1.
    public static int transferSportTypeFromZhuFeng2Huanghe(int sportType) {
        // Because the result starts at 1, inputs 1 to 5, input 11 and any other value all return
        // 1; every result lies between 1 and 8.
        int sportType1 = 1;
        switch (sportType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            // Inputs 6 to 10 come back four lower, so 9 gives 5, while 12 and 13 come back five
            // lower.
            case 6:
                sportType1 = 2;
                break;
            case 7:
                sportType1 = 3;
                break;
            case 8:
                sportType1 = 4;
                break;
            case 9:
                sportType1 = 5;
                break;
            case 10:
                sportType1 = 6;
                break;
            case 11:
                sportType1 = 1;
                break;
            case 12:
                sportType1 = 7;
                break;
            case 13:
                sportType1 = 8;
                break;
        }
        return sportType1;
    }
}
