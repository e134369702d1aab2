/*
 * Contract for a built page: required page type and title, and a nullable list of its layout
 * models.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;

import java.util.List;

public interface IPageModel {
    @Nonnull String getPageType();

    @Nonnull String getTitle();

    @Nullable List<ILayoutModel> getLayoutModels();

}
