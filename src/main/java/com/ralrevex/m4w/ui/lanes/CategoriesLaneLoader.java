/*
 * Loads a lane of categories through the paginated path only. It adds region, locale and the
 * category image size to the query options, asks the view-model factory for the categories under
 * the stored category id, and wraps the returned page for the adapter. The non-paginated hooks
 * throw IllegalStateException, so a content model without pagination fails in this loader once
 * LaneLoader.load reaches them.
 */
package com.ralrevex.m4w.ui.lanes;

import android.content.Context;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Categories;
import com.ralrevex.m4w.core.models.Category;
import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.utils.LanguageUtil;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.base.ICall;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.HashMap;
import java.util.List;

public class CategoriesLaneLoader extends LaneLoader<Categories, Category> {
    /**
     * Sent with each paginated request, alongside the URL and options, to choose which categories
     * the factory fetches.
     */
    private String categoryId;
    private Context context;
    /**
     * Copied unchanged into each wrapper through isKids().
     */
    private boolean kids;

    public CategoriesLaneLoader(IAppModule module, Context context, String categoryId, boolean kids) {
        super(module);

        this.categoryId = categoryId;
        this.context = context;
        this.kids = kids;
    }

    @Override
    protected ICall<Categories> getPaginationCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        //region adding URI QUERY PARAMS
        requestOptions.put("region", LanguageUtil.getCountry(context));
        requestOptions.put("locale", LanguageUtil.getLanguage(context));
        requestOptions.put("category_image", ImageSizeMapping.CATEGORY.getSize());
        //endregion

        return viewModel.getCategories(requestUrl, requestOptions, categoryId);
    }

    @Override
    protected ICall<List<Category>> getCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        // Reached when the content model's pagination flag is null or false. The exception leaves
        // load directly instead of going to the listener.
        throw new IllegalStateException("Categories doesn't supported models without page");
    }

    @Override
    protected ResponseDataWrapper<List<Category>> createWrapper(Categories model, IContentModel contentModel, String requestUrl, HashMap<String, String> requestOptions) {
        ResponseDataWrapper<List<Category>> wrapper = new ResponseDataWrapper<>();
        wrapper.setData(model.getCategories());
        wrapper.setPage(model.getPage());
        // The lane title comes from the content model, not from the response.
        wrapper.setTitleCollection(contentModel.getTitle());
        wrapper.setRequestUrl(requestUrl);
        wrapper.setRequestOptions(requestOptions);
        wrapper.setKids(isKids());
        return wrapper;
    }

    @Override
    protected Categories makeModelFromSubModel(List<Category> data) {
        // Only called on the non-paginated path, which this loader never completes.
        throw new IllegalStateException("Categories doesn't supported models without page");
    }

    public boolean isKids() {
        return kids;
    }
}
