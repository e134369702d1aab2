package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import android.database.Cursor;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/**
 * Phone full-screen list of on-demand categories, with the rows of the tablet category list.
 */
public class PhoneOnDemandCategoriesFilterFragment extends FullScreenDialog {

    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODCategories();
    }

    @Override
    public String getTitle() {
        return getString(R.string.category);
    }

    @Override
    public Cursor getCursor() {
        return TabletOnDemandCategoriesControlFragment.createCategoriesCursor(getString(R.string.category), getFeedParams());
    }

    @Override
    public String getUrl() {
        return null;
    }
}
