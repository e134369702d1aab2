/*
 * Text value for a metadata row, carrying its own type and string. Equality and hash combine both,
 * and toString prints them in SecondaryText(type=..., value=...) form.
 */
package app.ui.spacing;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TextValue extends MetadataValue {
    public final MetadataType valueType;
    public final String value;

    @Override
    public MetadataType getType() {
        return this.valueType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextValue)) {
            return false;
        }
        TextValue textValue = (TextValue) obj;
        if (getType() != textValue.getType()) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, textValue.value)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Value hash plus 31 times the type hash. Both fields are null-checked in the constructor,
        // so neither call meets null.
        return this.value.hashCode() + (getType().hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SecondaryText(type=");
        builder.append(getType());
        builder.append(", value=");
        return StringHelper.appendStringChar(builder, this.value, ')');
    }

    public TextValue(MetadataType metadataType, String str) {
        // Mask 1 sets the inherited field to SUBTITLES, but getType is overridden to return
        // valueType, so callers always see the type passed here.
        super(null, 1);
        Intrinsics.checkNotNullParameter(metadataType, "type");
        Intrinsics.checkNotNullParameter(str, "value");
        this.valueType = metadataType;
        this.value = str;
    }
}
