/*
 * Contract for one metadata row: its type, tooltip message and value list, on top of what Labeled
 * declares.
 */
package app.ui.spacing;

import app.recycler3.Labeled;

import java.util.List;

public interface MetadataItem extends Labeled<MetadataItem> {
    MetadataType getType();

    String getFeedbackTooltipMessage();

    List<MetadataValue> getValues();
}
