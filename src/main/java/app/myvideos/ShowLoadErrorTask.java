/*
 * Runs after a load error. With a network connection it reports the failure's host, path, status
 * code and message for "My Videos". Without one it shows a no-internet dialog if the fragment has
 * an activity, and it reports an error code. In both cases it then leaves edit mode, calls onDone
 * and hides the content view, which re-enables list and panel touches.
 */
package app.myvideos;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;

import ui.dialog.DialogController;

public final class ShowLoadErrorTask implements Runnable {
    public final SavedContentFragment owner;
    public final Exception error;

    @Override
    public final void run() {
        Exception exception = this.error;
        if (CommonExtensionsKt.isNetworkConnected(this.owner.getContext())) {
            // Example: an error that is not an IOStatusException is reported with status 0 and a
            // null host, path and message.
            int statusCode = 0;
            String encodedPath, host, message;
            if (exception instanceof IOStatusException) {
                IOStatusException ioException = (IOStatusException) exception;
                statusCode = ioException.statusCode;
                message = ioException.statusMessage;
                host = ioException.getHost();
                encodedPath = ioException.getEncodedPath();
            } else {
                host = null;
                encodedPath = null;
                message = null;
            }
            int position = SavedContentFragment.DEFAULT_POSITION;
            ((TrackingReporter) this.owner.resourceProvider.getValue()).reportRating("My Videos", host, encodedPath, statusCode, message);
        } else {
            androidx.fragment.app.FragmentActivity activity = this.owner.getActivity();
            // Without an activity no dialog is shown, but the error code is still reported.
            if (activity != null) {
                DialogFactory dialogFactory = new DialogFactory();
                Integer buttonText = R.string.BUTTON_OK;
                rf0.Intrinsics.C(activity, "context");
                ModalDialog dialog = DialogFactory.createNoInternetDefaults(dialogFactory, activity, null, null, buttonText, null, 16);
                ((DialogController) this.owner.dialogManager.getValue()).showIfNotShown("NO_INTERNET", this.owner.getFragmentManager(), dialog);
            }
            int position = SavedContentFragment.DEFAULT_POSITION;
            ((TrackingReporter) this.owner.resourceProvider.getValue()).reportErrorCode("My Videos");
        }

        // These steps run on both branches, after the reporting.
        this.owner.panel.exitEditMode();
        this.owner.onDone();
        this.owner.hideContentView();
    }

    public ShowLoadErrorTask(SavedContentFragment owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }
}
