/*
 * Wraps an inflated confirmation view in an AlertDialog that is built on the first show and reused
 * afterward. onCreateView binds the decline and cancel buttons that the setters and show then use,
 * so it must run before setDeclineClickListener or show. The text setters skip silently when the
 * buttons are not bound. The cancel button only dismisses, while the decline button runs the
 * caller's listener and then dismisses.
 */
package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import app.fragment.AppUtilsKt;

import app.accessibility3.ButtonRoleDelegate;

import androidx.appcompat.app.AlertDialog;

public class ConfirmationDialog extends InflateFrameLayout {

    /**
     * Null until the first show builds it; later shows reuse it rather than building another
     * dialog.
     */
    public AlertDialog dialog;
    public TextView mDeclineButton;
    public TextView mCancelButton;

    public final int mStyleResource;

    public ConfirmationDialog(Context context) {
        this(context, null);
    }

    public ConfirmationDialog(Context context,
                              AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmationDialog(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStyleResource = R.style.ConfirmationDialogStyle;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_confirmation;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        mDeclineButton = findViewById(R.id.decline);
        mCancelButton = findViewById(R.id.cancel_action);
    }

    public void show() {
        // The listener reads the field at click time, so it dismisses whichever dialog show built.
        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (dialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), mStyleResource);
            builder.setView(this);
            dialog = builder.create();
            // Back presses and outside touches do not close the dialog, leaving the buttons to
            // close it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // These window attributes are set once, when the dialog is built: centered, with
                // the content behind dimmed at 0.8.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                layoutParams.dimAmount = 0.8f;
            }
        }
        dialog.show();
    }

    public void setCancelText(CharSequence cancelText) {
        if (mCancelButton != null) {
            mCancelButton.setText(cancelText);
            AppUtilsKt.applyAccessibilityDelegate(mCancelButton, new ButtonRoleDelegate());
        }
    }

    public void setDeclineClickListener(final OnClickListener listener) {
        mDeclineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before the dismiss, while the dialog is still
                // showing; the guard skips the dismiss when no dialog has been built or it is not
                // showing.
                listener.onClick(view);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setDeclineText(CharSequence declineText) {
        if (mDeclineButton != null) {
            mDeclineButton.setText(declineText);
            AppUtilsKt.applyAccessibilityDelegate(mDeclineButton, new ButtonRoleDelegate());
        }
    }

    public void setMessage(CharSequence message) {
        // Looks the text view up on each call instead of caching it; a layout without the id makes
        // this a no-op.
        TextView messageTextView = findViewById(R.id.confirmation_text);
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
    }

    public void setTitle(CharSequence title) {
        TextView titleTextView = findViewById(R.id.confirmation_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }
}
