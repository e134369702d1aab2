/*
 * A one-argument callback that ignores its argument and reports the model's metadata to
 * onCoachmarkSkipped, then returns Unit. CoachmarkController installs it as the animated view's
 * appear callback.
 */
package dalmedex;

import coachmark.CoachmarkCallback;
import coachmark2.AnimatedViewCoachmarkModel;
import app.functional2.l;
import functional.Unit;

/**
 * Both fields are fixed at construction, so each callback instance reports one model to one
 * listener.
 */
public final class AppearCallback implements l {
    public final CoachmarkCallback listener;
    public final AnimatedViewCoachmarkModel model;

    @Override
    public Object invoke(Object it) {
        listener.onCoachmarkSkipped(model.metadata);
        return Unit.INSTANCE;
    }

    public AppearCallback(CoachmarkCallback listener, AnimatedViewCoachmarkModel model) {
        this.listener = listener;
        this.model = model;
    }
}
