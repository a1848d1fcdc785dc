/*
 * Builds the always-on layout that pairs with AnalogWatchFaceFifteen, using only hour and minute
 * hands. createClockLayout8C reads the same config entry as the interactive face. It loads the
 * background and graduation images as raw bytes and registers sixteen prerendered pictures for
 * each hand as picture groups. It then stacks everything in an SlptAbsoluteLayout. Each missing or
 * unreadable configured item falls back to a bundled asset.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class AnalogWatchFaceFifteenSlpt extends AbstractSlptClock {
	@Override
	protected SlptLayout createClockLayout26WC() {
		return null;
	}

	@Override
	protected void initWatchFaceConfig() {

	}

	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout root = new SlptAbsoluteLayout();

		SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();
		SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
		SlptPictureView minuteColorView = new SlptPictureView();
		SlptPictureView bgs = new SlptPictureView();
		// Keyed by AnalogWatchFaceFifteen's class name, so both display modes follow the same
		// customization.
		WatchFaceConfig config=WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFifteen.class.getName());
		
		{
			byte[] data=null;
			if(config!=null){
				switch(config.getBgType()){
				// Type 4 reads the configured path with readFile and type 1 reads it with
				// readFileFromAssets. Any other type, or a read that returns null, leads to the
				// bundled background asset.
				case 4:
					data=SimpleFile.readFile(config.getBgPathSlpt());
					break;
				case 1:
					data=SimpleFile.readFileFromAssets(this, config.getBgPathSlpt());
				}
			}
			if(data==null){
				data = SimpleFile.readFileFromAssets(this,
						"guard/com.normezo.watch.watchface.AnalogWatchFaceFifteen/watchface_bg_analog_fifteen_0.png");
			}
			bgs.setImagePicture(data);
		}
		root.background.color = Color.BLACK;

		// Runs before either picture group below is registered.
		super.clearDrawdPictureGroup();

		{
			String mPath=null;
				// Formats indexes 0 to 15 into the pattern, e.g.
				// timehand/04/8c/minute/3.png.color_map. A configured pattern without %d yields
				// sixteen identical names, because String.format ignores extra arguments.
				String[] mPreDrawedPictureUrl = new String[16];
				if(config!=null){
					switch(config.getTimeHandType()){
					case 2:
						mPath=config.getMinutePathSlpt();
						break;
					}
				}
				if(mPath==null)mPath="timehand/04/8c/minute/%d.png.color_map";
				for (int i = 0; i < mPreDrawedPictureUrl.length; i++) {
					mPreDrawedPictureUrl[i] = String.format(mPath, i);
				}
				PreDrawedPictureGroup pdg = new PreDrawedPictureGroup(this,
						mPreDrawedPictureUrl);
				super.addDrawedPictureGroup8C(pdg);
				minuteView.setPreDrawedPicture(pdg);
				minuteView.setStart(0, 0);
				minuteView.setRect(320, 320);
		}

		{
			String mPath=null;
				String[] mPreDrawedPictureUrl = new String[16];
				if(config!=null){
					switch(config.getTimeHandType()){
					case 2:
						mPath=config.getHourPathSlpt();
						break;
					}
				}
				if(mPath==null)mPath="timehand/04/8c/hour/%d.png.color_map";
				for (int i = 0; i < mPreDrawedPictureUrl.length; i++) {
					mPreDrawedPictureUrl[i] = String.format(mPath, i);
				}
				PreDrawedPictureGroup pdg = new PreDrawedPictureGroup(this,
						mPreDrawedPictureUrl);
				super.addDrawedPictureGroup8C(pdg);
				hourView.setPreDrawedPicture(pdg);
				hourView.setStart(0, 0);
				hourView.setRect(320, 320);
		}
		
		{
			byte[] data = null;
			if(config!=null){
				switch(config.getGraduationType()){
				case 2:
					data = SimpleFile.readFileFromAssets(this, config.getGraduationPathSlpt());
				}
			}
			if(data==null)data= SimpleFile.readFileFromAssets(this,
					"graduation/06/8c/graduation.png");
			// minuteColorView receives the graduation image, not a hand.
			minuteColorView.setImagePicture(data);
		}

		
		// Children are added in the same order the interactive engine paints them: background,
		// dial, hour, minute.
		root.add(bgs);
		root.add(minuteColorView);
		root.add(hourView);
		root.add(minuteView);
		return root;
	}
}
