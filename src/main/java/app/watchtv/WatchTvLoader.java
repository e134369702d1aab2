/*
 * Builds the watch-TV model from a channel source and caches it until the current listing's finish
 * time passes, the active profile changes or the channel order differs from sortOrder. While it
 * has subscribers, it watches the live-listings Uri. When notifyOnFinish is set, it also posts a
 * refresh on the main-looper handler for the moment the current listing ends. A content change
 * clears the cache and queues a rerun on AsyncTask's serial executor.
 */
package app.watchtv;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModelKtKt;

import app.callbacks2.LifecycleCallbacks;
import app.channellist.ChannelSource;
import app.channellist.FilteredChannelList;
import app.epg.ListingEpgProcessor;
import app.model.mappings.MappingsHolder;
import app.profiles2.ProfileManager;
import app.query.util.StringUtils;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.ThrowingTask;
import time.ClockService;

@SuppressWarnings("rawtypes")
public class WatchTvLoader extends ThrowingTask {

    public final ContentResolver contentResolver;
    public final String sortOrder;
    public final CancellableTask<ChannelSource> channelSource;
    public final ChangeObserver contentObserver;
    /**
     * Computed once at construction; it is true only for a non-null, non-empty app map, and
     * WatchTvItemsLoader reads it through WatchTvLoaderRef.
     */
    public final boolean hasAppMap;
    public final boolean notifyOnFinish;
    public final ff0.c_2<ProfileManager> accountProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> mappingsProvider = lh0.b_2.B(MappingsHolder.class, null, null, 6);
    /**
     * Bound to the main looper, so posted refreshes and the observer's onChange run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleCallbacks sessionProvider;
    public final ClockService clock;
    public WatchTvModel cachedModel;
    public ChannelSource channelBundle;
    public String lastKey;

    public WatchTvLoader(Context context,
            LifecycleCallbacks sessionProvider,
            ClockService clock,
            String sortOrder,
            CancellableTask<ChannelSource> channelSource,
            boolean notifyOnFinish) {
        this.contentObserver = new ChangeObserver(handler);
        this.contentResolver = context.getContentResolver();
        this.sessionProvider = sessionProvider;
        this.clock = clock;
        this.sortOrder = sortOrder;
        this.channelSource = channelSource;
        // mappingsProvider is a field initializer, which runs before this body, so it can be read
        // here.
        Mappings mappings = mappingsProvider.getValue().mappings;
        hasAppMap = mappings != null && mappings.getAppMap() != null && !mappings.getAppMap().isEmpty();
        this.notifyOnFinish = notifyOnFinish;

    }

    /**
     * Removes every pending post and the observer registration; since it runs before each
     * reschedule, at most one of each is active.
     */
    public final void cancelScheduledUpdate() {
        handler.removeCallbacksAndMessages(null);
        contentResolver.unregisterContentObserver(contentObserver);
    }

    public final void scheduleUpdate(ClockService timeService, WatchTvModel model) {
        synchronized (this) {
            cancelScheduledUpdate();
            contentResolver.registerContentObserver(ListingEpgProcessor.liveChangedUri, true, contentObserver);

            // Posts only when notifyOnFinish is set and a finish time exists, where Long.MAX_VALUE
            // means none; the observer is registered either way.
            if (!(model.getCurrentListingFinishTime() == Long.MAX_VALUE || !notifyOnFinish)) {
                long nextEventIn = model.getCurrentListingFinishTime() - timeService.getLastSyncTime();
                handler.removeCallbacksAndMessages(null);
                // The delay is the finish time minus the last sync time, on the uptime clock, and
                // a finish already past gives 1 ms. Example: a finish 90,000 ms after the last
                // sync posts at uptime plus 90,000.
                handler.postAtTime(new SerialTaskStarter(this), SystemClock.uptimeMillis() + (nextEventIn >= 0 ? nextEventIn : 1));
            }
        }
    }

    @Override
    public Object executeChecked() throws Exception {
        // Holds the same monitor as scheduleUpdate, so a rebuild and a reschedule never
        // interleave.
        synchronized (this) {

            sessionProvider.onHidden();

            String key = accountProvider.getValue().getActiveProfileId();
            // The cache is reused only while the finish time lies after the last sync time, the
            // order matches and the profile is unchanged. channelBundle is set before cachedModel,
            // so it is non-null here.
            if (cachedModel != null && cachedModel.getCurrentListingFinishTime() - clock.getLastSyncTime() > 0 &&
                    StringUtils.equalsNullSafe(channelBundle.getOrder(), sortOrder) &&
                    StringUtils.equalsNullSafe(key, lastKey)) {
                if (!getSubscribers().isEmpty()) {
                    scheduleUpdate(clock, cachedModel);
                }
                return cachedModel;
            }
            // Stored before the rebuild so the next call compares against this profile.
            lastKey = key;

            channelBundle = new FilteredChannelList(channelSource.execute(), new WatchTvLoaderRef(this));

            WatchTvModel model = new WatchTvModel();
            if (!channelBundle.getChannels().isEmpty()) {
                WatchTvItemsLoader watchTvItemLoader = new WatchTvItemsLoader(channelBundle.getChannels(), channelBundle.getFilter());
                WatchTvItemsModel watchTvItemsModel = (WatchTvItemsModel) watchTvItemLoader.execute();
                model = WatchTvModelKtKt.updateWatchTvItemsAndListingTime(
                        model,
                        watchTvItemsModel.getWatchTvItems(),
                        watchTvItemsModel.getCurrentListingFinishTime()
                );
            }

            // Scheduled only while someone listens; otherwise subscribe schedules later from
            // cachedModel.
            if (!getSubscribers().isEmpty()) {
                scheduleUpdate(clock, model);
            }

            // The cache holds the model with favourites and the entitled flag added, while the
            // scheduling above used the model before that step.
            cachedModel = WatchTvModelKtKt.updateFavoriteChannelsAndHasEntitled(model,
                    channelBundle.getStationIds(), channelBundle.isFiltered());
            return cachedModel;
        }
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        super.subscribe(subscriber);
        WatchTvModel model = cachedModel;
        // A new subscriber restarts scheduling at once when a model is cached; otherwise the next
        // run schedules it.
        if (model != null) {
            scheduleUpdate(clock, model);
        }
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        if (getSubscribers().isEmpty()) {
            cancelScheduledUpdate();
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        cancelScheduledUpdate();
    }

    public class ChangeObserver extends ContentObserver {

        public ChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            WatchTvLoader loader = WatchTvLoader.this;
            // Clearing the cache forces the queued run to rebuild instead of returning the stale
            // model.
            loader.cachedModel = null;
            AsyncTask.SERIAL_EXECUTOR.execute(new TaskExecution(loader));
        }
    }
}
