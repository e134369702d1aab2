package com.ralrevex.m4w.core.models;

import java.util.List;

/**
 * One page of categories.
 */
public class Categories implements IPageSupportModel {
    private List<Category> categories;
    private Page page;

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public Page getPage() {
        return page;
    }
}
