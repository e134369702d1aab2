package app.storage.tooltip;

import java.util.List;
import java.util.Objects;

import tooltip.Anchored;
import kotlin.collections.EmptyList;

/**
 * Value holder for a storage tooltip: two text lines and the sources drawn as bar segments and
 * legend entries. Equality is field by field.
 */
public final class StorageTooltipModel {
    public final CharSequence firstLine;
    public final CharSequence secondLine;
    public final List<Anchored> sources;

    @SuppressWarnings("unchecked")
    public StorageTooltipModel(CharSequence firstLine, CharSequence secondLine, List<? extends Anchored> sources) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        // Unchecked cast. The caller's list is kept as is, not copied, so later changes to that
        // list show through this model.
        this.sources = (List<Anchored>) sources;
    }

    // Every bit set in mask replaces the matching argument with its default value.
    @SuppressWarnings("unchecked")
    public StorageTooltipModel(CharSequence firstLine, CharSequence secondLine, List sources, int mask) {
        // Bit 1 blanks the first line, bit 2 the second line, and bit 4 swaps the sources for
        // EmptyList.INSTANCE. Mask 7 applies all three.
        this((mask & 1) != 0 ? "" : firstLine, (mask & 2) != 0 ? "" : secondLine, (mask & 4) != 0 ? EmptyList.INSTANCE : sources);
    }

    public StorageTooltipModel() {
        // Mask 7 gives empty strings for both lines and EmptyList.INSTANCE for the sources.
        this(null, null, null, 7);
    }

    // Every bit set in mask keeps the matching value of the given model.
    @SuppressWarnings("unchecked")
    public static StorageTooltipModel copy(StorageTooltipModel model, CharSequence firstLine, CharSequence secondLine,
            List sources, int mask) {
        // For example, mask 6 keeps the second line and the sources and takes only the new first
        // line.
        if ((mask & 1) != 0) {
            firstLine = model.firstLine;
        }
        if ((mask & 2) != 0) {
            secondLine = model.secondLine;
        }
        if ((mask & 4) != 0) {
            sources = model.sources;
        }
        return new StorageTooltipModel(firstLine, secondLine, sources);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorageTooltipModel)) {
            return false;
        }
        StorageTooltipModel other = (StorageTooltipModel) o;
        return Objects.equals(firstLine, other.firstLine)
                && Objects.equals(secondLine, other.secondLine)
                && Objects.equals(sources, other.sources);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on every field, so all three must be non-null here.
        int result = firstLine.hashCode() * 31;
        result = (secondLine.hashCode() + result) * 31;
        return sources.hashCode() + result;
    }

    @Override
    public String toString() {
        return "StorageTooltipModel(firstLine=" + firstLine + ", secondLine=" + secondLine + ", sources=" + sources + ')';
    }
}
