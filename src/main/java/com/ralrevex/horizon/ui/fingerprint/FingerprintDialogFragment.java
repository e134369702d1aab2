/*
 * Dialog that shows a fingerprint icon and status text for one of three authentication states,
 * starting in the pending state once its view exists. Callers switch the state through
 * changeState. The positive button and any dismiss call close the dialog only after a 200 ms
 * delay, and a pending close is dropped when the view is destroyed.
 */
package com.ralrevex.horizon.ui.fingerprint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FingerprintDialogFragment extends DialogFragment {
    private final Handler handler = new Handler();
    private TextView stateTextView;
    private ImageView iconView;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fingerprint, container);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        iconView = view.findViewById(R.id.view_state_icon);
        stateTextView = view.findViewById(R.id.view_state_text);
        // changeState writes to iconView and stateTextView, so it needs onViewCreated to have run
        // first; until then these fields are null.
        changeState(AuthenticationState.PENDING);

        view.findViewById(R.id.view_positive_button).setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        // Each call posts the same runnable object, and removeCallbacks in onDestroyView clears
        // every pending copy of it.
        handler.postDelayed(dismissRunnable, 200);
    }

    @Override
    public void onDestroyView() {
        // Removing the callbacks before super stops a delayed close from running after the view is
        // gone.
        handler.removeCallbacks(dismissRunnable);
        super.onDestroyView();
    }

    public void changeState(@AuthenticationState final int state) {
        Context context = getContext();
        // The fallback context lets the colours resolve while the fragment is detached.
        if (context == null) {
            context = ContextHolder.get();
        }
        switch (state) {
            case AuthenticationState.PENDING:
                iconView.setImageResource(R.drawable.ic_fingerprint);
                stateTextView.setText(R.string.FINGERPRINT_DIALOG_PENDING_TEXT);
                stateTextView.setTextColor(ContextCompat.getColor(context, R.color.Gloom));
                break;
            case AuthenticationState.SUCCEEDED:
                iconView.setImageResource(R.drawable.ic_fingerprint_success);
                stateTextView.setText(R.string.FINGERPRINT_DIALOG_SUCCEEDED_TEXT);
                stateTextView.setTextColor(ContextCompat.getColor(context, R.color.Interaction));
                break;
            case AuthenticationState.FAILED:
                iconView.setImageResource(R.drawable.ic_fingerprint_failed);
                stateTextView.setText(R.string.FINGERPRINT_DIALOG_FAILED_TEXT);
                stateTextView.setTextColor(ContextCompat.getColor(context, R.color.Error2));
                break;
            // Values other than the three constants leave the icon and text unchanged.
            default:
                break;
        }
    }

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Calls DialogFragment.dismiss directly, because this class's own dismiss would only
            // post another delayed close.
            FingerprintDialogFragment.super.dismiss();
        }
    };

    /**
     * Holds the int values that changeState handles. SOURCE retention keeps the annotation out of
     * the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticationState {
        int PENDING = 0;
        int SUCCEEDED = 1;
        int FAILED = 2;
    }
}
