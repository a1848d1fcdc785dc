/*
 * Collects a Wi-Fi password for an SSID handed in by intent extra or broadcast, and passes it to
 * the watch through OtaTransportCmd. onCreate registers a receiver for three actions, registers
 * the activity with the application, and calls applyIntent to wire the title bar, confirm button,
 * SSID label and password field. Confirm sends the SSID and password. The back key and the back
 * arrow both go through cancelInput, which tells the watch the entry was cancelled. In either
 * case, when the transport is not connected, message 4 goes to PasswordHandler and the screen
 * finishes; a result or cancel broadcast also finishes it.
 */
package com.normezo.watch.companion.otaphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.otaphone.service.OtaTransportCmd;
import com.normezo.watch.companion.ui.view.ActionbarLayout;
import com.normezo.watch.hmwatchmanager.R;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.DeviceCompatibility;
import com.normezo.watch.util.Log;

public class InputPasswordActivity extends Activity {

    /**
     * Actions for WifiBroadReceiver. On API 33 and above the receiver is registered as not
     * exported, so broadcasts from other apps do not reach it there.
     */
    public static final String BROADCAST_SSID = "com.huai.watch.otaphone.broadcastssid";
    public static final String BROADCAST_RESULT = "com.huai.watch.otaphone.broadcastresult";
    public static final String CANCEL_WIFI_ACTION = "com.huai.watch.otaphone.cancelwifi";
    /**
     * Static, so it holds the SSID from the most recent applyIntent across instances;
     * ConfirmListener sends this value, not the label text.
     */
    private static String ssid;
    private View confirmButton;
    private EditText passwordInput;
    private TextView ssidText;
    private TextWatcher textWatcher;
    private Context context;
    private OtaTransportCmd transportCmd;
    private Handler handler;

    private WifiBroadReceiver wifiReceiver;

    public InputPasswordActivity() {
        this.textWatcher = new PasswordTextWatcher(this);
    }

    /**
     * Called from onCreate, from onNewIntent and on each SSID broadcast, so views and listeners
     * are bound again each time. Confirm is left disabled until the watcher next fires. A missing
     * "intent_ssid" extra yields null, which string concatenation shows in the label as "null".
     */
    private void applyIntent(Intent intent) {
        ActionbarLayout titleLayout = findViewById(R.id.top_layout);
        titleLayout.setTitleText(this.getResources().getString(R.string.input_passwd_title_text));
        titleLayout.setBackArrowClickListener(new BackArrowListener(this));
        this.confirmButton = this.findViewById(R.id.confirm);
        this.confirmButton.setOnClickListener(new ConfirmListener(this));
        this.confirmButton.setEnabled(false);
        this.ssidText = this.findViewById(R.id.ssid);
        ssid = intent.getStringExtra("intent_ssid");
        Log.e("InputPasswordActivity", " Activity ssid = " + ssid);
        String title = this.getResources().getString(R.string.input_passwd_wifi_ssid_title_text) + " " + ssid;
        this.ssidText.setText(title);
        this.passwordInput = this.findViewById(R.id.passwd_input);
        this.passwordInput.addTextChangedListener(this.textWatcher);
    }

    /**
     * Shared by the back key and the back arrow. The transport is fetched again in case onDestroy
     * cleared it. finish runs in both branches, so the screen closes whether or not the watch got
     * the cancel.
     */
    private void cancelInput() {
        if (this.transportCmd == null) {
            this.transportCmd = OtaTransportCmd.getInstance(this.context);
        }
        if (this.transportCmd.isConnected()) {
            this.transportCmd.cmdCancePasswordInput();
        } else {
            // not connected: let the handler report the failed password entry
            this.handler.obtainMessage(4).sendToTarget();
        }
        this.finish();
    }

    /**
     * String.length counts UTF-16 units, so a character outside the basic plane counts twice
     * toward the 8-character minimum.
     */
    private long getPasswordLength() {
        return this.passwordInput.getText().toString().length();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.input_wifi_passwd_layout);
        DeviceCompatibility.setStatusBarDarkMode(this, true);
        // Kept so that later getInstance calls, including those in the nested listeners, have a
        // context.
        this.context = this;
        this.handler = new PasswordHandler(this);
        this.wifiReceiver = new WifiBroadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(InputPasswordActivity.BROADCAST_SSID);
        filter.addAction(InputPasswordActivity.BROADCAST_RESULT);
        filter.addAction(InputPasswordActivity.CANCEL_WIFI_ACTION);
        // The RECEIVER_NOT_EXPORTED flag exists only from API 33; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.wifiReceiver, filter);
        }
        this.transportCmd = OtaTransportCmd.getInstance(this.context);
        ((CompanionApplication) this.getApplication()).setPasswordActivity(this);
        this.applyIntent(this.getIntent());
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The transport is cleared, so any later use
        // reinstates it with getInstance.
        this.unregisterReceiver(this.wifiReceiver);
        this.transportCmd = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.cancelInput();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A running instance receives the new intent here instead of a fresh onCreate. The handler and
     * transport are rebuilt only if null, then the views take the new SSID.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.handler == null) {
            this.handler = new PasswordHandler(this);
        }
        if (this.transportCmd == null) {
            this.transportCmd = OtaTransportCmd.getInstance(this.context);
        }
        this.applyIntent(intent);
    }

    /**
     * Analytics sessions are paired with pause and resume, so one session covers each visible
     * period.
     */
    protected void onPause() {
        super.onPause();
        Analytics.endSession(this);
    }

    protected void onResume() {
        super.onResume();
        Analytics.startSession(this);
    }

    /** Enables the confirm button once the password is long enough for WPA (8 characters). */
    static class PasswordTextWatcher implements TextWatcher {
        private final InputPasswordActivity activity;

        PasswordTextWatcher(InputPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit. For example, seven characters keep confirm off, typing the
            // eighth turns it on, and deleting back to seven turns it off again.
            activity.confirmButton.setEnabled(activity.getPasswordLength() >= 8);
        }
    }

    static class BackArrowListener implements View.OnClickListener {
        private final InputPasswordActivity activity;

        BackArrowListener(InputPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.cancelInput();
        }
    }

    /** Sends the typed password for the ssid to the watch and closes the screen. */
    static class ConfirmListener implements View.OnClickListener {
        private final InputPasswordActivity activity;

        ConfirmListener(InputPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.transportCmd == null) {
                activity.transportCmd = OtaTransportCmd.getInstance(activity.context);
            }
            if (activity.transportCmd.isConnected()) {
                // Sends the field text as typed, with no trimming, so leading or trailing spaces
                // are part of the password.
                activity.transportCmd.cmdSendPassword(ssid, activity.passwordInput.getText().toString());
            } else {
                activity.handler.obtainMessage(4).sendToTarget();
            }
            activity.finish();
        }
    }

    /** Message 4: the watch could not be reached, which is told to the user. */
    static class PasswordHandler extends Handler {
        private final Context context;

        PasswordHandler(InputPasswordActivity activity) {
            // Bound to the main looper so the toast runs on the UI thread. It keeps the
            // application context rather than the activity, so the toast still shows after finish.
            super(Looper.getMainLooper());
            this.context = activity.getApplicationContext();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                // Messages with any other code are ignored.
                Toast.makeText(context, com.normezo.watch.hmwatchmanager.R.string.not_connected, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A new ssid from the watch shows it; a result or a cancel from the watch closes the screen.
     */
    static class WifiBroadReceiver extends BroadcastReceiver {
        private final InputPasswordActivity activity;

        WifiBroadReceiver(InputPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_SSID.equals(action)) {
                // The broadcast intent itself carries the "intent_ssid" extra that applyIntent
                // reads.
                activity.applyIntent(intent);
            } else if (BROADCAST_RESULT.equals(action) || CANCEL_WIFI_ACTION.equals(action)) {
                activity.finish();
            }
        }
    }
}
