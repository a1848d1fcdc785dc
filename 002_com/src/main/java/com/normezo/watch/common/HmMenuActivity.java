/*
 * Wraps whatever content a subclass sets inside a MenuSwipeDismissLayout root, whose
 * MenuController shows a menu over that content. Every setContentView override first builds the
 * root and its controller, so createMenu does work only after one of them has run, and only once,
 * because it checks mMenuWearLayout. createMenu builds a NewMenuLayout filled by the subclass's
 * getMenuContent adapter, registers this activity as item-click and menu listener, sends root
 * dismissal to onConfigDismiss and starts with the menu hidden. Subclasses react through empty
 * hook methods such as onMenuOpen, onMenuClose, MenuVisibleToUser and onConfigDismiss.
 */
package com.normezo.watch.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.normezo.watch.menu.IMenuControllContent;
import com.normezo.watch.menu.MenuController;
import com.normezo.watch.menu.MenuSwipeDismissLayout;
import com.normezo.watch.menu.NewMenuLayout;

public abstract class HmMenuActivity extends HmFragmentActivity implements
		IMenuControllContent.MenuOnItemClickListener, IMenuControllContent.MenuListenner {

	/**
	 * Menu adapter base whose onDataChanged hook is called by notifyMenuDataChanged; by default it
	 * does nothing.
	 */
	public static abstract class HmMeunAdaper extends NewMenuLayout.SimpleMenuAdpter {
		public void onDataChanged() {
		}

	}

	/**
	 * createMenu passes the result straight to the menu layout; notifyMenuDataChanged tolerates a
	 * null return.
	 */
	protected abstract HmMeunAdaper getMenuContent();

	protected void onConfigDismiss() {

	}

	@Override
	public void onMenuOpen() {

	}

	@Override
	public void onMenuClose() {

	}

	public void createMenu() {
		// The controller is null until a setContentView override has run, and a non-null layout
		// turns repeat calls into no-ops.
		if (mMenuWearLayout == null && mMenuController != null) {

			// Anonymous subclass runs the base position handling first and then tells the activity
			// through MenuVisibleToUser.
			mMenuWearLayout = new NewMenuLayout(this) {
				@Override
				public void notifyMenuJustPosition() {
					super.notifyMenuJustPosition();
					HmMenuActivity.this.MenuVisibleToUser();

				}
			};

			mMenuWearLayout.setSimpleMenuAdapter(getMenuContent());
			mMenuController.setContent(this, mMenuWearLayout);
			mMenuController.setMenuItemOnclick(this);
			mMenuController.setMenuListener(this);
			// When the root layout reports that it was dismissed, the subclass hears it through
			// onConfigDismiss.
			mRootLayout.setOnDismissedListener(new MenuSwipeDismissLayout.OnDismissedListener() {
				@Override
				public void onDismissed(MenuSwipeDismissLayout layout) {
					HmMenuActivity.this.onConfigDismiss();
				}
			});
			// The menu starts hidden; building it does not show it.
			mMenuController.setMenuVisible(false);
		}
	}

	protected void MenuVisibleToUser() {

	}

	private MenuController mMenuController = null;
	private MenuSwipeDismissLayout mRootLayout = null;
	private NewMenuLayout mMenuWearLayout = null;

	/**
	 * Runs at the start of every setContentView override, so each call replaces the root layout
	 * and controller with new ones.
	 */
	private void initBeforeSetContent() {
		mRootLayout = new MenuSwipeDismissLayout(this);
		mMenuController = mRootLayout.getMenuController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Makes the window follow a swipe: its x offset tracks translate and its alpha falls by half
	 * at full progress, so progress 0.6 gives alpha 1 - 0.5 * 0.6 = 0.7. Cancelling restores x 0,
	 * alpha 1 and fullscreen.
	 */
	private void registerSwipeCallbacks(final MenuSwipeDismissLayout dismissLayout) {
		dismissLayout.setOnDismissedListener(new MenuSwipeDismissLayout.OnDismissedListener() {
			@Override
			public void onDismissed(final MenuSwipeDismissLayout layout) {
				// finishTask false, suppressWindowTransition true, as the platform's own swipe dismiss
				HmMenuActivity.this.getWindow().dispatchOnWindowDismissed(false, true);
			}
		});
		dismissLayout
				.setOnSwipeProgressChangedListener(new MenuSwipeDismissLayout.OnSwipeProgressChangedListener() {
					private static final float ALPHA_DECREASE = 0.5f;
					private boolean mIsTranslucent = false;

					@Override
					public void onSwipeProgressChanged(final MenuSwipeDismissLayout layout,
							final float progress, final float translate) {
						WindowManager.LayoutParams newParams = HmMenuActivity.this.getWindow().getAttributes();
						// The int cast truncates toward zero, so a translate under 1 counts as 0
						// and keeps the window fullscreen.
						newParams.x = (int) translate;
						newParams.alpha = 1 - ALPHA_DECREASE * progress;
						HmMenuActivity.this.getWindow().setAttributes(newParams);
						int newFlags = 0;
						if (newParams.x == 0) {
							newFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
						} else {
							newFlags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
						}
						// The mask covers both flags, so exactly one is set and the other cleared:
						// fullscreen at rest, no-limits while the window is offset.
						HmMenuActivity.this.getWindow().setFlags(newFlags,
								WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
										| WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}

					@Override
					public void onSwipeCancelled(final MenuSwipeDismissLayout layout) {
						WindowManager.LayoutParams newParams = HmMenuActivity.this.getWindow().getAttributes();
						newParams.x = 0;
						newParams.alpha = 1;
						HmMenuActivity.this.getWindow().setAttributes(newParams);
						HmMenuActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
										| WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}

				});
	}

	/**
	 * Wraps the given content in the menu swipe-dismiss root layout.
	 */
	@Override
	public void setContentView(View view) {
		initBeforeSetContent();
		// The root becomes the window content and the caller's view becomes its child.
		super.setContentView(mRootLayout);
		mRootLayout.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		initBeforeSetContent();
		super.setContentView(mRootLayout);
		mRootLayout.addView(view, params);
	}

	@Override
	public void setContentView(int layoutResID) {
		initBeforeSetContent();
		// Inflating against the root without attaching it applies the root's layout params from
		// the XML; the view is added only after the root is installed.
		View contentView = getLayoutInflater().inflate(layoutResID, mRootLayout, false);
		super.setContentView(mRootLayout);
		mRootLayout.addView(contentView);
	}

	@Override
	public final void onItemClick(int menuid, int itemid, View view) {

	}

	public void notifyMenuDataChanged() {
		HmMeunAdaper adpter = getMenuContent();
		if (adpter != null) {
			adpter.onDataChanged();
		}
	}

	/**
	 * Has no effect until a setContentView override has created the controller.
	 */
	public void enableMenu(boolean enable) {
		if (mMenuController != null)
			mMenuController.setMenuEnable(enable);
	}

}
