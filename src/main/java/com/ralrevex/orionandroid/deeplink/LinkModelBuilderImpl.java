package com.ralrevex.orionandroid.deeplink;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import app.media.model.TitleCardArguments;

/**
 * Collects a parsed deep link: its prefix, the navigation path or title card it opens, and its action.
 */
final class LinkModelBuilderImpl extends LinkModel$Builder {

    private String prefix;
    private String navigationPath;
    private TitleCardArguments titleCardArguments;
    private String action;

    @Override
    public LinkModel$Builder setPrefix(@Nonnull String val) {
        prefix = val;
        return this;
    }

    @Override
    public LinkModel$Builder setNavigationPath(@Nonnull String val) {
        navigationPath = val;
        return this;
    }

    @Override
    public LinkModel$Builder setTitleCardArguments(@Nullable TitleCardArguments val) {
        titleCardArguments = val;
        return this;
    }

    @Override
    public LinkModel$Builder setAction(@Nullable String val) {
        action = val;
        return this;
    }

    @Override
    public LinkModel build() {
        if (prefix == null) {
            throw new IllegalStateException("Missing required property: prefix");
        }
        return new Model(prefix, navigationPath, titleCardArguments, action);
    }

    private static final class Model extends LinkModel {

        private final String prefix;
        private final String navigationPath;
        private final TitleCardArguments titleCardArguments;
        private final String action;

        Model(String prefix, String navigationPath, TitleCardArguments titleCardArguments, String action) {
            this.prefix = prefix;
            this.navigationPath = navigationPath;
            this.titleCardArguments = titleCardArguments;
            this.action = action;
        }

        @Nonnull
        @Override
        public String getPrefix() {
            return prefix;
        }

        @Nullable
        @Override
        public String getNavigationPath() {
            return navigationPath;
        }

        @Nullable
        @Override
        public TitleCardArguments getTitleCardArguments() {
            return titleCardArguments;
        }

        @Nullable
        @Override
        public String getAction() {
            return action;
        }
    }
}
