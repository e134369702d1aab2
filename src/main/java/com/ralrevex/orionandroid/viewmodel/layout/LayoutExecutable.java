/*
 * Wraps a lanes executable into a lanes model that carries the lanes and the current locale
 * language. execute pulls lanes synchronously for a "generic" layout. While subscribed, each lane
 * list pushed by the lanes executable goes into the same builder, and the built model is sent on.
 * The inner subscription exists only while this executable has subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.viewmodel.layout.ILaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILanesModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LayoutExecutable extends BaseExecutable<ILanesModel> {

    /**
     * Shared by execute and lanesUpdate, so each build carries the lanes and language last set by
     * either path.
     */
    private final LanesModel.Builder builder;
    private final Layout layout;
    private final IUpdate<List<ILaneModel>> lanesUpdate = new IUpdate<List<ILaneModel>>() {
        @Override
        public void onResult(List<ILaneModel> pILaneModels) {
            // Copies the pushed list so later changes in the lanes executable do not reach the
            // model.
            builder.setLanes(Collections.unmodifiableList(new LinkedList<>(pILaneModels)));
            builder.setLanguage(ContextHolder.get().getResources().getConfiguration().locale.getLanguage());
            sendResultToSubscribers(builder.build());
        }

        @Override
        public void onError(Throwable pEx) {
            sendErrorToSubscribers(pEx);
        }
    };
    private LanesExecutable lanesExecutable;

    public LayoutExecutable(IPermissionManager pPermissionManager, ILayoutModel layoutModel) {
        layout = layoutModel.getLayout();
        builder = LanesModel.builder();
        lanesExecutable = new LanesExecutable(pPermissionManager, layoutModel);
    }

    @Override
    public ILanesModel execute() throws Exception {
        // For other layout types the builder is built as it stands, and no lanes are set here.
        if (layout.getLayoutType().equals("generic")) {
            List<ILaneModel> laneModels = getLanes();
            builder.setLanes(Collections.unmodifiableList(new LinkedList<>(laneModels)));
            builder.setLanguage(ContextHolder.get().getResources().getConfiguration().locale.getLanguage());
        }
        return builder.build();
    }

    @Override
    public void subscribe(@NonNull IUpdate<ILanesModel> pIUpdate) {
        // Only the first subscriber attaches to the lanes executable, so lanesUpdate is registered
        // once.
        if (lanesExecutable != null && getSubscribers().isEmpty()) {
            lanesExecutable.subscribe(lanesUpdate);
        }

        super.subscribe(pIUpdate);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<ILanesModel> pIUpdate) {
        super.unsubscribe(pIUpdate);

        // Detach only when the last subscriber leaves, which also lets the lanes executable drop
        // its profile listening.
        if (lanesExecutable != null && getSubscribers().isEmpty()) {
            lanesExecutable.unsubscribe(lanesUpdate);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        if (lanesExecutable != null) {
            lanesExecutable.unsubscribe(lanesUpdate);
        }
    }

    @VisibleForTesting
    public List<ILaneModel> getLanes() throws Exception {
        // Runs the lanes executable synchronously, which resets its state and restarts its merge
        // before returning the lanes collected so far.
        return lanesExecutable.execute();
    }
}
