/*
 * Fragment screen that lists the user's registered devices and drives the device-replace dialog.
 * onViewCreated builds a DeviceManagementPresenter around the view and subscribes it to the
 * registration task from the content repository. It then either restarts that task to load fresh
 * data or restores a DeviceManagementSavedState, taken from the saved instance state or from the
 * arguments. onSaveInstanceState writes the presenter's latest state both to the outgoing bundle
 * and into the arguments. onDestroy unsubscribes the presenter and nulls both fields, and the
 * success handlers check that before restarting the task.
 */
package app.devicemanagement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.activity.ActivityAccess;
import app.devices.MyDevicesManager;
import app.devicesupport.DeviceRegistration2;
import ui.dialog.DialogController;
import app.fragment.ops.HostActivity;
import app.dialog4.DialogContent;
import app.registration.ui.DeviceRenamer;
import app.registration.ui.ManageDevicesHost;
import app.registration.ui.ReplaceDeviceDialog;
import app.data.repository.ContentRepository;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.tracking.TrackingReporter;
import app.ui.BackOfficeFragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.devicemanagment.DeviceManagementView;

import java.util.Objects;

public class DeviceManagementFragment extends BackOfficeFragment implements ManageDevicesHost {
    /**
     * Each of these five holders is read with getValue(). The type argument, not the field name,
     * tells what it yields; this one yields ActivityAccess.
     */
    public final ff0.c_2<ActivityAccess> editionsRepository = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<DialogController> analyticsRepository = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<TrackingReporter> deviceRepository = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final ff0.c_2<MyDevicesManager> settingsRepository = lh0.b_2.B(MyDevicesManager.class, null, null, 6);
    public final ff0.c_2<ContentRepository> userRepository = lh0.b_2.B(ContentRepository.class, null, null, 6);
    /**
     * The task the presenter subscribes to. It is assigned in onViewCreated and set back to null
     * in onDestroy, so every other use must null-check it.
     */
    public CancellableTask<DeviceRegistration2> presenterHolder;
    public DeviceManagementPresenter presenter;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The replace dialog most recently wired by showReplaceDialog; showReplaceConfirm shows this
     * instance.
     */
    public ReplaceDeviceDialog dialogController;

    public DeviceManagementFragment() {
        super(R.layout.fragment_settings_device_management);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // The title is set only when canOpen returns false for this activity.
        if (activity != null && !editionsRepository.getValue().canOpen(activity)) {
            activity.setTitle(R.string.SETTINGS_DEVICE_MANAGEMENT_MENU_TITLE);
        }
    }

    @Override
    public void onBackOfficeChanged() {
        // Null before the view is created and after destroy, so a back-office change in those
        // windows triggers no reload.
        if (presenterHolder != null) {
            presenterHolder.restart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Subscribable holder = presenterHolder;
        DeviceManagementPresenter presenter = this.presenter;
        // onViewCreated assigns both fields together, so normally both are present or neither is.
        if (holder != null && presenter != null) {
            holder.unsubscribe(presenter);
            presenterHolder = null;
            this.presenter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DeviceManagementPresenter presenter = this.presenter;
        if (presenter != null) {
            DeviceManagementSavedState savedState = presenter.savedState;
            if (savedState == null) {
                return;
            }
            outState.putParcelable("DEVICE_MANAGEMENT_SAVED_STATE", savedState);
            // The state is also stored inside the arguments, under CHILD_FRAGMENT_SAVED_STATE,
            // merged into any existing child bundle. This lets onViewCreated restore it later even
            // when savedInstanceState is null.
            if (getArguments() != null) {
                Bundle arguments = getArguments();
                Bundle childBundle = (Bundle) arguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
                if (childBundle == null) {
                    childBundle = new Bundle();
                }
                childBundle.putParcelable("DEVICE_MANAGEMENT_SAVED_STATE", savedState);
                arguments.putParcelable("CHILD_FRAGMENT_SAVED_STATE", childBundle);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeviceManagementView deviceView = view.findViewById(R.id.dev_fr_device_management_view);
        presenter = new DeviceManagementPresenter(deviceView, settingsRepository, this);
        presenterHolder = userRepository.getValue().getUserSettings();
        // The subscription is made before any restart below, so the presenter is listening when
        // the result arrives.
        presenterHolder.subscribe(presenter);
        // With no saved instance state there are three paths. If the arguments hold a child
        // bundle, state is restored from it. If the arguments exist without one, data is reloaded.
        // If there are no arguments, an empty bundle is set and data is reloaded.
        if (savedInstanceState == null) {
            Bundle restoreBundle = getArguments();
            if (restoreBundle != null) {
                Parcelable childBundle = restoreBundle.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
                if (childBundle != null) {
                    Bundle childState = (Bundle) childBundle;
                    Parcelable deviceManagementSavedState = childState.getParcelable("DEVICE_MANAGEMENT_SAVED_STATE");
                    restoreState((DeviceManagementSavedState) deviceManagementSavedState);
                } else {
                    presenterHolder.restart();
                }
            } else {
                // The empty arguments bundle gives onSaveInstanceState somewhere to copy the
                // state.
                setArguments(new Bundle());
                presenterHolder.restart();
            }
        } else {
            Parcelable deviceManagementSavedState = savedInstanceState.getParcelable("DEVICE_MANAGEMENT_SAVED_STATE");
            // If the key is absent the state is null, and restoreState then falls back to
            // restarting the task.
            restoreState((DeviceManagementSavedState) deviceManagementSavedState);
        }
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    /**
     * Wires a replace dialog to this fragment: dismiss and cancel listeners plus a DeviceRenamer
     * presenter built for deviceId. The target is then recorded in the presenter's saved state so
     * it survives recreation. That record is dropped if no result has loaded yet, because
     * updateReplaceDialogState keeps null as null.
     */
    public final void showReplaceDialog(
            HostActivity activity, ReplaceDeviceDialog dialogController, String deviceToReplaceName, String deviceId
    ) {
        this.dialogController = dialogController;
        dialogController.dismissListener = new DialogDismissListener(this);
        dialogController.cancelListener = new DialogCancelListener(this);
        dialogController.presenter =
                new DeviceRenamer(
                        analyticsRepository.getValue(),
                        settingsRepository.getValue(),
                        this,
                        activity,
                        deviceId,
                        new ReplaceCallbackImpl(this, activity)
                );
        presenter.updateReplaceDialogState(new ReplaceDialogState(deviceId, deviceToReplaceName));
    }

    /**
     * Builds and shows a yes/no confirmation for replacing deviceToReplaceName, tagged
     * REPLACE_DIALOG. It returns without showing anything when the fragment is not attached to an
     * activity.
     */
    public void showReplaceConfirm(String deviceId, String deviceToReplaceName) {
        HostActivity activity = (HostActivity) getActivity();
        if (activity == null) {
            return;
        }
        String message = getString(R.string.MY_DEVICES_REPLACE_CONFIRM_BODY, deviceToReplaceName);
        String title = getString(R.string.MY_DEVICES_REPLACE_DIALOG_CONFIRM);
        DialogContent replaceDialogContent =
                new DialogContent(
                        title,
                        message,
                        getString(R.string.YES),
                        getString(R.string.NO_STR),
                        null,
                        "REPLACE_DIALOG"
                );
        // getDeviceLabel(false) supplies the label passed to the new dialog along with its
        // content.
        ReplaceDeviceDialog controller =
                ReplaceDeviceDialog.newInstance(
                        replaceDialogContent,
                        settingsRepository.getValue().getDeviceLabel(false)
                );
        showReplaceDialog(activity, controller, deviceToReplaceName, deviceId);
        DialogController dialogController = analyticsRepository.getValue();
        // this.dialogController is the controller just created, because showReplaceDialog stored
        // it one line earlier.
        dialogController.showIfNotShown("REPLACE_DIALOG", activity.getSupportFragmentManager(), this.dialogController);
    }

    /**
     * Pushes a restored state into the presenter and the view, or restarts loading when the state
     * is null. It also reconnects a REPLACE_DIALOG fragment left in the fragment manager. That
     * dialog's listeners and presenter are fields set only by showReplaceDialog, so a recreated
     * dialog has none until this runs.
     */
    public final void restoreState(DeviceManagementSavedState state) {
        DeviceManagementPresenter presenter = this.presenter;
        CancellableTask<DeviceRegistration2> holder = presenterHolder;

        // Throws NullPointerException if called before onViewCreated has created the presenter.
        Objects.requireNonNull(presenter);
        if (state != null) {
            presenter.savedState = state;
            DeviceManagementView view = presenter.view;
            view.setDeviceCounts(
                    state.currentRegisteredDevices,
                    state.maxRegisteredDevices
            );
            view.showDevices(
                    presenter.markCurrentDevice(state.devicesList),
                    new ReplaceRequest(
                            state.nextDeviceChange,
                            presenter.fragment,
                            state.allowedActions,
                            presenter.deviceRepository.getValue().getId()
                    )
            );
        } else {
            holder.restart();
        }
        HostActivity activity = (HostActivity) getActivity();
        if (state != null && activity != null) {
            ReplaceDialogState replaceDialogState = state.replaceDialogState;
            if (replaceDialogState != null) {
                Fragment dialog =
                        activity.getSupportFragmentManager()
                                .findFragmentByTag("REPLACE_DIALOG");
                ReplaceDeviceDialog dialogController;
                // A fragment under that tag of any other type is left alone.
                if (dialog instanceof ReplaceDeviceDialog) {
                    dialogController = (ReplaceDeviceDialog) dialog;
                    showReplaceDialog(
                            activity,
                            dialogController,
                            replaceDialogState.deviceToReplaceName,
                            replaceDialogState.deviceId
                    );
                }
            }
        }
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    /**
     * The rename presenter's callback; RenameResultReceiver reads the fragment and the activity
     * from it to report the result.
     */
    public static final class ReplaceCallbackImpl implements DeviceRenamer.ReplaceCallback {
        public final DeviceManagementFragment fragment;
        public final HostActivity activity;

        public ReplaceCallbackImpl(DeviceManagementFragment fragment, HostActivity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }
    }
}
