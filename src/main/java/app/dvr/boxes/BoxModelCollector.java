/*
 * Turns one row of the DVR box table cursor into a box model for DvrBoxesTask. forEachRow invokes
 * this callback once per row while the cursor sits on that row. The callback reads the capability
 * flags, drops rows that fail the task's filters or lack a box type or smart card id, and appends
 * every other row to the list that the task owns and later returns.
 */
package app.dvr.boxes;

import app.cursor2.CursorWrapper2;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoxModelCollector extends Lambda implements Function0 {
    public final CursorWrapper2 cursor;
    public final DvrBoxesTask task;
    /**
     * List shared with DvrBoxesTask. This callback only appends to it, so each kept row adds
     * exactly one model, in cursor order.
     */
    public final List<DvrBoxModel> boxes;

    public BoxModelCollector(final CursorWrapper2 cursor, final DvrBoxesTask task, final List<DvrBoxModel> items) {
        super(0);
        this.cursor = cursor;
        this.task = task;
        this.boxes = items;
    }

    @Override
    public Object invoke() {
        // Each nullable flag collapses to false when its column is null, so a box with an unknown
        // capability counts as not capable.
        final Boolean recordingValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "isRemoteRecordingCapable");
        final boolean remoteRecordingCapable = recordingValue != null && recordingValue;
        final Boolean pushValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "isRemotePushCapable");
        final boolean remotePushCapable = pushValue != null && pushValue;
        final Boolean reminderValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "isRemoteReminderCapable");
        final boolean remoteReminderCapable = reminderValue != null && reminderValue;
        final Boolean tuneValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "isRemoteTuneCapable");
        final boolean remoteTuneCapable = tuneValue != null && tuneValue;
        final Boolean localDvrValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "isLocalDVRCompatible");
        final boolean localDvrCompatible = localDvrValue != null && localDvrValue;
        boolean fail;
        // A row fails when any requested capability is false, and with no filters nothing fails.
        // Example: with filters [IS_REMOTE_TUNE_CAPABLE] and isRemoteTuneCapable null, tuneCapable
        // becomes false and the row is skipped.
        if (!task.filters.isEmpty() && ((task.filters.contains(DvrBoxFilter.IS_REMOTE_PUSH_CAPABLE) && !remotePushCapable) || (task.filters.contains(DvrBoxFilter.IS_REMOTE_RECORDING_CAPABLE) && !remoteRecordingCapable) || ((task.filters.contains(DvrBoxFilter.IS_REMOTE_REMINDER_CAPABLE) && !remoteReminderCapable) || ((task.filters.contains(DvrBoxFilter.IS_REMOTE_TUNE_CAPABLE) && !remoteTuneCapable) || (task.filters.contains(DvrBoxFilter.IS_LOCAL_DVR_CAPABLE) && !localDvrCompatible))))) {
            fail = true;
        }
        else {
            fail = false;
        }
        if (!fail) {
            final String boxType = CommonExtensionsKt.getNullableStringByName(cursor, "boxType");
            final String smartCardId = CommonExtensionsKt.getNullableStringByName(cursor, "smartCardIdAsString");
            // Both box type and smart card id must be non-empty. The id, name, description and
            // padding fields may stay null.
            if (!(boxType == null || boxType.length() == 0) && !(smartCardId == null || smartCardId.length() == 0)) {
                boxes.add(new DvrBoxModel(boxType, smartCardId, CommonExtensionsKt.getNullableStringByName(cursor, "physicalDeviceId"), CommonExtensionsKt.getNullableStringByName(cursor, "customerDefinedName"), CommonExtensionsKt.getNullableStringByName(cursor, "description"), remotePushCapable, remoteRecordingCapable, remoteReminderCapable, remoteTuneCapable, localDvrCompatible, CommonExtensionsKt.getNullableIntByName(cursor, "prePadding"), CommonExtensionsKt.getNullableIntByName(cursor, "postPadding")));
            }
        }
        return Unit.INSTANCE;
    }
}
