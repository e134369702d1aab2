/*
 * Shows coachmarks of three model kinds and tracks which one is current. show stores the model and
 * listener first, then dispatches on the model type. A default model gets a built tooltip view,
 * kept by type key in attachedViews. A lazy-point model calls its dismiss callback. An animated
 * model gets AppearCallback and DisappearCallback wired into its view. showIfNeeded reuses the
 * stored listener and skips a coachmark whose view is still attached. TooltipListener and
 * DisappearCallback clear the current model once its tooltip or view goes away, but only when the
 * key matches.
 */
package dalmedex;

import android.content.Context;
import android.graphics.Point;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import animation.AnimationListener;
import coachmark.CoachmarkCallback;
import coachmark2.AnimatedViewCoachmarkModel;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkMetaDataModel;
import coachmark2.CoachmarkModel;
import coachmark2.CoachmarkType;
import coachmark2.DefaultCoachmarkModel;
import coachmark2.LazyPointCoachmarkModel;
import playback.events.VisibilityListener;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import app.storage.tooltip.AnimatedView;
import app.storage.tooltip.CoachmarkTooltipView;

public final class CoachmarkController {
    /**
     * Set only by show; showIfNeeded does nothing until show has run once with a listener.
     */
    public CoachmarkCallback listener;
    /**
     * The current coachmark; cleared to null by the tooltip and disappear callbacks once its key
     * matches the one that went away.
     */
    public CoachmarkModel model;
    public final TooltipListener callback = new TooltipListener();
    /**
     * Views are held weakly by type key, so a dismissed view can be collected and showIfNeeded
     * then sees null and shows again.
     */
    public final HashMap<String, WeakReference<CoachmarkTooltipView>> attachedViews = new HashMap<>();

    public final void show(CoachmarkModel coachmarkModel, CoachmarkCallback listener) {
        model = coachmarkModel;
        this.listener = listener;
        if (coachmarkModel instanceof DefaultCoachmarkModel) {
            Context context = coachmarkModel.getContext();
            DefaultCoachmarkModel defaultModel = (DefaultCoachmarkModel) coachmarkModel;
            CoachmarkAnchorModel anchorModel = defaultModel.anchorModel;
            CoachmarkType type = defaultModel.metadata.type;
            TooltipBuilder tooltip = new TooltipBuilder(type.getKey());
            // computeOffset moves the anchor model's own point, so calling show twice with the
            // same anchor model shifts the point twice.
            tooltip.setAnchor(computeOffset(anchorModel), anchorModel.gravity);
            int layout = type.getLayout();
            // Every property must be set above build(); each assignment is preceded by
            // throwIfBuilt.
            tooltip.throwIfBuilt();
            tooltip.layoutId = layout;
            tooltip.throwIfBuilt();
            tooltip.overlay = true;
            tooltip.throwIfBuilt();
            tooltip.duration = 200L;
            tooltip.throwIfBuilt();
            tooltip.delay = 50L;
            TooltipListener tooltipListener = callback;
            tooltip.throwIfBuilt();
            tooltip.callback = tooltipListener;
            tooltip.build();
            CoachmarkTooltipView tooltipView = new CoachmarkTooltipView(context, tooltip, defaultModel.metadata);
            tooltipView.setCoachmarkListener(listener);
            // A second tooltip with the same key replaces the earlier reference.
            attachedViews.put(type.getKey(), new WeakReference<>(tooltipView));
            tooltipView.show();
        } else if (coachmarkModel instanceof LazyPointCoachmarkModel) {
            // The host's abstract step shows later, once it has an anchor point.
            ((LazyPointCoachmarkModel) coachmarkModel).lazyPointCallback.dismiss();
        } else if (coachmarkModel instanceof AnimatedViewCoachmarkModel) {
            AnimatedViewCoachmarkModel animatedModel = (AnimatedViewCoachmarkModel) coachmarkModel;
            // The coachmark view is obtained through getValue(), and both callbacks are installed
            // before handleItem so they are in place when the view reacts.
            VisibilityListener coachmarkView = animatedModel.coachmarkView.getValue();
            coachmarkView.setAppearCallback(new AppearCallback(listener, animatedModel));
            // The controller is passed along so the callback can clear this controller's model.
            coachmarkView.setDissapearCallback(new DisappearCallback(listener, animatedModel, this));
            coachmarkView.handleItem(animatedModel.metadata.type);
        }
    }

    /**
     * Picks a point on the anchor's edge or center by gravity ordinal and shifts the anchor point
     * by it. Example: at (10, 20) with width 100, height 40 and ordinal 3, the offset is (50, 40),
     * giving (60, 60). Division is integer, so an odd width of 101 gives an x offset of 50.
     */
    public final Point computeOffset(CoachmarkAnchorModel anchorModel) {
        Point point = anchorModel.point;
        int offsetX;
        int offsetY;
        switch (anchorModel.gravity.ordinal()) {
            case 0:
                // start: middle of the left edge
                offsetX = 0;
                offsetY = anchorModel.height / 2;
                break;
            case 1:
                // end: middle of the right edge
                offsetX = anchorModel.width;
                offsetY = anchorModel.height / 2;
                break;
            case 2:
                // top: middle of the top edge
                offsetX = anchorModel.width / 2;
                offsetY = 0;
                break;
            case 3:
                // bottom: middle of the bottom edge
                offsetX = anchorModel.width / 2;
                offsetY = anchorModel.height;
                break;
            case 4:
                // center of the anchor
                offsetX = anchorModel.width / 2;
                offsetY = anchorModel.height / 2;
                break;
            default:
                // Only reached if the gravity enum has more than five constants.
                throw new NoWhenBranchMatchedException();
        }
        // Point.offset changes the point held by the anchor model, and that same object is
        // returned.
        point.offset(offsetX, offsetY);
        return point;
    }

    /**
     * Shows again unless the coachmark is the current one and its cached view still exists and is
     * attached. Animated and lazy-point models never enter attachedViews, so for them this always
     * calls show when a listener is set.
     */
    public final void showIfNeeded(CoachmarkModel coachmarkModel) {
        String tooltipId = coachmarkModel.getMetadata().type.getKey();
        CoachmarkModel current = model;
        AnimatedView attachedView = null;
        CoachmarkMetaDataModel metadata;
        CoachmarkType type;
        String currentId;
        // Any null in the chain from model to type leaves currentId null, which only matches a
        // null tooltip key.
        if (current != null && (metadata = current.getMetadata()) != null && (type = metadata.type) != null) {
            currentId = type.getKey();
        } else {
            currentId = null;
        }
        if (Objects.equals(currentId, tooltipId)) {
            WeakReference<CoachmarkTooltipView> reference = attachedViews.get(tooltipId);
            if (reference != null) {
                attachedView = reference.get();
            }
            //If we have a cached version of the tooltip and it is still attached to the window, skip.
            if (attachedView != null && attachedView.getAttached()) {
                return;
            }
        }
        CoachmarkCallback currentListener = listener;
        if (currentListener != null) {
            show(coachmarkModel, currentListener);
        }
    }

    public final class TooltipListener implements AnimationListener {
        public TooltipListener() {
        }

        @Override
        public void onTooltipHidden(Tooltip view) {
            // A late hide of an older tooltip does not clear a newer model, since the model is
            // nulled only when the ids match.
            CoachmarkModel current = CoachmarkController.this.model;
            CoachmarkMetaDataModel metadata;
            CoachmarkType type;
            String currentId;
            if (current != null && (metadata = current.getMetadata()) != null && (type = metadata.type) != null) {
                currentId = type.getKey();
            } else {
                currentId = null;
            }
            // The Tooltip passed in is treated as an AnimatedView to read its id; another Tooltip
            // type would throw ClassCastException.
            if (Objects.equals(currentId, ((AnimatedView) view).getTooltipId())) {
                CoachmarkController.this.model = null;
            }
        }

        @Override
        public void onTooltipClosed(Tooltip view) {
            CoachmarkModel current = CoachmarkController.this.model;
            CoachmarkMetaDataModel metadata;
            CoachmarkType type;
            String currentId;
            if (current != null && (metadata = current.getMetadata()) != null && (type = metadata.type) != null) {
                currentId = type.getKey();
            } else {
                currentId = null;
            }
            // Same id check as onTooltipHidden, so closing and hiding reset the model the same
            // way.
            if (Objects.equals(currentId, ((AnimatedView) view).getTooltipId())) {
                CoachmarkController.this.model = null;
            }
        }

        @Override
        public void onTooltipShown(Tooltip view) {
            // do nothing
        }
    }
}
