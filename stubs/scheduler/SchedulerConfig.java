// Stand-in for the data transport's SchedulerConfig (com.google.android.datatransport.runtime.scheduling.jobscheduling
// .SchedulerConfig): per-priority delay, maximum delay and flags.
package scheduler;

public abstract class SchedulerConfig {
    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE
    }

    public abstract static class ConfigValue {
        public static Builder builder() {
            ConfigValueImpl.Builder builder = new ConfigValueImpl.Builder();
            builder.flags = java.util.Collections.emptySet();
            return builder;
        }

        public abstract static class Builder {
            public abstract Builder setDelta(long delta);

            public abstract Builder setMaxDelay(long maxDelay);

            public abstract ConfigValue build();
        }
    }
}
