/*
 * Builds a sport-data screen as one SlptAbsoluteLayout. Each constructor first adds a background
 * sized for ItemSize slots. Each addItem call then places a value view and its title label into
 * the next 1-based slot, taking coordinates from a fixed table for layouts of two to six slots.
 * currentIndex is the shared cursor: addItem advances it, while addHeartRateViewBg only reads it
 * to choose between two image sets and positions its views at the index it is given. addView
 * appends without positioning, and getLayout or getSlptClock hand the assembled layout to the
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
   * Mutable rectangle used only inside the position tables. Its fields default to zero, so an
   * index that no switch case matches leaves a view at (0, 0) with zero width and height.
   */
  private class positionInfo
  {
    int height;
    int width;
    int x;
    int y;

    public positionInfo(){}

    private void setInfo(int x, int y, int width, int height)
    {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
    }
  }

  /**
   * Slot count of this screen. It is passed to the background builder and selects the position
   * table in setLayoutPosition. A value outside 2 to 6 matches no table, so views added through
   * addItem keep whatever position they already had.
   */
  private int ItemSize = 0;
  private Context mContext;
  /**
   * Root container returned by getLayout and wrapped by getSlptClock; being public, other code can
   * also add children to it directly.
   */
  public SlptAbsoluteLayout linearLayout = new SlptAbsoluteLayout();
  /**
   * 1-based slot that the next addItem call fills. Both constructors set it to 1, so the initial 0
   * is never seen by callers.
   */
  private int currentIndex = 0;

  /**
   * Same as the three-argument constructor with bgFlag passed as false. The background becomes the
   * first child of the root layout.
   */
  public SportLayoutItem(Context context, int itemSize)
  {
    this.mContext = context;
    this.ItemSize = itemSize;
    this.currentIndex = 1;
    SlptViewComponent backGroud = SportItemInfoWrapper.createBackGroudLayout(context, this.ItemSize, false);
    this.linearLayout.add(backGroud);
  }

  public SportLayoutItem(Context context, int itemSize, boolean bgFlag)
  {
    this.mContext = context;
    this.ItemSize = itemSize;
    this.currentIndex = 1;
    SlptViewComponent backGroud = SportItemInfoWrapper.createBackGroudLayout(context, this.ItemSize, bgFlag);
    this.linearLayout.add(backGroud);
  }

  /**
   * Dispatches on the slot count. The first view receives the taller upper rectangle of slot index
   * and the second receives the 24-high label rectangle below it. Either may be null.
   */
  private void setLayoutPosition(SlptViewComponent ptr, SlptViewComponent view, int item, int index)
  {
    switch (item){
      case 2:
        setLayoutPosition2(ptr, view, index);
        break;
      case 3:
        setLayoutPosition3(ptr, view, index);
        break;
      case 4:
        setLayoutPosition4(ptr, view, index);
        break;
      case 5:
        setLayoutPosition5(ptr, view, index);
        break;
      case 6:
        setLayoutPosition6(ptr, view, index);
        break;
    }
  }

  /**
   * Two full-width rows. Slot 1 puts the upper view at y 87 (48 high) and the label at y 157. Slot
   * 2 uses y 208 and 274. addItem passes the value component as the first argument and its title
   * as the second, so the parameter names do not describe what each receives.
   */
  private void setLayoutPosition2(SlptViewComponent textView, SlptViewComponent textItem, int index)
  {
    positionInfo textViewPositionInfo = new positionInfo();
    positionInfo itemPositionInfo = new positionInfo();
    switch (index){
      case 1:
        textViewPositionInfo.setInfo(0, 87, 320, 48);
        itemPositionInfo.setInfo(0, 157, 320, 24);
        break;
      case 2:
        textViewPositionInfo.setInfo(0, 208, 320, 48);
        itemPositionInfo.setInfo(0, 274, 320, 24);
        break;
    }

    // The null checks let a caller position only one of the pair; addHeartRateViewBg passes null
    // here so that its views all land in the label rectangle.
    if(textView != null){
      textView.setStart(textViewPositionInfo.x, textViewPositionInfo.y);
      textView.setRect(textViewPositionInfo.width, textViewPositionInfo.height);
      // Both views share the same alignX, but the upper view uses alignY 1 and the label uses
      // alignY 2. Every layout table below repeats this pairing.
      textView.alignX = 2;
      textView.alignY = 1;
    }

    if(textItem != null){
      textItem.setStart(itemPositionInfo.x, itemPositionInfo.y);
      textItem.setRect(itemPositionInfo.width, itemPositionInfo.height);
      textItem.alignX = 2;
      textItem.alignY = 2;
    }
  }

  /**
   * Three full-width rows with upper views at y 62, 142 and 222, 80 apart. Labels sit 56 below
   * their views in slots 1 and 2 but 54 below in slot 3 (222 to 276).
   */
  private void setLayoutPosition3(SlptViewComponent textView, SlptViewComponent textItem, int index)
  {
    positionInfo textViewPositionInfo = new positionInfo();
    positionInfo itemPositionInfo = new positionInfo();
    switch (index){
      case 1:
        textViewPositionInfo.setInfo(0, 62, 320, 54);
        itemPositionInfo.setInfo(0, 118, 320, 24);
        break;
      case 2:
        textViewPositionInfo.setInfo(0, 142, 320, 54);
        itemPositionInfo.setInfo(0, 198, 320, 24);
        break;
      case 3:
        textViewPositionInfo.setInfo(0, 222, 320, 54);
        itemPositionInfo.setInfo(0, 276, 320, 24);
        break;
    }

    if(textView != null){
      textView.setStart(textViewPositionInfo.x, textViewPositionInfo.y);
      textView.setRect(textViewPositionInfo.width, textViewPositionInfo.height);
      textView.alignX = 2;
      textView.alignY = 1;
    }

    if(textItem != null){
      textItem.setStart(itemPositionInfo.x, itemPositionInfo.y);
      textItem.setRect(itemPositionInfo.width, itemPositionInfo.height);
      textItem.alignX = 2;
      textItem.alignY = 2;
    }
  }

  /**
   * Top and bottom slots are full width. Slots 2 and 3 split the middle row into two 159-wide
   * halves at x 0 and x 161, leaving a 2-unit gap at x 159 to 160 that adds up to 320.
   */
  private void setLayoutPosition4(SlptViewComponent textView, SlptViewComponent textItem, int index)
  {
    positionInfo textViewPositionInfo = new positionInfo();
    positionInfo itemPositionInfo = new positionInfo();
    switch (index){
      case 1:
        textViewPositionInfo.setInfo(0, 62, 320, 54);
        itemPositionInfo.setInfo(0, 118, 320, 24);
        break;
      case 2:
        textViewPositionInfo.setInfo(0, 142, 159, 54);
        itemPositionInfo.setInfo(0, 198, 159, 24);
        break;
      case 3:
        textViewPositionInfo.setInfo(161, 142, 159, 54);
        itemPositionInfo.setInfo(161, 198, 159, 24);
        break;
      case 4:
        textViewPositionInfo.setInfo(0, 222, 320, 54);
        itemPositionInfo.setInfo(0, 276, 320, 24);
        break;
    }

    if(textView != null){
      textView.setStart(textViewPositionInfo.x, textViewPositionInfo.y);
      textView.setRect(textViewPositionInfo.width, textViewPositionInfo.height);
      textView.alignX = 2;
      textView.alignY = 1;
    }

    if(textItem != null){
      textItem.setStart(itemPositionInfo.x, itemPositionInfo.y);
      textItem.setRect(itemPositionInfo.width, itemPositionInfo.height);
      textItem.alignX = 2;
      textItem.alignY = 2;
    }
  }

  /**
   * Middle row of three cells: x 0 to 104, x 107 to 212 and x 215 to 319, with widths 105, 106 and
   * 105 and 2-unit gaps between them. Slots 1 and 5 are full-width rows as in the four-slot table.
   */
  private void setLayoutPosition5(SlptViewComponent textView, SlptViewComponent textItem, int index)
  {
    positionInfo textViewPositionInfo = new positionInfo();
    positionInfo itemPositionInfo = new positionInfo();
    switch (index){
      case 1:
        textViewPositionInfo.setInfo(0, 62, 320, 54);
        itemPositionInfo.setInfo(0, 118, 320, 24);
        break;
      case 2:
        textViewPositionInfo.setInfo(0, 142, 105, 54);
        itemPositionInfo.setInfo(0, 198, 105, 24);
        break;
      case 3:
        textViewPositionInfo.setInfo(107, 142, 106, 54);
        itemPositionInfo.setInfo(107, 198, 106, 24);
        break;
      case 4:
        textViewPositionInfo.setInfo(215, 142, 105, 54);
        itemPositionInfo.setInfo(215, 198, 105, 24);
        break;
      case 5:
        textViewPositionInfo.setInfo(0, 222, 320, 54);
        itemPositionInfo.setInfo(0, 276, 320, 24);
        break;
    }

    if(textView != null){
      textView.setStart(textViewPositionInfo.x, textViewPositionInfo.y);
      textView.setRect(textViewPositionInfo.width, textViewPositionInfo.height);
      textView.alignX = 2;
      textView.alignY = 1;
    }

    if(textItem != null){
      textItem.setStart(itemPositionInfo.x, itemPositionInfo.y);
      textItem.setRect(itemPositionInfo.width, itemPositionInfo.height);
      textItem.alignX = 2;
      textItem.alignY = 2;
    }
  }

  /**
   * Full-width top slot, a middle row of three 105-wide cells, and a bottom row of two 105-wide
   * cells at x 54 and x 161.
   */
  private void setLayoutPosition6(SlptViewComponent textView, SlptViewComponent textItem, int index)
  {
    positionInfo textViewPositionInfo = new positionInfo();
    positionInfo itemPositionInfo = new positionInfo();
    // Number of children in the label when it is a layout. It stays 0 for a null or non-layout
    // label, and then the bottom-row shift below never applies.
    int count = 0;
    if(textItem instanceof SlptLayout){
      count = ((SlptLayout)textItem).size();
    }
    switch (index){
      case 1:
        textViewPositionInfo.setInfo(0, 62, 320, 54);
        itemPositionInfo.setInfo(0, 118, 320, 24);
        break;
      case 2:
        textViewPositionInfo.setInfo(0, 142, 105, 54);
        itemPositionInfo.setInfo(0, 198, 105, 24);
        break;
      case 3:
        textViewPositionInfo.setInfo(107, 142, 105, 54);
        itemPositionInfo.setInfo(107, 198, 105, 24);
        break;
      case 4:
        textViewPositionInfo.setInfo(215, 142, 105, 54);
        itemPositionInfo.setInfo(215, 198, 105, 24);
        break;
      case 5:
        textViewPositionInfo.setInfo(54, 222, 105, 54);
        // Example: a label layout with 4 children and needEnAssets returning false puts the slot 5
        // label at x 64 instead of 54, and the slot 6 label at x 151 instead of 161. Each label
        // moves 10 toward the centre while its upper view stays put.
        if(count >= 4 && !Util.needEnAssets()){
          itemPositionInfo.setInfo(64, 276, 105, 24);
        }else{
          itemPositionInfo.setInfo(54, 276, 105, 24);
        }
        break;
      case 6:
        textViewPositionInfo.setInfo(161, 222, 105, 54);
        if(count >= 4 && !Util.needEnAssets()){
          itemPositionInfo.setInfo(151, 276, 105, 24);
        }else{
          itemPositionInfo.setInfo(161, 276, 105, 24);
        }
        break;
    }

    if(textView != null){
      textView.setStart(textViewPositionInfo.x, textViewPositionInfo.y);
      textView.setRect(textViewPositionInfo.width, textViewPositionInfo.height);
      textView.alignX = 2;
      textView.alignY = 1;
    }

    if(textItem != null){
      textItem.setStart(itemPositionInfo.x, itemPositionInfo.y);
      textItem.setRect(itemPositionInfo.width, itemPositionInfo.height);
      textItem.alignX = 2;
      textItem.alignY = 2;
    }
  }

  /**
   * Builds five zone background pictures and six zone labels in a sub-layout and registers each
   * with SlptSportUtil. All of them are positioned in the label rectangle of slot index, and the
   * sub-layout is appended as one child. currentIndex is read here but not advanced, so the next
   * addItem still uses the same slot.
   */
  public void addHeartRateViewBg(int index)
  {
    String themesDir = SportLayoutTheme.getSlptThemesDir(this.mContext, false);
    SlptAbsoluteLayout linearlayout = new SlptAbsoluteLayout();
    SlptPictureView heartratewarm = new SlptPictureView();
    SlptPictureView heartrateburn = new SlptPictureView();
    SlptPictureView heartrateheartlung = new SlptPictureView();
    SlptPictureView heartratetypestrength = new SlptPictureView();
    SlptPictureView heartrateanaboic = new SlptPictureView();
    // the "_l" backgrounds are used unless the current slot is a narrow one
    boolean isRight = true;
    // The choice follows currentIndex, not the index parameter. Example: ItemSize 4 with
    // currentIndex 2 or 3 picks the images without "_l". Slots 1 and 4 keep the "_l" images.
    if(ItemSize == 4)
    {
      if(currentIndex == 2)
      {
        isRight = false;
      }
      else if(currentIndex == 3)
      {
        isRight = false;
      }
    }

    // With six slots, currentIndex 2 through 6 all pick the images without "_l", so only slot 1
    // (or a currentIndex past 6) uses the "_l" set.
    if(ItemSize == 6)
    {
      if((currentIndex == 2) ||
          (currentIndex == 3) ||
          (currentIndex == 4) ||
          (currentIndex == 5) ){
        isRight = false;
      }else if((currentIndex == 6)) {
        isRight = false;
      }
    }

    // Image paths are relative to the theme directory from getSlptThemesDir, called with false.
    // Each zone has an "_l" variant and a plain variant.
    byte[] bgFile = SimpleFile.readFileFromAssets(this.mContext,
            isRight?(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_warm_l.png").toString()):(themesDir + "bg/sport_slpt_heart_warm.png"));
    byte[] bgFile1 = SimpleFile.readFileFromAssets(this.mContext,
            isRight?(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_burn_l.png").toString()):(themesDir + "bg/sport_slpt_heart_burn.png"));
    byte[] bgFile2 = SimpleFile.readFileFromAssets(this.mContext,
            isRight?(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_lung_l.png").toString()):(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_lung.png").toString()));
    byte[] bgFile3 = SimpleFile.readFileFromAssets(this.mContext,
            isRight?(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_strength_l.png").toString()):(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_strength.png").toString()));
    byte[] bgFile4 = SimpleFile.readFileFromAssets(this.mContext,
            isRight?(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_anaboic_l.png").toString()):(new StringBuilder(String.valueOf(themesDir)).append("bg/sport_slpt_heart_anaboic.png").toString()));
    heartratewarm.setImagePicture(bgFile);
    heartrateburn.setImagePicture(bgFile1);
    heartrateheartlung.setImagePicture(bgFile2);
    heartratetypestrength.setImagePicture(bgFile3);
    heartrateanaboic.setImagePicture(bgFile4);
    String warmUp = null;
    String fatBurn = null;
    String heartLung = null;
    String strength = null;
    String anaboic = null;
    // needHeartRateReserve swaps all five zone titles for their "_reserve" string resources. The
    // risk title below is the same in both cases.
    if(SportItemInfoWrapper.needHeartRateReserve(mContext)){
      warmUp = this.mContext.getResources().getString(R.string.complication_sport_heartrate_warm_reserve);
      fatBurn = this.mContext.getResources().getString(R.string.complication_sport_heartrate_fatburn_reserve);
      heartLung = this.mContext.getResources().getString(R.string.complication_sport_heartrate_heartlung_reserve);
      strength = this.mContext.getResources().getString(R.string.complication_sport_heartrate_strength_reserve);
      anaboic = this.mContext.getResources().getString(R.string.complication_sport_heartrate_anaboic_reserve);
    }else{
      warmUp = this.mContext.getResources().getString(R.string.complication_sport_heartrate_warm);
      fatBurn = this.mContext.getResources().getString(R.string.complication_sport_heartrate_fatburn);
      heartLung = this.mContext.getResources().getString(R.string.complication_sport_heartrate_heartlung);
      strength = this.mContext.getResources().getString(R.string.complication_sport_heartrate_strength);
      anaboic = this.mContext.getResources().getString(R.string.complication_sport_heartrate_anaboic);
    }
    String risk = this.mContext.getResources().getString(R.string.complication_sport_heartrate_risk);

    SlptLinearLayout font16 = null;
    SlptLinearLayout slptLinearLayout = null;
    SlptLinearLayout slptLinearLayout3 = null;
    SlptLinearLayout slptLinearLayout4 = null;
    SlptLinearLayout slptLinearLayout5 = null;
    SlptLinearLayout slptLinearLayout6 = null;

    // The two theme branches differ only in the final boolean flag: theme 0 passes true for the
    // fat-burn label and false for risk, while other themes pass the reverse. The remaining labels
    // get the same flags in both branches.
    if(SportLayoutTheme.getSlptThemesId(mContext) == 0){
      font16 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(this.mContext, warmUp, (short) 0, false);
      slptLinearLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, fatBurn, (short) 0, true);
      slptLinearLayout3 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, heartLung, (short) 0, true);
      slptLinearLayout4 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, strength, (short) 0, true);
      slptLinearLayout5 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, anaboic, (short) 0, false);
      slptLinearLayout6 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringwithBgView(this.mContext, risk, (short) 0, false);
    }else{
      font16 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, warmUp, (short) 0, false);
      slptLinearLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, fatBurn, (short) 0, false);
      slptLinearLayout3 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, heartLung, (short) 0, true);
      slptLinearLayout4 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, strength, (short) 0, true);
      slptLinearLayout5 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringView(this.mContext, anaboic, (short) 0, false);
      slptLinearLayout6 = (SlptLinearLayout)SportItemInfoWrapper.getFont16StringwithBgView(this.mContext, risk, (short) 0, true);
    }

    // Each zone's picture and label are registered through the same SlptSportUtil setter. Risk has
    // no picture, so only its label is registered.
    SlptSportUtil.setBgHeartrateWarmUp(heartratewarm);
    SlptSportUtil.setBgHeartrateWarmUp(font16);
    SlptSportUtil.setBgHeartrateFatBurn(heartrateburn);
    SlptSportUtil.setBgHeartrateFatBurn(slptLinearLayout);
    SlptSportUtil.setBgHeartrateHeartLung(heartrateheartlung);
    SlptSportUtil.setBgHeartrateHeartLung(slptLinearLayout3);
    SlptSportUtil.setHeartrateStrength(heartratetypestrength);
    SlptSportUtil.setHeartrateStrength(slptLinearLayout4);
    SlptSportUtil.setBgHeartrateAnaerobic(heartrateanaboic);
    SlptSportUtil.setBgHeartrateAnaerobic(slptLinearLayout5);
    SlptSportUtil.setBgHeartrateRisk(slptLinearLayout6);
    // The five pictures are added before the six labels within the sub-layout, which is itself
    // added to the root only after all its children are positioned.
    linearlayout.add(heartratewarm);
    linearlayout.add(heartrateburn);
    linearlayout.add(heartrateheartlung);
    linearlayout.add(heartratetypestrength);
    linearlayout.add(heartrateanaboic);
    linearlayout.add(font16);
    linearlayout.add(slptLinearLayout);
    linearlayout.add(slptLinearLayout3);
    linearlayout.add(slptLinearLayout4);
    linearlayout.add(slptLinearLayout5);
    linearlayout.add(slptLinearLayout6);
    // Passing null as the first view means each of the eleven views gets the 24-high, alignY 2
    // label rectangle of slot index in the ItemSize table.
    setLayoutPosition(null, heartratewarm, this.ItemSize, index);
    setLayoutPosition(null, heartrateburn, this.ItemSize, index);
    setLayoutPosition(null, heartrateheartlung, this.ItemSize, index);
    setLayoutPosition(null, heartratetypestrength, this.ItemSize, index);
    setLayoutPosition(null, heartrateanaboic, this.ItemSize, index);
    setLayoutPosition(null, font16, this.ItemSize, index);
    setLayoutPosition(null, slptLinearLayout, this.ItemSize, index);
    setLayoutPosition(null, slptLinearLayout3, this.ItemSize, index);
    setLayoutPosition(null, slptLinearLayout4, this.ItemSize, index);
    setLayoutPosition(null, slptLinearLayout5, this.ItemSize, index);
    setLayoutPosition(null, slptLinearLayout6, this.ItemSize, index);
    this.linearLayout.add(linearlayout);
  }

  /**
   * A null component is ignored entirely: no title view is created and no slot is used. Otherwise
   * the component is added before its title and placed in the upper rectangle, and the title goes
   * in the label rectangle. Once calls exceed ItemSize, the index matches no case and both views
   * get a zero rectangle at the origin.
   */
  public void addItem(SlptViewComponent component, String title)
  {
    if (component != null) {
      SlptViewComponent textViewComponent = SportItemInfoWrapper.getFont16StringView(this.mContext, title, (short)0);
      this.linearLayout.add(component);
      this.linearLayout.add(textViewComponent);
      setLayoutPosition(component, textViewComponent, this.ItemSize, this.currentIndex);
      this.currentIndex += 1;
    }
  }

  /**
   * Appends a view as is, with no positioning and no change to currentIndex. A null component is
   * skipped.
   */
  public void addView(SlptViewComponent component)
  {
    if (component != null)
      this.linearLayout.add(component);
  }

  /**
   * Returns the slot the next addItem will use, which equals one more than the number of non-null
   * items added so far.
   */
  public int getCurrentLayoutIndex()
  {
    return this.currentIndex;
  }

  public SlptLayout getLayout()
  {
    return this.linearLayout;
  }

  /**
   * Creates a new SlptClock on each call, each wrapping the same root layout, so views added later
   * show up in every clock built from it.
   */
  public SlptClock getSlptClock()
  {
    return new SlptClock(this.linearLayout);
  }
}
