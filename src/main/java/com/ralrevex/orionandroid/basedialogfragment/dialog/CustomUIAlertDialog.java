/*
 * Shows a themed Android dialog whose title, message, up to three buttons and extra content are
 * filled through IShowableCustomAlertDialog setters, using views found by id in the content view
 * set by the constructor. Caller listeners are only stored in fields. Fixed private handler
 * objects are what get registered with the views and the Dialog, and they call the stored listener
 * when it is non-null. The button and dismiss handlers then, while autoDismissible is true, ask a
 * dialog manager looked up from AppUtils to dismiss this dialog. A back-key release is also handed
 * to that manager unless setKeyListener has been called.
 */
package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.basedialogfragment.manager.IBaseDialogManager;
import com.ralrevex.orionandroid.componentprovider.AppUtils;

public class CustomUIAlertDialog extends Dialog implements IShowableCustomAlertDialog {

    /**
     * Kept apart from getContext(), which Dialog's themed constructor wraps in a theme wrapper;
     * getOwnerContext returns this unwrapped value and the null-title button fallbacks read
     * strings from it.
     */
    private final Context context;
    /**
     * The caller's listeners in this group are called by cancelHandler, dismissHandler and the
     * three button handlers at event time, so they may be set before or after show().
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private View.OnClickListener neutralClickListener;
    /**
     * Only read in cancelDialog; while null, cancelDialog skips the message step and just asks the
     * manager to dismiss.
     */
    private Message cancelMessage;
    /**
     * Records the last value given to setCancelableDialog so that cancelDialog can read it.
     */
    private boolean cancelable;
    /**
     * Becomes true once setKeyListener is called, and from then on onKeyUp stops handing the back
     * key to the manager.
     */
    private boolean keyListenerSet;
    /**
     * Starts true; when false, button clicks and dismissals no longer call the manager's
     * dismissDialog.
     */
    private boolean autoDismissible = true;

    /**
     * Uses the default alert_dialog_native layout; the content view must be set before any setter
     * runs, because every setter looks its views up by id.
     */
    public CustomUIAlertDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        setContentView(R.layout.alert_dialog_native);
        installDismissListener();
    }

    /**
     * Any layout given here needs the ids the setters look up; the button and additional-content
     * setters dereference their views without a null check.
     */
    public CustomUIAlertDialog(Context context, @LayoutRes int layoutId) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        setContentView(layoutId);
        installDismissListener();
    }

    /**
     * Routes Dialog's dismiss callback to dismissHandler; setDismissListener only stores the
     * caller's listener, so this wrapper stays installed unless setOnDismissListener is called
     * directly.
     */
    private void installDismissListener() {
        setOnDismissListener(dismissHandler);
    }

    /**
     * Looked up again on every call, from the ContextHolder context rather than this dialog's
     * context, and cast to IBaseDialogManager.
     */
    protected IBaseDialogManager getDialogManager() {
        return (IBaseDialogManager) AppUtils.get(ContextHolder.get(), "dialog:manager:key");
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the text and delegates to the CharSequence overload, so a subclass override of
        // that overload also takes resource-id titles.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view and makes it visible instead of using the window
        // title; a layout without that id makes this a no-op.
        TextView titleView = (TextView) findViewById(R.id.alert_dialog_title);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public View getDialogView() {
        return getWindow().getDecorView();
    }

    @Override
    public void setTitleText(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public void setTitleText(CharSequence titleText) {
        // A null title is ignored, so the title view keeps its previous text and visibility.
        if (titleText != null) {
            setTitle(titleText);
        }
    }

    @Override
    public void setPositiveButton(@StringRes int title, View.OnClickListener listener) {
        setupPositiveButton(listener).setText(title);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Returning true on back release skips super.onKeyUp, so Dialog's default back handling
        // does not run and the manager decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && !keyListenerSet) {
            getDialogManager().dismissAlertDialogOnBackPressed(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setPositiveButton(String title, View.OnClickListener listener) {
        // A null title falls back to the platform "OK" string.
        setupPositiveButton(listener).setText(title == null ? context
                .getString(android.R.string.ok) : title);
    }

    /**
     * Calling again replaces the stored listener but keeps the same handler on the button.
     */
    private Button setupPositiveButton(View.OnClickListener listener) {
        positiveClickListener = listener;
        Button button = (Button) findViewById(R.id.alert_dialog_positive);
        button.setOnClickListener(positiveButtonHandler);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    @Override
    public void setNegativeButton(@StringRes int title, View.OnClickListener listener) {
        setupNegativeButton(listener).setText(title);
    }

    @Override
    public void setNegativeButton(String title, View.OnClickListener listener) {
        // A null title falls back to the platform "Cancel" string.
        setupNegativeButton(listener).setText(title == null ? context
                .getString(android.R.string.cancel) : title);
    }

    private Button setupNegativeButton(View.OnClickListener listener) {
        negativeClickListener = listener;
        Button button = (Button) findViewById(R.id.alert_dialog_negative);
        button.setOnClickListener(negativeButtonHandler);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    @Override
    public void setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // Goes through the overridden setOnCancelListener below, so the listener is wrapped by
        // cancelHandler.
        setOnCancelListener(onCancelListener);
    }

    @Override
    public void setNeutralButton(@StringRes int title, View.OnClickListener listener) {
        // Unlike the other two buttons, the neutral button has only a resource-id form, so it has
        // no null-text fallback.
        neutralClickListener = listener;
        Button button = (Button) findViewById(R.id.alert_dialog_neutral);
        button.setOnClickListener(neutralButtonHandler);
        button.setVisibility(View.VISIBLE);
        button.setText(title);
    }

    @Override
    public void setAdditionalContent(View contentView) {
        RelativeLayout additionalContent = (RelativeLayout) findViewById(R.id.additional_content);
        // Each call adds another child, and earlier children are not removed.
        additionalContent.addView(contentView);
        additionalContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // cancelHandler stays installed even when the listener is null; it then does nothing.
        cancelListener = listener;
        super.setOnCancelListener(cancelHandler);
    }

    @Override
    public void setMessage(@StringRes int message) {
        setMessage(getContext().getString(message));
    }

    @Override
    public void setMessage(@Nullable String text) {
        // Behaves like setTitle(CharSequence), with a null text shown as empty.
        TextView messageView = (TextView) findViewById(R.id.alert_dialog_message);
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text);
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void dismissAlertDialog() {
        dismiss();
    }

    @Override
    public void cancelAlertDialog() {
        cancel();
    }

    @Override
    public void setKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // The flag is set before the listener, and it turns off the back-key interception in
        // onKeyUp.
        keyListenerSet = true;
        setOnKeyListener(onKeyListener);
    }

    @Override
    public void setCancelableDialog(boolean isCancelable) {
        setCancelable(isCancelable);
        cancelable = isCancelable;
    }

    @Override
    public void setAutoDismissible(boolean autoDismissible) {
        this.autoDismissible = autoDismissible;
    }

    @Override
    public void setCanceledOnTouchOutsideAction(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public boolean isShowingDialog() {
        return isShowing();
    }

    @Override
    public void cancelDialog() {
        // A dialog made non-cancelable that has a cancel message is first made cancelable, and a
        // copy made by Message.obtain is sent so the stored message stays reusable. The manager
        // dismiss then runs in every case.
        if (!cancelable && cancelMessage != null) {
            setCancelableDialog(true);
            Message.obtain(cancelMessage).sendToTarget();
        }
        getDialogManager().dismissDialog(this);
    }

    @Override
    public void show() {
        // Any exception from super.show() is discarded, so callers must use isShowingDialog to
        // know whether the dialog actually appeared.
        try {
            super.show();
        } catch (Exception e) {
            // Failures to show the dialog are ignored.
        }
    }

    @Override
    public Context getOwnerContext() {
        return context;
    }


    /**
     * The caller's listener runs first and the auto-dismiss second; the negative handler below
     * follows the same order.
     */
    private final View.OnClickListener positiveButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {
            if (positiveClickListener != null) {
                positiveClickListener.onClick(v);
            }
            if (autoDismissible) {
                getDialogManager().dismissDialog(CustomUIAlertDialog.this);
            }
        }
    };

    private final View.OnClickListener negativeButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {
            if (negativeClickListener != null) {
                negativeClickListener.onClick(v);
            }
            if (autoDismissible) {
                getDialogManager().dismissDialog(CustomUIAlertDialog.this);
            }
        }
    };

    private final View.OnClickListener neutralButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reversed order: the manager dismisses before the neutral listener runs.
            if (autoDismissible) {
                getDialogManager().dismissDialog(CustomUIAlertDialog.this);
            }
            if (neutralClickListener != null) {
                neutralClickListener.onClick(v);
            }
        }
    };

    private final DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
        }
    };

    /**
     * Runs on every dismissal, including those the manager starts, and while autoDismissible is
     * true it calls the manager's dismissDialog once more.
     */
    private final DialogInterface.OnDismissListener dismissHandler = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
            if (autoDismissible) {
                getDialogManager().dismissDialog(CustomUIAlertDialog.this);
            }
        }
    };
}
