/*
 * Builds a description of one watch face (background, graduation ring, analog hands, digital time,
 * data widgets, status bar and low-power icon positions). It reads either a .wfz package in the
 * external current directory plus its saved overrides, or, for a built-in face, a
 * SharedPreferences file named after the face. The static factory getWatchFaceConfig creates the
 * instance and stores the context, internal files path and loader, then calls the parse methods,
 * which fill private fields that renderers read through getters. Each asset string carries a
 * prefix (@assets/, @drawable/, @customBg/, @wfz/, #) that picks the source, and the numeric image
 * types 1, 2, 4 and 6 record which source was used. Alongside each drawable the parsers record
 * Slpt and Slpt26W path strings, and 26W paths are filled only once mSupport26W is true.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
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
 * Outer fields are written only while getWatchFaceConfig runs. A value of -1 in a type field, or
 * Integer.MIN_VALUE in a position field, means the matching item was never found.
 */
public class WatchFaceConfig {


	private Drawable mBgDrawable;
	private Drawable mGraduation;

	/**
	 * Filled in item order. A saved widget and a package default never both appear for the same
	 * item id, because the default is added only when the saved one is missing or fails to parse.
	 */
	private ArrayList<DataWidgetConfig> mWidgets = new ArrayList<DataWidgetConfig>();


	/**
	 * The Slpt and Slpt26W strings are only composed here, never opened. Some are set only after
	 * an existence check, as noted where they are assigned. A null means the item was absent or
	 * its file was not found.
	 */
	private String mBgPathSlpt;
	private String mBgPathSlpt26W;
	private String mTimeHandHourSlptPath;
	private String mTimeHandHourSlpt26WPath;
	private String mTimeHandMinuteSlptPath;
	private String mTimeHandMinuteSlpt26WPath;
	private String mTimeHandSecondsSlptPath;
	private String mTimeHandSecondsSlpt26WPath;

	private String mGraduationSlptPath;
	private String mGraduationSlptPath26W;

	// instances are created through getWatchFaceConfig
	private WatchFaceConfig() {
	}

	public String getBgPathSlpt() {
		return mBgPathSlpt;
	}

	public String getGraduationPathSlpt() {
		return mGraduationSlptPath;
	}

	public String getBgPathSlpt26W() {
		return mBgPathSlpt26W;
	}

	public String getGraduationPathSlpt26W() {
		return mGraduationSlptPath26W;
	}

	private TimeHand mTimeHand;

	/**
	 * -1 until a background is chosen, then 1, 4, 5 or 6 depending on the source.
	 */
	private int mBgType = -1;
	/**
	 * -1 until both hour and minute images load, then 2 for assets or 6 for the package.
	 */
	private int mTimeHandType = -1;

	/**
	 * -1 until a graduation drawable loads, then 2, 1 or 6 depending on the prefix.
	 */
	private int mGraduationType = -1;
	public int getGraduationType() {
		return mGraduationType;
	}

	private TimeDigital mTimeDigital;

	private Context mContext;

	private WatchFaceExternalLoader mExternalLoader;
	private String mWatchFaceName;
	
	/**
	 * Absolute path of the app's internal files directory, set by the factory; customBg and
	 * customSlptBg images live under its watchface subdirectory.
	 */
	private String INTERNAL_PATH;

	
	/**
	 * Integer.MIN_VALUE marks that no status bar item was present in the package; built-in faces
	 * never set these.
	 */
	private int mStatusBarPosX=Integer.MIN_VALUE;
	private int mStatusBarPosY=Integer.MIN_VALUE;
	/**
	 * Set only by a type 6 package item. The background, graduation and hand parsers read it when
	 * they run, so any of those items listed before the flag item keep null 26W paths.
	 */
	private boolean mSupport26W = false;

	
	/**
	 * Integer.MIN_VALUE until a low-power item is read; the icon type becomes 2 or 6 only once its
	 * file is found.
	 */
	private int mLowPowerX = Integer.MIN_VALUE;
	private int mLowPowerY = Integer.MIN_VALUE;
	private int mLowPowerIconType = -1;
	private String mLowPowerIconSlptPath;

	
	public int getLowPowerIconType() {
		return mLowPowerIconType;
	}

	public int getLowPowerX() {
		return mLowPowerX;
	}

	public int getLowPowerY() {
		return mLowPowerY;
	}

	public String getLowPowerIconPath() {
		return mLowPowerIconSlptPath;
	}

	public boolean isSupport26W() {
		return mSupport26W;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller are seen by this config.
	 */
	public ArrayList<DataWidgetConfig> getDataWidgets() {
		return mWidgets;
	}

	public TimeHand getTimeHand() {
		return mTimeHand;
	}

	public int getTimeHandType() {
		return mTimeHandType;
	}

	public TimeDigital getTimeDigital() {
		return mTimeDigital;
	}
	
	public int getStatusBarPosX()
	{
		return mStatusBarPosX;
	}
	
	public int getStatusBarPosY()
	{
		return mStatusBarPosY;
	}

	

	/**
	 * Returns true when any non-null entry equals key. A null list, as produced when an asset
	 * listing fails, yields false.
	 */
	private static boolean contantsInList(String[] list, String key)
	{
		if(list != null)
		{
			for(String str : list)
			{
				if(str != null && str.equals(key))
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Resolves a drawable by resource name in this app's package. getIdentifier returns 0 for
	 * unknown names, so that case and a NotFoundException both give null. Null or empty names also
	 * give null.
	 */
	private Drawable getDrawableFromResName(Context context, String resName) {
		Drawable drawable = null;
		if (resName != null && resName.length() > 0) {
			Resources res = context.getResources();
			int resId = res.getIdentifier(resName, "drawable", context
					.getPackageName());
			if (resId <= 0) {
				Log.d("WatchFaceConfig", "getDrawableFromResName: Unable to find drawable " + resName);
				return null;
			}

			try {
				drawable = res.getDrawable(resId);
			} catch (Resources.NotFoundException e) {
				Log.d("WatchFaceConfig", "getDrawableFromResName: Unable to find drawable " + resName);
				drawable = null;
			}
		}
		return drawable;
	}

	/**
	 * Same lookup as getDrawableFromResName but decodes a Bitmap. BitmapFactory.decodeResource
	 * returns null for undecodable data, and the catch turns an IllegalArgumentException into null
	 * as well.
	 */
	private Bitmap getBitmapFromResName(Context context, String resName) {
		Bitmap bitmap = null;
		if (resName != null && resName.length() > 0) {
			Resources res = context.getResources();
			int resId = res.getIdentifier(resName, "drawable", context
					.getPackageName());
			if (resId <= 0) {
				Log.d("WatchFaceConfig", "getBitmapFromResName: Unable to find drawable " + resName);
				return null;
			}
			
			try{
				bitmap = BitmapFactory.decodeResource(res, resId);
			}
			catch(IllegalArgumentException e)
			{
				Log.d("WatchFaceConfig", "getBitmapFromResName: Unable to find drawable " + resName);
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * Creates a config for watchfaceName, which must be non-null. For "external_watchface" it
	 * opens the first .wfz in /sdcard/.watchface/current/ and walks its items; any other name
	 * reads the SharedPreferences file of that name. Missing files, loaders or keys leave fields
	 * at their defaults instead of failing, so callers must check each getter for null or sentinel
	 * values.
	 */
	public static WatchFaceConfig getWatchFaceConfig(Context context, String watchfaceName) {
		WatchFaceConfig watchFaceConfig = new WatchFaceConfig();
		watchFaceConfig.mContext = context;
		watchFaceConfig.INTERNAL_PATH = context.getFilesDir().getAbsolutePath();
		watchFaceConfig.mWatchFaceName = watchfaceName;

		Log.d("WatchFaceConfig", "WatchFaceConfig watchfaceName: " + watchfaceName);
		if (watchfaceName.equals("external_watchface")) {
			String currentWfz = null;
			File dir = new File("/sdcard/.watchface/current/");
			if (dir.exists() && dir.isDirectory()) {
				FilenameFilter filter = new FilenameFilter() {
					
					@Override
					public boolean accept(File dir, String filename) {
						Log.d("WatchFaceConfig", "FilenameFilter filename: " + filename);
						if (filename != null && filename.endsWith(".wfz")) {
							return true;
						}
						return false;
					}
				};
				// listFiles gives no defined order, so when several .wfz files are present, which
				// one is used is not fixed. It returns null on an I/O error, which the next check
				// covers.
				File[] wfzFiles = dir.listFiles(filter);
				if (wfzFiles != null && wfzFiles.length > 0) {
					currentWfz = wfzFiles[0].getPath();
					Log.d("WatchFaceConfig", "current wfz: " + currentWfz);

					watchFaceConfig.mExternalLoader = WatchFaceExternalLoader.getWatchFaceExternalLoader(
							currentWfz, context.getResources().getConfiguration().locale);
				}
			}
			// With no package or no loader the config is returned empty: no drawables, and every
			// type field stays -1.
			if (watchFaceConfig.mExternalLoader == null) {
				return watchFaceConfig;
			}
			WatchFaceModule module = watchFaceConfig.mExternalLoader.parseWatchFace();
			// Saved overrides are looked up by the package path. A null save means only package
			// defaults apply.
			WatchFaceSave watchFaceSave = WatchFaceSave.getWatchFaceSave(currentWfz);
			if (module != null) {
				List<WatchFaceModuleItem> list = module.getWatchFaceItemList();
				if (list != null && list.size() > 0) {
					for (int id = 0; id < list.size(); id++) {
						WatchFaceModuleItem item = list.get(id);
						// Each item type is resolved the same way: apply the saved override if
						// present, then fall back to the package's own config only if the override
						// left the field unset.
						int type = WfzConstants.parseItemType(item.getType());
						switch (type) {
						case 0: // background
							if (watchFaceSave != null && watchFaceSave.contains("Background")) {
								watchFaceConfig.parseBg(context, watchFaceSave.getString("Background",
										null));
							}
							// A saved colour background sets type 5 without a drawable, so the
							// type check stops the package default from replacing the chosen
							// colour.
							if(watchFaceConfig.mBgDrawable == null && watchFaceConfig.mBgType != 5){
							watchFaceConfig.parseBg(context, item.getConfig());
							}
							break;
						case 1: // graduation
							if (watchFaceSave != null && watchFaceSave.contains("Graduation")) {
								watchFaceConfig.parseGraduation(context, watchFaceSave.getString(
										"Graduation", null));
							}
							if(watchFaceConfig.mGraduation == null){
							watchFaceConfig.parseGraduation(context, item.getConfig());
							}
							break;
						case 2: // time hand
							if (watchFaceSave != null && watchFaceSave.contains("TimeHand")) {
								watchFaceConfig.parseTimeHand(context, watchFaceSave.getString("TimeHand",
										null));
							}
							if(watchFaceConfig.mTimeHand == null){
							watchFaceConfig.parseTimeHand(context, item.getConfig());
							}
							break;
						case 3: // data widget
							boolean dataWidgetBackup = false;

							if (watchFaceSave != null
									&& watchFaceSave.contains("DataWidget" + item.getId())) {
								dataWidgetBackup = watchFaceConfig.parseDataWidget(watchFaceSave.getString(
										"DataWidget" + item.getId(), null));
							}
							// dataWidgetBackup is false both when no override exists and when it
							// is not valid JSON. In either case the package item builds the
							// widget, with its two trailing config values null.
							if (!dataWidgetBackup) {
								DataWidgetConfig dataWidget = new DataWidgetConfig(item.getId(), item.getDataType(),
										item.getX(), item.getY(), item.getModel(), null, null);
								watchFaceConfig.mWidgets.add(dataWidget);
							}
							break;
						case 4: // time digital
							if (watchFaceSave != null && watchFaceSave.contains("TimeDigital")) {
								watchFaceConfig.parseTimeDigital(context, watchFaceSave.getString(
										"TimeDigital", null));
							}
							if(watchFaceConfig.mTimeDigital == null){
							watchFaceConfig.parseTimeDigital(item);
							}
							break;
							
						case 5: // status bar
							// The status bar position is taken as is from the item coordinates;
							// there is no saved override for it.
							watchFaceConfig.mStatusBarPosX=item.getX();
							watchFaceConfig.mStatusBarPosY=item.getY();
							break;
						// Boolean.parseBoolean returns true only for "true", ignoring case;
						// anything else, including null, clears the flag.
						case 6: // 26w support flag
							watchFaceConfig.mSupport26W = Boolean.parseBoolean(item.getConfig());
							break;
						case 7: // low power icon
							// The low-power coordinates are stored even when parseLowPower finds
							// no icon, so check getLowPowerIconType before using them.
							watchFaceConfig.mLowPowerX = item.getX();
							watchFaceConfig.mLowPowerY = item.getY();
							watchFaceConfig.parseLowPower(context, item.getConfig());
							break;

						case -1:
							Log.d("WatchFaceConfig", "Not support " + item);
							break;
						}
					}
				}
			}
		} else {
			// Built-in faces have no loader and never set mSupport26W, so only non-wfz sources
			// resolve here and no 26W paths are produced.
			SharedPreferences mSharedPref = context.getSharedPreferences(watchfaceName, Context.MODE_PRIVATE);
			if (mSharedPref.contains("Background")) {
				watchFaceConfig.parseBg(context, mSharedPref.getString("Background", null));
			}

			if (mSharedPref.contains("TimeHand")) {
				watchFaceConfig.parseTimeHand(context, mSharedPref.getString("TimeHand", null));
			}

			if (mSharedPref.contains("Graduation")) {
				watchFaceConfig.parseGraduation(context, mSharedPref.getString("Graduation", null));
			}
			// Reads up to ten saved widgets, keys DataWidget0 to DataWidget9. Gaps are skipped and
			// entries that fail to parse are dropped.
			for(int i=0;i<10;i++)
			{
				if(mSharedPref.contains("DataWidget"+i)){
					watchFaceConfig.parseDataWidget(mSharedPref.getString("DataWidget"+i, null));
				}
			}
		}
		return watchFaceConfig;
	}

	/**
	 * Turns a path into a Drawable using the source given by imgType. Unknown types and missing
	 * sources return null, and paths of two characters or fewer are treated as absent.
	 */
	private Drawable parseDrawable(int imgType, String path){
		if (path == null || path.length() <= 2) {
			return null;
		}
		
		Drawable drawable = null;

		switch (imgType) {
		case 2: // assets
			drawable = Util.decodeBitmapDrawableFromAssets(mContext.getResources(), path);
			break;
		case 1: // drawable resource
			drawable = getDrawableFromResName(mContext, path);
			break;

		case 4: // file
			// Type 4 paths are relative to the customBg directory, e.g. "a.png" becomes
			// INTERNAL_PATH/watchface/customBg/a.png.
			String realPath = INTERNAL_PATH+"/watchface/customBg/"+path;
			if(new File(realPath).exists()){
				drawable = new BitmapDrawable(mContext.getResources(), realPath);
			};
			break;
		case 6: // wfz package
			if (mExternalLoader != null) {
				// The stream is closed right after decoding. An undecodable entry gives a null
				// bitmap and so a null drawable.
				InputStream in = mExternalLoader.readFileInputStream(path);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				WatchFaceExternalLoader.closeInputStream(in);
				if (bitmap != null) {
					drawable = new BitmapDrawable(mContext.getResources(), bitmap);
				}
			}
			break;
		}
		return drawable;
	}
	
	
	/**
	 * Sets the background from a prefixed string and records its type and Slpt paths. An
	 * unrecognised prefix or a string of two characters or fewer leaves everything unchanged, so
	 * the caller's fallback can still apply. A string starting with # only sets type 5.
	 */
	private void parseBg(Context context, String bgStr) {
		Log.d("WatchFaceConfig", "parseBg "+bgStr);
		if (bgStr == null  || bgStr.length() <=2) {
			return;
		}
		
		if (bgStr.startsWith("@")) {
			if (bgStr.startsWith("@drawable/")) {
				String resName = bgStr.substring("@drawable/".length());
				String slptBgPath = resName;
				mBgDrawable = getDrawableFromResName(context, resName);
				if (mBgDrawable != null) {
					// drawable
					mBgPathSlpt = "guard/" +  mWatchFaceName + File.separator +  resName +".png";
					if (mSupport26W) {
						// The 26W path here is the bare resource name, not a file path.
						mBgPathSlpt26W = slptBgPath;
					}
					mBgType = 1;
					Log.d("WatchFaceConfig", "BgType: IMG_TYPE_DRAWABLE SlptBgPath: "+mBgPathSlpt);
				}
			} else if (bgStr.startsWith("@customBg/")) {
				String realName = bgStr.substring("@customBg/".length());
				
				String realPath = INTERNAL_PATH+"/watchface/customBg/"+realName;
				if(new File(realPath).exists()){
					mBgDrawable =  new BitmapDrawable(context.getResources(), realPath);
					// The Slpt copy is expected under customSlptBg with the same file name, but
					// only the customBg file is checked to exist.
					mBgPathSlpt = INTERNAL_PATH+"/watchface/customSlptBg/"+realName;
					if(mSupport26W){
						mBgPathSlpt26W = realPath;
						}
					mBgType = 4;
					Log.d("WatchFaceConfig", "BgType: IMG_TYPE_FILE  BgPathSlpt: "+mBgPathSlpt);
				}
			}
			else if (bgStr.startsWith("@wfz/")) {
				String path = bgStr.substring("@wfz/".length());
				// Catches "@wfz/" with nothing after it, which still passes the length check on
				// bgStr.
				if (path == null || path.length() <= 0) {
					return;
				}
				mBgDrawable = parseDrawable(6, path);
				if (mBgDrawable != null) {
					// "8c/" is inserted after the last separator, so "bg/main.png" becomes
					// "bg/8c/main.png". With no separator, index is -1 and "main.png" becomes
					// "8c/main.png".
					int index = path.lastIndexOf(File.separator);
					StringBuffer sb = new StringBuffer(path);
					sb.insert(index + 1, "8c/");
					mBgPathSlpt = sb.toString();
					if(mSupport26W){
						mBgPathSlpt26W = path;
						}
					mBgType = 6;
				}
			}
		} else if (bgStr.startsWith("#")) {
			// plain color background
			mBgType = 5;
		}

	}
	
	/**
	 * Only type 6 reads anything; for types 1, 2 and 4, or with no loader, the result is null.
	 */
	public Bitmap parseFileToBitmap(int imgType, String path){
		if (path == null || path.length() <= 0) {
			return null;
		}
		
		Bitmap bitmap = null;

		switch (imgType) {
		case 2:
			break;
		case 1:
			break;

		case 4: 
			break;
		case 6:
			if (mExternalLoader != null) {
				InputStream in = mExternalLoader.readFileInputStream(path);
				bitmap = BitmapFactory.decodeStream(in);
				
				WatchFaceExternalLoader.closeInputStream(in);
			}
			break;
		}
		
		return bitmap;
	}
	
	/**
	 * Reads a type 6 package file and returns the bytes that pngToColorMap.ColorMap produces from
	 * it. Other types, empty paths or a missing loader return null.
	 */
	public byte[] parseFileToColorMap(int imgType, String path)
	{
		Log.d("WatchFaceConfig", "parseFile type:"+imgType+" path="+path);
		if (path == null || path.length() <= 0) {
			return null;
		}
		byte[] data = null;

		switch (imgType) {
		case 2:
			break;
		case 1:
			break;

		case 4: 
			break;
		case 6:
			if (mExternalLoader != null) {

				pngToColorMap.ColorMap colorMap = new pngToColorMap.ColorMap(new
						pngToColorMap.RgbArray(mExternalLoader.readFile(path)));
				data = colorMap.getByte();
			}
			break;
		}
		
		return data;
	}
	
	/**
	 * Returns the raw bytes of a package file for type 6, and null for every other type or when
	 * there is no loader.
	 */
	public byte[] parseFile(int imgType, String path){
		if (path == null || path.length() <= 0) {
			return null;
		}
		byte[] data = null;

		switch (imgType) {
		case 2:
			break;
		case 1:
			break;

		case 4: 
			break;
		case 6:
			if (mExternalLoader != null) {
				data = mExternalLoader.readFile(path);
			}
			break;
		}
		
		return data;
	}
	
	/**
	 * Bitmap counterpart of parseDrawable, used for image fonts. Type 1 takes a resource name, 2
	 * an asset path, 4 a customBg file name and 6 a package path.
	 */
	private Bitmap parseBitmap(int imgType, String path){
		Log.d("WatchFaceConfig", "parseBitmap type:"+imgType+" path="+path);
		if (path == null || path.length() <= 2) {
			return null;
		}
		
		Bitmap bitmap = null;

		switch (imgType) {
		case 2: // assets
			bitmap = Util.decodeImage(mContext.getResources(), path);
			break;
		case 1: // drawable resource
			bitmap = getBitmapFromResName(mContext, path);
			break;

		case 4: // file
			String realPath = INTERNAL_PATH+"/watchface/customBg/"+path;
			if(new File(realPath).exists()){
				bitmap = BitmapFactory.decodeFile(realPath);
			};

			break;
		case 6: // wfz package
			if (mExternalLoader != null) {
				InputStream in = mExternalLoader.readFileInputStream(path);
				bitmap = BitmapFactory.decodeStream(in);
				
				WatchFaceExternalLoader.closeInputStream(in);
			}
			break;
		}
		
		return bitmap;
	}
	
	
	private void parseGraduation(Context context, String gradStr) {
		if (gradStr.startsWith("@assets/")) {
			String path = gradStr.substring("@assets/".length());
			mGraduation = parseDrawable(2, path+File.separator+"graduation.png");
			if  (mGraduation != null) {
				mGraduationSlptPath = path+"/8c/graduation.png";
				mGraduationType = 2;
				
				if(mSupport26W)
				{
					String imageName = "graduation.png";

					String[] fileNameList = null;
					try {
						// An IOException leaves the list null, which contantsInList treats as not
						// found.
						fileNameList = mContext.getAssets().list(path+"/26w/");
					} catch (IOException e) {
						// treated as not found
					}
					
					if(contantsInList(fileNameList, imageName))
						mGraduationSlptPath26W = path+"/26w/"+imageName;
				}
			}
		} else if (gradStr.startsWith("@drawable/")) {
			// Drawable graduations record type 1 but no Slpt or 26W paths.
			String resName = gradStr.substring("@drawable/".length());
			mGraduation = parseDrawable(1, resName);
			if  (mGraduation != null) {
				mGraduationType = 1;
			}
			if(mSupport26W)
			{
				return ;
			}
		} else if (gradStr.startsWith("@wfz/")){
			// Unlike the assets branch, this branch checks the 26W file through the loader, which
			// sees entries inside the package.
			String path = gradStr.substring("@wfz/".length());
			if (mExternalLoader != null ) {
				mGraduation = parseDrawable(6, path+File.separator+"graduation.png");
				if  (mGraduation != null) {
					mGraduationSlptPath = path+"/8c/graduation.png";
					mGraduationType = 6;
					
					if(mSupport26W)
					{
						String imageName = "graduation.png";
						
						if(mExternalLoader.exists(path+"/26w/"+imageName))
						{
							mGraduationSlptPath26W = path+"/26w/"+imageName;
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the widget decoded from JSON and returns true. Null input, input of two characters or
	 * fewer, and malformed input return false without adding anything, which lets the caller fall
	 * back.
	 */
	private boolean parseDataWidget(String widgetStr){
		if (widgetStr != null && widgetStr.length() > 2) {
			try {
				DataWidgetConfig dataWidgetConfig = new DataWidgetConfig(widgetStr);
				Log.d("WatchFaceConfig", "parseDataWidget success: "+dataWidgetConfig);
				mWidgets.add(dataWidgetConfig);
				return true;
			} catch (JSONException e) {
				return false;
			}

		}
		return false;
	}
	
	/**
	 * Builds the digital time from the package item's fields. The color string is parsed by
	 * TimeDigital, and the font glyph map is loaded straight afterwards.
	 */
	private void parseTimeDigital(WatchFaceModuleItem item){
		mTimeDigital = new TimeDigital(item.getModel(), item.getX(), item.getY(),
				item.getWidth(), item.getHeight(), item.getFontConfig(),
				item.getGap(), item.getColor());
		mTimeDigital.parseImageFontInfo();
	}
	
	/**
	 * Restores a saved digital time from JSON. On parse failure mTimeDigital is left untouched, so
	 * it is still null for the caller's fallback check.
	 */
	private void parseTimeDigital(Context context, String digitalStr){
		if (digitalStr != null && digitalStr.length() > 2) {
			try {
				TimeDigital digital = new TimeDigital(digitalStr);
				digital.parseImageFontInfo();
				Log.d("WatchFaceConfig", "parseTimeDigital success: " + digital);
				mTimeDigital = digital;
			} catch (JSONException e) {
				Log.d("WatchFaceConfig", "parseTimeDigital failure: " + digitalStr);
			}

		}
	}
	
	/**
	 * Checks a single asset directory listing for fileName. A null pathName means the asset root,
	 * and listing errors count as absent.
	 */
	private static boolean isAssetsFileExist(Context context, String pathName,
			String fileName) {
		boolean isExist = false;
		if (pathName == null) {
			pathName = "";
		}
		String[] fileNameList = null;
		try {
			fileNameList = context.getAssets().list(pathName);
		} catch (IOException e) {
			// treated as not found
		}

		isExist = contantsInList(fileNameList, fileName);
		return isExist;
	}
	
	/**
	 * Requires a non-null string. Both hour and minute images must load or nothing is set. The
	 * seconds image is optional, so mSeconds may be null.
	 */
	private void parseTimeHand(Context context, String timeHandStr) {

		if (timeHandStr.startsWith("@assets/")) {
			String path = timeHandStr.substring("@assets/".length());
			Drawable hour = parseDrawable(2, path + File.separator + "hour.png");
			if (hour != null) {
				Drawable minute = parseDrawable(2, path + File.separator + "minute.png");
				if (minute != null) {
					Drawable second = parseDrawable(2, path+File.separator+"seconds.png");

					mTimeHand = new TimeHand();
					mTimeHand.mHours = hour;
					mTimeHand.mMinute = minute;
					mTimeHand.mSeconds = second;
					mTimeHandType = 2;
					
					// The hour and minute Slpt paths are %d format patterns set without any check.
					// Seconds is probed through its file numbered 0, e.g.
					// path/8c/seconds/0.png.color_map must exist.
					mTimeHandHourSlptPath = path+"/8c/hour/%d.png.color_map";
					mTimeHandMinuteSlptPath = path+"/8c/minute/%d.png.color_map";
					String fileName = "0.png.color_map";

					if (isAssetsFileExist(mContext, path + "/8c/seconds", fileName)) {
						mTimeHandSecondsSlptPath = path+"/8c/seconds/%d.png.color_map";
					}

					if(mSupport26W)
					{
						if (isAssetsFileExist(mContext, path + "/26w/hour", fileName)) {
							mTimeHandHourSlpt26WPath = path+"/26w/hour/%d.png.color_map";
						}
						if (isAssetsFileExist(mContext, path + "/26w/minute", fileName)) {
							mTimeHandMinuteSlpt26WPath = path+"/26w/minute/%d.png.color_map";
						}
						if (isAssetsFileExist(mContext, path + "/26w/seconds", fileName)) {
							mTimeHandSecondsSlpt26WPath = path+"/26w/seconds/%d.png.color_map";
						}
					}
				}
			}
		} else if (timeHandStr.startsWith("@wfz/")) {
			// Each hand's Slpt path follows a fixed preference: a single 8c/<hand>.png, else a %d
			// pattern of .png.color_map files, else a %d pattern of .png files, each probed
			// through its 0 file. If none exists, the field keeps its earlier value.
			String path = timeHandStr.substring("@wfz/".length());
			Drawable hour = parseDrawable(6, path + File.separator+"hour.png");
			if (hour != null) {
				Drawable minute = parseDrawable(6, path + File.separator+"minute.png");
				if (minute != null) {
					Drawable second = parseDrawable(6, path + File.separator+"seconds.png");
					mTimeHand = new TimeHand();
					mTimeHand.mHours = hour;
					mTimeHand.mMinute = minute;
					mTimeHand.mSeconds = second;
					mTimeHandType = 6;

					if (mExternalLoader != null) {
						if (mExternalLoader.exists(path + "/8c/hour.png")) {
							mTimeHandHourSlptPath = path + "/8c/hour.png";
						} else if (mExternalLoader.exists(path + "/8c/hour/0.png.color_map")) {
							mTimeHandHourSlptPath = path + "/8c/hour/%d.png.color_map";
						} else if (mExternalLoader.exists(path + "/8c/hour/0.png")) {
							mTimeHandHourSlptPath = path + "/8c/hour/%d.png";
						}

						if (mExternalLoader.exists(path + "/8c/minute.png")){
							mTimeHandMinuteSlptPath = path + "/8c/minute.png";
						} else if (mExternalLoader.exists(path + "/8c/minute/0.png.color_map")) {
							mTimeHandMinuteSlptPath = path + "/8c/minute/%d.png.color_map";
						} else if (mExternalLoader.exists(path + "/8c/minute/0.png")) {
							mTimeHandMinuteSlptPath = path + "/8c/minute/%d.png";
						}
						
						if (mExternalLoader.exists(path + "/8c/seconds.png")){
							mTimeHandSecondsSlptPath = path + "/8c/seconds.png";
						} else if (mExternalLoader.exists(path + "/8c/seconds/0.png.color_map")) {
							mTimeHandSecondsSlptPath = path + "/8c/seconds/%d.png.color_map";
						} else if (mExternalLoader.exists(path + "/8c/seconds/0.png")) {
							mTimeHandSecondsSlptPath = path + "/8c/seconds/%d.png";
						}

						if(mSupport26W)
						{
							if (mExternalLoader.exists(path + "/26w/hour.png")){
								mTimeHandHourSlpt26WPath = path + "/26w/hour.png";
							} else if (mExternalLoader.exists(path + "/26w/hour/0.png.color_map")) {
								mTimeHandHourSlpt26WPath = path + "/26w/hour/%d.png.color_map";
							} else if (mExternalLoader.exists(path + "/26w/hour/0.png")) {
								mTimeHandHourSlpt26WPath = path + "/26w/hour/%d.png";
							}

							if (mExternalLoader.exists(path + "/26w/minute.png")){
								mTimeHandMinuteSlpt26WPath = path + "/26w/minute.png";
							} else if (mExternalLoader.exists(path + "/26w/minute/0.png.color_map")) {
								mTimeHandMinuteSlpt26WPath = path + "/26w/minute/%d.png.color_map";
							} else if (mExternalLoader.exists(path + "/26w/minute/0.png")) {
								mTimeHandMinuteSlpt26WPath = path + "/26w/minute/%d.png";
							}
							
							if (mExternalLoader.exists(path + "/26w/seconds.png")){
								mTimeHandSecondsSlpt26WPath = path + "/26w/seconds.png";
							} else if (mExternalLoader.exists(path + "/26w/seconds/0.png.color_map")) {
								mTimeHandSecondsSlpt26WPath = path + "/26w/seconds/%d.png.color_map";
							} else if (mExternalLoader.exists(path + "/26w/seconds/0.png")) {
								mTimeHandSecondsSlpt26WPath = path + "/26w/seconds/%d.png";
							}
						}
					}
				}
			}
		}
	}
	
	private void parseLowPower(Context context, String gradStr) {
		if(gradStr != null){
		if (gradStr.startsWith("@assets/")) {
			String relativePath = gradStr.substring("@assets/".length());
			// For "icons/low.png" the parent is "icons" and the name "low.png". For a bare
			// "low.png" the parent is null, which isAssetsFileExist treats as the asset root.
			String parent = getParent(relativePath);
			String name = getFileName(relativePath);
			
			boolean exist = isAssetsFileExist(mContext, parent, name);
			if (exist) {
				mLowPowerIconSlptPath = relativePath;
				mLowPowerIconType = 2;
			}
		} else if (gradStr.startsWith("@wfz/")) {
			String relativePath = gradStr.substring("@wfz/".length());
			if (mExternalLoader != null && mExternalLoader.exists(relativePath)) {
				mLowPowerIconSlptPath = relativePath;
				mLowPowerIconType = 6;
			}
		} 
	}
	}
	
	/**
	 * Returns the text after the last separator: "a/b/c.png" gives "c.png". With no separator the
	 * input comes back whole, and a trailing separator yields an empty string.
	 */
	public static String getFileName(String pathName) {
		String fileName = pathName;
		int index = pathName.lastIndexOf(File.separator);
		if (index < 0) {
			return fileName;
		}
		fileName = pathName.substring(index + 1, pathName.length());
		return fileName;
	}

	/**
	 * Returns the directory part of path: "a/b.png" gives "a" and "/b.png" gives "/". Paths with
	 * no separator, or ending in one, give null, and empty input returns null before charAt is
	 * reached.
	 */
	public  String getParent(String path) {
		int length = path.length();
		int index = path.lastIndexOf(File.separatorChar);

		if ((index == -1) || (path.charAt(length - 1) == File.separatorChar)) {
			return null;
		}

		if ((path.indexOf(File.separatorChar) == index)
				&& (path.charAt(0) == File.separatorChar)) {
			return path.substring(0, index + 1);
		}

		return path.substring(0, index);
	}
	
	/**
	 * Maps single characters to image config strings for one digital font and turns them into raw,
	 * tinted or decoded images on demand. The Paint and Canvas are shared by every tinted call on
	 * the instance.
	 */
	public class ImageFontInfo{
		private String configs;
		/**
		 * Keyed by the char's numeric value; a later putChar for the same char replaces the
		 * earlier config.
		 */
		private SparseArray<String> fontConfigs = new SparseArray<String>();
		private ImageFont imageFont;
		private Paint paint;
		private Canvas canvas;
		private PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(0x00000000, Mode.SRC_ATOP);
		
		private ImageFontInfo(String configs){
			this.configs = configs;
			paint = new Paint(Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);
			canvas = new Canvas();
		}
		
		private void putChar(char c, String pathConfig){
			fontConfigs.put(c, pathConfig);
		}
		
		private byte[] bitmap2Bytes(Bitmap bitmap)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
			return baos.toByteArray();  
		}
		
		public byte[] parseCharData(char c){
			String config = fontConfigs.get(c);
			if(config != null){
				if (config.startsWith("@assets/")) {
					String relativePath = config.substring("@assets/".length());
					String parent = getParent(relativePath);
					String name = getFileName(relativePath);
					
					String path1 = parent+"8c";
					String path2 = parent;
					
					boolean exist = isAssetsFileExist(mContext, path1, name);
					if (exist) {
						return SimpleFile.readFileFromAssets(mContext, path1+File.separator+name);
					}
					else if (isAssetsFileExist(mContext, path2, name))
					{
						return SimpleFile.readFileFromAssets(mContext, relativePath);
					}
					else{
						Log.d("WatchFaceConfig", "parseCharData failure. No file found "+config);
						return null;
					}
				} else if (config.startsWith("@wfz/")) {
					String relativePath = config.substring("@wfz/".length());
					// "font/0.png" is tried as "font/8c/0.png" first, then as given.
					int index = relativePath.lastIndexOf(File.separator);
					StringBuffer sb = new StringBuffer(relativePath);
					sb.insert(index + 1, "8c/");
					String path8c = sb.toString();
					if (mExternalLoader != null) {
						if(mExternalLoader.exists(path8c)){
							return parseFile(6, path8c);
						}else if(mExternalLoader.exists(relativePath)){
							return parseFile(6, relativePath);
						}
						else{
							Log.d("WatchFaceConfig", "parseCharData failure. No file found "+config);
							return null;
						}
					}else{
						Log.d("WatchFaceConfig", "parseCharData failure. ExternalLoader not init.");
						return null;
					}
				}
			}
			return null;
		}
		/**
		 * A color of 0 returns the bytes untouched. Otherwise the image is redrawn through a
		 * SRC_ATOP filter, which paints color over the visible pixels while keeping their alpha,
		 * then PNG-encoded at quality 100. Bytes that cannot be decoded are returned unchanged.
		 */
		public byte[] parseCharData(char c, int color){
			byte[] data = parseCharData(c);
			if (color != 0 && data != null){
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if(bitmap != null)
				{
					colorFilter = new PorterDuffColorFilter(color, Mode.SRC_ATOP);
					paint.setColorFilter(colorFilter);
					
					Bitmap map = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
					Canvas canvas = this.canvas;
					canvas.setBitmap(map);
					canvas.drawBitmap(bitmap, 0f, 0f, paint);
					// Detaching the bitmap lets the shared canvas be reused on the next call.
					canvas.setBitmap(null);
					
					// Colours that Util.isSlptSupportColor rejects are passed through
					// Util.ditherBitmap with factor 0.7 before encoding.
					if(!Util.isSlptSupportColor(color))
					{
						Bitmap dither = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
						Util.ditherBitmap(map, dither, 0.7f);
						data = bitmap2Bytes(dither);
					}
					else{
						data = bitmap2Bytes(map);
					}
					
				}
				
			}
			return data;
		}
		
		public ImageFont parseImageFont(){
			if(imageFont != null) return imageFont;
			imageFont = new ImageFont(configs);
			for(int i = 0;i<fontConfigs.size();i++){
				String imageConfig = fontConfigs.valueAt(i);
				// SparseArray keys are ints, so the cast restores the char stored by putChar.
				char charKey = (char) fontConfigs.keyAt(i);
				Log.d("WatchFaceConfig", 
						"parseImageFont found char '"+charKey+"' config: "+imageConfig);
				if(imageConfig != null){
					Bitmap bitmap = null;
					if (imageConfig.startsWith("@assets/")) {
						String path = imageConfig.substring("@assets/".length());
						bitmap = parseBitmap(2, path);
					} else if (imageConfig.startsWith("@drawable/")) {
						String resName = imageConfig.substring("@drawable/".length());
						bitmap = parseBitmap(1, resName);
					} else if (imageConfig.startsWith("@wfz/")) {
						String path = imageConfig.substring("@wfz/".length());
						bitmap = parseBitmap(6, path);
					}
					if(bitmap != null){
						imageFont.addChar(charKey, bitmap);
						Log.d("WatchFaceConfig", "  parse done.");
					}
				}
			}
			return imageFont;
		}
	}

	/**
	 * Digital time layout built either from package item fields or from saved JSON. decodeConfig
	 * reads exactly the keys that encodeConfig writes, so a config string round-trips. The font
	 * map is not in the JSON and must be rebuilt by parseImageFontInfo.
	 */
	public class TimeDigital{
		int y;
		int x;
		int model;
		int width;
		int height;
		int gap;
		/**
		 * 0 means no colour, which parseCharData(char, int) treats as untinted.
		 */
		int color = 0;
		
		String fontConfig;
		
		ImageFontInfo fontInfo;
		String config;
		
		/**
		 * color is a colour string for Color.parseColor; null or unparsable values keep 0.
		 */
		public TimeDigital(int model, int x, int y, int width, int height, 
				String fontConfig, int gap,
				String color) {
			this.model = model;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.fontConfig = fontConfig;
			this.gap = gap;
			if (color != null) {
				try {
					this.color= Color.parseColor(color);
				} catch (Exception e) {
					// keep the default color
				}
			}
			encodeConfig();
		}
		
		/**
		 * Throws JSONException if config is not JSON or lacks any of the eight keys, so a partial
		 * record is never accepted.
		 */
		public TimeDigital(String config) throws JSONException{
			this.config = config;
			decodeConfig();
		}
		
		private void decodeConfig() throws JSONException{
			JSONObject jsonObject = new JSONObject(config);
			model = jsonObject.getInt("model");
			x = jsonObject.getInt("x");
			y = jsonObject.getInt("y");
			width = jsonObject.getInt("width");
			height = jsonObject.getInt("height");
			fontConfig = jsonObject.getString("fontConfig");
			gap = jsonObject.getInt("gap");
			color = jsonObject.getInt("color");
			Log.d("WatchFaceConfig", "TimeDigital.decodeConfig: " + this);
		}
		
		private void encodeConfig(){
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("model", model);
				jsonObject.put("x", x);
				jsonObject.put("y", y);
				jsonObject.put("width", width);
				jsonObject.put("height", height);
				jsonObject.put("fontConfig", fontConfig);
				jsonObject.put("gap", gap);
				jsonObject.put("color", color);
				config = jsonObject.toString();
				Log.d("WatchFaceConfig", "TimeDigital.encodeConfig: " + config);
			} catch (JSONException e) {
				Log.d("WatchFaceConfig", "TimeDigital.encodeConfig Error.");
				e.printStackTrace();
			}
		}
		
		private void parseImageFontInfo() {
			if(fontConfig != null && fontConfig.startsWith("@wfz/")) {
				String path = fontConfig.substring("@wfz/".length());
				List<WatchFaceModuleItem> list = mExternalLoader.parseWatchFaceConfigList(path+"/font.xml");
				if(list != null){
					// each "font" item maps a single character to an image config
					fontInfo = new ImageFontInfo(fontConfig);
					for(int i = 0;i<list.size();i++){
						WatchFaceModuleItem item = list.get(i);
						String type = item.getType();
						if("font".equals(type)){
							String charset = item.getCharset();
							
							if(charset != null 
									&& charset.length() == 1){
								char charKey = charset.charAt(0);
								fontInfo.putChar(charKey, item.getConfig());
							}else{
								Log.d("WatchFaceConfig", "parseImageFontInfo invalid charset: "+charset);
							}
						}
					}
				}
			}
		}
		
		public int getX() {
			return x;
		}
		
		public int getY() {
			return y;
		}
		
		public int getModel() {
			return model;
		}
		
		public int getWidth() {
			return width;
		}
		
		public int getHeight() {
			return height;
		}
		
		public int getGap() {
			return gap;
		}
		
		public int getColor() {
			return color;
		}
		
		public ImageFontInfo getImageFontInfo() {
			return fontInfo;
		}
		
		@Override
		public String toString() {
			return "TimeDigital: "+config;
		}
	}

	/**
	 * Analog hand images. Hour and minute are non-null when built by parseTimeHand; seconds may be
	 * null.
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
	public Drawable getBgDrawable() {
		return mBgDrawable;
	}

	public Drawable getGraduation() {
		return mGraduation;
	}

	public int getBgType() {
		return mBgType;
	}

	/**
	 * The hand Slpt getters may return a %d format pattern or a single file path, depending on
	 * which files were found.
	 */
	public String getHourPathSlpt() {
		return mTimeHandHourSlptPath;
	}
	
	public String getHourPathSlpt26W() {
		return mTimeHandHourSlpt26WPath;
	}

	public String getMinutePathSlpt() {
		return mTimeHandMinuteSlptPath;
	}

	public String getMinutePathSlpt26W() {
		return mTimeHandMinuteSlpt26WPath;
	}
	
	public String getSecondsPathSlpt() {
		return mTimeHandSecondsSlptPath;
	}

	public String getSecondsPathSlpt26W() {
		return mTimeHandSecondsSlpt26WPath;
	}
}
