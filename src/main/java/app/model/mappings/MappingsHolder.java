/*
 * Mutable holder for one Mappings reference, which stays null until assigned.
 */
package app.model.mappings;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

public final class MappingsHolder {
    public Mappings mappings;
}
