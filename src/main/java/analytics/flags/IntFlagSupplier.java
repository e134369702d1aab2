/*
 * Supplies the current value of IntFlagSource's shared instance, cast to int, for use as a flag's
 * value supplier.
 */
package analytics.flags;

import flagsource.IntFlagSource;

public final class IntFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object supply() {
        Flag<Long> flag = FlagRegistry.LONG_FLAG;
        return (int) IntFlagSource.INSTANCE.get().getValue();
    }
}
