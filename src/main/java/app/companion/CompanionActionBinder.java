/*
 * Builds the action buttons shown while a companion device controls playback, and supplies the
 * click handlers behind them. bind takes the playback state from the companion controller and,
 * when both a builder and a state exist, resets the builder and re-adds buttons according to the
 * program in details, its playback options and the playback type. The start-over and back-to-live
 * controllers stay in fields between binds, so later binds reuse and retarget them instead of
 * rebuilding them. createAction reads activity to label tracking events, so bind must have set
 * activity before any event is created.
 */
package app.companion;

import android.view.View;

import app.actions.BackToLiveActions;
import app.actions.LoginButton;
import app.actions.PullFromDeviceButton;
import app.actions.StartOverActions;
import app.box.RemoteBoxService;
import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionItemModel;
import app.companion.model.CompanionActionsDetails;
import app.companion.model.CompanionController;
import app.companion.model.CompanionLanguagesModel;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.PlaybackType;
import app.dialog.DialogFactory;
import app.fragment.ops.HostActivity;
import androidx.fragment.app.FragmentManager;
import lazy.LazyValue;
import app.media.model.ChromeCastSupports;
import app.media.model.ProgramItem;
import app.media.model.TitleCardArguments;
import app.actions4.Actions;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.runtime.NullChecks;
import app.session5.SessionState;
import app.share.ShareButton;
import app.subtitles.AudioSubtitleDialog;
import app.tracking.TrackingReporter;

import cast.language.BaseLanguage;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import di.inject.DependencyResolver;

import java.util.ArrayList;
import java.util.Objects;

import time.ClockService;

import ui.button.AbstractButtonController;
import ui.button.TrackEvent;
import ui.dialog.DialogController;

public class CompanionActionBinder {

    /**
     * Kept across bind calls: null whenever start over is not offered, otherwise one instance that
     * each bind points at the latest program and button view.
     */
    public StartOverActions startOverAction;
    /**
     * Set at the start of bind; createAction and the disconnect and languages click handlers read
     * it, so they rely on bind having run first.
     */
    public HostActivity activity;
    /**
     * Kept across bind calls like startOverAction; it is only cleared when the program is not
     * blacked out and back to live is unavailable.
     */
    public BackToLiveActions backToLiveAction;
    /**
     * Lazy handles resolved in the constructor; each use calls getValue again rather than caching
     * the service in a field.
     */
    public final LazyValue<RemoteBoxService>       remoteBoxServiceLazy;
    public final LazyValue<CompanionController>    companionControllerLazy;
    public final LazyValue<DialogController>       dialogControllerLazy;
    public final LazyValue<TrackingReporter>       trackingReporterLazy;
    public final LazyValue<ClockService>           clockServiceLazy;
    /**
     * Source of the program (detailsModel) and playback type that bind uses to decide which
     * buttons appear.
     */
    public CompanionActionsDetails details;

    /**
     * Button controller that loads one item on the companion controller; its click listener is a
     * PlayVodClickListener over this instance, and the item id doubles as the content description.
     */
    public static class PullFromTvAction extends AbstractButtonController {

        public final CompanionController      companionController;
        public final String                   itemId;

        @Override
        public View.OnClickListener getClickListener() {
            return new PlayVodClickListener(this);
        }

        @Override
        public String getContentDescription() {
            return this.itemId;
        }

        /**
         * The tracking event goes into the inherited event field, which trackEvent() on this
         * controller reports when the button is clicked.
         */
        public PullFromTvAction(String itemId, CompanionController companionController, TrackEvent trackEvent) {
            this.event = trackEvent;
            this.companionController = companionController;
            this.itemId = itemId;
        }
    }

    /**
     * Rebuilds the button set for the current state. When the view has no builder or the
     * controller has no playback state, it returns without touching the existing buttons.
     */
    public void bind(HostActivity hostActivity, ActionButtonsView actionButtonsView) {
        this.activity = hostActivity;
        ActionButtonsBuilder actionButtonsBuilder = actionButtonsView.getBuilder();
        CompanionController companionController = this.companionControllerLazy.getValue();
        CompanionDeviceModel playbackState = companionController.getPlaybackState();
        if (actionButtonsBuilder != null) {
            if (playbackState != null) {
                // Clears earlier buttons so only those chosen in this pass remain.
                actionButtonsBuilder.reset();
                ProgramItem program = this.details.detailsModel;
                // With no program every program-based button is skipped, but the languages and
                // disconnect buttons below are still set up.
                if (program != null) {
                    Actions playbackOptions = program.getPlaybackOptions();
                    // Added only when both the action availability check and the controller
                    // availability pass.
                    if (isCompanionAvailable(program)) {
                        PullFromDeviceButton pullFromDeviceButton = new PullFromDeviceButton(companionController, createAction("Watch on this device action (pull from TV)"));
                        actionButtonsBuilder.putButton(21, new ActionItemModel(actionButtonsBuilder.context, 21, 1, 1, 0, actionButtonsBuilder.getLabel(21), pullFromDeviceButton, actionButtonsBuilder.pullIcons));
                    }
                    if (playbackOptions.isLoginActionAvailable) {
                        actionButtonsBuilder.addLoginButton(1, 0, new LoginButton(this.activity.getScreenManager()));
                    }
                    CompanionDeviceModel playbackState2 = this.companionControllerLazy.getValue().getPlaybackState();
                    boolean startOverAvailable;
                    // Connected to a MEDIABOX device, start over needs only the item's permission
                    // and LIVE playback. For any other device, or when disconnected or without
                    // state, the cast support flag must also allow it. For example, a LIVE item
                    // that is allowed but whose cast support rejects start over yields false
                    // unless a connected MEDIABOX is in use.
                    if (playbackState2 == null || playbackState2.deviceType != CompanionDeviceType.MEDIABOX || !this.companionControllerLazy.getValue().isConnected()) {
                        ChromeCastSupports chromeCastSupports = program.getChromeCastSupports();
                        startOverAvailable = playbackOptions.isItemAllowedToBeStartedOver && chromeCastSupports.isStartOverSupported && this.details.playbackType == PlaybackType.LIVE;
                    } else {
                        startOverAvailable = playbackOptions.isItemAllowedToBeStartedOver && this.details.playbackType == PlaybackType.LIVE;
                    }
                    // Unavailable clears the cached controller, and first availability creates it.
                    // On later binds the same instance gets the new program and click listener in
                    // place.
                    if (!startOverAvailable) {
                        this.startOverAction = null;
                    } else if (this.startOverAction == null) {
                        this.startOverAction = new StartOverActions(createAction("Start Over"), actionButtonsView, this.companionControllerLazy.getValue(), program);
                    } else {
                        StartOverActions startOverActions = this.startOverAction;
                        NullChecks.checkNotNullParameter(program, "<set-?>");
                        startOverActions.details = program;
                        StartOverActions currentStartOver = this.startOverAction;
                        Objects.requireNonNull(currentStartOver);
                        NullChecks.checkNotNullParameter(actionButtonsView, "<set-?>");
                        currentStartOver.actionsClickListener = actionButtonsView;
                    }
                    StartOverActions startOverButton = this.startOverAction;
                    if (startOverAvailable && startOverButton != null) {
                        actionButtonsBuilder.addStartOverButton(1, 0, startOverButton);
                    }
                    // For a blacked-out program this whole block is skipped, so no back-to-live
                    // button is added and backToLiveAction keeps its previous value.
                    if (!program.isBlackedOut()) {
                        boolean backToLiveAvailable;
                        PlaybackType playbackType = this.details.playbackType;
                        // Back to live is offered for a live program watched via start over or
                        // replay, or for any program in the review buffer. A live item with REPLAY
                        // gives true, while a non-live item with REPLAY gives false.
                        if (program.isLive() && (playbackType == PlaybackType.STARTOVER || playbackType == PlaybackType.REPLAY)) {
                            backToLiveAvailable = true;
                        } else {
                            backToLiveAvailable = this.details.playbackType == PlaybackType.REVIEW_BUFFER;
                        }
                        // Same create-once, retarget-later handling as for start over.
                        if (!backToLiveAvailable) {
                            this.backToLiveAction = null;
                        } else if (this.backToLiveAction == null) {
                            this.backToLiveAction = new BackToLiveActions(createAction("Back to live"), actionButtonsView, this.companionControllerLazy.getValue(), program);
                        } else {
                            BackToLiveActions backToLiveActions = this.backToLiveAction;
                            NullChecks.checkNotNullParameter(program, "<set-?>");
                            backToLiveActions.details = program;
                            BackToLiveActions currentBackToLive = this.backToLiveAction;
                            Objects.requireNonNull(currentBackToLive);
                            NullChecks.checkNotNullParameter(actionButtonsView, "<set-?>");
                            currentBackToLive.actionsClickListener = actionButtonsView;
                        }
                        BackToLiveActions backToLiveButton = this.backToLiveAction;
                        if (backToLiveAvailable && backToLiveButton != null) {
                            actionButtonsBuilder.addLiveButton(1, 0, backToLiveButton);
                        }
                    }
                    String seriesName = program.getSeriesName();
                    // Sharing needs the share flag and a non-empty series name.
                    if (program.getPlaybackOptions().isShareActionAvailable && !StringUtils.isEmptyValue(seriesName)) {
                        actionButtonsBuilder.addShareButton(1, 0, new ShareButton(this.activity, program, null, createAction("Share")));
                    }
                    // The watch-movie button needs a purchased session, a non-empty language code,
                    // a playback state and an entry for that device type in watchMovieActionMap.
                    // PullFromTvAction receives the program's language code as its item id.
                    if (SessionState.getInstance().isPurchased() && StringUtils.hasLength(program.getLanguageCode())) {
                        CompanionDeviceModel playbackState3 = companionController.getPlaybackState();
                        if (!(playbackState3 == null || playbackOptions.watchMovieActionMap.get(playbackState3.deviceType) == null)) {
                            PullFromTvAction pullFromTvAction = new PullFromTvAction(program.getLanguageCode(), companionController, createAction("Watch movie"));
                            actionButtonsBuilder.putButton(22, new ActionItemModel(actionButtonsBuilder.context, 22, 1, 0, actionButtonsBuilder.getLabel(22), pullFromTvAction, actionButtonsBuilder.playIcons));
                        }
                    }
                    // The view is passed as the refreshable listener, so opening the detail page
                    // refreshes these buttons first.
                    if (playbackOptions.infoAction != null) {
                        actionButtonsBuilder.addMoreInfoButton(1, 0, new WatchDetailClickListener(program, actionButtonsView, hostActivity, this.details.playbackType, this.trackingReporterLazy.getValue(), createAction("Watch detail page")));
                    }
                }
                // Languages come from the controller rather than the program. The button appears
                // when either the audio list or the subtitle list has entries.
                CompanionLanguagesModel languages = companionController.getLanguages();
                if (languages != null) {
                    ArrayList<BaseLanguage> availableAudio = languages.availableAudio;
                    ArrayList<BaseLanguage> availableSubtitles = languages.availableSubtitles;
                    if (!availableAudio.isEmpty() || !availableSubtitles.isEmpty()) {
                        // The available lists are captured at bind time, while the current
                        // selections are re-read at each click, so a changed selection shows up in
                        // the dialog without a rebind.
                        View.OnClickListener languagesClickListener = new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Callback.onClick_ENTER(view);
                                try {
                                    CompanionLanguagesModel currentLanguages = companionController.getLanguages();
                                    AudioSubtitleDialog newInstance = AudioSubtitleDialog.newInstance(currentLanguages.selectedSubtitles, availableSubtitles, currentLanguages.selectedAudio, availableAudio);
                                    newInstance.listener = new AudioSubtitleDialog.OnSelectionListener() {

                                        @Override
                                        public void onSelectionConfirmed(BaseLanguage audioLanguage, BaseLanguage subtitleLanguage) {
                                            // The confirmed pair is handed straight to the
                                            // controller.
                                            companionController.selectTracks(audioLanguage, subtitleLanguage);
                                        }
                                    };
                                    newInstance.show(CompanionActionBinder.this.activity.getScreenManager(), AudioSubtitleDialog.class.getName());
                                } finally {
                                    Callback.onClick_EXIT();
                                }
                            }
                        };
                        actionButtonsBuilder.putButton(20, new ActionItemModel(actionButtonsBuilder.context, 20, 1, 1, 0, actionButtonsBuilder.getLabel(20), languagesClickListener, actionButtonsBuilder.subtitlesIcons));
                        actionButtonsBuilder.refreshButtons();
                    }
                }
                // The device type comes from the state read at the top of bind, not from a fresh
                // read.
                CompanionDeviceType companionDeviceType = playbackState.deviceType;
                // Reports the disconnect, then disconnects at once unless the program is
                // companion-available and a device name is known. In that case a confirmation
                // dialog is shown through the dialog controller under a fixed tag, and its
                // handlers are ConnectClickListener and DisconnectClickListener.
                View.OnClickListener disconnectClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Callback.onClick_ENTER(view);
                        try {
                            CompanionDeviceModel currentState = CompanionActionBinder.this.companionControllerLazy.getValue().getPlaybackState();
                            // Re-read at click time, because the device may have changed or gone
                            // since bind.
                            String deviceName = currentState != null ? currentState.deviceName : null;
                            CompanionActionBinder.this.createAction("Disconnect").apply(CompanionActionBinder.this.trackingReporterLazy.getValue());
                            // program is the one captured at bind time; a null program skips the
                            // dialog and disconnects directly.
                            if (program == null || !CompanionActionBinder.this.isCompanionAvailable(program) || !StringUtils.hasLength(deviceName)) {
                                companionController.disconnect();
                            } else {
                                FragmentManager screenManager = CompanionActionBinder.this.activity.getScreenManager();
                                androidx.fragment.app.DialogFragment dialog = new DialogFactory().createCompanionDisconnectDialog(CompanionActionBinder.this.activity, deviceName, new ConnectClickListener(companionController), new DisconnectClickListener(companionController));
                                CompanionActionBinder.this.dialogControllerLazy.getValue().showIfNotShown("COMPANION_DISCONNECT_CONFIRMATION_DIALOG", screenManager, dialog);
                            }
                        } finally {
                            Callback.onClick_EXIT();
                        }
                    }
                };
                // The device type's ordinal picks the disconnect button id: the first constant
                // gets 17, the second gets 18, and any other removes both. Each branch removes the
                // other id, so at most one disconnect button remains.
                int ordinal = companionDeviceType.ordinal();
                if (ordinal == 0) {
                    ActionItemModel actionItemModel = new ActionItemModel(actionButtonsBuilder.context, 17, 1, 1, 0, actionButtonsBuilder.getLabel(17), disconnectClickListener, actionButtonsBuilder.closeIcons);
                    actionButtonsBuilder.removeButton(18);
                    actionButtonsBuilder.putButton(17, actionItemModel);
                } else if (ordinal != 1) {
                    actionButtonsBuilder.removeButton(18);
                    actionButtonsBuilder.removeButton(17);
                } else {
                    ActionItemModel actionItemModel2 = new ActionItemModel(actionButtonsBuilder.context, 18, 1, 1, 0, actionButtonsBuilder.getLabel(18), disconnectClickListener, actionButtonsBuilder.closeIcons);
                    actionButtonsBuilder.removeButton(17);
                    actionButtonsBuilder.putButton(18, actionItemModel2);
                }
                // Refreshed again so the disconnect change is shown even when the languages branch
                // did not refresh.
                actionButtonsBuilder.refreshButtons();
            }
        }
    }

    /**
     * Builds a tracking event named by action. The device name comes from the remote box service
     * for the current device id, or an empty id when there is no playback state. The screen label
     * is the full companion view when activity is a CompanionActivity, and the mini controller
     * label otherwise.
     */
    public final TrackEvent createAction(String action) {
        CompanionController companionController = this.companionControllerLazy.getValue();
        RemoteBoxService remoteBoxService = this.remoteBoxServiceLazy.getValue();
        CompanionDeviceModel playbackState = companionController.getPlaybackState();
        String deviceName = remoteBoxService.getDeviceName(playbackState == null ? "" : playbackState.deviceId);
        HostActivity hostActivity = this.activity;
        if (!(hostActivity instanceof CompanionActivity)) {
            return new TrackEvent.StringTrackEvent(action, deviceName, "Minicontroller");
        }
        return new TrackEvent.StringTrackEvent(action, deviceName, "Companion Device (full view)");
    }

    /**
     * Only stores the lazy handles and details; activity, startOverAction and backToLiveAction
     * stay null until bind.
     */
    public CompanionActionBinder(CompanionActionsDetails companionActionsDetails) {
        this.remoteBoxServiceLazy = DependencyResolver.inject(RemoteBoxService.class, null, null, 6);
        this.companionControllerLazy = DependencyResolver.inject(CompanionController.class, null, null, 6);
        this.dialogControllerLazy = DependencyResolver.inject(DialogController.class, null, null, 6);
        this.trackingReporterLazy = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
        this.clockServiceLazy = DependencyResolver.inject(ClockService.class, null, null, 6);
        this.details = companionActionsDetails;
    }

    /**
     * Needs both the ActionAvailability check on details and program (built fresh on each call
     * from the remote box and clock services) and the controller reporting itself available.
     */
    public final boolean isCompanionAvailable(ProgramItem program) {
        return new ActionAvailability(this.remoteBoxServiceLazy.getValue(), this.clockServiceLazy.getValue()).isActionAvailable(this.details, program) && this.companionControllerLazy.getValue().isAvailable();
    }

    /**
     * Opens the title card for the program, after refreshing the button view and reporting the
     * tracking event.
     */
    public static class WatchDetailClickListener implements View.OnClickListener {

        public final ProgramItem program;
        public final ActionButtonsBuilder.Refreshable listener;
        public final HostActivity activity;
        public final PlaybackType playbackType;
        public final TrackingReporter trackingReporter;
        public final TrackEvent trackEvent;

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                // Builds the title field from the listing id and the secondary field from the
                // media group id. The identifier is the language code for previews and trailers,
                // and the asset id otherwise.
                TitleCardArguments arguments = RecordingUtils.withIdentifier(RecordingUtils.withSecondaryField(RecordingUtils.withTitleField(new TitleCardArguments(), this.program.getListingIdAsString()), this.program.getMediaGroupId()), MediaType.isPreviewOrTrailer(this.program.getMediaType()) ? this.program.getLanguageCode() : this.program.getAssetId());
                PlaybackType type = this.playbackType;
                // A recording id is passed only for LDVR or NDVR playback; every other type sends
                // an empty string.
                boolean isRecording = type == PlaybackType.LDVR || type == PlaybackType.NDVR;
                String recordingId = "";
                if (isRecording) {
                    recordingId = this.program.getRecordingId();
                }
                TitleCardArguments titleCardArguments = RecordingUtils.withSecondaryText(arguments, recordingId);
                // The refresh and tracking happen before the activity starts, so both run even if
                // the title card then fails to open.
                this.listener.update();
                this.trackEvent.apply(this.trackingReporter);
                TitleCardActivity.start(this.activity, titleCardArguments);
            } finally {
                Callback.onClick_EXIT();
            }
        }

        public WatchDetailClickListener(ProgramItem program, ActionButtonsBuilder.Refreshable listener, HostActivity hostActivity, PlaybackType playbackType, TrackingReporter trackingReporter, TrackEvent trackEvent) {
            this.program = program;
            this.listener = listener;
            this.activity = hostActivity;
            this.playbackType = playbackType;
            this.trackingReporter = trackingReporter;
            this.trackEvent = trackEvent;
        }
    }
}
