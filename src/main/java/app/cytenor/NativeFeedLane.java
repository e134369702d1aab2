/*
 * Turns one Native feed entry into a "native" LaneModel, choosing the data source from the entry's
 * type string. executeChecked loads synchronously from most-watched linear trends, on-device
 * most-watched channels, saved content, genres or trending searches, wraps the data in a
 * NativeModel and then a LaneModel, and gives null for unknown or disabled types. For
 * most_watched, saved_content and my_most_watched, the constructor creates an inner subscriber.
 * That subscriber is attached to the backing task only while this lane has subscribers, so later
 * task results are pushed on as lanes. A change on the bookmark URI reruns execute() and pushes
 * its result.
 */
package app.cytenor;

import android.content.Context;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.model.curentlymostwatched.CurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.model.genres.GenresModel;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.NativeModel;
import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;
import com.ralrevex.orionandroid.model.trending.TrendingModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import java.util.List;

import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.TaskFactory;
import app.observer.UriObservable;
import app.util2.AppUtils;
import app.theme2.CursorUtils;
import app.features2.FeatureFlagsKt;
import app.data.repository.ContentRepository;
import app.lanralix.StartDestination;
import app.profiles2.ProfileManager;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.search2.TrendingRepository;
import time.ClockService;
import app.watchtv.trends.ChannelListTrendsModel;
import app.watchtv.trends.LinearTrendsResult;
import app.watchtv.trends.LinearTrendsState;
import kotlin.Lazy;

public final class NativeFeedLane extends UriObservable implements zg0.d_2 {
    public final int position;
    public final Native nativeFeed;
    /**
     * Each of these values comes from a provider built over getKoin().I. Field initializers run
     * after super() and before the constructor body, so getKoin() is already called during
     * construction. Going by the providers, laneFactory gives the ContentRepository and
     * settingsProvider the ClockService. watchProvider gives the ReplayAvailabilityPolicy,
     * catalogProvider the ReplayAvailabilityRepository, trendingLoader the TrendingRepository and
     * profileProvider the ProfileManager.
     */
    public final Lazy profileProvider = AppUtils.lazyValue(new NativeFeedProfileProvider(getKoin().I, null, null));
    public final Lazy watchProvider = AppUtils.lazyValue(new NativeFeedWatchProvider(getKoin().I, null, null));
    public final Lazy catalogProvider = AppUtils.lazyValue(new NativeFeedCatalogProvider(getKoin().I, null, null));
    public final Lazy settingsProvider = AppUtils.lazyValue(new NativeFeedSettingsProvider(getKoin().I, null, null));
    public final LayoutModel layout;
    public final Lazy trendingLoader = AppUtils.lazyValue(new NativeFeedTrendingLoader(getKoin().I, null, null));
    public final Lazy laneFactory = AppUtils.lazyValue(new NativeFeedLaneFactory(getKoin().I, null, null));

    /**
     * Taken once from CursorUtils.get() at construction and used for every localized lane name.
     */
    public final Context context;
    /**
     * The three subscribers are set only by the constructor and only for their own feed type; when
     * one is null, subscribe and unsubscribe skip that task.
     */
    public Subscriber<LinearTrendsResult> linearTrendsSubscriber;
    public final Lazy linearTrendsLazy;
    public Subscriber<ISavedModel> savedSubscriber;
    public final Lazy savedLazy;
    public final Lazy selsaLiaLazy;
    /**
     * Cache for getSelsaLiaChannelsCall: the current on-device channel task and the profile id it
     * was built for. Both start null, so the first read always builds a task.
     */
    public CancellableTask<SelsaLiaChannelsModel> selsaLiaCall;
    public Subscriber<SelsaLiaChannelsModel> selsaLiaSubscriber;
    public String lastQueryKey;

    public NativeFeedLane(Native nativeFeed, LayoutModel layout, int position) {
        super();

        this.nativeFeed = nativeFeed;
        this.layout = layout;
        this.position = position;
        this.context = CursorUtils.get();
        // Task creation waits until first use, so constructing a lane sends no request. The trends
        // task depends only on layout, and the next two read position and, for genres, the feed id
        // when they first run.
        this.linearTrendsLazy = AppUtils.lazyValue(() -> TaskFactory.INSTANCE.create(new ChannelListTrendsModel(this.layout)).build());
        this.savedLazy = AppUtils.lazyValue(() -> ((ContentRepository) this.laneFactory.getValue()).getSavedModel(this.position));
        this.selsaLiaLazy = AppUtils.lazyValue(() -> {
            ContentRepository value = (ContentRepository) this.laneFactory.getValue();
            return value.getGenres(this.position, this.nativeFeed.getFeedId());
        });

        // most_watched pairs the linear-trends task with a SelsaLiaSubscriber, which turns each
        // non-null trends result into a lane.
        if ("most_watched".equals(nativeFeed.getType())) {
            this.linearTrendsSubscriber = new SelsaLiaSubscriber();
        }

        if ("saved_content".equals(nativeFeed.getType())) {
            this.savedSubscriber = new SavedContentSubscriber();
        }
        // The on-device switches are checked here and again on every attach and detach. If they
        // are off now, the subscriber is never created; if they turn off later, it stays
        // unattached.
        if ("my_most_watched".equals(nativeFeed.getType()) && isSelsaLiaOnDeviceEnabled()) {
            this.selsaLiaSubscriber = new MySelsaLiaSubscriber();
        }
    }

    @Override
    public List<Uri> getUris() {
        // Only bookmark changes trigger a reload of this lane.
        return AppUtils.listOfSingle(BookMark.URI);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        try {
            // Any exception from the reload is swallowed, so that change reaches subscribers
            // neither as a result nor as an error.
            this.sendResultToSubscribers(execute());
        } catch (Exception ignored) {
        }
    }

    public final class SelsaLiaSubscriber implements Subscriber<LinearTrendsResult> {
        @Override
        public void onResult(LinearTrendsResult result) {
            // A null trends result is dropped here rather than forwarded.
            if (result != null) {
                // Every state except RangeTrendsState counts as timeline: a RangeTrendsState
                // result gives isTimeline false, and any other state gives true.
                boolean isTimeline = !(result.state instanceof LinearTrendsState.RangeTrendsState);
                NativeFeedLane.this.sendResultToSubscribers(NativeFeedLane.this.toLane(
                        NativeFeedLane.this.buildSelsaLiaModel(nativeFeed, new CurrentlySelsaLiaModel(result.watchTvItems, isTimeline, position))));
            }
        }

        @Override
        public void onError(Throwable t) {
            NativeFeedLane.this.sendErrorToSubscribers(t);
        }
    }

    public final class SavedContentSubscriber implements Subscriber<ISavedModel> {
        @Override
        public void onResult(ISavedModel result) {
            // A null saved result is still forwarded: buildSavedModel and toLane both map it to
            // null, so subscribers receive null.
            NativeFeedLane.this.sendResultToSubscribers(NativeFeedLane.this.toLane(NativeFeedLane.this.buildSavedModel(NativeFeedLane.this.nativeFeed, result)));
        }

        @Override
        public void onError(Throwable t) {
            NativeFeedLane.this.sendErrorToSubscribers(t);
        }
    }

    public final class MySelsaLiaSubscriber implements Subscriber<SelsaLiaChannelsModel> {
        @Override
        public void onResult(SelsaLiaChannelsModel result) {
            // Same null handling as the saved subscriber: a null channels result reaches
            // subscribers as null.
            NativeFeedLane.this.sendResultToSubscribers(NativeFeedLane.this.toLane(
                    NativeFeedLane.this.buildMySelsaLiaModel(NativeFeedLane.this.nativeFeed, result)));
        }

        @Override
        public void onError(Throwable throwable) {
            NativeFeedLane.this.sendErrorToSubscribers(throwable);
        }
    }

    public final LaneModel toLane(NativeModel data) {
        // Null data gives a null lane, which is how executeChecked reports unsupported or disabled
        // types. The NativeModel sits in the sixth slot, and the title is the feed's localized
        // name.
        return data == null ? null : new LaneModel("native", position, AppUtils.getLocalizedName(context, nativeFeed), null, null, data, null, null, null);
    }

    public final NativeModel buildSelsaLiaModel(Native nativeFeed, CurrentlySelsaLiaModel model) {
        String type = nativeFeed.getType();

        String id = nativeFeed.getId();

        // Never returns null. After the name, the NativeModel slots hold, in order, saved,
        // trending, currently-most-watched, channels and genres data, and this builder fills the
        // currently-most-watched slot.
        return new NativeModel(type, id, null, AppUtils.getLocalizedName(context, nativeFeed), null, null, model, null, null);
    }

    public final NativeModel buildMySelsaLiaModel(Native nativeFeed, SelsaLiaChannelsModel model) {
        // A null channels model gives null, which toLane then turns into a null lane.
        return model == null ? null : new NativeModel(nativeFeed.getType(), nativeFeed.getId(), null, AppUtils.getLocalizedName(context, nativeFeed), null, null, null, model, null);
    }

    public final NativeModel buildSavedModel(Native nativeFeed, ISavedModel model) {
        return model == null ? null : new NativeModel(nativeFeed.getType(), nativeFeed.getId(), null, AppUtils.getLocalizedName(context, nativeFeed), model, null, null, null, null);
    }

    public final boolean isSelsaLiaOnDeviceEnabled() {
        // Both the FeatureSwitcher switch and the feature flag must be on; either one off disables
        // the my_most_watched lane.
        return FeatureSwitcher.isSelsaLiaOnDeviceLaneEnabled() && FeatureFlagsKt.isSelsaLiaOnDeviceEnabled();
    }

    @Override
    public Object executeChecked() throws Exception {
        NativeModel data;
        String type = nativeFeed.getType();
        // A null type becomes "", because a switch on a null String throws NullPointerException;
        // "" then falls to default and gives a null lane.
        switch (type == null ? "" : type) {
            case "most_watched":
                // Executes the same task instance that subscribe() attaches linearTrendsSubscriber
                // to.
                LinearTrendsResult linearTrends = getLinearTrendsCall().execute();
                boolean isTimeline = !(linearTrends.state instanceof LinearTrendsState.RangeTrendsState);
                WatchTvItemsModel watchTvItems = linearTrends.watchTvItems;
                data = buildSelsaLiaModel(nativeFeed, new CurrentlySelsaLiaModel(watchTvItems, isTimeline, position));
                break;
            case "my_most_watched":
                // With the switches off, this branch gives a null lane rather than failing.
                if (isSelsaLiaOnDeviceEnabled()) {
                    data = buildMySelsaLiaModel(nativeFeed, getSelsaLiaChannelsCall().execute());
                } else {
                    data = null;
                }
                break;
            case "saved_content":
                data = buildSavedModel(nativeFeed, getSavedCall().execute());
                break;
            case "genres":
                // selsaLiaLazy holds the genres task, not a most-watched call. Only this branch
                // also puts the feedId into the NativeModel.
                GenresModel genresModel = (GenresModel) ((CancellableTask) selsaLiaLazy.getValue()).execute();
                // A null genres result gives a null lane.
                if (genresModel != null) {
                    String type2 = nativeFeed.getType();
                    String id = nativeFeed.getId();
                    String feedId = nativeFeed.getFeedId();
                    String localizedName = AppUtils.getLocalizedName(context, nativeFeed);
                    data = new NativeModel(type2, id, feedId, localizedName, null, null, null, null, genresModel);
                    break;
                } else {
                    data = null;
                    break;
                }
            case "trending_searches":
                // With the trending line switched off, the lane is null.
                if (FeatureSwitcher.isTrendingLineEnabled()) {
                    TrendingRepository trendingRepository = (TrendingRepository) trendingLoader.getValue();
                    String trendingFeedId = nativeFeed.getFeedId();
                    Integer maxItems = nativeFeed.getMaxItems();
                    // A missing max item count defaults to 18: getMaxItems() returning null
                    // requests 18 items, and a value of 10 requests 10. fetchTrending is called on
                    // each execution, so the lane keeps no trending task.
                    TrendingModel trendingModel = trendingRepository.fetchTrending(position, trendingFeedId, maxItems == null ? 18 : maxItems.intValue()).execute();
                    data = trendingModel == null ? null : new NativeModel(nativeFeed.getType(), nativeFeed.getId(), null, AppUtils.getLocalizedName(context, nativeFeed), null, trendingModel, null, null, null);
                    break;
                } else {
                    data = null;
                    break;
                }
            default:
                data = null;
        }

        return toLane(data);
    }

    @Override
    public void subscribe(Subscriber update) {
        // Inner subscribers are attached only when the first subscriber arrives. The emptiness
        // check runs before super.subscribe adds the new one, so a second subscribe attaches
        // nothing again.
        if (getSubscribers().isEmpty()) {
            if (linearTrendsSubscriber != null) {
                getLinearTrendsCall().subscribe(linearTrendsSubscriber);
            }
            if (savedSubscriber != null) {
                getSavedCall().subscribe(savedSubscriber);
            }
            Subscriber<SelsaLiaChannelsModel> selsaLiaSubscriber = this.selsaLiaSubscriber;
            if (selsaLiaSubscriber != null && isSelsaLiaOnDeviceEnabled()) {
                // getSelsaLiaChannelsCall still sees an empty subscriber list here, so it does not
                // attach by itself. This line is therefore the only attach, and the subscriber is
                // not added twice.
                getSelsaLiaChannelsCall().subscribe(selsaLiaSubscriber);
            }
        }
        super.subscribe(update);
    }

    @Override
    public void unsubscribe(Subscriber update) {
        // Removing first lets the emptiness check detect the last subscriber leaving, and only
        // then are the inner subscribers detached. The getters build a task if it does not exist
        // yet.
        super.unsubscribe(update);
        if (getSubscribers().isEmpty()) {
            if (linearTrendsSubscriber != null) {
                getLinearTrendsCall().unsubscribe(linearTrendsSubscriber);
            }
            if (savedSubscriber != null) {
                getSavedCall().unsubscribe(savedSubscriber);
            }
            Subscriber<SelsaLiaChannelsModel> selsaLiaSubscriber = this.selsaLiaSubscriber;
            if (selsaLiaSubscriber != null && isSelsaLiaOnDeviceEnabled()) {
                getSelsaLiaChannelsCall().unsubscribe(selsaLiaSubscriber);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        // Detaches the inner subscribers unconditionally, after super.unsubscribeAll.
        super.unsubscribeAll();
        if (linearTrendsSubscriber != null) {
            getLinearTrendsCall().unsubscribe(linearTrendsSubscriber);
        }
        if (savedSubscriber != null) {
            getSavedCall().unsubscribe(savedSubscriber);
        }
        Subscriber<SelsaLiaChannelsModel> selsaLiaSubscriber = this.selsaLiaSubscriber;
        if (selsaLiaSubscriber != null && isSelsaLiaOnDeviceEnabled()) {
            getSelsaLiaChannelsCall().unsubscribe(selsaLiaSubscriber);
        }
    }

    public final CancellableTask<LinearTrendsResult> getLinearTrendsCall() {
        Object value = linearTrendsLazy.getValue();
        return (CancellableTask<LinearTrendsResult>) value;
    }

    public final CancellableTask<ISavedModel> getSavedCall() {
        return (CancellableTask<ISavedModel>) savedLazy.getValue();
    }

    /**
     * Example: active profile "A" then "B" builds a new call for "B" and moves
     * selsaLiaSubscriber off the "A" call onto it. If the profile id is null, lastQueryKey
     * stays null and every read builds a new call.
     */
    public final CancellableTask<SelsaLiaChannelsModel> getSelsaLiaChannelsCall() {
        // The active profile id is read on every call and serves as the cache key for the channel
        // task.
        String profileId = ((ProfileManager) profileProvider.getValue()).getActiveProfileId();

        // The call is recreated whenever the active profile changes.
        if (selsaLiaCall == null || lastQueryKey == null || !lastQueryKey.equals(profileId)) {
            lastQueryKey = profileId;
            Subscriber<SelsaLiaChannelsModel> currentSubscriber = selsaLiaSubscriber;
            // The subscriber leaves the old task before it is replaced, so results for the
            // previous profile stop reaching this lane.
            if (currentSubscriber != null && selsaLiaCall != null) {
                selsaLiaCall.unsubscribe(currentSubscriber);
            }
            // The new task is bound to the profile id, the HOME start destination, the position,
            // and the clock, replay policy and replay repository dependencies.
            selsaLiaCall = ((ContentRepository) laneFactory.getValue()).getSelsaLiaChannels(profileId, StartDestination.HOME, position, ((ClockService) settingsProvider.getValue()), (ReplayAvailabilityPolicy) watchProvider.getValue(), (ReplayAvailabilityRepository) catalogProvider.getValue());
            // Attaches to the new task only while this lane has subscribers, so a profile switch
            // during a subscription keeps updates flowing.
            if (selsaLiaSubscriber != null && selsaLiaCall != null && !getSubscribers().isEmpty()) {
                selsaLiaCall.subscribe(selsaLiaSubscriber);
            }
        }

        CancellableTask<SelsaLiaChannelsModel> local = selsaLiaCall;
        if (local != null) return local;
        // A null task from the repository is reported as IllegalArgumentException.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public zg0.a getKoin() {
        // The context returned here also backs the providers built in the field initializers.
        return AppUtils.getKoinContext();
    }
}
