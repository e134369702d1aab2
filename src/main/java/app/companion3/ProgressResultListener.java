/*
 * Result callback that turns an Integer result into a report. On each onResult it schedules a
 * PlaybackController.ReportTask on the cached pool with the value, the device id and the tracking
 * target. It schedules nothing when no target was supplied.
 */
package app.companion3;

import app.companion.player.CompanionDeviceModel;

import app.companion.player.TrackingTarget;

import app.task.Scheduler;

import callbacks2.ResultListener;

public final class ProgressResultListener implements ResultListener {
    public final TrackingTarget trackingTarget;
    public final CompanionDeviceModel deviceModel;

    public ProgressResultListener(TrackingTarget trackingTarget, CompanionDeviceModel companionDeviceModel) {
        this.trackingTarget = trackingTarget;
        this.deviceModel = companionDeviceModel;
    }

    @Override
    public final void onResult(Object obj) {
        TrackingTarget target = this.trackingTarget;
        CompanionDeviceModel device = this.deviceModel;

        // A non-Integer result would throw ClassCastException, while null passes through as a null
        // num. The device is checked before the target test, so a null device fails even when the
        // target is null.
        Integer num = (Integer) obj;
        rf0.Intrinsics.C(device, "$it");
        if (target != null) {
            Scheduler.Executors2.cachedPool.execute(new PlaybackController.ReportTask(num, device.deviceId, target));
        }
    }
}
