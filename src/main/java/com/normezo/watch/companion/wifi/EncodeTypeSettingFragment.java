package com.normezo.watch.companion.wifi;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normezo.watch.hmwatchmanager.R;

/**
 * The list of encryption types in the add-network dialog; a tap sets the type on the screen.
 */
public class EncodeTypeSettingFragment extends Fragment {

    private static final int[] TYPES = {AddWifiActivity.NONE, AddWifiActivity.WEP, AddWifiActivity.WPA, AddWifiActivity.EAP};
    /**
     * Parallel to TYPES: NAMES[i] labels TYPES[i], so keep both arrays the same length and order.
     */
    private static final int[] NAMES = {R.string.encode_none, R.string.encode_wap, R.string.encode_wpa, R.string.encode_eap};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            // Copied into a final local, so each listener keeps its own type.
            final int type = TYPES[i];
            TextView item = new TextView(getActivity());
            item.setText(NAMES[i]);
            item.setPadding(0, 24, 0, 24);
            // The host must be an AddWifiActivity; otherwise the cast throws on tap.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddWifiActivity) getActivity()).setEncodeType(type);
                }
            });
            list.addView(item);
        }
        return list;
    }
}
