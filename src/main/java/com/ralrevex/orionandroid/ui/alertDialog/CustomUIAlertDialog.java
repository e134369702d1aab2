/*
 * Android dialog with a custom style and layout that implements the dialog interface used by the
 * shared dialog manager. Setters find views by id in the layout set in the constructor and make
 * them visible, so any section the caller never sets stays as the layout defines it. Caller
 * callbacks for the buttons and cancel are stored in fields, while fixed wrapper listeners built
 * around this dialog are what the views and the Dialog hold. The back key and cancelDialog close
 * the dialog through the manager looked up from the context rather than by dismissing it directly.
 */
package com.ralrevex.orionandroid.ui.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import by.eltafen.android.xcore.dialogManager.IBaseDialogManager;
import by.eltafen.android.xcore.dialogManager.IShowableCustomAlertDialog;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Log;

public class CustomUIAlertDialog extends Dialog implements IShowableCustomAlertDialog {

    /**
     * Caller callbacks are package-visible fields; the views and Dialog are given the final
     * wrapper objects, created once with this dialog, instead of these callbacks.
     */
    DialogInterface.OnCancelListener cancelListener;
    private final View.OnClickListener positiveClickListener = new PositiveButtonClickListener(this);

    View.OnClickListener positiveListener;
    private final View.OnClickListener negativeClickListener = new NegativeButtonClickListener(this);
    View.OnClickListener negativeListener;
    private final OnCancelListener cancelClickListener = new CancelClickListener(this);
    private final Context context;

    /**
     * Set only by setKeyListener; while false, onKeyUp handles the back key itself. Registering
     * through setOnKeyListener directly leaves it false.
     */
    private boolean keyListenerSet;
    /**
     * Mirrors the last value passed to setCancelableDialog and starts false, so cancelDialog
     * treats the dialog as non-cancelable until told otherwise.
     */
    private boolean cancelable;
    /**
     * Used by cancelDialog; stored even when null, so a later null call clears it.
     */
    private Message cancelMessage;

    public CustomUIAlertDialog(Context context) {
        // The content view is set here so every findViewById in the setters can reach the layout's
        // views.
        super(context, R.style.LgiCustomAlertDialog);
        this.context = context;
        setContentView(R.layout.alert_dialog);
    }
    public CustomUIAlertDialog(Context context, int layoutRes) {
        super(context, R.style.LgiCustomAlertDialog);
        this.context = context;
        setContentView(layoutRes);
    }
    protected IBaseDialogManager getDialogManager() {
        // Fetched from the context under a fixed key and cast on every call; nothing is cached.
        return (IBaseDialogManager) AppUtils.get(context, "dialog:manager:key");
    }

    @Override
    public void setTitle(int titleResId) {
        setTitle(getContext().getString(titleResId));
    }

    @Override
    public void setTitle(CharSequence titleText) {
        final TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        if (titleTextView != null) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(titleText);
        }
    }

    @Override
    public void setTitleText(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public void setTitleText(CharSequence titleText) {
        // Unlike setTitle, a null title is ignored and the title view keeps its current state.
        if (null != titleText) {
            setTitle(titleText);
        }
    }

    @Override
    public void setPositiveButton(@StringRes int positiveButtonText,
                                  View.OnClickListener listener) {
        final Button positiveButton = configurePositiveButton(listener);
        positiveButton.setText(positiveButtonText);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Without a custom key listener, releasing back dismisses through the dialog manager and
        // consumes the event; after setKeyListener, the key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !keyListenerSet) {
            getDialogManager().dismissDialog(this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setPositiveButton(String positiveButtonText, View.OnClickListener listener) {
        final Button positiveButton = configurePositiveButton(listener);
        positiveButton.setText(null == positiveButtonText ? context.getString(android.R.string.ok) : positiveButtonText);
    }

    private Button configurePositiveButton(View.OnClickListener listener) {
        positiveListener = listener;
        // No null check here: the layout must contain a positiveButton view, whereas the neutral
        // button is optional.
        final Button positiveButton = (Button) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(positiveClickListener);
        positiveButton.setVisibility(View.VISIBLE);
        return positiveButton;
    }

    @Override
    public void setNegativeButton(@StringRes int negativeButtonText,
                                  View.OnClickListener listener) {
        final Button negativeButton = configureNegativeButton(listener);
        negativeButton.setText(negativeButtonText);
    }

    @Override
    public void setNegativeButton(String negativeButtonText, View.OnClickListener listener) {
        final Button negativeButton = configureNegativeButton(listener);
        negativeButton.setText(null == negativeButtonText ? context.getString(android.R.string.cancel) : negativeButtonText);
    }

    private Button configureNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
        final Button negativeButton = (Button) findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(negativeClickListener);
        negativeButton.setVisibility(View.VISIBLE);
        return negativeButton;
    }

    @Override
    public void setCancelListener(OnCancelListener cancelListener) {
        setOnCancelListener(cancelListener);
    }

    @Override
    public void setNeutralButton(@StringRes int neutralButtonText, View.OnClickListener listener) {
        // The neutral listener is attached directly with no wrapper, and the whole call is skipped
        // when the layout has no neutralButton.
        final Button neutralButton = (Button) findViewById(R.id.neutralButton);
        if (null != neutralButton) {
            neutralButton.setOnClickListener(listener);
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralButtonText);
        }
    }

    @Override
    public void setAdditionalContent(View view) {
        // Each call adds another child view; earlier content stays.
        final RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentRelativeLayout);
        contentLayout.addView(view);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setShowListener(OnShowListener showListener) {
        setOnShowListener(showListener);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        // Dialog holds only the wrapper; the caller's listener is kept in cancelListener, and
        // setCancelListener routes here too.
        super.setOnCancelListener(cancelClickListener);
    }

    @Override
    public void setMessage(@StringRes int message) {
        setMessage(getContext().getString(message));
    }

    @Override
    public void setMessage(@Nullable String message) {
        TextView textView = (TextView) findViewById(R.id.messageTextView);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
    }

    @Override
    public void setDismissListener(OnDismissListener dismissListener) {
        setOnDismissListener(dismissListener);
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
    public void setKeyListener(OnKeyListener keyListener) {
        keyListenerSet = true;
        setOnKeyListener(keyListener);

    }

    @Override
    public void setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutsideAction(boolean isActive) {
        setCanceledOnTouchOutside(isActive);
    }

    @Override
    public boolean isShowingDialog() {
        return isShowing();
    }

    @Override
    public void setList(Context context, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dialogRecycleView);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

    }

    @Override
    public void setCancelMessageText(Message message) {
        // Dialog.setCancelMessage is called only for a non-null message, but the field is always
        // overwritten, so a later null leaves Dialog's message set while cancelDialog sends none.
        if (message != null) {
            setCancelMessage(message);
        }
        cancelMessage = message;
    }

    @Override
    public void cancelDialog() {
        // For example, after setCancelableDialog(false) with a message stored, the dialog is made
        // cancelable and a copy from Message.obtain is sent to the original's target, leaving the
        // stored message unsent and reusable. If the dialog is cancelable or no message is stored,
        // nothing is sent. Either way the manager dismisses it.
        if (!cancelable && cancelMessage != null) {
            setCancelableDialog(true);
            Message.obtain(cancelMessage).sendToTarget();
        }
        getDialogManager().dismissDialog(this);

    }

    @Override
    public void show() {
        // Any exception from Dialog.show is logged under the class name and not rethrown; callers
        // can check isShowingDialog to learn whether it appeared.
        try {
            super.show();
        } catch (Exception e) {
            Log.e(getClass().getName(), e);
        }
    }
}
