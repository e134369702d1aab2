package com.ralrevex.m4w.ui.fragments.grid.model;

import android.content.Context;

import com.ralrevex.m4w.core.models.Category;
import com.ralrevex.m4w.ui.R;

/**
 * The "all categories" entry of the category filter; the channels grid asks for every channel
 * when it is chosen.
 */
public class AllCategoriesItem extends Category {
    public AllCategoriesItem(Context context) {
        super(context.getString(R.string.m4w_all_categories));
    }
}
