/*
 * Builds the lane list for a layout by running one lane source per configured feed in parallel. A
 * fresh snapshot goes to subscribers as each source finishes. executeChecked tears down the
 * previous run's sources, clears the list, creates sources for the A-spot and for each permitted
 * feed, submits them to laneExecutor and merges results through upsertLane. Sources registered
 * with subscribeLane can later push updates through laneSubscriber, which are merged the same way.
 * Profile removal or change schedules a full rerun, but only while at least one subscriber is
 * registered.
 */
package app.cytenor;

import android.net.Uri;

import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.Aem;
import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.LaneFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.xcore.gson.cq.OespReng;
import com.ralrevex.orionandroid.xcore.gson.cq.OespStation;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.layout.AemModel;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.NativeModel;
import com.ralrevex.orionandroid.xcore.gson.cq.Permission;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import concurrency.ExecutorProvider;
import cq.CqRepository;
import app.profiles.EmptyProfileListener;
import app.observer.UriObservable;
import app.permission.PermissionChecker;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.util.StringUtils;
import app.task.FutureBatch;
import app.task.Subscribable;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public class LaneLoader extends UriObservable {
    public static final int INITIAL_INDEX;
    /**
     * ProfileManager that changeListener is registered with while there are subscribers. All three
     * lazies are created through lh0.b_2.B with the class.
     */
    public final ff0.c_2<ProfileManager> repositoryLazy;
    public final ff0.c_2<CqRepository> feedServiceLazy;
    public final ff0.c_2<ExecutorProvider> playbackLazy;
    /**
     * Lane sources registered through subscribeLane, each at most once. Cleared at the start of
     * every run and reattached to laneSubscriber when the first outside subscriber arrives.
     */
    public final Collection<Subscribable<LaneModel>> subscriptions;
    /**
     * A LaneList, whose contains and indexOf match lanes by isSameLane rather than equals; writers
     * lock on this list.
     */
    public final List<LaneModel> laneModels;
    /**
     * Executor and futures of the current run. Cancelled at the start of the next run, when the
     * last subscriber leaves, and by unsubscribeAll.
     */
    public final FutureBatch<LaneModel> laneExecutor;
    public final ChangeListener changeListener;
    public final Subscriber<LaneModel> laneSubscriber;
    public final PermissionChecker permissionManager;
    public final LayoutModel layoutModel;
    public final Layout layout;

    static {
        INITIAL_INDEX = 0;
    }

    public LaneLoader(PermissionChecker permissionManager, LayoutModel layoutModel) {
        this.repositoryLazy = lh0.b_2.B(ProfileManager.class, null, null, 6);
        this.feedServiceLazy = lh0.b_2.B(CqRepository.class, null, null, 6);
        this.playbackLazy = lh0.b_2.B(ExecutorProvider.class, null, null, 6);
        this.subscriptions = new CopyOnWriteArrayList<>();
        this.laneModels = new LaneList();
        this.laneExecutor = new FutureBatch<>();
        this.changeListener = new ChangeListener();
        this.laneSubscriber = new Subscriber<LaneModel>() {
            @Override
            public void onResult(LaneModel laneModel) {
                // Null lanes are dropped, and onError is empty, so a source's error does not reach
                // this loader's subscribers by this path.
                if (laneModel != null) {
                    LaneLoader.upsertLane(LaneLoader.this, laneModel);
                    sendResultToSubscribers(snapshotLanes());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        };
        this.permissionManager = permissionManager;
        this.layoutModel = layoutModel;
        this.layout = layoutModel.getLayout();
    }

    /**
     * Replaces the entry that isSameLane matches, keeping its position, or appends a new lane.
     * Holding the lock across contains, indexOf and set keeps a parallel result from slipping in
     * between. Example: [A, B] plus an updated B gives [A, B'], and a new C gives [A, B, C].
     */
    public static void upsertLane(LaneLoader laneLoader, LaneModel laneModel) {
        if (laneModel != null) {
            synchronized (laneLoader.laneModels) {
                if (laneLoader.laneModels.contains(laneModel)) {
                    laneLoader.laneModels.set(laneLoader.laneModels.indexOf(laneModel), laneModel);
                } else {
                    laneLoader.laneModels.add(laneModel);
                }
            }
        }
    }

    @Override
    public List<Uri> getUris() {
        return Collections.emptyList();
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        try {
            // Reruns the load on the calling thread and publishes the list; a failure is sent to
            // subscribers as an error instead of being thrown.
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }

    public final void subscribeLane(Subscribable<LaneModel> laneLoader) {
        // A source already present is neither added nor subscribed a second time.
        if (!this.subscriptions.contains(laneLoader)) {
            this.subscriptions.add(laneLoader);
            laneLoader.subscribe(this.laneSubscriber);
        }
    }

    public final List<LaneModel> snapshotLanes() {
        // A copy, so subscribers do not see later upserts or the clear at the start of the next
        // run.
        return Collections.unmodifiableList(new LinkedList<>(this.laneModels));
    }

    public final boolean hasPermission(Permission permission) {
        return this.permissionManager.checkPermission(permission);
    }

    @Override
    public List<LaneModel> executeChecked() throws Exception {
        // Old work is stopped and old sources detached before the list is emptied, so their
        // results do not land in the new run.
        this.laneExecutor.cancelAll();
        for (Subscribable<LaneModel> laneLoader : this.subscriptions) {
            laneLoader.unsubscribe(this.laneSubscriber);
        }
        this.subscriptions.clear();
        synchronized (this.laneModels) {
            this.laneModels.clear();
        }
        LaneFeed feeds = this.feedServiceLazy.getValue().getCq().getJcrContent().getFeeds();
        List<LaneModel> lanes;
        // No lanes are built for other layout types; the result is a snapshot of the list just
        // cleared.
        if (!"generic".equals(this.layout.getLayoutType())) {
            lanes = snapshotLanes();
        } else {
            List<Feed> layoutFeeds = this.layout.getFeeds();
            ArrayList<Subscribable<LaneModel>> laneLoaders = new ArrayList<>();
            ASpot aspot = this.layoutModel.getASpot();
            // Feed lanes are placed after the A-spot lane when there is one.
            int offset = 1;
            if (aspot != null) {
                AspotLaneLoader aspotLaneLoader = new AspotLaneLoader(this.layoutModel, 0);
                subscribeLane(aspotLaneLoader);
                laneLoaders.add(aspotLaneLoader);
            } else {
                offset = 0;
            }
            // Position is feed index plus offset. With an A-spot, feed 0 gets position 1 and feed
            // 2 gets 3; without one, the index is used as is. A null feed gets no lane but still
            // uses up its position.
            for (int i = 0; i < layoutFeeds.size(); i++) {
                Feed feed = layoutFeeds.get(i);
                if (feed == null) {
                    new IllegalStateException(StringHelper.concatIntString("Feed by i =[", i, "] is null"));
                } else {
                    int position = i + offset;
                    ThrowingTask<LaneModel> lane;
                    // Each known type looks up its config by id in the matching CQ feed list and
                    // makes a lane only if the config is found and permitted; any other type is
                    // skipped.
                    switch (feed.getType()) {
                        case "oesp_stations": {
                            OespStation station = CQUtil.findSpecificFeed(feeds.getOespStations(), feed.getId());
                            if (hasPermission(station) && station != null) {
                                lane = new OespStationLane(station, position);
                                subscribeLane(lane);
                            } else {
                                lane = null;
                            }
                            break;
                        }
                        case "native": {
                            Native nativeFeed = CQUtil.findSpecificFeed(feeds.getNative(), feed.getId());
                            if (hasPermission(nativeFeed) && nativeFeed != null) {
                                lane = new NativeFeedLane(nativeFeed, this.layoutModel, position);
                                subscribeLane(lane);
                            } else {
                                lane = null;
                            }
                            break;
                        }
                        case "oesp_reng": {
                            OespReng reng = CQUtil.findSpecificFeed(feeds.getOespReng(), feed.getId());
                            if (hasPermission(reng) && reng != null) {
                                lane = new OespRengLane(reng, position);
                                subscribeLane(lane);
                            } else {
                                lane = null;
                            }
                            break;
                        }
                        case "oesp_jalnero": {
                            OespMediagroup mediagroup = CQUtil.findSpecificFeed(feeds.getOespJalnero(), feed.getId());
                            if (hasPermission(mediagroup) && mediagroup != null) {
                                lane = new OespMediaGroupLane(mediagroup, position, this.layout.isGridMode());
                                subscribeLane(lane);
                            } else {
                                lane = null;
                            }
                            break;
                        }
                        case "aem": {
                            lane = null;
                            // Promotional lanes need the feature switch and are not passed to
                            // subscribeLane, so only their batch result is merged.
                            if (FeatureSwitcher.isPromotionalLanesEnabled()) {
                                Aem aem = CQUtil.findSpecificFeed(feeds.getAem(), feed.getId());
                                if (hasPermission(aem) && aem != null) {
                                    lane = new AemLaneLoader(aem, position);
                                }
                            }
                            break;
                        }
                        default:
                            lane = null;
                            break;
                    }
                    if (lane != null) {
                        laneLoaders.add(lane);
                    }
                }
            }
            FutureBatch<LaneModel> futureBatch = this.laneExecutor;
            Objects.requireNonNull(futureBatch);
            for (Subscribable<LaneModel> laneLoader : laneLoaders) {
                if (laneLoader == null) {
                    continue;
                }
                // Each source's execute runs as a task on the batch executor, and its future is
                // kept in the batch's list.
                Future<LaneModel> future = futureBatch.executor.submit(() -> laneLoader.execute());
                futureBatch.futures.add(future);
            }
            try {
                // Takes one result through executor.take() per submitted task and pushes a
                // snapshot after each, so subscribers see the list grow. A task that throws is
                // sent as an error and the loop goes on. A null result, such as an AEM feed with
                // no promo items, is not merged but still triggers a snapshot.
                for (int done = 0; done < futureBatch.futures.size(); done++) {
                    try {
                        upsertLane(this, futureBatch.executor.take().get());
                        sendResultToSubscribers(snapshotLanes());
                    } catch (Exception throwable) {
                        sendErrorToSubscribers(throwable);
                    }
                }
            } finally {
                // Cancels whatever is left in the batch, however the loop ends.
                futureBatch.cancelAll();
            }
            // List order is the order results were merged, not feed position.
            lanes = snapshotLanes();
        }
        return lanes;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // Only the first subscriber starts watching profiles and reattaches laneSubscriber to the
        // last run's sources; unsubscribe undoes this for the last one.
        if (getSubscribers().isEmpty()) {
            this.repositoryLazy.getValue().addListener(this.changeListener);
            for (Subscribable<LaneModel> laneLoader : this.subscriptions) {
                if (laneLoader != null) {
                    laneLoader.subscribe(this.laneSubscriber);
                }
            }
        }
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        // The in-flight batch is cancelled only when the last subscriber leaves.
        if (getSubscribers().isEmpty()) {
            this.laneExecutor.cancelAll();
            this.repositoryLazy.getValue().removeListener(this.changeListener);
            // Sources stay in subscriptions, so a later first subscriber can reattach them.
            for (Subscribable<LaneModel> laneLoader : this.subscriptions) {
                laneLoader.unsubscribe(this.laneSubscriber);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        // Same teardown as the last unsubscribe, done without checking the subscriber count.
        super.unsubscribeAll();
        this.laneExecutor.cancelAll();
        this.repositoryLazy.getValue().removeListener(this.changeListener);
        for (Subscribable<LaneModel> laneLoader : this.subscriptions) {
            laneLoader.unsubscribe(this.laneSubscriber);
        }
    }

    /**
     * List whose lookups treat two lanes as the same by feed identity rather than equals, which
     * lets upsertLane replace a reloaded lane in place.
     */
    public class LaneList extends CopyOnWriteArrayList<LaneModel> {
        public LaneList() {
        }

        /**
         * Same instance matches first, then the types must match, and laneModel's type must be
         * non-null. native lanes compare by native model id, oesp_jalnero by media group id and
         * aem by AEM model id; when neither lane has such a model they count as the same. Every
         * other type, aspot included, compares by title.
         */
        public final boolean isSameLane(LaneModel laneModel, LaneModel other) {
            if (other == laneModel) {
                return true;
            }
            if (!laneModel.getType().equals(other.getType())) {
                return false;
            }
            switch (laneModel.getType()) {
                case "native": {
                    NativeModel nativeModel = laneModel.getNativeModel();
                    NativeModel otherNativeModel = other.getNativeModel();
                    if (nativeModel != null) {
                        return otherNativeModel != null && StringUtils.equalsNullSafe(nativeModel.getId(), otherNativeModel.getId());
                    }
                    return otherNativeModel == null;
                }
                case "oesp_jalnero": {
                    FeedModel oespMediaGroup = laneModel.getOespMediaGroup();
                    FeedModel otherOespMediaGroup = other.getOespMediaGroup();
                    if (oespMediaGroup != null) {
                        return otherOespMediaGroup != null && Objects.equals(oespMediaGroup.getId(), otherOespMediaGroup.getId());
                    }
                    return otherOespMediaGroup == null;
                }
                case "aem": {
                    AemModel aemModel = laneModel.getAemModel();
                    AemModel otherAemModel = other.getAemModel();
                    if (aemModel != null) {
                        return otherAemModel != null && Objects.equals(aemModel.getId(), otherAemModel.getId());
                    }
                    return otherAemModel == null;
                }
                default:
                    return StringUtils.equalsNullSafe(laneModel.getTitle(), other.getTitle());
            }
        }

        @Override
        public boolean contains(Object obj) {
            if (!(obj instanceof LaneModel)) {
                return false;
            }
            for (LaneModel laneFromList : this) {
                if (isSameLane((LaneModel) obj, laneFromList)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int indexOf(Object obj) {
            if (!(obj instanceof LaneModel)) {
                return -1;
            }
            // Walks the outer loader's laneModels, which is this same list, and returns the first
            // matching position or -1.
            for (int i = 0; i < LaneLoader.this.laneModels.size(); i++) {
                if (isSameLane((LaneModel) obj, LaneLoader.this.laneModels.get(i))) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Reruns the whole load and publishes the final list. Subscribers get the error from a refresh
     * that throws.
     */
    public class RefreshTask implements Runnable {
        public RefreshTask() {
        }

        @Override
        public void run() {
            try {
                // The list execute returns is sent as a result of its own, after anything sent
                // while execute ran.
                Object lanes = execute();
                int initialIndex = INITIAL_INDEX;
                sendResultToSubscribers(lanes);
            } catch (Exception e) {
                // A failed refresh is reported to subscribers.
                sendErrorToSubscribers(e);
            }
        }
    }

    public class ChangeListener extends EmptyProfileListener {
        public ChangeListener() {
        }

        /**
         * Each profile event schedules its own RefreshTask on the IO executor, so two events in a
         * row schedule two reloads.
         */
        public final void notifyLanesChanged() {
            LaneLoader.this.playbackLazy.getValue().getIoExecutor().execute(new RefreshTask());
        }

        @Override
        public void onProfileRemoved(TeltaRel2 teltaRel) {
            notifyLanesChanged();
        }

        @Override
        public void onProfileChanged(TeltaRel2 teltaRel) {
            notifyLanesChanged();
        }
    }
}
