package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.ASpot;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

/**
 * The value part of AutoValue_LayoutModel: fields and getters (AutoValue's generated base).
 */
abstract class $AutoValue_LayoutModel extends LayoutModel {
    private final String id;
    private final String title;
    private final Layout layout;
    private final ASpot aSpot;
    private final String layoutType;
    private final String pageId;

    $AutoValue_LayoutModel(String id, String title, @Nullable Layout layout, @Nullable ASpot aSpot, String layoutType, String pageId) {
        this.id = id;
        this.title = title;
        this.layout = layout;
        this.aSpot = aSpot;
        this.layoutType = layoutType;
        this.pageId = pageId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public Layout getLayout() {
        return layout;
    }

    @Override
    @Nullable
    public ASpot getASpot() {
        return aSpot;
    }

    @Override
    public String getType() {
        return layoutType;
    }

    @Override
    public String getPageId() {
        return pageId;
    }
}
