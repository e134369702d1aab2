/*
 * Controls a title-card recording button by handing state loading and clicks to one of three
 * recording action controllers, chosen at construction from permissions: "ldvr" first, then
 * "ndvr", otherwise the legacy one. The chosen controller reports back through the shared
 * stateListener, which maps each status code to an icon and label on the button, toggles progress
 * and the enabled state, and forwards status and deletion to an optional listener. State loading
 * runs between attach and detach of the button's window, and both clicks and auto actions go to
 * the same processAction call.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.action.ITitleCardLabelData;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.interfaces.titlecard.ActionParamsItemType;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.ui.titlecard.action.LegacyRecordingActionController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr.LdvrRecordingActionController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ndvr.NdvrRecordingActionController;

import org.jetbrains.annotations.NotNull;

public class RecordingButtonController extends BaseButtonController {

    /**
     * Optional host callback; it receives every status passed to onActionStateUpdated, including
     * codes with no icon mapping, and the id of each deleted recording.
     */
    public interface IRecordingButtonListener {
        void onStatusUpdated(int state);

        void onDeleted(String recordingId);
    }

    /**
     * Each icon array holds one drawable for one status and is built in the constructor;
     * stateListener passes the matching array to the button.
     */
    private final int[] moonlightPlannedIcons;

    private final int[] plannedIcons;

    private final int[] recordIcons;

    private final int[] defaultIcons;

    private final int[] partialIcons;

    private final int[] failedIcons;

    /**
     * One callback handed to whichever action controller is chosen; it reads mActionButton,
     * updater, listener and activity from the outer instance.
     */
    private final IRecordingStateListener stateListener = new IRecordingStateListener() {

        @Override
        public void onActionNotAble() {
            mActionButton.setEnabled(false);
        }

        @Override
        public void onActionStartProgress() {
            mActionButton.showDefaultProgress();
        }

        @Override
        public void onActionEndProgress() {
            mActionButton.hideProgress();
        }

        @Override
        public void onActionNotAvailable() {
            if (updater != null) {
                // runOnUiThread keeps the removal of action 8 on the main thread whichever thread
                // reports it; without an updater nothing happens.
                activity.runOnUiThread(() -> updater.deleteAction(8));
            }
        }

        // Sets the icon with the given colour, which may be null, and a label built from two
        // string resources, one for the title-card text and one for the action menu text.
        private void applyIconAndLabel(int[] icons, @ColorRes Integer color, int resRecord, int resAction) {
            mActionButton.setIcon(icons, color);
            mActionButton.setTextLabel(new ITitleCardLabelData.StringResImpl(resRecord, resAction));
        }

        private void applyEditState(int[] icons) {
            applyIconAndLabel(icons, R.color.recording_red, R.string.TITLE_CARD_ACTION_EDIT_RECORDING, R.string.ACTION_MENU_EDIT_RECORDING);
        }

        // NDVR records get the record label with no colour directly; other records leave the
        // button unchanged here and fire an "ACTION_UPDATE_ACTIONS" event through the model editor
        // instead.
        private void applyRecordState(int[] icons, boolean isNdvrRecord) {
            if (isNdvrRecord) {
                applyIconAndLabel(icons, null, R.string.TITLE_CARD_ACTION_RECORD, R.string.ACTION_MENU_RECORD);
            } else {
                IModelEditor.Impl.get().onActionEvent("ACTION_UPDATE_ACTIONS");
            }
        }

        @Override
        public void onDelete(@NotNull String id) {
            if (listener != null) {
                listener.onDeleted(id);
            }
        }

        @Override
        public void onActionStateUpdated(int status, boolean isNdvrRecord) {
            // Example mapping: 1 shows the planned icon with the edit label, -1 the failed icon,
            // and 0 or Integer.MIN_VALUE the record state. Unknown codes leave the button
            // untouched but are still forwarded below.
            switch (status) {
                case Integer.MIN_VALUE:
                case 0:
                    applyRecordState(moonlightPlannedIcons, isNdvrRecord);
                    break;
                case -1:
                    applyEditState(failedIcons);
                    break;
                case 1:
                    applyEditState(plannedIcons);
                    break;
                case 2:
                    applyEditState(recordIcons);
                    break;
                case 3:
                    applyEditState(partialIcons);
                    break;
                case 4:
                    applyEditState(defaultIcons);
                    break;
                default:
            }
            if (listener != null) {
                listener.onStatusUpdated(status);
            }
        }
    };

    private final IActionViewController actionController;

    private final BaseButtonController.IActionAvailabilityUpdater updater;

    private final IRecordingButtonListener listener;

    private FragmentActivity activity;

    /**
     * Passes null for the button listener and, through the next overload, for the NDVR event
     * listener.
     */
    public RecordingButtonController(String id, ActionParamsItemType itemType, FragmentActivity activity, BaseButtonController.IActionAvailabilityUpdater updater, INotificationManager notificationManager) {
        this(id, itemType, activity, updater, notificationManager, null);
    }

    public RecordingButtonController(String id, ActionParamsItemType itemType, FragmentActivity activity, BaseButtonController.IActionAvailabilityUpdater updater, INotificationManager notificationManager, IRecordingButtonListener listener) {
        this(id, itemType, activity, updater, notificationManager, listener, null);
    }

    public RecordingButtonController(String id, ActionParamsItemType itemType, FragmentActivity activity,
                                     BaseButtonController.IActionAvailabilityUpdater updater,
                                     INotificationManager notificationManager, IRecordingButtonListener listener,
                                     NdvrRecordingActionController.INdvrRecordingEventListener ndvrRecordingEventListener) {
        this.listener = listener;
        this.updater = updater;
        // Permission order decides the controller, so with both "ldvr" and "ndvr" permissions the
        // LDVR controller is used.
        if (IPermissionManager.Impl.get().hasPermissions("ldvr")) {
            actionController = new LdvrRecordingActionController(activity, id, stateListener);
        } else if (IPermissionManager.Impl.get().hasPermissions("ndvr")) {
            actionController = new NdvrRecordingActionController(activity, null, notificationManager, id, stateListener, ndvrRecordingEventListener);
        } else {
            actionController = new LegacyRecordingActionController(activity, notificationManager, id, itemType, stateListener);
        }
        this.activity = activity;

        moonlightPlannedIcons = new int[]{R.drawable.ic_general_record_planned_moonlight};

        plannedIcons = new int[]{R.drawable.ic_general_record_planned};

        recordIcons = new int[]{R.drawable.ic_general_record};

        defaultIcons = new int[]{R.drawable.ic_general_record_default};

        partialIcons = new int[]{R.drawable.ic_general_record_partially};

        failedIcons = new int[]{R.drawable.ic_general_record_failed};
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts loading recording state only once the button is attached, paired with
        // stopActionStateLoading on detach.
        actionController.startActionStateLoading();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        actionController.stopActionStateLoading();
    }

    @Override
    public void processAutoAction() {
        super.processAutoAction();

        // Auto actions reuse the click path with the button itself as the view, so the
        // IActionButton implementation must be a View or this cast throws ClassCastException.
        actionController.processAction((View) mActionButton);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return v -> actionController.processAction(v);
    }
}
