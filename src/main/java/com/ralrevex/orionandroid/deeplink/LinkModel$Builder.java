/*
 * Abstract fluent builder for LinkModel: each setter returns the builder so calls can be chained,
 * and build() produces the model from the prefix, navigation path, title-card arguments and action
 * set so far.
 */
package com.ralrevex.orionandroid.deeplink;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import app.media.model.TitleCardArguments;

public abstract class LinkModel$Builder {
    public abstract LinkModel$Builder setPrefix(@Nonnull String val);

    public abstract LinkModel$Builder setNavigationPath(@Nonnull String val);

    public abstract LinkModel$Builder setTitleCardArguments(@Nullable TitleCardArguments val);

    public abstract LinkModel$Builder setAction(@Nullable String val);

    public abstract LinkModel build();
}
