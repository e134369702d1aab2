/*
 * Serializable description of one layout on a page: required id, type, page id and title strings,
 * plus an optional parsed Layout and ASpot from the cq gson package.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

import java.io.Serializable;

public interface ILayoutModel extends Serializable {
    @Nonnull
    String getId();

    @Nonnull
    String getType();

    @Nonnull
    String getPageId();

    @Nonnull
    String getTitle();

    @Nullable
    Layout getLayout();

    @Nullable
    ASpot getASpot();
}
