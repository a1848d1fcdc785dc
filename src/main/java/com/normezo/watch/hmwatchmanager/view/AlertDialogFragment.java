package com.normezo.watch.hmwatchmanager.view;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The companion's dialog: an optional title and message, an optional content fragment, and up to
 * three buttons (cancel, confirm, neutral). The style is a number the callers pass along; it does
 * not change what is shown.
 */
public class AlertDialogFragment extends DialogFragment {

    /** A neutral button's listener; returning true closes the dialog. */
    public interface NeutralListener {
        boolean onClicked(DialogFragment fragment);
    }

    /**
     * Stored, but not read when the dialog is built.
     */
    private int style;
    private String title;
    private String message;
    private Fragment content;
    private DialogMultiBtnFragment.CallBack callback;
    private String cancelText;
    private String confirmText;
    private String neutralText;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener neutralClickListener;
    private NeutralListener neutralListener;

    public static AlertDialogFragment newInstance() {
        return newInstance(0);
    }

    /**
     * Settings live in fields, not in the arguments Bundle, so a fragment recreated by the system
     * starts with them empty.
     */
    public static AlertDialogFragment newInstance(int style) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.style = style;
        return fragment;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(Fragment content) {
        this.content = content;
    }

    public void setCallback(DialogMultiBtnFragment.CallBack callback) {
        this.callback = callback;
    }

    /**
     * A null text hides the button. A null listener makes a tap just dismiss.
     */
    public void setCancel(String text, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
    }

    public void setConfirm(String text, DialogInterface.OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
    }

    public void setNeutral(String text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralClickListener = listener;
    }

    /**
     * This listener takes precedence over the DialogInterface one from the other overload. Both
     * overloads set the same text.
     */
    public void setNeutral(String text, NeutralListener listener) {
        neutralText = text;
        neutralListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels for this screen, for example 32 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(getActivity());
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(getActivity());
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            root.addView(messageView);
        }
        if (content != null) {
            FrameLayout frame = new FrameLayout(getActivity());
            // A generated id lets the child transaction find this frame.
            frame.setId(View.generateViewId());
            root.addView(frame);
            // The content becomes a child fragment, tied to the dialog's lifecycle. The commit
            // runs later, after the frame is already attached.
            getChildFragmentManager().beginTransaction().replace(frame.getId(), content).commit();
        }
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons appear in the order cancel, confirm, neutral, and each one is omitted when its
        // text is null.
        addButton(buttons, cancelText, DialogInterface.BUTTON_NEGATIVE, cancelListener);
        addButton(buttons, confirmText, DialogInterface.BUTTON_POSITIVE, confirmListener);
        if (neutralText != null) {
            Button neutral = new Button(getActivity());
            neutral.setText(neutralText);
            neutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A NeutralListener decides by its return value whether to close. A
                    // DialogInterface listener must close the dialog itself. With neither, the tap
                    // just closes.
                    if (neutralListener != null) {
                        if (neutralListener.onClicked(AlertDialogFragment.this)) {
                            // dismissAllowingStateLoss, so a tap after the state is saved does not
                            // throw.
                            dismissAllowingStateLoss();
                        }
                    } else if (neutralClickListener != null) {
                        neutralClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
            buttons.addView(neutral);
        }
        root.addView(buttons);
        return root;
    }

    private void addButton(LinearLayout parent, String text, final int which, final DialogInterface.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a listener set, closing is left to that listener.
                    listener.onClick(getDialog(), which);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        parent.addView(button);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onHide runs on every dismissal, whether by button, back or a tap outside.
        if (callback != null) {
            callback.onHide();
        }
    }
}
