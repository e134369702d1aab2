/*
 * Builds the lane list for one layout. execute resets all state and reads the lane feed
 * synchronously from the CQ factory. For a "generic" layout it turns each feed entry into a child
 * executable, chosen by the entry's type and allowed by the permission manager. The children are
 * merged through the flow handler, and each result is folded into the shared lanes list, where a
 * lane replaces an earlier one judged the same. Every change sends a fresh snapshot to
 * subscribers. While anyone is subscribed, a profile change or active-profile deletion re-runs
 * execute on the profile update executor.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ExecutionFlowHandler;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.xcore.gson.cq.Aem;
import com.ralrevex.orionandroid.xcore.gson.cq.Feed;
import com.ralrevex.orionandroid.xcore.gson.cq.LaneFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.M4WFeed;
import com.ralrevex.orionandroid.xcore.gson.cq.Native;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;
import com.ralrevex.orionandroid.xcore.gson.cq.OespReng;
import com.ralrevex.orionandroid.xcore.gson.cq.OespStation;
import com.ralrevex.orionandroid.viewmodel.layout.ILaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.viewmodel.layout.INativeModel;
import com.ralrevex.orionandroid.xcore.gson.cq.Permission;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$Impl;

public class LanesExecutable extends BaseExecutable<List<ILaneModel>> {
    private static final String TAG = "LanesExecutable";

    /**
     * Resolved through Koin on first getValue. It is used only to register the profile listener
     * and to get its update executor.
     */
    private final Lazy<IActiveTeltaRelHolder> activeTeltaRelHolder = KoinJavaComponent.<IActiveTeltaRelHolder>inject(IActiveTeltaRelHolder.class);
    /**
     * Kept until the next execute so subscribe and unsubscribe can re-attach executableUpdate. The
     * copy-on-write list lets those loops iterate while a refresh adds children from the profile
     * executor.
     */
    private final Collection<BaseExecutable<ILaneModel>> executables = new CopyOnWriteArrayList<BaseExecutable<ILaneModel>>();
    /**
     * Lanes in arrival order, deduplicated by UniqueLaneList's sameness rule. Check-then-add and
     * check-then-set steps synchronize on this list, and getLanes copies it before it goes out.
     */
    private final List<ILaneModel> lanes = new UniqueLaneList();
    /**
     * Cancelled at the start of each execute and on unsubscribe, so an old merge stops before a
     * new one starts.
     */
    private final ExecutionFlowHandler<ILaneModel> flowHandler = new ExecutionFlowHandler<ILaneModel>();
    private final ProfileChangeListener profileChangeListener = new ProfileChangeListener();

    private final IPermissionManager permissionManager;
    private final ILayoutModel layoutModel;
    private final Layout layout;
    private final CQFactory cqFactory;
    /**
     * Receives updates from children registered through addExecutable. Null results are dropped,
     * and errors are ignored. Any other lane is either added or overwrites the entry judged the
     * same at its position, and then a snapshot is sent.
     */
    private final IUpdate<ILaneModel> executableUpdate = new IUpdate<ILaneModel>() {
        @Override
        public void onResult(ILaneModel iLaneModel) {
            if (iLaneModel == null) {
                return;
            }

            // contains, then indexOf or set, must run as one step. Without the lock, two updates
            // for the same lane could both miss it and add it twice.
            synchronized (lanes) {
                if (!lanes.contains(iLaneModel)) {
                    lanes.add(iLaneModel);
                } else {
                    final int i = lanes.indexOf(iLaneModel);
                    lanes.set(i, iLaneModel);
                }
            }

            sendResultToSubscribers(getLanes());
        }

        @Override
        public void onError(Throwable pEx) {
        }
    };

    public LanesExecutable(IPermissionManager pPermissionManager, ILayoutModel layoutModel) {
        permissionManager = pPermissionManager;
        this.layoutModel = layoutModel;
        layout = layoutModel.getLayout();
        cqFactory = CQFactory$Impl.get(ContextHolder.get());
    }

    @Override
    public List<ILaneModel> execute() throws Exception {
        // Tear down the previous run first: stop the merge and detach from every old child, so
        // late results from them cannot mix into the new list.
        flowHandler.cancel();
        for (BaseExecutable<ILaneModel> executable : executables) {
            executable.unsubscribe(executableUpdate);
        }
        executables.clear();
        synchronized (lanes) {
            lanes.clear();
        }

        // Blocking read that runs before the layout type check, so it happens for every layout
        // type.
        LaneFeed laneFeed = cqFactory.getCQSync().getJcrContent().getFeeds();

        // Only "generic" layouts get lanes. Any other type returns an empty list after the reset
        // above.
        if (!"generic".equals(layout.getLayoutType())) {
            return getLanes();
        }

        List<Feed> feeds = layout.getFeeds();
        List<BaseExecutable<ILaneModel>> executableLanes = new ArrayList<BaseExecutable<ILaneModel>>();
        // skip shifts each feed lane's order by one when an A-spot lane takes the first place. For
        // example, with an A-spot present, the feed at index 0 gets order 1 and index 2 gets order
        // 3.
        int skip = 0;

        if (layoutModel.getASpot() != null) {
            final BaseExecutable<ILaneModel> aSpotLaneExecutable = new ASpotLaneExecutable(permissionManager, layoutModel, skip);
            addExecutable(aSpotLaneExecutable);
            executableLanes.add(aSpotLaneExecutable);
            skip = 1;
        }

        for (int i = 0, n = feeds.size(); i < n; i++) {
            Feed feed = feeds.get(i);
            final int jcrOrder = feed == null ? -1 : i + skip;

            BaseExecutable<ILaneModel> executableLane;

            // A null entry produces no lane but still uses up its index. With no A-spot and a null
            // at index 1, the feed at index 2 still gets order 2.
            if (feed == null) {
                new IllegalStateException("Feed by i =[" + i + "] is null");
                continue;
            }

            // Each type looks up the full feed by id in the matching list of the lane feed, and a
            // child is built only if the permission manager allows it. Unknown types give no lane.
            // Native and station children are also registered with executableUpdate and kept in
            // executables.
            switch (feed.getType()) {
                default:
                    // not supported for now
                    executableLane = null;
                    break;
                case "native": {
                    Native nativeFeed = CQUtil.findSpecificFeed(laneFeed.getNative(), feed.getId());
                    if (isPermitted(nativeFeed)) {
                        executableLane = new NativeExecutable(nativeFeed, layoutModel, jcrOrder);
                        addExecutable(executableLane);
                    } else {
                        executableLane = null;
                    }
                    break;
                }
                case "oesp_jalnero": {
                    OespMediagroup oespMediagroup = CQUtil.findSpecificFeed(laneFeed.getOespJalnero(), feed.getId());
                    if (isPermitted(oespMediagroup)) {
                        executableLane = new MediagroupLaneExecutable(oespMediagroup, jcrOrder, layout.isGridMode());
                    } else {
                        executableLane = null;
                    }
                    break;
                }
                case "oesp_stations": {
                    OespStation oespStation = CQUtil.findSpecificFeed(laneFeed.getOespStations(), feed.getId());
                    if (isPermitted(oespStation)) {
                        executableLane = new StationLaneExecutable(oespStation, jcrOrder);
                        addExecutable(executableLane);
                    } else {
                        executableLane = null;
                    }
                    break;
                }
                case "oesp_reng": {
                    OespReng rengFeed = CQUtil.findSpecificFeed(laneFeed.getOespReng(), feed.getId());
                    if (isPermitted(rengFeed)) {
                        executableLane = new RengExecutable(rengFeed, jcrOrder);
                    } else {
                        executableLane = null;
                    }
                    break;
                }
                case "m4w": {
                    M4WFeed m4WFeed = CQUtil.findSpecificFeed(laneFeed.getM4w(), feed.getId());
                    if (isPermitted(m4WFeed)) {
                        executableLane = new M4WFeedExecutable(m4WFeed, jcrOrder);
                    } else {
                        executableLane = null;
                    }
                    break;
                }
                case "aem": {
                    // When the promotional-lanes switch is off, aem entries are dropped before any
                    // lookup or permission check.
                    if (!FeatureSwitcher.isPromotionalLanesEnabled()) {
                        executableLane = null;
                        break;
                    }

                    Aem aemFeed = CQUtil.findSpecificFeed(laneFeed.getAem(), feed.getId());
                    if (isPermitted(aemFeed)) {
                        executableLane = new AemExecutable(aemFeed, jcrOrder);
                    } else {
                        executableLane = null;
                    }
                    break;
                }
            }

            if (executableLane != null) {
                executableLanes.add(executableLane);
            }
        }

        // All created children are merged in layout order. Each result goes through the same
        // add-or-replace fold as executableUpdate, but here a null result still triggers a
        // snapshot and errors are passed on to subscribers.
        flowHandler.merge(executableLanes, new IUpdate<ILaneModel>() {
            @Override
            public void onResult(ILaneModel iLaneModel) {
                if (iLaneModel != null) {
                    synchronized (lanes) {
                        if (!lanes.contains(iLaneModel)) {
                            lanes.add(iLaneModel);
                        } else {
                            final int i = lanes.indexOf(iLaneModel);
                            lanes.set(i, iLaneModel);
                        }
                    }
                }
                sendResultToSubscribers(getLanes());
            }

            @Override
            public void onError(Throwable pEx) {
                sendErrorToSubscribers(pEx);
            }
        });

        // Returns a snapshot of the lanes collected so far. Lanes that arrive later reach
        // subscribers through the merge callback.
        return getLanes();
    }

    private boolean isPermitted(Permission permission) {
        return permissionManager.checkPermissions(permission);
    }

    /**
     * contains on the copy-on-write list uses the child's equals. Registering the same child twice
     * therefore does not subscribe executableUpdate twice.
     */
    private void addExecutable(BaseExecutable<ILaneModel> executable) {
        if (!executables.contains(executable)) {
            executables.add(executable);
            executable.subscribe(executableUpdate);
        }
    }

    /**
     * A copy, so callers and subscribers get a fixed view that later adds and replacements do not
     * change.
     */
    private List<ILaneModel> getLanes() {
        return Collections.unmodifiableList(new LinkedList<ILaneModel>(lanes));
    }

    @Override
    public void subscribe(@NonNull IUpdate<List<ILaneModel>> pIUpdate) {
        // The first subscriber wires up profile listening and re-attaches executableUpdate to the
        // kept children. This undoes what unsubscribe did when the last subscriber left.
        if (getSubscribers().isEmpty()) {
            activeTeltaRelHolder.getValue().subscribe(profileChangeListener);
            for (BaseExecutable<ILaneModel> executable : executables) {
                if (executable != null) {
                    executable.subscribe(executableUpdate);
                }
            }
        }

        super.subscribe(pIUpdate);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<List<ILaneModel>> pIUpdate) {
        super.unsubscribe(pIUpdate);
        // Any unsubscribe cancels the running merge, even when other subscribers remain.
        flowHandler.cancel();

        // Once the last subscriber is gone, stop profile reloads and detach from the children.
        // executables is kept so that a later subscribe can re-attach.
        if (getSubscribers().isEmpty()) {
            activeTeltaRelHolder.getValue().unsubscribe(profileChangeListener);
            for (BaseExecutable<ILaneModel> executable : executables) {
                executable.unsubscribe(executableUpdate);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        // Unlike unsubscribe, this detaches the profile listener and all children regardless of
        // subscriber count.
        super.unsubscribeAll();
        flowHandler.cancel();
        activeTeltaRelHolder.getValue().unsubscribe(profileChangeListener);
        for (BaseExecutable<ILaneModel> executable : executables) {
            executable.unsubscribe(executableUpdate);
        }
    }

    /**
     * Copy-on-write list whose contains and indexOf use isSameLane instead of equals, so a
     * refreshed lane replaces its older entry rather than being appended.
     */
    final class UniqueLaneList extends CopyOnWriteArrayList<ILaneModel> {
        @Override
        public boolean contains(Object o) {
            if (!(o instanceof ILaneModel)) {
                return false;
            }

            for (ILaneModel laneFromList : this) {
                final ILaneModel checkedLane = (ILaneModel) o;
                if (isSameLane(checkedLane, laneFromList)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int indexOf(Object o) {
            if (!(o instanceof ILaneModel)) {
                return -1;
            }

            for (int i = 0; i < lanes.size(); i++) {
                final ILaneModel checkedLane = (ILaneModel) o;
                final ILaneModel laneFromList = lanes.get(i);
                if (isSameLane(checkedLane, laneFromList)) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * The same instance always matches; otherwise the types must be equal. Native lanes match
         * when both native models are null or both have equal ids. Every other type matches by
         * title, so two "m4w" lanes with the same title count as one lane.
         */
        private boolean isSameLane(ILaneModel checkedLane, ILaneModel laneFromList) {
            if (laneFromList == checkedLane) {
                return true;
            }

            if (!checkedLane.getType().equals(laneFromList.getType())) {
                return false;
            }

            switch (checkedLane.getType()) {
                default:
                    break;
                case "native":
                    INativeModel checkedNative = checkedLane.getNativeModel();
                    INativeModel nativeFromList = laneFromList.getNativeModel();
                    return checkedNative != null ? nativeFromList != null && StringUtil.isEquals(checkedNative.getId(), nativeFromList.getId()) : nativeFromList == null;
            }

            return StringUtil.isEquals(checkedLane.getTitle(), laneFromList.getTitle());
        }
    }

    /**
     * A profile change and an active-profile deletion both trigger a full reload. A plain profile
     * update is ignored.
     */
    final class ProfileChangeListener implements IActiveTeltaRelHolder.IActiveProfileUpdated {
        @Override
        public void onProfileChanged(IRalriTecModel iRalriTecModel) {
            reloadLanes();
        }

        @Override
        public void onActiveProfileDeleted(IRalriTecModel iRalriTecModel) {
            reloadLanes();
        }

        @Override
        public void onProfileUpdated(IRalriTecModel iRalriTecModel) {

        }

        /**
         * The reload runs as a task on the profile holder's update executor, not inside the
         * callback.
         */
        private void reloadLanes() {
            activeTeltaRelHolder.getValue().getUpdateProfileExecutor()
                                      .execute(new LanesRefreshTask());
        }
    }

    /**
     * Sends the full result on top of the merge's incremental snapshots. A failure is sent to
     * subscribers as an error.
     */
    final class LanesRefreshTask implements Runnable {

        @Override
        public void run() {
            try {
                // execute resets and rebuilds the lanes before this full list is sent.
                sendResultToSubscribers(execute());
            } catch (Exception pEx) {
                sendErrorToSubscribers(pEx);
            }
        }
    }
}
