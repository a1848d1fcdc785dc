/*
 * Runs the screen where the user enters a Wi-Fi SSID and picks an encryption type to set up on the
 * watch. Picking a type through setEncodeType shows the matching fragment in the container, either
 * a password input or an EAP form, and closes any encryption dialog that is still open. setEAPType
 * and setVerifyType only pass choices on while the EAP fragment is the current one. The back arrow
 * and the hardware back key both go through cancelAndFinish, which asks the OTA transport to
 * cancel the Wi-Fi add before the activity closes.
 */
package com.normezo.watch.companion.wifi;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.otaphone.service.OtaTransportCmd;
import com.normezo.watch.companion.ui.view.ActionbarLayout;
import com.normezo.watch.hmwatchmanager.view.AlertDialogFragment;
import com.normezo.watch.util.DeviceCompatibility;

public class AddWifiActivity extends Activity {

  /**
   * Encryption type codes accepted by setEncodeType; UNKNOWN hides the fragment container but
   * leaves the displayed label as it was.
   */
  public static final int UNKNOWN = -1;
  public static final int NONE = 0;
  public static final int WEP = 1;
  public static final int WPA = 2;
  public static final int EAP = 3;

  /**
   * EAP method codes passed to setEAPType; -1 is also the starting value of eapType.
   */
  public static final int EAP_TYPE_NONE = -1;
  public static final int EAP_TYPE_PEAP = 0;
  public static final int EAP_TYPE_TLS = 1;
  public static final int EAP_TYPE_TTLS = 2;
  public static final int EAP_TYPE_PWD = 3;
  public static final int EAP_TYPE_SIM = 4;
  public static final int EAP_TYPE_AKA = 5;

  /**
   * Verification codes passed to setVerifyType; 0 matches the starting value of verifyType.
   */
  public static final int VERIFY_TYPE_NONE = 0;
  public static final int VERIFY_TYPE_PAP = 1;
  public static final int VERIFY_TYPE_MSCHAP = 2;
  public static final int VERIFY_TYPE_MSCHAPV2 = 3;
  public static final int VERIFY_TYPE_GTC = 4;

  /**
   * The fragment now shown in the container, or null for NONE and UNKNOWN, in which case the EAP
   * setters do nothing.
   */
  private Fragment currentFragment;
  private EditText ssidInput;
  /**
   * Changed only by setEncodeType, and only when one of the five type constants is passed.
   */
  private int encodeType = UNKNOWN;

  private boolean enabled = true;

  private OtaTransportCmd otaCmd;
  private Context appContext;
  private Handler handler = new WifiActivityHandler(this);
  /**
   * The most recently shown encryption dialog; setEncodeType dismisses it after switching
   * fragments.
   */
  private AlertDialogFragment encodeDialog;
  private int eapType = -1;
  private int verifyType = 0;

  /**
   * otaCmd is fetched again because onDestroy clears it; the cancel command is only sent while the
   * transport is connected, but the activity finishes either way.
   */
  private void cancelAndFinish() {
    if (otaCmd == null) {
      otaCmd = OtaTransportCmd.getInstance(appContext);
    }
    if (otaCmd.isConnected()) {
      otaCmd.cmdCancelWifiAdd();
    }
    finish();
  }

  /**
   * Each call builds a new dialog and overwrites encodeDialog, so only the last one can be
   * dismissed through the field.
   */
  private void showEncodeSettingDialog() {
    encodeDialog = AlertDialogFragment.newInstance(6);
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    EncodeTypeSettingFragment fragment = new EncodeTypeSettingFragment();
    encodeDialog.setContent(fragment);
    encodeDialog.setNeutral(getString(R.string.cancel), new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    encodeDialog.show(ft, "Encode setting");
  }

  private void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusedView = AddWifiActivity.this.getCurrentFocus();
    // getCurrentFocus() can return null when no view has focus, so the keyboard is only hidden
    // while some view holds focus.
    if (inputMethodManager.isActive() && focusedView != null) {
      inputMethodManager
          .hideSoftInputFromWindow(focusedView.getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_activity);
    // appContext holds the activity itself, not the application context, and is used to look up
    // the OTA transport.
    appContext = this;
    DeviceCompatibility.setStatusBarDarkMode(this, true);
    ((CompanionApplication) getApplication()).setWifiActivity(this);
    otaCmd = OtaTransportCmd.getInstance(appContext);
    // With no "ssid_value" extra this is null, so the SSID field stays editable and the encryption
    // type stays UNKNOWN.
    String ssidText = getIntent().getStringExtra("ssid_value");
    ActionbarLayout actionbar = (ActionbarLayout) findViewById(R.id.actionbar);
    actionbar.setTitleText(getString(R.string.wifi_config));
    actionbar.setBackArrowClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelAndFinish();
      }
    });

    findViewById(R.id.encrypt_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The soft keyboard is closed before the encryption dialog opens over the form.
        hideKeyboard();
        showEncodeSettingDialog();
      }
    });

    ssidInput = (EditText) findViewById(R.id.ssid_input);

    findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideKeyboard();
        // otaCmd may have been cleared by onDestroy, so it is looked up again on demand.
        if (otaCmd == null) {
          otaCmd = OtaTransportCmd.getInstance(appContext);
        }
      }
    });

    // A given SSID selects EAP and locks the SSID field
    if (ssidText != null) {
      setEncodeType(EAP);
      ssidInput.setText(ssidText);
      ssidInput.setEnabled(false);
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing it makes any later cancelAndFinish look up the transport again instead of reusing
    // this one.
    otaCmd = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first key-down event is handled, so holding the back key does not send the cancel
    // command again; returning true consumes the event.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      cancelAndFinish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * If the EAP fragment is not current, the type is neither forwarded nor stored in eapType.
   */
  public void setEAPType(int type) {
    if (currentFragment instanceof EAPWifiFragment) {
      EAPWifiFragment eapFragment = (EAPWifiFragment) currentFragment;
      eapFragment.onTypeSelected(type);
      eapType = type;
    }
  }

  public void setEncodeType(int newEncodeType) {
    // Select correct fragment by encode type
    Fragment newFragment = null;
    TextView encodeText = (TextView) findViewById(R.id.textview_encode_display);
    View fragmentContainer = findViewById(R.id.fragment_container);
    switch (newEncodeType) {
      case UNKNOWN:
        encodeType = UNKNOWN;
        currentFragment = null;
        fragmentContainer.setVisibility(View.GONE);
        break;

      case NONE:
        encodeType = NONE;
        encodeText.setText(getString(R.string.encrypt_none));
        currentFragment = null;
        fragmentContainer.setVisibility(View.GONE);
        break;

      // WPA and WEP both use a new WifiPasswordInputFragment and differ only in their label;
      // replace drops any fragment already in the container.
      case WPA:
        encodeType = WPA;
        encodeText.setText(getString(R.string.encrypt_wpa));
        fragmentContainer.setVisibility(View.VISIBLE);
        newFragment = new WifiPasswordInputFragment();
        currentFragment = newFragment;
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment)
            .commit();
        break;
      case WEP:
        encodeType = WEP;
        encodeText.setText(getString(R.string.encrypt_wep));
        fragmentContainer.setVisibility(View.VISIBLE);
        newFragment = new WifiPasswordInputFragment();
        currentFragment = newFragment;
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment)
            .commit();
        break;
      case EAP:
        encodeType = EAP;
        encodeText.setText(getString(R.string.encrypt_eap));
        fragmentContainer.setVisibility(View.VISIBLE);
        newFragment = new EAPWifiFragment();
        currentFragment = newFragment;
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, newFragment)
            .commit();
        break;
      // An unknown code leaves every field unchanged, but the dialog below is still dismissed.
      default:
        // Do nothing
        break;
    }

    // This is null when called from onCreate before any dialog has been shown;
    // dismissAllowingStateLoss avoids an exception if the activity state has already been saved.
    if (encodeDialog != null) {
      encodeDialog.dismissAllowingStateLoss();
    }
  }

  public void setVerifyType(int type) {
    if (currentFragment instanceof EAPWifiFragment) {
      EAPWifiFragment eapFragment = (EAPWifiFragment) currentFragment;
      eapFragment.onVerifyTypeSelected(type);
      verifyType = type;
    }
  }

}
