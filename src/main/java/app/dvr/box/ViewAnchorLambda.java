/*
 * Configures a tooltip builder so the tooltip is anchored on the captured view at
 * Tooltip.Position.TOP, and the argument must be a TooltipBuilder or the cast fails.
 */
package app.dvr.box;

import android.view.View;

import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewAnchorLambda extends rf0.Lambda implements Function1 {
    public final View view;

    public ViewAnchorLambda(View view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        TooltipBuilder tooltipBuilder = (TooltipBuilder) obj;
        rf0.Intrinsics.C(tooltipBuilder, "$this$$receiver");
        tooltipBuilder.setAnchor(this.view, Tooltip.Position.TOP);
        return Unit.INSTANCE;
    }
}
