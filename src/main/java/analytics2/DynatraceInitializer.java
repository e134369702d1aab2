/*
 * Decides whether to start the Dynatrace agent, using the application id and beacon URL from the
 * session's analytics config, and returns TRUE when it starts the agent and FALSE when it shuts it
 * down. The constructor only wraps a Callback2 lookup in a Lazy built from a
 * TrackerProviderInitializer over the Koin scope. The Callback2 is therefore resolved on the first
 * successful run, after startup, and is then told onComplete.
 */
package analytics2;

import android.content.Context;

import com.dynatrace.android.agent.Dynatrace;
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder;
import com.ralrevex.orionandroid.model.cq5.AnalyticsConfig;
import com.ralrevex.orionandroid.model.cq5.JcrContent;

import kotlin.Lazy;
import org.koin.core.scope.Scope;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.feature.check.Callback2;

public final class DynatraceInitializer extends ThrowingTask implements zg0.d_2 {
    public final Context context;
    public final Lazy trackerProvider;

    public DynatraceInitializer(Context context) {
        this.context = context;
        Scope $this$inject$default$iv = getKoin().I.scope;
        Lazy lazy = nc0.a.k1(new TrackerProviderInitializer($this$inject$default$iv, null, null));
        this.trackerProvider = lazy;
    }

    // Dynatrace runs only when the analytics config has both an application id and a beacon URL.
    @Override
    public Object executeChecked() {
        JcrContent jcrContent = SessionState.getInstance().getContent().getJcrContent();
        AnalyticsConfig dynatraceInfo = jcrContent == null ? null : jcrContent.getAnalyticsConfig();
        String appId = dynatraceInfo == null ? null : dynatraceInfo.getApplicationID();
        String beaconUrl = dynatraceInfo != null ? dynatraceInfo.getBeaconURL() : null;
        // Null and empty are treated alike, so an app id with an empty beacon URL still takes the
        // shutdown branch and returns FALSE.
        if ((appId == null || appId.length() == 0) || (beaconUrl == null || beaconUrl.length() == 0)) {
            Dynatrace.shutdown();
            return Boolean.FALSE;
        }
        Dynatrace.startup(this.context, new DynatraceConfigurationBuilder(appId, beaconUrl).buildConfiguration());
        ((Callback2) this.trackerProvider.getValue()).onComplete();
        return Boolean.TRUE;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
