package com.ralrevex.orionandroid.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Two-button dialog of the menu screens (the update offer, the cast error): an optional title, a message, the first
 * button on the left and the second on the right. Each button closes the dialog and then runs its listener, if any.
 */
public class UpdateDialog extends DialogFragment {

    private int titleId;
    private int messageId;
    private int firstButtonId;
    private int secondButtonId;
    private View.OnClickListener firstListener;
    private View.OnClickListener secondListener;

    public static UpdateDialog newInstance() {
        return new UpdateDialog();
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void initFirstButton(int textId, View.OnClickListener listener) {
        firstButtonId = textId;
        firstListener = listener;
    }

    public void initSecondButton(int textId, View.OnClickListener listener) {
        secondButtonId = textId;
        secondListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners cannot be restored, so a recreated copy is closed.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        if (firstButtonId != 0) {
            builder.setNegativeButton(firstButtonId, new ButtonListener(firstListener));
        }
        if (secondButtonId != 0) {
            builder.setPositiveButton(secondButtonId, new ButtonListener(secondListener));
        }
        return builder.create();
    }

    private static final class ButtonListener implements DialogInterface.OnClickListener {
        private final View.OnClickListener listener;

        ButtonListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }
    }
}
