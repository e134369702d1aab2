/*
 * Wraps a device uuid in a DeleteDeviceWithPinDisabledModel and runs RenbeTecDeleteRequest for it,
 * returning Unit.
 */
package renbetec;

import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.parentalcontrol2.DeleteDeviceWithPinDisabledModel;
import app.task.ThrowingTask;
import org.jetbrains.annotations.NotNull;

public final class RenbeTecDeleteTask extends ThrowingTask {

    public final String deviceOespUuid;

    public RenbeTecDeleteTask(@NotNull String deviceOespUuid) {
        super();
        // A null uuid is rejected before any request is built.
        Intrinsics.checkNotNullParameter(deviceOespUuid, "deviceOespUuid");
        this.deviceOespUuid = deviceOespUuid;
    }

    @Override
    public Object executeChecked() throws Exception {
        // Whatever runIfEnabled returns is ignored, and the task yields Unit either way.
        new RenbeTecDeleteRequest(
                new DeleteDeviceWithPinDisabledModel(deviceOespUuid)
        ).runIfEnabled();
        return Unit.INSTANCE;
    }
}
