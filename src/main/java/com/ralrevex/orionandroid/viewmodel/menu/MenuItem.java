package com.ralrevex.orionandroid.viewmodel.menu;

import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/**
 * One menu entry: the CQ page it opens, its title and icon. Only the first page item of the menu
 * shows the logo (OnlineMenuExecutable).
 */
public final class MenuItem implements IMenuModel.IMenuItem {

    private final Page page;
    private final String title;
    private final Integer iconResource;
    private final Drawable iconDrawable;
    private final String type;
    private final boolean isDisplayLogo;

    private MenuItem(Builder builder) {
        this.page = builder.page;
        this.title = builder.title;
        this.iconResource = builder.iconResource;
        this.iconDrawable = builder.iconDrawable;
        this.type = builder.type;
        this.isDisplayLogo = builder.isDisplayLogo;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Page getPage() {
        return page;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Integer getIconResource() {
        return iconResource;
    }

    @Override
    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    @Override
    public String getType() {
        return type;
    }

    public static final class Builder {

        private Page page;
        private String title;
        private Integer iconResource;
        private Drawable iconDrawable;
        private String type;
        private boolean isDisplayLogo;

        public Builder setPage(Page page) {
            this.page = page;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIconResource(Integer iconResource) {
            this.iconResource = iconResource;
            return this;
        }

        public Builder setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setIsDisplayLogo(boolean isDisplayLogo) {
            this.isDisplayLogo = isDisplayLogo;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
