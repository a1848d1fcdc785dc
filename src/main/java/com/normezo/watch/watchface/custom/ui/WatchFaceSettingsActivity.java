package com.normezo.watch.watchface.custom.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.custom.listener.ICustomChangeListener;
import com.normezo.watch.watchface.custom.model.ConfigInfo;
import com.normezo.watch.watchface.custom.model.WatchFaceResType;
import com.normezo.watch.watchface.custom.presenter.LoadResManager;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The face's settings screen: one WatchFaceSettingsFragment for each part that the face's template
 * offers (background, time hands, graduation, each data-widget position, digital time), shown one
 * at a time over a preview of the part's current choice. "Done" saves each part's choice and tells
 * the face that its config changed.
 */
public class WatchFaceSettingsActivity extends FragmentActivity implements ICustomChangeListener {

    /**
     * Sent only to this app's package, see saveAndFinish.
     */
    static final String ACTION_CONFIG_CHANGED = "com.normezo.intent.action.WATCHFACE_CONFIG_CHANGED";

    private String mWatchFaceName;
    private int mResType = WatchFaceResType.NORMAL;
    private WatchFaceConfigTemplate mTemplate;
    private final List<WatchFaceSettingsFragment> mFragments = new ArrayList<WatchFaceSettingsFragment>();
    private int mCurrent;

    private ImageView mPreview;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The face is named by the caller, or else it is the live wallpaper shown now, whose class
        // name also names its saved settings.
        mWatchFaceName = getIntent().getStringExtra("normezo.watchface.servicename");
        // With no name given and no live wallpaper, the name stays null and the template is built
        // with null.
        if (mWatchFaceName == null) {
            WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
            if (info != null) {
                mWatchFaceName = info.getComponent().getClassName();
            }
        }
        mResType = getIntent().getIntExtra("watch_face_res_type", WatchFaceResType.NORMAL);
        mTemplate = new WatchFaceConfigTemplate(this, mWatchFaceName);

        setContentView(R.layout.activity_watch_face_settings);
        mPreview = (ImageView) findViewById(R.id.watch_face_settings_preview);
        mTitle = (TextView) findViewById(R.id.watch_face_settings_title);
        View next = findViewById(R.id.watch_face_settings_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps from the last part to the first; the button is hidden when there is only
                // one part.
                showPart((mCurrent + 1) % mFragments.size());
            }
        });
        findViewById(R.id.watch_face_settings_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });

        List<ConfigInfo> parts = getParts();
        // Nothing to customise: close before any fragment is made, so onPostCreate finds an empty
        // list.
        if (parts.isEmpty()) {
            finish();
            return;
        }
        // One part needs no "next" button.
        next.setVisibility(parts.size() > 1 ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (ConfigInfo part : parts) {
            WatchFaceSettingsFragment fragment = WatchFaceSettingsFragment.getCorrespondingFragment(part,
                    mWatchFaceName, part.position, mResType);
            fragment.setPageScrollListener(this);
            mFragments.add(fragment);
            ft.add(R.id.watch_face_settings_container, fragment);
            // Only the first fragment starts visible, matching mCurrent 0.
            if (mFragments.size() > 1) {
                ft.hide(fragment);
            }
        }
        // Committed now, so the fragments are attached before onPostCreate shows the first one.
        ft.commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragments have their views from here on.
        if (!mFragments.isEmpty()) {
            showPart(mCurrent);
        }
    }

    /** The parts this face's template offers choices for, as the fragment's config types. */
    private List<ConfigInfo> getParts() {
        // The order here is the order "next" steps through: background, hands, graduation, each
        // data-widget position, digital time.
        List<ConfigInfo> parts = new ArrayList<ConfigInfo>();
        if (!mTemplate.getBackgrounds().isEmpty()) {
            parts.add(new ConfigInfo(0));
        }
        if (!mTemplate.getTimeHands().isEmpty()) {
            parts.add(new ConfigInfo(1));
        }
        if (!mTemplate.getGraduations().isEmpty()) {
            parts.add(new ConfigInfo(2));
        }
        for (int i = 0; i < mTemplate.getDataWidgetPositionConfigs().size(); i++) {
            // One part per data-widget position; i is that position.
            parts.add(new ConfigInfo(3, i));
        }
        if (!mTemplate.getTimeDigitals().isEmpty()) {
            parts.add(new ConfigInfo(4));
        }
        return parts;
    }

    private void showPart(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // On the first call index equals mCurrent; the show after the hide leaves that fragment
        // visible.
        ft.hide(mFragments.get(mCurrent));
        ft.show(mFragments.get(index));
        ft.commitNow();
        // Updated after the commit, so the hide above acted on the part shown before.
        mCurrent = index;
        WatchFaceSettingsFragment fragment = mFragments.get(index);
        // Preview of the shown part's current config, not of the choice being scrolled to.
        mPreview.setImageDrawable(LoadResManager.getInstance(this)
                .getDefaultDrawable(mTemplate, mWatchFaceName, fragment.getCurConfig()));
        mTitle.setText(fragment.getTitle());
    }

    private void saveAndFinish() {
        // Every part is saved, not only the one on screen.
        for (WatchFaceSettingsFragment fragment : mFragments) {
            fragment.saveSelectedItem();
        }
        // Bound to this package so only this app receives the change.
        sendBroadcast(new Intent(ACTION_CONFIG_CHANGED).setPackage(getPackageName()));
        setResult(Activity.RESULT_OK);
        finish();
    }

    public WatchFaceConfigTemplate getTemplate() {
        return mTemplate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256: the custom-background screen, which saved a picture as the background.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("custom_refresh_ui", false) && !mFragments.isEmpty()) {
            WatchFaceSettingsFragment fragment = mFragments.get(mCurrent);
            fragment.refreshUI(true);
            mPreview.setImageDrawable(fragment.getCurDrawable());
            mTitle.setText(fragment.getTitle());
        }
    }

    @Override
    public void onBackgroundChanged(Drawable drawable, boolean scrolling, int index) {
        // The preview follows the pager while it scrolls.
        mPreview.setImageDrawable(drawable);
    }

    @Override
    public void onScrollDirectionChange(ScrollDirection scrollDirection) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state of the pager; the title is refreshed once scrolling stops.
        if (state == 0 && !mFragments.isEmpty()) {
            mTitle.setText(mFragments.get(mCurrent).getTitle());
        }
    }
}
