/*
 * Passes the current tracking profile id to Dynatrace.identifyUser each time onComplete sees it
 * change. The TrackingIdProvider is resolved from the Koin scope lazily, on the first onComplete
 * call.
 */
package analytics2;

import com.dynatrace.android.agent.Dynatrace;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.scope.Scope;
import app.feature.check.Callback2;
import app.tracking7.TrackingIdProvider;

public final class UserIdentifier implements zg0.d_2, Callback2 {
    public final Lazy userProvider;
    /**
     * Holds the last id reported. It starts null, so nothing is reported while the profile id is
     * also null.
     */
    public String userId;

    public UserIdentifier() {
        Scope $this$inject$default$iv = getKoin().I.scope;
        Lazy lazy = nc0.a.k1(new UserProviderInitializer($this$inject$default$iv, null, null));
        this.userProvider = lazy;
    }

    // Reports the profile id to Dynatrace only when it differs from the last one reported.
    @Override
    public void onComplete() {
        if (!Intrinsics.areEqual(this.userId, ((TrackingIdProvider) this.userProvider.getValue()).getProfileId())) {
            // The id is fetched again here rather than reused from the comparison above.
            String userId = ((TrackingIdProvider) this.userProvider.getValue()).getProfileId();
            this.userId = userId;
            Dynatrace.identifyUser(userId);
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
