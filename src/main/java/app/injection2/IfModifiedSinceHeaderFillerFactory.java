/*
 * A shared Function2 instance whose invoke returns a new IfModifiedSinceHeaderFiller on every
 * call. The filler is built from the DateTimeFormatting object that koinScope.Z returns. The
 * parameters argument is used only in the rf0.Intrinsics.C call.
 */
package app.injection2;

import app.http3.IfModifiedSinceHeaderFiller;
import app.format.DateTimeFormatting;
import kotlin.jvm.functions.Function2;

public final class IfModifiedSinceHeaderFillerFactory extends rf0.Lambda implements Function2 {
    public static final IfModifiedSinceHeaderFillerFactory INSTANCE = new IfModifiedSinceHeaderFillerFactory();

    public IfModifiedSinceHeaderFillerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.Intrinsics.C(koinScope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new IfModifiedSinceHeaderFiller((DateTimeFormatting) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null));
    }
}
