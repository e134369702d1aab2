/*
 * Builds the user-facing text shown on a title card: price prompts for purchasable items,
 * recording status and failure reasons, Chromecast restriction notices and external-app link
 * hints. Callers pass in a mutable List<String>, the add methods append to it, and joinMessages
 * can then turn the list into one string. Most methods read the mutable titleCardDetailsModel
 * field, so it must be assigned before they run. Services come from the Koin root scope through
 * Lazy holders and are read through typed getters. addRecordingStatusMessages hands off to
 * getRecordingMessage and addOpenFailureMessage, and addPriceMessages uses hasSummary to choose
 * the combined-extension wording.
 */
package titlecard;

import android.annotation.SuppressLint;
import android.content.Context;

import app.actions4.Actions;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.details.viewmodel.TitleCardModel;
import entitlements.EntitlementsModel;
import entitlements.StationEntitlements;
import app.format.IsoDateFormatter;
import app.format.PriceFormatter;
import app.media.model.ChromeCastSupports;
import app.media.model.ProgramItem;
import app.media.model.RecordingItem;
import app.media.model.ThirdPartyModel;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import app.playback4.ProgressSource;
import app.recordings3.StopReason;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.est.PriceDescription;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;
import com.ralrevex.orionandroid.model.sharedobjects.PurchaseType;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.titlecard.AppTypes;
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import time.ClockService;

/*
 This class collaborates the representation of messages from titlecard
 to filter the message display logic from the titlecard code.
 */
public final class TitleCardMessages implements KoinComponent {
    /**
     * Used for every string resource lookup, so it must be able to resolve the R.string ids used
     * below.
     */
    public final Context context;
    public final IsoDateFormatter priceFormatter;
    /**
     * Shared by every addAppLinkMessage call; it supplies the app configuration, the playback
     * mappings and the message texts used to pick the external-app hint.
     */
    public final AppLinkMessageBuilder appLinkResolver;
    public final SessionState sharedState;
    public Actions actions;
    public TitleCardModel titleCardModel;
    /**
     * Assigned from outside after construction and never null-checked. addPriceMessages,
     * getRecordingMessage, hasRecordingOrCatchup, hasSummary, isTransactionVod and
     * addRecordingStatusMessages all dereference it, so calling any of them before it is set
     * throws NullPointerException.
     */
    public ProgramItem titleCardDetailsModel;

    /**
     * Holds an AccountCapabilities resolved on first access, returned by getPickerService.
     */
    public final Lazy<?> pickerService;

    /**
     * Holds a CompanionController resolved on first access; getRecordingsService returns it for
     * the Chromecast check.
     */
    public final Lazy<?> recordingsService;

    /**
     * Holds a ProgressSource resolved on first access.
     */
    public final Lazy<?> assetService;

    /**
     * Holds a PermissionChecker; getNdvrService reads it for the parental-lock and device-allowed
     * checks.
     */
    public final Lazy<?> ndvrService;

    /**
     * Holds a StringCatalog; getDownloadService reads it for catalog messages and the
     * third-party-unavailable text.
     */
    public final Lazy<?> downloadService;

    /**
     * Holds a ClockService resolved on first access.
     */
    public final Lazy<?> metadataService;

    /**
     * Holds a Customer resolved on first access.
     */
    public final Lazy<?> subscriptionService;

    /**
     * Only wraps lookups here; no service is fetched until its Lazy is first read, so construction
     * itself does not need the bindings to exist yet.
     */
    public TitleCardMessages(final Context context) {
        this.context = context;

        // each dependency is resolved lazily from the scope captured at construction
        final Scope pickerScope = getKoin().getRootScope();
        // The Function0 runs only when the Lazy is first read, which fetches the
        // AccountCapabilities binding from the captured root scope and casts it; the six holders
        // below follow the same pattern with their own types.
        pickerService = AppUtils.lazyValue(new Function0<AccountCapabilities>() {
            @Override
            public final AccountCapabilities invoke() {
                return (AccountCapabilities) pickerScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
            }
        });
        final Scope recordingsScope = getKoin().getRootScope();
        recordingsService = AppUtils.lazyValue(new Function0<CompanionController>() {
            @Override
            public final CompanionController invoke() {
                return (CompanionController) recordingsScope.get(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null);
            }
        });
        final Scope assetScope = getKoin().getRootScope();
        assetService = AppUtils.lazyValue(new Function0<ProgressSource>() {
            @Override
            public final ProgressSource invoke() {
                return (ProgressSource) assetScope.get(Reflection.getOrCreateKotlinClass(ProgressSource.class), null, null);
            }
        });
        final Scope ndvrScope = getKoin().getRootScope();
        ndvrService = AppUtils.lazyValue(new Function0<PermissionChecker>() {
            @Override
            public final PermissionChecker invoke() {
                return (PermissionChecker) ndvrScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
            }
        });
        final Scope downloadScope = getKoin().getRootScope();
        downloadService = AppUtils.lazyValue(new Function0<StringCatalog>() {
            @Override
            public final StringCatalog invoke() {
                return (StringCatalog) downloadScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
            }
        });
        final Scope metadataScope = getKoin().getRootScope();
        metadataService = AppUtils.lazyValue(new Function0<ClockService>() {
            @Override
            public final ClockService invoke() {
                return (ClockService) metadataScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }
        });
        final Scope subscriptionScope = getKoin().getRootScope();
        subscriptionService = AppUtils.lazyValue(new Function0<Customer>() {
            @Override
            public final Customer invoke() {
                return (Customer) subscriptionScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null);
            }
        });

        // The process-wide SessionState instance is captured once, at construction.
        SessionState sessionState = SessionState.getInstance();
        sharedState = sessionState;
        priceFormatter = new IsoDateFormatter();
        appLinkResolver = new AppLinkMessageBuilder();
    }

    /**
     * Returns true as soon as any given state matches the summary's recording state. A null
     * summary or an empty states array gives false.
     */
    public final boolean isAnyRecordingState(final NdvrRecordingSummary summary, final RecordingState... states) {
        if (summary != null) {
            for (final RecordingState state : states) {
                if (state.isEqualState(summary.getRecordingState())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A limit of -1 means nothing is truncated, so the "..." marker is never added; lines are
     * separated by "\n" with no prefix or suffix, and an empty list gives "".
     */
    public final String joinMessages(final List<String> messages) {
        return CollectionsKt.joinToString(messages, "\n", "", "", -1, "...", null);
    }

    /**
     * Each getter reads its Lazy, which runs the scope lookup once and then returns the same
     * object.
     */
    public final PermissionChecker getNdvrService() {
        return (PermissionChecker) ndvrService.getValue();
    }

    public final CompanionController getRecordingsService() {
        return (CompanionController) recordingsService.getValue();
    }

    /**
     * Adds at most one price line, and only when the item has an EstModel; with no model the list
     * is left unchanged.
     */
    public final void addPriceMessages(final List<String> list) {
        ProgramItem titleCardDetailsModel = this.titleCardDetailsModel;
        final EstModel model = titleCardDetailsModel.getEstModel();
        if (model != null) {
            // When a show-page summary exists, the combined-extension strings are used instead of
            // the plain price prompts.
            final boolean combined = hasSummary();
            // A product that is not technically valid always gets the no-price prompt.
            if (model.isTechnicallyValidProduct()) {
                // Stays null unless the price-description branch has added a message, which tells
                // the minimum-price fallback below whether to run.
                Unit priceResult = null;
                try {
                    final String currency = model.getCurrency();
                    final PriceDescription priceDescription = model.getPriceDescription();
                    if (priceDescription != null) {
                        // The displayed price comes from the description and is formatted with the
                        // currency as prefix; a multi-offer description picks the "multiple"
                        // wording unless the combined form applies.
                        final String priceMessage = new PriceFormatter().formatWithPrefix(priceDescription.getPriceToDisplay(), currency);
                        if (combined) {
                            final String string = this.context.getString(R.string.EST_TITLECARD_PROMPT_COMBINED_EXTENSION_PLACEHOLDER, priceMessage);
                            list.add(string);
                        }
                        else if (priceDescription.isMultiOffer()) {
                            final String string = this.context.getString(R.string.EST_TITLECARD_PROMPT_PRICE_MULTIPLE, priceMessage);
                            list.add(string);
                        }
                        else {
                            final String string = this.context.getString(R.string.EST_TITLECARD_PROMPT_PRICE, priceMessage);
                            list.add(string);
                        }
                        priceResult = Unit.INSTANCE;
                    }
                    if (priceResult == null) {
                        final String minPrice = model.getMinPrice();
                        // Without both a currency and a minimum price nothing can be formatted, so
                        // a text-only prompt is added instead.
                        if (currency == null || minPrice == null) {
                            if (combined) {
                                final String string = context.getString(R.string.EST_TITLECARD_PROMPT_COMBINED_EXTENSION);
                                list.add(string);
                            }
                            else {
                                final String string = context.getString(R.string.EST_TITLECARD_PROMPT_NO_PRICE);
                                list.add(string);
                            }
                        }
                        else {
                            double parsedPrice;
                            try {
                                // For example "4.99" parses directly, while "4,99" throws here and
                                // is retried below as "4.99"; if the retry also fails, the outer
                                // catch adds the no-price prompt.
                                parsedPrice =  Double.parseDouble(minPrice);
                            } catch (Throwable e2) {
                                // retry with a decimal comma replaced by a point
                                parsedPrice = Double.parseDouble(StringsKt.replace(minPrice, ",", ".", false));
                            }
                            double price = parsedPrice;
                            // A whole value such as 5.0 gives 5.0 % 1 == 0 and is floored, which
                            // leaves it at 5.0; a value such as 4.99 skips this step.
                            if (((price % 1 == 0.0) ? 1 : 0) != 0) {
                                price = Math.floor(price);
                            }
                            final String priceMessage = new PriceFormatter().formatPrice(price, currency);
                            if (combined) {
                                final String string = context.getString(R.string.EST_TITLECARD_PROMPT_COMBINED_EXTENSION_PLACEHOLDER, priceMessage);
                                list.add(string);
                            }
                            else {
                                final String string = context.getString(R.string.EST_TITLECARD_PROMPT_PRICE, priceMessage);
                                list.add(string);
                            }
                        }
                    }
                }
                catch (Throwable th) {
                    // Any failure while parsing or formatting the price adds the no-price prompt,
                    // so this method adds a line in every path that reaches an EstModel.
                    StringHelper.addStringResourceToList(context, R.string.EST_TITLECARD_PROMPT_NO_PRICE, "context.getString(message)", list);
                }
            }
            else {
                StringHelper.addStringResourceToList(context, R.string.EST_TITLECARD_PROMPT_NO_PRICE, "context.getString(message)", list);
            }
        }
    }

    /**
     * Returns one message or "", with the first matching rule winning: rerun, not entitled, ultra
     * quality, box-only, then blacked-out. Callers treat "" as "no message".
     */
    public final String getRecordingMessage(final NdvrRecordingSummary summary, final boolean isEntitled) {
        // When the ndvr checker reports no parental lock, no recording message is produced.
        if (!getNdvrService().isParentalLocked()) {
            return "";
        }
        // An ongoing recording that was rebooked as a rerun on an allowed device gets the
        // edit-rerun title ahead of every other rule.
        if (getNdvrService().isDeviceAllowed() && RecordingState.ONGOING.isEqualState(summary.getRecordingState()) && summary.isRebookedRerun()) {
            return this.context.getString(R.string.LDVR_MODAL_EDIT_ONGOING_RERUN_RECORDING_ACTION_TITLE);
        }
        final RecordingRestrictionModel recordingRestrictionModel = summary.getRecordingRestrictionModel();
        // A restriction model without entitlement and a caller-supplied isEntitled of false both
        // give the same not-entitled body.
        if (!recordingRestrictionModel.isEntitled()) {
            return this.context.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
        }
        if (!isEntitled) {
            return this.context.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
        }
        String string = "";
        final StringCatalog.CatalogMessages catalogMessages = getDownloadService().getCatalogMessages();
        final RecordingResolution resolution = recordingRestrictionModel.getResolution();
        // Ultra-quality only counts when a resolution is present; with the feature switch on and
        // replay available, the 4K-not-playable text is returned.
        final boolean b = resolution != null && resolution.isUltraQuality();
        if (b && FeatureSwitcher.isShowUltraQualityMessageAvailable()) {
            final RecordingItem titleCardDetailsModel = this.titleCardDetailsModel;
            if (titleCardDetailsModel.isReplayAvailable()) {
                return catalogMessages.get4kNotPlayableText();
            }
        }
        // A box-only recording that has replay available gets the non-streamable label.
        if (recordingRestrictionModel.isBoxOnly()) {
            final RecordingItem titleCardDetailsModel2 = this.titleCardDetailsModel;
            if (titleCardDetailsModel2.isReplayAvailable()) {
                return catalogMessages.getNonStreamableLabel();
            }
        }
        final RecordingItem titleCardDetailsModel3 = this.titleCardDetailsModel;
        // Otherwise the non-streamable label is used only for a playable item that is blacked out;
        // in every other case "" is returned.
        if (titleCardDetailsModel3.isPlayable() && recordingRestrictionModel.isBlackedOut()) {
            string = catalogMessages.getNonStreamableLabel();
        }
        return string;
    }

    public final AccountCapabilities getPickerService() {
        return (AccountCapabilities) pickerService.getValue();
    }

    public final void addCombinedExtensionMessage(final List<String> list) {
        StringHelper.addStringResourceToList(context, R.string.EST_TITLECARD_PROMPT_COMBINED_EXTENSION, "context.getString(message)", list);
    }

    @SuppressLint({"SwitchIntDef"})
    public final void addChromecastRestrictionMessage(final List<String> messages, final ProgramItem programItem) {
        if (programItem.isFuture()) {
            return;
        }
        if (!programItem.isGoPlayable()) {
            return;
        }
        // A null playback state or a non-Chromecast device means nothing is added.
        final CompanionDeviceModel companionDeviceModel = getRecordingsService().getPlaybackState();
        if (companionDeviceModel != null && companionDeviceModel.deviceType == CompanionDeviceType.CHROMECAST) {
            final ChromeCastSupports chromeCastSupports = programItem.getChromeCastSupports();
            // 0 linear, 1 replay, 4 vod, 5 ndvr, 6 ldvr
            int playbackType = 0;
            // The type is chosen in order: replay, then ndvr recording, then linear (station id
            // present and live), then listing-based replay, then VOD by asset id.
            if (programItem.isReplayAvailable()) {
                playbackType = 1;
            }
            else {
                boolean hasNdvrRecording;
                if (programItem.isPlayable()) {
                    final NdvrRecordingSummary recordingSummary = programItem.getNdvrRecordingSummary();
                    final String summaryRecordingId = recordingSummary == null ? null : recordingSummary.getRecordingId();
                    // The summary's recording id is preferred; only if it is null or empty does
                    // the item's own recording id decide. For example a summary id "" with an item
                    // recording id "r1" still counts as an ndvr recording, giving type 5.
                    if (summaryRecordingId == null || summaryRecordingId.length() == 0) {
                        final String recordingId = programItem.getRecordingId();
                        hasNdvrRecording = recordingId != null && recordingId.length() != 0;
                    }
                    else {
                        hasNdvrRecording = true;
                    }
                }
                else {
                    hasNdvrRecording = false;
                }
                if (hasNdvrRecording) {
                    playbackType = 5;
                }
                else {
                    final String stationServiceId = programItem.getStationServiceId();
                    // A live item with a station service id keeps type 0. Otherwise a listing id
                    // gives 1, and if there is none the asset id must be present for type 4.
                    if (stationServiceId == null || stationServiceId.length() == 0 || !programItem.isLive()) {
                        final String listingIdAsString = programItem.getListingIdAsString();
                        if (listingIdAsString != null && listingIdAsString.length() != 0) {
                            playbackType = 1;
                        }
                        else {
                            final String mediaItemId = programItem.getAssetId();
                            if (mediaItemId == null || mediaItemId.length() == 0) {
                                // An item with no listing id and no asset id is rejected, and the
                                // exception propagates to the caller, so the caller must be ready
                                // to handle it.
                                throw new IllegalArgumentException("Unknown PlaybackType " + programItem);
                            }
                            playbackType = 4;
                        }
                    }
                }
            }
            // Each type is checked against its own support flag; linear has a channel-specific
            // message, while replay, VOD and ndvr share the generic video message.
            if (playbackType == 0) {
                if (!chromeCastSupports.isLinearSupported) {
                    StringHelper.addStringResourceToList(context, R.string.CHROMECAST_NOT_ALLOWED_CHANNEL, "context.getString(message)", messages);
                }
            }
            else {
                if (playbackType != 1) {
                    if (playbackType == 4) {
                        if (!chromeCastSupports.isVodSupported) {
                            StringHelper.addStringResourceToList(context, R.string.CHROMECAST_NOT_ALLOWED_VIDEO, "context.getString(message)", messages);
                        }
                        return;
                    }
                    if (playbackType == 5) {
                        if (!chromeCastSupports.isNdvrSupported) {
                            StringHelper.addStringResourceToList(context, R.string.CHROMECAST_NOT_ALLOWED_VIDEO, "context.getString(message)", messages);
                        }
                        return;
                    }
                    if (playbackType == 6) {
                        if (!chromeCastSupports.isLdvrSupported) {
                            StringHelper.addStringResourceToList(context, R.string.CHROMECAST_NOT_ALLOWED_VIDEO, "context.getString(message)", messages);
                        }
                    }
                    return;
                }
                if (!chromeCastSupports.isReplaySupported) {
                    StringHelper.addStringResourceToList(context, R.string.CHROMECAST_NOT_ALLOWED_VIDEO, "context.getString(message)", messages);
                }
            }
        }
    }

    public final StringCatalog getDownloadService() {
        return (StringCatalog) downloadService.getValue();
    }

    /**
     * Both conditions are evaluated, and the watch-action map is read first, so actions must be
     * non-null even when the item check would fail.
     */
    public final boolean isEligibleForPrompt(final ProgramItem programItem, final Actions actions) {
        final boolean empty = actions.watchActionMap.isEmpty();
        return isAvailableForPlayback(programItem) && empty;
    }

    /**
     * A null item counts as available, giving true.
     */
    public final boolean isAvailableForPlayback(final ProgramItem programItem) {
        if (programItem != null) {
            boolean b = true;
            final EntitlementsModel status = programItem.getStatus();
            // A missing status, an entitled status or a future item all give false, so true is
            // returned only for a present, non-entitled, non-future item that is not blacked out.
            if (status == null || status.isEntitled || programItem.isFuture()) {
                return false;
            }
            b = (!programItem.isBlackedOut() && b);
            return b;
        }
        return true;
    }

    /**
     * True when the details model is playable or has replay available, and false only when it has
     * neither.
     */
    public final boolean hasRecordingOrCatchup() {
        final RecordingItem titleCardDetailsModel = this.titleCardDetailsModel;
        if (!titleCardDetailsModel.isPlayable()) {
            final RecordingItem detailsModel = this.titleCardDetailsModel;
            if (!detailsModel.isReplayAvailable()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-null show-page summary is what switches price prompts to the combined-extension
     * wording.
     */
    public final boolean hasSummary() {
        final ProgramItem titleCardDetailsModel = this.titleCardDetailsModel;
        return titleCardDetailsModel.getShowPageSummary() != null;
    }

    /**
     * With a summary, only a VOD picker source whose purchase type is TRANSACTION counts. Without
     * one, the item needs non-empty tags and a genre id equal to the TVOD value.
     */
    public final boolean isTransactionVod() {
        if (hasSummary()) {
            final ProgramItem titleCardDetailsModel = this.titleCardDetailsModel;
            final ShowPageSummary showPageSummary = titleCardDetailsModel.getShowPageSummary();
            // Any source that is not a Vod, or a null one, ends up comparing null against
            // TRANSACTION and gives false.
            final PickerServiceSource pickerSource = (showPageSummary == null) ? null : showPageSummary.getMreSource();
            final PickerServiceSource.Vod vod = (pickerSource instanceof PickerServiceSource.Vod) ? (PickerServiceSource.Vod) pickerSource : null;
            return ((vod != null) ? vod.getType() : null) == PurchaseType.TRANSACTION;
        }
        final ProgramItem titleCardDetailsModel2 = this.titleCardDetailsModel;
        if (CommonExtensionsKt.isNotEmpty(titleCardDetailsModel2.getTags())) {
            final String tvodValue = VodType.TVOD.value();
            final ProgramItem detailsModel = this.titleCardDetailsModel;
            if (Objects.equals(tvodValue, detailsModel.getGenreId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and adds nothing when no code is given. Otherwise code 16 adds the quota
     * message, any other code adds the generic recording-failed text, and true is returned.
     */
    public final boolean addOpenFailureMessage(final List<String> messages, final Integer n) {
        if (n == null) {
            return false;
        }
        n.intValue();
        // The Integer is unboxed for this comparison; n is non-null here because of the check
        // above.
        if (n == 16) {
            StringHelper.addStringResourceToList(context, R.string.TITLECARD_OPENED_FAIL_QUOTA, "context.getString(message)", messages);
        }
        else {
            StringHelper.addStringResourceToList(context, R.string.NDVR_MESSAGE_RECORDING_HAS_FAILED_TEXT, "context.getString(message)", messages);
        }
        return true;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Adds at most one status line for a recording summary, checked in order: no-entitlement stop,
     * unentitled station, failure reason, then the general recording message or an open-failure
     * code.
     */
    public final void addRecordingStatusMessages(final List<String> list, final NdvrRecordingSummary summary, final Integer errorCode) {
        ProgramItem titleCardDetailsModel = this.titleCardDetailsModel;
        boolean isReplayAvailable = titleCardDetailsModel.isReplayAvailable();
        // Stays 1 when replay is available or the ndvr checker allows the device; it becomes 0
        // only when both are false.
        int isDeviceAllowed = 1;
        if (!isReplayAvailable && !getNdvrService().isDeviceAllowed()) {
            isDeviceAllowed = 0;
        }
        ProgramItem titleCardDetailsModel2 = this.titleCardDetailsModel;
        EntitlementsModel status = titleCardDetailsModel2.getStatus();
        StationEntitlements stationEntitlements;
        // The station counts as entitled only when status, station entitlements and their
        // isEntitled flag are all present and true.
        boolean isStationEntitled = status != null && (stationEntitlements = status.stationEntitlements) != null && stationEntitlements.isEntitled();
        boolean isEqualState = RecordingState.FAILED.isEqualState(summary.getRecordingState());
        boolean isFailedOrPartial;
        // Both FAILED and PARTIALLY_RECORDED count for the no-entitlement branch, but only FAILED
        // goes through the failure-reason chain below.
        if (!isEqualState && !RecordingState.PARTIALLY_RECORDED.isEqualState(summary.getRecordingState())) {
            isFailedOrPartial = false;
        }
        else {
            isFailedOrPartial = true;
        }
        final boolean matches = StopReason.NO_ENTITLEMENT.matches(summary.getFailureReason());
        boolean b3;
        // Marks whether the recording can still be played. Example: no replay and device not
        // allowed gives 0, and with an entitled station it is still true; with replay available it
        // is true only when the restriction model is not restricted.
        if (isDeviceAllowed != 0 && !summary.getRecordingRestrictionModel().isRestricted()) {
            b3 = true;
        }
        else if (isDeviceAllowed == 0 && isStationEntitled) {
            b3 = true;
        }
        else {
            b3 = false;
        }
        // A no-entitlement stop on a failed or partial recording chooses between the
        // playable-unsubscribed text and the no-playback text, and nothing else is added.
        if (matches && isFailedOrPartial) {
            if (b3) {
                StringHelper.addStringResourceToList(context, R.string.RECORDINGS_UNSUBSCRIBED_CHANNEL_PLAYABLE, "context.getString(message)", list);
            }
            else {
                StringHelper.addStringResourceToList(context, R.string.NO_ENTITLEMENTS_FOR_RECORDINGS_PLAYBACK_MESSAGE, "context.getString(message)", list);
            }
            return;
        }
        // An unentitled station adds only the not-entitled body, before any failure reason is
        // looked at.
        if (!isStationEntitled) {
            StringHelper.addStringResourceToList(context, R.string.TITLECARD_NOT_ENTITLED_BODY, "context.getString(message)", list);
            return;
        }
        if (isEqualState) {
            // A failure stopped by the user adds no message at all.
            if (StopReason.USER_ACTION.matches(summary.getFailureReason())) {
                return;
            }
            if (StopReason.NOT_IN_REVIEW_BUFFER.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_GENERIC, "context.getString(message)", list);
            }
            else if (StopReason.DISK_FULL.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_FAILED_TEXT, "context.getString(message)", list);
            }
            else if (StopReason.POWER_CUT.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_POWER_CUT, "context.getString(message)", list);
            }
            else if (StopReason.MANUAL_CONFLICT_RESOLUTION.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.CONFLICT_MANAGEMENT_FAILED_TOO_MANY, "context.getString(message)", list);
            }
            else if (StopReason.AUTO_CONFLICT_RESOLUTION.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.CONFLICT_MANAGEMENT_FAILED_TOO_MANY, "context.getString(message)", list);
            }
            else if (StopReason.SIGNAL_LOSS.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_SIGNAL_LOSS, "context.getString(message)", list);
            }
            else if (StopReason.EPG_UPDATE.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_EPG_UPDATE, "context.getString(message)", list);
            }
            else if (StopReason.CHANNEL_LINEUP_CHANGE.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_CHANNEL_LINEUP_CHANGE, "context.getString(message)", list);
            }
            else if (StopReason.INTERNAL_ERROR.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_GENERIC, "context.getString(message)", list);
            }
            else if (StopReason.CHANNEL_OFF_AIR.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.RECORDING_FAILURE_REASON_CHANNEL_OFF_AIR, "context.getString(message)", list);
            }
            else if (StopReason.QUOTA_EXCEEDED.matches(summary.getFailureReason())) {
                StringHelper.addStringResourceToList(context, R.string.NDVR_MESSAGE_RECORDING_MAXIMUM_REACHED_FAILED_TEXT, "context.getString(message)", list);
            }
            else if (!addOpenFailureMessage(list, errorCode)) {
                StringHelper.addStringResourceToList(context, R.string.NDVR_MESSAGE_RECORDING_HAS_FAILED_TEXT, "context.getString(message)", list);
            }
        }
        else {
            // The station entitlement is passed as isEntitled, so getRecordingMessage can only
            // give the not-entitled body here through its own restriction model.
            final String recordingMessage = getRecordingMessage(summary, isStationEntitled);
            boolean hasRecordingMessage;
            if (recordingMessage.length() > 0) {
                hasRecordingMessage = true;
            }
            else {
                hasRecordingMessage = false;
            }
            if (hasRecordingMessage) {
                list.add(recordingMessage);
            }
            else {
                // When getRecordingMessage returns "", the error code decides, and with a null
                // code nothing is added.
                addOpenFailureMessage(list, errorCode);
            }
        }
    }

    /**
     * Adds external app info to the message list depending on current state
     * @param messages list to add message to
     * @param thirdPartyModel contains the external app name, the channel title and the live and replay app links
     * @param details current state details
     */
    public final void addAppLinkMessage(List<String> messages, ThirdPartyModel thirdPartyModel, ListingTimeDetails details) {
        String message;

        // A missing model and a model with neither a live nor a replay stream URL both add the
        // generic third-party-unavailable text.
        if (thirdPartyModel == null) {
            messages.add(getDownloadService().getThirdPartyNotAvailable());

            return;
        }

        AppLinkModel liveLinkModel = thirdPartyModel.externalAppLiveLink;
        AppLinkModel replayLinkModel = thirdPartyModel.externalAppReplayableLink;

        CharSequence liveStreamUrl = liveLinkModel == null ? null : liveLinkModel.getStreamUrl();
        CharSequence replayStreamUrl = replayLinkModel == null ? null : replayLinkModel.getStreamUrl();

        if ((liveStreamUrl == null || liveStreamUrl.length() == 0)
                && (replayStreamUrl == null || replayStreamUrl.length() == 0)) {
            messages.add(getDownloadService().getThirdPartyNotAvailable());

            return;
        }

        // With null details nothing is added, even though links exist.
        if (details != null) {
            boolean hasLiveLink = false;

            if (details.isLive()) {
                hasLiveLink = !(liveStreamUrl == null || liveStreamUrl.length() == 0);
            }

            // A live listing without a live URL adds nothing, even if a replay URL exists; a
            // non-live listing always goes on to resolve a message.
            if (!details.isLive() || hasLiveLink) {
                String externalAppName = thirdPartyModel.externalAppName;
                String channelTitle = thirdPartyModel.channelTitle;
                AppLinkMessageBuilder appLinkMessageBuilder = appLinkResolver;

                // Both links are resolved against the same app name and playback mappings, so a
                // missing link is resolved with a null URL.
                AppTypes liveAppType = appLinkMessageBuilder.getAppConfig()
                        .resolve(externalAppName, liveLinkModel == null ? null : liveLinkModel.getStreamUrl(), appLinkMessageBuilder.getPlayback().mappings);
                AppTypes replayAppType = appLinkMessageBuilder.getAppConfig().resolve(externalAppName
                        , replayLinkModel != null ? replayLinkModel.getStreamUrl() : null, appLinkMessageBuilder.getPlayback().mappings);

                // The kinds are ranked APP, then STORE, then STORE_WITHOUT_APP_STORE_LINK, then
                // WEB, with either link able to qualify. For example a replay link resolving to
                // APP beats a live link resolving to WEB.
                if (liveAppType == AppTypes.APP || replayAppType == AppTypes.APP) {
                    message = appLinkMessageBuilder.getMessages().getThirdPartyAppMessage(channelTitle, externalAppName);
                }
                else if (liveAppType == AppTypes.STORE || replayAppType == AppTypes.STORE) {
                    message = appLinkMessageBuilder.getMessages().getThirdPartyStoreMessage(channelTitle, externalAppName);
                }
                else if (liveAppType == AppTypes.STORE_WITHOUT_APP_STORE_LINK || replayAppType == AppTypes.STORE_WITHOUT_APP_STORE_LINK) {
                    message = appLinkMessageBuilder.getMessages().getThirdPartyStoreMessage(channelTitle, externalAppName);
                }
                else if (liveAppType == AppTypes.WEB || replayAppType == AppTypes.WEB) {
                    message = appLinkMessageBuilder.getMessages().getWebMessage(channelTitle);
                }
                else {
                    message = appLinkMessageBuilder.getMessages().getThirdPartyNotAvailable();
                }

                messages.add(message);
            }
        }
    }
}
