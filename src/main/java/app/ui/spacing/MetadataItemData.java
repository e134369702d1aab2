/*
 * Plain holder for one metadata row. The constructor fills defaults from a bit mask before
 * null-checking. Equality compares type, message, description, title and values, but not
 * visibility. compareTo orders items by type index, which is the order MetadataManager's TreeSet
 * keeps.
 */
package app.ui.spacing;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MetadataItemData implements MetadataItem {
    public MetadataType type;
    public int visibility;
    public CharSequence textLabel;
    public CharSequence contentDescription;
    public String feedbackTooltipMessage;
    public List<? extends MetadataValue> values;

    // Bits of defaultsMask replace the matching arguments with their defaults.
    public MetadataItemData(MetadataType type, int visibility, CharSequence textLabel, CharSequence contentDescription, String feedbackTooltipMessage, List values, int defaultsMask) {
        // Only bits 4, 16 and 32 are read. For example, a mask of 48 blanks the tooltip message
        // and empties the values but keeps the given label.
        textLabel = (defaultsMask & 4) != 0 ? "" : textLabel;
        feedbackTooltipMessage = (defaultsMask & 16) != 0 ? "" : feedbackTooltipMessage;
        if ((defaultsMask & 32) != 0) {
            values = EmptyList.INSTANCE;
        }
        // The checks run after the defaults are applied, so a null label, message or values list
        // passes when its bit is set.
        Intrinsics.checkNotNullParameter(type, "secondaryMetadataType");
        Intrinsics.checkNotNullParameter(textLabel, "textLabel");
        Intrinsics.checkNotNullParameter(contentDescription, "contentDescription");
        Intrinsics.checkNotNullParameter(feedbackTooltipMessage, "feedbackTooltipMessage");
        Intrinsics.checkNotNullParameter(values, "values");
        this.type = type;
        this.visibility = visibility;
        this.textLabel = textLabel;
        this.contentDescription = contentDescription;
        this.feedbackTooltipMessage = feedbackTooltipMessage;
        this.values = values;
    }

    @Override
    public MetadataType getType() {
        return this.type;
    }

    @Override
    public CharSequence getTitle() {
        return this.textLabel;
    }

    @Override
    public String getFeedbackTooltipMessage() {
        return this.feedbackTooltipMessage;
    }

    @Override
    public List<MetadataValue> getValues() {
        return (List<MetadataValue>) this.values;
    }

    @Override
    public int compareTo(MetadataItem metadataItem) {
        Intrinsics.checkNotNullParameter(metadataItem, "other");
        // A lower type index sorts first, so SUBTITLES (0) against AUDIO_MAIN (1) gives -1.
        // Otherwise equal items give 0 and every other pair gives 1.
        return getType().getIndex() < metadataItem.getType().getIndex() ? -1 : equals(metadataItem) ? 0 : 1;
    }

    @Override
    public CharSequence getContentDescription() {
        return this.contentDescription;
    }

    @Override
    public boolean equals(Object obj) {
        MetadataItemData other;
        if (this == obj) {
            return true;
        }
        if (obj != null && Intrinsics.areEqual(MetadataItemData.class, obj.getClass()) && getType() == (other = (MetadataItemData) obj).getType() && Intrinsics.areEqual(getFeedbackTooltipMessage(), other.getFeedbackTooltipMessage()) && Intrinsics.areEqual(getContentDescription(), other.getContentDescription()) && Intrinsics.areEqual(getTitle(), other.getTitle())) {
            List<MetadataValue> values = getValues();
            if ((values != null && Intrinsics.areEqual(values, other.getValues())) || other.getValues() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses only the type index, which stays consistent with equals because equal
        // items always share a type.
        return getType().getIndex();
    }
}
