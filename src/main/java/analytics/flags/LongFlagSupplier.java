/*
 * Supplies the current value of LongFlagSource's shared instance, unchanged, for use as a flag's
 * value supplier.
 */
package analytics.flags;

import flagsource.LongFlagSource;

public final class LongFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object supply() {
        Flag<Long> flag = FlagRegistry.LONG_FLAG;
        return LongFlagSource.INSTANCE.get().getValue();
    }
}
