/*
 * Makes a tooltip builder anchor its tooltip above the stored view; invoke takes the builder as
 * its only argument and returns Unit.
 */
package app.dvr.box;

import android.view.View;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnchorTopAction extends rf0.Lambda implements Function1 {
    public final View view;

    public AnchorTopAction(View view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        TooltipBuilder builder = (TooltipBuilder) obj;
        rf0.Intrinsics.C(builder, "$this$$receiver");
        builder.setAnchor(view, Tooltip.Position.TOP);
        return Unit.INSTANCE;
    }
}
