/*
 * Builds the DownloadBarPresenter that AppModuleConfig pairs with DownloadBarContract under the
 * Single constant; KoinStartup's ServiceLookup later requests that same class.
 */
package app.di4;

import concurrency.ExecutorProvider;
import app.download5.DownloadBarPresenter;
import app.util2.AppUtils;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Describes how to instantiate a {@link DownloadBarPresenter} singleton.
 */
public final class PlaybackServiceDefinition extends rf0.Lambda implements Function2 {

    public static final PlaybackServiceDefinition INSTANCE = new PlaybackServiceDefinition();

    public PlaybackServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ih0.a single = (ih0.a) receiver;
        fh0.a params = (fh0.a) args;
        rf0.Intrinsics.C(single, "$this$single");
        rf0.Intrinsics.C(params, "it");
        // The Application from AppUtils.getAndroidApplication comes first and the ExecutorProvider
        // from scope.Z second, matching the DownloadBarPresenter constructor's order.
        return new DownloadBarPresenter(AppUtils.getAndroidApplication(single.scope),
                (ExecutorProvider) single.Z(x_2.V(ExecutorProvider.class), null, null));
    }
}
