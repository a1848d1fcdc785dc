package com.normezo.watch.companion.wifi;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The password field of a WEP or WPA network.
 */
public class WifiPasswordInputFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText password = new EditText(getActivity());
        password.setHint("Password");
        // The masked EditText is the fragment's whole view.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return password;
    }
}
