/*
 * Loads one page of channels for a category, sort order and optional audio language on a loader
 * thread. getBundle builds the argument bundle that apiCall reads back. apiCall turns the
 * arguments into request options and asks the view model factory for a paginated channel model.
 * The request runs through execute and its result is returned as is.
 */
package com.ralrevex.m4w.ui.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Category;
import com.ralrevex.m4w.core.models.IChannelsModel;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.ui.fragments.grid.model.AllCategoriesItem;
import com.ralrevex.m4w.ui.fragments.grid.model.Sort;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FilteredChannelsLoader extends BaseLoader<IChannelsModel> {

    /**
     * Taken from the core singleton when the loader is constructed.
     */
    private IAppModule appModule = M4WBaseCore.getInstance().getAppModule();

    public FilteredChannelsLoader(Context context) {
        super(context);
    }

    public FilteredChannelsLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * The keys here must match those read in apiCall; offset and language may be null, and then
     * they are left out of the request.
     */
    public static Bundle getBundle(Category category, Sort sort, String audioLanguage, String offset) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_category", category);
        bundle.putParcelable("arg_sort", sort);
        bundle.putString("arg_page_offset", offset);
        bundle.putString("arg_language", audioLanguage);
        return bundle;
    }

    @Override
    protected IChannelsModel apiCall() {
        Category category = getArgs().getParcelable("arg_category");
        Sort sort = getArgs().getParcelable("arg_sort");
        String offset = getArgs().getString("arg_page_offset");
        String language = getArgs().getString("arg_language");
        IChannelsModel response = null;
        // Without both category and sort no request is made and null is returned.
        if (category != null && sort != null) {
            IViewModelFactory viewModelFactory = appModule.getViewModelFactory();
            // A LinkedHashMap keeps insertion order: channel_image, page_size (24), sort, then
            // audio_language and page_offset when present.
            HashMap<String, String> options = new LinkedHashMap<>();
            options.put("channel_image", ImageSizeMapping.CHANNEL.getSize());
            options.put("page_size", "24");
            options.put("sort", sort.getParam());

            if (language != null) {
                options.put("audio_language", language);
            }

            if (offset != null) {
                options.put("page_offset", offset);
            }

            // An AllCategoriesItem requests "channels/all", any other category
            // "categories/<id>/channels". The third argument joins sort and audio_language with no
            // separator; e.g. sort param "p" and no language give "sort=paudio_language=null".
            response = (IChannelsModel) viewModelFactory.getChannelsPagination(category instanceof AllCategoriesItem
                            ? "channels/all" : StringUtil.format("categories/%s/channels", category.getCategoryId()),
                    options, "sort=" + options.get("sort")
                            + "audio_language=" + options.get("audio_language")).execute(null);

        }
        return response;
    }

    /**
     * Only delegates to the base error handling.
     */
    @Override
    protected void onError(Exception exception) {
        super.onError(exception);
    }
}
