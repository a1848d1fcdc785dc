package com.normezo.watch.companion.wifi;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The fields of an 802.1x EAP network: the EAP method and phase-2 verification chosen, identity
 * and password.
 */
public class EAPWifiFragment extends Fragment {

    /**
     * Indexed by the selected EAP type; any value outside the array, including EAP_TYPE_NONE if it
     * is one, shows "-".
     */
    private static final String[] EAP_NAMES = {"PEAP", "TLS", "TTLS", "PWD", "SIM", "AKA"};
    /**
     * Indexed the same way by the phase-2 verify type.
     */
    private static final String[] VERIFY_NAMES = {"None", "PAP", "MSCHAP", "MSCHAPV2", "GTC"};

    private int eapType = AddWifiActivity.EAP_TYPE_NONE;
    private int verifyType = AddWifiActivity.VERIFY_TYPE_NONE;
    private TextView eapView;
    private TextView verifyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        eapView = new TextView(getActivity());
        verifyView = new TextView(getActivity());
        root.addView(eapView);
        root.addView(verifyView);
        EditText identity = new EditText(getActivity());
        identity.setHint("Identity");
        root.addView(identity);
        EditText password = new EditText(getActivity());
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(password);
        // Shows any choice that was made before the view existed.
        show();
        return root;
    }

    private void show() {
        // Selections can arrive before onCreateView. They are stored and shown once the views
        // exist.
        if (eapView != null) {
            eapView.setText("EAP method: " + (eapType >= 0 && eapType < EAP_NAMES.length ? EAP_NAMES[eapType] : "-"));
            verifyView.setText("Phase 2: " + (verifyType >= 0 && verifyType < VERIFY_NAMES.length ? VERIFY_NAMES[verifyType] : "-"));
        }
    }

    public void onTypeSelected(int eapType) {
        this.eapType = eapType;
        show();
    }

    public void onVerifyTypeSelected(int verifyType) {
        this.verifyType = verifyType;
        show();
    }
}
