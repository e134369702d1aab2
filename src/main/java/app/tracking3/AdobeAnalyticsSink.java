/*
 * Adapts the AnalyticsClient calls to the Adobe Mobile library behind one enabled flag.
 * attachActivity, sendEvent, startSession and trackEvent do nothing until loadStream has offered a
 * config stream and set the flag, so loadStream must come first. sendEvent and trackEvent must
 * also pass isLevelEnabled, which compares the app's tracking version with the country's maximum
 * segment. They then hand a copy of their map to a task queued on an Executor.
 */
package app.tracking3;

import android.app.Activity;

import app.cq5.ConfigProvider;
import app.tracking.AnalyticsClient;
import app.tracking7.TrackingIdProvider;
import com.adobe.mobile.Config;
import com.adobe.mobile.StaticMethods;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import app.target.core.ActivityAttachTask;
import app.target.core.ConfigStreamHolder;
import app.target.core.SendEventTask;
import app.target.core.TrackEventTask;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class AdobeAnalyticsSink implements AnalyticsClient {
    /**
     * Both providers are resolved lazily on the first isLevelEnabled call, so they only need to
     * exist once an event has passed the enabled check.
     */
    public final Lazy<TrackingIdProvider> analyticsLevel = DependencyResolver.inject(TrackingIdProvider.class, null, null, 6);
    public final Lazy<ConfigProvider> countryConfigRef = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    /**
     * Set only by loadStream and never cleared here; until then every gated call returns without
     * effect.
     */
    public boolean enabled;

    @Override
    public void attachActivity(Activity activity) {
        boolean enabled = this.enabled;
        if (enabled) {
            // The attach task is queued only when this static flag is false; when it is true the
            // call has no effect.
            boolean started = StaticMethods.C;
            if (!started) {
                Executor executor = StaticMethods.F();
                ActivityAttachTask task = new ActivityAttachTask(activity);
                executor.execute(task);
            }
        }
    }

    @Override
    public void loadStream(InputStream stream) {
        Object lock = ConfigStreamHolder.lock;
        // Under the shared lock only the first stream is kept; a later stream is ignored, yet the
        // call still sets enabled below.
        synchronized (lock) {
            if (ConfigStreamHolder.configStream == null) {
                ConfigStreamHolder.configStream = stream;
            }
        }

        this.enabled = true;
    }

    @Override
    public void sendEvent(String ev, Map<String, Object> data) {
        boolean enabled = this.enabled;
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            if (data != null) {
                Set<Map.Entry<String, Object>> entries = data.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    sb.append("\n");
                    sb.append(entry);
                }
            }

            sb.toString();
            boolean levelEnabled = this.isLevelEnabled();
            if (levelEnabled) {
                // The task gets a copy of data, so the caller's later changes do not reach the
                // queued event; a null map stays null.
                HashMap<String, Object> copy = null;
                if (data != null) {
                    copy = new HashMap<>(data);
                }

                Executor executor = StaticMethods.F();
                SendEventTask task = new SendEventTask(ev, copy);
                executor.execute(task);
            }
        }
    }

    @Override
    public void startSession() {
        boolean enabled = this.enabled;
        if (enabled) {
            Config.collectLifecycleData();
        }
    }

    @Override
    public void trackEvent(String identifier, Map<String, Object> properties) {
        boolean enabled = this.enabled;
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            if (properties != null) {
                Set<Map.Entry<String, Object>> entries = properties.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    sb.append("\n");
                    sb.append(entry);
                }
            }

            sb.toString();
            boolean levelEnabled = this.isLevelEnabled();
            if (levelEnabled) {
                // Same copy rule as sendEvent: a null map is passed as null, and any other map is
                // copied before queuing.
                HashMap<String, Object> copy = null;
                if (properties != null) {
                    copy = new HashMap<>(properties);
                }

                Executor executor = StaticMethods.F();
                TrackEventTask task = new TrackEventTask(identifier, copy);
                executor.execute(task);
            }
        }
    }

    // Events are only sent when the app's tracking version is within the country's allowed version.
    public final boolean isLevelEnabled() {
        // Example: version 2 with a maximum of 3 passes and version 4 does not; equal values pass.
        int trackingVersion = this.analyticsLevel.getValue().getTrackingVersion();
        int maxTrackingVersion = this.countryConfigRef.getValue().getMaxCustomerSegmentToReport();
        return trackingVersion <= maxTrackingVersion;
    }
}
