/*
 * Turns the lane list of an inner LaneLoader into a LanesModel tagged with the account id from
 * AppSettings2. A direct execute call runs the inner loader and wraps its final list. Subscribers
 * instead get each snapshot the inner loader pushes, wrapped by laneListener with the account id
 * read at that moment. The inner subscription is shared and lasts only while this loader has at
 * least one subscriber.
 */
package app.cytenor;

import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;
import com.ralrevex.orionandroid.model.tilelines.LanesModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.permission.PermissionChecker;
import app.kotlin.internal.j;
import app.settings3.AppSettings2;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.util2.AppUtils;

public final class GenericLanesLoader extends ThrowingTask<LanesModel> implements zg0.d_2 {
    /**
     * Yields AppSettings2, resolved lazily via ContentServiceLookup, and is read for the account
     * id.
     */
    public final ff0.c_2 regionLazy$delegate;
    public final LaneLoader lanesLoader;
    public final Subscriber<List<LaneModel>> laneListener;
    public final LayoutModel layoutModel;

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    public GenericLanesLoader(PermissionChecker permissionManager, LayoutModel layoutModel) {
        super();
        j.C(permissionManager, "permissionManager");
        j.C(layoutModel, "layoutModel");
        this.layoutModel = layoutModel;
        this.regionLazy$delegate = AppUtils.lazyValue(new ContentServiceLookup(AppUtils.getKoinContext().I, null, null));
        this.lanesLoader = new LaneLoader(permissionManager, layoutModel);
        this.laneListener = new Subscriber<List<LaneModel>>() {
            @Override
            public void onResult(List<LaneModel> laneModels) {
                j.C(laneModels, "laneModels");
                // The incoming list is copied before wrapping, so the LanesModel does not change
                // with later changes to it.
                sendResultToSubscribers(new LanesModel(((AppSettings2) regionLazy$delegate.getValue()).getAccountId(), Collections.unmodifiableList(new LinkedList<>(laneModels))));
            }

            @Override
            public void onError(Throwable throwable) {
                j.C(throwable, "throwable");
                sendErrorToSubscribers(throwable);
            }
        };
    }

    @Override
    public LanesModel executeChecked() {
        LanesModel lanesModel;
        // A layout whose type does not pass this check against "generic" gives null, and the inner
        // loader is not run.
        if (j.V(layoutModel.getType(), "generic")) {
            String accountId = ((AppSettings2) regionLazy$delegate.getValue()).getAccountId();
            Object result = lanesLoader.execute();
            j.B(result, "lanesExecutable.execute()");
            List lanes = Collections.unmodifiableList(new LinkedList<>((List) result));
            lanesModel = new LanesModel(accountId, lanes);
        } else {
            lanesModel = null;
        }
        return lanesModel;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        j.C(subscriber, "update");
        // Checked before super.subscribe, so only the first subscriber attaches laneListener to
        // the inner loader.
        if (getSubscribers().isEmpty()) {
            lanesLoader.subscribe(laneListener);
        }
        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        j.C(subscriber, "update");
        super.unsubscribe(subscriber);
        // Checked after removal, so the inner subscription ends when the last subscriber leaves.
        if (getSubscribers().isEmpty()) {
            lanesLoader.unsubscribe(laneListener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        lanesLoader.unsubscribe(laneListener);
    }


}
