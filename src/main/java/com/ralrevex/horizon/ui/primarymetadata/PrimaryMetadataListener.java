package com.ralrevex.horizon.ui.primarymetadata;

import java.util.List;

/**
 * Gets the sorted entries each time PrimaryMetadataBuilder.build runs.
 */
public interface PrimaryMetadataListener {
    void onMetadataUpdate(List<IPrimaryMetadata> metadata);
}
