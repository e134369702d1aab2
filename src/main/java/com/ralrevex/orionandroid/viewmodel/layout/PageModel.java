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
}
