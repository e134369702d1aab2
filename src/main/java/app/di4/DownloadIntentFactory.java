/*
 * Returns a new DownloadIntentBuilder per call, paired by AppModuleConfig with
 * DownloadTabIntentFactory under the Factory constant; the builder has no fields, so any instance
 * gives the same intent.
 */
package app.di4;

import kotlin.jvm.functions.Function2;

public final class DownloadIntentFactory extends rf0.Lambda implements Function2 {
    public static final DownloadIntentFactory INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        return new DownloadIntentBuilder();
    }

    public DownloadIntentFactory() {
        super(2);
    }

    static {
        INSTANCE = new DownloadIntentFactory();
    }
}
