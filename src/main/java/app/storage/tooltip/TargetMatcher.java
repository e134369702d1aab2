/*
 * Predicate that returns true only for the exact Tooltip instance it was created with, comparing
 * references rather than equals, so an equal but distinct tooltip does not match.
 */
package app.storage.tooltip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tooltip.Tooltip;

public final class TargetMatcher extends Lambda implements Function1 {
    public final Tooltip target;

    @Override
    public Object invoke(Object obj) {
        Tooltip tooltip = (Tooltip) obj;
        Intrinsics.checkNotNullParameter(tooltip, "it");
        return tooltip == this.target;
    }

    public TargetMatcher(Tooltip tooltip) {
        super(1);
        this.target = tooltip;
    }
}
