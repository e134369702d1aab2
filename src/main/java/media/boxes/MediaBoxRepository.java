/*
 * Serves the box-list repository by wrapping each request in its own task object, passing it to
 * Scheduler.Executors2.newInstance and returning what build() yields as a CancellableTask. Name
 * sync for one device, refresh of all DVR boxes, personalization of a given box list, box
 * registration and the media-box listing each use a separate task type. The class has no fields,
 * so calls share no state here.
 */
package media.boxes;

import app.box.BoxListRepository;
import app.dvr.boxes.DeviceFriendlyNameTask;
import app.dvr.boxes.DvrBoxNameUpdateTask;
import app.dvr.boxes.DvrBoxesRefreshTask;
import app.dvr2.MyMediaBoxesModelExecutable;
import app.personalization.boxes.PersonalizationBoxExecutable;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;
import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import kotlin.Unit;

import java.util.List;

public final class MediaBoxRepository implements BoxListRepository {
    @Override
    public CancellableTask<Unit> syncBox(final String deviceId) {

        rf0.Intrinsics.C(deviceId, "deviceId");

        // The task receives only deviceId and is typed Unit, so no name value comes back through
        // its result.
        CancellableTask build = Scheduler.Executors2.newInstance(new DeviceFriendlyNameTask(deviceId)).build();
        rf0.Intrinsics.checkNotNullExpressionValue(build, "newInstance(RetrieveMediaBoxNameExecutable(deviceId)).build()");
        return build;
    }

    @Override
    public CancellableTask<Unit> syncAllBoxes() {

        // All DVR boxes are refreshed by one task that takes no arguments, not by one task per
        // device.
        CancellableTask build = Scheduler.Executors2.newInstance(new DvrBoxesRefreshTask()).build();
        rf0.Intrinsics.checkNotNullExpressionValue(build, "newInstance(FetchDvrBoxesModelExecutable()).build()");
        return build;
    }

    @Override
    public CancellableTask<List<DvrBoxModel>> getUpdatedDvrBoxesModel(final List<DvrBoxModel> boxes,
                                                             final boolean isFromCache) {
        rf0.Intrinsics.C(boxes, "boxes");

        // Unlike the Unit methods, this casts the newInstance result to TaskFactory before
        // build(). The cast throws ClassCastException if a different type comes back.
        CancellableTask build = ((TaskFactory) Scheduler.Executors2.newInstance(new PersonalizationBoxExecutable(boxes, isFromCache))).build();
        rf0.Intrinsics.checkNotNullExpressionValue(build, "newInstance(PersonalizationBoxExecutable(boxes, isFromCache)).build()");
        return build;
    }

    @Override
    public CancellableTask<Unit> registerBox(final String name,
                                             final String smartCardId,
                                             final String physicalDeviceId,
                                             final String deviceType) {
        rf0.Intrinsics.C(name, "name");
        rf0.Intrinsics.C(smartCardId, "smartCardId");
        rf0.Intrinsics.C(physicalDeviceId, "physicalDeviceId");
        rf0.Intrinsics.C(deviceType, "deviceType");

        // All four arguments are Strings, so this order must match the task constructor's
        // parameter order.
        CancellableTask build = Scheduler.Executors2.newInstance(new DvrBoxNameUpdateTask(name, smartCardId, physicalDeviceId, deviceType)).build();
        rf0.Intrinsics.checkNotNullExpressionValue(build, "newInstance(UpdateMediaBoxNameExecutable(name, smartCardId, physicalDeviceId, deviceType)).build()");
        return build;
    }

    @Override
    public CancellableTask<List<MyMediaBoxesModel>> getMyMediaBoxes() {
        // Uses the same TaskFactory cast as the personalization call, and this task takes no
        // input.
        CancellableTask build = ((TaskFactory) Scheduler.Executors2.newInstance(new MyMediaBoxesModelExecutable())).build();
        rf0.Intrinsics.checkNotNullExpressionValue(build, "newInstance(MyMediaBoxesModelExecutable()).build()");
        return build;
    }
}
