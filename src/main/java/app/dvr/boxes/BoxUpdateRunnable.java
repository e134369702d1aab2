/*
 * Finishes a box update for DvrBoxManager in a fixed order: the optional completion callback runs
 * first, then the manager's observers are notified, then the DVR profile is refreshed from the
 * given box models.
 */
package app.dvr.boxes;

import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BoxUpdateRunnable implements Runnable {
    public final DvrBoxManager owner;
    public final List<DvrBoxModel> boxModel;
    public final Function0<Unit> onComplete;

    public BoxUpdateRunnable(final Function0<Unit> callback, final DvrBoxManager owner, final List<DvrBoxModel> boxModels) {
        this.onComplete = callback;
        this.owner = owner;
        this.boxModel = boxModels;
    }

    @Override
    public final void run() {
        final Function0 $onComplete = this.onComplete;
        final DvrBoxManager this$0 = this.owner;
        final List<DvrBoxModel> $boxModel = this.boxModel;
        Intrinsics.checkNotNullParameter((Object) this$0, "this$0");
        Intrinsics.checkNotNullParameter((Object) $boxModel, "$boxModel");
        // The callback may be null and is then skipped. When present, it runs before observers are
        // notified and before the profile refresh.
        if ($onComplete != null) {
            $onComplete.invoke();
        }
        this$0.notifyObservers();
        this$0.refreshDvrProfile($boxModel);
    }
}
