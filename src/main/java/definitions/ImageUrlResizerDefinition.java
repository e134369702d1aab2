/*
 * Builds an ImageUrlResizer from a StatsProvider and an ActivityAccess resolved out of the
 * receiving Koin scope, ignoring the parameters argument.
 */
package definitions;

import app.activity.ActivityAccess;
import app.core2.ImageUrlResizer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.metrics.StatsProvider;
import org.koin.core.scope.Scope;

public final class ImageUrlResizerDefinition extends Lambda implements Function2 {
    public static final ImageUrlResizerDefinition INSTANCE = new ImageUrlResizerDefinition();

    public ImageUrlResizerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$single = (Scope) receiver;
        // Both lookups are by type with no qualifier, StatsProvider first. Koin throws on the
        // first one that is unregistered.
        return new ImageUrlResizer((StatsProvider) $this$single.get(Reflection.getOrCreateKotlinClass(StatsProvider.class), null, null), (ActivityAccess) $this$single.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null));
    }
}
