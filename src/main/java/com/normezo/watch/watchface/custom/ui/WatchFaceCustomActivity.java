/*
 * Hosts the customisation fragment. onCreate reads the watch name, the custom type (default -1)
 * and the resource type from the launching intent, sets the layout, then puts a fragment built
 * from those values into the container.
 */
package com.normezo.watch.watchface.custom.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.custom.model.WatchFaceResType;

public class WatchFaceCustomActivity extends FragmentActivity {

    private String mWatchName;
    private int mBackgroundType = -1;
    private int mResType = WatchFaceResType.NORMAL;

    /**
     * 初始化
     */
    private void init() {
        WatchFaceCustomFragment fragment = WatchFaceCustomFragment.newInstance(mWatchName, mBackgroundType, mResType);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Allows the commit after state is saved, at the cost of losing the transaction on
        // restore.
        ft.commitAllowingStateLoss();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mWatchName = getIntent().getStringExtra("normezo.watchface.servicename");
        mBackgroundType = getIntent().getIntExtra("normezo.watchface.customtype", -1);
        mResType = getIntent().getIntExtra("watch_face_res_type", WatchFaceResType.NORMAL);
		setContentView(R.layout.watchface_custom_layout);

        init();
	}
}
