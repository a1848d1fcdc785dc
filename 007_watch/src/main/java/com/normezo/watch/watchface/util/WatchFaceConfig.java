/*
 * Builds a watch-face description from one of two sources and exposes the result through getters.
 * getWatchFaceConfig either opens the first .wfz package in the current external folder through
 * WatchFaceExternalLoader, walking its module items and letting a WatchFaceSave entry override
 * each item's own config, or reads the SharedPreferences file named after the watch face. Each
 * parse method turns a prefixed reference such as "@assets/", "@drawable/", "@customBg/" or
 * "@wfz/" into a Drawable plus slpt and 26W path strings. Each also records a numeric type that
 * parseBitmap, parseDrawable and parseFile later switch on to pick the same source again. The
 * inner ImageFontInfo and TimeDigital classes use the outer context and loader to load
 * per-character font images, optionally tinted.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import com.normezo.watch.watchface.loader.WatchFaceExternalLoader;
import com.normezo.watch.watchface.loader.WfzConstants;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate.DataWidgetConfig;
import com.normezo.watch.watchface.widget.ImageFont;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are created only by getWatchFaceConfig, which fills the fields; each getter returns
 * the stored field itself, so getDataWidgets hands out the live widget list.
 */
public class WatchFaceConfig {
	private Context mContext;
	private String mWatchFaceName;
	private String INTERNAL_PATH;
	private int mBgType = -1;

	private String mBgPathSlpt;
	private Drawable mBgDrawable;

	private String mTimeHandHourSlptPath;
	private String mTimeHandMinuteSlptPath;
	private String mTimeHandSecondsSlptPath;
	private String mGraduationSlptPath;
	private TimeHand mTimeHand;
	private int mTimeHandType = -1;
	private Drawable mGraduation;
	/**
	 * Stays -1 until parseGraduation loads an image, then 2, IMG_TYPE_DRAWABLE or 6 depending on
	 * the prefix.
	 */
	private int mGraduationType = -1;
	private TimeDigital mTimeDigital;

	// widgets
	private ArrayList<DataWidgetConfig> mWidgets = new ArrayList<DataWidgetConfig>();

	/**
	 * These 26W paths stay null unless mSupport26W was already true when the matching parse method
	 * ran and, for graduation and hands, the 26w file was found.
	 */
	private String mBgPathSlpt26W;
	private String mTimeHandHourSlpt26WPath;
	private String mTimeHandMinuteSlpt26WPath;
	private String mTimeHandSecondsSlpt26WPath;
	private String mGraduationSlptPath26W;

	/**
	 * Integer.MIN_VALUE means no status bar item (type 5) in an external package set a position,
	 * letting readers tell "unset" apart from a real 0.
	 */
	private int mStatusBarPosX = Integer.MIN_VALUE;
	private int mStatusBarPosY = Integer.MIN_VALUE;

	/**
	 * Set only by a type 6 item of an external package; the parse methods read it when they run,
	 * so items listed before that flag item get no 26W paths.
	 */
	private boolean mSupport26W = false;

	private String mLowPowerIconSlptPath;
	/**
	 * Stays -1 unless parseLowPower confirms the icon file exists; it then becomes 2 for assets or
	 * 6 for the .wfz package.
	 */
	private int mLowPowerIconType = -1;
	private int mLowPowerX = Integer.MIN_VALUE;
	private int mLowPowerY = Integer.MIN_VALUE;

	private WatchFaceExternalLoader mExternalLoader;

	/**
	 * Private so that objects come only from getWatchFaceConfig, which sets mContext and
	 * INTERNAL_PATH that the parse methods rely on.
	 */
	private WatchFaceConfig(){}

	/**
	 * Linear search by equals; a null list gives false and null entries are skipped rather than
	 * compared.
	 */
	private static boolean contantsInList(String[] list, String name){
		if(list != null){
			for(String a : list){
				if(a != null && a.equals(name)){
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Resolves the name with getIdentifier in this app's package; a null or empty name, an unknown
	 * name (id 0) or a decode failure all give null, the last two after a debug log.
	 */
	private Bitmap getBitmapFromResName(Context context, String resName) {
		Bitmap bmp = null;
		if (resName != null && resName.length() > 0) {
			Resources resources = context.getResources();
			int resID = resources.getIdentifier(resName, "drawable",context.getPackageName());
			if (resID > 0) {
				try {
					bmp = BitmapFactory.decodeResource(resources, resID);
				} catch (IllegalArgumentException e) {
					Log.d("WatchFaceConfig",
							"getBitmapFromResName: Unable to find drawable " + resName);
				}
			}else{
				Log.d("WatchFaceConfig",
						"getBitmapFromResName: Unable to find drawable " + resName);
			}
		}
		
		return bmp;
	}

	/**
	 * Same lookup as getBitmapFromResName but returns the resource Drawable; any missing resource
	 * ends as null after a log line.
	 */
	private Drawable getDrawableFromResName(Context context, String resName) {
		Drawable drawable = null;
		if (resName != null && resName.length() > 0) {
			Resources resources = context.getResources();
			int resID = resources.getIdentifier(resName, "drawable",
					context.getPackageName());
			if (resID > 0) {
				try {
					drawable = resources.getDrawable(resID);
				} catch (NotFoundException e) {
					Log.d("WatchFaceConfig",
							"getDrawableFromResName: Unable to find drawable "
									+ resName);
				}
			}else{
				Log.d("WatchFaceConfig",
						"getDrawableFromResName: Unable to find drawable "
								+ resName);
			}
		}

		return drawable;
	}

	/**
	 * Strips everything up to the last separator, e.g. "fonts/digits/0.png" gives "0.png"; a name
	 * without separator comes back unchanged.
	 */
	public static String getFileName(String pathAndname) {  
	    int start = pathAndname.lastIndexOf(File.separator);
		if (start >= 0) {
			pathAndname = pathAndname.substring(start + 1,
					pathAndname.length());
		}
	    
	    return pathAndname;
	}  
	
	/**
	 * Always returns a config object, possibly with every field at its default when nothing could
	 * be read. The name "external_watchface" selects the .wfz path; any other name selects the
	 * SharedPreferences file of that name.
	 */
	public static WatchFaceConfig getWatchFaceConfig(Context context,
			String watchfaceName) {
		WatchFaceConfig config = new WatchFaceConfig();
		config.mContext = context;
		config.INTERNAL_PATH = context.getFilesDir().getAbsolutePath();
		config.mWatchFaceName = watchfaceName;
		
		Log.d("WatchFaceConfig","WatchFaceConfig watchfaceName: "+watchfaceName);
		// A null watchfaceName throws NullPointerException here, before any source is read.
		if (watchfaceName.equals("external_watchface")) {
			String wfzFilePath = null;
			// When this folder is missing or holds no .wfz file, mExternalLoader stays null and
			// the whole external branch below is skipped.
			File dir = new File("/sdcard/.watchface/current/");
			if (dir != null && dir.exists() && dir.isDirectory()) {
				File[] files = dir.listFiles(new FilenameFilter() {

					@Override
					public boolean accept(File dir, String filename) {
						Log.d("WatchFaceConfig","FilenameFilter filename: "+filename);
						if (filename != null && filename.endsWith(".wfz")) {
							return true;
						}

						return false;
					}

				});

				if (files != null && files.length > 0) {
					// Takes whichever .wfz entry listFiles returns first; File.listFiles defines
					// no order, so with several packages the choice follows the file system.
					wfzFilePath = files[0].getPath();
					Log.d("WatchFaceConfig","current wfz: "+wfzFilePath);
					// The device locale is passed so the loader can pick locale-dependent entries
					// while parsing.
					config.mExternalLoader = WatchFaceExternalLoader.getWatchFaceExternalLoader(wfzFilePath,context.getResources().getConfiguration().locale);
				}

			}

			if (config.mExternalLoader != null) {
				WatchFaceModule module = config.mExternalLoader
						.parseWatchFace();
				// Saved user choices are looked up by the package path; save may be null, which
				// every case below checks before use.
				WatchFaceSave save = WatchFaceSave.getWatchFaceSave(wfzFilePath);

				if (module != null) {
					List<WatchFaceModuleItem> list = module.getWatchFaceItemList();
					if (list != null && list.size() > 0) {
						WatchFaceModuleItem item;
						// Items are handled in list order, which matters because the 26W flag item
						// only affects parse calls made after it.
						for (int i = 0; i < list.size(); i++) {
							item = list.get(i);

							// Unknown type strings come back as -1 and are only logged.
							int type = WfzConstants.parseItemType(item.getType());

							switch (type) {
							case 0:
								// background
								if (save != null && save.contains("Background")) {
									config.parseBg(context,
											save.getString("Background", null));
								}
								// A saved "#" colour sets type 5 but no drawable, so this fallback
								// still runs and may overwrite that type with the item's own
								// background.
								if (config.mBgDrawable == null) {
									config.parseBg(context, item.getConfig());
								}

								break;
							case 1:
								// graduation
								if (save != null && save.contains("Graduation")) {
									config.parseGraduation(context,
											save.getString("Graduation", null));
								}
								if (config.mGraduation == null) {
									config.parseGraduation(context,
											item.getConfig());
								}

								break;
							case 2:
								// time hand
								if (save != null && save.contains("TimeHand")) {
									config.parseTimeHand(context,
											save.getString("TimeHand", null));
								}
								if (config.mTimeHand == null) {
									config.parseTimeHand(context,
											item.getConfig());
								}

								break;
							case 4:
								// digital time
								if (save != null
										&& save.contains("TimeDigital")) {
									config.parseTimeDigital(context,
											save.getString("TimeDigital", null));
								}
								if (config.mTimeDigital == null) {
									// Reached when no saved TimeDigital exists or its JSON was
									// short or incomplete; the item's own geometry, font and
									// colour are then used.
									config.parseTimeDigital(item);
								}

								break;
							case 3:
								// data widget
								boolean parseWidget = false;
								if (save != null
										&& save.contains("DataWidget"
												+ item.getId())) {
									parseWidget = config.parseDataWidget(save
											.getString("DataWidget"
													+ item.getId(), null));
								}

								if (!parseWidget) {
									// Default widget built from the item's id, data type, position
									// and model, with the last two arguments left null.
									DataWidgetConfig dwc = new DataWidgetConfig(
											item.getId(), item.getDataType(),
											item.getX(), item.getY(),
											item.getModel(), null, null);
									config.mWidgets.add(dwc);
								}

								break;

							case 5:
								// status bar
								config.mStatusBarPosX = item.getX();
								config.mStatusBarPosY = item.getY();

								break;
							case 7:
								// low power icon
								config.mLowPowerX = item.getX();
								config.mLowPowerY = item.getY();
								// Position is stored before the icon check, so x and y are set
								// even when the icon file is not found.
								config.parseLowPower(context, item.getConfig());
								break;

							case 6:
								// 26w support flag
								config.mSupport26W = Boolean.parseBoolean(item
										.getConfig());

								break;
							case -1:
								Log.d("WatchFaceConfig", "Not support " + item);
								break;
							default:
								break;
							}
						}
					}
				}
			}
		} else {
			// In this branch mExternalLoader is null and mSupport26W stays false, so @wfz/
			// references load nothing and no 26W paths are produced.
			SharedPreferences editor = context.getSharedPreferences(watchfaceName,
					Context.MODE_PRIVATE);
			if (editor != null) {
				if (editor.contains("Background")) {
					config.parseBg(context,
							editor.getString("Background", null));
				}

				if (editor.contains("TimeHand")) {
					config.parseTimeHand(context,
							editor.getString("TimeHand", null));
				}

				if (editor.contains("Graduation")) {
					config.parseGraduation(context,
							editor.getString("Graduation", null));
				}

				String key;
				// Only keys "DataWidget0" to "DataWidget9" are read, so saved widgets with other
				// ids are ignored here.
				for (int i = 0; i < 10; i++) {
					key = "DataWidget" + i;

					if (editor.contains(key)) {
						config.parseDataWidget(editor.getString(key, null));
					}
				}
			}
		}

		return config;
	}

	/**
	 * A null dir is treated as the assets root ""; an IOException from listing leaves the list
	 * null, which reports the file as missing.
	 */
	private static boolean isAssetsFileExist(Context context, String dir,
			String name) {
		String fixedDir = dir;
		String[] list = null;
		if (dir == null) {
			fixedDir = "";
		}

		try {
			list = context.getAssets().list(fixedDir);
		} catch (IOException e) {
		}
		if (contantsInList(list, name)) {
			return true;
		}

		return false;
	}

	/**
	 * Configs shorter than three characters are ignored; only the first matching prefix is
	 * handled, and an unknown "@" prefix leaves all background fields untouched.
	 */
	private void parseBg(Context context, String config) {
		Log.d("WatchFaceConfig","parseBg "+config );
		if(config != null && config.length() > 2){
			if(config.startsWith("@")){
				if(config.startsWith("@drawable/")){
					String name = config.substring("@drawable/".length());
					mBgDrawable = getDrawableFromResName(context,name);
					if(mBgDrawable != null){
						// For a face named "classic" and resource "bg", the slpt path becomes
						// "guard/classic/bg.png".
						mBgPathSlpt = "guard/"+mWatchFaceName+File.separator+name+".png";
						if(mSupport26W){
							// The 26W background holds the bare resource name here, but a full
							// file path in the @customBg/ and @wfz/ branches.
							mBgPathSlpt26W = name;
						}
						
						mBgType = WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE;
						Log.d("WatchFaceConfig","BgType: IMG_TYPE_DRAWABLE SlptBgPath: "+mBgPathSlpt);
					}
				}else if(config.startsWith("@customBg/")){
					String name = config.substring("@customBg/".length());
					String path = INTERNAL_PATH+"/watchface/customBg/"+name;
					File file = new File(path);
					
					// Nothing is set when the file is absent, leaving mBgDrawable null for the
					// caller's fallback.
					if(file.exists()){
						mBgDrawable = new BitmapDrawable(context.getResources(),path);
						// The slpt copy is expected under customSlptBg with the same file name;
						// its existence is not checked.
						mBgPathSlpt = INTERNAL_PATH+"/watchface/customSlptBg/"+name;
						if(mSupport26W){
							mBgPathSlpt26W = path;
						}
						mBgType = WatchFaceConfigTemplate.IMG_TYPE_FILE;
						Log.d("WatchFaceConfig","BgType: IMG_TYPE_FILE  BgPathSlpt: "+mBgPathSlpt);
					}
				}else if(config.startsWith("@wfz/")){
					String path = config.substring("@wfz/".length());
					if(path != null && path.length() > 0){
						mBgDrawable = parseDrawable(6,path);
						if(mBgDrawable != null){
							// the slpt image lives in an "8c/" folder next to the original
							int start = path.lastIndexOf(File.separator);
							StringBuffer sb = new StringBuffer(path);
							mBgPathSlpt = sb.insert(start+1, "8c/").toString();
							if(mSupport26W){
								mBgPathSlpt26W = path;
							}
							mBgType = 6;
						}
					}
				}
			}else if(config.startsWith("#")){
				// A colour background only records type 5; no drawable or slpt path is produced.
				mBgType = 5;
			}
		}
	}

    /**
     * Same source dispatch as parseDrawable, but returning a Bitmap; paths of two characters or
     * fewer give null.
     */
    private Bitmap parseBitmap(int type,String path) {
		Log.d("WatchFaceConfig","parseBitmap type:"+type +" path="+path);
		Bitmap bmap = null;
		if(path != null && path.length() > 2){
			switch(type){
			case 2:
				bmap = Util.decodeImage(mContext.getResources(),path);
			break;
			case WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE:
				bmap = getBitmapFromResName(mContext,path);
			break;
			case WatchFaceConfigTemplate.IMG_TYPE_FILE:
				// The bare file name is resolved under INTERNAL_PATH/watchface/customBg before
				// decoding.
				path = INTERNAL_PATH+"/watchface/customBg/"+path;
				File file = new File(path);
				if(file.exists()){
					bmap = BitmapFactory.decodeFile(path);
				}
			break;
			case 6:
				if(mExternalLoader != null){
					// The loader opens and closes the stream; a failed decode leaves bmap null.
					InputStream inputStream = mExternalLoader.readFileInputStream(path);
					bmap = BitmapFactory.decodeStream(inputStream);
					mExternalLoader.closeInputStream(inputStream);
				}
				break;
			}
		}
		
		return bmap;
    }
    
	/**
	 * Appends a widget decoded from JSON and reports success; a JSONException is swallowed so the
	 * caller can fall back to defaults.
	 */
	private boolean parseDataWidget(String config) {
		if (config != null && config.length() > 2) {
			try {
				DataWidgetConfig dwc = new DataWidgetConfig(config);

				Log.d("WatchFaceConfig","parseDataWidget success: "+dwc);
				mWidgets.add(dwc);

				return true;
			} catch (JSONException e) {
			}
		}

		return false;
	}

	private Drawable parseDrawable(int type,String path) {
		if(path != null && path.length() > 2){
			switch(type){
			case 2:
				return Util.decodeBitmapDrawableFromAssets(mContext.getResources(),path);
			case WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE:
				return getDrawableFromResName(mContext,path);
			case WatchFaceConfigTemplate.IMG_TYPE_FILE:
				path = INTERNAL_PATH+"/watchface/customBg/"+path;
				File file = new File(path);
				if(file.exists()){
					return new BitmapDrawable(mContext.getResources(), path);
				}
			// A missing custom file falls through to the final null.
			break;
			case 6:
				if(mExternalLoader != null){
					InputStream inputStream = mExternalLoader.readFileInputStream(path);
					Bitmap bmp = BitmapFactory.decodeStream(inputStream);
					mExternalLoader.closeInputStream(inputStream);
					if(bmp != null){
						return new BitmapDrawable(mContext.getResources(), bmp);
					}
				}
				break;
			}
		}

		return null;
	}

	private void parseGraduation(Context context, String config) {
		if (config.startsWith("@assets/")) {
			String path = config.substring("@assets/".length());
			mGraduation = parseDrawable(2, path+File.separator+"graduation.png");
			if(mGraduation != null){
				mGraduationSlptPath = path + "/8c/graduation.png";
				mGraduationType = 2;
				if (mSupport26W) {
					String[] list = null;
					try {
						list = mContext.getAssets().list(path + "/26w/");
					} catch (IOException e) {
					}
					// The 26W path is recorded only when the asset listing of path/26w/ contains
					// graduation.png.
					if (contantsInList(list, "graduation.png")) {
						mGraduationSlptPath26W = path + "/26w/"
								+ "graduation.png";
					}
				}
			}
		} else if (config.startsWith("@drawable/")) {
			String image = config.substring("@drawable/".length());
			mGraduation = parseDrawable(WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE, image);
			if(mGraduation != null){
				// Only the type is recorded for resource graduations; no slpt path is set.
				mGraduationType = WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE;
				if (mSupport26W) {
				}
			}
		} else if (config.startsWith("@wfz/")) {
			String path = config.substring("@wfz/".length());
			// Without a loader the @wfz/ graduation is skipped entirely.
			if (mExternalLoader != null) {
				mGraduation = parseDrawable(6, path+File.separator+"graduation.png");
				if(mGraduation != null){
					mGraduationSlptPath = path + "/8c/graduation.png";
					mGraduationType = 6;
					if (mSupport26W) {
						if (mExternalLoader.exists(path + "/26w/"
								+ "graduation.png")) {
							mGraduationSlptPath26W = path + "/26w/"
									+ "graduation.png";
						}
					}
				}
			}
		}

	}

	private void parseLowPower(Context context,String config){
		if (config != null) {
			if (config.startsWith("@assets/")) {
				String path = config.substring("@assets/".length());
				String dir = getParent(path);
				String name = getFileName(path);
				if(isAssetsFileExist(mContext,dir,name)){
					mLowPowerIconSlptPath = path;
					mLowPowerIconType = 2;
				}
			}else if(config.startsWith("@wfz/")){
				String path = config.substring("@wfz/".length());
				if(mExternalLoader != null){
					if(mExternalLoader.exists(path)){
						mLowPowerIconSlptPath = path;
						mLowPowerIconType = 6;
					}
				}
			}
		}
	}

	/**
	 * The existing mTimeDigital is replaced only when the JSON decodes fully; a failure is logged
	 * and leaves it as it was.
	 */
	private void parseTimeDigital(Context context, String config) {
		if (config != null && config.length() > 2) {
			try {
				TimeDigital timeDigital = new TimeDigital(config);
				timeDigital.parseImageFontInfo();
				Log.d("WatchFaceConfig","parseTimeDigital success: "+timeDigital);
				mTimeDigital = timeDigital;
			} catch (JSONException e) {
				Log.d("WatchFaceConfig","parseTimeDigital failure: "+config);
			}
		}
	}
	
	/**
	 * Builds the digital time from the module item and replaces mTimeDigital unconditionally, then
	 * loads its font map.
	 */
	private void parseTimeDigital(WatchFaceModuleItem item) {
		mTimeDigital = new TimeDigital(item.getModel(),item.getX(),item.getY(),item.getWidth(),item.getHeight(),item.getFontConfig(),item.getGap(),item.getColor());
		mTimeDigital.parseImageFontInfo();
	}

	/**
	 * Hour and minute images must both load, or no TimeHand is created; the seconds image is
	 * optional and may stay null. Unknown prefixes do nothing.
	 */
	private void parseTimeHand(Context context, String config) {
		if(config.startsWith("@assets/")){
			String path = config.substring("@assets/".length());
			Drawable hour = parseDrawable(2, path + File.separator
					+ "hour.png");
			if(hour != null){
				Drawable minute = parseDrawable(2, path + File.separator
						+ "minute.png");
				
				if(minute != null){
					Drawable seconds = parseDrawable(2, path + File.separator
							+ "seconds.png");
						
					mTimeHand = new TimeHand();
					mTimeHand.mHours = hour;
					mTimeHand.mMinute = minute;
					mTimeHand.mSeconds = seconds;
					mTimeHandType = 2;
	
					// These templates are recorded without checking that the frame files exist.
					mTimeHandHourSlptPath = path + "/8c/hour/%d.png.color_map";
					mTimeHandMinuteSlptPath = path + "/8c/minute/%d.png.color_map";
					// The seconds template is recorded only when its first frame, 0.png.color_map,
					// is present.
					if(isAssetsFileExist(mContext,path + "/8c/seconds","0.png.color_map")){
						mTimeHandSecondsSlptPath = path + "/8c/seconds/%d.png.color_map";
					}
					
					if (mSupport26W) {
						String len = "0.png.color_map";
						
						if(isAssetsFileExist(mContext,path + "/26w/hour",len)){
							mTimeHandHourSlpt26WPath = path + "/26w/hour/%d.png.color_map";
						}
						
						if(isAssetsFileExist(mContext,path + "/26w/minute",len)){
							mTimeHandMinuteSlpt26WPath = path + "/26w/minute/%d.png.color_map";
						}
						
						if(isAssetsFileExist(mContext,path + "/26w/seconds",len)){
							mTimeHandSecondsSlpt26WPath = path + "/26w/seconds/%d.png.color_map";
						}
					}
				}
			}
		}else if(config.startsWith("@wfz/")){
			String path = config.substring("@wfz/".length());
			Drawable hour = parseDrawable(6, path + File.separator
					+ "hour.png");
			if(hour != null){
				Drawable minute = parseDrawable(6, path + File.separator
						+ "minute.png");
				
				if(minute != null){
					Drawable seconds = parseDrawable(6, path + File.separator
							+ "seconds.png");
						
					mTimeHand = new TimeHand();
					mTimeHand.mHours = hour;
					mTimeHand.mMinute = minute;
					mTimeHand.mSeconds = seconds;
					mTimeHandType = 6;
	
					if (mExternalLoader != null) {
						// Each hand prefers a single 8c image, then a per-frame template whose
						// frame 0 exists; if neither exists the path stays null.
						if (mExternalLoader.exists(path + "/8c/" + "hour.png")) {
							mTimeHandHourSlptPath = path + "/8c/" + "hour.png";
						} else if (mExternalLoader.exists(path + "/8c/hour/"
								+ "0.png.color_map")) {
							mTimeHandHourSlptPath = path + "/8c/hour/%d.png.color_map";
						}

						if (mExternalLoader
								.exists(path + "/8c/" + "minute.png")) {
							mTimeHandMinuteSlptPath = path + "/8c/" + "minute.png";
						} else if (mExternalLoader.exists(path + "/8c/minute/"
								+ "0.png.color_map")) {
							mTimeHandMinuteSlptPath = path + "/8c/minute/%d.png.color_map";
						}

						if (mExternalLoader.exists(path + "/8c/" + "seconds.png")) {
							mTimeHandSecondsSlptPath = path + "/8c/" + "seconds.png";
						} else if (mExternalLoader.exists(path + "/8c/seconds/"
								+ "0.png.color_map")) {
							mTimeHandSecondsSlptPath = path + "/8c/seconds/%d.png.color_map";
						}

						// The 26w lookups repeat the same single-image-then-frames order for each
						// hand.
						if (mSupport26W) {
							if (mExternalLoader
									.exists(path + "/26w/" + "hour.png")) {
								mTimeHandHourSlpt26WPath = path + "/26w/"
										+ "hour.png";
							} else if (mExternalLoader.exists(path
									+ "/26w/hour/" + "0.png.color_map")) {
								mTimeHandHourSlpt26WPath = path + "/26w/hour/%d.png.color_map";
							}

							if (mExternalLoader.exists(path + "/26w/"
									+ "minute.png")) {
								mTimeHandMinuteSlpt26WPath = path + "/26w/"
										+ "minute.png";
							} else if (mExternalLoader.exists(path
									+ "/26w/minute/" + "0.png.color_map")) {
								mTimeHandMinuteSlpt26WPath = path + "/26w/minute/%d.png.color_map";
							}

							if (mExternalLoader.exists(path + "/26w/"
									+ "seconds.png")) {
								mTimeHandSecondsSlpt26WPath = path + "/26w/"
										+ "seconds.png";
							} else if (mExternalLoader.exists(path
									+ "/26w/seconds/" + "0.png.color_map")) {
								mTimeHandSecondsSlpt26WPath = path + "/26w/seconds/%d.png.color_map";
							}
						}
					}
				}
			}
			
		}
	}
	
	public Drawable getBgDrawable() {
		return mBgDrawable;
	}

	public String getBgPathSlpt() {
		return mBgPathSlpt;
	}

	public String getBgPathSlpt26W() {
		return mBgPathSlpt26W;
	}

	public int getBgType() {
		return mBgType;
	}

	public ArrayList<DataWidgetConfig> getDataWidgets() {
		return mWidgets;
	}

	public Drawable getGraduation() {
		return mGraduation;
	}

	public String getGraduationPathSlpt() {
		return mGraduationSlptPath;
	}

	public String getGraduationPathSlpt26W() {
		return mGraduationSlptPath26W;
	}

	public int getGraduationType() {
		return mGraduationType;
	}

	public String getHourPathSlpt() {
		return mTimeHandHourSlptPath;
	}

	public String getHourPathSlpt26W() {
		return mTimeHandHourSlpt26WPath;
	}
	
	public String getLowPowerIconPath() {
		return mLowPowerIconSlptPath;
	}
	
	public int getLowPowerIconType(){
		return mLowPowerIconType;
	}
	
	public int getLowPowerX(){
		return mLowPowerX;
	}
	
	public int getLowPowerY(){
		return mLowPowerY;
	}

	public String getMinutePathSlpt() {
		return mTimeHandMinuteSlptPath;
	}

	public String getMinutePathSlpt26W() {
		return mTimeHandMinuteSlpt26WPath;
	}

	/**
	 * Returns the directory part of a path: "a/b/c.png" gives "a/b", "/c.png" gives "/", and
	 * "c.png" or "a/b/" give null.
	 */
	public String getParent(String fullPath) {
		int pathLen = fullPath.length();
		int filenamePos = fullPath
				.lastIndexOf(File.separatorChar);
		int volumeIndex = (filenamePos == -1 && 0 > 0) ? 2
				: filenamePos;

		// No separator at all, or a trailing separator, means there is no file name to strip, so
		// null is returned.
		if (volumeIndex == -1
				|| fullPath.charAt(pathLen - 1) == File.separatorChar) {
			return null;
		}

		// When the only separator is the leading one, the root is returned with its slash kept.
		if (fullPath.indexOf(File.separatorChar) == volumeIndex
				&& fullPath.charAt(0) == File.separatorChar) {
			return fullPath.substring(0, volumeIndex + 1);
		}

		return fullPath.substring(0, volumeIndex);
	}

	public String getSecondsPathSlpt() {
		return mTimeHandSecondsSlptPath;
	}

	public String getSecondsPathSlpt26W() {
		return mTimeHandSecondsSlpt26WPath;
	}

	public int getStatusBarPosX(){
		return mStatusBarPosX;
	}

	public int getStatusBarPosY(){
		return mStatusBarPosY;
	}

	public TimeDigital getTimeDigital() {
		return mTimeDigital;
	}

	public TimeHand getTimeHand() {
		return mTimeHand;
	}

	public int getTimeHandType() {
		return mTimeHandType;
	}

	public boolean isSupport26W() {
		return mSupport26W;
	}

	/**
	 * Reads raw bytes; only type 6 with a loader is handled, so every other type, an empty path or
	 * no loader give null.
	 */
	public byte[] parseFile(int type, String path) {
		if (path != null && path.length() > 0) {
			switch (type) {
			case 6:
				if (mExternalLoader != null) {
					byte[] data = mExternalLoader.readFile(path);

					return data;
				}
				break;
			}
		}

		return null;
	}

    /**
     * Holds per-character image references for one font and produces either raw file bytes or a
     * decoded ImageFont. Its Paint, Canvas and colour filter are reused by every tinted call.
     */
    public class ImageFontInfo {
        /**
         * Keyed by character code; putting the same character twice keeps the last config.
         */
        private SparseArray<String> fontConfigs = new SparseArray<String>();
        private Paint paint;
        /**
         * Starts with colour 0; parseCharData(char, int) sets the real colour on each call.
         */
        private PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        private Canvas canvas;
        private ImageFont imageFont;
        private String configs;

        /**
         * Private, so only TimeDigital.parseImageFontInfo creates instances and fills them through
         * putChar.
         */
        private ImageFontInfo(String configs) {
            this.configs = configs;
            paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            canvas = new Canvas();
        }

        private byte[] bitmap2Bytes(Bitmap bm) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

        private void putChar(char theChar, String config) {
            fontConfigs.put(theChar, config);
        }

        public byte[] parseCharData(char c) {
            String config = fontConfigs.get((int) c);
            if (config != null) {
                if (config.startsWith("@assets/")) {
                    String path = config.substring("@assets/".length());
                    String dir = WatchFaceConfig.this.getParent(path);
                    String name = WatchFaceConfig.getFileName(path);

                    String dir8c = dir + "8c";
                    boolean isExist = WatchFaceConfig.isAssetsFileExist(WatchFaceConfig.this.mContext, dir8c, name);
                    // Checks the 8c-named directory first, then the file at its own path; if
                    // neither exists it logs and returns null.
                    if (isExist) {
                        return SimpleFile.readFileFromAssets(WatchFaceConfig.this.mContext, dir8c + File.separator + name);
                    } else if (WatchFaceConfig.isAssetsFileExist(WatchFaceConfig.this.mContext, dir, name)){
                        return SimpleFile.readFileFromAssets(WatchFaceConfig.this.mContext,path);
                    } else {
                        Log.d("WatchFaceConfig", "parseCharData failure. No file found " + config);
                    }
                } else if (config.startsWith("@wfz/")) {
                    String path = config.substring("@wfz/".length());
                    // Same "8c/" insertion as parseBg: "font/0.png" becomes "font/8c/0.png".
                    int start = path.lastIndexOf(File.separator);
                    StringBuffer sb = new StringBuffer(path);
                    String dir8c = sb.insert(start + 1, "8c/").toString();
                    if (mExternalLoader != null) {
                        if (mExternalLoader.exists(dir8c)) {
                            byte[] data = WatchFaceConfig.this.parseFile(6, dir8c);
                            return data;
                        } else if (mExternalLoader.exists(path)) {
                            byte[] data = WatchFaceConfig.this.parseFile(6, path);
                            return data;
                        }
                        Log.d("WatchFaceConfig", "parseCharData failure. No file found " + config);
                    } else {
                        Log.d("WatchFaceConfig", "parseCharData failure. ExternalLoader not init.");
                    }
                }
            }

            return null;
        }

        /**
         * Returns the character's bytes, recoloured when a non-zero colour is given.
         */
        public byte[] parseCharData(char c, int color) {
            byte[] data = parseCharData(c);

            // Colour 0, which is Color.TRANSPARENT and the TimeDigital default, means no tint;
            // null data is passed through too.
            if (color == 0 || data == null) {
                return data;
            }

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                // A SRC_ATOP colour filter paints the colour over the glyph's pixels while keeping
                // the glyph's own alpha.
                colorFilter.setColor(color);
                paint.setColorFilter(colorFilter);
                Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                canvas.setBitmap(bmp);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                // Detaches the new bitmap so the shared canvas keeps no reference to it between
                // calls.
                canvas.setBitmap(null);

                // When Util.isSlptSupportColor accepts the colour, the tinted bitmap is encoded as
                // is; otherwise it is dithered with factor 0.7 into a second bitmap of the same
                // size first.
                if (Util.isSlptSupportColor(color)) {
                    return bitmap2Bytes(bmp);
                } else {
                    Bitmap tempbmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Util.ditherBitmap(bmp, tempbmp, 0.7f);

                    return bitmap2Bytes(tempbmp);
                }
            }

            // If the bytes cannot be decoded as a bitmap, the untinted data is returned.
            return data;
        }

        /**
         * Built once and cached; characters added to fontConfigs after the first call are not
         * reflected in the returned ImageFont.
         */
        public ImageFont parseImageFont() {
            if (imageFont != null) {
                return imageFont;
            } else {
                imageFont = new ImageFont(configs);

                String config;
                Bitmap bitmap;
                char ch;
                String path;

                for (int i = 0; i < fontConfigs.size(); i++) {
                    config = fontConfigs.valueAt(i);
                    // SparseArray keys are the char codes stored by putChar, cast back to char
                    // here.
                    ch = (char) fontConfigs.keyAt(i);
                    Log.d("WatchFaceConfig", "parseImageFont found char '" + ch + "' config: " + config);
                    if (config != null) {
                        bitmap = null;
                        if (config.startsWith("@assets/")) {
                            path = config.substring("@assets/".length());
                            bitmap = WatchFaceConfig.this.parseBitmap(2, path);
                        } else if (config.startsWith("@drawable/")) {
                            path = config.substring("@drawable/".length());
                            bitmap = WatchFaceConfig.this.parseBitmap(WatchFaceConfigTemplate.IMG_TYPE_DRAWABLE, path);
                        } else if (config.startsWith("@wfz/")) {
                            path = config.substring("@wfz/".length());
                            bitmap = WatchFaceConfig.this.parseBitmap(6, path);
                        }

                        // Characters whose image fails to load or whose prefix is unknown are left
                        // out of the font.
                        if (bitmap != null) {
                            imageFont.addChar(ch, bitmap);

                            Log.d("WatchFaceConfig", "  parse done.");
                        }
                    }
                }

                return imageFont;
            }
        }
    }

    /**
     * Plain holder filled directly by parseTimeHand; hour and minute are always non-null there,
     * seconds may be null.
     */
    public static class TimeHand {
        Drawable mHours;
        Drawable mMinute;
        Drawable mSeconds;

        public Drawable getHour() {
            return mHours;
        }

        public Drawable getMinute() {
            return mMinute;
        }

        public Drawable getSeconds() {
            return mSeconds;
        }
    }

    /**
     * Digital time settings, created either from a module item or from saved JSON. The config
     * field always carries the JSON form once encodeConfig or the JSON constructor has run.
     */
    public class TimeDigital {
        int model;
        String config;
        int x;
        int y;
        int width;
        int height;
        String fontConfig;
        int gap;
        ImageFontInfo fontInfo;
        /**
         * Color.TRANSPARENT is 0, which parseCharData(char, int) treats as "no tint".
         */
        int color = Color.TRANSPARENT;

        public TimeDigital(int model, int x, int y, int width, int height, String fontConfig, int gap, String color) {
            this.model = model;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.fontConfig = fontConfig;
            this.gap = gap;
            try {
                // Color.parseColor accepts forms such as "#FF0000"; an unparsable or null string
                // is caught and the colour stays transparent.
                this.color = Color.parseColor(color);
            } catch (Exception e) {

            }

            // Encoding here gives item-built objects the same JSON config string as ones decoded
            // from saved data.
            encodeConfig();
        }

        public TimeDigital(String config) throws JSONException {
            this.config = config;
            decodeConfig();
        }

        /**
         * All eight keys are required; a missing or non-numeric value throws JSONException, and
         * the caller then discards this object.
         */
        private void decodeConfig() throws JSONException {
            JSONObject object = new JSONObject(config);
            model = object.getInt("model");
            x = object.getInt("x");
            y = object.getInt("y");
            width = object.getInt("width");
            height = object.getInt("height");
            fontConfig = object.getString("fontConfig");
            gap = object.getInt("gap");
            color = object.getInt("color");

            Log.d("WatchFaceConfig","TimeDigital.decodeConfig: "+this);
        }
        
        /**
         * On a JSONException, config stays null and toString shows "TimeDigital: null".
         */
        private void encodeConfig(){
        	try{
        		JSONObject object = new JSONObject();
        		object.put("model", model);
        		object.put("x", x);
        		object.put("y", y);
        		object.put("width", width);
        		object.put("height", height);
        		object.put("fontConfig", fontConfig);
        		object.put("gap", gap);
        		object.put("color", color);
        		
        		config = object.toString();
        		Log.d("WatchFaceConfig","TimeDigital.encodeConfig: "+config);
        	}catch(JSONException e){
        		Log.d("WatchFaceConfig","TimeDigital.encodeConfig Error.");
        		e.printStackTrace();
        	}
        }

        private void parseImageFontInfo() {
            if (fontConfig != null) {
                if (fontConfig.startsWith("@wfz/")) {
                    String path = fontConfig.substring("@wfz/".length());
                    List<WatchFaceModuleItem> list = mExternalLoader.parseWatchFaceConfigList(path + "/font.xml");
                    if (list != null) {
                        fontInfo = new ImageFontInfo(fontConfig);
                        for (int i = 0; i < list.size(); i++) {
                            WatchFaceModuleItem item = list.get(i);
                            if ("font".equals(item.getType())) {
                                String charset = item.getCharset();
                                // Only one-character charsets are accepted, e.g. "7" maps '7' to
                                // the item's image config; "10" is logged and skipped.
                                if (charset != null && charset.length() == 1) {
                                    char theChar = charset.charAt(0);
                                    fontInfo.putChar((char) theChar, item.getConfig());
                                } else {
                                    Log.d("WatchFaceConfig", "parseImageFontInfo invalid charset: " + charset);
                                }
                            }
                        }
                    }
                }
            }
        }

        public int getColor() {
            return color;
        }

        public int getGap() {
            return gap;
        }

        public int getHeight() {
            return height;
        }

        public ImageFontInfo getImageFontInfo() {
            return fontInfo;
        }

        public int getModel() {
            return model;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
        
        /**
         * Shows the JSON config string rather than the individual fields.
         */
        public String toString(){
        	return "TimeDigital: " + config;
        	
        }
    }
}
