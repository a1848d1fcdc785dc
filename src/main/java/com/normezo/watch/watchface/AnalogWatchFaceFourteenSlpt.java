/*
 * Builds the always-on layout that pairs with AnalogWatchFaceFourteen. initWatchFaceConfig stores
 * the application context and decides whether seconds are shown, and createClockLayout8C depends
 * on both. The layout is built from the same config entry as the interactive face: background and
 * graduation bytes, and prerendered picture groups for the hour, minute and optional seconds
 * hands. It also holds a low-battery picture and data widgets chosen by the same default rules as
 * the interactive engine. All children are stacked in one SlptAbsoluteLayout.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

public class AnalogWatchFaceFourteenSlpt extends AbstractSlptClock {
	int statuss = 0;
	/**
	 * Assigned only in initWatchFaceConfig. Every asset read in createClockLayout8C passes it, so
	 * initWatchFaceConfig must run first.
	 */
	private Context mContext;
	
	private boolean needRefreshSecond=false;
	
	@Override
	protected SlptLayout createClockLayout26WC() {
		return null;
	}

	@Override
	protected void initWatchFaceConfig() {
		 mContext = this.getApplicationContext();
		 // When the helper reports per-second refresh, the clock period is switched to seconds.
		 // createClockLayout8C then also builds, registers and adds the seconds hand; otherwise
		 // splitSecondView is created but never added.
		 needRefreshSecond=Util.needSlptRefreshSecond(mContext);
		 if(needRefreshSecond){
			 this.setClockPeriodSecond(true);
		 }
	}

	@Override
	protected SlptLayout createClockLayout8C() {
			SlptAbsoluteLayout root = new SlptAbsoluteLayout();
			// 分钟时钟布局
			SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();

			// 时钟布局
			SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
			
			// 秒布局
			SlptPredrawedSecondView splitSecondView = new SlptPredrawedSecondView();

			// 低电量布局
			SlptPictureView lowPowerBatteryView = new SlptPictureView();

			// 刻度布局
			SlptPictureView graduationView = new SlptPictureView();

			// 表盘布局
			SlptPictureView background = new SlptPictureView();

			// Same key as the interactive face, so both modes follow one customization.
			WatchFaceConfig config=WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFourteen.class.getName());
			{
				// 背景
				byte[] data=null;
				if(config!=null){
					switch(config.getBgType()){
					// Type 4 reads the path with readFile and type 1 with readFileFromAssets.
					// Other types or a null read fall through to the bundled background asset.
					case 4:
						data=SimpleFile.readFile(config.getBgPathSlpt());
						break;
					case 1:
						data=SimpleFile.readFileFromAssets(mContext, config.getBgPathSlpt());
					}
				}
				if(data==null){
					data = SimpleFile.readFileFromAssets(mContext,
							"guard/com.normezo.watch.watchface.AnalogWatchFaceFourteen/watchface_default_fourteen_bg.png");
				}
				background.setImagePicture(data);
			}
			
			root.background.color = Color.BLACK;

			// Runs before any of the picture groups below is registered.
			super.clearDrawdPictureGroup();

			{
				// 时钟
				// 生成需要加载的预渲染图片列表
				String mPath=null;
				// Indexes 0 to 15 are formatted into the pattern, e.g.
				// timehand/01/8c/minute/3.png.color_map. A configured pattern lacking %d gives
				// sixteen identical names.
				String[] mPreDrawedPictureUrl = new String[16];
				if(config!=null){
					switch(config.getTimeHandType()){
					case 2:
						mPath=config.getMinutePathSlpt();
						break;
					}
				}
				if(mPath==null)mPath="timehand/01/8c/minute/%d.png.color_map";
				for (int i = 0; i < mPreDrawedPictureUrl.length; i++) {
					mPreDrawedPictureUrl[i] = String.format(mPath, i);
				}
				PreDrawedPictureGroup pdg = new PreDrawedPictureGroup(mContext,
						mPreDrawedPictureUrl);
				super.addDrawedPictureGroup8C(pdg);
				minuteView.setPreDrawedPicture(pdg);
				minuteView.setStart(0, 0);
				minuteView.setRect(320, 320);
			}

			{
				// 时钟
				// 生成需要加载的预渲染图片列表
				String mPath=null;
				String[] mPreDrawedPictureUrl = new String[16];
				if(config!=null){
					switch(config.getTimeHandType()){
					case 2:
						mPath=config.getHourPathSlpt();
						break;
					}
				}
				if(mPath==null)mPath="timehand/01/8c/hour/%d.png.color_map";
				for (int i = 0; i < mPreDrawedPictureUrl.length; i++) {
					mPreDrawedPictureUrl[i] = String.format(mPath, i);
				}
				PreDrawedPictureGroup pdg = new PreDrawedPictureGroup(mContext,
						mPreDrawedPictureUrl);
				super.addDrawedPictureGroup8C(pdg);
				hourView.setPreDrawedPicture(pdg);
				hourView.setStart(0, 0);
				hourView.setRect(320, 320);
			}
			
			// The seconds group is registered only in this case, so no seconds pictures are
			// prepared when per-second refresh is off.
			if(needRefreshSecond){
				//秒
				// 生成需要加载的预渲染图片列表
				String mPath=null;
				String[] mPreDrawedPictureUrl = new String[16];
				if(config!=null){
					switch(config.getTimeHandType()){
					case 2:
						mPath=config.getSecondsPathSlpt();
						break;
					}
				}
				// Default pattern follows the same 0 to 15 naming as the hour and minute groups.
				if(mPath==null)mPath="timehand/01/8c/seconds/%d.png.color_map";
				for (int i = 0; i < mPreDrawedPictureUrl.length; i++) {
					mPreDrawedPictureUrl[i] = String.format(mPath, i);
				}
				PreDrawedPictureGroup pdg = new PreDrawedPictureGroup(mContext,
						mPreDrawedPictureUrl);
				super.addDrawedPictureGroup8C(pdg);
				splitSecondView.setPreDrawedPicture(pdg);
				splitSecondView.setStart(0, 0);
				splitSecondView.setRect(320, 320);
			}
			
			{
				//刻度
				byte[] data = null;
				if(config!=null){
					switch(config.getGraduationType()){
					case 2:
						data = SimpleFile.readFileFromAssets(mContext, config.getGraduationPathSlpt());
					}
				}
				if(data==null)data= SimpleFile.readFileFromAssets(mContext,
						"graduation/01/8c/graduation.png");
				graduationView.setImagePicture(data);
			}
			{
				// 低电量图标
				byte[] data = null;
				// Util.needEnAssets chooses the en asset folder for the low-battery picture;
				// otherwise the default folder is used.
				if (Util.needEnAssets()) {
					data = SimpleFile.readFileFromAssets(mContext,
							"guard/xiaohuli/en/watchface_low_power.png");
				} else {
					data = SimpleFile.readFileFromAssets(mContext,
							"guard/xiaohuli/watchface_low_power.png");
				}
				lowPowerBatteryView.setImagePicture(data);
			}

			{
				// 低电量图标
				SlptSportUtil.setLowBatteryIconView(lowPowerBatteryView);
				// The picture occupies a 320-wide, 24-high strip starting at y 52 and starts with
				// show set to false.
				lowPowerBatteryView.setStart(0, 52);
				lowPowerBatteryView.setRect(320, 24);
				lowPowerBatteryView.show = false;
				lowPowerBatteryView.alignX = 2;
			}
			
			{
				root.add(background);
				root.add(graduationView);
				ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> mWidgets=null;
				if(config!=null){
					mWidgets=config.getDataWidgets();
				}
				// Same default rules as the interactive engine: an empty or missing list gets four
				// entries, and a list of one to three gets one extra. Both modes therefore place
				// the same widgets for one config.
				if(mWidgets==null){
					mWidgets=new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
				}
				if(mWidgets.size()==0){
					mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
							0, 10, 52, 118, 0, null, null));
					mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
							1, 1, 119, 187, 0, null, null));
					mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
							2, 2, 184, 118, 0, null, null));
					mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
							3, 6, 110, 94, 0, null, null));
				}else if(mWidgets.size()<4){
					mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
							3, 6, 110, 94, 0, null, null));
				}
				// get8cDataWidget may return null for an entry, and such entries are left out of
				// the layout.
				for(int i=0;i<mWidgets.size();i++){
					SlptViewComponent widget=get8cDataWidget(mWidgets.get(i));
					if(widget!=null)root.add(widget);
				}
				
				// Hands are added after the background, dial and widgets, then the seconds hand if
				// enabled, and the low-battery view last. This matches the interactive engine,
				// where hands cover the dial.
				root.add(hourView);
				root.add(minuteView);
				if(needRefreshSecond){
					root.add(splitSecondView);
				}
				root.add(lowPowerBatteryView);
			}

			return root;

	}

}
