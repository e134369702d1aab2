// Stand-in for the data transport's AutoValue_SchedulerConfig: the clock and the value of each priority.
package scheduler;

import java.util.Map;

import app.time.TimeSource;
import x6.d_2;

public final class DefaultSchedulerConfig extends SchedulerConfig {
    private final TimeSource clock;
    private final Map<d_2, ConfigValue> values;

    public DefaultSchedulerConfig(TimeSource clock, Map<d_2, ConfigValue> values) {
        this.clock = clock;
        this.values = values;
    }
}
