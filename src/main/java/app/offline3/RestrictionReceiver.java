/*
 * BroadcastReceiver bound to one host activity and DownloadPolicy. It reacts only to the
 * insufficient-storage action. It hands both objects to an OfflineEventListener that it resolves
 * lazily from the Koin root scope.
 */
package app.offline3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.scope.KoinScope;
import app.fragment.ops.HostActivity;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class RestrictionReceiver extends BroadcastReceiver implements KoinComponent {
    public final HostActivity fragmentActivity;
    public final DownloadPolicy restrictionManager;
    public final Lazy restrictionLazy;

    public RestrictionReceiver(HostActivity fragmentActivity, DownloadPolicy restrictionManager) {
        super();
        Intrinsics.C(fragmentActivity, "fragmentActivity");
        Intrinsics.C(restrictionManager, "restrictionManager");
        this.fragmentActivity = fragmentActivity;
        this.restrictionManager = restrictionManager;
        KoinScope scope = AppUtils.getKoinContext().rootScope;
        // The listener is not resolved here; it is fetched on the first matching broadcast and
        // reused afterwards.
        restrictionLazy = AppUtils.lazyValue(new RestrictionManagerFactory(scope, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored. Intents whose action does not satisfy the check against
        // insufficientStorageAction are ignored too, so other broadcasts never resolve the
        // listener.
        if (intent != null && Intrinsics.V(AppConstants.insufficientStorageAction, intent.getAction())) {
            ((OfflineEventListener) restrictionLazy.getValue()).onEvent(fragmentActivity, restrictionManager);
        }
    }
}
