/*
 * Runnable that attaches a CastDeviceScanner to the Android MediaRouter for the given context. It
 * stores the router on the scanner, refreshes the routes once, then registers a RouteCallback for
 * the scanner's route selector with active scanning. The callback is added only after that first
 * refresh.
 */
package app.chromecast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import kotlin.jvm.internal.Intrinsics;

public final class MediaRouterSetupTask implements Runnable {
    public final CastDeviceScanner owner;
    public final Context context;

    public MediaRouterSetupTask(CastDeviceScanner pScanner, Context pContext) {
        owner = pScanner;
        context = pContext;
    }

    @Override
    public final void run() {
        CastDeviceScanner owner = this.owner;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        MediaRouter mediaRouterHandle = MediaRouter.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(mediaRouterHandle, "getInstance(context)");
        owner.mediaRouter = mediaRouterHandle;
        owner.refreshRoutes();
        MediaRouter routerHandle = owner.mediaRouter;
        // The field is read back after being given a non-null router just above. The throw only
        // covers the uninitialized-property case.
        if (routerHandle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaRouter");
            throw null;
        }
        routerHandle.addCallback(owner.routeSelector,
                owner.new RouteCallback(),
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }
}
