/*
 * Base for title-card recording helpers: it holds the primary metadata and action builders for
 * subclasses, which map a status string to a numeric code and start loading recordings.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataBuilder;

public abstract class BaseRecordingHelper {
    final PrimaryMetadataBuilder primaryMetadataBuilder;
    final TitleCardActionsBuilder actionsBuilder;

    /**
     * Package-private, so only classes in this package can call it and extend this class.
     */
    BaseRecordingHelper(PrimaryMetadataBuilder primaryMetadataBuilder, TitleCardActionsBuilder actionsBuilder) {
        this.primaryMetadataBuilder = primaryMetadataBuilder;
        this.actionsBuilder = actionsBuilder;
    }

    protected abstract int getRecordingStatus(String mappedRecordingStatus);

    public abstract void initializeRecordings();
}
