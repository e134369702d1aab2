/*
 * Base dialog fragment that gives its subclasses the ModalDialog style and the shared modal_dialog
 * layout, plus two helpers. The first is a ReminderScheduler resolved through a Lazy built from
 * the Koin scope. The second is the NotificationController of the hosting context, if that context
 * provides one. Subclasses fill in the views of the shared layout themselves.
 */
package app.reminder.dialog;

import android.content.Context;

import app.dialog.BaseDialogFragment;
import app.notifications.overlay.ControllerProvider;
import app.notifications.overlay.NotificationController;
import reminder.ReminderScheduler;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.R;

import kotlin.Lazy;

import org.koin.core.scope.Scope;

public abstract class ModalDialog extends BaseDialogFragment {
    public final Lazy viewModel;
    public final int style;
    public final int layout;

    public ModalDialog() {
        Scope scope = getKoin().I.scope;
        viewModel = AppUtils.lazyValue(new ModalDialogViewModelLazy(scope, null, null));
        style = R.style.ModalDialog;
        layout = R.layout.modal_dialog;
    }

    @Override
    public int getLayoutId() {
        return this.layout;
    }

    @Override
    public int getStyleId() {
        return this.style;
    }

    // Controller of the hosting activity (or context), if it provides one
    public final NotificationController getActivityListener() {
        Context activity = this.getActivity();
        if (activity == null) {
            activity = this.getContext();
        }
        NotificationController controller = null;
        ControllerProvider provider;
        if (activity instanceof ControllerProvider) {
            provider = (ControllerProvider) activity;
        } else {
            provider = null;
        }
        // The result is null both when no context is attached and when the context does not
        // implement ControllerProvider.
        return provider != null ? provider.getController() : controller;
    }

    public final ReminderScheduler getReminderScheduler() {
        // The cast holds because ModalDialogViewModelLazy asks the scope for exactly
        // ReminderScheduler.
        return (ReminderScheduler) this.viewModel.getValue();
    }
}
