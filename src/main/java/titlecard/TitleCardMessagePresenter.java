/*
 * Turns a title card model into the prompt text shown to the user. The constructor links the title
 * card view to the source listener, starts its main progress indicator and reads notification
 * settings once. buildMessage first loads one shared TitleCardMessages with the model's scope,
 * details and playback options. It then runs an ordered chain of checks that add string-resource
 * lines to a list, and labeled breaks end the chain early. The list is joined into one message,
 * and for an unplayable listing a "more sources" line can be appended when some source group has
 * entries.
 */
package titlecard;

import android.content.Context;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.details.viewmodel.TitleCardModel;
import app.media.model.ProgramItem;
import app.media.model.RecordingItem;
import app.media.model.ThirdPartyModel;
import app.actions4.Actions;
import app.query.util.StringUtils;
import app.companion.player.CompanionDeviceModel;
import app.format.IsoDateFormatter;
import app.listing.RentalPriceFormatter;
import app.rent.RentOffer;
import app.rent.RentProduct;
import app.util2.AppUtils;
import app.listings.actions.ListingItemBinder;
import app.metrics.StringCatalog;
import app.data.repository.ContentRepository;
import app.activity.ActivityAccess;
import app.permission.PermissionChecker;
import text.StringFormatter;
import app.dvr.recordings.RecordingTypeMarker;
import app.sources.SourceEntry;
import app.sources.SourcesAdapter;
import entitlements.EntitlementsModel;
import entitlements.StationEntitlements;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

// Builds the prompt messages shown on the title card.
public class TitleCardMessagePresenter {

    public TitleCardModel titleCardModel;
    public ListingItemBinder router;
    /**
     * Each Lazy resolves its value on the first getValue() call. In the shown code, configModel is
     * resolved in the constructor and rightsModel only at the very end of buildMessage.
     */
    public final Lazy<ActivityAccess> entitlementModel = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final Lazy<StringFormatter> purchaseModel = lh0.b_2.B(StringFormatter.class, null, null, 6);
    public final Lazy<PermissionChecker> recordingModel = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final Lazy<StringCatalog> rightsModel = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final Lazy<ContentRepository> configModel = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final IsoDateFormatter errorTracker = new IsoDateFormatter();
    public final TitleCardActivity activity;
    /**
     * One TitleCardMessages is built per presenter and reused by every buildMessage call. Each
     * call overwrites its scope, details and prompt state, so calls must not overlap.
     */
    public final TitleCardMessages messageBuilder;
    public final TitleCardInfo titleCardInfo;
    /**
     * Read once, when the presenter is constructed, from the repository's notification settings.
     */
    public final RecordingTypeMarker sessionModel;
    public final Function1<String, Unit> messageCallback;

    /**
     * The order in the body matters. configModel is forced here, so its Lazy must already be
     * resolvable when the presenter is created.
     */
    public TitleCardMessagePresenter(TitleCardActivity activity,
                                     TitleCardInfo titleCardInfo,
                                     SourcesAdapter.SourceSelectionListener sourceSelectionListener,
                                     Function1<String, Unit> messageCallback) {
        this.activity = activity;
        messageBuilder = new TitleCardMessages(activity);
        this.titleCardInfo = titleCardInfo;
        titleCardInfo.setSourceClickListener(sourceSelectionListener);
        titleCardInfo.showMainProgress();
        // This getValue() is the first use of configModel, so the repository is resolved at this
        // point.
        sessionModel = configModel.getValue().getNotificationSettings();
        this.messageCallback = messageCallback;
    }

    /**
     * Returns the joined prompt lines as a String. foundSource is only passed through to the
     * open-failure and recording-status builders. titleCardModel and its title card details are
     * dereferenced without null checks, so both must be non-null.
     */
    public final CharSequence buildMessage(TitleCardModel titleCardModel, Integer foundSource) {
        // Kept in a local variable so the more-sources check after the labeled block tests the
        // details that came with this call.
        RecordingItem titleCardDetails = titleCardModel.getTitleCardDetails();
        TitleCardMessages messageBuilder = this.messageBuilder;
        // These three setters must run before any getter below. getTitleCardDetailsModel,
        // getPromptState and getMessageScope return what they store.
        messageBuilder.setMessageScope(titleCardModel);
        messageBuilder.setTitleCardDetailsModel(titleCardModel.getTitleCardDetails());
        messageBuilder.setPromptState(titleCardModel.getTitleCardDetails().getPlaybackOptions());
        ProgramItem titleCardDetailsModel = messageBuilder.getTitleCardDetailsModel();

        // May be null. A null summary selects the open-failure message instead of the
        // recording-status lines, and it also blocks the past-recording branch further down.
        NdvrRecordingSummary summary = titleCardDetailsModel.getNdvrRecordingSummary();
        ArrayList<String> messageHolder = new ArrayList<>();
        // Whenever the third-party prompt is not disabled, both branches below set this flag true.
        // The result is then just the login line or the app-link line, and every later check is
        // skipped.
        boolean thirdPartyPromptBool = false;
        if (!messageBuilder.getSharedState().isThirdPartyPromptDisabled()) {
            Actions actions = messageBuilder.getPromptState();
            thirdPartyPromptBool = actions.getThirdPartyAction().isLoggedIn();
            if (!thirdPartyPromptBool) {
                messageBuilder.addMessage(messageHolder, R.string.TITLE_CARD_PROMPT_MESSAGE_LOGIN);
                thirdPartyPromptBool = true;
            } else if (thirdPartyPromptBool) {
                ProgramItem model = messageBuilder.getTitleCardDetailsModel();
                ThirdPartyModel thirdPartyModel = model.getSchedule();
                Actions prompt = messageBuilder.getPromptState();
                messageBuilder.addAppLinkMessage(messageHolder, thirdPartyModel, prompt.getThirdPartyAction().getAppLink());
                thirdPartyPromptBool = true;
            }
        }

        String message;
        // Each exit from this block assigns message immediately before its break. The last
        // statement assigns it when control reaches the end, so message is always set exactly
        // once.
        messageBuilt:
        {
            if (thirdPartyPromptBool) {
                message = messageBuilder.joinMessages(messageHolder);
                break messageBuilt;
            }

            // This point is reached only when the third-party step added nothing. A page summary
            // therefore returns the join of an empty list.
            if (titleCardModel.getTitleCardDetails().getShowPageSummary() != null) {
                message = messageBuilder.joinMessages(messageHolder);
                break messageBuilt;
            }

            // The station check applies only to items that are neither recordings or catch-up nor
            // transactional VOD. A null status or null station counts as entitled here, so only an
            // explicit isEntitled() == false gives the single not-entitled line.
            if (!(messageBuilder.hasRecordingOrCatchup() || messageBuilder.isTransactionVod())) {
                TitleCardModel entitlementModel = messageBuilder.getMessageScope();
                EntitlementsModel entitlement = entitlementModel.getTitleCardDetails().getStatus();
                boolean notEntitled = false;
                if (entitlement != null) {
                    StationEntitlements station = entitlement.getStationEntitlements();
                    if (station != null) notEntitled = !station.isEntitled();
                }

                if (notEntitled) {
                    messageBuilder.addMessage(messageHolder, R.string.TITLECARD_NOT_ENTITLED_BODY);
                    message = messageBuilder.joinMessages(messageHolder);
                    break messageBuilt;
                }
            }

            // From here the lines accumulate. The adult, third-party TV, blackout and
            // recording-blackout checks below are independent, so several can appear together.
            if (summary == null)
                messageBuilder.addOpenFailureMessage(messageHolder, foundSource);
            else
                messageBuilder.addRecordingStatusMessages(messageHolder, summary, foundSource);

            ProgramItem adultModel = messageBuilder.getTitleCardDetailsModel();
            if (adultModel.isAdult()) {
                messageBuilder.addMessage(messageHolder, R.string.ASSET_NOT_PLAYABLE_ADULT_BODY);
            }

            Actions managedDevicePrompt = messageBuilder.getPromptState();
            // Added when an external-device third-party action exists but the user is not logged
            // in to the third party.
            if (managedDevicePrompt.getWatchThirdPartyAppOnExternalDeviceAction() != null && !managedDevicePrompt.getThirdPartyAction().isLoggedIn()) {
                messageBuilder.addMessage(messageHolder, R.string.THIRD_PARTY_TV_PROMPT_MESSAGE);
            }
            ProgramItem blackoutModel = messageBuilder.getTitleCardDetailsModel();
            if (blackoutModel.isBlackedOut()) {
                messageBuilder.addMessage(messageHolder, R.string.BLACKOUT_MESSAGE);
            }
            if (messageBuilder.isAnyRecordingState(summary, RecordingState.BLACKOUT)) {
                messageBuilder.addMessage(messageHolder, R.string.NDVR_RECORDING_FAILED_BLACKOUT_TEXT);
            }

            ProgramItem recordingModel = messageBuilder.getTitleCardDetailsModel();
            // The recording-blackout text needs three things at once: nDVR enabled, a recording
            // action offered, and the item marked as a recording blackout.
            if (messageBuilder.getNdvrService().isNdvrEnabled() && recordingModel.getPlaybackOptions().isRecordingActionAvailable()) {
                if (recordingModel.isRecordingBlackout()) {
                    messageBuilder.addMessage(messageHolder, R.string.NDVR_RECORDING_IS_FAILED_BLACKOUT_TEXT);
                }
            }

            Actions promptState = messageBuilder.getPromptState();

            // When the user is logged in and no external-device action of either kind exists, the
            // app-link line ends the chain. Lines already collected above are kept in front of it.
            if (promptState.getThirdPartyAction().isLoggedIn()
                    && promptState.getWatchThirdPartyAppOnExternalDeviceAction() == null
                    && promptState.getWatchOnExternalDeviceActionMap().isEmpty()) {
                ProgramItem model = messageBuilder.getTitleCardDetailsModel();
                ThirdPartyModel thirdPartyModel = model.getSchedule();
                Actions actions = messageBuilder.getPromptState();
                messageBuilder.addAppLinkMessage(messageHolder, thirdPartyModel, actions.getThirdPartyAction().getAppLink());
                message = messageBuilder.joinMessages(messageHolder);
                break messageBuilt;
            }

            RecordingItem mainModel = messageBuilder.getTitleCardDetailsModel();

            boolean isStreamable = false;
            String listingId = mainModel.getListingIdAsString();
            // This applies to items with a listing id that are not live, have no replay and have
            // nDVR playback enabled. Such items end the chain here with the Chromecast restriction
            // line, or with recording-status lines for a past item with a summary.
            if (!(listingId == null || listingId.length() == 0)) {
                ProgramItem startoverModel = messageBuilder.getTitleCardDetailsModel();
                if (!startoverModel.isLive()) {
                    RecordingItem model = messageBuilder.getTitleCardDetailsModel();
                    if (!model.hasReplay() && messageBuilder.getNdvrService().isNdvrPlaybackEnabled()) {
                        ProgramItem adultModel2 = messageBuilder.getTitleCardDetailsModel();
                        messageBuilder.addChromecastRestrictionMessage(messageHolder, adultModel2);
                        // When isNotEmpty reports false for the list, a past item with a summary
                        // gets its recording-status lines. Any other item leaves the list empty.
                        if (!CommonExtensionsKt.isNotEmpty(messageHolder)) {
                            ProgramItem pastModel = messageBuilder.getTitleCardDetailsModel();
                            if (pastModel.isPast() && summary != null) {
                                messageBuilder.addRecordingStatusMessages(messageHolder, summary, foundSource);
                            } else {
                                messageHolder.clear();
                            }
                        }
                        isStreamable = true;
                    }
                }
            }

            if (isStreamable) {
                message = messageBuilder.joinMessages(messageHolder);
                break messageBuilt;
            }

            RecordingItem hgoModel = messageBuilder.getTitleCardDetailsModel();
            EntitlementsModel status = hgoModel.getStatus();
            // Stays empty when status is null, so none of the reason-code comparisons below can
            // match.
            String entitlementUnavailableReason = "";
            if (status != null) {
                entitlementUnavailableReason = status.getNoEntitledReason();
            }
            boolean isTvod = messageBuilder.isTransactionVod();
            // Intrinsics.areEqual is null-safe, so a null genre id simply yields false.
            boolean isSvod = Intrinsics.areEqual(VodType.SVOD.value(), messageBuilder.getTitleCardDetailsModel().getGenreId());
            boolean hasDescription = messageBuilder.hasSummary();
            boolean canLiveStreamDownload = messageBuilder.getNdvrService().canLiveStreamDownload();

            // The default is the reverse of the earlier check. Here a missing status or station
            // means not entitled, which feeds the not-entitled line near the end of the stream
            // checks.
            boolean entitled = false;
            if (status != null) {
                StationEntitlements stationEntitlements2 = status.getStationEntitlements();
                if (stationEntitlements2 != null) entitled = stationEntitlements2.isEntitled();
            }

            PelveZoPpvModel myPpv = messageBuilder.getTitleCardDetailsModel().getPelveZoPpvModel();
            // 0 means no day pass. A PelveZo subscription alone is enough; otherwise day passes
            // must be enabled and an end time must have been found.
            long dayPassEndTime = 0L;
            if (myPpv != null) {
                dayPassEndTime = myPpv.getDayPassEndTime(messageBuilder.getMetadataService().getCurrentTime());
            }
            // Example: with no PelveZo subscription, day passes enabled and an end time of 0, the
            // result is false. With a subscription, the day-pass values are ignored.
            boolean isWithinDayPassPeriod = messageBuilder.getSubscriptionService().hasPelveZoSubscription()
                    || (messageBuilder.getSharedState().isDayPassEnabled() && dayPassEndTime != 0L);

            boolean isEstExtension = false;
            ProgramItem isEst = messageBuilder.getTitleCardDetailsModel();
            if (isEst.isEst() && messageBuilder.getPickerService().isEstEnabled()) isEstExtension = true;

            boolean isEstCapable;
            RecordingItem isVod = messageBuilder.getTitleCardDetailsModel();
            // True when a replay is available, otherwise taken from isPlayable(). When true, the
            // live-stream checks are skipped and only the Chromecast restriction line is added.
            if (isVod.isReplayAvailable()) {
                isEstCapable = true;
            } else {
                RecordingItem eligibleCheckModel = messageBuilder.getTitleCardDetailsModel();
                isEstCapable = eligibleCheckModel.isPlayable();
            }

            // Breaking out of done skips the short-description tail and goes straight to the join.
            // Breaking out of streamCheck, or leaving it normally, still runs that tail.
            done:
            {
                streamCheck:
                {
                    // When EST is disabled and the item is transactional VOD, only the
                    // library-item line is added, and then the tail runs.
                    if (messageBuilder.getPickerService().isEstEnabled() || !isTvod) {
                        // For an EST item that is neither SVOD nor TVOD, the order depends on the
                        // description. With a description, the non-streamable line always comes
                        // first and the prices follow. Without one, the prices come first and the
                        // non-streamable line is added only when the item is not Go-playable.
                        if (isEstExtension && !isSvod && !isTvod) {
                            if (hasDescription) {
                                String text = messageBuilder.getContext().getString(R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE);
                                messageHolder.add(text);
                                messageBuilder.addPriceMessages(messageHolder);
                            } else {
                                messageBuilder.addPriceMessages(messageHolder);
                                ProgramItem mainModelPlayable = messageBuilder.getTitleCardDetailsModel();
                                if (!mainModelPlayable.isGoPlayable()) {
                                    messageBuilder.addMessage(messageHolder, R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE);
                                }
                            }
                            break done;
                        }

                        // Transactional VOD with live-stream download. The offers of every rent
                        // product are flattened into one list, an optional EST offer is added, and
                        // the branch ends with break done.
                        if (canLiveStreamDownload && isTvod) {
                            List<RentProduct> productModel = messageBuilder.getMessageScope().getRentProducts();
                            ArrayList rentOffers = new ArrayList<>();
                            Iterator<RentProduct> productIterator = productModel.iterator();
                            while (productIterator.hasNext()) {
                                CollectionsKt.addAll(rentOffers, productIterator.next().getOffers());
                            }
                            List combinedRentOffers = CollectionsKt.toList(rentOffers);

                            ProgramItem estSourceModel = messageBuilder.getTitleCardDetailsModel();
                            EstModel estModel = estSourceModel.getEstModel();
                            if (estModel != null) {
                                boolean isEstAvailable = false;
                                // The EST offer counts only when the EST product is valid, the
                                // item qualifies as an EST extension and its minimum price is
                                // non-empty. Otherwise estModel is dropped.
                                if (estModel.isValidEstProduct() && isEstExtension) {
                                    String priceStr = estModel.getMinPrice();
                                    if (!(priceStr == null || priceStr.length() == 0)) {
                                        isEstAvailable = true;
                                    }
                                }

                                if (!isEstAvailable) {
                                    estModel = null;
                                }

                                if (estModel != null) {
                                    Double price = null;
                                    String priceStr = estModel.getMinPrice();
                                    if (priceStr != null) {
                                        // A comma is replaced by a dot before parsing, so "4,99"
                                        // is parsed as "4.99". When the parse yields null, no EST
                                        // offer is added.
                                        price = AppUtils.parseDoubleOrNull(StringsKt.replace(priceStr, ",", ".", false));
                                    }

                                    if (price != null) {
                                        double priceNum = price;
                                        String currency = estModel.getCurrency();
                                        if (!(currency == null || currency.length() == 0)) {
                                            // Built only when the currency is non-empty. The two
                                            // leading fields are left empty, and only the price
                                            // and currency are filled.
                                            RentOffer est = new RentOffer("", "", priceNum, currency);
                                            combinedRentOffers.add(est);
                                        }
                                    }
                                }
                            }

                            Actions rentActionMap1 = messageBuilder.getPromptState();
                            boolean hasRentActions = !rentActionMap1.getRentActionMap().isEmpty();
                            int unavailableResId = R.string.TVOD_WATCH_UNAVAILABLE_ON_HGO;

                            tvodMessage:
                            {
                                // When rent actions exist, a single line is produced: the
                                // formatted price of all combined offers, then " - ", then the
                                // rent text for Go-playable items or the watch-unavailable text
                                // otherwise.
                                if (hasRentActions) {
                                    ProgramItem model = messageBuilder.getTitleCardDetailsModel();
                                    int resId = model.isGoPlayable() ? R.string.TITLECARD_RENT_CONTENT : unavailableResId;
                                    StringBuilder rentMessage = new StringBuilder()
                                            .append(new RentalPriceFormatter(messageBuilder.getContext()).formatRentalPrice(combinedRentOffers, true))
                                            .append(" - ")
                                            .append(messageBuilder.getContext().getString(resId));
                                    String strRes = rentMessage.toString();
                                    messageHolder.add(strRes);
                                } else {
                                    // Without rent actions, a described TVOD item that is not
                                    // Go-playable gets only the watch-unavailable line.
                                    if (hasDescription && isTvod) {
                                        ProgramItem watchUnavailableTvodModel = messageBuilder.getTitleCardDetailsModel();
                                        if (!watchUnavailableTvodModel.isGoPlayable()) {
                                            messageBuilder.addMessage(messageHolder, R.string.TVOD_WATCH_UNAVAILABLE_ON_HGO);
                                            break tvodMessage;
                                        }
                                    }

                                    // An empty product list is treated like null. The first
                                    // product marked entitled stops the search, and setting rent
                                    // records that this case has been handled.
                                    List<RentProduct> rentWatchUnavailableModel = productModel.isEmpty() ? null : productModel;

                                    Unit rent = null;
                                    if (rentWatchUnavailableModel != null) {
                                        RentProduct anyRateModel = null;
                                        Iterator<RentProduct> iterator = rentWatchUnavailableModel.iterator();
                                        while (iterator.hasNext()) {
                                            RentProduct next = iterator.next();
                                            if (next.getEntitled()) {
                                                anyRateModel = next;
                                                break;
                                            }
                                        }

                                        if (anyRateModel != null) {
                                            ProgramItem watchUnavailableTvodModel2 = messageBuilder.getTitleCardDetailsModel();
                                            if (!watchUnavailableTvodModel2.isGoPlayable()) {
                                                messageBuilder.addMessage(messageHolder, R.string.TVOD_WATCH_UNAVAILABLE_ON_HGO);
                                            }
                                            rent = Unit.INSTANCE;
                                        }
                                    }

                                    // Reached when no entitled rent product was found. An entitled
                                    // status leads to the not-playable, Chromecast or
                                    // non-streamable lines. A null or unentitled status gets the
                                    // purchase-online line.
                                    if (rent == null) {
                                        if (status != null && status.isEntitled()) {
                                            CompanionDeviceModel companionDeviceModel = messageBuilder.getRecordingsService().getPlaybackState();
                                            // A null playback state yields null, which never
                                            // equals CHROMECAST, so no companion device means not
                                            // Chromecast.
                                            boolean isChromecastDevice = (companionDeviceModel == null ? null : companionDeviceModel.deviceType) == CompanionDeviceType.CHROMECAST;
                                            ProgramItem playableCheck2 = messageBuilder.getTitleCardDetailsModel();
                                            if (playableCheck2.isGoPlayable()) {
                                                if (!isChromecastDevice) {
                                                    Actions playableCheckActions = messageBuilder.getPromptState();
                                                    // A Go-playable item watched away from Chromecast
                                                    // with no watch actions gets the not-playable line
                                                    // and stops the TVOD lines.
                                                    if (playableCheckActions.getWatchActionMap().isEmpty()) {
                                                        messageBuilder.addMessage(messageHolder, R.string.ASSET_NOT_PLAYABLE_BODY);
                                                        break tvodMessage;
                                                    }
                                                }
                                                if (isChromecastDevice) {
                                                    ProgramItem watchUnavailableTvodModel3 = messageBuilder.getTitleCardDetailsModel();
                                                    messageBuilder.addChromecastRestrictionMessage(messageHolder, watchUnavailableTvodModel3);
                                                }
                                            } else {
                                                messageBuilder.addMessage(messageHolder, R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE);
                                            }
                                        } else {
                                            String text = "" + messageBuilder.getContext().getString(R.string.VOD_PURCHASE_ONLINE_BODY);
                                            messageHolder.add(text);
                                        }
                                    }
                                }
                            }
                            // The EST extension line follows whichever TVOD line was added. break
                            // done then skips the short-description tail.
                            if (isEstExtension) {
                                messageBuilder.addCombinedExtensionMessage(messageHolder);
                            }
                            break done;
                        }

                        if (isEstCapable) {
                            ProgramItem playableModel = messageBuilder.getTitleCardDetailsModel();
                            messageBuilder.addChromecastRestrictionMessage(messageHolder, playableModel);
                        } else {
                            RecordingItem liveStreamBrandingModel = messageBuilder.getTitleCardDetailsModel();
                            String liveStream = liveStreamBrandingModel.liveVideoStream();
                            // Applies only when there is no live video stream and the item is
                            // live. A missing station service id gives not entitled. A PelveZo
                            // channel outside the day-pass period gives no line. Any other live
                            // item gets the no-IP-stream message.
                            if (liveStream == null || liveStream.length() == 0) {
                                ProgramItem replayIdHolder = messageBuilder.getTitleCardDetailsModel();
                                if (replayIdHolder.isLive()) {
                                    ProgramItem noStreamUrlModel = messageBuilder.getTitleCardDetailsModel();
                                    String stationServiceId = noStreamUrlModel.getStationServiceId();
                                    if (stationServiceId == null || stationServiceId.length() == 0) {
                                        messageBuilder.addMessage(messageHolder, R.string.TITLECARD_NOT_ENTITLED_BODY);
                                        break streamCheck;
                                    }
                                    ProgramItem recordingModelItem = messageBuilder.getTitleCardDetailsModel();
                                    if (!recordingModelItem.isPelveZoChannel() || !isWithinDayPassPeriod) {
                                        ProgramItem pelveZoModel = messageBuilder.getTitleCardDetailsModel();
                                        if (pelveZoModel.isPelveZoChannel()) {
                                            break streamCheck;
                                        }
                                    }
                                    messageBuilder.addMessage(messageHolder, R.string.TITLE_CARD_PROMPT_MESSAGE_NO_IP_STREAM_CHANNEL);
                                    break streamCheck;
                                }
                            }

                            // An item eligible for the prompt that offers a replay-activation
                            // action gets only the replay-not-entitled line.
                            ProgramItem checkModel = messageBuilder.getTitleCardDetailsModel();
                            Actions checkActions = messageBuilder.getPromptState();
                            if (messageBuilder.isEligibleForPrompt(checkModel, checkActions)) {
                                Actions vodCheck = messageBuilder.getPromptState();
                                if (vodCheck.isActivateReplayActionAvailable()) {
                                    messageBuilder.addMessage(messageHolder, R.string.REPLAY_NOT_ENTITLED_MESSAGE);
                                    break streamCheck;
                                }
                            }

                            ProgramItem eligibleCheckModel = messageBuilder.getTitleCardDetailsModel();
                            Actions vodCheckEligible = messageBuilder.getPromptState();
                            // The reason code must equal "drateRenNotOptedIn". The minimum
                            // broadcast time is formatted once with "d. MMM" and once with
                            // "HH:mm", the two are joined by a space, and the result is the
                            // message's single format argument.
                            if (messageBuilder.isEligibleForPrompt(eligibleCheckModel, vodCheckEligible)
                                    && Intrinsics.areEqual("drateRenNotOptedIn", entitlementUnavailableReason)) {
                                Context context = messageBuilder.getContext();
                                Object[] additionalArgs = new Object[1];
                                long time = messageBuilder.getAssetService().getDrateRenMinimumBroadcastTime();
                                additionalArgs[0] = messageBuilder.getPriceFormatter().formatWithPattern("d. MMM", time)
                                        + " " + messageBuilder.getPriceFormatter().formatWithPattern("HH:mm", time);
                                String optInMsg = context.getString(R.string.REPLAY_OPT_IN_AVAILABLE_MESSAGE, additionalArgs);
                                messageHolder.add(optInMsg);
                            } else {
                                ProgramItem noReplayEntitlementCheck = messageBuilder.getTitleCardDetailsModel();
                                Actions noReplayEntitlementActions = messageBuilder.getPromptState();
                                // The "noReplayEntitlement" code gives the not-entitled line only
                                // for items that are not past. Past items fall through to the
                                // later checks.
                                if (messageBuilder.isEligibleForPrompt(noReplayEntitlementCheck, noReplayEntitlementActions)
                                        && Intrinsics.areEqual("noReplayEntitlement", entitlementUnavailableReason)) {
                                    ProgramItem dayPassCheck = messageBuilder.getTitleCardDetailsModel();
                                    if (!dayPassCheck.isPast()) {
                                        messageHolder.add(messageBuilder.getContext().getString(R.string.TITLECARD_NOT_ENTITLED_BODY));
                                        break streamCheck;
                                    }
                                }

                                ProgramItem notPurchasedCheck = messageBuilder.getTitleCardDetailsModel();
                                Actions notPurchasedActions = messageBuilder.getPromptState();
                                // The "notPurchased" code gives the purchase-online line only
                                // while purchasing is disabled.
                                if (messageBuilder.isEligibleForPrompt(notPurchasedCheck, notPurchasedActions)
                                        && Intrinsics.areEqual("notPurchased", entitlementUnavailableReason)
                                        && !messageBuilder.getPickerService().isPurchaseEnabled()) {
                                    messageHolder.add(messageBuilder.getContext().getString(R.string.VOD_PURCHASE_ONLINE_BODY));
                                } else {
                                    ProgramItem notCapableCheckModel = messageBuilder.getTitleCardDetailsModel();
                                    Actions promptStateCapable = messageBuilder.getPromptState();
                                    // Either reason code gives the not-entitled line plus the
                                    // optional extension line. break done then skips the tail.
                                    if (messageBuilder.isEligibleForPrompt(notCapableCheckModel, promptStateCapable)
                                            && (Intrinsics.areEqual("notTvodCapable", entitlementUnavailableReason)
                                            || Intrinsics.areEqual("noSvodEntitlement", entitlementUnavailableReason))) {
                                        messageHolder.add(messageBuilder.getContext().getString(R.string.TITLECARD_NOT_ENTITLED_BODY));
                                        if (isEstExtension) {
                                            messageBuilder.addCombinedExtensionMessage(messageHolder);
                                        }
                                        break done;
                                    }

                                    ProgramItem streamablePlayCheck = messageBuilder.getTitleCardDetailsModel();
                                    // An item available for playback with neither a live nor a
                                    // replay stream gets the not-entitled line and skips the tail.
                                    if (messageBuilder.isAvailableForPlayback(streamablePlayCheck)) {
                                        Actions streamCheckActions = messageBuilder.getPromptState();
                                        if (streamCheckActions.isNoLiveAndNoReplayStreamExists()) {
                                            messageBuilder.addMessage(messageHolder, R.string.TITLECARD_NOT_ENTITLED_BODY);
                                            break done;
                                        }
                                    }

                                    // An unentitled item that is neither in the future nor blacked
                                    // out gets the not-entitled line. This uses break streamCheck,
                                    // so unlike the break just above, the tail still runs.
                                    if (!entitled) {
                                        ProgramItem notEntitledCheckModel = messageBuilder.getTitleCardDetailsModel();
                                        if (!notEntitledCheckModel.isFuture()) {
                                            ProgramItem blackedOutCheckModel = messageBuilder.getTitleCardDetailsModel();
                                            if (!blackedOutCheckModel.isBlackedOut()) {
                                                messageBuilder.addMessage(messageHolder, R.string.TITLECARD_NOT_ENTITLED_BODY);
                                                break streamCheck;
                                            }
                                        }
                                    }

                                    ProgramItem eligibilityStreamCheck = messageBuilder.getTitleCardDetailsModel();
                                    Actions eligibilityActions = messageBuilder.getPromptState();
                                    // An eligible item that has a replay is treated as not
                                    // entitled.
                                    if (messageBuilder.isEligibleForPrompt(eligibilityStreamCheck, eligibilityActions)) {
                                        RecordingItem tempModel3 = messageBuilder.getTitleCardDetailsModel();
                                        if (tempModel3.hasReplay()) {
                                            messageBuilder.addMessage(messageHolder, R.string.TITLECARD_NOT_ENTITLED_BODY);
                                            break streamCheck;
                                        }
                                    }

                                    // When no earlier rule matched, the last step here is the
                                    // Chromecast restriction line.
                                    ProgramItem currentModel2 = messageBuilder.getTitleCardDetailsModel();
                                    messageBuilder.addChromecastRestrictionMessage(messageHolder, currentModel2);
                                }
                            }
                        }
                    } else {
                        messageBuilder.addMessage(messageHolder, R.string.TVOD_LIBRARY_ITEM_CAN_NOT_BE_PLAYED);
                    }
                }

                // The tail runs after streamCheck ends, whether by a break or by finishing
                // normally. A non-empty short description selects the first branch.
                RecordingItem horizonLibraryModel = messageBuilder.getTitleCardDetailsModel();
                String shortDescription = horizonLibraryModel.getShortDescription();
                if (!(shortDescription == null || shortDescription.length() == 0)) {
                    CompanionDeviceModel companionDeviceModel = messageBuilder.getRecordingsService().getPlaybackState();
                    boolean isChromecastDevice = (companionDeviceModel == null ? null : companionDeviceModel.deviceType) == CompanionDeviceType.CHROMECAST;
                    // An unentitled, non-TVOD item with live-stream download gets the not-entitled
                    // line. When status is null, neither condition holds and no line is added.
                    if ((status != null && !status.isEntitled()) && canLiveStreamDownload && !isTvod) {
                        messageBuilder.addMessage(messageHolder, R.string.TITLECARD_NOT_ENTITLED_BODY);
                    } else if (!isChromecastDevice && (status != null && status.isEntitled())) {
                        // This applies to an entitled item away from Chromecast with no watch
                        // actions. If it is Go-playable and its branding is available, the
                        // not-playable line needs a branding provider. If branding is unavailable,
                        // the line is added anyway. If it is not Go-playable, the non-streamable
                        // line is used.
                        Actions promptStateMap = messageBuilder.getPromptState();
                        if (promptStateMap.getWatchActionMap().isEmpty()) {
                            ProgramItem brandingModel = messageBuilder.getTitleCardDetailsModel();
                            if (brandingModel.isGoPlayable()) {
                                ProgramItem mysStreamingModel = messageBuilder.getTitleCardDetailsModel();
                                if (mysStreamingModel.getBrandingAvailabilityDescription().isAvailable()) {
                                    ProgramItem mySModel = messageBuilder.getTitleCardDetailsModel();
                                    if (mySModel.getBrandingProviderModel() != null) {
                                        messageBuilder.addMessage(messageHolder, R.string.ASSET_NOT_PLAYABLE_BODY);
                                    }
                                } else {
                                    messageBuilder.addMessage(messageHolder, R.string.ASSET_NOT_PLAYABLE_BODY);
                                }
                            } else {
                                messageBuilder.addMessage(messageHolder, R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE);
                            }
                        }
                    }
                    // Added after whichever line the branch above produced, including when that
                    // branch added none.
                    if (isEstExtension) {
                        messageBuilder.addCombinedExtensionMessage(messageHolder);
                    }
                } else {
                    // With no short description, a line is added only for an entitled item that is
                    // not Go-playable and has a replay or a recording or catch-up. It also needs
                    // no third-party external action and an empty watch map.
                    int resId = R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE;
                    ProgramItem indetifiedModel = messageBuilder.getTitleCardDetailsModel();
                    if (!indetifiedModel.isGoPlayable() && (status != null && status.isEntitled())) {
                        RecordingItem horizonLibraryModee = messageBuilder.getTitleCardDetailsModel();
                        if (horizonLibraryModee.hasReplay() || messageBuilder.hasRecordingOrCatchup()) {
                            Actions promptStateAction = messageBuilder.getPromptState();
                            if (promptStateAction.getWatchThirdPartyAppOnExternalDeviceAction() == null
                                    && promptStateAction.getWatchActionMap().isEmpty()) {
                                ProgramItem watchUnavailableTvodModel = messageBuilder.getTitleCardDetailsModel();
                                ReplaySource replaySource = watchUnavailableTvodModel.getReplaySource();
                                // A null replay source maps to -1 and keeps the non-streamable
                                // text. The third-party TV text is chosen only when the
                                // WhenMappings table gives 1 for the source's ordinal.
                                resId = (replaySource == null ? -1 : TitleCardMessages.WhenMappings.$SwitchMap$com$lgi$orionandroid$model$replay$ReplaySource[replaySource.ordinal()]) == 1
                                        ? R.string.THIRD_PARTY_TV_PROMPT_MESSAGE : resId;
                                messageBuilder.addMessage(messageHolder, resId);
                            }
                        }
                    }
                }
            }
            // The single join for every path that reaches the end of the done block, including all
            // the tail branches.
            message = messageBuilder.joinMessages(messageHolder);
        }

        // All four conditions must hold: no replay, not playable, a non-empty listing id and a
        // non-empty message. Otherwise the message is returned unchanged.
        if (!titleCardDetails.isReplayAvailable() && !titleCardDetails.isPlayable()
                && StringUtils.isNotEmpty(titleCardDetails.getListingIdAsString())
                && StringUtils.isNotEmpty(message)) {
            List<SourceEntry> sources = titleCardModel.getSourceModel().getSources();
            // The extra line is added only when some source group has entries.
            boolean hasSourceEntries = false;
            // Entries that are not groups are ignored. The first group with at least one entry is
            // enough.
            for (SourceEntry source : sources) {
                if (source instanceof SourceEntry.Group && !((SourceEntry.Group) source).getEntries().isEmpty()) {
                    hasSourceEntries = true;
                    break;
                }
            }
            if (hasSourceEntries) {
                // The more-sources text goes on a new line. This is the first use of rightsModel,
                // so its Lazy resolves here.
                return message + "\n" + rightsModel.getValue().getTitleCardStrings().getMoreSourcesText();
            }
        }
        return message;
    }
}
