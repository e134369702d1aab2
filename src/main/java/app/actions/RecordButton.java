/*
 * Record action button. It wraps the item key in a listing or recording description and builds one
 * of three presenters, chosen by PermissionChecker flags. Presenter callbacks go through the inner
 * RecordingPresenterView, which sets the button's icons and label and forwards results to an
 * optional RecordingCallback. Lifecycle hooks forward to the presenter: clicks and reset call
 * attachView, window attach calls detachView, window detach calls unbind, and release calls
 * onDestroy.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;

import app.actions3.ActionLabel;
import app.actions4.ActionType;
import app.dvr.box.BoxRecordingPresenter;
import app.fragment.ops.HostActivity;
import app.listings.actions.RecordingRequestPresenter;
import app.notifications.overlay.NotificationController;
import app.permission.PermissionChecker;
import app.remote3.TvPushCallback;
import app.tracking.TrackingReporter;
import lazy.LazyValue;
import di.inject.DependencyResolver;
import ui.button.AbstractButtonController;
import ui.button.AbstractButtonController.VisibilityListener;
import app.recording.menu.RecordingMenuPresenter.ActionCallback;

public class RecordButton extends AbstractButtonController {

    public final VisibilityListener actionCallback;
    public final RecordingCallback callback;

    /**
     * isAllowed decides which icon mapping state changes use, and the two use...Presenter flags
     * choose the presenter in the constructor.
     */
    public final LazyValue<PermissionChecker> recordingStateProvider =
            DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final LazyValue<TrackingReporter> analyticsProvider =
            DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final LazyValue<TvPushCallback> actionsBus =
            DependencyResolver.inject(TvPushCallback.class, null, null, 6);

    public final ActionsContract presenter;
    public HostActivity activity;

    public final int[] plannedMoonlightIcons;
    public final int[] plannedIcons;
    public final int[] failedIcons;
    public final int[] recordIcons;
    public final int[] defaultIcons;
    public final int[] partialIcons;

    public final String itemKey;


    /**
     * This is created in a field initializer, so it already exists when the constructor passes it
     * to the presenter.
     */
    public final PinDialogMode viewCallback = new RecordingPresenterView();

    public class RecordingPresenterView implements PinDialogMode {

        // Owning button, read by ItemRefreshRunnable.
        public final RecordButton recordButton = RecordButton.this;

        /**
         * Maps a state code to icons and a label. When recording is allowed, codes 0 and
         * Integer.MIN_VALUE show the record label with planned-moonlight icons. Codes 1, 2, -1, 3
         * and 4 show the edit-recording label in red with the planned, record, failed, partial and
         * default icons respectively. Any other code changes nothing; for example, allowed with
         * type 3 gives partialIcons.
         */
        @Override
        public void onRecordingStateChanged(String message, int type, boolean showHint) {
            if (recordingStateProvider.getValue().isAllowed()) {
                switch (type) {
                    case Integer.MIN_VALUE:
                    case 0:
                        // Both branches pass the same value that showHint carries.
                        if (showHint) {
                            showRecord(plannedMoonlightIcons, null, true);
                        } else {
                            showRecord(plannedMoonlightIcons, null, false);
                        }
                        break;
                    case 1:
                        showEditRecording(plannedIcons);
                        break;
                    case 2:
                        showEditRecording(recordIcons);
                        break;
                    case -1:
                        showEditRecording(failedIcons);
                        break;
                    case 3:
                        showEditRecording(partialIcons);
                        break;
                    case 4:
                        showEditRecording(defaultIcons);
                        break;
                }
            } else {
                // Without permission only type 4 differs, showing the planned icons in recording
                // red; every other code, including unknown ones, shows the planned-moonlight icons
                // with no tint.
                if (type == 4) {
                    showRecord(plannedIcons, R.color.recording_red, showHint);
                } else {
                    showRecord(plannedMoonlightIcons, null, showHint);
                }

            }
            // The result is forwarded after the icons are set, whichever branch ran, unless no
            // callback was given.
            if (callback != null) {
                callback.onRecordingResult(message, type);
            }

        }

        @Override
        public void refreshView() {
            if (view != null) {
                view.refresh();
            }
        }

        public void showLoading() {
            if (view != null) {
                view.showProgress();
            }
        }

        @Override
        public void hideProgress() {
            if (view != null) {
                view.hideProgress();
            }
        }

        @Override
        public void onRecordingRemoved(String message) {
            if (callback != null) {
                callback.onRecordingRemoved(message);
            }
        }

        /**
         * When showhint is false, the view is left as it is and "ACTION_UPDATE_ACTIONS" is passed
         * to the TvPushCallback's removeFromWatchlist instead. When showhint is true but no view
         * is bound, nothing happens.
         */
        public final void showRecord(int[] drawable, Integer color, boolean showhint) {
            if (showhint) {
                if (view != null) {
                    view.setIconColors(drawable, color);
                    view.setTextLabel(new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_RECORD,
                            R.string.ACTION_MENU_RECORD, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_RECORD));
                }
            } else {
                actionsBus.getValue().removeFromWatchlist("ACTION_UPDATE_ACTIONS");
            }
        }

        public final void showEditRecording(int[] drawable) {
            // The edit-recording state always uses the red tint, whatever icon array is passed.
            Integer color = R.color.recording_red;
            if (view != null) {
                view.setIconColors(drawable, color);
                view.setTextLabel(new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_EDIT_RECORDING,
                        R.string.ACTION_MENU_EDIT_RECORDING, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_EDIT_RECORDING));
            }
        }
    }


    /**
     * The item description and the presenter are built before the icon arrays are assigned.
     * Presenter callbacks should therefore not reach showRecord or showEditRecording until
     * construction has finished.
     */
    public RecordButton(String itemKey,
                 ActionType type,
                 HostActivity activity, VisibilityListener actionCallback,
                 NotificationController controller, RecordingCallback callback, ActionCallback presenterActionCallback) {
        this.itemKey = itemKey;
        this.callback = callback;
        this.actionCallback = actionCallback;
        ItemDescription itemDescription = null;
        // Only ordinals 1 and 3 are accepted: 1 wraps the key in a ListingDescription and 3 wraps
        // it in a RecordingDescription. Any other ordinal throws IllegalArgumentException before a
        // presenter is created.
        switch (type.ordinal()) {
            case 1:
                itemDescription = new ItemDescription(null, new ListingDescription(itemKey));
                break;
            case 3:

                itemDescription = new ItemDescription(null, null, null, null, new RecordingDescription(itemKey));
                break;
            default:
                throw new IllegalArgumentException("type should be RECORDING OR LISTING for recording button");
        }
        // The flags are checked in order, so useDvrBoxPresenter wins over
        // useRecordingMenuPresenter. When neither is set, RecordingRequestPresenter is given the
        // raw key and type rather than the description.
        if (recordingStateProvider.getValue().useDvrBoxPresenter()) {
            presenter = new BoxRecordingPresenter(activity, itemKey, itemDescription, viewCallback);
        } else if (recordingStateProvider.getValue().useRecordingMenuPresenter()) {
            presenter = new app.recording.menu.RecordingMenuPresenter(
                    activity,
                    controller,
                    itemDescription,
                    viewCallback, presenterActionCallback);
        } else {
            presenter = new RecordingRequestPresenter(activity, controller, itemKey, type, viewCallback);
        }

        this.activity = activity;

        plannedMoonlightIcons = new int[]{R.drawable.ic_general_record_planned_moonlight};
        plannedIcons = new int[]{R.drawable.ic_general_record_planned};
        recordIcons = new int[]{R.drawable.ic_general_record};
        defaultIcons = new int[]{R.drawable.ic_general_record_default};
        partialIcons = new int[]{R.drawable.ic_general_record_partially};
        failedIcons = new int[]{R.drawable.ic_general_record_failed};

    }

    public RecordButton(String itemKey,
                 ActionType type,
                 HostActivity activity, VisibilityListener actionCallback,
                 NotificationController controller, RecordingCallback callback) {
        // Passes a null presenter action callback; only RecordingMenuPresenter takes that
        // argument.
        this(itemKey, type, activity, actionCallback, controller, callback, null);
    }


    @Override
    public void reset() {
        // Reattaches the presenter to the bound view; when no view is bound yet, reset does
        // nothing.
        if (view != null) {
            presenter.attachView((View) view);
        }
    }

    @Override
    public void release() {
        presenter.onDestroy();
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Returns a new listener on each call. The "Record" offer is reported only while the
        // action menu is open, and then presenter.attachView runs with the clicked view.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    if (ActionMenuView.isOpened) {
                        analyticsProvider.getValue().reportOffer("Record");
                    }
                    presenter.attachView(v);
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        };
    }

    @Override
    public String getContentDescription() {
        // The item key serves as the content description, so it differs from item to item.
        return itemKey;
    }

    @Override
    public void onAttachedToWindow() {
        this.attached = true;
        presenter.detachView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unbind();
    }

    /**
     * Receives results forwarded by RecordingPresenterView: onRecordingResult after every state
     * change and onRecordingRemoved when a recording is removed.
     */
    public interface RecordingCallback {
        void onRecordingResult(String link, int recordingResult);

        void onRecordingRemoved(String link);

        void onShowMessage(String errorMessage);
    }

}
