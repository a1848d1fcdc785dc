/*
 * Screen for entering a network for the watch to join: the user types an SSID and picks a security
 * type, and that type decides which input fragment fills the content area. The type is picked in a
 * dialog that hosts EncodeTypeSettingFragment. setEncodeType, setEAPType and setVerifyType are
 * public so callers can report choices back, but the latter two only act while an EAPWifiFragment
 * is showing. Launched with an SSID extra, the screen opens in EAP mode with the name locked.
 * Leaving through the right menu or the back key tells the watch to cancel the addition when the
 * command channel is connected.
 */
package com.normezo.watch.companion.wifi;

import android.app.Activity;
import android.app.DialogFragment;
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
import com.normezo.watch.hmwatchmanager.R;
import com.normezo.watch.hmwatchmanager.view.AlertDialogFragment;
import com.normezo.watch.util.DeviceCompatibility;

public class AddWifiActivity extends Activity {


    private boolean firstLaunch = true;
    /**
     * Holds NONE, WEP, WPA, EAP or UNKNOWN; it starts as UNKNOWN until setEncodeType is called
     * with a known type.
     */
    private int encodeType = -1;
    /**
     * The fragment now shown in the content area, or null when that area is hidden; setEAPType and
     * setVerifyType check its class.
     */
    private Fragment currentFragment;
    /**
     * Kept so setEncodeType can close the picker once a type is chosen.
     */
    private AlertDialogFragment dialogFragment;

    /**
     * Security types accepted by setEncodeType; any other value leaves the current type in place.
     */
    public static final int NONE = 0;
    public static final int WEP = 1;
    public static final int WPA = 2;
    public static final int EAP = 3;
    public static final int UNKNOWN = -1;

    /**
     * EAP methods forwarded by setEAPType; -1 matches the initial eapType.
     */
    public static final int EAP_TYPE_NONE = -1;
    public static final int EAP_TYPE_PEAP = 0;
    public static final int EAP_TYPE_TLS = 1;
    public static final int EAP_TYPE_TTLS = 2;
    public static final int EAP_TYPE_PWD = 3;
    public static final int EAP_TYPE_SIM = 4;
    public static final int EAP_TYPE_AKA = 5;

    /**
     * Verification types forwarded by setVerifyType; 0 matches the initial verifyType.
     */
    public static final int VERIFY_TYPE_NONE = 0;
    public static final int VERIFY_TYPE_PAP = 1;
    public static final int VERIFY_TYPE_MSCHAP = 2;
    public static final int VERIFY_TYPE_MSCHAPV2 = 3;
    public static final int VERIFY_TYPE_GTC = 4;

    private int eapType = -1;
    private int verifyType = 0;
    private Handler handler = new WifiHandler(this);
    private Context context;
    private EditText ssidEdit;
    private OtaTransportCmd otaTransportCmd;

    private void cancelWifiAddAndFinish() {
        // onDestroy clears the command object, so it is fetched again here when needed.
        if (otaTransportCmd == null) {
            otaTransportCmd = OtaTransportCmd.getInstance(context);
        }
        // The cancel command goes out only over a live connection, but the screen closes either
        // way.
        if (otaTransportCmd.isConnected()) {
            otaTransportCmd.cmdCancelWifiAdd();
        }
        finish();
    }

    private void showEncodeTypeDialog() {

        dialogFragment = AlertDialogFragment.newInstance(6);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        EncodeTypeSettingFragment fragment = new EncodeTypeSettingFragment();
        dialogFragment.setContent(fragment);
        dialogFragment.setNeutral(getString(R.string.cancel), new AlertDialogFragment.NeutralListener() {
            @Override
            public boolean onClicked(DialogFragment fragment) {
                hideSoftInput();
                return true;
            }
        });
        dialogFragment.show(ft, "Encode setting");
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from the focused view; nothing is hidden when no view has focus.
        View focusView = getCurrentFocus();
        if (imm.isActive() && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wifi);
        context = this;
        DeviceCompatibility.setStatusBarDarkMode(this, true);
        CompanionApplication application = (CompanionApplication) getApplication();
        application.setWifiActivity(this);
        otaTransportCmd = OtaTransportCmd.getInstance(context);
        String ssid = getIntent().getStringExtra("ssid_value");

        ActionbarLayout actionbarLayout = findViewById(R.id.add_wifi_actionbar);
        actionbarLayout.setTitleText(getString(R.string.add_wifi));
        // The back arrow only closes the screen; unlike the right menu and the back key, it sends
        // no cancel command to the watch.
        actionbarLayout.setBackArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelWifiAddAndFinish();
            }
        });
        ssidEdit = findViewById(R.id.ssid_edit);

        findViewById(R.id.encode_type_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEncodeTypeDialog();
            }
        });
        // An SSID from the caller fixes the mode to EAP and makes the name read-only.
        if (ssid != null) {
            setEncodeType(AddWifiActivity.EAP);
            ssidEdit.setText(ssid);
            ssidEdit.setEnabled(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        otaTransportCmd = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking the repeat count means holding the key sends the cancel command once rather
        // than on every repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            cancelWifiAddAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An unrecognised type changes nothing except closing the picker dialog.
     */
    public void setEncodeType(int type) {
        TextView encodeTypeTV = findViewById(R.id.encode_type);
        View contentView = findViewById(R.id.content_container);
        switch (type) {
            // NONE and UNKNOWN both hide the content area and drop currentFragment, so later EAP
            // or verify choices are ignored; only NONE updates the label.
            case NONE: {
                this.encodeType = NONE;
                encodeTypeTV.setText(getString(R.string.encode_none));
                currentFragment = null;
                contentView.setVisibility(View.GONE);
                break;
            }
            // WEP and WPA both show a plain password fragment; they differ only in the label and
            // the stored encodeType.
            case WEP: {
                this.encodeType = WEP;
                encodeTypeTV.setText(getString(R.string.encode_wap));
                contentView.setVisibility(View.VISIBLE);
                WifiPasswordInputFragment wapFragment = new WifiPasswordInputFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_container, wapFragment).commit();
                currentFragment = wapFragment;
                break;
            }
            case WPA: {
                this.encodeType = WPA;
                encodeTypeTV.setText(getString(R.string.encode_wpa));
                contentView.setVisibility(View.VISIBLE);
                WifiPasswordInputFragment wpaFragment = new WifiPasswordInputFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_container, wpaFragment).commit();
                currentFragment = wpaFragment;
                break;
            }
            // EAP gets its own fragment, which setEAPType and setVerifyType then feed.
            case EAP: {
                this.encodeType = EAP;
                encodeTypeTV.setText(getString(R.string.encode_eap));
                contentView.setVisibility(View.VISIBLE);
                EAPWifiFragment wpaFragment = new EAPWifiFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_container, wpaFragment).commit();
                currentFragment = wpaFragment;
                break;
            }
            case UNKNOWN: {
                this.encodeType = UNKNOWN;
                currentFragment = null;
                contentView.setVisibility(View.GONE);
                break;
            }
        }
        // dismissAllowingStateLoss lets the picker close even after the activity state has been
        // saved.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * The choice is forwarded and stored only while the EAP fragment is current; otherwise it is
     * dropped and eapType keeps its old value.
     */
    public void setEAPType(int eapType){
        if(currentFragment instanceof EAPWifiFragment){
            EAPWifiFragment wifiFragment = (EAPWifiFragment) currentFragment;
            wifiFragment.onTypeSelected(eapType);
            this.eapType = eapType;
        }
    }

    /**
     * Same rule as setEAPType: outside EAP mode the verify type is neither forwarded nor stored.
     */
    public void setVerifyType(int verifyType){
        if(currentFragment instanceof EAPWifiFragment){
            EAPWifiFragment wifiFragment = (EAPWifiFragment) currentFragment;
            wifiFragment.onVerifyTypeSelected(verifyType);
            this.verifyType = verifyType;
        }
    }
}
