/*
 * Builds the "also available on" list for one title. executeChecked picks a recording, listing or
 * media-item id from the ItemDescription according to actionType and loads every source for that
 * id. It then keeps the playable sources other than the one matching the current provider or
 * station, and turns each into an AvailabilityState.DefaultState inside a SourcesModel. Helper
 * methods gather station descriptions loaded in parallel, replay flags per linear event and logo
 * URLs, while the mappers made in the constructor supply each state's description, entitlement,
 * text line and watch actions. A failure inside the loading steps yields
 * SourcesModelConstants.EMPTY instead of an exception.
 */
package app.companion.playback;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adultcontent.ReplayEnabledLoader;
import adultcontent.StationPlaybackEntitlementExecutable;

import app.actions4.ActionType;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;
import kotlin.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.coroutines.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import app.quamerio.StationLoadTask;
import app.kotlin.internal.Intrinsics;
import app.metrics.CountProvider;
import app.model.media.ViewProgressResponse;
import app.permission.PermissionChecker;
import app.regex.StringUtils;
import app.task.ThrowingTask;
import app.tile.TileTextLine;
import app.title.TitleAlsoAvailableOnLoader;
import app.titledetail.AvailableSource;
import app.titledetail.Channel2;
import app.titledetail.EntitlementSource;
import app.util2.AppUtils;
import app.util4.DefaultValueMap;

import functional.Lazy;
import functional.ResultUtils;
import kotlin.Unit;

import app.kotlin.collections.SetFactory;

import imageurl.ImageUrlBuilder;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import oesp.OespUrls;

/**
 * Runs as a ThrowingTask whose executeChecked produces the SourcesModel; KoinComponent supplies
 * getKoin, which the constructor uses to reach the root scope.
 */
public final class TitleAlsoAvailableOnSourceModelExecutable extends ThrowingTask implements KoinComponent {

    public final ActionType actionType;
    public final ItemDescription itemDescription;
    /**
     * Sets the entitled flag of each state from the source and the station entitlement map.
     */
    public final PlaybackEntitlementChecker availabilityChecker;
    public final CompanionPlaybackMapper companionMapper;
    /**
     * Gives the CountProvider whose getMoonlight value becomes the count of the fallback
     * TileTextLine.
     */
    public final Lazy configProvider;
    /**
     * ImageUrlBuilder read only by getLogoUrl.
     */
    public final Lazy imageProvider;
    public final ItemDescriptionMapper itemDescriptionMapper;
    /**
     * PermissionChecker whose isDeviceAllowed flag goes into itemDescriptionMapper for every kept
     * source.
     */
    public final Lazy settingsProvider;
    /**
     * Resolves each source's primary TileTextLine from the source and the station matched to its
     * channel.
     */
    public final SourceAvailabilityResolver stationInfoMapper;

    public TitleAlsoAvailableOnSourceModelExecutable(ActionType actionType, ItemDescription itemDescription) {
        Intrinsics.checkNotNullParameter(actionType, "actionParamsItemType");
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.actionType = actionType;
        this.itemDescription = itemDescription;
        // The three provider lambdas capture getKoin().rootScope now; their scope lookups run only
        // when the lambdas are invoked.
        this.configProvider = AppUtils.lazyValue(new ConfigProvider(getKoin().rootScope, null, null));
        this.imageProvider = AppUtils.lazyValue(new ImageProvider(getKoin().rootScope, null, null));
        this.settingsProvider = AppUtils.lazyValue(new SettingsProvider(getKoin().rootScope, null, null));
        this.companionMapper = new CompanionPlaybackMapper();
        this.availabilityChecker = new PlaybackEntitlementChecker();
        this.itemDescriptionMapper = new ItemDescriptionMapper();
        this.stationInfoMapper = new SourceAvailabilityResolver();
    }

    /**
     * Collects the event ids of linear sources that have an entitlement source and an event id,
     * and asks ReplayEnabledLoader for a flag per event. Duplicates collapse in the set, so
     * sources with event ids a, a, b query {a, b}. If the load throws, the result becomes a
     * DefaultValueMap built with Boolean.TRUE.
     */
    public final Map<String, Boolean> fetchEventAvailability(final List<AvailableSource> sources) {
        ArrayList arrayList = new ArrayList();
        for (Object element : sources) {
            if (((AvailableSource) element).isLinear()) {
                arrayList.add(element);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            EntitlementSource entitlementSource = ((AvailableSource) it.next()).getEntitlementSource();
            String eventId = null;
            if (entitlementSource != null) {
                eventId = entitlementSource.getEventId();
            }
            if (eventId != null) {
                arrayList2.add(eventId);
            }
        }
        Set eventIds = SetFactory.toSet(arrayList2);
        Object result;
        // A throwing execute is captured as a failure value, which exceptionOrNull detects below
        // and replaces with the fallback map.
        try {
            result = (Map) new ReplayEnabledLoader(eventIds).execute();
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
            result = new DefaultValueMap<String, Boolean>(Boolean.TRUE);
        }
        return (Map) result;
    }

    /**
     * Tells whether source is the item already being viewed, so executeChecked can leave it out.
     * For RECORDING and LISTING, the source's channel id must equal stationServiceId, and the
     * source must be a recording or linear one respectively. For MEDIAITEM, a VOD or OTT source
     * must carry brandingProviderId. Any other action type returns false. As in Kotlin,
     * Intrinsics.areEqual treats two nulls as equal, so a source without a channel matches when
     * stationServiceId is also null.
     */
    public final boolean matchesSource(ActionType actionType, AvailableSource source, String brandingProviderId, String stationServiceId) {
        String sourceId = null;
        boolean matches = true;
        switch (actionType) {
            case RECORDING:
                EntitlementSource entitlementSource = source.getEntitlementSource();
                if (entitlementSource != null) {
                    Channel2 channel = entitlementSource.getChannel();
                    if (channel != null) {
                        sourceId = channel.getChannelId();
                    }
                }
                if (!Intrinsics.areEqual(sourceId, stationServiceId) || !source.isRecording()) {
                    return false;
                }
                return matches;
            case LISTING:
                EntitlementSource entitlementSource2 = source.getEntitlementSource();
                if (entitlementSource2 != null) {
                    Channel2 channel2 = entitlementSource2.getChannel();
                    if (channel2 != null) {
                        sourceId = channel2.getChannelId();
                    }
                }
                if (!Intrinsics.areEqual(sourceId, stationServiceId) || !source.isLinear()) {
                    return false;
                }
                return matches;
            case MEDIAITEM:
                if (source.isVod() || source.isOtt()) {
                    EntitlementSource entitlementSource3 = source.getEntitlementSource();
                    if (entitlementSource3 != null) {
                        sourceId = entitlementSource3.getBrandingProviderId();
                    }
                    if (Intrinsics.areEqual(sourceId, brandingProviderId)) {
                        return matches;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Turns linear and recording sources into StationDescriptions with an empty first argument and
     * the source's channel id, skipping sources without one. It loads these in parallel through
     * StationLoadLambda and returns the loaded results as a set. Channel ids are not de-duplicated
     * before loading, so two sources on one channel cause two loads.
     */
    public final Set<StationDescription> getStationDescriptions(final List<AvailableSource> sources) {
        ArrayList arrayList = new ArrayList();
        for (Object element : sources) {
            AvailableSource availableSource = (AvailableSource) element;
            if (availableSource.isLinear() || availableSource.isRecording()) {
                arrayList.add(element);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            EntitlementSource entitlementSource = ((AvailableSource) it.next()).getEntitlementSource();
            String channelId = null;
            if (entitlementSource != null) {
                Channel2 channel = entitlementSource.getChannel();
                if (channel != null) {
                    channelId = channel.getChannelId();
                }
            }
            if (channelId != null) {
                arrayList2.add(channelId);
            }
        }
        ArrayList arrayList3 = new ArrayList(AppUtils.collectionSizeOrDefault(arrayList2, 10));
        Iterator idIterator = arrayList2.iterator();
        while (idIterator.hasNext()) {
            arrayList3.add(new StationDescription("", (String) idIterator.next()));
        }
        final ArrayList stationList = arrayList3;
        // Made without a continuation; each station handed to it is loaded through invoke, which
        // builds a fresh instance per call.
        StationLoadLambda loadStation = new StationLoadLambda(null);
        // Stations that fail to load come back as null and are dropped
        return SetFactory.toSet(SetFactory.filterNotNull(CommonExtensionsKt.executeParallelBlocking(stationList, loadStation)));
    }

    /**
     * For VOD or OTT sources, builds a provider-logo URL from the branding provider id. For other
     * sources, builds a channel-logo URL from a non-empty channel id. A missing id, a null
     * entitlement source or a null URL falls back to the empty string, which then goes into
     * ProviderLogoModel.
     */
    public final String getLogoUrl(AvailableSource source) {
        if (source.isVod() || source.isOtt()) {
            EntitlementSource entitlementSource = source.getEntitlementSource();
            if (entitlementSource != null) {
                String providerId = entitlementSource.getBrandingProviderId();
                String logoUrl = providerId != null ? OespUrls.buildEpisodesUrl((ImageUrlBuilder) this.imageProvider.getValue(), providerId, "providerLogo", "provider", null, null, null, null, null, 248, null) : null;
                if (logoUrl != null) {
                    return logoUrl;
                }
            }
        } else {
            EntitlementSource entitlementSource2 = source.getEntitlementSource();
            if (entitlementSource2 != null) {
                Channel2 channel = entitlementSource2.getChannel();
                String channelId = channel != null ? channel.getChannelId() : null;
                // Double negation: an empty channel id is turned into null, so it is handled like
                // a missing one and gives no URL.
                if (!(!(channelId == null || channelId.length() == 0))) {
                    channelId = null;
                }
                if (channelId != null) {
                    String logoUrl2 = OespUrls.buildEpisodesUrl((ImageUrlBuilder) this.imageProvider.getValue(), channelId, "channelLogo", "channel", null, null, null, null, null, 248, null);
                    if (logoUrl2 != null) {
                        return logoUrl2;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns a SourcesModel for the current item. Everything from the count lookup to building
     * the states runs inside one try, including the source loader, the parallel station loads and
     * the entitlement call. Any failure there turns into SourcesModelConstants.EMPTY instead of
     * being thrown.
     */
    @Override
    public Object executeChecked() {
        MediaItemDescription mediaItemDescription = this.itemDescription.getMediaItemDescription();
        ListingDescription listingDescription = this.itemDescription.getListingDescription();
        RecordingDescription recordingDescription = this.itemDescription.getRecordingDescription();
        ProviderDescription providerDescription = this.itemDescription.getProviderDescription();
        String serviceId = null;
        // brandingProviderId and stationServiceId describe the current item and serve only to
        // exclude its own source in matchesSource.
        String brandingProviderId = providerDescription == null ? null : providerDescription.getBrandingProviderId();
        StationDescription stationDescription = this.itemDescription.getStationDescription();
        if (stationDescription != null) {
            serviceId = stationDescription.getStationServiceId();
        }
        String stationServiceId = serviceId;
        String id = null;
        // Other action types return EMPTY at once, and the check after the switch does the same
        // when no id was found, for example MEDIAITEM without a media item description.
        switch (this.actionType) {
            case RECORDING:
                if (!(recordingDescription == null || (id = recordingDescription.getRecordingId()) == null)) {
                    // Cut the id off just before the "imi:" part
                    int imiIndex = StringUtils.indexOf$default(id, "imi:", 0, false, 6) - 1;
                    // indexOf gives -1 when "imi:" is absent, making imiIndex -2, and 0 or 1 when
                    // it sits at the start; none of these pass the > 0 test, so the full id is
                    // kept. Example: in "crid1,imi:42", "imi:" is at 6, so imiIndex is 5 and the
                    // id becomes "crid1", dropping the separator too.
                    if (imiIndex > 0) {
                        id = id.substring(0, imiIndex);
                        Intrinsics.checkNotNullExpressionValue(id, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    }
                }
                break;
            case LISTING:
                if (!(listingDescription == null || (id = listingDescription.getListingId()) == null)) {
                    // Same trimming as for recordings, applied to the listing id.
                    int listingImiIndex = StringUtils.indexOf$default(id, "imi:", 0, false, 6) - 1;
                    if (listingImiIndex > 0) {
                        id = id.substring(0, listingImiIndex);
                        Intrinsics.checkNotNullExpressionValue(id, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    }
                }
                break;
            case MEDIAITEM:
                if (mediaItemDescription != null) {
                    id = mediaItemDescription.getMediaItemId();
                    break;
                }
                break;
            default:
                return SourcesModelConstants.EMPTY;
        }
        if (id == null) {
            return SourcesModelConstants.EMPTY;
        }
        Object result;
        try {
            // Read before loading; used only as the count of the fallback text line when the
            // resolver returns null.
            int availableCount = ((CountProvider) this.configProvider.getValue()).getMoonlight();
            ActionType type = this.actionType;
            List loadedSources = (List) new TitleAlsoAvailableOnLoader(type, id, null, true, 4).execute();
            ArrayList playableSources = new ArrayList();
            Iterator iterator = loadedSources.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                AvailableSource source = (AvailableSource) element;
                // Keeps playable sources except the one matching the current item, so the list
                // shows only other places to watch it.
                if (source.hasPlayableContent() && !matchesSource(this.actionType, source, brandingProviderId, stationServiceId)) {
                    playableSources.add(element);
                }
            }
            // Station and event lookups take all loaded sources, not just the kept ones, so their
            // maps also cover the excluded source.
            Set<StationDescription> stations = getStationDescriptions(loadedSources);
            Map<String, Boolean> eventAvailability = fetchEventAvailability(loadedSources);
            // The entitlement map is read both by availabilityChecker and by companionMapper for
            // every kept source.
            Map entitlements = (Map) new StationPlaybackEntitlementExecutable(stations).execute();
            ArrayList states = new ArrayList(AppUtils.collectionSizeOrDefault(playableSources, 10));
            for (AvailableSource source : (ArrayList<AvailableSource>) playableSources) {
                // The permission flag is read from the lazy settingsProvider again for each
                // source.
                ItemDescription description = this.itemDescriptionMapper.toItemDescription(source, ((PermissionChecker) this.settingsProvider.getValue()).isDeviceAllowed());
                boolean entitled = this.availabilityChecker.isPlaybackEntitled(source, entitlements);
                SourceAvailabilityResolver resolver = this.stationInfoMapper;
                Iterator<StationDescription> stationIterator = stations.iterator();
                Object station;
                String stationId;
                String channelId;
                // Find the station that belongs to the source's channel
                do {
                    if (!stationIterator.hasNext()) {
                        station = null;
                        break;
                    }
                    station = stationIterator.next();
                    stationId = ((StationDescription) station).getStationServiceId();
                    EntitlementSource stationSource = source.getEntitlementSource();
                    Channel2 stationChannel;
                    if (stationSource != null && (stationChannel = stationSource.getChannel()) != null) {
                        channelId = stationChannel.getChannelId();
                    } else {
                        channelId = null;
                    }
                } while (!Intrinsics.areEqual(stationId, channelId));
                TileTextLine textLine = resolver.resolvePrimaryState(source, (StationDescription) station);
                if (textLine == null) {
                    // Fallback line when the resolver gives none: empty text, the configured count
                    // and the value 2.
                    textLine = new TileTextLine("", availableCount, Integer.valueOf(2), null, null, null, null, null, null, 504);
                }
                ViewProgressResponse viewProgress = source.getViewProgress();
                // A bookmark is created only when the source carries view progress.
                Bookmark bookmark = viewProgress == null ? null : app.errors.text.AppUtils.createDefaultBookmark(viewProgress, 0, 1);
                // OTT or VOD gives MEDIAITEM; otherwise linear gives LISTING and everything else
                // gives RECORDING.
                ActionType sourceType = !source.isOtt() && !source.isVod() ? source.isLinear() ? ActionType.LISTING : ActionType.RECORDING : ActionType.MEDIAITEM;
                // Receives the replay map from fetchEventAvailability, so a failed replay lookup
                // hands the mapper the TRUE-default map.
                Map<Integer, WatchAction> playbackEntries = this.companionMapper.mapPlaybackEntries(source, description, entitlements, eventAvailability);
                Map<CompanionDeviceType, WatchAction> mediaBoxEntries = this.companionMapper.mapMediaBoxEntry(source);
                String logoUrl = getLogoUrl(source);
                EntitlementSource entitlementSource = source.getEntitlementSource();
                Channel2 channel;
                String channelName;
                // A missing entitlement source, channel or channel name leaves the logo model with
                // an empty name.
                if (entitlementSource == null || (channel = entitlementSource.getChannel()) == null || (channelName = channel.getChannelName()) == null) {
                    channelName = "";
                }
                ProviderLogoModel model = new ProviderLogoModel(logoUrl, channelName);
                states.add(new AvailabilityState.DefaultState(textLine, null, model, entitled, sourceType, description, playbackEntries, mediaBoxEntries, bookmark, 2));
            }
            // Reached only when every step above succeeded; the states keep the order of
            // loadedSources.
            result = new SourcesModel(null, states);
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }
        // A captured failure is swapped for EMPTY, so callers get an empty model rather than an
        // error.
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
            result = SourcesModelConstants.EMPTY;
        }
        return (SourcesModel) result;
    }

    @Override
    public KoinScopeManager getKoin() {
        // Shared Koin context; the constructor takes its rootScope for all three providers.
        return AppUtils.getKoinContext();
    }

    /**
     * Loads one StationDescription through StationLoadTask and returns null when that fails, so
     * getStationDescriptions can drop it with filterNotNull. Because create and invoke each build
     * a new instance holding its own station, parallel calls share no mutable state.
     */
    @DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.titlecard.provider.TitleAlsoAvailableOnSourceModelExecutable$getStationDescriptions$4", f = "TitleAlsoAvailableOnSourceModelExecutable.kt", l = {}, m = "invokeSuspend")
    public static final class StationLoadLambda extends ContinuationImpl implements Function2 {

        public Object station;

        public StationLoadLambda(Continuation<? super StationLoadLambda> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            StationLoadLambda lambda = new StationLoadLambda((Continuation) continuation);
            lambda.station = value;
            return (Continuation<Unit>) (Continuation) lambda;
        }

        @Override
        public Object invoke(Object value, Object continuation) {
            StationDescription description = (StationDescription) value;
            StationLoadLambda lambda = new StationLoadLambda((Continuation) continuation);
            lambda.station = description;
            return lambda.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            // Rethrows if the resumed result is a failure, before any loading starts.
            AppUtils.throwOnFailure($result);
            StationDescription description = (StationDescription) this.station;
            Object loaded;
            try {
                loaded = (StationDescription) new StationLoadTask(description).execute();
            } catch (Throwable e) {
                loaded = AppUtils.createFailure(e);
            }
            // A failed load turns into null rather than an exception, which the filterNotNull step
            // in getStationDescriptions removes.
            Throwable error = ResultUtils.exceptionOrNull(loaded);
            if (error != null) {
                error.getMessage();
                loaded = null;
            }
            return loaded;
        }
    }
}
