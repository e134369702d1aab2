package app.di8;

import app.event.channel.DefaultDvrLoader;
import app.event.channel.DvrLoader;
import kotlin.jvm.functions.Function2;

/**
 * Builds a DvrLoader for each lookup (a factory) on the Android context.
 */
public final class RecordingDetailsController extends rf0.Lambda implements Function2 {
    public static final RecordingDetailsController INSTANCE = new RecordingDetailsController();

    public RecordingDetailsController() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DvrLoader value = new DefaultDvrLoader(nc0.a.o(scope));
        return value;
    }
}
