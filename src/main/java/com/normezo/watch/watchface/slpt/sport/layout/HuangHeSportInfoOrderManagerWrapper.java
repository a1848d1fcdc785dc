/*
 * Renumbers a sport's ordered list of item codes into another numbering. The static
 * getTransferSportOrder first converts the sport type with
 * HuangHeSportType.transferSportTypeFromZhuFeng2Huanghe, then picks one of eight private table
 * classes by the result and hands the array to it. Each table walks the input in order, maps each
 * code it knows through its own switch, logs and drops any code it lacks, and copies the kept
 * values into a new int array. The tables hold no state, and a new one is built on every call. A
 * null input array yields null.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HuangHeSportInfoOrderManagerWrapper {
	/**
	 * The log tag is the full class name, and the tables and the dispatcher all use it.
	 */
	private static final String TAG = HuangHeSportInfoOrderManagerWrapper.class.getName();

    /**
     * Table for converted sport type 2. It maps 1 to 2, 2 to 1, 3 to 6, 4 to 5, 5 to 10, 6 to 11
     * and 7 to 14. For example {3, 1, 8} becomes {6, 2}, and 8 is logged.
     */
    private static class WalkingInfo implements IHuangHeSportSortTransfer {
        WalkingInfo() {
        }

        /**
         * The result is built in an ArrayList first because the number of kept codes is unknown
         * until every input has been checked.
         */
        public int[] getTransferSportOrder(int[] orderArrayList) {
            // This stays null when the input is null, so callers get null rather than an empty
            // array, while an empty input gives a zero-length array.
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                // Each int is boxed for the loop and unboxed by the switch. Input order is kept,
                // and duplicates are each mapped separately, so {1, 1} gives {2, 2}.
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(2));
                            break;
                        case 2:
                            array.add(Integer.valueOf(1));
                            break;
                        case 3:
                            array.add(Integer.valueOf(6));
                            break;
                        case 4:
                            array.add(Integer.valueOf(5));
                            break;
                        case 5:
                            array.add(Integer.valueOf(10));
                            break;
                        case 6:
                            array.add(Integer.valueOf(11));
                            break;
                        case 7:
                            array.add(Integer.valueOf(14));
                            break;
                        // Codes outside 1 to 7 are only logged, so the result can be shorter than
                        // the input.
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                // The array is sized to the kept codes before copying, so it holds no unused
                // slots.
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            // Each call returns a newly created array, so a caller can keep or change it without
            // affecting these tables.
            return ints;
        }
    }

    /**
     * Table for converted sport type 5. It maps 1 to 2, 2 to 1, 3 to 10, 4 to 11, 6 to 7, 7 to 8,
     * 8 to 13, 9 to 5, 10 to 6 and 11 to 9. Code 5 has no case, so {9, 5, 1} becomes {5, 2}.
     */
    private static final class OutdoorRidingInfo implements IHuangHeSportSortTransfer {
        OutdoorRidingInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(2));
                            break;
                        case 2:
                            array.add(Integer.valueOf(1));
                            break;
                        case 3:
                            array.add(Integer.valueOf(10));
                            break;
                        case 4:
                            array.add(Integer.valueOf(11));
                            break;
                        case 6:
                            array.add(Integer.valueOf(7));
                            break;
                        case 7:
                            array.add(Integer.valueOf(8));
                            break;
                        case 8:
                            array.add(Integer.valueOf(13));
                            break;
                        case 9:
                            array.add(Integer.valueOf(5));
                            break;
                        case 10:
                            array.add(Integer.valueOf(6));
                            break;
                        case 11:
                            array.add(Integer.valueOf(9));
                            break;
                        // A dropped code leaves no gap: later values move up and keep their
                        // relative order.
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Table for converted sport type 7, which keeps three codes. It leaves 1 as 1, turns 2 into 5
     * and 3 into 6, so {3, 2, 1} becomes {6, 5, 1}; anything else is logged and dropped.
     */
    private static class EppiticalInfo implements IHuangHeSportSortTransfer {
        EppiticalInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(1));
                            break;
                        case 2:
                            array.add(Integer.valueOf(5));
                            break;
                        case 3:
                            array.add(Integer.valueOf(6));
                            break;
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Table for converted sport type 3. Codes 1 and 2 swap, 3 through 9 keep their value, 10
     * becomes 24, and 11, 12 and 13 each drop by one, so {10, 11, 4} becomes {24, 10, 4}.
     */
    private static class CrossingInfo implements IHuangHeSportSortTransfer {
        CrossingInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(2));
                            break;
                        case 2:
                            array.add(Integer.valueOf(1));
                            break;
                        case 3:
                            array.add(Integer.valueOf(3));
                            break;
                        case 4:
                            array.add(Integer.valueOf(4));
                            break;
                        case 5:
                            array.add(Integer.valueOf(5));
                            break;
                        case 6:
                            array.add(Integer.valueOf(6));
                            break;
                        case 7:
                            array.add(Integer.valueOf(7));
                            break;
                        case 8:
                            array.add(Integer.valueOf(8));
                            break;
                        case 9:
                            array.add(Integer.valueOf(9));
                            break;
                        // This is the only entry in this table whose result lies outside 1 to 13;
                        // MountaineerInfo sends its code 7 to the same 24.
                        case 10:
                            array.add(Integer.valueOf(24));
                            break;
                        case 11:
                            array.add(Integer.valueOf(10));
                            break;
                        case 12:
                            array.add(Integer.valueOf(11));
                            break;
                        case 13:
                            array.add(Integer.valueOf(12));
                            break;
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Table for converted sport type 1. It maps 1 to 2, 2 to 1, 3 to 3, 4 to 5, 5 to 6, 6 to 10, 7
     * to 12, 8 to 4 and 9 to 11. For example {8, 4, 2} becomes {4, 5, 1}.
     */
    private static class RunningInfo implements IHuangHeSportSortTransfer {
        RunningInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(2));
                            break;
                        case 2:
                            array.add(Integer.valueOf(1));
                            break;
                        case 3:
                            array.add(Integer.valueOf(3));
                            break;
                        case 4:
                            array.add(Integer.valueOf(5));
                            break;
                        case 5:
                            array.add(Integer.valueOf(6));
                            break;
                        case 6:
                            array.add(Integer.valueOf(10));
                            break;
                        case 7:
                            array.add(Integer.valueOf(12));
                            break;
                        case 8:
                            array.add(Integer.valueOf(4));
                            break;
                        case 9:
                            array.add(Integer.valueOf(11));
                            break;
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Table for converted sport type 8, covering codes 1 to 11. It maps 1 to 2, 2 to 1, 3 to 7, 4
     * to 8, 5 to 9, 6 to 13, 7 to 24, 8 to 5, 9 to 10, 10 to 11 and 11 to 6, so {7, 11} becomes
     * {24, 6}.
     */
    private static class MountaineerInfo implements IHuangHeSportSortTransfer {
        MountaineerInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(2));
                            break;
                        case 2:
                            array.add(Integer.valueOf(1));
                            break;
                        case 3:
                            array.add(Integer.valueOf(7));
                            break;
                        case 4:
                            array.add(Integer.valueOf(8));
                            break;
                        case 5:
                            array.add(Integer.valueOf(9));
                            break;
                        case 6:
                            array.add(Integer.valueOf(13));
                            break;
                        case 7:
                            array.add(Integer.valueOf(24));
                            break;
                        case 8:
                            array.add(Integer.valueOf(5));
                            break;
                        case 9:
                            array.add(Integer.valueOf(10));
                            break;
                        case 10:
                            array.add(Integer.valueOf(11));
                            break;
                        case 11:
                            array.add(Integer.valueOf(6));
                            break;
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Table for converted sport type 6, with the same three entries as EppiticalInfo: 1 stays 1, 2
     * becomes 5 and 3 becomes 6. So {2, 4} gives {5}, and 4 is logged.
     */
    private static class IndoorRidingInfo implements IHuangHeSportSortTransfer {
        IndoorRidingInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(1));
                            break;
                        case 2:
                            array.add(Integer.valueOf(5));
                            break;
                        case 3:
                            array.add(Integer.valueOf(6));
                            break;
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Table for converted sport type 4. Its nine entries match RunningInfo one for one, but they
     * are separate code, so a change to one table does not reach the other.
     */
    private static class IndoorRunningInfo implements IHuangHeSportSortTransfer {
        IndoorRunningInfo() {
        }

        public int[] getTransferSportOrder(int[] orderArrayList) {
            int[] ints = null;
            if (orderArrayList != null) {
                List<Integer> array = new ArrayList();
                for (Integer sortType : orderArrayList) {
                    switch (sortType) {
                        case 1:
                            array.add(Integer.valueOf(2));
                            break;
                        case 2:
                            array.add(Integer.valueOf(1));
                            break;
                        case 3:
                            array.add(Integer.valueOf(3));
                            break;
                        case 4:
                            array.add(Integer.valueOf(5));
                            break;
                        case 5:
                            array.add(Integer.valueOf(6));
                            break;
                        case 6:
                            array.add(Integer.valueOf(10));
                            break;
                        case 7:
                            array.add(Integer.valueOf(12));
                            break;
                        case 8:
                            array.add(Integer.valueOf(4));
                            break;
                        case 9:
                            array.add(Integer.valueOf(11));
                            break;
                        default:
                            Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + sortType);
                            break;
                    }
                }
                ints = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    ints[i] = ((Integer) array.get(i)).intValue();
                }
            }
            return ints;
        }
    }

    /**
     * Every table implements this contract: given item codes in order, it returns the renumbered
     * codes in the same order, or null when the input is null.
     */
    public interface IHuangHeSportSortTransfer {
        int[] getTransferSportOrder(int[] orderArrayList);
    }

	/**
	 * Entry point: it converts sportType, selects a table and returns that table's result. For
	 * example sportType 9 converts to 5 and uses OutdoorRidingInfo, so {1, 3} returns {2, 10}.
	 * sportType 2 converts to 1 and uses RunningInfo.
	 */
	public static int[] getTransferSportOrder(int sportType, int[] orderArrayList) {
		int[] transferValues = null;
		IHuangHeSportSortTransfer transferClass = null;
		// The switch below reads only the converted value, so several incoming types can share one
		// table; 1 through 5 and 11 all land on RunningInfo.
		int sportType1 = HuangHeSportType.transferSportTypeFromZhuFeng2Huanghe(sportType);
		switch (sportType1) {
		case HuangHeSportType.SPORT_TYPE_OUT_DOOR_RUNNING/*1*/:
			// Each branch creates a new table object; the tables have no fields, so nothing
			// carries over from one call to the next.
			transferClass = new RunningInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_OUT_DOOR_WALKING/*2*/:
			transferClass = new WalkingInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_OUT_DOOR_CROSSING/*3*/:
			transferClass = new CrossingInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_INDOOR_RUNNING/*4*/:
			transferClass = new IndoorRunningInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_OUT_DOOR_RIDING/*5*/:
			transferClass = new OutdoorRidingInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_INDOOR_RIDING/*6*/:
			transferClass = new IndoorRidingInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_ELLPTICAL/*7*/:
			transferClass = new EppiticalInfo();
			break;
		case HuangHeSportType.SPORT_TYPE_MOUNTAIN_CLIMBING/*8*/:
			transferClass = new MountaineerInfo();
			break;
		// This logs the caller's original sportType, not the converted one, and leaves
		// transferClass null.
		default:
			Log.i(TAG, "err sport_type:" + sportType);
			break;
		}
		// With no table selected the method returns null, the same as for a null input array, so a
		// null result can come from either case.
		if (transferClass != null) {
			transferValues = transferClass.getTransferSportOrder(orderArrayList);
		}
		return transferValues;
	}
}
