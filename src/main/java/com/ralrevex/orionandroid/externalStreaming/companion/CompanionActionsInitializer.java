/*
 * Decides which companion-mode buttons appear: pull from TV, start over, back to live, share,
 * watch movie, title card, audio/subtitles and disconnect. The decision is based on the current
 * ICompanionActionsDetails and the connected device. initializeView does all the work on each
 * call, using whatever details the constructor or updateActionsDetails last set. It creates a
 * fresh TitleCardActionsBuilder each time but keeps one start-over controller across calls. Button
 * clicks forward commands to ICompanionDeviceController. Whether an eos box session is started
 * chooses between box rules and Chromecast support flags.
 */
package com.ralrevex.orionandroid.externalStreaming.companion;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.player.languageoptions.SubtitlesDialog;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.companion.ICompanionActionsDetails;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.companion.ICompanionLanguagesModel;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalSessionStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastUtils;
import com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox.IEosBoxController;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.ChromecastStartOverButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.PullFromTvButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.share.ShareButtonController;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import app.actions3.ActionButtonsBuilder;
import app.media.model.TitleCardArguments;

import java.util.ArrayList;

/**
 * Fills the mini bar's action buttons view with the actions available while a companion device is
 * connected (a title-card action builder that CompanionActionsViewUpdate hands on to the view).
 */
public class CompanionActionsInitializer {

    /**
     * Set by initializeView and read later by click handlers to reach the fragment manager, so it
     * holds the activity from the most recent initializeView call.
     */
    private FragmentActivity activity;
    private ICompanionActionsDetails actionsDetails;
    private final IEosBoxController eosBoxController;
    /**
     * Survives between initializeView calls so that a start-over button that stays available
     * reuses its controller. It is set back to null whenever the action becomes unavailable.
     */
    private ChromecastStartOverButtonController startOverController;

    public CompanionActionsInitializer(ICompanionActionsDetails actionsDetails) {
        this.actionsDetails = actionsDetails;
        eosBoxController = IEosBoxController.Impl.get();
    }

    /**
     * Only swaps the stored details; the buttons reflect them the next time initializeView runs.
     */
    public void updateActionsDetails(ICompanionActionsDetails actionsDetails) {
        this.actionsDetails = actionsDetails;
    }

    public void initializeView(FragmentActivity activity, ActionButtonsView mActionsView) {
        this.activity = activity;
        final TitleCardActionsBuilder actionsBuilder = new TitleCardActionsBuilder(activity, new CompanionActionsViewUpdate(mActionsView));
        final ICompanionDeviceModel connectedDevice = ICompanionDeviceController.Impl.get().getConnectedDevice();
        // With no connected device, the method adds no buttons at all, not even disconnect.
        if (actionsBuilder != null && connectedDevice != null){
            actionsBuilder.clear();

            final ITitleCardDetailsModel detailsModel = actionsDetails.getDetailsModel();
            if (detailsModel != null) {
                IActions actions = detailsModel.getActions();

                if (isCompanionActionAvailable(detailsModel)) {
                    actionsBuilder.setActionPullFromTv(new PullFromTvButtonController(activity));
                }

                boolean isStartOverActionAvailable;
                // During a started eos box session, start over depends only on the title's own
                // actions. Otherwise Chromecast must also report start-over support. Both paths
                // also need a live item with playback type 0. For example, a live type-0 item that
                // allows start over, with no box session and Chromecast reporting no support, gets
                // no start-over button.
                if (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED) {
                    isStartOverActionAvailable = actions.isStartOverActionAvailable()
                            && (detailsModel.isLive())
                            && actionsDetails.getPlaybackType() == 0;
                } else {
                    IChromeCastSupports chromeCastSupports = detailsModel.getChromeCastSupports();
                    isStartOverActionAvailable = actions.isStartOverActionAvailable()
                            && chromeCastSupports.isStartOverSupported()
                            && (detailsModel.isLive())
                            && actionsDetails.getPlaybackType() == 0;
                }

                // Three cases: when unavailable, the controller is dropped; on first availability,
                // one is created; on later passes, the existing one is pointed at the new model
                // and view.
                if (!isStartOverActionAvailable) {
                    startOverController = null;
                } else if (startOverController == null) {
                    startOverController = new ChromecastStartOverButtonController(detailsModel, mActionsView);
                } else {
                    startOverController.setDetailsModel(detailsModel);
                    startOverController.setActionsCompactView(mActionsView);
                }

                if (isStartOverActionAvailable && startOverController != null) {
                    actionsBuilder.setActionStartOver(startOverController);
                }

                // Blacked-out items get no back-to-live button. Every other item gets one that is
                // visible only for a live item in playback type 3 and gone otherwise.
                if (!detailsModel.isBlackedOut()) {
                    final boolean isBackToLiveAvailable = detailsModel.isLive()
                            && actionsDetails.getPlaybackType() == 3;

                    actionsBuilder.setActionBackToLive(isBackToLiveAvailable ? View.VISIBLE : View.GONE,
                            new BackToLiveClickListener(mActionsView));
                }

                final String shareableLink = detailsModel.getShareableLink();
                // Share needs both the action flag and a non-empty shareable link; a missing link
                // hides the button even when sharing is allowed.
                boolean isShareAction = detailsModel.getActions().isShareActionAvailable() && !StringUtil.isEmpty(shareableLink);
                if (isShareAction) {
                    actionsBuilder.setActionShare(View.VISIBLE, new ShareButtonController(activity, detailsModel));
                }

                final boolean isPreviewOrTrailer = MediaType.isPreviewOrTrailer(detailsModel.getMediaType());
                // Watch movie appears only for previews or trailers that carry a related id. Its
                // click sends player action 4 to the device.
                if (isPreviewOrTrailer && !StringUtil.isEmpty(detailsModel.getRelatedId())) {
                    actionsBuilder.setActionWatchMovie(View.VISIBLE, new PlayButtonController());
                }

                // The major action opens the full title card and is offered only when the model
                // has an info action.
                if (actions.getInfoAction() != null) {
                    actionsBuilder.setMajorAction(View.VISIBLE,
                            new OpenTitleCardClickListener(detailsModel, mActionsView, activity,
                                    actionsDetails.getPlaybackType()));
                }
            }

            final ICompanionLanguagesModel languagesModel = actionsDetails.getLanguagesModel();
            if (languagesModel != null) {
                final ArrayList<IPlayerLanguage> availableAudio = languagesModel.getAvailableAudio();
                final ArrayList<IPlayerLanguage> availableSubtitles = languagesModel.getAvailableSubtitles();

                // The button appears when either list has entries, so audio-only or subtitle-only
                // content still gets it. The lists fetched here are the ones given to the dialog,
                // while the selected entries are read when the button is clicked.
                if (!availableAudio.isEmpty() || !availableSubtitles.isEmpty()) {
                    actionsBuilder.setActionAudioAndSubtitles(View.VISIBLE, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SubtitlesDialog dialog = SubtitlesDialog.newInstance(languagesModel.getSelectedSubtitles(),
                                    availableSubtitles,
                                    languagesModel.getSelectedAudio(),
                                    availableAudio);
                            dialog.setSubtitleAudioOptions(new SubtitlesDialog.ISubtitleAudioOptions() {
                                @Override
                                public void onSubtitleAudioChooseResult(IPlayerLanguage subtitle, IPlayerLanguage audio) {
                                    // The callback delivers the subtitle first, but
                                    // sendPlayerLanguages takes audio first, so the two arguments
                                    // swap places here.
                                    ICompanionDeviceController.Impl.get().sendPlayerLanguages(audio, subtitle);
                                }
                            });
                            // Uses the activity field rather than the method parameter, so the
                            // dialog is shown from the activity of the latest initializeView call.
                            dialog.show(CompanionActionsInitializer.this.activity.getSupportFragmentManager(), SubtitlesDialog.class.getName());
                        }
                    }).build();
                }
            }
            actionsBuilder.setActionDisconnect(connectedDevice.getDeviceType(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String connectedDeviceName = null;
                    // The device is looked up again at click time instead of reusing the one from
                    // build time, so the name shown matches whatever device is connected when the
                    // user clicks.
                    final ICompanionDeviceModel connectedDevice = ICompanionDeviceController.Impl.get().getConnectedDevice();
                    if (connectedDevice != null) {
                        connectedDeviceName = connectedDevice.getDeviceName();
                    }
                    // When pull from TV would be offered and the device has a name, the user is
                    // asked first: confirming pulls playback with watchOnDevice, and declining
                    // disconnects. Otherwise it disconnects at once. The check re-reads session
                    // status at click time but uses the details model captured at build time.
                    if (detailsModel != null && isCompanionActionAvailable(detailsModel) && StringUtil.isNotEmpty(connectedDeviceName)) {
                        DialogHelper.showCompanionDisconnectConfirmationDialog(CompanionActionsInitializer.this.activity, connectedDeviceName, new DialogHelper.IDialogClickListener() {
                            @Override
                            public void onPositiveClick() {
                                ICompanionDeviceController.Impl.get().watchOnDevice();
                            }

                            @Override
                            public void onNegativeClick() {
                                ICompanionDeviceController.Impl.get().disconnect();
                            }
                        });
                    } else {
                        ICompanionDeviceController.Impl.get().disconnect();
                    }
                }
            }).build();
        }

    }

    /**
     * True only for non-adult items with an info action that are either not live or have a
     * non-empty live stream, while an eos box session is started or Chromecast is active. For
     * example, a live item with an empty live stream gives false even during a started session.
     */
    private boolean isCompanionActionAvailable(ITitleCardDetailsModel detailsModel) {
        return !detailsModel.isAdult()
                && detailsModel.getActions().getInfoAction() != null
                && (!detailsModel.isLive() || StringUtil.isNotEmpty(detailsModel.getLiveVideoStream()))
                && (eosBoxController.getSessionStatus() == ExternalSessionStatus.STARTED
                || ChromeCastUtils.isChromeCastActive());
    }

    static final class PlayButtonController extends BaseButtonController {
        @Override
        public OnClickListener getOnClickListener() {
            return new PlayActionClickListener();
        }

        static final class PlayActionClickListener implements OnClickListener {
            @Override
            public void onClick(View v) {
                // Player action 4 is sent to the connected device; nothing changes locally.
                ICompanionDeviceController.Impl.get().sendPlayerAction(4);
            }
        }
    }

    static final class BackToLiveClickListener implements OnClickListener {
        private final ActionButtonsBuilder.Refreshable mActionsView;

        BackToLiveClickListener(ActionButtonsBuilder.Refreshable actionsView) {
            mActionsView = actionsView;
        }

        @Override
        public void onClick(View v) {
            // Sends player action 3 to the device, then asks the actions view to refresh.
            ICompanionDeviceController.Impl.get().sendPlayerAction(3);
            mActionsView.update();
        }
    }

    static final class OpenTitleCardClickListener implements OnClickListener {
        private final ITitleCardDetailsModel mMediaModel;
        private final ActionButtonsBuilder.Refreshable mActionsView;
        private final FragmentActivity mActivity;
        private final int playbackType;

        OpenTitleCardClickListener(ITitleCardDetailsModel mediaModel, ActionButtonsBuilder.Refreshable actionsView, FragmentActivity activity, int playbackType) {
            mMediaModel = mediaModel;
            mActionsView = actionsView;
            mActivity = activity;
            this.playbackType = playbackType;
        }

        @Override
        public void onClick(View v) {
            final TitleCardArguments.Builder argumentsBuilder = TitleCardArguments.builder()
                    .setListingId(mMediaModel.getListingIdAsString())
                    .setMediaGroupId(mMediaModel.getMediaGroupId())
                    .setMediaItemId(mMediaModel.getMediaItemIdAsString());
            String recordingId = "";
            // Only playback types 5 and 6 pass the model's recording id. Any other type, such as
            // 3, passes an empty string.
            if (playbackType == 6 || playbackType == 5) {
                recordingId = mMediaModel.getNdvrRecordingId();
            }

            final TitleCardArguments arguments = argumentsBuilder.setNdvrRecordingId(recordingId).build();

            // The actions view is refreshed before the title card activity is started.
            mActionsView.update();
            TitleCardActivity.start(mActivity, arguments);
        }
    }
}
