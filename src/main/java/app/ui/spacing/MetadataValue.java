package app.ui.spacing;

/**
 * Base for one value inside a metadata row. Subclasses may override getType.
 */
public abstract class MetadataValue {
    public final MetadataType type;

    // Bit 0 of the mask selects SUBTITLES as the type; otherwise the type stays null.
    public MetadataValue(MetadataType metadataType, int i) {
        this.type = (i & 1) != 0 ? MetadataType.SUBTITLES : null;
    }

    public MetadataType getType() {
        return this.type;
    }
}
