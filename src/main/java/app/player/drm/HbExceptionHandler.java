/*
 * Callback handed to the DRM license callback; it forwards each exception to its owner's
 * errorListener.
 */
package app.player.drm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HbExceptionHandler extends Lambda implements Function1 {
    public final DashMediaSourceProvider owner;

    public HbExceptionHandler(DashMediaSourceProvider owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        Throwable hbException = (Throwable)p1;
        Intrinsics.checkNotNullParameter(hbException, "hbException");
        // The listener is read on every call, so one set after creation still receives errors.
        // While it is null, the exception is dropped and Unit is returned.
        Function1 errorListener = this.owner.errorListener;
        if (errorListener != null) {
            errorListener.invoke(hbException);
        }

        return Unit.INSTANCE;
    }

}
