/*
 * Value-style key wrapping a PropertyDescriptor, so two instances built from equal descriptors
 * compare equal and hash alike. toString gives the descriptor's full name from TypeNames.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

import app.names.TypeNames;

import app.property.PropertyDescriptor;

public final class TypeKeyImpl implements TypeKey {
    public final PropertyDescriptor<?> type;

    public TypeKeyImpl(PropertyDescriptor<?> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return TypeNames.getFullName(this.type);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is null-safe: areEqual treats two null descriptors as equal, matching the zero
        // hash code below.
        if (this != o) {
            if (o instanceof TypeKeyImpl) {
                if ((Intrinsics.areEqual(this.type, ((TypeKeyImpl) o).type))) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        PropertyDescriptor<?> type = this.type;
        return type != null ? type.hashCode() : 0;
    }
}
