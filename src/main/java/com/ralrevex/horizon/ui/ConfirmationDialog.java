/*
 * Custom view that shows itself in an AlertDialog with a decline button, a cancel button, a title
 * and a message. The dialog is built on the first show() and reused after that. It cannot be
 * cancelled, so it closes only through the buttons or dismiss(). Each button's text setter also
 * writes an accessibility description.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralrevex.ui.base.InflateFrameLayout;

public class ConfirmationDialog extends InflateFrameLayout {

    private TextView declineText;
    private TextView cancelText;
    private AlertDialog dialog;
    private final float dimAmount = 0.8f;
    /**
     * Theme for AlertDialog.Builder; the shorter constructors default it to
     * R.style.ConfirmationDialogStyle.
     */
    private final int themeResId;

    public ConfirmationDialog(Context context) {
        this(context, null);
    }

    public ConfirmationDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmationDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.ConfirmationDialogStyle);
    }

    public ConfirmationDialog(Context context, AttributeSet attrs, int defStyleAttr, int themeResId) {
        super(context, attrs, defStyleAttr);
        this.themeResId = themeResId;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        declineText = findViewById(R.id.decline);
        cancelText = findViewById(R.id.cancel_action);
    }

    /**
     * declineText must already be set by onCreateView, or this throws. The caller's listener runs
     * first, and then the dialog is dismissed.
     */
    public void setDeclineClickListener(@NonNull final View.OnClickListener listener){
        declineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    public void show() {
        // This listener is set again on every call. dialog is assigned below before it is shown,
        // so a click never finds it null.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (dialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), themeResId);
            builder.setView(this);
            dialog = builder.create();
            // The back key and touches outside the dialog do not close it.
            dialog.setCancelable(false);
            final Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                final WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                layoutParams.dimAmount = dimAmount;
            }
        }

        dialog.show();
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_confirmation;
    }

    public void setCancelText(final CharSequence cancelText) {
        if (this.cancelText != null) {
            this.cancelText.setText(cancelText);
            // The description is the text, then a space, then the accessibility button label
            // string.
            this.cancelText.setContentDescription(cancelText + " " + getContext().getString(R.string.ACCESSIBILITY_BUTTON));
        }
    }

    public void setDeclineText(final CharSequence declineText) {
        if (this.declineText != null) {
            this.declineText.setText(declineText);
            this.declineText.setContentDescription(declineText + " " + getContext().getString(R.string.ACCESSIBILITY_BUTTON));
        }
    }

    public void setTitle(final CharSequence title) {
        // The view is looked up on each call, and the text is dropped if the layout lacks it.
        TextView confirmationTitle = findViewById(R.id.confirmation_title);
        if (confirmationTitle != null) {
            confirmationTitle.setText(title);
        }
    }

    public void setMessage(final CharSequence message) {
        TextView confirmationText = findViewById(R.id.confirmation_text);
        if (confirmationText != null) {
            confirmationText.setText(message);
        }
    }

}
