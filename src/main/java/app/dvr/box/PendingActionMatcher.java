/*
 * Predicate that is true for a pending action whose box list contains the given box, used by
 * BoxRemovalTask.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

public final class PendingActionMatcher extends KotlinLambda implements Function1 {
    public final EosBoxModel model;

    public PendingActionMatcher(EosBoxModel model) {
        super(1);
        this.model = model;
    }

    @Override
    public Object invoke(Object obj) {
        WakeOnLanManager.PendingAction it = (WakeOnLanManager.PendingAction) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // Matches by EosBoxModel equality through contains, while onBoxSelected matches boxes by
        // device id.
        return it.boxModels.contains(this.model);
    }
}
