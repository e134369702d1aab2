/*
 * Bundles a class descriptor and owner with an optional qualifier, close callback and parameters
 * supplier.
 */
package di.definition;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.params.Parameters;
import app.property.PropertyDescriptor;
import app.types.TypeKey;
import app.viewmodel.ContentLocatorSqlType;
import app.viewmodel.PinCodeFragment;

public final class DefinitionHolder<T> {
    public final PropertyDescriptor<T> clazz;
    public final ContentLocatorSqlType owner;
    public final TypeKey qualifier;
    public final Function0<PinCodeFragment> onClose;
    public final Function0<Parameters> parameters;

    public DefinitionHolder(PropertyDescriptor clazz,  ContentLocatorSqlType owner, TypeKey typeKey, Function0 onClose, Function0 function0, int defaultMask) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        // defaultMask overrides passed values: bit 4 nulls the qualifier, 8 nulls onClose and 0x10
        // nulls parameters. For example, a mask of 0x1C leaves all three null whatever was passed,
        // while clazz and owner are never affected.
        TypeKey qualifier = (defaultMask & 4) != 0 ? null : typeKey;
        onClose = (defaultMask & 8) != 0 ? null : onClose;
        Function0 parameters = (defaultMask & 0x10) != 0 ? null : function0;

        this.clazz = clazz;
        this.owner = owner;
        this.qualifier = qualifier;
        this.onClose = onClose;
        this.parameters = parameters;
    }
}
