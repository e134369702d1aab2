/*
 * Function that shows coachmarks at one fixed anchor. It captures a placement, a screen point and
 * the anchor's width and height. For each CoachmarkType it receives, it wraps these in a
 * CoachmarkAnchorModel and passes them to the PlayerDalmedex's coachmarkManager. Reusing one
 * instance shows several coachmarks at the same spot.
 */
package app.player.screenlock;

import android.content.Context;
import android.graphics.Point;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tooltip.Tooltip;

public final class CoachmarkShower extends Lambda implements Function1 {
    public final PlayerDalmedex manager;
    public final Context context;
    public final Tooltip.Position placement;
    public final Point anchorPoint;
    public final int width;
    public final int height;

    @Override
    public Object invoke(Object o) {
        CoachmarkType coachmark = (CoachmarkType) o;
        Intrinsics.checkNotNullParameter(coachmark, "coachmark");
        // The string "player" is fixed for every call made through this shower.
        manager.coachmarkManager.showAd(context, coachmark, "player", new CoachmarkAnchorModel(placement, anchorPoint, width, height));
        return Unit.INSTANCE;
    }

    public CoachmarkShower(PlayerDalmedex manager, Context context, Tooltip.Position placement, Point anchorPoint, int width, int height) {
        super(1);
        this.manager = manager;
        this.context = context;
        this.placement = placement;
        this.anchorPoint = anchorPoint;
        this.width = width;
        this.height = height;
    }
}
