/*
 * Base for device-list screens. After the activity exists it asks the devices manager for the
 * current device id and shows a no-internet dialog if the id is empty. It then shows the progress
 * view and starts the device-status request, whose DevicesLoadCallback fills the list and hides
 * progress. onViewCreated runs before onActivityCreated, so progressView is already looked up by
 * then. It stays null if the layout lacks a progress view.
 */
package app.devicemanagement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralrevex.orionandroid.R;

import app.devices.MyDevicesManager;
import ui.dialog.DialogController;
import app.ui.BaseFragment;
import kotlin.Lazy;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.tracking.TrackingReporter;

public abstract class BaseDevicesFragment extends BaseFragment {

    public final Lazy<DialogController> dialogLauncherProvider = lh0.b_2.B(DialogController.class, null, null, 6);
    public final Lazy<TrackingReporter> analyticsProvider = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final Lazy<MyDevicesManager> myDevicesManagerProvider = lh0.b_2.B(MyDevicesManager.class, null, null, 6);

    public View progressView;

    public BaseDevicesFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final androidx.fragment.app.FragmentActivity activity = getActivity();

        myDevicesManagerProvider.getValue().loadDeviceList(new CredentialsCheckCallback(this));

        // May be null when the fragment has no view; DevicesLoadCallback then skips drawing rows
        // but still hides progress.
        final View mainView = getView();

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // results are posted back to it.
        myDevicesManagerProvider.getValue().observeDevices(activity, new Handler(),
                new DevicesLoadCallback(this, activity, mainView));
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressView = view.findViewById(android.R.id.progress);
    }

    /**
     * Called from DevicesLoadCallback; a no-op when the layout has no progress view.
     */
    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showNoInternetDialog(androidx.fragment.app.FragmentActivity activity) {

        // A detached fragment has no activity, so no dialog can be shown.
        if (activity == null) {
            return;
        }

        ModalDialog dialog = new DialogFactory().createModalWithoutListeners("SIGN_IN_CHECK_CREDENTIALS_ERROR_DIALOG", activity.getString(R.string.GENERAL_NO_INTERNET_HEADER),
                activity.getString(R.string.GENERAL_NO_INTERNET_ERROR),
                activity.getString(R.string.YES));

        // The same tag is used for the dialog and the launcher call, so repeated failures share
        // one dialog key.
        dialogLauncherProvider.getValue().showIfNotShown("SIGN_IN_CHECK_CREDENTIALS_ERROR_DIALOG", activity.getSupportFragmentManager(), dialog);
        // Reported on every call that gets past the null check, even if the dialog was already on
        // screen.
        analyticsProvider.getValue().reportCategoryView("Titlecard");
    }
}
