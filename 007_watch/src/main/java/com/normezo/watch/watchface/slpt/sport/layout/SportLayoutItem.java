/*
 * Builds one page of a sport screen as an absolute layout whose children are placed at fixed pixel
 * rectangles in a 320-pixel-wide area. Each constructor first adds a background component and sets
 * the slot counter to 1. Each addItem call then adds a value view plus a unit label and moves the
 * counter on. The rectangle for each pair comes from the slot count fixed at construction (only 2
 * to 6 have tables) and the 1-based slot index. addHeartRateViewBg adds a group of heart-rate zone
 * icons and labels into one slot, and getLayout or getSlptClock hand the finished layout to the
 * caller.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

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

public class SportLayoutItem
{
    /**
     * 1-based number of the next slot addItem will fill. Both constructors set it to 1, and only a
     * non-null addItem advances it; addHeartRateViewBg reads it to pick icon shades.
     */
    private int currentIndex = 0;
    /**
     * Slot count for the page, chosen once in the constructor. It selects the geometry table in
     * setLayoutPosition, and values outside 2 to 6 leave components at their default position.
     */
    private int ItemSize = 0;
    private Context mContext;
    /**
     * Root container, of type SlptAbsoluteLayout despite the name. It is public and also returned
     * by getLayout, so outside code can add children to it directly.
     */
    public SlptAbsoluteLayout linearLayout = new SlptAbsoluteLayout();

    /**
     * Rectangle holder whose int fields start at 0. An index that no case matches therefore yields
     * start (0,0) and size 0x0.
     */
    private class positionInfo
    {
        int x;
        int y;
        int width;
        int height;
        public positionInfo()
        {

        }
        private void setInfo(int x, int y, int width, int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    };

    /**
     * Same as the three-argument constructor with isBackgroud set to false.
     */
    public SportLayoutItem(Context context, int number)
    {
        mContext = context;
        ItemSize = number;
        currentIndex = 1;
        // The background is added before any item, so it is the layout's first child.
        SlptViewComponent item = SportItemInfoWrapper.createBackGroudLayout(context, number, false);
        linearLayout.add(item);
    }

    public SportLayoutItem(Context context, int number, boolean isBackgroud)
    {
        mContext = context;
        ItemSize = number;
        currentIndex = 1;
        SlptViewComponent item = SportItemInfoWrapper.createBackGroudLayout(context, number, isBackgroud);
        linearLayout.add(item);
    }

    /**
     * Dispatches on the page's slot count; any other count positions nothing.
     */
    private void setLayoutPosition(SlptViewComponent value, SlptViewComponent unit, int itemCount, int index)
    {
        switch (itemCount)
        {
            case 2:
                setLayoutPosition2(value, unit, index);
                break;
            case 3:
                setLayoutPosition3(value, unit, index);
                break;
            case 4:
                setLayoutPosition4(value, unit, index);
                break;
            case 5:
                setLayoutPosition5(value, unit, index);
                break;
            case 6:
                setLayoutPosition6(value, unit, index);
                break;
            default:
                break;
        }
    }

    /**
     * Two full-width slots stacked vertically, for example slot 2 puts the value at y 208 (height
     * 48) and the unit at y 274 (height 24).
     */
    private void setLayoutPosition2(SlptViewComponent value, SlptViewComponent unit, int index)
    {
        positionInfo p1 = new positionInfo();
        positionInfo p2 = new positionInfo();

        switch (index)
        {
            case 1:
                p1.setInfo(0, 87, 320, 48);
                p2.setInfo(0, 157, 320, 24);
                break;
            case 2:
                p1.setInfo(0, 208, 320, 48);
                p2.setInfo(0, 274, 320, 24);
                break;
        }
        // Either component may be null; addHeartRateViewBg passes null for value and positions
        // only the unit rectangle. Value and unit get the same alignX but different alignY.
        if (value != null)
        {
            value.setStart(p1.x, p1.y);
            value.setRect(p1.width, p1.height);
            value.alignX = 2;
            value.alignY = 1;
        }
        if (unit != null)
        {
            unit.setStart(p2.x, p2.y);
            unit.setRect(p2.width, p2.height);
            unit.alignX = 2;
            unit.alignY = 2;
        }
    }

    /**
     * Three full-width rows spaced 80 pixels apart (value y 62, 142, 222). The unit sits just
     * under the 54-pixel value, at 118, 198 and 276.
     */
    private void setLayoutPosition3(SlptViewComponent value, SlptViewComponent unit, int index)
    {
        positionInfo p1 = new positionInfo();
        positionInfo p2 = new positionInfo();
        switch (index)
        {
            case 1:
                p1.setInfo(0, 62, 320, 54);
                p2.setInfo(0, 118, 320, 24);
                break;
            case 2:
                p1.setInfo(0, 142, 320, 54);
                p2.setInfo(0, 198, 320, 24);
                break;
            case 3:
                p1.setInfo(0, 222, 320, 54);
                p2.setInfo(0, 276, 320, 24);
                break;
        }
        if (value != null)
        {
            value.setStart(p1.x, p1.y);
            value.setRect(p1.width, p1.height);
            value.alignX = 2;
            value.alignY = 1;
        }
        if (unit != null)
        {
            unit.setStart(p2.x, p2.y);
            unit.setRect(p2.width, p2.height);
            unit.alignX = 2;
            unit.alignY = 2;
        }
    }

    /**
     * Full-width top and bottom rows with two half-width middle slots. For example index 3 gives x
     * 161 and width 159, so the two halves with a 2-pixel gap fill 0 to 320.
     */
    private void setLayoutPosition4(SlptViewComponent value, SlptViewComponent unit, int index)
    {
        positionInfo p1 = new positionInfo();
        positionInfo p2 = new positionInfo();
        switch (index)
        {
            case 1:
                p1.setInfo(0, 62, 320, 54);
                p2.setInfo(0, 118, 320, 24);
                break;
            case 2:
                p1.setInfo(0, 142, 159, 54);
                p2.setInfo(0, 198, 159, 24);
                break;
            case 3:
                p1.setInfo(161, 142, 159, 54);
                p2.setInfo(161, 198, 159, 24);
                break;
            case 4:
                p1.setInfo(0, 222, 320, 54);
                p2.setInfo(0, 276, 320, 24);
                break;
        }
        if (value != null)
        {
            value.setStart(p1.x, p1.y);
            value.setRect(p1.width, p1.height);
            value.alignX = 2;
            value.alignY = 1;
        }
        if (unit != null)
        {
            unit.setStart(p2.x, p2.y);
            unit.setRect(p2.width, p2.height);
            unit.alignX = 2;
            unit.alignY = 2;
        }
    }

    /**
     * A full-width top and bottom row around three middle cells at x 0, 107 and 215, with widths
     * 105, 106 and 105 and 2-pixel gaps, summing to 320.
     */
    private void setLayoutPosition5(SlptViewComponent value, SlptViewComponent unit, int index)
    {
        positionInfo p1 = new positionInfo();
        positionInfo p2 = new positionInfo();
        switch (index)
        {
            case 1:
                p1.setInfo(0, 62, 320, 54);
                p2.setInfo(0, 118, 320, 24);
                break;
            case 2:
                p1.setInfo(0, 142, 105, 54);
                p2.setInfo(0, 198, 105, 24);
                break;
            case 3:
                p1.setInfo(107, 142, 106, 54);
                p2.setInfo(107, 198, 106, 24);
                break;
            case 4:
                p1.setInfo(215, 142, 105, 54);
                p2.setInfo(215, 198, 105, 24);
                break;
            case 5:
                p1.setInfo(0, 222, 320, 54);
                p2.setInfo(0, 276, 320, 24);
                break;
        }
        if (value != null)
        {
            value.setStart(p1.x, p1.y);
            value.setRect(p1.width, p1.height);
            value.alignX = 2;
            value.alignY = 1;
        }
        if (unit != null)
        {
            unit.setStart(p2.x, p2.y);
            unit.setRect(p2.width, p2.height);
            unit.alignX = 2;
            unit.alignY = 2;
        }
    }

    /**
     * A full-width top row, three middle cells (x 0, 107, 215, width 105), and two bottom cells at
     * x 54 and 161 that sit around the centre instead of spanning the width.
     */
    private void setLayoutPosition6(SlptViewComponent value, SlptViewComponent unit, int index)
    {
        positionInfo p1 = new positionInfo();
        positionInfo p2 = new positionInfo();
        // Child count of the unit when it is a layout, otherwise 0. It only affects the bottom-row
        // unit x positions below.
        int count =0;
        if(unit instanceof SlptLayout){
            count=((SlptLayout)unit).size();
        }
        switch (index)
        {
            case 1:
                p1.setInfo(0, 62, 320, 54);
                p2.setInfo(0, 118, 320, 24);
                break;
            case 2:
                p1.setInfo(0, 142, 105, 54);
                p2.setInfo(0, 198, 105, 24);
                break;
            case 3:
                p1.setInfo(107, 142, 105, 54);
                p2.setInfo(107, 198, 105, 24);
                break;
            case 4:
                p1.setInfo(215, 142, 105, 54);
                p2.setInfo(215, 198, 105, 24);
                break;
            case 5:
                p1.setInfo(54, 222, 105, 54);
                // When the unit has at least 4 children and needEnAssets() is false, both bottom
                // units move 10 pixels toward the centre. Slot 5 goes from x 54 to 64 (span 64 to
                // 169) and slot 6 goes from 161 to 151 (span 151 to 256).
                if (count >= 4 && !Util.needEnAssets()) {
                    p2.setInfo(64, 276, 105, 24);
                }else{
                    p2.setInfo(54, 276, 105, 24);
                }
                break;
            case 6:
                p1.setInfo(161, 222, 105, 54);
                if (count >= 4 && !Util.needEnAssets()) {
                    p2.setInfo(151, 276, 105, 24);
                }else{
                    p2.setInfo(161, 276, 105, 24);
                }
                break;
        }
        if (value != null)
        {
            value.setStart(p1.x, p1.y);
            value.setRect(p1.width, p1.height);
            value.alignX = 2;
            value.alignY = 1;
        }
        if (unit != null)
        {
            unit.setStart(p2.x, p2.y);
            unit.setRect(p2.width, p2.height);
            unit.alignX = 2;
            unit.alignY = 2;
        }
    }

    /**
     * Adds one child group into slot index holding five zone icons, five zone labels and a risk
     * label. Every piece is positioned over the same unit rectangle of that slot. It does not
     * change currentIndex, so it does not consume a slot the way addItem does.
     */
    public void addHeartRateViewBg(int index)
    {
        String path = SportLayoutTheme.getSlptThemesDir(mContext, false);
        SlptAbsoluteLayout bgView = new SlptAbsoluteLayout();
        SlptPictureView warmUpIcon = new SlptPictureView();
        SlptPictureView fatBurnIcon = new SlptPictureView();
        SlptPictureView lungIcon = new SlptPictureView();
        SlptPictureView strengthIcon = new SlptPictureView();
        SlptPictureView anaerobicIcon = new SlptPictureView();
        // Light icons are used everywhere except for the inner item slots
        boolean needLightIcon = true;
        // Shade follows currentIndex, not the index argument. With ItemSize 4 and currentIndex 3
        // the dark icons are used; with ItemSize 6 only currentIndex 1 keeps light icons; any
        // other ItemSize keeps light icons.
        if (ItemSize == 4)
        {
            if (currentIndex == 2 || currentIndex == 3)
            {
                needLightIcon = false;
            } else
            {
                needLightIcon = true;
            }
        }
        if (ItemSize == 6)
        {
            if (currentIndex == 2 || currentIndex == 3
                    || currentIndex == 4 || currentIndex == 5 || currentIndex == 6)
            {
                needLightIcon = false;
            }
        }
        // Icons are read from the theme directory's "bg/" subfolder; the light variant is the same
        // name with an "_l" suffix.
        byte[] byteWarmUpIcon = SimpleFile.readFileFromAssets(mContext, (needLightIcon ? path + "bg/sport_slpt_heart_warm_l.png" : path + "bg/sport_slpt_heart_warm.png"));
        byte[] byteFatBurnIcon = SimpleFile.readFileFromAssets(mContext, (needLightIcon ? path + "bg/sport_slpt_heart_burn_l.png" : path + "bg/sport_slpt_heart_burn.png"));
        byte[] byteLungIcon = SimpleFile.readFileFromAssets(mContext, (needLightIcon ? path + "bg/sport_slpt_heart_lung_l.png"  : path + "bg/sport_slpt_heart_lung.png"));
        byte[] byteStrengthIcon = SimpleFile.readFileFromAssets(mContext, (needLightIcon ? path + "bg/sport_slpt_heart_strength_l.png" : path + "bg/sport_slpt_heart_strength.png"));
        byte[] byteAnaerobicIcon = SimpleFile.readFileFromAssets(mContext, (needLightIcon ? path + "bg/sport_slpt_heart_anaboic_l.png" : path + "bg/sport_slpt_heart_anaboic.png"));

        warmUpIcon.setImagePicture(byteWarmUpIcon);
        fatBurnIcon.setImagePicture(byteFatBurnIcon);
        lungIcon.setImagePicture(byteLungIcon);
        strengthIcon.setImagePicture(byteStrengthIcon);
        anaerobicIcon.setImagePicture(byteAnaerobicIcon);

        SlptLinearLayout warmUpValue;
        SlptLinearLayout fatBurnValue;
        SlptLinearLayout lungValue;
        SlptLinearLayout strengthValue;
        SlptLinearLayout anaerobicValue;
        SlptLinearLayout riskValue;


        String warmUp;
        String fatBurn;
        String lung;
        String strength;
        String anaerobic;
        // Picks the "reserve" set of zone label strings when needHeartRateReserve is true,
        // otherwise the plain set. The risk label has only one string.
        if(SportItemInfoWrapper.needHeartRateReserve(mContext)){
            warmUp = mContext.getResources().getString(R.string.heartrate_level_prepare_reserve);
            fatBurn = mContext.getResources().getString(R.string.heartrate_level_repair_reserve);
            lung = mContext.getResources().getString(R.string.heartrate_level_heart_lung_reserve);
            strength = mContext.getResources().getString(R.string.heartrate_level_enhancing_reserve);
            anaerobic = mContext.getResources().getString(R.string.heartrate_level_anaerobic_reserve);
        }else{
            warmUp = mContext.getResources().getString(R.string.heartrate_level_prepare);
            fatBurn = mContext.getResources().getString(R.string.heartrate_level_repair);
            lung = mContext.getResources().getString(R.string.heartrate_level_heart_lung);
            strength = mContext.getResources().getString(R.string.heartrate_level_enhancing);
            anaerobic = mContext.getResources().getString(R.string.heartrate_level_anaerobic);
        }



        String risk = mContext.getResources().getString(R.string.heartrate_level_risk);
        // Theme 0 and other themes pass different boolean flags for the fat-burn and risk labels.
        // The casts throw ClassCastException if the wrapper returns a view that is not a
        // SlptLinearLayout.
        if (SportLayoutTheme.getSlptThemesId(mContext) == 0){
            warmUpValue     = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, warmUp, (short)0, false);
            fatBurnValue    = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, fatBurn, (short)0, true);
            lungValue       = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, lung, (short)0, true);
            strengthValue   = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, strength, (short)0, true);
            anaerobicValue  = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, anaerobic, (short)0, false);
            riskValue       = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(mContext, risk, (short)0, false);
        }else{
            warmUpValue     = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, warmUp, (short)0, false);
            fatBurnValue    = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, fatBurn, (short)0, false);
            lungValue       = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, lung, (short)0, true);
            strengthValue   = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, strength, (short)0, true);
            anaerobicValue  = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, anaerobic, (short)0, false);
            riskValue       = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringwithBgView(mContext, risk, (short)0, true);

        }

        // Each zone's icon and label receive the same SlptSportUtil call, pairing them by zone;
        // the risk zone has a label but no icon.
        SlptSportUtil.setBgHeartrateWarmUp(warmUpIcon);
        SlptSportUtil.setBgHeartrateWarmUp(warmUpValue);
        SlptSportUtil.setBgHeartrateFatBurn(fatBurnIcon);
        SlptSportUtil.setBgHeartrateFatBurn(fatBurnValue);
        SlptSportUtil.setBgHeartrateHeartLung(lungIcon);
        SlptSportUtil.setBgHeartrateHeartLung(lungValue);
        SlptSportUtil.setHeartrateStrength(strengthIcon);
        SlptSportUtil.setHeartrateStrength(strengthValue);
        SlptSportUtil.setBgHeartrateAnaerobic(anaerobicIcon);
        SlptSportUtil.setBgHeartrateAnaerobic(anaerobicValue);
        SlptSportUtil.setBgHeartrateRisk(riskValue);

        bgView.add(warmUpIcon);
        bgView.add(fatBurnIcon);
        bgView.add(lungIcon);
        bgView.add(strengthIcon);
        bgView.add(anaerobicIcon);
        bgView.add(warmUpValue);
        bgView.add(fatBurnValue);
        bgView.add(lungValue);
        bgView.add(strengthValue);
        bgView.add(anaerobicValue);
        bgView.add(riskValue);

        // All eleven pieces are passed as the unit with a null value, so they share one rectangle
        // in slot index with unit alignment.
        setLayoutPosition(null, warmUpIcon, ItemSize, index);
        setLayoutPosition(null, fatBurnIcon, ItemSize, index);
        setLayoutPosition(null, lungIcon, ItemSize, index);
        setLayoutPosition(null, strengthIcon, ItemSize, index);
        setLayoutPosition(null, anaerobicIcon, ItemSize, index);
        setLayoutPosition(null, warmUpValue, ItemSize, index);
        setLayoutPosition(null, fatBurnValue, ItemSize, index);
        setLayoutPosition(null, lungValue, ItemSize, index);
        setLayoutPosition(null, strengthValue, ItemSize, index);
        setLayoutPosition(null, anaerobicValue, ItemSize, index);
        setLayoutPosition(null, riskValue, ItemSize, index);


        // The whole group joins the root as one child, after everything added so far.
        linearLayout.add(bgView);
    }


    /**
     * Converts unitItem to a label view, adds the value and then the label, and positions them in
     * the slot currentIndex. A null valueItem adds nothing and leaves the slot counter unchanged.
     * Calls beyond ItemSize get an index with no case, which gives a zero rectangle.
     */
    public void addItem(SlptViewComponent valueItem, String unitItem)
    {
        if (valueItem != null)
        {
            SlptViewComponent unitLayout = SportItemInfoWrapper.getFont16StringView(mContext, unitItem, (short) 0);
            linearLayout.add(valueItem);
            linearLayout.add(unitLayout);
            setLayoutPosition(valueItem, unitLayout, ItemSize, currentIndex);
            // Advancing only after positioning makes the first item land in slot 1.
            currentIndex++;
        }
    }

    /**
     * Adds a component as-is, without positioning it or using a slot; null is ignored.
     */
    public void addView(SlptViewComponent item)
    {
        if (item != null)
        {
            linearLayout.add(item);
        }
    }

    /**
     * Equals the number of addItem calls made with a non-null value, plus 1.
     */
    public int getCurrentLayoutIndex(){
        return currentIndex;
    }

    public SlptLayout getLayout()
    {
        return linearLayout;
    }

    /**
     * Returns a fresh SlptClock on each call, each wrapping the same root layout.
     */
    public SlptClock getSlptClock()
    {
        return new SlptClock(linearLayout);
    }

}
