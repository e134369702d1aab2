/*
 * Confirmation dialog with a positive and a negative button whose click listeners may be set
 * before or after its view exists. onViewCreated applies whatever listeners were stored, and once
 * the buttons are found the setters attach new listeners directly. Closing is delayed by 200 ms,
 * after which every registered dismiss listener is told. Destroying the fragment cancels any
 * delayed close.
 */
package com.ralrevex.horizon.ui.fingerprint;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralrevex.horizon.ui.R;

import java.util.HashSet;
import java.util.Set;

public class PinAutoFillDialog extends DialogFragment {
    public static final String TAG = "PinAutoFillDialog";

    private final Handler handler = new Handler();
    /**
     * Kept as a set, so adding the same listener twice notifies it only once. Null can be added,
     * hence the check when notifying.
     */
    private final Set<OnDismissListener> dismissListeners = new HashSet<>();
    private View positiveButton;
    private View.OnClickListener positiveButtonListener;
    private View negativeButton;
    private View.OnClickListener negativeButtonListener;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pin_auto_fill_dialog, container);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        negativeButton = view.findViewById(R.id.view_negative_button);
        positiveButton = view.findViewById(R.id.view_positive_button);

        // Listeners set before the view existed are attached here. A listener field that is still
        // null leaves its button with no listener.
        negativeButton.setOnClickListener(negativeButtonListener);
        positiveButton.setOnClickListener(positiveButtonListener);
    }

    @Override
    public void dismiss() {
        // The posted dismissal is cancelled if the fragment is destroyed first. Each call dismisses and notifies every listener
        // after 200 ms, following the superclass dismissal.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PinAutoFillDialog.super.dismiss();
                for (OnDismissListener listener : dismissListeners) {
                    if (listener != null) {
                        listener.onDismiss(PinAutoFillDialog.this);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        // Clears every message on this handler, including all pending delayed dismissals.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void addDismissListener(OnDismissListener onDismissListener) {
        dismissListeners.add(onDismissListener);
    }

    public void setOnNegativeButtonClickListener(final View.OnClickListener clickListener) {
        negativeButtonListener = clickListener;

        // The button is null until onViewCreated, which then applies the stored listener instead.
        if (negativeButton != null) {
            negativeButton.setOnClickListener(negativeButtonListener);
        }
    }

    public void setOnPositiveButtonClickListener(final View.OnClickListener clickListener) {
        positiveButtonListener = clickListener;

        if (positiveButton != null) {
            positiveButton.setOnClickListener(positiveButtonListener);
        }
    }

    public interface OnDismissListener {
        void onDismiss(PinAutoFillDialog dialog);
    }
}
