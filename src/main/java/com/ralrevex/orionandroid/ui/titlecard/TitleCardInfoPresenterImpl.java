/*
 * Presenter that fills a title card view from a title card model and composes the one-line prompt
 * shown under the title. update() is the main path. It skips null or repeated models, tracks a
 * page change when the item id changes, and sets the title, episode indicator, synopsis and
 * prompt. When the details differ from the previous ones, it also sets images, app bar mode,
 * metadata rows, alternative providers and action buttons. buildPromptMessage walks login,
 * recording, adult, third-party, rent and entitlement state in a fixed order, and the append
 * helpers join the pieces with single spaces. The titleCardModel field is shared state: async
 * quota callbacks, the delete listener and showError all read it.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.formatter.titlecard.ITitleCardInfoFormatter;
import com.ralrevex.horizon.ui.formatter.titlecard.TitleCardInfoFormatterImpl;
import com.ralrevex.horizon.ui.formatter.titlecard.TitleCardPriceFormatter;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataBuilder;
import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.extensions.CollectionExtension;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.xcore.gson.common.Customer;
import com.ralrevex.orionandroid.tracking.ContentTitle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.ITitleCardRefresh;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.epg.infopanel.ActionsVisibilityModelProvider;
import com.ralrevex.orionandroid.ui.titlecard.action.TitleCardInfoInitializer;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingButtonController;
import com.ralrevex.orionandroid.utils.DateFormatUtils;
import com.ralrevex.orionandroid.utils.IThirdPartyApp;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.recording.INdvrRecordingViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.rent.IRentProduct;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IAlternativeProvidersModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public class TitleCardInfoPresenterImpl {
    /**
     * Koin's inject returns a Lazy, so the dependency is resolved on the first getValue() call,
     * not when the presenter is built.
     */
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);
    final TitleCardActivity activity;
    /**
     * Last model applied by update(); null until the first non-null update. It is the reference
     * used to skip repeated models, to detect item changes for tracking, to drop stale async
     * prompt results and to decide whether showError needs fallback content.
     */
    private ITitleCardModel titleCardModel;
    final TitleCardInfo titleCardInfo;
    private final ITitleCardRefresh titleCardRefresh;
    private final INdvrRecordingViewModelFactory ndvrRecordingViewModelFactory;

    /**
     * Shows the main progress at once, so the spinner stays until update() accepts a model or
     * showError() runs. The nDVR factory is fetched once here and reused for every quota request.
     */
    public TitleCardInfoPresenterImpl(TitleCardActivity activity,
                                      TitleCardInfo titleCardInfo,
                                      ITitleCardRefresh titleCardRefresh) {
        this.activity = activity;
        this.titleCardInfo = titleCardInfo;
        this.titleCardRefresh = titleCardRefresh;
        this.titleCardInfo.showMainProgress();
        ndvrRecordingViewModelFactory = IViewModelFactory.Impl.get().getNdvrRecordingViewModelFactory();
    }

    /**
     * A null model, or one equal to the current field, returns without touching the view, so the
     * progress shown by the constructor stays visible until a new, different model arrives. The
     * new model's details are used below without a null check, so they must be present.
     */
    public void update(ITitleCardModel titleCardModel) {
        if (titleCardModel != null && !titleCardModel.equals(this.titleCardModel)) {
            ITitleCardDetailsModel titleCardDetailsModel = titleCardModel.getTitleCardDetailsModel();
            ITitleCardDetailsModel cardDetailsModel = null;
            // Tracking runs only when an earlier model exists, so the first update never counts as
            // a new page. It fires when the old model had no details or its item id differs, e.g.
            // moving from item "A" to "B" tracks, while a refresh of "A" with new data does not.
            if (this.titleCardModel != null) {
                cardDetailsModel = this.titleCardModel.getTitleCardDetailsModel();
                if (cardDetailsModel == null || !StringUtil.isEquals(cardDetailsModel.getItemIdAsString(), titleCardDetailsModel.getItemIdAsString())) {
                    CurrentPage.get().addTitleCard();
                    CurrentPage.get().handleContentTitle(new ContentTitle(titleCardDetailsModel));
                    CurrentPage.get().trackNextPage();
                }
            }

            // Stored before the prompt is built so that the quota callbacks below see this same
            // instance in the field and do not discard their own result.
            this.titleCardModel = titleCardModel;

            // Localized short season and episode labels handed to the formatter, which uses them
            // to build the episode indicator.
            String seasonShort = ContextHolder.get().getString(R.string.SEARCH_SEASON_SHORT);
            String episodeShort = ContextHolder.get().getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
            ITitleCardInfoFormatter infoFormatter = new TitleCardInfoFormatterImpl(titleCardDetailsModel, seasonShort, episodeShort);
            titleCardInfo
                    .setTitle(infoFormatter.getTitle())
                    .setEpisodeIndicator(infoFormatter.getEpisodeIndicator())
                    .setSynopsis(infoFormatter.getSynopsis());

            INdvrRecordingSummary ndvrRecordingSummary = titleCardDetailsModel.getNdvrRecordingSummary();
            // hasRecordingState returns false for a null summary, so items without an nDVR summary
            // always take the synchronous branch below.
            if (hasRecordingState(ndvrRecordingSummary, RecordingState.QUOTA_EXCEEDED, RecordingState.FAILED)) {
                // In the quota-exceeded or failed state the prompt is set only when the quota code
                // arrives or fails, never at once. Both callbacks capture the titleCardModel
                // parameter and set the prompt only while it is still the model in the field, so
                // a late result is dropped once a newer update has replaced the field.
                ndvrRecordingViewModelFactory.getNdvrRecordingQuotaCode().enqueueAutoUnsubscribe(new IAliveUpdate<Integer>() {
                    @Override
                    public final void onResult(final Integer errorCode) {
                        // The result may arrive off the main thread, so the view update is posted
                        // to the UI thread, where the staleness check is also made.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (titleCardModel != TitleCardInfoPresenterImpl.this.titleCardModel) {
                                    return;
                                }
                                titleCardInfo.setPromptMessage(buildPromptMessage(titleCardModel, errorCode));
                            }
                        });
                    }

                    @Override
                    public final boolean isAlive() {
                        // Reports the activity's liveness to the queued request through
                        // ContextKt.isContextAlive.
                        return ContextKt.isContextAlive(activity);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (titleCardModel != TitleCardInfoPresenterImpl.this.titleCardModel) {
                                    return;
                                }
                                // On error the prompt is built with no code, so neither the quota
                                // text nor the generic failure text from appendRecordingFailure is
                                // added.
                                titleCardInfo.setPromptMessage(buildPromptMessage(titleCardModel, null));
                            }
                        });
                    }
                });
            } else {
                // Any other recording state gets its prompt built at once, with no error code.
                titleCardInfo.setPromptMessage(buildPromptMessage(titleCardModel, null));
            }
            // cardDetailsModel is null on the first update, so equals(null) is false and the full
            // setup runs. A later model whose details are equal to the previous ones only
            // refreshes the title, synopsis and prompt above.
            if (!titleCardDetailsModel.equals(cardDetailsModel)) {
                activity.loadTitleCardImages(infoFormatter, titleCardInfo, titleCardDetailsModel);
                activity.setTitle(infoFormatter.getTitle());

                // App bar mode: 1 on large layouts; otherwise 3 when both high-res URLs come back
                // empty and 2 when at least one is present.
                if (!HorizonConfig.getInstance().isLarge()) {
                    String portraitTitle = highResMatcher.getValue().getHighResLandscapeUrl(1, infoFormatter.getImageUrlLand());
                    String landscapeTitle = highResMatcher.getValue().getHighResLandscapeUrl(1, infoFormatter.getStillImageUrl());
                    if (StringUtil.isEmpty(portraitTitle) && !StringUtil.isNotEmpty(landscapeTitle)) {
                        activity.initializeAppBarBehavior(3);
                    } else {
                        activity.initializeAppBarBehavior(2);
                    }
                } else {
                    activity.initializeAppBarBehavior(1);
                }

                String availabilityText = infoFormatter.getAvailability();
                String subtitlesText = infoFormatter.getSubtitles();
                String audioMainText = infoFormatter.getAudioMainString();
                String audioDescriptionText = infoFormatter.getAudioDescriptionString();

                // Each metadata row gets its text, and is set to GONE when that text is empty.
                titleCardInfo.getMetadataBuilder()
                        .setAvailability(availabilityText, getVisibilityForText(availabilityText))
                        .setSubtitles(subtitlesText, getVisibilityForText(subtitlesText))
                        .setAudioMain(audioMainText, getVisibilityForText(audioMainText))
                        .setAudioDescription(audioDescriptionText, getVisibilityForText(audioDescriptionText));

                // The alternative providers layout is only touched when the configuration enables
                // it, so with the flag off it stays as it was.
                if (IConfiguration.Impl.get().isAlternativeProviderEnabled()) {
                    setupAlternativeProviders(infoFormatter);
                }

                PrimaryMetadataBuilder primaryMetadataBuilder = titleCardInfo.getPrimaryMetadataBuilder();

                // The initializer wires the action buttons and primary metadata. The listener
                // passed here receives recording status changes and deletions from the recording
                // button controller.
                TitleCardInfoInitializer titleCardInfoInitializer = new TitleCardInfoInitializer(
                        activity,
                        titleCardInfo,
                        titleCardInfo.getTitleCardActionButtonsBuilder(),
                        primaryMetadataBuilder,
                        new RecordingButtonController.IRecordingButtonListener() {
                            @Override
                            public void onStatusUpdated(int recordingStatus) {
                                // Integer.MIN_VALUE is the status that hides the recording row;
                                // any other value shows it, e.g. MIN_VALUE gives GONE and 0 gives
                                // VISIBLE.
                                primaryMetadataBuilder
                                        .setNdvrRecordingStatus(recordingStatus, recordingStatus == Integer.MIN_VALUE ? View.GONE : View.VISIBLE)
                                        .build();
                            }

                            @Override
                            public void onDeleted(@NotNull String deletedRecordingId) {
                                // Reads the field at deletion time, not the model captured here,
                                // so the check runs against whatever card is shown when the delete
                                // completes.
                                ITitleCardDetailsModel details = TitleCardInfoPresenterImpl.this.titleCardModel.getTitleCardDetailsModel();

                                boolean isRecordingRemoved = deletedRecordingId.equals(details.getListingCridImiId())
                                        || deletedRecordingId.equals(details.getRootId());

                                // The activity is closed only for an nDVR recording whose listing
                                // CRID IMI id or root id equals the deleted id; other deletions
                                // leave the card open.
                                if (details.isNdvrRecording() && isRecordingRemoved) {
                                    activity.finish();
                                }
                            }
                        },
                        ActionsVisibilityModelProvider.getTitleCardActionVisibilityModel());

                // Progress is set before the actions and primary metadata are built from the same
                // details and formatter.
                titleCardInfo.setProgress(titleCardDetailsModel);
                titleCardInfoInitializer.initializeActions(titleCardDetailsModel);
                titleCardInfoInitializer.initializePrimaryMetadata(infoFormatter);

                // The blackout message is set after the actions, and only for blacked-out items;
                // it is not cleared for other items.
                if (titleCardDetailsModel.isBlackedOut()) {
                    titleCardInfo.setTitleCardMessage(activity.getString(R.string.BLACKOUT_MESSAGE));
                }
            }
            // Runs for every accepted model, whether or not the full setup above ran.
            titleCardInfo.hideMainProgress();
        }
    }

    /**
     * Exposes the same builder the initializer received in update(), so callers add to the buttons
     * already wired there.
     */
    public TitleCardActionsBuilder getActionButtonsBuilder() {
        return titleCardInfo.getTitleCardActionButtonsBuilder();
    }

    /**
     * Always posted to the UI thread and always hides the progress. The no-data title and fallback
     * poster are only set when no model with details has been applied, so an error after a good
     * update keeps the loaded content.
     */
    public void showError(Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleCardInfo.hideMainProgress();
                if (titleCardModel == null || titleCardModel.getTitleCardDetailsModel() == null) {
                    titleCardInfo.setTitle(activity.getString(R.string.NO_DATA_GENERAL));
                    titleCardInfo.setPoster(R.drawable.ic_fallback_on_demand);
                }
            }
        });
    }

    /**
     * A time of 0 clears the daypass message with an empty string; any other value is shown as
     * local time via DateFormatUtils.
     */
    public void setPelveZoMessage(long time) {
        if (time != 0) {
            String localTime = DateFormatUtils.getLocalTime(time);
            titleCardInfo.setPelveZoDaypassMessage(localTime);
        } else {
            titleCardInfo.setPelveZoDaypassMessage("");
        }
    }

    /**
     * Builds the alternative providers strip from the formatter. A null or empty list, or a list
     * holding no more than the default provider, passes null to initAlternativeProvidersLayout.
     * Otherwise a new adapter gets every provider except the default.
     */
    private void setupAlternativeProviders(ITitleCardInfoFormatter infoFormatter) {
        List<IAlternativeProvidersModel> alternativeProvidersModels = infoFormatter.getAlternativeProviders();
        if (alternativeProvidersModels != null && !alternativeProvidersModels.isEmpty()) {
            IAlternativeProvidersModel defaultProvider = infoFormatter.getDefaultProvider();
            // With no default provider the match id is empty, so clicks on providers with
            // non-empty ids take the refresh branch.
            String itemIdToMatch = (defaultProvider != null) ? defaultProvider.getItemId() : "";
            final int initialCount;
            // The default provider counts as one entry. The strip needs more entries than that,
            // e.g. a list of 1 with a default gives 1 > 1, false, so no strip; a list of 2 with a
            // default shows one item.
            if (defaultProvider != null) {
                initialCount = 1;
            } else {
                initialCount = 0;
            }
            if (alternativeProvidersModels.size() > initialCount) {

                IRecyclerViewClickListener alternativeClickListener = new IRecyclerViewClickListener() {
                    @Override
                    public void onItemClick(View view, int realPosition, Object item) {
                        IAlternativeProvidersModel alternativeProvider = (IAlternativeProvidersModel) item;
                        String mediaId = alternativeProvider.getItemId();
                        // A click on the provider sharing the default's id makes it the default,
                        // updates the provider logo and rebuilds the strip by recursion, which
                        // creates a fresh adapter and recomputes the match id. Any other provider
                        // asks the activity to refresh the main info for it.
                        if (itemIdToMatch.equals(mediaId)) {
                            infoFormatter.setDefaultProvider(alternativeProvider);

                            String posterUrl = alternativeProvider.getLogoUrl();
                            String providerName = alternativeProvider.getProviderName();
                            // 0 is View.VISIBLE; the logo row is hidden only when both the logo
                            // URL and the provider name are empty.
                            int visibility = StringUtil.isNotEmpty(posterUrl) || StringUtil.isNotEmpty(providerName) ? 0 : View.GONE;
                            titleCardInfo.getPrimaryMetadataBuilder().setProviderLogo(posterUrl, providerName, visibility).build();
                            setupAlternativeProviders(infoFormatter);
                        } else {
                            titleCardRefresh.refreshMainInfo(alternativeProvider);
                        }
                    }
                };

                AlternativeProvidersAdapter adapter = new AlternativeProvidersAdapter(activity, alternativeClickListener);
                titleCardInfo.initAlternativeProvidersLayout(adapter);
                for (IAlternativeProvidersModel alternativeProvider : alternativeProvidersModels) {
                    // Compared by reference, so only the exact default instance is left out; an
                    // equal but separate object would still be listed.
                    if (alternativeProvider != defaultProvider) {
                        adapter.addItem(alternativeProvider);
                    }
                }
            } else {
                titleCardInfo.initAlternativeProvidersLayout(null);
            }
        } else {
            titleCardInfo.initAlternativeProvidersLayout(null);
        }
    }

    /**
     * Composes the prompt by appending pieces in a fixed order. It can return the login text
     * alone, an empty string for adult non-LDVR items, null for a non-past listing that is neither
     * live nor replay and has nothing to say, or the accumulated text otherwise.
     */
    private CharSequence buildPromptMessage(@NonNull ITitleCardModel cardModel, @Nullable Integer errorCode) {
        ITitleCardDetailsModel tcDetailsModel = cardModel.getTitleCardDetailsModel();
        IActions actions = tcDetailsModel.getActions();
        StringBuilder message = new StringBuilder();
        boolean hasCookie = HorizonConfig.getInstance().isLoggedIn();
        boolean hasThirdPartyCookie = tcDetailsModel.getActions().isThirdPartyAvailable();

        // Neither a login nor third-party access: only the login prompt is shown, and every later
        // check is skipped.
        if (!hasCookie && !hasThirdPartyCookie) {
            appendResourceMessage(message, R.string.TITLE_CARD_PROMPT_MESSAGE_LOGIN);
            return message.toString();
        }

        INdvrRecordingSummary ndvrRecordingSummary = tcDetailsModel.getNdvrRecordingSummary();
        // For LDVR recordings a FAILED state wins over the restriction message, so at most one of
        // the two is added here.
        if (tcDetailsModel.isLdvrRecording() && ndvrRecordingSummary != null) {
            String recordingRestrictMessage = getRecordingMessage(tcDetailsModel.getCpeId(),
                    ndvrRecordingSummary.getRecordingRestrictionModel());
            if (RecordingState.FAILED.getStringKey().equals(ndvrRecordingSummary.getRecordingState())) {
                appendResourceMessage(message, R.string.NDVR_MESSAGE_RECORDING_HAS_FAILED_TEXT);
            } else if (StringUtil.isNotEmpty(recordingRestrictMessage)) {
                appendMessage(message, recordingRestrictMessage);
            }
        }

        // Only set by the quota callback: code 16 adds the quota text and any other code the
        // generic failure text, after any recording text above.
        if (errorCode != null) {
            appendRecordingFailure(errorCode, message);
        }

        // Adult items keep the recording and error text only when they are LDVR recordings;
        // otherwise the prompt is emptied, and any text gathered after the login check is dropped.
        if (tcDetailsModel.isAdult()) {
            if (tcDetailsModel.isLdvrRecording()) {
                return message.toString();
            }
            return "";
        }
        if (actions.isWatchOnExternalTvAppActionAvailable()) {
            appendResourceMessage(message, R.string.THIRD_PARTY_TV_PROMPT_MESSAGE);
        }
        if (hasRecordingState(ndvrRecordingSummary, RecordingState.BLACKOUT)) {
            appendResourceMessage(message, R.string.NDVR_RECORDING_FAILED_BLACKOUT_TEXT);
        }
        // Listing items that are neither live nor replay end here. Chromecast text is tried first
        // and any text gathered so far is returned. Only past items with a summary then fall back
        // to recording text, and every other case returns null.
        if (StringUtil.isNotEmpty(tcDetailsModel.getListingIdAsString())
                && !tcDetailsModel.isLive()
                && !tcDetailsModel.isHasReplay()) {
            appendChromecastMessage(message, tcDetailsModel);
            if (message.length() > 0) {
                return message.toString();
            }
            if (tcDetailsModel.isPast() && ndvrRecordingSummary != null) {
                String recordingRestrictMessage = getRecordingMessage(tcDetailsModel.getCpeId(), ndvrRecordingSummary.getRecordingRestrictionModel());
                if (RecordingState.FAILED.getStringKey().equals(ndvrRecordingSummary.getRecordingState())) {
                    appendResourceMessage(message, R.string.NDVR_MESSAGE_RECORDING_HAS_FAILED_TEXT);
                } else if (StringUtil.isNotEmpty(recordingRestrictMessage)) {
                    appendMessage(message, recordingRestrictMessage);
                }
                return message.toString();
            }
            return null;
        }
        // With third-party access, the message is chosen from the type returned by
        // IThirdPartyApp.getType: 1 gives the app text, 2 or 3 the store text, 0 the web text and
        // 4 the not-available text. Any other value adds nothing.
        if (hasThirdPartyCookie) {
            Mappings mappings = HorizonConfig.getInstance().getMappings();
            String externalAppName = tcDetailsModel.getExternalAppName();
            String externalAppStreamUrl = tcDetailsModel.getExternalAppStreamUrl();
            String channelTitle = tcDetailsModel.getChannelTitle();
            switch (IThirdPartyApp.getType(externalAppName, externalAppStreamUrl, mappings)) {
                case 1:
                    appendMessage(message, resourceDependencies.getValue().getAssetThirdPartyAppMessage(channelTitle, externalAppName));
                    break;
                case 2:
                case 3:
                    appendMessage(message, resourceDependencies.getValue().getAssetThirdPartyStoreMessage(channelTitle, externalAppName));
                    break;
                case 0:
                    appendMessage(message, resourceDependencies.getValue().getAssetThirdPartyWebMessage(channelTitle));
                    break;
                case 4:
                    appendMessage(message, resourceDependencies.getValue().getAssetThirdPartyNotAvailable());
                    break;
                default:
                    break;
            }
        } else {
            IEntitlementsModel entitlements = tcDetailsModel.getEntitlements();
            // Missing entitlements give an empty reason, which matches none of the reason
            // constants below.
            String noEntitledReason = (entitlements == null) ? "" : entitlements.getNoEntitledReason();

            Customer customer = HorizonConfig.getInstance().getSession().getCustomer();

            // TVOD only when the item has TVOD product ids and its current VOD type is TVOD.
            boolean isTvod = CollectionExtension.isNotEmpty(tcDetailsModel.getTvodProductIds())
                    && VodType.TVOD.value().equals(tcDetailsModel.getCurrentVodType());
            boolean isRentedPermission = IPermissionManager.Impl.get().hasPermissions("rented");
            boolean hasBackoffice = HorizonConfig.getInstance().isBackOffice();
            boolean isStationEntitled = entitlements != null && entitlements.isStationEntitled();
            // Non-OBO users get the cannot-be-played text for TVOD items, so only OBO users
            // holding the "rented" permission reach the rent branch.
            if (!HorizonConfig.getInstance().isOboUser() && isTvod) {
                appendResourceMessage(message, R.string.TVOD_LIBRARY_ITEM_CAN_NOT_BE_PLAYED);
            } else if (isRentedPermission && isTvod) {
                // Without a rent action, the remaining rental time of the first entitled product
                // is shown; when no product is entitled nothing is added. With a rent action the
                // text reads as price, a dash, then the rent prompt, joined by spaces.
                if (!actions.isRentActionAvailable()) {
                    Iterator<IRentProduct> iterator = cardModel.getRentProducts().iterator();

                    while (iterator.hasNext()) {
                        IRentProduct product = iterator.next();
                        if (product.isEntitled()) {
                            appendMessage(
                                    message,
                                    StringUtil.format(
                                            resourceDependencies.getValue().getRemainingRentalTime(),
                                            new AvailabilityFormatter().getExpirationTextForRented(product.getEntitlementEnd())));
                            break;
                        }
                    }
                } else {
                    appendMessage(message, new TitleCardPriceFormatter(ContextHolder.get()).format(cardModel.getRentProducts()));
                    appendMessage(message, "-");
                    appendResourceMessage(message, R.string.TITLECARD_RENT_CONTENT);
                }
            } else {
                // First match wins. The two branches that return early skip the trailing
                // not-entitled check below; the others fall through to it.
                if (StringUtil.isEmpty(tcDetailsModel.getLiveVideoStream()) && tcDetailsModel.isLive()) {
                    if (StringUtil.isEmpty(tcDetailsModel.getStationServiceId())) {
                        appendResourceMessage(message, R.string.TITLECARD_NOT_ENTITLED_BODY);
                    } else {
                        appendResourceMessage(message, R.string.TITLE_CARD_PROMPT_MESSAGE_NO_IP_STREAM_CHANNEL);
                    }
                } else if (isWatchBlocked(tcDetailsModel) && actions.isActivateReplayActionAvailable()) {
                    appendResourceMessage(message, R.string.REPLAY_NOT_ENTITLED_MESSAGE);
                } else if (isWatchBlocked(tcDetailsModel) && ENTITLED_REASON_REPLAY_TV_NOT_OPTED_IN.equals(noEntitledReason) && customer != null) {
                    appendMessage(message, activity.getString(R.string.REPLAY_OPT_IN_AVAILABLE_MESSAGE, getDrateRenTimeText(customer)));
                } else if (isWatchBlocked(tcDetailsModel) && ENTITLED_REASON_NOT_PURCHASED.equals(noEntitledReason) && !hasBackoffice) {
                    appendMessage(message, activity.getString(R.string.VOD_PURCHASE_ONLINE_BODY));
                } else if (isWatchBlocked(tcDetailsModel)
                        && (ENTITLED_REASON_NOT_TVOD_CAPABLE.equals(noEntitledReason) || ENTITLED_REASON_NO_SVOD_ENTITLEMENT.equals(noEntitledReason))) {
                    appendMessage(message, activity.getString(R.string.TITLECARD_NOT_ENTITLED_BODY));
                    return message.toString();
                } else if (isNotEntitled(tcDetailsModel) && actions.isNoLiveAndNoReplayStreamExists()) {
                    appendResourceMessage(message, R.string.TITLECARD_NOT_ENTITLED_BODY);
                    return message.toString();
                } else if (!isStationEntitled && !tcDetailsModel.isFuture() && !tcDetailsModel.isBlackedOut()) {
                    appendResourceMessage(message, R.string.TITLECARD_NOT_ENTITLED_BODY);
                } else {
                    appendChromecastMessage(message, tcDetailsModel);
                }
            }
            // Extra not-entitled text for non-TVOD media items that lack entitlement while the
            // user holds the "rented" permission.
            if (entitlements != null && !entitlements.isEntitled() && StringUtil.isNotEmpty(tcDetailsModel.getMediaItemIdAsString()) && isRentedPermission && !isTvod) {
                appendResourceMessage(message, R.string.TITLECARD_NOT_ENTITLED_BODY);
            }
        }
        return message.toString();
    }

    /**
     * Returns the recording restriction text for a CPE. It is empty without the "ldvr" permission.
     * When not entitled it is the no-entitlement text. When entitled, UHD with the feature switch
     * on gives the ultra-quality text, box-only gives the non-streamable text, and everything else
     * gives an empty string. The restriction model is used without a null check.
     */
    private String getRecordingMessage(String cpeId, RecordingRestrictionModel recordingRestrictionModel) {
        if (!IPermissionManager.Impl.get().hasPermissions("ldvr")) {
            return "";
        }
        if (recordingRestrictionModel.isEntitled()) {
            IResourceDependencies.Recording recordingResources = resourceDependencies.getValue().getRecordingResourceProvider();
            if (recordingRestrictionModel.getResolution() == RecordingResolution.UHD && FeatureSwitcher.isShowUltraQualityMessageAvailable()) {
                return recordingResources.getUltraQualityOnlyPromptMessage();
            } else if (recordingRestrictionModel.isBoxOnly()) {
                // Prefers the name of the EOS box matching this CPE id, then the first EOS box in
                // the list; when neither has a name the message is empty.
                IBoxProvider boxProvider = IBoxProvider.Impl.get();
                String cloneBoxName = boxProvider.getBoxName("EOS", cpeId);
                if (StringUtil.isNotEmpty(cloneBoxName)) {
                    return recordingResources.getNonStreamableMessage(cloneBoxName);
                }
                List<RemoteDeviceModel> listEOS = boxProvider.getBoxes(0, 0, "EOS");
                if (!listEOS.isEmpty()) {
                    String deviceName = listEOS.get(0).getName();
                    if (StringUtil.isNotEmpty(deviceName)) {
                        return recordingResources.getNonStreamableMessage(deviceName);
                    }
                }
                return "";
            }
        } else {
            return activity.getString(R.string.NO_ENTITLEMENTS_FOR_RECORDINGS_PLAYBACK_MESSAGE);
        }
        return "";
    }

    /**
     * Any code other than the one below falls back to the generic recording failure text.
     */
    private void appendRecordingFailure(@NonNull Integer errorCode, @NonNull StringBuilder message) {
        // 16 is the quota exceeded code
        if (errorCode.intValue() == 16) {
            appendResourceMessage(message, R.string.TITLECARD_OPENED_FAIL_QUOTA);
        } else {
            appendResourceMessage(message, R.string.NDVR_MESSAGE_RECORDING_HAS_FAILED_TEXT);
        }
    }

    /**
     * True when the summary's state string equals the string key of any given state. A null
     * summary, or no states passed, gives false.
     */
    private static boolean hasRecordingState(INdvrRecordingSummary recordingSummary, RecordingState... recordingStates) {
        if (recordingSummary == null) {
            return false;
        }

        String model = recordingSummary.getRecordingState();
        for (RecordingState state : recordingStates) {
            if (state.getStringKey().equals(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null entitlements count as entitled. Future and blacked-out items are also never treated as
     * not entitled, so their own messages take over.
     */
    private static boolean isNotEntitled(ITitleCardDetailsModel details) {
        IEntitlementsModel entitlements = details.getEntitlements();
        return entitlements != null && !entitlements.isEntitled() && !details.isFuture() && !details.isBlackedOut();
    }

    /**
     * Blocked means not entitled by the rule above and no watch action offered.
     */
    private static boolean isWatchBlocked(ITitleCardDetailsModel details) {
        boolean isWatchAvailable = details.getActions().isWatchActionAvailable();
        return isNotEntitled(details) && !isWatchAvailable;
    }

    /**
     * Local days text and local hours text of the customer's minimum broadcast time, joined by one
     * space.
     */
    @NonNull
    private static String getDrateRenTimeText(@NonNull Customer customer) {
        long drateRenMinimumBroadcastTime = customer.getDrateRenMinimumBroadcastTime();
        return DateFormatUtils.getLocalDateDays(drateRenMinimumBroadcastTime)
                + " "
                + DateFormatUtils.getLocalDateHours(drateRenMinimumBroadcastTime);
    }

    /**
     * Values compared with the entitlements' not-entitled reason to pick a prompt in
     * buildPromptMessage.
     */
    private static final String ENTITLED_REASON_NOT_PURCHASED = "notPurchased";
    private static final String ENTITLED_REASON_REPLAY_TV_NOT_OPTED_IN = "drateRenNotOptedIn";
    private static final String ENTITLED_REASON_NOT_TVOD_CAPABLE = "notTvodCapable";
    private static final String ENTITLED_REASON_NO_SVOD_ENTITLEMENT = "noSvodEntitlement";

    /**
     * Adds a Chromecast restriction only for non-future items while a device of type "Chromecast"
     * is connected. Each playback type checks its own support flag, and any type not listed adds
     * nothing.
     */
    private void appendChromecastMessage(StringBuilder message, ITitleCardDetailsModel details) {
        if (details.isFuture()) {
            return;
        }

        ICompanionDeviceController cdController = ICompanionDeviceController.Impl.get();
        ICompanionDeviceModel deviceModel = cdController.getConnectedDevice();
        if (deviceModel != null && deviceModel.getDeviceType().equals("Chromecast")) {
            IChromeCastSupports support = details.getChromeCastSupports();
            // playback types: 0 live, 1 replay, 4 on demand, 5 nDVR
            switch (CompanionUtils.getPlaybackType(details)) {
                case 4:
                    if (!support.isVodSupported()) {
                        appendResourceMessage(message, R.string.CHROMECAST_NOT_ALLOWED_VIDEO);
                    }
                    break;
                case 0:
                    if (!support.isLinearSupported()) {
                        appendResourceMessage(message, R.string.CHROMECAST_NOT_ALLOWED_CHANNEL);
                    }
                    break;
                case 5:
                    if (!support.isNdvrSupported()) {
                        appendResourceMessage(message, R.string.CHROMECAST_NOT_ALLOWED_VIDEO);
                    }
                    break;
                case 1:
                    if (!support.isReplaySupported()) {
                        appendResourceMessage(message, R.string.CHROMECAST_NOT_ALLOWED_VIDEO);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inserts one space before the resource text whenever the builder is non-empty, even after a
     * trailing newline.
     */
    private void appendResourceMessage(StringBuilder message, @StringRes int resId) {
        if (message.length() > 0) {
            message.append(" ");
        }
        message.append(activity.getString(resId));
    }

    /**
     * Unlike appendResourceMessage, adds no space after a trailing newline, e.g. "A\n" plus "B"
     * gives "A\nB", while "A" plus "B" gives "A B".
     */
    private static void appendMessage(StringBuilder message, String extra) {
        if (message.length() > 0 && !"\n".equals(message.substring(message.length() - 1))) {
            message.append(" ");
        }
        message.append(extra);
    }

    /**
     * Empty text hides the row (GONE); any other text shows it (VISIBLE).
     */
    private static int getVisibilityForText(String text) {
        return toVisibility(!StringUtil.isEmpty(text));
    }

    private static int toVisibility(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.GONE;
    }
}
