package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The choices a customisable face offers for each of its parts (background, graduation, time
 * hands, digital time and the data widget of each position), with the preview of each choice and
 * the select masks drawn around a preview. The choices of a face come from the asset
 * template/&lt;face name&gt;.json; the saved choice is the one whose config the face's
 * SharedPreferences (read by {@link WatchFaceConfig}) hold under the part's key.
 */
public class WatchFaceConfigTemplate {
    private static final String TAG = "WatchFaceConfigTemplate";

    /** Image types of a part's config, as WatchFaceConfig reports them. */
    public static final int IMG_TYPE_DRAWABLE = 1;
    public static final int IMG_TYPE_FILE = 4;

    private final Context mContext;
    private final String mWatchFaceName;

    private final List<BasePreviewConfig> mBackgrounds = new ArrayList<BasePreviewConfig>();
    private final List<BasePreviewConfig> mGraduations = new ArrayList<BasePreviewConfig>();
    private final List<BasePreviewConfig> mTimeHands = new ArrayList<BasePreviewConfig>();
    private final List<BasePreviewConfig> mTimeDigitals = new ArrayList<BasePreviewConfig>();
    private final List<DataWidgetPositionConfig> mDataWidgetPositions = new ArrayList<DataWidgetPositionConfig>();
    private SelectMask mBackgroundMask;
    private SelectMask mGraduationMask;
    private SelectMask mTimeHandMask;
    private SelectMask mTimeDigitalMask;

    public WatchFaceConfigTemplate(Context context, String watchFaceName) {
        mContext = context;
        mWatchFaceName = watchFaceName;
        // The template is read at construction, so the getters are filled as soon as the object
        // exists.
        refresh();
    }

    /** Reads the choices again, e.g. after a custom background was added. */
    public void refresh() {
        // The lists are cleared first. With a missing or bad template they stay empty, while the
        // masks keep their earlier values.
        mBackgrounds.clear();
        mGraduations.clear();
        mTimeHands.clear();
        mTimeDigitals.clear();
        mDataWidgetPositions.clear();
        JSONObject json = readTemplate();
        if (json == null) {
            return;
        }
        readPreviews(json.optJSONArray("Background"), mBackgrounds);
        // This is added right after the template's backgrounds, so the custom one is always the
        // last of them.
        addCustomBackground();
        readPreviews(json.optJSONArray("Graduation"), mGraduations);
        readPreviews(json.optJSONArray("TimeHand"), mTimeHands);
        readPreviews(json.optJSONArray("TimeDigital"), mTimeDigitals);
        mBackgroundMask = readMask(json.optJSONObject("BackgroundMask"));
        mGraduationMask = readMask(json.optJSONObject("GraduationMask"));
        mTimeHandMask = readMask(json.optJSONObject("TimeHandMask"));
        mTimeDigitalMask = readMask(json.optJSONObject("TimeDigitalMask"));
        JSONArray positions = json.optJSONArray("DataWidget");
        if (positions != null) {
            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.optJSONObject(i);
                if (position != null) {
                    mDataWidgetPositions.add(new DataWidgetPositionConfig(position));
                }
            }
        }
    }

    private JSONObject readTemplate() {
        InputStream is = null;
        try {
            is = mContext.getAssets().open("template/" + mWatchFaceName + ".json");
            // available() is taken as the asset's size. The loop stops when the buffer is full or
            // the stream ends, and only the bytes read are decoded.
            byte[] data = new byte[is.available()];
            int read = 0;
            while (read < data.length) {
                int n = is.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // A template that is not a JSON object throws JSONException and is logged, and
            // refresh() then sees null as for a missing file.
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } catch (IOException e) {
            Log.d(TAG, "no template for " + mWatchFaceName);
        } catch (JSONException e) {
            Log.d(TAG, "bad template for " + mWatchFaceName + ": " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    private void readPreviews(JSONArray array, List<BasePreviewConfig> list) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                // A missing "config" or "preview" gives a null config or a null drawable; the
                // entry is still listed.
                BasePreviewConfig config = new BasePreviewConfig(item.optString("config", null),
                        loadDrawable(item.optString("preview", null)));
                config.mTitle = item.optString("title", null);
                list.add(config);
            }
        }
    }

    /**
     * A custom picture saved as the background (see LocalChangedReceiver and the custom-background
     * screen) is the last background choice, so that it shows and is the saved one.
     */
    private void addCustomBackground() {
        String saved = mContext.getSharedPreferences(mWatchFaceName, Context.MODE_PRIVATE).getString("Background", null);
        // Only values with the "@customBg/" prefix name a file. For example "@customBg/a.png" maps
        // to <files dir>/watchface/customBg/a.png. A missing file adds no choice, so the saved
        // index falls back to 0.
        if (saved != null && saved.startsWith("@customBg/")) {
            String path = mContext.getFilesDir().getAbsolutePath() + "/watchface/customBg/"
                    + saved.substring("@customBg/".length());
            if (new File(path).exists()) {
                // The saved value itself is the config, so getSavedIndex finds this entry.
                mBackgrounds.add(new BasePreviewConfig(saved, new BitmapDrawable(mContext.getResources(), path)));
            }
        }
    }

    private SelectMask readMask(JSONObject mask) {
        if (mask == null) {
            return null;
        }
        return new SelectMask(loadDrawable(mask.optString("bg", null)), loadDrawable(mask.optString("fg", null)));
    }

    private Drawable loadDrawable(String assetPath) {
        if (assetPath == null) {
            return null;
        }
        // A preview may also be one of the app's drawables, named as a background config names it.
        if (assetPath.startsWith("@drawable/")) {
            int id = mContext.getResources().getIdentifier(assetPath.substring("@drawable/".length()),
                    "drawable", mContext.getPackageName());
            // getIdentifier returns 0 for an unknown name, which gives a null preview rather than
            // an exception.
            return id == 0 ? null : mContext.getResources().getDrawable(id, null);
        }
        return Util.decodeBitmapDrawableFromAssets(mContext.getResources(), assetPath);
    }

    private int getSavedIndex(List<? extends BasePreviewConfig> list, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(mWatchFaceName, Context.MODE_PRIVATE);
        String saved = prefs.getString(key, null);
        if (saved != null) {
            // The first entry with the saved config wins.
            for (int i = 0; i < list.size(); i++) {
                if (saved.equals(list.get(i).getConfig())) {
                    return i;
                }
            }
        }
        // With nothing saved, no match or an empty list the result is 0; callers must check the
        // list is not empty before indexing it.
        return 0;
    }

    /**
     * These return the live lists; refresh() clears and refills the same list objects.
     */
    public List<? extends BasePreviewConfig> getBackgrounds() {
        return mBackgrounds;
    }

    public List<? extends BasePreviewConfig> getGraduations() {
        return mGraduations;
    }

    public List<? extends BasePreviewConfig> getTimeHands() {
        return mTimeHands;
    }

    public List<? extends BasePreviewConfig> getTimeDigitals() {
        return mTimeDigitals;
    }

    public List<DataWidgetPositionConfig> getDataWidgetPositionConfigs() {
        return mDataWidgetPositions;
    }

    public SelectMask getBackgroundMask() {
        return mBackgroundMask;
    }

    public SelectMask getGraduationMask() {
        return mGraduationMask;
    }

    public SelectMask getTimeHandMask() {
        return mTimeHandMask;
    }

    public SelectMask getTimeDigitalMask() {
        return mTimeDigitalMask;
    }

    public int getSavedBackgroundIndex() {
        return getSavedIndex(mBackgrounds, "Background");
    }

    public int getSavedGraduationIndex() {
        return getSavedIndex(mGraduations, "Graduation");
    }

    public int getSavedTimeHandIndex() {
        return getSavedIndex(mTimeHands, "TimeHand");
    }

    public int getSavedTimeDigitalIndex() {
        return getSavedIndex(mTimeDigitals, "TimeDigital");
    }

    /** One choice: the config string that is saved for it, and its preview. */
    public static class BasePreviewConfig {
        protected String mConfig;
        protected Drawable mPreview;
        protected String mTitle;

        public BasePreviewConfig(String config, Drawable preview) {
            mConfig = config;
            mPreview = preview;
        }

        public String getConfig() {
            return mConfig;
        }

        public Drawable getPreviewDrawable() {
            return mPreview;
        }

        public String getTitle() {
            return mTitle;
        }
    }

    /** The frame drawn behind and over the selected preview. */
    public static class SelectMask {
        private final Drawable mBgDrawable;
        private final Drawable mFgDrawable;

        public SelectMask(Drawable bgDrawable, Drawable fgDrawable) {
            mBgDrawable = bgDrawable;
            mFgDrawable = fgDrawable;
        }

        public Drawable getBgDrawable() {
            return mBgDrawable;
        }

        public Drawable getFgDrawable() {
            return mFgDrawable;
        }
    }

    /**
     * A data widget: its slot id, data type (1 steps … 12 floors), place and model. Its config is
     * the JSON form that WatchFaceConfig reads back from the saved "DataWidget&lt;id&gt;" value.
     */
    public static class DataWidgetConfig extends BasePreviewConfig {
        private int mId;
        private int mDataType;
        private int mX;
        private int mY;
        private int mModel;

        /**
         * id, dataType, x and y are required, and a missing or non-number one throws
         * JSONException. model defaults to 0.
         */
        public DataWidgetConfig(String json) throws JSONException {
            super(json, null);
            JSONObject jo = new JSONObject(json);
            mId = jo.getInt("id");
            mDataType = jo.getInt("dataType");
            mX = jo.getInt("x");
            mY = jo.getInt("y");
            mModel = jo.optInt("model", 0);
        }

        /**
         * The config is built from the numbers, e.g. id 2, dataType 1, x 40, y 80, model 0 gives a
         * JSON object with those five fields.
         */
        public DataWidgetConfig(int id, int dataType, int x, int y, int model, String previewPath, Drawable preview) {
            super(null, preview);
            mId = id;
            mDataType = dataType;
            mX = x;
            mY = y;
            mModel = model;
            try {
                JSONObject jo = new JSONObject();
                jo.put("id", id);
                jo.put("dataType", dataType);
                jo.put("x", x);
                jo.put("y", y);
                jo.put("model", model);
                // If encoding fails, mConfig stays null and this choice never matches a saved
                // value.
                mConfig = jo.toString();
            } catch (JSONException e) {
                Log.d(TAG, "DataWidgetConfig encode error " + e.getMessage());
            }
        }

        public int getId() {
            return mId;
        }

        public int getDataType() {
            return mDataType;
        }

        public int getX() {
            return mX;
        }

        public int getY() {
            return mY;
        }

        public int getModel() {
            return mModel;
        }

        @Override
        public String toString() {
            return "DataWidgetConfig: " + mConfig;
        }
    }

    /** The widget choices of one data-widget position, saved under KEY. */
    public class DataWidgetPositionConfig {
        public final String KEY;
        private final List<DataWidgetConfig> mConfigs = new ArrayList<DataWidgetConfig>();
        private final SelectMask mMask;

        /**
         * This uses the outer template's loadDrawable, readMask and preferences, so it exists only
         * inside one template.
         */
        DataWidgetPositionConfig(JSONObject json) {
            // A position without an id gets key "DataWidget0"; two positions with the same id
            // share one saved value.
            int id = json.optInt("id", 0);
            KEY = "DataWidget" + id;
            JSONArray widgets = json.optJSONArray("widgets");
            if (widgets != null) {
                for (int i = 0; i < widgets.length(); i++) {
                    JSONObject w = widgets.optJSONObject(i);
                    if (w != null) {
                        // optInt gives 0 for a missing number, so such a widget has data type,
                        // place and model 0.
                        mConfigs.add(new DataWidgetConfig(id, w.optInt("dataType"), w.optInt("x"), w.optInt("y"),
                                w.optInt("model"), null, loadDrawable(w.optString("preview", null))));
                    }
                }
            }
            mMask = readMask(json.optJSONObject("mask"));
        }

        public List<DataWidgetConfig> getDataWidgetConfigs() {
            return mConfigs;
        }

        public SelectMask getDataWidgetMask() {
            return mMask;
        }

        public int getSavedDataWidgetIndex() {
            return getSavedIndex(mConfigs, KEY);
        }
    }
}
