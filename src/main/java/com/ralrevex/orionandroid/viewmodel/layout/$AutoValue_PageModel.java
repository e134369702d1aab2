package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.Nullable;
import java.util.List;

/**
 * The value part of AutoValue_PageModel: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_PageModel extends PageModel {

    private final String title;
    private final List<ILayoutModel> layoutModels;
    private final String pageType;
    private final String pageId;

    $AutoValue_PageModel(String title, @Nullable List<ILayoutModel> layoutModels, String pageType, @Nullable String pageId) {
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.layoutModels = layoutModels;
        if (pageType == null) {
            throw new NullPointerException("Null pageType");
        }
        this.pageType = pageType;
        this.pageId = pageId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public List<ILayoutModel> getLayoutModels() {
        return layoutModels;
    }

    @Override
    public String getPageType() {
        return pageType;
    }

    @Override
    @Nullable
    public String getName() {
        return pageId;
    }

    @Override
    public String toString() {
        return "PageModel{"
                + "title=" + title + ", "
                + "layoutModels=" + layoutModels + ", "
                + "pageType=" + pageType + ", "
                + "pageId=" + pageId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PageModel)) {
            return false;
        }
        PageModel that = (PageModel) o;
        return java.util.Objects.equals(title, that.getTitle())
                && java.util.Objects.equals(layoutModels, that.getLayoutModels())
                && java.util.Objects.equals(pageType, that.getPageType())
                && java.util.Objects.equals(pageId, that.getName());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(title, layoutModels, pageType, pageId);
    }
}
