package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import java.util.List;

/**
 * A back-office page: its title, type and layouts.
 */
public abstract class PageModel implements Parcelable, IPageModel {

    public abstract String getTitle();

    @Nullable
    public abstract List<ILayoutModel> getLayoutModels();

    public abstract String getPageType();

    @Nullable
    public abstract String getName();

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String title;
        private List<ILayoutModel> layoutModels;
        private String pageType;
        private String name;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLayoutModels(@Nullable List<ILayoutModel> layoutModels) {
            this.layoutModels = layoutModels;
            return this;
        }

        public Builder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        public PageModel build() {
            return new AutoValue_PageModel(title, layoutModels, pageType, name);
        }
    }
}
