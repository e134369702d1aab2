/*
 * Icon value with no fields of its own. getType returns null and toString prints fixed text, and
 * equals treats any two instances as equal.
 */
package app.ui.spacing;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SecondaryIcon extends MetadataValue {
    @Override
    public MetadataType getType() {
        return null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondaryIcon)) {
            return false;
        }
        Objects.requireNonNull((SecondaryIcon) obj);
        if (!Intrinsics.areEqual(null, (Object) null)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        throw null;
    }

    public String toString() {
        return "SecondaryIcon(type=null, value=null)";
    }

    /**
     * Mask 0 leaves the inherited type field null.
     */
    protected SecondaryIcon() {
        super(null, 0);
    }
}
