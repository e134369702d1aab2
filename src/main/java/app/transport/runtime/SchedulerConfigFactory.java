/*
 * Provider that builds a DefaultSchedulerConfig mapping three d_2 priority keys to delay settings.
 * DEFAULT, HIGHEST and VERY_LOW each get a delta and a maximum delay, and VERY_LOW also carries
 * the NETWORK_UNMETERED and DEVICE_IDLE flags. A clock from the injected provider is required.
 */
package app.transport.runtime;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import provider3.DependencyProvider;

import app.time.TimeSource;

import scheduler.ConfigValueImpl;
import scheduler.DefaultSchedulerConfig;
import scheduler.SchedulerConfig;

import x6.d_2;

public final class SchedulerConfigFactory implements DependencyProvider {
    public final DependencyProvider<TimeSource> clockProvider;

    public SchedulerConfigFactory(DependencyProvider<TimeSource> clockProvider) {
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        TimeSource clock = clockProvider.get();
        HashMap<d_2, SchedulerConfig.ConfigValue> map = new HashMap<>();
        d_2 defaultPriority = d_2.DEFAULT;
        SchedulerConfig.ConfigValue.Builder defaultBuilder = SchedulerConfig.ConfigValue.builder();
        // The deltas are 30000 for DEFAULT, 1000 for HIGHEST and 86400000 for VERY_LOW. All three
        // share a maximum delay of 86400000, so the priorities differ only in delta and flags.
        defaultBuilder.setDelta(30000L);
        defaultBuilder.setMaxDelay(86400000L);
        map.put(defaultPriority, defaultBuilder.build());
        d_2 highestPriority = d_2.HIGHEST;
        SchedulerConfig.ConfigValue.Builder highestBuilder = SchedulerConfig.ConfigValue.builder();
        highestBuilder.setDelta(1000L);
        highestBuilder.setMaxDelay(86400000L);
        map.put(highestPriority, highestBuilder.build());
        d_2 veryLowPriority = d_2.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder veryLowBuilder = SchedulerConfig.ConfigValue.builder();
        veryLowBuilder.setDelta(86400000L);
        veryLowBuilder.setMaxDelay(86400000L);
        SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        // The flags are wrapped in an unmodifiable set, so the built config cannot alter them.
        Set flagSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
        // This cast depends on builder() returning a ConfigValueImpl.Builder; any other builder
        // type throws ClassCastException. The flags are then set directly on its field.
        ConfigValueImpl.Builder veryLowImplBuilder = (ConfigValueImpl.Builder) veryLowBuilder;
        Objects.requireNonNull(flagSet, "Null flags");
        veryLowImplBuilder.flags = flagSet;
        map.put(veryLowPriority, veryLowImplBuilder.build());
        // A null clock fails here with this message, before the config is built.
        Objects.requireNonNull(clock, "missing required property: clock");
        int size = map.keySet().size();
        d_2.values();
        // Three distinct keys were put above, so the size is 3 and the check passes; a change that
        // leaves fewer than three keys makes get throw.
        if (size < 3) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new DefaultSchedulerConfig(clock, map);
    }
}
