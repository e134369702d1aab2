package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds.IAemFeedModel;

import java.io.Serializable;

/**
 * Extends Serializable, so any field an implementation holds must be serializable too.
 */
public interface IAemModel extends Serializable {
    @Nonnull String getAemType();

    @Nullable IAemFeedModel getPromotionalModel();

    @Nullable IAemFeedModel getEditorialLinear();

}
