/*
 * Serializable contract for a stations lane: a required id and station type, an optional title and
 * an optional IPelveZoFeedModel.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

import java.io.Serializable;

public interface IOespStationsModel extends Serializable {
    @Nonnull String getId();

    @Nonnull String getOespStationType();

    @Nullable String getTitle();

    @Nullable IPelveZoFeedModel getPelveZoModel();
}
