package com.normezo.watch.hmwatchmanager.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog content with a message and one button per choice, stacked.
 */
public class DialogMultiBtnFragment extends Fragment {

    public interface OnClickListener {
        void onClick(int index, String text);
    }

    /** Told when the dialog holding this content is hidden. */
    public interface CallBack {
        void onHide();
    }

    /**
     * Choice labels in display order. A button's index is its position here, counting across all
     * addButton calls.
     */
    private final List<String> buttons = new ArrayList<>();
    private OnClickListener listener;
    private String message;

    /**
     * Appends the texts and replaces any earlier listener, so only the last one hears clicks.
     * Texts added after the view is built show only when it is rebuilt.
     */
    public void addButton(List<String> texts, OnClickListener listener) {
        buttons.addAll(texts);
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // With no message set, only the buttons are shown.
        if (message != null) {
            TextView text = new TextView(getActivity());
            text.setText(message);
            text.setTextColor(Color.DKGRAY);
            root.addView(text);
        }
        for (int i = 0; i < buttons.size(); i++) {
            // Copied to a final local so that each click handler keeps its own index.
            final int index = i;
            Button button = new Button(getActivity());
            button.setText(buttons.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time; if none is set, clicks do nothing.
                    if (listener != null) {
                        listener.onClick(index, buttons.get(index));
                    }
                }
            });
            root.addView(button);
        }
        return root;
    }
}
