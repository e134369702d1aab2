// Stand-in for the data transport's AutoValue_SchedulerConfig_ConfigValue: the value and its builder, whose flags
// SchedulerConfigFactory sets directly.
package scheduler;

import java.util.Set;

public final class ConfigValueImpl extends SchedulerConfig.ConfigValue {
    private final long delta;
    private final long maxAllowedDelay;
    private final Set<SchedulerConfig.Flag> flags;

    ConfigValueImpl(long delta, long maxAllowedDelay, Set<SchedulerConfig.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public static final class Builder extends SchedulerConfig.ConfigValue.Builder {
        private Long delta;
        private Long maxAllowedDelay;
        public Set flags;

        @Override
        public SchedulerConfig.ConfigValue.Builder setDelta(long delta) {
            this.delta = delta;
            return this;
        }

        @Override
        public SchedulerConfig.ConfigValue.Builder setMaxDelay(long maxDelay) {
            this.maxAllowedDelay = maxDelay;
            return this;
        }

        @Override
        public SchedulerConfig.ConfigValue build() {
            if (delta == null || maxAllowedDelay == null || flags == null) {
                throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay, flags");
            }
            return new ConfigValueImpl(delta, maxAllowedDelay, flags);
        }
    }
}
