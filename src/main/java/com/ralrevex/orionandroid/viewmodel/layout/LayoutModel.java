package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

/**
 * A layout of a back-office page: its id, title, type and page, with the CQ layout and A-spot it shows.
 */
public abstract class LayoutModel implements Parcelable, ILayoutModel {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;
        private String title;
        private Layout layout;
        private ASpot aSpot;
        private String layoutType;
        private String pageId;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLayout(@Nullable Layout layout) {
            this.layout = layout;
            return this;
        }

        public Builder setASpot(@Nullable ASpot aSpot) {
            this.aSpot = aSpot;
            return this;
        }

        public Builder setLayoutType(String layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public LayoutModel build() {
            return new AutoValue_LayoutModel(id, title, layout, aSpot, layoutType, pageId);
        }
    }
}
