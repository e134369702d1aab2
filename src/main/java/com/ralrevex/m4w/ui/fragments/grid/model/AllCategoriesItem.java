package com.ralrevex.m4w.ui.fragments.grid.model;

import com.ralrevex.m4w.core.models.Category;

/**
 * The "all categories" entry of the category filter; the channels grid asks for every channel
 * when it is chosen.
 */
public class AllCategoriesItem extends Category {
}
