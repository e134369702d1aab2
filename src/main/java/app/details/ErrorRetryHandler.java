/*
 * One-argument callback that, given a throwable, asks its fragment to show the provider logo text
 * for the tag captured at construction and returns Unit.
 */
package app.details;

import kotlin.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import runtime.Lambda;

public final class ErrorRetryHandler extends Lambda implements Function1 {

    public final SolroLinFragment fragment;
    public final String tag;

    @Override
    public Object invoke(Object throwable) {
        Throwable it = (Throwable) throwable;
        // The throwable only has to be non-null; its content does not affect what is shown.
        Intrinsics.checkNotNullParameter(it, "it");

        SolroLinFragment fragment = this.fragment;
        String tag = this.tag;

        int i = SolroLinFragment.initialSortIndex;
        fragment.showProviderLogoText(tag);

        return Unit.INSTANCE;
    }

    public ErrorRetryHandler(SolroLinFragment fragment, String tag) {
        super(1);
        this.fragment = fragment;
        this.tag = tag;
    }
}
