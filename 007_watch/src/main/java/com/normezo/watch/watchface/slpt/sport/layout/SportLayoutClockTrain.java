/*
 * Builds the always-on-display pages for a sport training screen and collects them as SlptClock
 * objects. The constructor loads digit image tables, a typeface, the item name arrays and the item
 * order from the SportTrainInfo. CreateSportClock then fills clockList in this order: a top page
 * with the first two ordered items, a bottom page with the next two or three, an optional diagram
 * page, and a distance page. Each item goes through getItem, which places its value and title with
 * setClockLayout0 for the top page or setClockLayout1 for the bottom page; item id 5 also gets the
 * heart-rate zone container from addHeartRateViewBg. getLayoutClock is only useful after
 * CreateSportClock has run.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

public class SportLayoutClockTrain {

    /**
     * Only CreateSportClock adds to this list, and nothing clears it, so a second CreateSportClock
     * call appends another full set of pages after the first.
     */
    private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();

    /**
     * These three byte tables are loaded once in the constructor and passed unchanged to the
     * SportItemInfoWrapper factories.
     */
    private byte[][] title_num;
    private byte[][] train_num;
    private byte[][] diagram_num;

    private Context mContext;

    private Typeface sportItemTypeface;
    private String[] itemNameArray;
    private String[] itemTrainNameArray;
    private SportTrainInfo info;
    /**
     * Item ids in display order. CreateSportClock needs at least four entries and reads a fifth
     * only when there are five or more; ids of 250 and above name training items (see
     * getItemTitle).
     */
    private int[] order;

    /**
     * A rectangle plus a vertical alignment. alignY keeps its default of 0 unless set, and only
     * the value position's alignY is ever applied.
     */
    private class positionInfo {
        public positionInfo() {
        }

        private void setInfo(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        int x;
        int y;
        int width;
        int height;
        byte alignY;
    }

    /**
     * Everything read here is cached in fields, so later methods never go back to the info object
     * for the order array.
     */
    public SportLayoutClockTrain(Context context, SportTrainInfo info) {

        mContext = context;
        title_num = SportItemInfoWrapper.getTitleNum(context);
        train_num = SportItemInfoWrapper.getTrainNum(context);
        sportItemTypeface = SportItemInfoWrapper
                .getSportRegularTypeface(context);

        this.info = info;
        itemNameArray = SportDataItemInfo.getDateItemArray(context);
        itemTrainNameArray = SportDataItemInfo.getTrainDateItemArray(context);

        diagram_num = SportItemInfoWrapper.getDiagramNum(context);

        Log.d("LayoutClockTrain", "order string " + info.getArray().toString());

        this.setOrder(info.getArray());
    }

    /**
     * The returned type selects the diagram page in the switch at the end of CreateSportClock.
     */
    private int getDiagram() {
        return SportGraphUtils.getSportDisplayType(mContext, 1, 0);
    }

    /**
     * Ids from 250 up are shifted into the training name array, the rest index the plain name
     * array directly. For example, id 252 gives itemTrainNameArray[2] and id 7 gives
     * itemNameArray[7]. There is no bounds check, so an id outside either array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getItemTitle(int item) {

        String item_title;

        if (item >= 250) {
            item_title = itemTrainNameArray[item - 250];
        } else {
            item_title = itemNameArray[item];
        }

        return item_title;
    }

    public void CreateSportClock() {

        SlptAbsoluteLayout top_layout = null;
        SlptAbsoluteLayout bottom_layout = null;

        String resRoot = SportLayoutTheme.getSlptThemesDir(mContext, false);

        top_layout = new SlptAbsoluteLayout();
        bottom_layout = new SlptAbsoluteLayout();

        // This check runs after the two layouts are created but before anything is added to
        // clockList. On failure the method returns with no pages, so the first call leaves
        // getLayoutClock empty.
        if (order == null || order.length < 4) {
            Log.e("LayoutClockTrain", "sport train info order error!");
            return;
        }

        SlptPictureView item1_bg = new SlptPictureView();

        // Train mode 0 gets its own background. Every other mode reuses the two-slot image that
        // the bottom page also uses when it has two items.
        if (info.getTrainMode() == 0) {
            byte[] item1_background = SimpleFile.readFileFromAssets(mContext,
                    resRoot + "bg/sport_train_bg_2.png");
            item1_bg.setImagePicture(item1_background);
        } else {
            byte[] item1_background = SimpleFile.readFileFromAssets(mContext,
                    resRoot + "bg/2.png");
            item1_bg.setImagePicture(item1_background);
        }

        top_layout.add(item1_bg);

        top_layout.add(SportItemInfoWrapper.createSystemTimeLayout(mContext,
                getTitle_num()));

        int index = order[0];

        // A training tip is drawn only when the first id is 250, 253 or 254. It is a full-width
        // 40-pixel band starting at y 82, above the first value slot at y 123 used in train mode
        // 0.
        if (order[0] == 250 || order[0] == 253 || order[0] == 254) {
            SlptViewComponent tip = SportItemInfoWrapper.createSportTrainTips(
                    mContext, order[0], train_num, info);

            tip.setStart(0, 82);
            tip.setRect(320, 40);
            tip.alignX = 2;
            top_layout.add(tip);
        }

        // Table 0 routes through setClockLayout0, which ignores index_size, so the 2 here has no
        // effect on positions.
        top_layout.add(getItem(index, 0, 0, 2));

        index = order[1];
        top_layout.add(getItem(index, 0, 1, 2));
        // Counts the ids left after the two top items and caps them at three. A length of 4 gives
        // 2 (two slots, bg/2.png), 5 gives 3, and 6 gives 4, which is capped to 3 (bg/3.png), so
        // order[5] and later are never shown.
        int order_size = order.length - 2;

        SlptPictureView item2_bg = new SlptPictureView();
        if (order_size >= 3) {
            order_size = 3;
            byte[] item2_background = SimpleFile.readFileFromAssets(mContext,
                    resRoot + "bg/3.png");
            item2_bg.setImagePicture(item2_background);
        } else {
            byte[] item2_background = SimpleFile.readFileFromAssets(mContext,
                    resRoot + "bg/2.png");
            item2_bg.setImagePicture(item2_background);
        }

        bottom_layout.add(item2_bg);

        bottom_layout.add(SportItemInfoWrapper.createSystemTimeLayout(mContext,
                getTitle_num()));

        index = order[2];
        bottom_layout.add(getItem(index, 1, 0, order_size));
        index = order[3];
        bottom_layout.add(getItem(index, 1, 1, order_size));

        // order[4] is read only when order_size is 3, which requires at least five entries, so a
        // four-entry order cannot overrun.
        if (order_size == 3) {
            index = order[4];
            bottom_layout.add(getItem(index, 1, 2, order_size));
        }

        // The top and bottom pages are always the first two list entries. The diagram page, if
        // any, comes third and the distance page last.
        clockList.add(new SlptClock(top_layout));
        clockList.add(new SlptClock(bottom_layout));

        // The factory is chosen from the display type: 0 heart rate, using the reverse variant
        // when needHeartRateReserve is true, 1 pace, 2 altitude, 3 stroke speed, 4 speed, 5 swim
        // pace. Any other value adds no diagram page, leaving three pages in total.
        switch (getDiagram()) {
            case 0:
                if (SportItemInfoWrapper.needHeartRateReserve(mContext)) {
                    clockList.add(new SlptClock(SportItemInfoWrapper
                            .createDiagramHeartRateReverse(mContext,
                                    diagram_num, null)));
                } else {
                    clockList.add(new SlptClock(SportItemInfoWrapper
                            .createDiagramHeartRate(mContext, diagram_num, null)));
                }

                break;
            case 4:
                clockList.add(new SlptClock(SportItemInfoWrapper
                        .createDiagramSpeed(mContext, diagram_num, null)));
                break;
            case 3:
                clockList.add(new SlptClock(SportItemInfoWrapper
                        .createDiagramStrokeSpeed(mContext, diagram_num, null)));
                break;
            case 1:
                clockList.add(new SlptClock(SportItemInfoWrapper
                        .createDiagramPace(mContext, diagram_num, null)));
                break;
            case 2:
                clockList.add(new SlptClock(SportItemInfoWrapper
                        .createDiagramAltitude(mContext, diagram_num,
                                null)));
                break;
            case 5:
                clockList.add(new SlptClock(SportItemInfoWrapper
                        .createDiagramSwimPace(mContext, diagram_num, null)));
                break;
            default:
                break;
        }

        /* now 0-km,1-miles */
        if (Util.getMeasurement(mContext) == 0) {
            // Any measurement other than 0 falls to the mile diagram. This page is appended
            // whether or not a diagram page was added.
            clockList.add(new SlptClock(SportItemInfoWrapper
                    .createDiagramDistanceKm(mContext, diagram_num, null)));
        } else {
            clockList.add(new SlptClock(SportItemInfoWrapper
                    .createDiagramDistanceMi(mContext, diagram_num, null)));
        }
    }

    /**
     * getItem passes its table argument as item, so 0 means the top page and anything else means
     * the bottom page. Five zone backgrounds, five zone labels and one risk label are built and
     * tagged with the SlptSportUtil zone setters. Each one is then placed through setClockLayout0
     * or setClockLayout1 with a null value, so it takes the item's title rectangle.
     */
    public void addHeartRateViewBg(SlptLayout absLayout, int item, int index,
                                   int index_size) {

        String resRoot = SportLayoutTheme.getSlptThemesDir(mContext, false);

        SlptAbsoluteLayout heartContainer = new SlptAbsoluteLayout();

        SlptPictureView heartrate_bg_warm = new SlptPictureView();
        SlptPictureView heartrate_bg_fat = new SlptPictureView();
        SlptPictureView heartrate_bg_lung = new SlptPictureView();
        SlptPictureView heartrate_bg_strength = new SlptPictureView();
        SlptPictureView heartrate_bg_anaerobic = new SlptPictureView();

        String rate_warm;
        String rate_fat;
        String rate_lung;
        String rate_strength;
        String rate_anaerobic;
        // The risk label uses the same string in both branches below; only the five zone labels
        // have reverse variants.
        String risk_str = mContext.getResources().getString(
                R.string.sport_heartrate_risk);

        byte[] warm_background = SimpleFile
                .readFileFromAssets(
                        mContext,
                        resRoot + "bg/sport_slpt_heart_warm_l.png");
        byte[] fat_background = SimpleFile
                .readFileFromAssets(
                        mContext,
                        resRoot + "bg/sport_slpt_heart_burn_l.png");
        byte[] lung_background = SimpleFile.readFileFromAssets(
                mContext,
                resRoot + "bg/sport_slpt_heart_lung_l.png");
        byte[] strength_background = SimpleFile
                .readFileFromAssets(
                        mContext,
                        resRoot + "bg/sport_slpt_heart_strength_l.png");
        byte[] anaerobic_background = SimpleFile
                .readFileFromAssets(
                        mContext,
                        resRoot + "bg/sport_slpt_heart_anaboic_l.png");

        heartrate_bg_warm.setImagePicture(warm_background);
        heartrate_bg_fat.setImagePicture(fat_background);
        heartrate_bg_lung.setImagePicture(lung_background);
        heartrate_bg_strength.setImagePicture(strength_background);
        heartrate_bg_anaerobic.setImagePicture(anaerobic_background);

        // Uses the same predicate that picks the reverse heart-rate diagram in CreateSportClock,
        // so labels and diagram stay consistent.
        if(SportItemInfoWrapper.needHeartRateReserve(mContext)){

            rate_warm = mContext.getResources().getString(R.string.sport_heartrate_warm_reverse);
            rate_fat = mContext.getResources().getString(R.string.sport_heartrate_fat_reverse);
            rate_lung = mContext.getResources().getString(R.string.sport_heartrate_lung_reverse);
            rate_strength=mContext.getResources().getString(R.string.sport_heartrate_strength_reverse);
            rate_anaerobic=mContext.getResources().getString(R.string.sport_heartrate_anaerobic_reverse);
        } else {
            rate_warm = mContext.getResources().getString(R.string.sport_heartrate_warm);
            rate_fat = mContext.getResources().getString(R.string.sport_heartrate_fat);
            rate_lung = mContext.getResources().getString(R.string.sport_heartrate_lung);
            rate_strength=mContext.getResources().getString(R.string.sport_heartrate_strength);
            rate_anaerobic=mContext.getResources().getString(R.string.sport_heartrate_anaerobic);
        }

        SlptLinearLayout warmString;
        SlptLinearLayout fatString;
        SlptLinearLayout lungString;
        SlptLinearLayout strengthString;
        SlptLinearLayout anaerobicString;
        SlptLinearLayout riskString;

        // The two theme branches differ only in the last flag passed for the fat-burn label (true
        // for theme 0) and the risk label (true for other themes). The casts assume the wrapper
        // returns SlptLinearLayout; any other type throws ClassCastException.
        if (SportLayoutTheme.getSlptThemesId(mContext) == 0){
            warmString =  (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_warm,
                            (short) 0,false);
            fatString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_fat,
                            (short) 0, true);
            lungString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_lung,
                            (short) 0,true);
            strengthString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_strength,
                            (short) 0,true);
            anaerobicString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_anaerobic,
                            (short) 0,false);
            riskString =(SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringwithBgView(mContext, risk_str,
                            (short) 0, false);

        } else {
            warmString =  (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_warm,
                            (short) 0,false);
            fatString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_fat,
                            (short) 0, false);
            lungString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_lung,
                            (short) 0,true);
            strengthString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_strength,
                            (short) 0,true);
            anaerobicString = (SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringView(mContext, rate_anaerobic,
                            (short) 0,false);
            riskString =(SlptLinearLayout) SportItemInfoWrapper
                    .getFont16StringwithBgView(mContext, risk_str,
                            (short) 0, true);
        }

        // Each zone's background and label get the same setter so they form a pair. The risk label
        // has no background picture.
        SlptSportUtil.setBgHeartrateWarmUp(heartrate_bg_warm);
        SlptSportUtil.setBgHeartrateWarmUp(warmString);
        SlptSportUtil.setBgHeartrateFatBurn(heartrate_bg_fat);
        SlptSportUtil.setBgHeartrateFatBurn(fatString);
        SlptSportUtil.setBgHeartrateHeartLung(heartrate_bg_lung);
        SlptSportUtil.setBgHeartrateHeartLung(lungString);
        SlptSportUtil.setHeartrateStrength(heartrate_bg_strength);
        SlptSportUtil.setHeartrateStrength(strengthString);
        SlptSportUtil.setBgHeartrateAnaerobic(heartrate_bg_anaerobic);
        SlptSportUtil.setBgHeartrateAnaerobic(anaerobicString);
        SlptSportUtil.setBgHeartrateRisk(riskString);

        // Everything is added in a fixed order: the five backgrounds, then the five labels, then
        // the risk label.
        heartContainer.add(heartrate_bg_warm);
        heartContainer.add(heartrate_bg_fat);
        heartContainer.add(heartrate_bg_lung);
        heartContainer.add(heartrate_bg_strength);
        heartContainer.add(heartrate_bg_anaerobic);

        heartContainer.add(warmString);
        heartContainer.add(fatString);
        heartContainer.add(lungString);
        heartContainer.add(strengthString);
        heartContainer.add(anaerobicString);

        heartContainer.add(riskString);
        // With a null value argument, only the title rectangle is applied. For example, on the top
        // page in train mode 0 at slot 0, every zone view lands at (0,195) with size 320x24.
        if (item == 0) {
            setClockLayout0(null, heartrate_bg_warm, index);
            setClockLayout0(null, heartrate_bg_fat, index);
            setClockLayout0(null, heartrate_bg_lung, index);
            setClockLayout0(null, heartrate_bg_strength, index);
            setClockLayout0(null, heartrate_bg_anaerobic, index);

            setClockLayout0(null, warmString, index);
            setClockLayout0(null, fatString, index);
            setClockLayout0(null, lungString, index);
            setClockLayout0(null, strengthString, index);
            setClockLayout0(null, anaerobicString, index);

            setClockLayout0(null, riskString, index);
        } else {
            setClockLayout1(null, heartrate_bg_warm, index, index_size);
            setClockLayout1(null, heartrate_bg_fat, index, index_size);
            setClockLayout1(null, heartrate_bg_lung, index, index_size);
            setClockLayout1(null, heartrate_bg_strength, index, index_size);
            setClockLayout1(null, heartrate_bg_anaerobic, index, index_size);

            setClockLayout1(null, warmString, index, index_size);
            setClockLayout1(null, fatString, index, index_size);
            setClockLayout1(null, lungString, index, index_size);
            setClockLayout1(null, strengthString, index, index_size);
            setClockLayout1(null, anaerobicString, index, index_size);

            setClockLayout1(null, riskString, index, index_size);
        }

        absLayout.add(heartContainer);

    }

    /**
     * Builds one slot: a value view and a title view inside a fresh absolute layout, positioned by
     * table and index. Item id 5 also gets the heart-rate zone container, added after the value
     * and title.
     */
    SlptLayout getItem(int item, int table, int index, int index_size) {
        SlptAbsoluteLayout absLayout = new SlptAbsoluteLayout();
        SlptViewComponent itemValue = SportDataItemInfo.getItemView(mContext,
                item, sportItemTypeface, info);

        SlptViewComponent itemTitle;
        itemTitle = SportItemInfoWrapper.getFont16StringView(mContext,
                getItemTitle(item),
                (short) 0);

        if (table == 0) {
            setClockLayout0(itemValue, itemTitle, index);
        } else {
            setClockLayout1(itemValue, itemTitle, index, index_size);
        }

        absLayout.add(itemValue);
        absLayout.add(itemTitle);

        if (item == 5) {
            addHeartRateViewBg(absLayout, table, index, index_size);
        }

        return absLayout;
    }

    /**
     * Returns the internal list itself, not a copy, so callers see and can change the stored
     * pages.
     */
    public ArrayList<SlptClock> getLayoutClock() {
        return clockList;
    }

    public byte[][] getTitle_num() {
        return this.title_num;
    }

    /**
     * Fixed positions on the top page, chosen by slot (0, or any other index) and by train mode.
     * In mode 0, slot 0 has its value at y 123 with height 72, ending at 195 where the title
     * starts. In other modes, slot 0 has its value at 77 with height 58 and a title at 153,
     * leaving an 18-pixel gap. A null component is skipped, which lets addHeartRateViewBg reuse
     * only the title position.
     */
    void setClockLayout0(SlptViewComponent item_value,
                         SlptViewComponent item_title, int index) {
        positionInfo title_pos = new positionInfo();
        positionInfo item_value_pos = new positionInfo();

        // Only mode 0 at slot 0 sets the value's vertical alignment to 0; every other case uses 1.
        // Titles always use alignY 1 in this method.
        if (index == 0) {
            if (info.getTrainMode() == 0) {
                item_value_pos.setInfo(0, 123, 320, 72);
                title_pos.setInfo(0, 195, 320, 24);
                item_value_pos.alignY = 0;
            } else {
                item_value_pos.setInfo(0, 77, 320, 58);
                title_pos.setInfo(0, 153, 320, 24);
                item_value_pos.alignY = 1;
            }
        } else {
            if (info.getTrainMode() == 0) {
                item_value_pos.setInfo(0, 222, 320, 54);
                title_pos.setInfo(0, 273, 320, 24);
                item_value_pos.alignY = 1;
            } else {
                item_value_pos.setInfo(0, 198, 320, 58);
                title_pos.setInfo(0, 273, 320, 24);
                item_value_pos.alignY = 1;
            }
        }

        if (item_title != null) {
            item_title.setStart(title_pos.x, title_pos.y);
            item_title.setRect(title_pos.width, title_pos.height);
            item_title.alignX = 2;
            item_title.alignY = 1;
        }

        if (item_value != null) {
            item_value.setStart(item_value_pos.x, item_value_pos.y);
            item_value.setRect(item_value_pos.width, item_value_pos.height);
            item_value.alignX = 2;
            item_value.alignY = item_value_pos.alignY;
        }
    }

    /**
     * Fixed positions on the bottom page. An index_size of 2 gives two slots whose value
     * rectangles match the top page in non-zero train mode. Any other size is treated as three
     * slots with values at y 57, 139 and 219. An index past the last slot falls into the final
     * else branch, so index 2 with size 2 lands in the second slot.
     */
    void setClockLayout1(SlptViewComponent item_value,
                         SlptViewComponent item_title, int index, int index_size) {
        positionInfo title_pos = new positionInfo();
        positionInfo item_value_pos = new positionInfo();

        if (index_size == 2) {
            if (index == 0) {
                item_value_pos.setInfo(0, 77, 320, 58);
                title_pos.setInfo(0, 153, 320, 24);
            } else {
                item_value_pos.setInfo(0, 198, 320, 58);
                title_pos.setInfo(0, 271, 320, 24);
            }
        } else {
            if (index == 0) {
                item_value_pos.setInfo(0, 57, 320, 58);
                title_pos.setInfo(0, 118, 320, 24);
            } else if (index == 1) {
                item_value_pos.setInfo(0, 139, 320, 58);
                title_pos.setInfo(0, 198, 320, 24);
            } else {
                item_value_pos.setInfo(0, 219, 320, 58);
                title_pos.setInfo(0, 276, 320, 24);
            }
        }

        // Titles here use alignY 2 instead of the 1 used on the top page.
        if (item_title != null) {
            item_title.setStart(title_pos.x, title_pos.y);
            item_title.setRect(title_pos.width, title_pos.height);
            item_title.alignX = 2;
            item_title.alignY = 2;
        }

        // Unlike setClockLayout0, this method never sets the value's alignY, so the view keeps
        // whatever alignment it was created with.
        if (item_value != null) {
            item_value.setStart(item_value_pos.x, item_value_pos.y);
            item_value.setRect(item_value_pos.width, item_value_pos.height);
            item_value.alignX = 2;
        }
    }

    /**
     * Stores the array reference as given. Only CreateSportClock reads it, so a new order affects
     * only pages built after this call.
     */
    public void setOrder(int[] order) {
        this.order = order;
    }
}
