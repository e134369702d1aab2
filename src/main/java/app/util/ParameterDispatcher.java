/*
 * Runnable that stores an s8.f and an s8.f.d_2, and when run passes the second to the first's a
 * method. This lets the call be posted and executed later; both values must be non-null by then.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterDispatcher implements Runnable {
    public final s8.f target;

    public final s8.f.d_2 parameters;

    @Override
    public final void run() {
        s8.f adaptiveSelector = this.target;
        s8.f.d_2 selectionParameters = this.parameters;

        Intrinsics.checkNotNullParameter(adaptiveSelector, "$it");
        Intrinsics.checkNotNullParameter(selectionParameters, "$parameters");
        adaptiveSelector.a(selectionParameters);
    }

    public ParameterDispatcher(s8.f adaptiveSelector, s8.f.d_2 selectionParameters) {
        this.target = adaptiveSelector;
        this.parameters = selectionParameters;
    }
}
