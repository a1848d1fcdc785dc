/*
 * Builds a sport screen for the low-power display by placing value/label pairs and heart-rate zone
 * graphics into numbered slots of one shared absolute layout. The constructor puts the background
 * from SportItemInfoWrapper.createBackGroudLayout into that layout first. ItemSize picks one of
 * six fixed coordinate tables, and currentIndex, starting at 1, advances on each addItem, so
 * callers fill slots in order. Heart-rate groups of five pictures and six labels are stacked into
 * a single slot named by the caller. getLayout hands out the shared layout and getSlptClock wraps
 * it.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Framework layout for create and manage sport.
 */
public class SportLayoutItem {
    private Context mContext;
    /**
     * Slot count of the screen; setLayoutPosition uses it to choose setLayoutPosition1 to 6, and
     * addHeartRateViewBg4r6 uses it to choose light or dark icons.
     */
    private int ItemSize = 0;
    private int pageSize = 6;
    /**
     * One-based number of the next slot addItem fills. The constructors set it to 1 and addItem
     * adds one after each placed pair.
     */
    private int currentIndex = 0;

    /**
     * Receives the background first, then every view added through addItem, addView and the
     * heart-rate builders, in call order.
     */
    public SlptAbsoluteLayout linearLayout = new SlptAbsoluteLayout();

    /**
     * Sport string layout constructor.
     */
    public SportLayoutItem(Context context, int ItemSize) {
        mContext = context;
        this.ItemSize = ItemSize;
        currentIndex = 1;
        SlptViewComponent linearLView = SportItemInfoWrapper.createBackGroudLayout(mContext, ItemSize, false);
        linearLayout.add(linearLView);
    }

    /**
     * Same as the two-argument constructor, but also stores pageSize in place of its default of 6.
     */
    public SportLayoutItem(Context context, int ItemSize, int pageSize) {
        mContext = context;
        this.ItemSize = ItemSize;
        this.pageSize = pageSize;
        currentIndex = 1;
        SlptViewComponent linearLView = SportItemInfoWrapper.createBackGroudLayout(mContext, ItemSize, false);
        linearLayout.add(linearLView);
    }

    /**
     * Sport layout constructor.
     */
    public SportLayoutItem(Context context, int ItemSize, boolean needHearRateReserve) {
        mContext = context;
        this.ItemSize = ItemSize;
        currentIndex = 1;
        SlptViewComponent linearLView = SportItemInfoWrapper.createBackGroudLayout(mContext, ItemSize, needHearRateReserve);
        linearLayout.add(linearLView);
    }

    /**
     * Set each sport string view.
     */
    private void setLayoutPosition(SlptViewComponent viewValue, SlptViewComponent viewText, int layoutNum, int index) {

        // Each setLayoutPositionN lays out only the indexes of its own table; any other index gets
        // the all-zero rectangle described in positionInfo.
        switch (layoutNum) {
            case 1:
                setLayoutPosition1(viewValue, viewText, index);
                break;

            case 2:
                setLayoutPosition2(viewValue, viewText, index);
                break;

            case 3:
                setLayoutPosition3(viewValue, viewText, index);
                break;

            case 4:
                setLayoutPosition4(viewValue, viewText, index);
                break;

            case 5:
                setLayoutPosition5(viewValue, viewText, index);
                break;

            case 6:
                setLayoutPosition6(viewValue, viewText, index);
                break;
        }
    }

    /**
     * Single-slot table: the value takes a 90-pixel-high full-width band starting at y 61, and its
     * label sits under it at y 150.
     */
    private void setLayoutPosition1(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        // Only index 1 is laid out; any other index keeps the zero rectangle, so the views end up
        // at (0,0) with size 0x0.
        switch (index) {
            case 1:
                itemPositionInfo.setInfo(0, 61, 360, 90);
                textPositionInfo.setInfo(0, 150, 360, 30);

                break;
            default:
                break;
        }

        // A null view is skipped, which lets the heart-rate builders pass null here and position
        // only the label argument.
        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            // Both axes get alignment value 2 in this table. Tables 5 and 6 use 1 on the value's Y
            // axis instead.
            viewValue.alignX = 2;
            viewValue.alignY = 2;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Two stacked full-width slots. Slot 1 puts its value at y 70 to 130 and its label at y 130 to
     * 160; slot 2 puts a taller 90-pixel value at y 151 with its label at y 239.
     */
    private void setLayoutPosition2(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        switch (index) {
            case 1:
                itemPositionInfo.setInfo(0, 70, 360, 60);
                textPositionInfo.setInfo(0, 130, 360, 30);

                break;
            case 2:
                itemPositionInfo.setInfo(0, 151, 360, 90);
                textPositionInfo.setInfo(0, 239, 360, 30);

                break;
            default:
                break;
        }

        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            viewValue.alignX = 2;
            viewValue.alignY = 2;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Three stacked full-width slots. The first two match the two-slot table, and slot 3 adds a
     * 60-pixel value at y 269 with its label at y 330.
     */
    private void setLayoutPosition3(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        switch (index) {
            case 1:
                itemPositionInfo.setInfo(0, 70, 360, 60);
                textPositionInfo.setInfo(0, 130, 360, 30);
                break;
            case 2:
                itemPositionInfo.setInfo(0, 151, 360, 90);
                textPositionInfo.setInfo(0, 239, 360, 30);
                break;
            case 3:
                itemPositionInfo.setInfo(0, 269, 360, 60);
                textPositionInfo.setInfo(0, 330, 360, 30);
                break;

            default:
                break;

        }
        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            viewValue.alignX = 2;
            viewValue.alignY = 2;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Four slots. Slots 1 and 4 are full width at top and bottom, while slots 2 and 3 split the
     * middle row between y 151 and y 269.
     */
    private void setLayoutPosition4(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        final int height = 60;

        switch (index) {
            case 1:
                itemPositionInfo.setInfo(0, 70, 360, height);
                textPositionInfo.setInfo(0, 130, 360, 30);

                break;
            case 2:
                // Middle-left half: x 0 and width 360/2 = 180, covering pixels 0 to 179.
                itemPositionInfo.setInfo(0, 151, 360/2, 90);
                textPositionInfo.setInfo(0, 239, 360/2, 30);

                break;
            case 3:
                // Middle-right half starts at 360/2+1 = 181 and is 180 wide, reaching pixel 360,
                // so pixel 180 falls between the two halves.
                itemPositionInfo.setInfo(360/2+1, 151, 360/2, 90);
                textPositionInfo.setInfo(360/2+1, 239, 360/2, 30);

                break;

            case 4:
                itemPositionInfo.setInfo(0, 269, 360, height);
                textPositionInfo.setInfo(0, 330, 360, 30);

                break;

            default:
                break;

        }
        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            viewValue.alignX = 2;
            viewValue.alignY = 2;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Five slots on a 320-wide grid with 54-pixel values and 24-pixel labels: one full row at y
     * 62, three columns at y 142, and one full row at y 222.
     */
    private void setLayoutPosition5(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        final int height = 54;

        switch (index) {
            case 1:
                itemPositionInfo.setInfo(0, 62, 320, height);
                textPositionInfo.setInfo(0, 118, 320, 24);

                break;
            case 2:
                // The three columns are 105, 106 and 105 pixels wide at x 0, 107 and 215. That
                // leaves 2-pixel gaps and ends at 215 + 105 = 320.
                itemPositionInfo.setInfo(0, 142, 105, height);
                textPositionInfo.setInfo(0, 198, 105, 24);

                break;
            case 3:
                itemPositionInfo.setInfo(107, 142, 106, height);
                textPositionInfo.setInfo(107, 198, 106, 24);

                break;
            case 4:
                itemPositionInfo.setInfo(215, 142, 105, height);
                textPositionInfo.setInfo(215, 198, 105, 24);

                break;
            case 5:
                itemPositionInfo.setInfo(0, 222, 320, height);
                textPositionInfo.setInfo(0, 276, 320, 24);

                break;

            default:
                break;

        }

        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            viewValue.alignX = 2;
            // Values here get Y alignment 1 while labels keep 2, unlike tables 1 to 4.
            viewValue.alignY = 1;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Six slots: the same top row and three columns as the five-slot table, plus two 105-wide
     * bottom cells at x 54 and x 161. The bottom labels may be nudged toward each other.
     */
    private void setLayoutPosition6(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        // Stays 0 unless the label is an SlptLayout, in which case it holds that layout's size().
        // Plain views therefore never trigger the nudge.
        int labelSize = 0;

        // The label is usually a layout of string pieces built by SportItemInfoWrapper, so size()
        // grows with the label.
        if (viewText instanceof SlptLayout) {
            labelSize = ((SlptLayout) viewText).size();
        }

        final int height = 54;

        switch (index) {
            case 1:
                itemPositionInfo.setInfo(0, 62, 320, height);

                textPositionInfo.setInfo(0, 118, 320, 24);

                break;
            case 2:
                itemPositionInfo.setInfo(0, 142, 105, height);

                textPositionInfo.setInfo(0, 198, 105, 24);

                break;
            case 3:
                itemPositionInfo.setInfo(107, 142, 105, height);

                textPositionInfo.setInfo(107, 198, 105, 24);

                break;
            case 4:
                itemPositionInfo.setInfo(215, 142, 105, height);
                textPositionInfo.setInfo(215, 198, 105, 24);

                break;
            case 5:
                itemPositionInfo.setInfo(54, 222, 105, height);

                // When the label's size() is at least 4 and Util.needEnAssets() is false, slot 5's
                // label moves right by 10. For example, size() 4 puts it at x 54 + 10 = 64 instead
                // of 54.
                if (labelSize >= 4 && !Util.needEnAssets()) {
                    textPositionInfo.setInfo(54 + 10, 276, 105, 24);
                } else {
                    textPositionInfo.setInfo(54, 276, 105, 24);
                }
                break;
            case 6:
                itemPositionInfo.setInfo(161, 222, 105, height);

                // Under the same condition, slot 6's label moves left by 10, from 161 to 151,
                // mirroring slot 5.
                if (labelSize >= 4 && !Util.needEnAssets()) {
                    textPositionInfo.setInfo(161 - 10, 276, 105, 24);
                } else {
                    textPositionInfo.setInfo(161, 276, 105, 24);
                }

                break;

            default:
                break;

        }

        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            viewValue.alignX = 2;
            viewValue.alignY = 1;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Three-slot table used only by addHeartRateViewBg3. Two 180-wide halves share the top row at
     * y 100, and slot 3 is full width at y 226. Its label rows sit at y 195 and y 330.
     */
    private void setLayoutPositionSize3(SlptViewComponent viewValue, SlptViewComponent viewText, int index) {
        positionInfo itemPositionInfo = new positionInfo();
        positionInfo textPositionInfo = new positionInfo();

        final int height = 90;

        switch (index) {
            case 1:
                // Left half: x 0 and width 360 / 2 = 180. The right half in slot 2 starts at x
                // 180, so the two touch without a gap.
                itemPositionInfo.setInfo(0, 100, 360 / 2, height);
                textPositionInfo.setInfo(0, 195, 360 / 2, 30);

                break;
            case 2:
                itemPositionInfo.setInfo(360 / 2, 100, 360 / 2, height);
                textPositionInfo.setInfo(360 / 2, 195, 360 / 2, 30);

                break;
            case 3:
                itemPositionInfo.setInfo(0, 226, 360, height);
                textPositionInfo.setInfo(0, 330, 360, 30);

                break;

            default:
                break;

        }

        if (viewValue != null) {
            viewValue.setStart(itemPositionInfo.x, itemPositionInfo.y);
            viewValue.setRect(itemPositionInfo.width, itemPositionInfo.height);
            viewValue.alignX = 2;
            viewValue.alignY = 2;
        }

        if (viewText != null) {
            viewText.setStart(textPositionInfo.x, textPositionInfo.y);
            viewText.setRect(textPositionInfo.width, textPositionInfo.height);
            viewText.alignX = 2;
            viewText.alignY = 2;
        }
    }

    /**
     * Set heart rate back ground view.
     */
    public void addHeartRateViewBg(int index, int viewSize) {
        switch (viewSize) {

            case 4:
            case 6:
                addHeartRateViewBg4r6(index);
                break;

            // This branch includes viewSize 3, so addHeartRateViewBg3 ignores ItemSize when it
            // places views.
            default:
                addHeartRateViewBg3(index);
                break;
        }
    }


    /**
     * Loads five zone icons and six zone labels, ties each to its SlptSportUtil setter, stacks
     * them in a new absolute layout, and appends that group to linearLayout. Every piece is placed
     * at the label rectangle of the slot given by index.
     */
    public void addHeartRateViewBg3(int index) {
        String bgThemesPath = SportLayoutTheme.getSlptThemesDir(mContext, false);
        SlptAbsoluteLayout HeartRateView = new SlptAbsoluteLayout();

        SlptPictureView itemViewPose1 = new SlptPictureView();
        SlptPictureView itemViewPose2 = new SlptPictureView();
        SlptPictureView itemViewPose3 = new SlptPictureView();
        SlptPictureView itemViewPose4 = new SlptPictureView();
        SlptPictureView itemViewPose5 = new SlptPictureView();

        // The icon variant here depends on currentIndex, not on the index argument. While
        // currentIndex is 1 or 2 the plain icons are used; from 3 on the _l icons are used. After
        // two addItem calls, for example, currentIndex is 3, so the _l set is loaded.
        boolean itemLight = true;
        switch (currentIndex) {
            case 1:
            case 2:
                itemLight = false;
                break;
            default:
                break;
        }
        String iconPath1 = null;
        String iconPath2 = null;
        String iconPath3 = null;
        String iconPath4 = null;
        String iconPath5 = null;

        // Each icon path is the theme directory plus bg/ plus a zone-specific file name, with the
        // _l suffix when itemLight is true. The bytes are read from the app assets.
        iconPath1 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_warm_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_warm.png";
        byte[] icon1 = SimpleFile.readFileFromAssets(mContext, iconPath1);

        iconPath2 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_burn_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_burn.png";
        byte[] icon2 = SimpleFile.readFileFromAssets(mContext, iconPath2);

        iconPath3 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_lung_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_lung.png";
        byte[] icon3 = SimpleFile.readFileFromAssets(mContext, iconPath3);

        iconPath4 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_strength_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_strength.png";
        byte[] icon4 = SimpleFile.readFileFromAssets(mContext, iconPath4);

        iconPath5 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_anaboic_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_anaboic.png";
        byte[] icon5 = SimpleFile.readFileFromAssets(mContext, iconPath5);

        itemViewPose1.setImagePicture(icon1);
        itemViewPose2.setImagePicture(icon2);
        itemViewPose3.setImagePicture(icon3);
        itemViewPose4.setImagePicture(icon4);
        itemViewPose5.setImagePicture(icon5);

        String zoneStr1, zoneStr2, zoneStr3, zoneStr4, zoneStr5, zoneStr6;

        // needHeartRateReserve chooses between two sets of five zone label strings.
        if (SportItemInfoWrapper.needHeartRateReserve(mContext)) {
            zoneStr1 = mContext.getResources().getString(2131165316);
            zoneStr2 = mContext.getResources().getString(2131165317);
            zoneStr3 = mContext.getResources().getString(2131165318);
            zoneStr4 = mContext.getResources().getString(2131165319);
            zoneStr5 = mContext.getResources().getString(2131165320);
        } else {
            zoneStr1 = mContext.getResources().getString(2131165311);
            zoneStr2 = mContext.getResources().getString(2131165312);
            zoneStr3 = mContext.getResources().getString(2131165313);
            zoneStr4 = mContext.getResources().getString(2131165314);
            zoneStr5 = mContext.getResources().getString(2131165315);
        }
        // The sixth label comes from the same string resource in both cases.
        zoneStr6 = mContext.getResources().getString(2131165321);

        SlptLinearLayout itemString1;
        SlptLinearLayout itemString2;
        SlptLinearLayout itemString3;
        SlptLinearLayout itemString4;
        SlptLinearLayout itemString5;
        SlptLinearLayout itemString6;

        // Theme id 0 and other theme ids create the same six labels. They differ only in the
        // boolean passed for the second label (true for theme 0, false otherwise) and for the
        // sixth label (false for theme 0, true otherwise).
        if (SportLayoutTheme.getSlptThemesId(mContext)==0) {
            itemString1 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr1,
                    (short) 0, false);
            itemString2 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr2,
                    (short) 0, true);
            itemString3 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr3,
                    (short) 0, true);
            itemString4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr4,
                    (short) 0, true);
            itemString5 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr5,
                    (short) 0, false);
            itemString6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(mContext, zoneStr6,
                    (short) 0, false);
        } else {
            itemString1 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr1,
                    (short) 0, false);
            itemString2 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr2,
                    (short) 0, false);
            itemString3 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr3,
                    (short) 0, true);
            itemString4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr4,
                    (short) 0, true);
            itemString5 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr5,
                    (short) 0, false);
            itemString6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(mContext, zoneStr6,
                    (short) 0, true);
        }

        // Pictures 1 to 5 are each paired with the label of the same number by passing both to the
        // same SlptSportUtil setter. The sixth label is passed only to setBgHeartrateRisk and has
        // no picture.
        SlptSportUtil.setBgHeartrateWarmUp(itemViewPose1);
        SlptSportUtil.setBgHeartrateWarmUp(itemString1);

        SlptSportUtil.setBgHeartrateFatBurn(itemViewPose2);
        SlptSportUtil.setBgHeartrateFatBurn(itemString2);

        SlptSportUtil.setBgHeartrateHeartLung(itemViewPose3);
        SlptSportUtil.setBgHeartrateHeartLung(itemString3);

        SlptSportUtil.setHeartrateStrength(itemViewPose4);
        SlptSportUtil.setHeartrateStrength(itemString4);

        SlptSportUtil.setBgHeartrateAnaerobic(itemViewPose5);
        SlptSportUtil.setBgHeartrateAnaerobic(itemString5);

        SlptSportUtil.setBgHeartrateRisk(itemString6);

        // Pictures are added before labels, so all five pictures come earlier in the group's child
        // order than the six labels.
        HeartRateView.add(itemViewPose1);
        HeartRateView.add(itemViewPose2);
        HeartRateView.add(itemViewPose3);
        HeartRateView.add(itemViewPose4);
        HeartRateView.add(itemViewPose5);
        HeartRateView.add(itemString1);
        HeartRateView.add(itemString2);
        HeartRateView.add(itemString3);
        HeartRateView.add(itemString4);
        HeartRateView.add(itemString5);
        HeartRateView.add(itemString6);

        // Every picture and label goes in the viewText position with a null value. Each one
        // therefore receives the slot's label rectangle, and all eleven overlap in one place.
        setLayoutPositionSize3(null, itemViewPose1, index);
        setLayoutPositionSize3(null, itemViewPose2, index);
        setLayoutPositionSize3(null, itemViewPose3, index);
        setLayoutPositionSize3(null, itemViewPose4, index);
        setLayoutPositionSize3(null, itemViewPose5, index);
        setLayoutPositionSize3(null, itemString1, index);
        setLayoutPositionSize3(null, itemString2, index);
        setLayoutPositionSize3(null, itemString3, index);
        setLayoutPositionSize3(null, itemString4, index);
        setLayoutPositionSize3(null, itemString5, index);
        setLayoutPositionSize3(null, itemString6, index);

        // The whole group becomes one child of linearLayout. It does not advance currentIndex, so
        // the next addItem still fills the slot it would have filled anyway.
        linearLayout.add(HeartRateView);
    }

    /**
     * Same construction as addHeartRateViewBg3, except that the icon choice depends on ItemSize
     * and index, and positions come from the ItemSize table through setLayoutPosition.
     */
    public void addHeartRateViewBg4r6(int index) {
        String bgThemesPath = SportLayoutTheme.getSlptThemesDir(mContext, false);
        SlptAbsoluteLayout HeartRateView = new SlptAbsoluteLayout();

        SlptPictureView itemViewPose1 = new SlptPictureView();
        SlptPictureView itemViewPose2 = new SlptPictureView();
        SlptPictureView itemViewPose3 = new SlptPictureView();
        SlptPictureView itemViewPose4 = new SlptPictureView();
        SlptPictureView itemViewPose5 = new SlptPictureView();

        boolean itemLight = true;

        // With four slots, slots 2 and 3 (the split middle row) get the plain icons, and slots 1
        // and 4 get the _l icons.
        if (ItemSize == 4) {
            if (index == 2 || index == 3) {
                itemLight = false;
            }
        }

        // With six slots, only slot 1 keeps the _l icons; slots 2 to 6 use the plain ones. Any
        // ItemSize other than 4 or 6 leaves every slot on the _l icons.
        if (ItemSize == 6) {
            if (index == 2 || index == 3 || index == 4 || index == 5 || index == 6) {
                itemLight = false;
            }
        }
        String iconPath1 = null;
        String iconPath2 = null;
        String iconPath3 = null;
        String iconPath4 = null;
        String iconPath5 = null;


        iconPath1 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_warm_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_warm.png";

        byte[] icon1 = SimpleFile.readFileFromAssets(mContext, iconPath1);

        iconPath2 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_burn_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_burn.png";
        byte[] icon2 = SimpleFile.readFileFromAssets(mContext, iconPath2);

        iconPath3 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_lung_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_lung.png";
        byte[] icon3 = SimpleFile.readFileFromAssets(mContext, iconPath3);

        iconPath4 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_strength_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_strength.png";
        byte[] icon4 = SimpleFile.readFileFromAssets(mContext, iconPath4);

        iconPath5 = itemLight ? bgThemesPath + "bg/sport_slpt_heart_anaboic_l.png" :
                bgThemesPath + "bg/sport_slpt_heart_anaboic.png";
        byte[] icon5 = SimpleFile.readFileFromAssets(mContext, iconPath5);

        itemViewPose1.setImagePicture(icon1);
        itemViewPose2.setImagePicture(icon2);
        itemViewPose3.setImagePicture(icon3);
        itemViewPose4.setImagePicture(icon4);
        itemViewPose5.setImagePicture(icon5);

        String zoneStr1, zoneStr2, zoneStr3, zoneStr4, zoneStr5, zoneStr6;

        if (SportItemInfoWrapper.needHeartRateReserve(mContext)) {
            zoneStr1 = mContext.getResources().getString(2131165316);
            zoneStr2 = mContext.getResources().getString(2131165317);
            zoneStr3 = mContext.getResources().getString(2131165318);
            zoneStr4 = mContext.getResources().getString(2131165319);
            zoneStr5 = mContext.getResources().getString(2131165320);
        } else {
            zoneStr1 = mContext.getResources().getString(2131165311);
            zoneStr2 = mContext.getResources().getString(2131165312);
            zoneStr3 = mContext.getResources().getString(2131165313);
            zoneStr4 = mContext.getResources().getString(2131165314);
            zoneStr5 = mContext.getResources().getString(2131165315);
        }

        zoneStr6 = mContext.getResources().getString(2131165321);

        SlptLinearLayout itemString1;
        SlptLinearLayout itemString2;
        SlptLinearLayout itemString3;
        SlptLinearLayout itemString4;
        SlptLinearLayout itemString5;
        SlptLinearLayout itemString6;

        // As in addHeartRateViewBg3, the two theme branches differ only in the boolean flags for
        // the second and sixth labels.
        if (SportLayoutTheme.getSlptThemesId(mContext) == 0) {
            itemString1 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr1,
                    (short) 0, false);
            itemString2 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr2,
                    (short) 0, true);
            itemString3 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr3,
                    (short) 0, true);
            itemString4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr4,
                    (short) 0, true);
            itemString5 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr5,
                    (short) 0, false);
            itemString6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(mContext, zoneStr6,
                    (short) 0, false);
        } else {
            itemString1 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr1,
                    (short) 0, false);
            itemString2 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr2,
                    (short) 0, false);
            itemString3 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr3,
                    (short) 0, true);
            itemString4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr4,
                    (short) 0, true);
            itemString5 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, zoneStr5,
                    (short) 0, false);
            itemString6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(mContext, zoneStr6,
                    (short) 0, true);
        }
        SlptSportUtil.setBgHeartrateWarmUp(itemViewPose1);
        SlptSportUtil.setBgHeartrateWarmUp(itemString1);

        SlptSportUtil.setBgHeartrateFatBurn(itemViewPose2);
        SlptSportUtil.setBgHeartrateFatBurn(itemString2);

        SlptSportUtil.setBgHeartrateHeartLung(itemViewPose3);
        SlptSportUtil.setBgHeartrateHeartLung(itemString3);

        SlptSportUtil.setHeartrateStrength(itemViewPose4);
        SlptSportUtil.setHeartrateStrength(itemString4);

        SlptSportUtil.setBgHeartrateAnaerobic(itemViewPose5);
        SlptSportUtil.setBgHeartrateAnaerobic(itemString5);

        SlptSportUtil.setBgHeartrateRisk(itemString6);

        HeartRateView.add(itemViewPose1);
        HeartRateView.add(itemViewPose2);
        HeartRateView.add(itemViewPose3);
        HeartRateView.add(itemViewPose4);
        HeartRateView.add(itemViewPose5);
        HeartRateView.add(itemString1);
        HeartRateView.add(itemString2);
        HeartRateView.add(itemString3);
        HeartRateView.add(itemString4);
        HeartRateView.add(itemString5);
        HeartRateView.add(itemString6);

        // Each view is positioned as the label argument of the ItemSize table. If ItemSize is
        // outside 1 to 6, setLayoutPosition matches no case and the group's views stay unplaced.
        setLayoutPosition(null, itemViewPose1, ItemSize, index);
        setLayoutPosition(null, itemViewPose2, ItemSize, index);
        setLayoutPosition(null, itemViewPose3, ItemSize, index);
        setLayoutPosition(null, itemViewPose4, ItemSize, index);
        setLayoutPosition(null, itemViewPose5, ItemSize, index);
        setLayoutPosition(null, itemString1, ItemSize, index);
        setLayoutPosition(null, itemString2, ItemSize, index);
        setLayoutPosition(null, itemString3, ItemSize, index);
        setLayoutPosition(null, itemString4, ItemSize, index);
        setLayoutPosition(null, itemString5, ItemSize, index);
        setLayoutPosition(null, itemString6, ItemSize, index);
        linearLayout.add(HeartRateView);
    }

    /**
     * Add sport string view.
     */
    public void addItem(SlptViewComponent viewValue, String label, int color) {
        // A null value returns before currentIndex changes, so the next call reuses the same slot.
        if (viewValue == null) {
            return;
        }

        SlptViewComponent lable = SportItemInfoWrapper.getFont16StringView(mContext, label,
                (short) 0);
        linearLayout.add(viewValue);
        linearLayout.add(lable);
        // Only color 5 has an effect: it passes the label to SlptSportUtil.setBgHeartrateNormal.
        // Every other color value leaves the label as created.
        if (color == 5) {
            SlptSportUtil.setBgHeartrateNormal(lable);
        }
        // Both views must already be children of linearLayout. Once currentIndex passes the last
        // case of the selected table, pairs get the all-zero rectangle.
        setLayoutPosition(viewValue, lable, ItemSize, currentIndex);
        currentIndex++;
    }

    /**
     * Add sport layout to sport view.
     */
    public void addView(SlptViewComponent lableHeartRate) {
        if (lableHeartRate == null) {
            return;
        }

        linearLayout.add(lableHeartRate);
    }

    /**
     * Get sport layout index.
     */
    public int getCurrentLayoutIndex() {
        return currentIndex;
    }

    /**
     * Get sport layout item size.
     */
    public int getItemSize() {
        return ItemSize;
    }

    /**
     * Get sport layout.
     */
    public SlptLayout getLayout() {
        return linearLayout;
    }

    /**
     * Get sport Slpt clock.
     */
    public SlptClock getSlptClock() {
        return new SlptClock(linearLayout);
    }

    /**
     * Plain holder for a rectangle. Its fields start at 0, so a switch in the layout methods that
     * matches no case yields x 0, y 0, width 0 and height 0.
     */
    private class positionInfo {
        int x;
        int y;
        int width;
        int height;

        public positionInfo() {

        }

        private void setInfo(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

}
