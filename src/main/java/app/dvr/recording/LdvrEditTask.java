/*
 * Dispatches an LDVR edit by action type. Values 2 and 4 go to SingleEventEditTask, 3 and 5 go to
 * SeriesEditTask, and any other value throws IllegalStateException.
 */
package app.dvr.recording;

import app.task.ThrowingTask;
import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;

public final class LdvrEditTask extends ThrowingTask {
    public final ItemDescription itemDescription;
    public final int actionType;


    public LdvrEditTask(ItemDescription itemDescription, int actionType) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.actionType = actionType;
    }

    @Override
    public Object executeChecked() {
        // The delegates map 2 and 4 to the single-event cancel and delete types, and 3 and 5 to
        // the series ones. This switch and those tasks must therefore accept the same values.
        switch (actionType) {
            case 2:
            case 4:
                Object details = (new SingleEventEditTask(itemDescription, actionType)).execute();
                return (LdvrEditDetails) details;
            case 3:
            case 5:
                return (LdvrEditDetails) (new SeriesEditTask(itemDescription, actionType)).execute();
            default:
                throw new IllegalStateException("Action type is not supported");
        }
    }

}
