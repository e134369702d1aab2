/*
 * Shows a PIN verification dialog for a DialogAction, or hands the action to the host activity
 * when the offline state says the dialog is already up. The Toggleable injected through Koin is
 * the shared prompt flag. isVerifying reads it, every prompt clears it first, and both forwarding
 * callbacks set it back to true before passing on the result.
 */
package app.offline.download;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.devices.MyDevicesManager;
import app.offline.dialog.DialogAction;
import app.offline.dialog.OfflinePinActionHandler;
import app.offline.dialog.PinVerificationDialog;
import app.offline3.DefaultOfflineState;
import app.offline3.OfflineDownloadsManager;
import app.offline3.OfflineState;
import app.norvaren.PinFragment;
import app.norvaren.PinVerificationModel;

import callbacks2.ResultListener;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import ui.dialog.DialogController;

public class PinRequestDispatcher implements OfflinePinController.ActionSink {
    public final FragmentActivity activity;
    public final Lazy<OfflineDownloadsManager> offlineManagerProvider =
        KoinJavaComponent.inject(OfflineDownloadsManager.class);
    public final Lazy<MyDevicesManager> dialogProvider;
    public final Lazy<DialogController> dialogFacadeProvider;
    /**
     * Shared with OfflinePinController through isVerifying and setVerifying; true means a new
     * prompt may start.
     */
    public final Lazy<Toggleable> pinStateProvider = KoinJavaComponent.inject(Toggleable.class);

    /**
     * Only onPinResult frees the prompt flag; onPinDismissed just forwards the call.
     */
    public class ForwardingLoadCallback implements PinFragment.PinListener {
        public final PinFragment.PinListener delegate;

        public ForwardingLoadCallback(final PinFragment.PinListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPinResult(PinVerificationModel model) {
            pinStateProvider.getValue().setEnabled(true);
            // delegate may be null, as in the PIN-locked dialog path.
            if (delegate != null) {
                delegate.onPinResult(model);
            }
        }

        @Override
        public void onPinDismissed() {
            if (delegate != null) {
                delegate.onPinDismissed();
            }
        }
    }

    /**
     * The flag is released before delegate runs, so the delegate can start another prompt.
     */
    public class ForwardingPinCallback implements ResultListener<Integer> {
        public final ResultListener<Integer> delegate;

        public ForwardingPinCallback(final ResultListener<Integer> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(Integer result) {
            pinStateProvider.getValue().setEnabled(true);
            if (delegate != null) {
                delegate.onResult(result);
            }
        }
    }

    public PinRequestDispatcher(FragmentActivity activity,
                                Lazy<MyDevicesManager> dialogProvider,
                                Lazy<DialogController> dialogFacadeProvider) {
        this.activity = activity;
        this.dialogProvider = dialogProvider;
        this.dialogFacadeProvider = dialogFacadeProvider;
    }

    public final void setVerifying(boolean verifying) {
        pinStateProvider.getValue().setEnabled(verifying);
    }

    public final boolean isVerifying() {
        return pinStateProvider.getValue().isEnabled();
    }

    /**
     * The action is dropped while another prompt holds the flag.
     */
    public void dispatchAction(DialogAction action) {
        if (isVerifying()) {
            setVerifying(false);
            FragmentActivity fragmentActivity = activity;
            DialogController dialogFacade = dialogFacadeProvider.getValue();
            OfflineDownloadsManager offlineManager = offlineManagerProvider.getValue();
            OfflineState offlineState = offlineManager.getState();
            // Assumes getState returns a DefaultOfflineState; its pinDialogShown field keeps a
            // second dialog from opening.
            if (offlineState != null && ((DefaultOfflineState) offlineState).pinDialogShown) {
                // the verification dialog is already shown, the host activity takes the action
                OfflinePinActionHandler handler;
                if (fragmentActivity instanceof OfflinePinActionHandler) {
                    handler = (OfflinePinActionHandler) fragmentActivity;
                } else {
                    // If the activity does not implement OfflinePinActionHandler, the action is
                    // dropped.
                    handler = null;
                }
                if (handler != null) {
                    handler.onOfflinePinAction(action);
                }
            } else {
                OfflineState currentState = offlineManager.getState();
                // Marked before showing, so later actions go to the activity instead of opening
                // another dialog.
                if (currentState != null) {
                    ((DefaultOfflineState) currentState).pinDialogShown = true;
                }
                PinVerificationDialog dialog = new PinVerificationDialog();
                Bundle bundle = new Bundle();
                // The dialog gets the action under this argument key; putParcelable needs
                // DialogAction to be Parcelable.
                bundle.putParcelable("EXTRA_OFFLINE_PIN_DIALOG_ACTION", action);
                dialog.setArguments(bundle);
                dialogFacade.showDialog("OV_NEED_PIN_VERIFICATION_DIALOG", fragmentActivity.getSupportFragmentManager(), dialog, false);
            }
        }
    }
}
