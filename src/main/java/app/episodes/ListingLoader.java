/*
 * Loads the episode listings under one parent id, optionally narrowed to a single station, and
 * offers helpers that build listing URLs and fetch listing responses over the network.
 * executeChecked runs ListingLoadBlock with this loader to completion on the calling thread.
 * Twelve injected services are held as lazy values tied to the Koin root scope, and one more lazy
 * value, the listing fetcher, is built from three of them. Session state and the recording
 * resolution subset are read once at construction. loadListings takes ownership of the cursor it
 * receives and closes it whether reading succeeds or throws.
 */
package app.episodes;

import entitlements.EntitlementsApi;
import app.activity.ActivityAccess;
import app.content2.ListingContent;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.cursor2.IntRange;
import app.details.viewmodel.BroadcastTimeRange;
import app.dvr.LightweightRecordingState;
import app.http3.SessionRequestExecutor;
import app.listing2.ChromecastSupportDetails;
import app.listings.url.ListingsUrlApi;
import app.model.mappings.MappingsHolder;
import app.replay.availability.ParentListingIdQuery;
import app.replay.availability.ParentStationListingIdQuery;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.ThrowingTask;
import time.ClockService;
import app.util2.AppUtils;
import adultcontent.AdultFlagQuery;
import adultcontent.ListingMapQuery;
import app.context.ContextHolder;
import apptypes.AppTypeResolver;
import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.listing.sql.ListingDurationSqlKt;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import cursor.mapping.ExternalAppBase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.query.TaskLauncher;
import app.datasource2.ByStartTimeResolver;
import text.StringFormatter;
import util2.DateUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListingLoader extends ThrowingTask implements KoinComponent {
   /**
    * Each $delegate holds a provider whose scope lookup runs when getValue is called, so a missing
    * binding shows up on first use rather than in the constructor.
    */
   public final Lazy channelApi$delegate;
   public final Lazy clock$delegate;
   public final Lazy configuration$delegate;
   public final Lazy contentProvider$delegate;
   public final boolean hasStation;
   /**
    * Captured once at construction, and buildListingQuery reads the subscription location from
    * this copy.
    */
   public final SessionState horizonConfig;
   public final Lazy listingFetcher$delegate;
   public final Lazy listingIdsRepository$delegate;
   public final Lazy listingRepository$delegate;
   public final Lazy listingsApi$delegate;
   public final Lazy parentalControl$delegate;

   public final String parentId;
   public final Lazy profile$delegate;
   public final Lazy recordingStore$delegate;
   public final Lazy replayRepository$delegate;
   public final String resolutionSubset;
   public final Long selectedId;
   /**
    * Together with seasonIndicator, this is passed to the EpisodeNumberFormatter that loadListings
    * creates for every load.
    */
   public final String seasonIndicator;
   public final String episodeIndicator;
   public final Lazy sessionProvider$delegate;
   /**
    * When null or empty, fetchListingResponse adds no source cache key to the request.
    */
   public final String sourceId;
   public final String stationId;

   public ListingLoader(String parentId, String stationId, boolean hasStation, Long selectedId, String seasonIndicator, String episodeIndicator, String sourceId) {
      super();
      this.parentId = parentId;
      this.stationId = stationId;
      this.hasStation = hasStation;
      this.selectedId = selectedId;
      this.seasonIndicator = seasonIndicator;
      this.episodeIndicator = episodeIndicator;
      this.sourceId = sourceId;
      // Every provider below is handed the root scope, and each does its lookup with a null
      // qualifier.
      Scope scope = AppUtils.getKoinContext().getRootScope();
      this.listingIdsRepository$delegate = AppUtils.lazyValue((Function0)(new ListingIdsRepositoryProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.parentalControl$delegate = AppUtils.lazyValue((Function0)(new ParentalControlProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.listingRepository$delegate = AppUtils.lazyValue((Function0)(new ListingRepositoryProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.channelApi$delegate = AppUtils.lazyValue((Function0)(new ChannelApiProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.recordingStore$delegate = AppUtils.lazyValue((Function0)(new RecordingStoreProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.contentProvider$delegate = AppUtils.lazyValue((Function0)(new ContentProviderFactory(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.listingsApi$delegate = AppUtils.lazyValue((Function0)(new ListingsApiProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.sessionProvider$delegate = AppUtils.lazyValue((Function0)(new SessionProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.clock$delegate = AppUtils.lazyValue((Function0)(new ClockProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.configuration$delegate = AppUtils.lazyValue((Function0)(new ConfigurationProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.replayRepository$delegate = AppUtils.lazyValue((Function0)(new ReplayRepositoryProvider(scope, (Qualifier)null, (Function0)null)));
      scope = AppUtils.getKoinContext().getRootScope();
      this.profile$delegate = AppUtils.lazyValue((Function0)(new ProfileProvider(scope, (Qualifier)null, (Function0)null)));
      // Touching listingFetcher forces the configuration, sessionProvider and profile lazies, the
      // same three that loadListings uses to build its StationInformationMapper.
      this.listingFetcher$delegate = AppUtils.lazyValue((Function0)(new Function0() {
         public final ExternalAppBase invoke() {
            return new ExternalAppBase((AppTypeResolver)ListingLoader.this.configuration$delegate.getValue(), (MappingsHolder)ListingLoader.this.sessionProvider$delegate.getValue(), (ActivityAccess)ListingLoader.this.profile$delegate.getValue());
         }
      }));
      this.horizonConfig = SessionState.getInstance();
      // Evaluated once, so a recording resolution changed later in the session is not reflected in
      // this field.
      this.resolutionSubset = RecordingResolution.Companion.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution());
   }

   /**
    * The entitlements look-up the episode list's EntitlementsLoader asks for its listings.
    */
   public final EntitlementsApi getChannelApi() {
      return (EntitlementsApi)this.channelApi$delegate.getValue();
   }

   public static final ConfigProvider access$getListingRepository(ListingLoader loader) {
      return (ConfigProvider)loader.listingRepository$delegate.getValue();
   }

   /**
    * Returns the recording state for a listing only when its stationServiceId equals the given
    * one, and returns null at once if the given id is null or empty. The full key is tried first
    * and the shortened key only if the full key has no entry.
    */
   public static final LightweightRecordingState access$findProgram(ListingLoader loader, String listingKey, String stationServiceId, Map programs) {
      byte isEmpty;
      if (stationServiceId != null && stationServiceId.length() != 0) {
         isEmpty = 0;
      } else {
         isEmpty = 1;
      }

      LightweightRecordingState found = null;
      if (isEmpty == 0) {
         // Falls back to the key without its "imi:" part when the full key has no entry.
         int end = StringsKt.indexOf(listingKey, "imi:", 0, false) - 1;
         String baseKey;
         // Example: for "abc,imi:x" indexOf gives 4 and end 3, so baseKey is "abc", which also
         // drops the character just before "imi:". With no "imi:" present, end is -2 and the key
         // stays whole.
         if (end > 0) {
            baseKey = listingKey.substring(0, end);
         } else {
            baseKey = listingKey;
         }

         LightweightRecordingState candidate = (LightweightRecordingState)programs.get(listingKey);
         if (candidate == null) {
            candidate = (LightweightRecordingState)programs.get(baseKey);
         }

         // areEqual is null-safe, so a missing candidate compares null with the non-empty id and
         // gives no match.
         if (Intrinsics.areEqual(candidate == null ? null : candidate.stationServiceId, stationServiceId)) {
            found = candidate;
         }
      }

      return found;
   }

   public static final ReplayAvailabilityPolicy access$getContentProvider(ListingLoader loader) {
      return (ReplayAvailabilityPolicy)loader.contentProvider$delegate.getValue();
   }

   public static final ClockService access$getClock(ListingLoader loader) {
      return (ClockService)loader.clock$delegate.getValue();
   }

   /**
    * Collects listing ids for the parent, filters them through AdultFlagQuery, maps them with
    * ListingMapQuery, and reads the cursor with a ListingCursorReader that combines these with the
    * caller's maps.
    */
   public static final List access$loadListings(ListingLoader loader, CursorWrapper2 cursor, Map stationInformation, ChromecastSupportDetails chromecastSupport, Map mediaTypes, Map replayInfo, Map idLabels) {
      AppTypeResolver configuration = (AppTypeResolver)loader.configuration$delegate.getValue();
      MappingsHolder sessionProvider = (MappingsHolder)loader.sessionProvider$delegate.getValue();
      ActivityAccess profile = (ActivityAccess)loader.profile$delegate.getValue();
      StationInformationMapper mapper = new StationInformationMapper(configuration, sessionProvider, profile);
      StationInformationCache filterRule = new StationInformationCache(chromecastSupport, mapper);
      Object filteredIds;
      try {
         List<String> listingIds;
         if (loader.hasStation) {
            listingIds = (List)(new ParentStationListingIdQuery(loader.parentId, loader.stationId)).execute();
         } else {
            listingIds = (List)(new ParentListingIdQuery(loader.parentId)).execute();
         }

         // Duplicate ids from the query are removed before the adult-flag filter runs.
         Set idSet = CollectionsKt.toSet(listingIds);
         filteredIds = (Set)(new AdultFlagQuery(idSet)).execute();
      } catch (Throwable error) {
         filteredIds = AppUtils.createFailure(error);
      }

      // A failed lookup continues with no listing ids.
      Throwable failure = ff0.f.V(filteredIds);
      if (failure != null) {
         failure.getMessage();
         filteredIds = EmptySet.INSTANCE;
      }

      Set ids = (Set)filteredIds;
      Map listingMap = (Map)(new ListingMapQuery(ids)).execute();
      // A fresh set is created on every call, so ids seen during one load do not carry over into
      // the next.
      LinkedHashSet seenIds = new LinkedHashSet<>();
      EpisodeNumberFormatter episodeFormatter = new EpisodeNumberFormatter(loader.seasonIndicator, loader.episodeIndicator);
      BroadcastTimeRange timeRange = new BroadcastTimeRange(1, 0, false);
      ListingCursorReader section = new ListingCursorReader(filterRule, stationInformation, mediaTypes, loader, replayInfo, seenIds, idLabels, timeRange, episodeFormatter, listingMap);

      Object listings;
      try {
         listings = section.invoke(cursor);
      } catch (Throwable error) {
         // On failure the cursor is closed with the error passed in before that same error is
         // rethrown to the caller.
         try {
            throw error;
         } finally {
            AppUtils.closeWithSuppressed(cursor, error);
         }
      }

      // On the success path the cursor is closed with no error before the rows are returned.
      AppUtils.closeWithSuppressed(cursor, (Throwable)null);
      return (List)listings;
   }

   public static final ExternalAppBase access$getListingFetcher(ListingLoader loader) {
      return (ExternalAppBase)loader.listingFetcher$delegate.getValue();
   }

   public static final Customer access$getReplayRepository(ListingLoader loader) {
      return (Customer)loader.replayRepository$delegate.getValue();
   }

   /**
    * Column list for listing cursor queries. time only feeds the DURATION_IN_MILLIS expression,
    * IS_TV_SHOW is true when program_seriesNumber is null, and DESCRIPTION takes the long
    * description if present, otherwise the short one.
    */
   public static final String[] getListingProjection(long time) {
      return new String[]{"_id", "id_as_string", "scCridImi", "program_mediaGroupId", "mergedId", "program_id_as_string", "stationId", "program_isAdult", "REPLAY_ENABLED_ON_MOBILE_CLIENTS", "startTime", "endTime", "drateRenAvailable", "IS_REPLAYABLE_VIA_EXTERNAL_APP", "LISTING_EXTERNAL_APP_STREAM_URL", "replaySource", "drateRenStartOffset", "drateRenEndOffset", "IMAGE_URL_LAND_PRODUCTION_STILL_URL", "LISTING_STILL_IMAGE", "LISTING_IMAGE_PORTRAIT", "LISTING_IMAGE_LAND", "IMAGE_URL_SCREEN_GRAB_1", "IMAGE_URL_BOX_ART", "IMAGE_URL_STILL", "program_secondaryTitle", "program_title", "program_mediaType", "program_seriesNumber", "program_seriesEpisodeNumber", "program_seriesNumber IS NULL AS IS_TV_SHOW", ListingDurationSqlKt.getListingDurationInMillisSql(time, "") + " AS DURATION_IN_MILLIS", "COALESCE ( program_longDescription, program_description) AS DESCRIPTION", SharedSQLKt.buildSqlForListingIsGoPlayable("", "IS_GO_PLAYABLE")};
   }

   public final AccountCapabilities getListingIdsRepository() {
      return (AccountCapabilities)this.listingIdsRepository$delegate.getValue();
   }

   public final StringFormatter getRecordingStore() {
      return (StringFormatter)this.recordingStore$delegate.getValue();
   }

   @Override
   public Object executeChecked() throws InterruptedException {
      // runBlocking blocks the current thread until ListingLoadBlock finishes, which is why this
      // must not be called from a thread that has to stay responsive.
      return (List)kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new ListingLoadBlock(this, null));
   }

   /**
    * The window is centred on a rounded last sync time. Example: with now 1000, pastOffset 200 and
    * futureOffset 300, the URL spans 800 to 1300. Overflow is not guarded against.
    */
   public final String buildListingQuery(String channelId, String mediaGroupId, long pastOffset, long futureOffset, IntRange range, String filter) {
      long now = DateUtils.ceilToMinutes(60, ((ClockService)this.clock$delegate.getValue()).getLastSyncTime());
      long from = now - pastOffset;
      long to = now + futureOffset;
      String url;
      // Only the station variant includes channelId, and both variants pass the subscription
      // location.
      if (this.hasStation) {
         ListingsUrlApi api = (ListingsUrlApi)this.listingsApi$delegate.getValue();
         String locationId = this.horizonConfig.getSubscription().location;
         url = api.buildStationMediaGroupUrl(channelId, mediaGroupId, from, to, range, filter, locationId);
      } else {
         ListingsUrlApi api = (ListingsUrlApi)this.listingsApi$delegate.getValue();
         String locationId = this.horizonConfig.getSubscription().location;
         url = api.buildMediaGroupRangeUrl(mediaGroupId, from, to, range, filter, locationId);
      }

      return url;
   }

   /**
    * Errors are caught and wrapped by AppUtils.createFailure, so nothing propagates. The response
    * is returned only when the result is not an ff0.f.a, otherwise null.
    */
   public final ListingArrayResponse fetchListingResponse(String url, boolean isForceRequest) {
      Object result;
      try {
         DataSourceRequest request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
         // String.valueOf stores the flag as the text "true" or "false".
         request.extras.putString("___fud", String.valueOf(isForceRequest));
         request.sizeProvider = new ByStartTimeResolver();
         String listingSourceId = this.sourceId;
         // An empty sourceId is treated like null, so only a non-empty id registers
         // LISTING_SOURCE_ID as a cache key and is put in the extras.
         if (listingSourceId != null) {
            if (listingSourceId.length() <= 0) {
               listingSourceId = null;
            }

            if (listingSourceId != null) {
               request.addCacheKey("LISTING_SOURCE_ID");
               request.extras.putString("LISTING_SOURCE_ID", listingSourceId);
            }
         }

         TaskLauncher.RequestBuilder builder = TaskLauncher.create(ContextHolder.getContext());
         builder.request = request;
         builder.resultClass = ListingContent.class;
         builder.serviceClass = SessionRequestExecutor.class;
         result = (ListingArrayResponse)builder.execute();
      } catch (Throwable error) {
         result = AppUtils.createFailure(error);
      }

      return (ListingArrayResponse)(!(result instanceof ff0.f.a) ? result : null);
   }

   @Override
   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }
}
