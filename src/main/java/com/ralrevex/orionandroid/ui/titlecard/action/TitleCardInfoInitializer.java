/*
 * Builds a title card's action buttons and its primary metadata row from a details model and a
 * formatter. initializeActions clears the shared TitleCardActionsBuilder and adds one button
 * controller per action. Most actions are added only when the ActionVisibilityModel permits them
 * and the model's IActions reports them available. It builds the set at the end.
 * initializePrimaryMetadata pushes each formatted value into the PrimaryMetadataBuilder with a
 * visibility derived from that value. resolvePlaybackType supplies the playback type code that the
 * TV, external-app and rent controllers receive.
 */
package com.ralrevex.orionandroid.ui.titlecard.action;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.formatter.titlecard.ITitleCardInfoFormatter;
import com.ralrevex.horizon.ui.helper.ViewInitHelper;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataBuilder;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.Action;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.notifications.NotificationExtension;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.offline.DownloadPromoIconController;
import com.ralrevex.orionandroid.offline.TitleCardOfflineStatusIconController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.ActivateReplayButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.LoginButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.ReminderButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RentOnTvButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.ThirdPartyButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.WatchButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.WatchButtonDetailParams;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.WatchListButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.WatchOnTvButtonController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.share.ShareButtonController;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IAlternativeProvidersModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.reminder.ReminderDetails;

/**
 * Keeps the activity, container, both builders and the recording listener for its whole life, so
 * one instance can be asked to rebuild actions and metadata for successive models.
 */
public class TitleCardInfoInitializer {
    private final FragmentActivity activity;
    private final TitleCardActionsBuilder actionsBuilder;
    private final PrimaryMetadataBuilder metadataBuilder;
    private final ViewGroup container;
    private final RecordingButtonController.IRecordingButtonListener recordingListener;

    private final LoginHelper loginHelper;

    /**
     * A gate checked before every action, on top of the model's own availability flags. It is
     * assigned only in the constructor.
     */
    private ActionVisibilityModel visibilityModel;


    public TitleCardInfoInitializer(FragmentActivity activity, ViewGroup viewGroup,
                                    TitleCardActionsBuilder actionsBuilder,
                                    PrimaryMetadataBuilder metadataBuilder,
                                    RecordingButtonController.IRecordingButtonListener recordingListener) {
        // Uses a freshly constructed ActionVisibilityModel, so the gates take whatever defaults
        // that class's no-argument constructor gives.
        this(activity, viewGroup, actionsBuilder, metadataBuilder, recordingListener, new ActionVisibilityModel());

    }

    public TitleCardInfoInitializer(FragmentActivity activity, ViewGroup viewGroup,
                                       TitleCardActionsBuilder actionsBuilder,
                                       PrimaryMetadataBuilder metadataBuilder,
                                       RecordingButtonController.IRecordingButtonListener recordingListener,
                                       ActionVisibilityModel actionVisibilityModel) {
        this.activity = activity;
        this.container = viewGroup;
        this.actionsBuilder = actionsBuilder;
        this.metadataBuilder = metadataBuilder;
        // One LoginHelper is created per initializer and handed to every LoginButtonController
        // built later. Because it uses the activity's support fragment manager, the activity must
        // already be available here.
        this.loginHelper = new LoginHelper(this.activity, this.activity.getSupportFragmentManager());
        this.recordingListener = recordingListener;
        this.visibilityModel = actionVisibilityModel;
    }

    public void initializeActions(ITitleCardDetailsModel model) {
        // Clearing first drops any actions left from a previous model, so a reused initializer
        // never mixes buttons from two titles.
        actionsBuilder.clear();
        // Records on the container the listing id whose actions are being built.
        container.setTag(model.getListingIdAsString());
        final INotificationManager notificationManager = NotificationExtension.notificationManager(activity);
        IActions actionsModel = model.getActions();
        // The login action calls build() right away, and the full set is built again at the end of
        // this method.
        if (visibilityModel.isLogicActionCanBeVisible() && actionsModel.isLoginActionAvailable()) {
            actionsBuilder.setActionLogin(0, new LoginButtonController(loginHelper)).build();
        }
        if (visibilityModel.isActivateReplayActionCanBeVisible() && actionsModel.isActivateReplayActionAvailable()) {
            actionsBuilder.setActionActivateReplay(0, new ActivateReplayButtonController(
                    activity.getSupportFragmentManager(), activity));
        }

        if (visibilityModel.isWatchActionCanBeVisible() && actionsModel.isWatchActionAvailable()) {
            // Start-over is offered only when it is available and activate-replay is not. For
            // example, if both flags are true, the watch button gets start-over off.
            WatchButtonDetailParams detailParams = WatchButtonDetailParams
                    .builder()
                    .setPlaybackRawData(model)
                    .setStartOverAvailable(actionsModel.isStartOverActionAvailable() &&
                            !actionsModel.isActivateReplayActionAvailable())
                    .build();
            actionsBuilder.setActionWatch(new WatchButtonController(activity, detailParams)).build();
        }

        if (visibilityModel.isWatchOnExternalTvAppActionCanBeVisible() && actionsModel.isWatchOnExternalTvAppActionAvailable()) {
            actionsBuilder.setActionWatchOnExternalTvApp(0, new WatchOnTvButtonController(activity, resolvePlaybackType(model), model, notificationManager));
        }

        // The offline status icon takes precedence. The download promo is considered only when the
        // offline action is hidden or unavailable, so at most one of the two is added.
        if (visibilityModel.isOfflineActionCanBeVisible() && actionsModel.isOfflineActionAvailable()) {
            actionsBuilder.setActionDownload(0, new TitleCardOfflineStatusIconController(activity, model));
        } else if (visibilityModel.isOfflinePromoActionCanBeVisible() && actionsModel.isOfflinePromoActionAvailable()) {
            actionsBuilder.setActionDownloadPromo(0, new DownloadPromoIconController());
        }

        if (visibilityModel.isWatchOnTvActionCanBeVisible() && actionsModel.isWatchOnTvActionAvailable()) {
            // The companion device's connection state is read once, at build time, and passed with
            // the watch-on-TV controller.
            actionsBuilder.setActionWatchOnTv(0, new WatchOnTvButtonController(activity, resolvePlaybackType(model), model, notificationManager), ICompanionDeviceController.Impl.get().isConnected());

        }

        // Rent appears only when neither watch nor watch-on-TV is available. If either of those is
        // shown, rent is suppressed even when it is available.
        if (visibilityModel.isRentActionCanBeVisible() && !actionsModel.isWatchActionAvailable() && !actionsModel.isWatchOnTvActionAvailable()
                  &&  actionsModel.isRentActionAvailable()) {
            actionsBuilder.setActionRentOnTv(0, new RentOnTvButtonController(activity, resolvePlaybackType(model), model, notificationManager));
        }

        // Recording is gated on a non-null recording action rather than an availability flag. Its
        // controller also receives the actions builder and the caller's listener.
        if (visibilityModel.isRecordingActionCanBeVisible() && actionsModel.getRecordingAction() != null) {
            Action recordingAction = actionsModel.getRecordingAction();
            RecordingButtonController.IRecordingButtonListener listener = this.recordingListener;
            actionsBuilder.setActionRecord(new RecordingButtonController(recordingAction.getId(), recordingAction.getType(), activity, actionsBuilder,  notificationManager, listener));
        }

        if (visibilityModel.isReminderActionCamBeVisible() && actionsModel.isReminderActionAvailable()) {
            ReminderDetails reminderDetails = ReminderDetails.fromTitleCardDetailsModel(model).build();
            actionsBuilder.setActionReminder(0, new ReminderButtonController(activity, reminderDetails, notificationManager, metadataBuilder));
        }

        // The watchlist item is resolved in order. A non-empty watchlist id is used with the
        // model's media type. Otherwise, in back-office configuration, a non-empty listing id is
        // used as LINEAR. Otherwise no watchlist button is added.
        if (visibilityModel.isAddToWatchListCanBeVisible() && actionsModel.isAddToWatchListActionAvailable()) {
            String itemId = null;
            MediaType itemType = null;
            HorizonConfig horizonConfig = HorizonConfig.getInstance();
            String watchlistId = model.getWatchlistId();
            String listingId = model.getListingIdAsString();
            if (StringUtil.isNotEmpty(watchlistId)) {
                itemType = model.getMediaType();
                itemId = watchlistId;
            } else if (horizonConfig.isBackOffice() && StringUtil.isNotEmpty(listingId)) {
                itemType = MediaType.LINEAR;
                itemId = listingId;
            }


            // Both id and type stay null when neither branch matched, which is the only case that
            // skips the button.
            if (itemId != null && itemType != null) {
                actionsBuilder.setActionWatchList(0, new WatchListButtonController(
                        activity,
                        itemId,
                        model.getTitle(),
                        notificationManager,
                        itemType));
            }
        }

        if (visibilityModel.isThirdPartyActionCanBeVisible() && actionsModel.isThirdPartyAvailable()) {
            // Clearing here discards every action added above, so a third-party title shows only
            // its third-party button plus share, if share qualifies. A null third-party model
            // leaves the builder empty apart from share.
            actionsBuilder.clear();
            IThirdPartyModel thirdPartyModel = model.getThirdPartyModel();
            if (thirdPartyModel != null) {
                actionsBuilder.setActionThirdParty(0, new ThirdPartyButtonController(activity,thirdPartyModel),
                        thirdPartyModel.getLabel());
            }
        }

        if (visibilityModel.isShareActionCanBeVisible() && actionsModel.isShareActionAvailable()) {
            actionsBuilder.setActionShare(0, new ShareButtonController(activity, model));
        }
        // Final build of whatever set survived the checks above.
        actionsBuilder.build();
    }

    /**
     * Reads every formatted value first, then sets each field with a visibility derived from its
     * value.
     */
    public void initializePrimaryMetadata(ITitleCardInfoFormatter formatter) {
        Pair<Integer, String> airingDate = formatter.getAiringDate();
        String durationString = formatter.getDuration();
        String yearOfProduction = formatter.getYearOfProduction();
        String imdbRatingString = formatter.getImdbRating();
        String ageRatingString = formatter.getAgeRating();
        String mainGenre = formatter.getMainGenre();
        String subGenre = formatter.getSubGenre();
        boolean isReplayAvailable = formatter.isReplayAvailable();
        boolean isAdult = formatter.isAdult();
        boolean isLive = formatter.isLive();
        RecordingState recordingState = formatter.getNdvrRecordingStatus();
        // Holding the "recordings" permission selects the NDVR status path. Without it, the legacy
        // local recording status is shown instead, so the row never gets both.
        boolean hasNDVR = IPermissionManager.Impl.get().hasPermissions("recordings");
        if (hasNDVR) {
            // The NDVR status is hidden only when the state is UNDEFINED and shown for every other
            // state.
            this.metadataBuilder.setNdvrRecordingStatus(recordingState, recordingState == RecordingState.UNDEFINED ? View.GONE : View.VISIBLE);
        } else {
            int recordingStatus = formatter.getLegacyRecordingStatus();
            // The legacy status is shown only when the code equals 4. Every other code hides it.
            this.metadataBuilder.setLocalRecordingStatus(recordingStatus, recordingStatus == 4 ? View.VISIBLE : View.GONE);
        }

        IAlternativeProvidersModel useProviderLogo = formatter.getDefaultProvider();
        // The default provider's logo overrides the channel logo. The label always comes from the
        // channel name.
        String providerLogoUrl = useProviderLogo != null ? useProviderLogo.getLogoUrl() : formatter.getChannelLogoUrl();
        String providerLabel = formatter.getChannelName();
        // Duration is forced hidden for adult titles whatever its value. Replay shows only when
        // the title is not live and replay is available. The provider logo hides only when both
        // the URL and the label are empty.
        this.metadataBuilder.setAiringDate(airingDate.second, airingDate.first, ViewInitHelper.getVisibility(airingDate.second))
                .setDuration(durationString, isAdult ? View.GONE : ViewInitHelper.getVisibility(durationString))
                .setYearOfProduction(yearOfProduction, ViewInitHelper.getVisibility(yearOfProduction))
                .setImdbRating(imdbRatingString, ViewInitHelper.getVisibility(imdbRatingString))
                .setGenre(mainGenre, ViewInitHelper.getVisibility(mainGenre))
                .setSubgenre(subGenre, ViewInitHelper.getVisibility(subGenre))
                .setAgeRating(ageRatingString, ViewInitHelper.getVisibility(ageRatingString))
                .setReplay(ViewInitHelper.getVisibility(!isLive && isReplayAvailable))
                .setProviderLogo(providerLogoUrl, providerLabel, !StringUtil.isNotEmpty(providerLogoUrl) && !StringUtil.isNotEmpty(providerLabel) ? View.GONE : View.VISIBLE)
                .setAdult(ViewInitHelper.getVisibility(isAdult)).build();
    }

    // Returns the numeric playback type code for the given title card.
    private static int resolvePlaybackType(ITitleCardDetailsModel model) {
        // The checks run in a fixed order, and the first match wins. A recording needs its flag
        // plus a non-empty NDVR recording id, giving 5 for NDVR or 6 for LDVR. A live title with a
        // station service id returns 0, even if it also has a listing id. Otherwise a listing id
        // gives 1 and a media item id gives 4.
        boolean hasRecordingId = StringUtil.isNotEmpty(model.getNdvrRecordingId());
        if (model.isNdvrRecording() && hasRecordingId) {
            return 5;
        } else if (model.isLdvrRecording() && hasRecordingId) {
            return 6;
        } else if (!StringUtil.isEmpty(model.getStationServiceId()) && model.isLive()) {
            return 0;
        } else if (!StringUtil.isEmpty(model.getListingIdAsString())) {
            return 1;
        } else if (!StringUtil.isEmpty(model.getMediaItemIdAsString())) {
            return 4;
        } else {
            // Reached when none of the ids match. The exception propagates out of
            // initializeActions, stopping the build partway through.
            throw new IllegalArgumentException("Unknown PlaybackType");
        }

    }
}
