/*
 * Metadata row kinds with fixed indices, used as view types and sort keys; the indices run 0, 1,
 * 3, 4.
 */
package app.ui.spacing;

public enum MetadataType {
    SUBTITLES(0),
    AUDIO_MAIN(1),
    ACCESSIBILITY_INDICATORS(3),
    GUIDANCE_LABEL(4);
    
    private final int index;

    MetadataType(int i) {
        this.index = i;
    }

    public final int getIndex() {
        return this.index;
    }
}
