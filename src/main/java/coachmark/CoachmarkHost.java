/*
 * Shows a tooltip for the pending CoachmarkController and then clears the field, so each
 * controller set on the host is shown at most once. show needs a controller with a listener and a
 * LazyPointCoachmarkModel; if either is missing it returns and keeps the controller. The tooltip
 * takes its key and layout from the model's coachmark type, its anchor from the controller's
 * offset for the point, and the controller's callback; dismiss is left to subclasses.
 */
package coachmark;

import android.content.Context;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import coachmark2.LazyPointCoachmarkModel;

import dalmedex.CoachmarkController;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import tooltip.TooltipBuilder;

import app.storage.tooltip.CoachmarkTooltipView;

public abstract class CoachmarkHost {

    public CoachmarkController coachmarkController;

    public abstract void dismiss();

    public final void show(Context context, CoachmarkAnchorModel point) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(point, "point");
        CoachmarkController controller = coachmarkController;
        if (controller != null) {
            CoachmarkCallback listener = controller.listener;
            if (listener == null) {
                return;
            }
            // Returning here leaves coachmarkController set, so a later call can still use it.
            LazyPointCoachmarkModel coachmarkModel = controller.model instanceof LazyPointCoachmarkModel ? ((LazyPointCoachmarkModel) controller.model) : null;
            if (coachmarkModel == null) {
                return;
            }

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(point, "point");
            Intrinsics.checkNotNullParameter(coachmarkModel, "coachmarkModel");
            Intrinsics.checkNotNullParameter(listener, "listener");
            CoachmarkType type = coachmarkModel.metadata.type;
            TooltipBuilder builder = new TooltipBuilder(type.getKey());
            builder.setAnchor(controller.computeOffset(point), point.gravity);
            int layoutId = type.getLayout();
            // throwIfBuilt precedes each setting, so every property must be set before build()
            // below.
            builder.throwIfBuilt();
            builder.layoutId = layoutId;
            builder.throwIfBuilt();
            builder.overlay = true;
            builder.throwIfBuilt();
            builder.duration = 200L;
            builder.throwIfBuilt();
            builder.delay = 50L;
            CoachmarkController.TooltipListener tooltipListener = controller.callback;
            Intrinsics.checkNotNullParameter(tooltipListener, "callback");
            builder.throwIfBuilt();
            builder.callback = tooltipListener;
            builder.build();
            CoachmarkTooltipView tooltipView = new CoachmarkTooltipView(context, builder, coachmarkModel.metadata);
            tooltipView.setCoachmarkListener(listener);
            // Stored under the type key as a weak reference, so the controller can find the view
            // without keeping it alive.
            controller.attachedViews.put(type.getKey(), new WeakReference<>(tooltipView));
            tooltipView.show();
            coachmarkController = null;
        }
    }
}
