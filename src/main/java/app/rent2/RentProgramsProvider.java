/*
 * Turns the rentals feed into a list of BroadcastItem tiles and pushes a fresh list to subscribers
 * whenever the active profile changes or a profile is removed. executeChecked runs a new
 * RentItemsRepository each time, then maps every RentProgram through RentProgramMapper and drops
 * programs that map to null. A failed fetch, a null response or a missing program list yields an
 * empty list rather than an exception. The profile listener is added to the ProfileManager when
 * the first subscriber arrives and removed when the last one leaves or all are dropped, so
 * refreshes are triggered only while someone is subscribed.
 */
package app.rent2;

import app.bookmarks.model.Bookmark;
import app.bookmarks.store.BroadcastItem;
import app.bookmarks.store.RentItemImageModel;
import app.coachmark.DeepLinkKt;
import app.collections.EmptyList;
import app.collections.SetFactory;
import functional.Lazy;
import functional.ResultUtils;
import functional.Unit;
import app.functional2.Function0;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.model.media.IntentImageModel;
import app.model.media.ViewProgressResponse;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.util.DateParser;
import app.rent.model.RentItemsResponse;
import app.rent.model.RentProgram;
import app.rent.model.RentProgramCustomerData;
import app.rent.model.RentProgramEpisode;
import app.rent.model.RentProgramInfo;
import app.rent.model.RentProgramProfileData;
import app.rent.model.RentProgramSeason;
import app.rent.model.RentProgramShow;
import app.rent.model.RentProgramTitle;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.tile.TileDetailsParams;
import app.util2.AppUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

// Composites KoinComponent + ThrowingTask
public final class RentProgramsProvider extends ThrowingTask<List<BroadcastItem>> implements KoinComponent {

    /**
     * Resolves the ProfileManager from the Koin root scope. getCacheConfig reads and casts it
     * whenever the listener has to be added or removed.
     */
    public final Lazy cacheConfig = AppUtils.lazyValue(new ProgramsCacheLazy(getKoin().rootScope, null, null));

    /**
     * A single mapper instance is reused for every program in every executeChecked call. It has no
     * fields, so no state carries over between programs.
     */
    public final RentProgramMapper repository = new RentProgramMapper();

    // Reloads the rented items whenever the profile changes
    public final ProfileManager.ProfileListener updateListener = new EmptyProfileListener() {

        // Re-runs execute and delivers the new list to subscribers. Any throwable is captured as a
        // failure result and sent with sendErrorToSubscribers, so it does not escape the job.
        final class RefreshOnProfileRemoved extends KotlinLambda implements Function0 {
            RefreshOnProfileRemoved() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Object initializerError;
                try {
                    // Both execute and sendResultToSubscribers sit inside the try block, so an
                    // exception thrown by a subscriber while it receives the list is also reported
                    // as an error.
                    RentProgramsProvider.this.sendResultToSubscribers(RentProgramsProvider.this.execute());
                    initializerError = Unit.INSTANCE;
                } catch (Throwable th) {
                    initializerError = AppUtils.failureResult(th);
                }
                RentProgramsProvider rentProgramsProvider = RentProgramsProvider.this;
                // exceptionOrNull returns null for the Unit success value, so the error path is
                // taken only when the catch block ran.
                Throwable th2 = ResultUtils.exceptionOrNull(initializerError);
                if (th2 != null) {
                    rentProgramsProvider.sendErrorToSubscribers(th2);
                }
                return Unit.INSTANCE;
            }
        }

        @Override
        public void onProfileRemoved(TeltaRel2 teltaRel2) {
            DeepLinkKt.executeAsync(new RefreshOnProfileRemoved());
        }

        // Performs the same steps as RefreshOnProfileRemoved, as a separate job for the
        // profile-change callback.
        final class RefreshOnProfileChanged extends KotlinLambda implements Function0 {
            RefreshOnProfileChanged() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Object initializerError;
                try {
                    RentProgramsProvider.this.sendResultToSubscribers(RentProgramsProvider.this.execute());
                    initializerError = Unit.INSTANCE;
                } catch (Throwable th) {
                    initializerError = AppUtils.failureResult(th);
                }
                RentProgramsProvider rentProgramsProvider = RentProgramsProvider.this;
                Throwable th2 = ResultUtils.exceptionOrNull(initializerError);
                if (th2 != null) {
                    rentProgramsProvider.sendErrorToSubscribers(th2);
                }
                return Unit.INSTANCE;
            }
        }

        @Override
        public void onProfileChanged(TeltaRel2 teltaRel2) {
            DeepLinkKt.executeAsync(new RefreshOnProfileChanged());
        }
    };

    public final ProfileManager getCacheConfig() {
        // The cast assumes the scope resolved a ProfileManager, which is what ProgramsCacheLazy
        // asks for.
        return (ProfileManager) cacheConfig.getValue();
    }

    @Override
    public List<BroadcastItem> executeChecked() {
        Object rentItemsRepository;
        try {
            // Casting inside the try means that a ClassCastException, like any throwable raised by
            // the fetch, is turned into a failure result instead of being thrown.
            rentItemsRepository = (RentItemsResponse) new RentItemsRepository().runIfEnabled();
        } catch (Throwable th) {
            rentItemsRepository = AppUtils.failureResult(th);
        }
        Throwable th = ResultUtils.exceptionOrNull(rentItemsRepository);
        if (th != null) {
            th.getMessage();
        }
        ArrayList arrayList = null;
        RentItemsResponse rentItemsResponse;
        // A failure result becomes a null response. That null response, or a null value from
        // runIfEnabled, falls through to the empty list at the end.
        if (rentItemsRepository instanceof ResultUtils.Failure) {
            rentItemsResponse = null;
        } else {
            rentItemsResponse = (RentItemsResponse) rentItemsRepository;
        }
        if (rentItemsResponse != null) {
            List<RentProgram> programs = rentItemsResponse.getPrograms();
            if (programs != null) {
                arrayList = new ArrayList();
                // Feed order is kept. For example, three programs where one has no title id give a
                // two-item list.
                for (RentProgram rentProgram : programs) {
                    BroadcastItem broadcastItem = repository.invoke(rentProgram);
                    if (broadcastItem != null) {
                        arrayList.add(broadcastItem);
                    }
                }
            }
        }
        // An empty program list still reaches this point as an empty ArrayList. EmptyList is
        // returned only when there was no usable response or programs was null.
        if (arrayList != null) {
            return arrayList;
        }
        return (List) EmptyList.INSTANCE;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void subscribe(Subscriber<List<BroadcastItem>> subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "update");
        // The check runs before super.subscribe, so the listener is added only on the step from no
        // subscribers to the first one.
        if (getSubscribers().isEmpty()) {
            getCacheConfig().addListener(updateListener);
        }
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber<List<BroadcastItem>> subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "update");
        // The check runs after super.unsubscribe, so the listener is removed once the last
        // subscriber is gone.
        super.unsubscribe(subscriber);
        if (getSubscribers().isEmpty()) {
            getCacheConfig().removeListener(updateListener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // The listener is removed unconditionally here, whatever the subscriber count was before.
        getCacheConfig().removeListener(updateListener);
    }

    /**
     * Maps one RentProgram to a BroadcastItem according to its derived program type. It returns
     * null when the id required for that type is missing, or when the type has ordinal 4.
     */
    public final class RentProgramMapper implements Function1<RentProgram, BroadcastItem> {
        public RentProgramMapper() {
            Intrinsics.checkNotNullParameter(RentProgramsProvider.this, "this$0");
        }

        /**
         * A tile without a bookmark gets the showcard and poster layouts. A tile with a bookmark
         * gets the watched-VOD and poster layouts.
         */
        public final IntentImageModel buildTileLayout(String contentId, Bookmark bookmark) {
            return new IntentImageModel(contentId, bookmark == null
                ? SetFactory.listOf(new String[]{"showcardTile", "posterTile"})
                : SetFactory.listOf(new String[]{"watchedVodTile", "posterTile"}));
        }

        @Override
        public BroadcastItem invoke(RentProgram rentProgram) {
            BroadcastItem broadcastItem = null;
            Intrinsics.checkNotNullParameter(rentProgram, "rentProgram");
            // Branches on the ordinal of the type derived from the program. Case 0 is keyed by the
            // title id, 1 by the episode id, 2 by the season id and 3 by the show id. Case 4
            // leaves the result null, and any other ordinal throws NoWhenBranchMatchedException.
            switch (app.errors.text.AppUtils.toRentProgramType(rentProgram).ordinal()) {
                case 0: {
                    RentProgramTitle title = rentProgram.getTitle();
                    if (title != null) {
                        String titleId = title.getTitleId();
                        if (titleId != null) {
                            RentProgramProfileData profileData = rentProgram.getProfileData();
                            ViewProgressResponse viewProgress = profileData == null ? null : profileData.getViewProgress();
                            // The view progress may be null here. The bookmark built from it also
                            // chooses the tile layout in buildTileLayout.
                            Bookmark progressOrDefault = app.errors.text.AppUtils.createDefaultBookmark(viewProgress, 0, 1);
                            String name = title.getName();
                            String displayName = name == null ? "" : name;
                            long entitlementEnd = parseDurationMs(rentProgram);
                            TileDetailsParams tileDetails = new TileDetailsParams(titleId, null, null, 6);
                            RentItemImageModel imageModel = new RentItemImageModel(null, buildProviderInfo(rentProgram), null, buildTileLayout(titleId, progressOrDefault), 5);
                            long durationMs = toMillis(viewProgress);
                            RentProgramInfo info = rentProgram.getInfo();
                            boolean isAdult = info == null ? false : Intrinsics.areEqual(info.isAdult(), Boolean.TRUE);
                            RentProgramInfo info2 = rentProgram.getInfo();
                            boolean goPlayable = info2 != null ? Intrinsics.areEqual(info2.getGoPlayable(), Boolean.TRUE) : false;
                            // This is the only branch that passes false as the second argument.
                            // The title id fills both the item id slot and the later slot that the
                            // episode branch fills with its parent id.
                            broadcastItem = new BroadcastItem(displayName, false, isAdult, entitlementEnd, titleId, tileDetails,
                                null, null, titleId, null, null, durationMs, progressOrDefault, imageModel, goPlayable, 1728);
                        }
                    }
                    break;
                }
                case 1: {
                    RentProgramShow show = rentProgram.getShow();
                    RentProgramSeason season = rentProgram.getSeason();
                    RentProgramEpisode episode = rentProgram.getEpisode();
                    if (episode != null) {
                        String episodeId = episode.getEpisodeId();
                        if (episodeId != null) {
                            // The parent id falls back from the season id to the show id, then to
                            // an empty string. For example, with no season and a show id of "s1",
                            // the parent id is "s1".
                            String parentId = season == null ? null : season.getSeasonId();
                            if (parentId == null) {
                                if (show != null) {
                                    parentId = show.getShowId();
                                    if (parentId == null) {
                                        parentId = "";
                                    }
                                } else {
                                    parentId = "";
                                }
                            }
                            RentProgramProfileData profileData = rentProgram.getProfileData();
                            ViewProgressResponse viewProgress = profileData == null ? null : profileData.getViewProgress();
                            Bookmark progressOrDefault = app.errors.text.AppUtils.createDefaultBookmark(viewProgress, 0, 1);
                            String displayName;
                            if (show == null || (displayName = show.getName()) == null) {
                                displayName = "";
                            }
                            long entitlementEnd = parseDurationMs(rentProgram);
                            // String.valueOf turns a missing season or a null season number into
                            // the text "null", not an empty string. The episode number below
                            // behaves the same way.
                            String seasonNumber = String.valueOf(season == null ? null : season.getSeasonNumber());
                            String episodeNumber = String.valueOf(episode.getEpisodeNumber());
                            TileDetailsParams tileDetails = new TileDetailsParams(episodeId, null, null, 6);
                            RentItemImageModel imageModel = new RentItemImageModel(null, buildProviderInfo(rentProgram), null, buildTileLayout(episodeId, progressOrDefault), 5);
                            long durationMs = toMillis(viewProgress);
                            RentProgramInfo info = rentProgram.getInfo();
                            boolean isAdult = info == null ? false : Intrinsics.areEqual(info.isAdult(), Boolean.TRUE);
                            RentProgramInfo info2 = rentProgram.getInfo();
                            boolean goPlayable = info2 != null ? Intrinsics.areEqual(info2.getGoPlayable(), Boolean.TRUE) : false;
                            // Episode items carry their own id as the item id, and also the
                            // resolved parent id plus the season and episode number texts.
                            broadcastItem = new BroadcastItem(displayName, true, isAdult, entitlementEnd, episodeId, tileDetails,
                                null, null, parentId, seasonNumber, episodeNumber, durationMs, progressOrDefault, imageModel, goPlayable, 192);
                        }
                    }
                    break;
                }
                case 2: {
                    RentProgramShow show = rentProgram.getShow();
                    RentProgramSeason season = rentProgram.getSeason();
                    if (season != null) {
                        String seasonId = season.getSeasonId();
                        if (seasonId != null) {
                            RentProgramProfileData profileData = rentProgram.getProfileData();
                            ViewProgressResponse viewProgress = profileData == null ? null : profileData.getViewProgress();
                            Bookmark progressOrDefault = app.errors.text.AppUtils.createDefaultBookmark(viewProgress, 0, 1);
                            String displayName;
                            if (show == null || (displayName = show.getName()) == null) {
                                displayName = "";
                            }
                            long entitlementEnd = parseDurationMs(rentProgram);
                            String seasonNumber = String.valueOf(season.getSeasonNumber());
                            TileDetailsParams tileDetails = new TileDetailsParams(seasonId, null, null, 6);
                            RentItemImageModel imageModel = new RentItemImageModel(null, buildProviderInfo(rentProgram), null, buildTileLayout(seasonId, progressOrDefault), 5);
                            long durationMs = toMillis(viewProgress);
                            RentProgramInfo info = rentProgram.getInfo();
                            boolean isAdult = info == null ? false : Intrinsics.areEqual(info.isAdult(), Boolean.TRUE);
                            RentProgramInfo info2 = rentProgram.getInfo();
                            boolean goPlayable = info2 != null ? Intrinsics.areEqual(info2.getGoPlayable(), Boolean.TRUE) : false;
                            // Season items pass an empty item id. The season id goes into the
                            // parent slot and keys the tile details and both image models, and no
                            // episode number is set.
                            broadcastItem = new BroadcastItem(displayName, true, isAdult, entitlementEnd, "", tileDetails,
                                null, null, seasonId, seasonNumber, null, durationMs, progressOrDefault, imageModel, goPlayable, 1216);
                        }
                    }
                    break;
                }
                case 3: {
                    RentProgramShow show = rentProgram.getShow();
                    if (show != null) {
                        String showId = show.getShowId();
                        if (showId != null) {
                            RentProgramProfileData profileData = rentProgram.getProfileData();
                            ViewProgressResponse viewProgress = profileData == null ? null : profileData.getViewProgress();
                            Bookmark progressOrDefault = app.errors.text.AppUtils.createDefaultBookmark(viewProgress, 0, 1);
                            String name = show.getName();
                            String displayName = name == null ? "" : name;
                            long entitlementEnd = parseDurationMs(rentProgram);
                            TileDetailsParams tileDetails = new TileDetailsParams(showId, null, null, 6);
                            RentItemImageModel imageModel = new RentItemImageModel(null, buildProviderInfo(rentProgram), null, buildTileLayout(showId, progressOrDefault), 5);
                            long durationMs = toMillis(viewProgress);
                            RentProgramInfo info = rentProgram.getInfo();
                            boolean isAdult = info == null ? false : Intrinsics.areEqual(info.isAdult(), Boolean.TRUE);
                            RentProgramInfo info2 = rentProgram.getInfo();
                            boolean goPlayable = info2 != null ? Intrinsics.areEqual(info2.getGoPlayable(), Boolean.TRUE) : false;
                            // Show items mirror the season branch: an empty item id, the show id
                            // in the parent slot, and no season or episode numbers.
                            broadcastItem = new BroadcastItem(displayName, true, isAdult, entitlementEnd, "", tileDetails,
                                null, null, showId, null, null, durationMs, progressOrDefault, imageModel, goPlayable, 1728);
                        }
                    }
                    break;
                }
                case 4:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return broadcastItem;
        }

        /**
         * Reads the entitlement end date from the customer data and parses it as a UTC date in
         * milliseconds. Missing customer data, a missing date or a null parse result all give 0.
         */
        public final long parseDurationMs(RentProgram rentProgram) {
            RentProgramCustomerData customerData = rentProgram.getCustomerData();
            String entitlementEnd = customerData == null ? null : customerData.getEntitlementEnd();
            Long l = entitlementEnd == null ? null : DateParser.parseUtcDateMillis(entitlementEnd);
            if (l != null) return l.longValue();
            return 0L;
        }

        /**
         * Converts the duration from seconds to milliseconds; for example, 90 seconds gives 90000.
         * A missing progress object or a missing duration gives 0.
         */
        public final long toMillis(ViewProgressResponse progress) {
            Integer durationInSeconds = progress == null ? null : progress.getDurationInSeconds();
            return durationInSeconds == null ? 0L : durationInSeconds.intValue() * 1000;
        }

        /**
         * Builds the provider logo image reference from the provider id. The id is an empty string
         * when the info or the id is missing.
         */
        public final IntentImageModel buildProviderInfo(RentProgram rentProgram) {
            RentProgramInfo info = rentProgram.getInfo();
            String providerId;
            if (info == null || (providerId = info.getProviderId()) == null) {
                providerId = "";
            }
            return new IntentImageModel(providerId, AppUtils.listOfSingle("providerLogo"));
        }
    }
}
