/*
 * Queues alert dialogs and shows one at a time, alongside a fragment-dialog state that subclasses
 * drive through setDialogState. showAlertDialog starts an alert only when no alert is up and no
 * fragment dialog is starting, and queues it either way. Dismissing the current alert resets the
 * alert state to NOT_SHOWING. That reset shows the list head or, if the list is empty, calls
 * emptyAlertDialogListNotification so the subclass can resume its own queue. Both states and the
 * list change under lock, which is reentrant, so these methods can call one another.
 */
package com.ralrevex.orionandroid.basedialogfragment.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IShowableCustomAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseDialogManager implements IBaseDialogManager {

    private DialogState dialogState = DialogState.NOT_SHOWING;
    /**
     * Goes to START_SHOWING when an alert is started, to IS_SHOWING from the alert's show
     * listener, and back to NOT_SHOWING on dismissal.
     */
    private DialogState alertDialogState = DialogState.NOT_SHOWING;
    /**
     * The alert on screen; it also stays in alertDialogs until dismissed.
     */
    private IShowableCustomAlertDialog currentDialog;
    /**
     * Copy-on-write so dismissCurrentDialog can loop over it while dismissDialog removes entries;
     * each iterator sees a snapshot.
     */
    private final List<IShowableCustomAlertDialog> alertDialogs = new CopyOnWriteArrayList<IShowableCustomAlertDialog>();

    /**
     * Package-private so DialogManager guards its own queue with the same monitor.
     */
    final Object lock = new Object();

    @Override
    public void showAlertDialog(ICustomAlertDialog dialog) {
        synchronized (lock) {
            // Other ICustomAlertDialog types are ignored: neither shown nor queued.
            if (dialog instanceof IShowableCustomAlertDialog) {
                IShowableCustomAlertDialog alertDialog = (IShowableCustomAlertDialog) dialog;
                // A fragment dialog in IS_SHOWING does not block this, so an alert can open over
                // it; only START_SHOWING holds it back.
                if (alertDialogState == DialogState.NOT_SHOWING && getDialogState() != DialogState.START_SHOWING) {
                    setAlertDialogState(DialogState.START_SHOWING);
                    alertDialog.setShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            setAlertDialogState(DialogState.IS_SHOWING);
                        }
                    });
                    currentDialog = alertDialog;
                    alertDialog.showDialog();
                }

                // Added even when just shown; the contains check keeps a re-shown list head from
                // being listed twice.
                if (!alertDialogs.contains(alertDialog)) {
                    alertDialogs.add(alertDialog);
                }
            }
        }
    }

    /**
     * Once the fragment dialog leaves START_SHOWING with no alert up, the oldest queued alert
     * starts, e.g. a move to IS_SHOWING with one queued alert opens it over the fragment.
     */
    protected void setDialogState(DialogState state) {
        synchronized (lock) {
            dialogState = state;
            if (state != DialogState.START_SHOWING && alertDialogState == DialogState.NOT_SHOWING
                    && !alertDialogs.isEmpty()) {
                showAlertDialog(alertDialogs.get(0));
            }
        }
    }

    @Override
    public void setAlertDialogState(DialogState state) {
        synchronized (lock) {
            alertDialogState = state;
            if (alertDialogState == DialogState.NOT_SHOWING) {
                if (alertDialogs.isEmpty()) {
                    emptyAlertDialogListNotification();
                } else {
                    showAlertDialog(alertDialogs.get(0));
                }
            }
        }
    }

    protected abstract void emptyAlertDialogListNotification();

    @Override
    public void dismissDialog(ICustomAlertDialog dialog) {
        synchronized (lock) {
            // Dismissing the current alert resets the state, which starts the next queued alert;
            // an alert that is only queued is just dropped.
            if (dialog.equals(currentDialog)) {
                currentDialog.dismissAlertDialog();
                currentDialog = null;
                alertDialogs.remove(dialog);
                setAlertDialogState(DialogState.NOT_SHOWING);
            } else if (alertDialogs.contains(dialog)) {
                alertDialogs.remove(dialog);
            }
        }
    }

    @Override
    public void dismissAlertDialogOnBackPressed(ICustomAlertDialog dialog) {
        synchronized (lock) {
            // Same as dismissDialog but cancels instead of dismissing.
            if (dialog.equals(currentDialog)) {
                currentDialog.cancelAlertDialog();
                currentDialog = null;
                alertDialogs.remove(dialog);
                setAlertDialogState(DialogState.NOT_SHOWING);
            } else if (alertDialogs.contains(dialog)) {
                alertDialogs.remove(dialog);
            }
        }
    }

    @Override
    public void dismissCurrentDialog(Context context) {
        // Not synchronized; each dismissDialog call takes the lock itself.
        if(currentDialog != null && context != null && context.equals(currentDialog.getOwnerContext())){
            IShowableCustomAlertDialog current = currentDialog;
            // Other alerts of the same context go first; dismissing current first would reset the
            // state and start one of them only to close it again.
            for (IShowableCustomAlertDialog alertDialog : alertDialogs) {
                if (!alertDialog.equals(current) && context.equals(alertDialog.getOwnerContext())) {
                    dismissDialog(alertDialog);
                }
            }
            dismissDialog(current);
        }else {
            for (IShowableCustomAlertDialog alertDialog : alertDialogs) {
                Context ownerContext = alertDialog.getOwnerContext();
                // With a null context only alerts with no owner match.
                if (ownerContext == null || ownerContext.equals(context)) {
                    dismissDialog(alertDialog);
                }
            }
        }
    }

    public DialogState getDialogState() {
        return dialogState;
    }

    public DialogState getAlertDialogState() {
        return alertDialogState;
    }
}
