/*
 * Decides a yes/no flag for an item description. A listing is checked first, a media item only
 * when no listing is given, and the answer is false when neither is present. Listings are looked
 * up by ID or, failing that, by CRID in the EPG or main listing table; on a miss the checker
 * refreshes listings synchronously and reads again. When a listing ID has no flag row but a
 * short-listing row exists, the result comes from the replay availability policy instead, fed with
 * times, flags and repository data. The three outer Lazy fields are read by the inner listing
 * checker, which is why it is a non-static inner class.
 */
package adultcontent;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import provider2.Provider2;
import app.util.text.StringHelper;
import app.query.Query;
import listingarray.ListingArrayTask;
import kotlin.LazyKt;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.di.scope.KoinScope;
import app.task.ThrowingTask;
import time.ClockService;
import app.cursor2.CursorWrapper2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static java.util.Collections.singletonList;

public final class AdultContentChecker extends ThrowingTask implements KoinComponent {

    public final ItemDescription itemDescription;

    /**
     * Each dependency is wrapped in a Lazy built from a root-scope factory, so nothing is resolved
     * until the listing path first calls getValue; the media item path never resolves them.
     */
    public AdultContentChecker(final ItemDescription itemDescription) {
        this.itemDescription = itemDescription;
        KoinScope policyScope = AppUtils.getKoinContext().rootScope;
        adultResolver = LazyKt.lazy(new ReplayAvailabilityPolicyFactory(policyScope));
        KoinScope repositoryScope = AppUtils.getKoinContext().rootScope;
        replayDataSource = LazyKt.lazy(new ReplayAvailabilityRepositoryFactory(repositoryScope));
        KoinScope clockScope = AppUtils.getKoinContext().rootScope;
        clock = LazyKt.lazy(new ClockServiceFactory(clockScope));
    }

    @Override
    public Object executeChecked() {
        final ListingDescription listingDescription = itemDescription.getListingDescription();
        final MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        return listingDescription != null
               ? ((Boolean) new ListingAdultChecker(listingDescription).execute()).booleanValue()
               : mediaItemDescription != null
                 ? ((Boolean) new MediaItemAdultChecker(mediaItemDescription).execute()).booleanValue()
                 : false;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Resolves the flag for one listing; it reads the outer checker's clock, replay repository and
     * policy, so it can only be created through an AdultContentChecker instance.
     */
    public final class ListingAdultChecker extends ThrowingTask implements KoinComponent {

        public final ListingDescription listingDescription;
        /**
         * Lazy Provider2 handed to ListingArrayTask when a listing refresh is needed.
         */
        public final Lazy epgRepository;

        public ListingAdultChecker(final ListingDescription listingDescription) {
            this.listingDescription = listingDescription;
            KoinScope scope = AppUtils.getKoinContext().rootScope;
            epgRepository = LazyKt.lazy(new Provider2Factory(scope));
        }

        @Override
        public Object executeChecked() throws Exception {
            // The listing ID is tried first and the CRID only when the ID is empty; with both
            // empty the method falls through to the final false.
            if (listingDescription.getListingId().length() > 0) {
                // A non-null cursor means a full listing row exists; its program_isAdult value is
                // returned, with a null column read as false.
                final Cursor adultCursor = queryAdultFlagCursor(listingDescription.getListingId(), listingDescription.getListingContext());
                if (null != adultCursor) {
                    try (Cursor cursor = adultCursor) {
                        Boolean adult = CursorUtils.getNullableBooleanByName(cursor, "program_isAdult");
                        if (null == adult) {
                            adult = Boolean.FALSE;
                        }
                        return adult;
                    }
                } else {
                    // No full row, so the short-listing table is queried by the same ID for the
                    // columns later used as adult flag, DRM flag, start and end.
                    final Query query = CursorUtils.newQuery();
                    query.table = ListingShort.TABLE;
                    query.columns = new String[]{"a", "ra", "s", "e"};
                    query.selection = "i = ?";
                    final CursorWrapper2 shortCursor = StringHelper.buildWithArgs(query,
                            new Object[]{listingDescription.getListingId()}, 1);

                    // With no short row either, the listing is loaded for this ID and the flag
                    // table is read again; a failed refresh or a still-missing row yields false.
                    if (null == shortCursor) {
                        if (refreshListingsAndCheck(singletonList(listingDescription.getListingId()),
                                Collections.<String>emptyList(), listingDescription.getListingContext())) {
                            final Cursor adultFlagCursor = queryAdultFlagCursor(listingDescription.getListingId(), listingDescription.getListingContext());
                            if (adultFlagCursor != null) {
                                try (Cursor cursor = adultFlagCursor) {
                                    Boolean adult = CursorUtils.getNullableBooleanByName(cursor, "program_isAdult");
                                    if (null == adult) {
                                        adult = Boolean.FALSE;
                                    }
                                    return adult;
                                }
                            }
                        }
                        return Boolean.FALSE;
                    } else {
                        // A short row exists: a missing start or end becomes 0 and a missing adult
                        // value becomes false, while the ra value may stay null and is passed on
                        // as is.
                        final ListingTimeDetails listingTimeDetails;
                        final Boolean adult;
                        final Boolean listingIsDrmProtected;
                        // Try-with-resources closes the cursor before the replay lookup, so only
                        // the copied values outlive it.
                        try (CursorWrapper2 cursor = shortCursor) {
                            Long startTime;
                            Long endTime;
                            listingTimeDetails = new ListingTimeDetails(
                                    ((ClockService) clock.getValue()).getLastSyncTime(),
                                    (startTime = CursorUtils.getNullableLongByName(cursor, "s")) == null ? 0L : startTime,
                                    (endTime = CursorUtils.getNullableLongByName(cursor, "e")) == null ? 0L : endTime
                            );
                            final Boolean adultValue = CursorUtils.getNullableBooleanByName(cursor, "a");
                            adult = adultValue != null ? adultValue : Boolean.FALSE;
                            listingIsDrmProtected = CursorUtils.getNullableBooleanByName(cursor, "ra");
                        }
                        // Replay availability is fetched for this single ID and awaited with
                        // execute(); if the map lacks the ID, get returns null and the policy
                        // receives null data.
                        final Map<String, ReplayAvailabilityData> replayAvailability =
                                ((ReplayAvailabilityRepository) replayDataSource.getValue())
                                        .fetchReplayAvailability(singletonList(listingDescription.getListingId())).execute();
                        // In this case the result is the policy's isReplayOfferedNow answer for
                        // the listing times and flags, not a column value.
                        return ((ReplayAvailabilityPolicy) adultResolver.getValue()).isReplayOfferedNow(listingTimeDetails,
                                replayAvailability.get(listingDescription.getListingId()),
                                adult,
                                listingIsDrmProtected
                        );
                    }
                }
            } else if (listingDescription.getListingCridId().length() > 0) {
                // The CRID path mirrors the ID path without the short-listing step: read the flag,
                // else refresh by CRID and read again.
                final Cursor adultCursor = queryAdultFlagCursor(listingDescription.getListingCridId(), listingDescription.getListingContext());
                if (null != adultCursor) {
                    try (Cursor cursor = adultCursor) {
                        Boolean adult = CursorUtils.getNullableBooleanByName(cursor, "program_isAdult");
                        if (null == adult) {
                            adult = Boolean.FALSE;
                        }
                        return adult;
                    }
                } else {
                    // The listing ID list is passed empty so refreshListingsAndCheck loads by this
                    // CRID.
                    if (refreshListingsAndCheck(Collections.<String>emptyList(), singletonList(listingDescription.getListingCridId()),
                            listingDescription.getListingContext())) {
                        final Cursor adultFlagCursor = queryAdultFlagCursor(listingDescription.getListingCridId(), listingDescription.getListingContext());
                        if (adultFlagCursor != null) {
                            try (Cursor cursor = adultFlagCursor) {
                                Boolean adult = CursorUtils.getNullableBooleanByName(cursor, "program_isAdult");
                                if (null == adult) {
                                    adult = Boolean.FALSE;
                                }
                                return adult;
                            }
                        }
                    }
                }
            }
            return Boolean.FALSE;
        }

        /**
         * Returns a cursor on program_isAdult for the row whose id_as_string, scCridImi or
         * LISTING_SOURCE_ID equals the identifier, so one lookup serves both the ID and the CRID
         * path; callers treat null as no match.
         */
        public final Cursor queryAdultFlagCursor(final String listingIdentifier,
                                                 final String listingContext) {
            final Query query = CursorUtils.newQuery();
            final String table;
            // Only the exact context "epg" selects the EPG table; any other value, null included,
            // uses the main listing table.
            if ("epg".equals(listingContext)) {
                table = ListingEpg.Companion.getTABLE();
            } else {
                table = Listing.TABLE;
            }
            query.table = table;
            query.columns = new String[]{"program_isAdult"};
            query.selection = "id_as_string = ? OR scCridImi = ? OR LISTING_SOURCE_ID = ?";
            return StringHelper.buildWithArgs(query,
                    new Object[]{listingIdentifier, listingIdentifier, listingIdentifier}, 1);
        }

        /**
         * Loads listings by ID when the ID list is non-empty, else by CRID; for example ([], [c1],
         * ctx) loads [c1]. Returns true when load finishes without throwing and false on any
         * Throwable; it does not check that the wanted row now exists, so callers query again.
         */
        public final boolean refreshListingsAndCheck(final List<String> listingIds,
                                                     final List<String> cridIds,
                                                     final String context) {
            try {
                // load() is called directly, so the refresh executes on the calling thread.
                new ListingArrayTask(listingIds.isEmpty() ? cridIds : listingIds, Collections.<String>emptyList(),
                        (Provider2) epgRepository.getValue(), context).load();
                return true;
            } catch (Throwable throwable) {
                throwable.getMessage();
                return false;
            }
        }

        @Override
        public KoinScopeManager getKoin() {
            return AppUtils.getKoinContext();
        }
    }

    public final class MediaItemAdultChecker extends ThrowingTask {

        public final MediaItemDescription mediaItemDescription;

        public MediaItemAdultChecker(final MediaItemDescription mediaItemDescription) {
            this.mediaItemDescription = mediaItemDescription;
        }

        @Override
        public Object executeChecked() {
            final String mediaItemId = mediaItemDescription.getMediaItemId();
            Boolean adult = null;
            if (mediaItemId.length() > 0) {
                final Query query = CursorUtils.newQuery();
                query.table = MediaItem.TABLE;
                query.columns = new String[]{"isAdult"};
                query.selection = "real_id = ?";
                query.selectionArgs(mediaItemId);
                final CursorWrapper2 adultCursor = query.first();
                adult = Boolean.FALSE;
                if (null != adultCursor) {
                    try (CursorWrapper2 cursor = adultCursor) {
                        final Boolean value = (Boolean) new AdultFlagReader(cursor).invoke(cursor);
                        if (null != value) {
                            adult = value;
                        }
                    }
                }
            }

            if (null == adult) {
                throw new IllegalStateException("MediaItemId in mediaItem description should not be empty");
            }

            return adult;
        }
    }

    /**
     * Lazy ReplayAvailabilityPolicy whose isReplayOfferedNow answer decides the short-listing
     * case.
     */
    public final Lazy adultResolver;
    /**
     * Lazy ReplayAvailabilityRepository queried for one listing's replay data.
     */
    public final Lazy replayDataSource;
    /**
     * Lazy ClockService whose last sync time is placed in ListingTimeDetails.
     */
    public final Lazy clock;

}
