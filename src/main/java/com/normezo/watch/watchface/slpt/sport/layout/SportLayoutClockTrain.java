/*
 * Builds the Slpt clock pages shown during a training session. The constructor loads digit images,
 * typefaces and item-name arrays, and takes the item order from the SportTrainInfo.
 * CreateSportClock then reads that order to build a top page with two items and a bottom page with
 * two or three. After those it adds a diagram page chosen by display type and a distance diagram
 * page, all appended to clockList for getLayoutClock. Each item comes from getItem, which pairs a
 * value view with its title and places both through setClockLayout0 for the top page or
 * setClockLayout1 for the bottom page.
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
     * Value typefaces: the 64 variant is used at height 50 and the 93 variant at height 70 in
     * CreateSportClock, while the plain one serves the second top item at height 100 in train mode
     * 0.
     */
    private Typeface sportItemTypeface64;
    private Typeface sportItemTypeface93;
    private Typeface sportItemTypeface;
    /**
     * Digit image tables: title_num feeds every system time layout, train_num the training tip
     * text and diagram_num every diagram page.
     */
    private byte[][] title_num;
    private byte[][] train_num;
    private byte[][] diagram_num;
    private SportTrainInfo info;
    private Context mContext;
    /**
     * Item ids in display order: indexes 0 and 1 go to the top page and index 2 onward to the
     * bottom page.
     */
    private int[] order;
    /**
     * Titles indexed by item id; itemTrainNameArray is indexed by id minus 250.
     */
    private String[] itemNameArray ;
    private String[] itemTrainNameArray ;
    /**
     * Pages built by CreateSportClock, kept in the order they are added.
     */
    private ArrayList<SlptClock> clockList = new ArrayList<SlptClock>();

    /**
     * Loads every resource the layout methods read later, so CreateSportClock can run right after
     * construction; info and its array must be non-null because both are dereferenced here for the
     * log.
     */
    public SportLayoutClockTrain(Context context, SportTrainInfo info)
    {
        this.mContext = context;
        title_num = SportItemInfoWrapper.getTitleNum(mContext);
        train_num = SportItemInfoWrapper.getTrainNum(mContext);
        sportItemTypeface93 = SportItemInfoWrapper.getSportFont93(mContext);
        sportItemTypeface = SportItemInfoWrapper.getSportRegularTypeface(context);
        sportItemTypeface64 = SportItemInfoWrapper.getSportFont64(context);
        this.info = info;
        itemNameArray = SportDataItemInfo.getDateItemArray(mContext);
        itemTrainNameArray = SportDataItemInfo.getTrainDateItemArray(mContext);
        diagram_num = SportItemInfoWrapper.getDiagramNum(context);
        Log.d("LayoutClockTrain","order string " + info.getArray().toString());
        this.setOrder(info.getArray());

    }

    /**
     * The returned display type selects the extra diagram page in CreateSportClock; values outside
     * 0 to 5 add no diagram page.
     */
    private int getDiagram(){
        int displayType = SportGraphUtils.getSportDisplayType(mContext, 1, 0);
        return displayType;
    }

    // Training items are numbered from 250 and named from their own array
    private String getItemTitle(int itemOrder) {
        // For example, id 253 reads index 3 of itemTrainNameArray, while id 5 reads index 5 of
        // itemNameArray.
        if (itemOrder >= 250) {
            return itemTrainNameArray[itemOrder - 250];
        }
        return itemNameArray[itemOrder];
    }

    /**
     * The list is not cleared here, so a second call appends another full set of pages after the
     * first.
     */
    public void CreateSportClock() {

        String slptThemesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
        SlptAbsoluteLayout topLayout = new SlptAbsoluteLayout();
        SlptAbsoluteLayout bottomLayout = new SlptAbsoluteLayout();

        // Fewer than four ids cannot fill the two top items and the minimum two bottom items, so
        // nothing is built and clockList stays as it was.
        if (order == null || order.length < 4) {
            Log.e("LayoutClockTrain", "sport train info order error!");
            return;
        }

        SlptPictureView slptPictureView = new SlptPictureView();
        // Train mode 0 gets its own top background; any other mode shares bg/2.png with the
        // two-item bottom page.
        if (info.getTrainMode() == 0) {
            slptPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, slptThemesDir + "bg/sport_train_bg_2.png"));
        }else {
            slptPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, slptThemesDir + "bg/2.png"));
        }

        topLayout.add(slptPictureView);
        // Each page carries its own system time layout, drawn with the title digit images.
        SlptLayout exeTopTimeLayout = (SlptLayout) SportItemInfoWrapper.SystemTimeLayout(mContext, title_num, true, false);
        topLayout.add(exeTopTimeLayout);

        int itemOneOrder = order[0];
        // Training ids 250, 253 and 254 get a tip line from train_num at y 100 across the full 360
        // width. Their value also uses the 93 typeface at height 70 instead of 64 at 50.
        if (order[0] == 250
                || order[0] == 253
                || order[0] == 254) {
            SlptViewComponent trainNumText = SportItemInfoWrapper.createSportTrainTips(mContext, order[0], train_num, info);
            trainNumText.setStart(0, 100);
            trainNumText.setRect(360, 2147483646);
            trainNumText.alignX = 2;
            topLayout.add(trainNumText);

            topLayout.add(getItem(itemOneOrder, sportItemTypeface93,70, 0 , 0 , 2));
        } else {
            topLayout.add(getItem(itemOneOrder, sportItemTypeface64,50, 0 , 0 , 2));
        }

        int itemTwoOrder = order[1];
        // The second top item is infoGroup 1 with group_size 2, which setClockLayout0 ignores;
        // mode 0 draws it in the regular typeface at height 100, other modes in the 93 typeface at
        // height 70.
        if (info.getTrainMode() == 0) {
            topLayout.add(getItem(itemTwoOrder, sportItemTypeface, 100, 0, 1 , 2));
        }else {
            topLayout.add(getItem(itemTwoOrder, sportItemTypeface93, 70, 0, 1 , 2));
        }

        // Two ids go to the top page and the remainder decides the bottom page. For example,
        // length 5 gives 3 and shows order[2..4], and length 4 gives 2 and shows order[2..3]; ids
        // past index 4 are never drawn.
        int bottomInfoSize = order.length - 2;
        SlptPictureView slptPictureView1 = new SlptPictureView();
        // Three-item bottom page: every value uses the 64 typeface at height 50 with group_size 3,
        // so setClockLayout1 stacks them at y 80, 171 and 267.
        if (bottomInfoSize >= 3) {
            slptPictureView1.setImagePicture(SimpleFile.readFileFromAssets(mContext, slptThemesDir + "bg/sport_train_bg_3.png"));
            bottomLayout.add(slptPictureView1);
            SlptLayout exeBottomTimeLayout = (SlptLayout) SportItemInfoWrapper.SystemTimeLayout(mContext, title_num, true, false);
            bottomLayout.add(exeBottomTimeLayout);

            bottomLayout.add(getItem(order[2], sportItemTypeface64,50, 1 , 0 ,3));
            bottomLayout.add(getItem(order[3], sportItemTypeface64,50, 1 , 1 ,3));
            bottomLayout.add(getItem(order[4], sportItemTypeface64,50, 1 , 2 ,3));
        } else {
            // Reached only with exactly four ids, so bottomInfoSize is 2 and setClockLayout1 uses
            // its two-slot positions; the second value uses the 93 typeface at height 70 and lands
            // in the 90-high lower slot.
            slptPictureView1.setImagePicture(SimpleFile.readFileFromAssets(mContext,slptThemesDir + "bg/2.png"));
            bottomLayout.add(slptPictureView1);
            SlptLayout  exeBottomTimeLayout = (SlptLayout) SportItemInfoWrapper.SystemTimeLayout(mContext, title_num, true, false);
            bottomLayout.add(exeBottomTimeLayout);
            bottomLayout.add(getItem(order[2], sportItemTypeface64,50, 1 , 0 ,bottomInfoSize));
            bottomLayout.add(getItem(order[3], sportItemTypeface93,70, 1 , 1 ,bottomInfoSize));
        }

        // Top and bottom pages are always the first two clocks; diagram pages follow them.
        clockList.add(new SlptClock(topLayout));
        clockList.add(new SlptClock(bottomLayout));

        // At most one diagram page is added here: 0 gives heart rate (the reversed variant when
        // needHeartRateReserve is true), 1 pace, 2 altitude, 3 stroke speed, 4 speed and 5 swim
        // pace. Any other value adds none, so one call adds three or four pages.
        switch (getDiagram()) {
            case 0:
                if (SportItemInfoWrapper.needHeartRateReserve(mContext)) {
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRateReverse(mContext, diagram_num, null)));
                } else {
                    clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramHeartRate(mContext, diagram_num, null)));
                }
                break;
            case 4:
                clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSpeed(mContext, diagram_num, null)));
                break;
            case 1:
                clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramPace(mContext, diagram_num, null)));
                break;
            case 5:
                clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramSwimPace(mContext, diagram_num, null)));
                break;
            case 2:
                clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramAltitude(mContext, diagram_num, null)));
                break;
            case 3:
                clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramStrokeSpeed(mContext, diagram_num, null)));
                break;
            default:
                break;
        }
        // The distance diagram is always the last page; measurement 0 picks the kilometre version,
        // and any other value picks the mile version.
        if (Util.getMeasurement(mContext) == 0) {
            clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceKm(mContext, diagram_num, null)));
        } else {
            clockList.add(new SlptClock(SportItemInfoWrapper.createDiagramDistanceMi(mContext, diagram_num, null)));
        }
    }

    /**
     * Scratch rectangle, used only inside setClockLayout0 and setClockLayout1 to pick a slot
     * before its values are copied onto a view.
     */
    private class positionInfo
    {
        int x;
        int y;
        int width;
        int height;
        byte alignY; //y 的对齐方式
        public positionInfo() {
        }

        /**
         * Every caller passes x 0 and width 360 (320 + 40), so slots differ only in y and height.
         */
        private void setInfo(int x,int y, int w, int h){
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }
    }
    /**
     * Overlays heart-rate zone backgrounds and labels on an item cell inside clock. Each view is
     * placed in the item title's slot by calling setClockLayout0 or setClockLayout1 with a null
     * item. So clockLayout, infoGroup and group_size must match the values used for that title.
     */
    public void addHeartRateViewBg(SlptLayout clock, int clockLayout, int infoGroup, int group_size) {

        String slptThemesDir = SportLayoutTheme.getSlptThemesDir(this.mContext, false);
        SlptAbsoluteLayout heartRateLayout = new SlptAbsoluteLayout();

        SlptPictureView hrbgWarmUpPicture = new SlptPictureView();
        SlptPictureView hrBgFatBurnPicture = new SlptPictureView();
        SlptPictureView hrBgHeartLungPicture = new SlptPictureView();
        SlptPictureView hrBgStrengthPicture = new SlptPictureView();
        SlptPictureView hrBgAnaerobicPicture = new SlptPictureView();
        String hrbgWarmUpPath;
        // Each zone background is read from its _l asset under the theme directory.
        if (true)
            hrbgWarmUpPath = (slptThemesDir + "bg/sport_slpt_heart_warm_l.png");
        else {
            hrbgWarmUpPath = (slptThemesDir + "bg/sport_slpt_heart_warm.png");
        }
        byte[] hrbgWarmUpImage = SimpleFile.readFileFromAssets(this.mContext, hrbgWarmUpPath);
        String hrBgFatBurnPath;
        if (true)
            hrBgFatBurnPath = (slptThemesDir + "bg/sport_slpt_heart_burn_l.png");
        else {
            hrBgFatBurnPath = (slptThemesDir + "bg/sport_slpt_heart_burn.png");
        }
        byte[] hrBgFatBurnImage = SimpleFile.readFileFromAssets(this.mContext, hrBgFatBurnPath);
        String hrBgHeartLungPath;
        if (true)
            hrBgHeartLungPath = (slptThemesDir + "bg/sport_slpt_heart_lung_l.png");
        else {
            hrBgHeartLungPath = (slptThemesDir + "bg/sport_slpt_heart_lung.png");
        }
        byte[] hrBgHeartLungImage = SimpleFile.readFileFromAssets(this.mContext, hrBgHeartLungPath);
        String hrBgStrengthPath;
        if (true)
            hrBgStrengthPath = (slptThemesDir + "bg/sport_slpt_heart_strength_l.png");
        else {
            hrBgStrengthPath = (slptThemesDir + "bg/sport_slpt_heart_strength.png");
        }
        byte[] hrBgStrengthImage = SimpleFile.readFileFromAssets(this.mContext, hrBgStrengthPath);
        String hrBgAnaerobicPath;
        if (true)
            hrBgAnaerobicPath = (slptThemesDir + "bg/sport_slpt_heart_anaboic_l.png");
        else {
            hrBgAnaerobicPath = (slptThemesDir + "bg/sport_slpt_heart_anaboic.png");
        }
        byte[] hrBgAnaerobicImage = SimpleFile.readFileFromAssets(this.mContext, hrBgAnaerobicPath);

        hrbgWarmUpPicture.setImagePicture(hrbgWarmUpImage);
        hrBgFatBurnPicture.setImagePicture(hrBgFatBurnImage);
        hrBgHeartLungPicture.setImagePicture(hrBgHeartLungImage);
        hrBgStrengthPicture.setImagePicture(hrBgStrengthImage);
        hrBgAnaerobicPicture.setImagePicture(hrBgAnaerobicImage);

        String hrbgWarmUp;
        String hrBgFatBurn;
        String hrBgHeartLung;
        String hrBgStrength;
        String hrBgAnaerobic;

        // When needHeartRateReserve is true the _wrm zone strings are used; the risk label text is
        // the same either way.
        if (SportItemInfoWrapper.needHeartRateReserve(this.mContext)) {
            hrbgWarmUp = this.mContext.getResources().getString(R.string.sport_bg_heartrate_warmup_wrm);
            hrBgFatBurn = this.mContext.getResources().getString(R.string.sport_bg_heartrate_fatburn_wrm);
            hrBgHeartLung = this.mContext.getResources().getString(R.string.sport_bg_heartrate_heartlung_wrm);
            hrBgStrength = this.mContext.getResources().getString(R.string.sport_bg_heartrate_heartstrength_wrm);
            hrBgAnaerobic = this.mContext.getResources().getString(R.string.sport_bg_heartrate_anaerobic_wrm);
        }else {
            hrbgWarmUp = this.mContext.getResources().getString(R.string.sport_bg_heartrate_warmup);
            hrBgFatBurn = this.mContext.getResources().getString(R.string.sport_bg_heartrate_fatburn);
            hrBgHeartLung = this.mContext.getResources().getString(R.string.sport_bg_heartrate_heartlung);
            hrBgStrength = this.mContext.getResources().getString(R.string.sport_bg_heartrate_heartstrength);
            hrBgAnaerobic = this.mContext.getResources().getString(R.string.sport_bg_heartrate_anaerobic);
        }
        String hrRisk = this.mContext.getResources().getString(R.string.sport_bg_heartrate_risk);

        SlptLinearLayout hrwwm;
        SlptLinearLayout hrffb;
        SlptLinearLayout hrhhl;
        SlptLinearLayout hrhlv;
        SlptLinearLayout hrhapa;
        SlptLinearLayout hrhapa1;
        // Theme id 0 and the other themes differ only in the boolean passed for the fat-burn label
        // and the risk label.
        if (SportLayoutTheme.getSlptThemesId(this.mContext) == 0) {
            hrwwm= (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrbgWarmUp, (short) 0, false);
            hrffb = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgFatBurn, (short) 0, true);
            hrhhl = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgHeartLung, (short) 0, true);
            hrhlv = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgStrength, (short) 0, true);
            hrhapa1 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgAnaerobic, (short) 0, false);
            hrhapa = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(this.mContext,hrRisk,(short) 0,false);
        } else {
            hrwwm = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrbgWarmUp, (short) 0, false);
            hrffb = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgFatBurn, (short) 0, false);
            hrhhl = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgHeartLung, (short) 0, true);
            hrhlv = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgStrength, (short) 0, true);
            hrhapa1 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, hrBgAnaerobic, (short) 0, false);
            hrhapa = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(this.mContext,hrRisk,(short) 0,true);
        }

        // A zone's picture and label go through the same SlptSportUtil setter; the risk zone has a
        // label but no picture.
        SlptSportUtil.setBgHeartrateWarmUp(hrbgWarmUpPicture);
        SlptSportUtil.setBgHeartrateWarmUp(hrwwm);
        SlptSportUtil.setBgHeartrateFatBurn(hrBgFatBurnPicture);
        SlptSportUtil.setBgHeartrateFatBurn(hrffb);
        SlptSportUtil.setBgHeartrateHeartLung(hrBgHeartLungPicture);
        SlptSportUtil.setBgHeartrateHeartLung(hrhhl);
        SlptSportUtil.setHeartrateStrength(hrBgStrengthPicture);
        SlptSportUtil.setHeartrateStrength(hrhlv);
        SlptSportUtil.setBgHeartrateAnaerobic(hrBgAnaerobicPicture);
        SlptSportUtil.setBgHeartrateAnaerobic(hrhapa1);
        SlptSportUtil.setBgHeartrateRisk(hrhapa);

        heartRateLayout.add(hrbgWarmUpPicture);
        heartRateLayout.add(hrBgFatBurnPicture);
        heartRateLayout.add(hrBgHeartLungPicture);
        heartRateLayout.add(hrBgStrengthPicture);
        heartRateLayout.add(hrBgAnaerobicPicture);
        heartRateLayout.add(hrwwm);
        heartRateLayout.add(hrffb);
        heartRateLayout.add(hrhhl);
        heartRateLayout.add(hrhlv);
        heartRateLayout.add(hrhapa1);
        heartRateLayout.add(hrhapa);

        // With a null item the setters position only the second argument, here each picture or
        // label, at the title slot.
        if (clockLayout == 0) {
            setClockLayout0(null, hrbgWarmUpPicture, infoGroup);
            setClockLayout0(null, hrBgFatBurnPicture, infoGroup);
            setClockLayout0(null, hrBgHeartLungPicture, infoGroup);
            setClockLayout0(null, hrBgStrengthPicture, infoGroup);
            setClockLayout0(null, hrBgAnaerobicPicture, infoGroup);
            setClockLayout0(null, hrwwm, infoGroup);
            setClockLayout0(null, hrffb, infoGroup);
            setClockLayout0(null, hrhhl, infoGroup);
            setClockLayout0(null, hrhlv, infoGroup);
            setClockLayout0(null, hrhapa1, infoGroup);
            setClockLayout0(null, hrhapa, infoGroup);
        }else {
            setClockLayout1(null, hrbgWarmUpPicture, infoGroup, group_size);
            setClockLayout1(null, hrBgFatBurnPicture, infoGroup, group_size);
            setClockLayout1(null, hrBgHeartLungPicture, infoGroup, group_size);
            setClockLayout1(null, hrBgStrengthPicture, infoGroup, group_size);
            setClockLayout1(null, hrBgAnaerobicPicture, infoGroup, group_size);
            setClockLayout1(null, hrwwm, infoGroup, group_size);
            setClockLayout1(null, hrffb, infoGroup, group_size);
            setClockLayout1(null, hrhhl, infoGroup, group_size);
            setClockLayout1(null, hrhlv, infoGroup, group_size);
            setClockLayout1(null, hrhapa1, infoGroup, group_size);
            setClockLayout1(null, hrhapa, infoGroup, group_size);
        }

        // The whole overlay is added as one child, after the cell's own value and title.
        clock.add(heartRateLayout);
    }

    /**
     * Builds one item cell: a value view from SportDataItemInfo sized by itemViewHeight, plus a
     * title from getItemTitle. clockLayout 0 places them on the top page by infoGroup; any other
     * value uses the bottom page by infoGroup and group_size.
     */
    SlptLayout getItem(int itemOrder, Typeface typeface, int itemViewHeight, int  clockLayout, int infoGroup, int group_size) {
        SlptAbsoluteLayout s = new SlptAbsoluteLayout();
        SlptViewComponent itemContent = SportDataItemInfo.getItemView(mContext, itemOrder, typeface, itemViewHeight, info);

        SlptViewComponent itemName = SportItemInfoWrapper.getFont16StringView(mContext, getItemTitle(itemOrder), (short)0);

        if (clockLayout == 0) {
            setClockLayout0(itemContent, itemName, infoGroup);
        }else {
            setClockLayout1(itemContent, itemName, infoGroup, group_size);
        }

        s.add(itemContent);
        s.add(itemName);

        // Only item id 5 gets its title tagged with setBgHeartrateNormal and the zone overlay
        // added in the same slot.
        if (itemOrder == 5) {
            SlptSportUtil.setBgHeartrateNormal(itemName);
            addHeartRateViewBg(s, clockLayout, infoGroup, group_size);
        }

        return s;
    }

    /**
     * Returns the field itself, so pages added by later CreateSportClock calls appear in the same
     * list.
     */
    public ArrayList<SlptClock> getLayoutClock(){
        return clockList;
    }

    /**
     * Top-page positions: infoGroup 0 is the first item, any other value the second, and train
     * mode changes the rectangles. For example, mode 0 group 0 puts the value at y 138, height 83,
     * with the title at y 237; other modes put it at y 70, height 60, with the title just below at
     * y 130. For a nonzero infoGroup, itemName must be non-null because its alignY is set before
     * the null checks.
     */
    void setClockLayout0(SlptViewComponent item, SlptViewComponent itemName, int infoGroup) {
        positionInfo itemInfo = new positionInfo();
        positionInfo itemNameInfo = new positionInfo();
        if (infoGroup == 0) {
            if (info.getTrainMode() == 0) {
                itemInfo.setInfo(0, 138, 320 + 40, 83);
                itemNameInfo.setInfo(0, 237, 320 + 40, 30);
                itemInfo.alignY = 2;
                itemNameInfo.alignY = 2;
            }else {
                itemInfo.setInfo(0, 70, 320 + 40, 60);
                itemNameInfo.setInfo(0, 130, 320 + 40, 30);
                itemInfo.alignY = 2;
                itemNameInfo.alignY = 2;
            }
        } else {
            if (info.getTrainMode() == 0) {
                itemInfo.setInfo(0, 277, 320 + 40, 58);
                itemNameInfo.setInfo(0, 335, 320 + 40, 30);
                itemInfo.alignY = 2;
                itemName.alignY = 2;
            }else {
                itemInfo.setInfo(0, 151, 320 + 40, 90);
                itemNameInfo.setInfo(0, 239, 320 + 40, 30);
                itemInfo.alignY = 2;
                itemName.alignY = 2;
            }
        }
        // Null views are skipped, so a caller can place just one of the two.
        if (itemName != null) {
            itemName.setStart(itemNameInfo.x, itemNameInfo.y);
            itemName.setRect(itemNameInfo.width, itemNameInfo.height);
            itemName.alignX = 2;
        }
        if (item != null) {
            item.setStart(itemInfo.x, itemInfo.y);
            item.setRect(itemInfo.width, itemInfo.height);
            item.alignX = 2;
        }
    }

    /**
     * Bottom-page positions. With group_size 2 the slots are value y 70/height 60 with title y
     * 130, and value y 151/height 90 with title y 239. Any other group_size uses three slots with
     * values at y 80, 171 and 267, and any infoGroup above 1 takes the last slot. Both views end
     * with alignX and alignY set to 2.
     */
    void setClockLayout1(SlptViewComponent item,
                         SlptViewComponent itemName, int  infoGroup, int  group_size) {
        positionInfo itemInfo = new positionInfo();
        positionInfo itemNameInfo = new positionInfo();
        if (group_size == 2) {
            if (infoGroup == 0) {
                itemInfo.setInfo(0, 70, 320 + 40, 60);
                itemNameInfo.setInfo(0, 130, 320 + 40, 30);
            }else {
                itemInfo.setInfo(0, 151, 320 + 40, 90);
                itemNameInfo.setInfo(0, 239, 320 + 40, 30);
                itemName.alignY = 0;
            }
        } else {
            if (infoGroup == 0) {
                itemInfo.setInfo(0, 80, 320 + 40, 58);
                itemNameInfo.setInfo(0, 140, 320 + 40, 30);
            } else if (infoGroup == 1) {
                itemInfo.setInfo(0, 171, 320 + 40, 58);
                itemNameInfo.setInfo(0, 237, 320 + 40, 24);
            } else {
                itemInfo.setInfo(0, 267, 320 + 40, 58);
                itemNameInfo.setInfo(0, 335, 320 + 40, 30);
            }
        }
        if (itemName != null) {
            itemName.setStart(itemNameInfo.x, itemNameInfo.y);
            itemName.setRect(itemNameInfo.width, itemNameInfo.height);
            itemName.alignX = 2;
            itemName.alignY = 2;
        }
        if (item != null) {
            item.setStart(itemInfo.x, itemInfo.y);
            item.setRect(itemInfo.width, itemInfo.height);
            item.alignX = 2;
            item.alignY = 2;
        }
    }

    /**
     * Replaces the order read by CreateSportClock; the array reference is stored as given.
     */
    public void setOrder(int[] order) {
        this.order = order;
    }
}
