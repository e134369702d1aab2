/*
 * Runs a queue of DialogFragment requests beside the alert queue of BaseDialogManager and shares
 * its lock. showDialog queues a request and starts it when no fragment is starting and no alert is
 * up. setDialogForListener binds the fragment's Dialog and, once it is on screen, moves the state
 * to IS_SHOWING. closeDialog removes the shown entry and starts the next waiting one, falling back
 * to the last MAIN request. When the last alert is gone, emptyAlertDialogListNotification resumes
 * this queue.
 */
package com.ralrevex.orionandroid.basedialogfragment.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IBackPressedDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomUIAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IRegistrationDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IReplaceDialog;
import com.ralrevex.orionandroid.extensions.common.ISuccess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Queue of fragment dialogs. The entry at index 0 is taken to be the one on screen: closeDialog
 * drops the shown entry and showDialogFrom(1) skips index 0.
 */
public class DialogManager extends BaseDialogManager implements IDialogManager {

    /**
     * Guarded by lock; entries leave only through closeDialog or clearDialogs.
     */
    private final List<PendingDialog> pendingDialogs = new ArrayList<PendingDialog>();
    /**
     * The entry last started by showPendingDialog; closeDialog does not clear it.
     */
    private PendingDialog shownDialog;
    /**
     * The last MAIN request; closeDialog queues it again when nothing else waits, so it comes back
     * after others close.
     */
    private PendingDialog priorityDialog;

    final class PendingDialog {
        final IMakeNewDialogFragment fragmentFactory;
        final FragmentManager fragmentManager;
        /**
         * Replaced in closeDialog by the fragment's current arguments, so a re-shown entry starts
         * from them.
         */
        Bundle arguments;
        DialogFragment fragment;
        Dialog dialog;
        /**
         * Only NOT_SHOWING entries are picked by showDialogFrom; closed entries are removed rather
         * than reset.
         */
        DialogState state = DialogState.NOT_SHOWING;

        private PendingDialog(IMakeNewDialogFragment fragmentFactory, FragmentManager fragmentManager, Bundle arguments) {
            this.fragmentFactory = fragmentFactory;
            this.fragmentManager = fragmentManager;
            this.arguments = arguments;
        }

    }

    @Override
    public void closeDialog() {
        synchronized (lock) {
            if (shownDialog != null) {
                DialogFragment f = shownDialog.fragment;
                FragmentManager fragmentManager = shownDialog.fragmentManager;
                List<Fragment> fragments = fragmentManager.getFragments();
                // Removes only fragments that opt in through IDismissByDialogManager;
                // commitAllowingStateLoss lets this run after the state is saved.
                if (f != null) {
                    Bundle arguments = f.getArguments();
                    shownDialog.arguments = arguments;
                }
                for (Fragment fragment : fragments) {
                    if (fragment instanceof IDismissByDialogManager) {
                        if (((IDismissByDialogManager) fragment).canBeDismissed()) {
                            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                    }
                }
                Dialog dialog = shownDialog.dialog;
                if (dialog != null) {
                    // Detaches the back-key handler, which reads shownDialog at event time.
                    dialog.setOnKeyListener(null);
                }

                if (!pendingDialogs.isEmpty()) {
                    pendingDialogs.remove(shownDialog);
                }
                // Through the base class this may start a queued alert before the next fragment
                // entry is tried.
                setDialogState(DialogState.NOT_SHOWING);
                if (!showDialogFrom(0)) {
                    setDialogState(DialogState.NOT_SHOWING);
                    // If the priority entry is the one just closed, it is dropped instead of being
                    // shown again.
                    if (priorityDialog != null && priorityDialog != shownDialog) {
                        pendingDialogs.add(priorityDialog);
                        showPendingDialog(priorityDialog);
                    } else {
                        priorityDialog = null;
                    }
                }
            }
        }
    }

    @Override
    public void clearDialogs() {
        synchronized (lock) {
            Iterator<PendingDialog> iterator = pendingDialogs.iterator();
            while (iterator.hasNext()) {
                PendingDialog dialog = iterator.next();
                // Entries with no bound Dialog are neither dismissed nor removed, so they stay
                // queued.
                if (dialog != null && dialog.dialog != null) {
                    dialog.dialog.dismiss();
                    iterator.remove();
                }
            }
            setDialogState(DialogState.NOT_SHOWING);
            priorityDialog = null;
        }
    }

    @Override
    public void showDialog(@Priority int priority, FragmentManager fragmentManager, Bundle arguments, IMakeNewDialogFragment factory) {
        synchronized (lock) {
            if (factory == null) {
                return;
            }
            PendingDialog pendingDialog = new PendingDialog(factory, fragmentManager, arguments);
            // A newer MAIN request replaces the earlier one as the fallback.
            if (priority == IDialogManager.Priority.MAIN) {
                priorityDialog = pendingDialog;
            }
            pendingDialogs.add(pendingDialog);
            // If a fragment dialog is IS_SHOWING, showPendingDialog closes it, and closeDialog
            // then starts the first waiting entry, which is this one only if no older entry waits.
            if (getDialogState() != DialogState.START_SHOWING && getAlertDialogState() == DialogState.NOT_SHOWING) {
                showPendingDialog(pendingDialog);
            }
        }
    }

    @Override
    public DialogState getState() {
        synchronized (lock) {
            return getDialogState();
        }
    }

    @Override
    protected void setDialogState(DialogState state) {
        super.setDialogState(state);
    }

    @Override
    protected void emptyAlertDialogListNotification() {
        // With a fragment on screen at index 0 the scan skips it; in START_SHOWING nothing happens
        // until that fragment is shown.
        if (getDialogState() == DialogState.IS_SHOWING) {
            showDialogFrom(1);
        } else if (getDialogState() == DialogState.NOT_SHOWING) {
            showDialogFrom(0);
        }
    }

    @Override
    public ICustomAlertDialog getCustomAlertDialog(Context context) {
        synchronized (lock) {
            // Only builds the alert; it is queued only when passed to showAlertDialog.
            return ICustomUIAlertDialog.Impl.newInstance(context);
        }
    }

    @Override
    public ICustomAlertDialog getCustomAlertDialog(Context context, int theme) {
        synchronized (lock) {
            return ICustomUIAlertDialog.Impl.newInstance(context, theme);
        }
    }

    private void showPendingDialog(PendingDialog pendingDialog) {
        // In START_SHOWING this does nothing, so only one fragment starts at a time.
        if (getDialogState() == DialogState.IS_SHOWING) {
            closeDialog();
        } else if (getDialogState() == DialogState.NOT_SHOWING) {
            FragmentManager fragmentManager = pendingDialog.fragmentManager;
            // After the host state is saved, show would fail; the entry stays NOT_SHOWING and a
            // later scan retries it.
            if (fragmentManager.isStateSaved()) {
                return;
            }
            DialogFragment newInstance = pendingDialog.fragmentFactory.makeNewInstance(pendingDialog.arguments);
            // Set before show so showAlertDialog holds back alerts while the fragment starts.
            setDialogState(DialogState.START_SHOWING);
            pendingDialog.state = DialogState.START_SHOWING;
            pendingDialog.fragment = newInstance;
            newInstance.setStyle(DialogFragment.STYLE_NORMAL, R.style.CountrySelectionDialogAnimation);
            newInstance.show(fragmentManager, "dialog");
            shownDialog = pendingDialog;
        }
    }

    final void onDialogShown() {
        setDialogState(DialogState.IS_SHOWING);
        shownDialog.state = DialogState.IS_SHOWING;
        // If a later entry still waits, the fragment just shown is closed so that entry comes up.
        showDialogFrom(1);
    }

    private boolean showDialogFrom(int index) {
        // Returns true on finding a waiting entry even if it could not start because the state was
        // saved.
        if (pendingDialogs.size() > index) {
            // Iterates a copy because closeDialog removes the shown entry from pendingDialogs
            // during the loop.
            List<PendingDialog> tmpPendingDialogs = new ArrayList<PendingDialog>(pendingDialogs);
            for (int i = index; i < tmpPendingDialogs.size(); i++) {
                PendingDialog pendingDialog = tmpPendingDialogs.get(i);
                if (pendingDialog.state == DialogState.NOT_SHOWING) {
                    if (getDialogState() == DialogState.IS_SHOWING) {
                        closeDialog();
                    }
                    // When closeDialog ran, it has already started a waiting entry and set
                    // START_SHOWING, so this call then does nothing.
                    showPendingDialog(pendingDialog);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setDialogForListener(Dialog dialog) {
        synchronized (lock) {
            // A Dialog passed while no entry has been started is ignored.
            if (dialog != null && shownDialog != null) {
                shownDialog.dialog = dialog;
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Uses the shown entry at event time, not when the listener was set;
                        // returning false leaves the key to default handling.
                        if (shownDialog.fragment instanceof IBackPressedDialog) {
                            return ((IBackPressedDialog) shownDialog.fragment).backPressedBtn(dialog, keyCode, event);
                        }
                        return false;
                    }
                });
                // A dialog already on screen will not fire the show listener, so the shown state
                // is applied at once.
                if (dialog.isShowing()) {
                    onDialogShown();
                } else {
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            onDialogShown();
                        }
                    });
                }
            }
        }
    }

    @Override
    public IReplaceDialog getReplaceDialog(Context context) {
        return IReplaceDialog.Impl.newInstance(context);
    }

    @Override
    public IRegistrationDialog getRegistrationDialog(@NonNull Activity activity, @Nullable ISuccess<Integer> onResultListener, boolean isCenteredGravity) {
        return IRegistrationDialog.Impl.newInstance(activity, onResultListener, isCenteredGravity);
    }

    @Override
    public String getAppServiceKey() {
        // The key under which IDialogManager.Impl.get looks this manager up.
        return APP_SERVICE_KEY;
    }
}
