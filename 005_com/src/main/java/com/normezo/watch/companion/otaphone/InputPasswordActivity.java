/*
 * Shows the watch OTA Wi-Fi password screen for the SSID carried in the launching intent, with the
 * confirm button starting disabled. A receiver is registered in onCreate for the three actions
 * declared here and unregistered in onDestroy, and the activity also hands itself to the
 * application object. The back key goes to cancelPasswordInput, which sends cmdCancePasswordInput
 * when the transport is connected, otherwise posts message 4 to the handler, and then finishes.
 * onNewIntent recreates the handler and transport command if they are null and redisplays the new
 * intent's SSID.
 */
package com.normezo.watch.companion.otaphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.R;
import com.normezo.watch.companion.otaphone.service.OtaTransportCmd;
import com.normezo.watch.companion.ui.view.ActionbarLayout;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.DeviceCompatibility;
import com.normezo.watch.util.Log;

public class InputPasswordActivity extends Activity {

    private Context context;

    private Handler handler;

    private WifiBroadReceiver wifiBroadCast;
    /**
     * Static, so it holds the SSID of whichever intent was shown most recently by any instance.
     */
    private static String ssid;
    private EditText passwordEdit;
    private TextView ssidTV;
    private View confirmBtn;

    private OtaTransportCmd otaTransportCmd;

    /**
     * All three action strings are added to the same filter in onCreate, so the one receiver
     * handles each of them.
     */
    public static final String BROADCAST_SSID
            = "com.huai.watch.otaphone.broadcastssid";

    public static final String BROADCAST_RESULT
            = "com.huai.watch.otaphone.broadcastresult";

    public static final String CANCEL_WIFI_ACTION
            = "com.huai.watch.otaphone.cancelwifi";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_password_input);
        DeviceCompatibility.setStatusBarDarkMode(this, true);
        context = this;
        // Created before showIntentInfo runs and before any cancel can post message 4 to it.
        handler = new PasswordHandler(this);

        wifiBroadCast = new WifiBroadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(InputPasswordActivity.BROADCAST_SSID);
        filter.addAction(InputPasswordActivity.BROADCAST_RESULT);
        filter.addAction(InputPasswordActivity.CANCEL_WIFI_ACTION);

        registerReceiver(wifiBroadCast,filter);
        otaTransportCmd = OtaTransportCmd.getInstance(this);

        ((CompanionApplication) getApplication()).setPasswordActivity(this);

        showIntentInfo(this.getIntent());
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(wifiBroadCast);
        // Cleared here, so cancelPasswordInput and onNewIntent fetch a new instance whenever they
        // find it null.
        otaTransportCmd = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first key-down of a press cancels; auto-repeats of a held back key fall through
        // to the default handling, so cancel runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            cancelPasswordInput();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // onNewIntent can reach an existing instance, so the handler and the command that
        // onDestroy clears are rebuilt here before the intent is shown.
        if(handler == null){
            handler = new PasswordHandler(this);
        }
        if(otaTransportCmd == null){
            otaTransportCmd = OtaTransportCmd.getInstance(this);
        }
        showIntentInfo(intent);
    }

    //显示需要输入密码的ssid
    private void showIntentInfo(Intent intent){
        ActionbarLayout actionBar = (ActionbarLayout)findViewById(R.id.actionbar_one);
        actionBar.setTitleText(getResources().getString(R.string.connect_watch_ota_wifi_password_title));
        actionBar.setBackArrowClickListener(new BackArrowClickListener(this));

        confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
        // Disabled again each time an intent is shown, including a new one delivered to a running
        // instance.
        confirmBtn.setEnabled(false);

        ssidTV = (TextView)findViewById(R.id.text_ssid);
        // If the extra is absent, ssid is null and string concatenation makes the label read the
        // wifi-name text followed by "null".
        ssid = intent.getStringExtra("intent_ssid");
        Log.e("InputPasswordActivity"," Activity ssid = "+ssid);
        String ssidshow = getResources().getString(R.string.connect_watch_ota_wifi_password_wifi_name)
                +" "
                +ssid;
        ssidTV.setText(ssidshow);

        passwordEdit = (EditText)findViewById(R.id.edit_password);
        passwordEdit.addTextChangedListener(textWatcher);
    }

    // 输入密码
    private TextWatcher textWatcher = new PasswordTextWatcher(this);


    /**
     * Counts characters of the current text; an empty field gives 0.
     */
    private long getPasswordLength(){
        String passwordStr = passwordEdit.getText().toString();
        return passwordStr.length();
    }

    //取消输入密码
    private void cancelPasswordInput() {
        if (otaTransportCmd == null) {
            otaTransportCmd = OtaTransportCmd.getInstance(context);
        }

        // The watch is only told about the cancel when connected; otherwise message 4 goes to this
        // activity's handler instead.
        if (otaTransportCmd.isConnected()) {
            otaTransportCmd.cmdCancePasswordInput();
        } else {
            // watch is disconnected
            handler.obtainMessage(4)
                    .sendToTarget();
        }

        // Runs after either branch, so the screen always closes on cancel.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session that onResume started, keeping one session per visible
        // period.
        Analytics.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.startSession(this);
    }

}
