/*
 * A one-argument callback that takes a CoachmarkType and reports the model's metadata to
 * onCoachmarkShown. It then clears the controller's current model if that model's type key equals
 * the key passed in. CoachmarkController installs it as the animated view's disappear callback.
 */
package dalmedex;

import java.util.Objects;

import coachmark.CoachmarkCallback;
import coachmark2.AnimatedViewCoachmarkModel;
import coachmark2.CoachmarkMetaDataModel;
import coachmark2.CoachmarkModel;
import coachmark2.CoachmarkType;
import app.functional2.l;
import functional.Unit;

public final class DisappearCallback implements l {
    public final CoachmarkCallback listener;
    public final AnimatedViewCoachmarkModel model;
    public final CoachmarkController controller;

    @Override
    public Object invoke(Object it) {
        // The argument must be a CoachmarkType; anything else throws ClassCastException.
        CoachmarkType type = (CoachmarkType) it;
        listener.onCoachmarkShown(model.metadata);
        CoachmarkModel current = controller.model;
        CoachmarkMetaDataModel metadata;
        CoachmarkType currentType;
        String currentId;
        if (current != null && (metadata = current.getMetadata()) != null && (currentType = metadata.type) != null) {
            currentId = currentType.getKey();
        } else {
            currentId = null;
        }
        // Keys are compared with Objects.equals, so a current model whose key is missing only
        // matches a null key.
        if (Objects.equals(currentId, type.getKey())) {
            controller.model = null;
        }
        return Unit.INSTANCE;
    }

    public DisappearCallback(CoachmarkCallback listener, AnimatedViewCoachmarkModel model, CoachmarkController controller) {
        this.listener = listener;
        this.model = model;
        this.controller = controller;
    }
}
