/*
 * Holds the pieces of a parsed link: the matched prefix, a navigation path, title-card arguments
 * and an action. Instances are made through builder(), which hands out a new LinkModelBuilderImpl.
 */
package com.ralrevex.orionandroid.deeplink;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import app.media.model.TitleCardArguments;

public abstract class LinkModel {

    @Nonnull
    public abstract String getPrefix();

    @Nullable
    public abstract String getNavigationPath();

    @Nullable
    public abstract TitleCardArguments getTitleCardArguments();

    @Nullable
    public abstract String getAction();

    public static LinkModel$Builder builder() {
        return new LinkModelBuilderImpl();
    }
}
