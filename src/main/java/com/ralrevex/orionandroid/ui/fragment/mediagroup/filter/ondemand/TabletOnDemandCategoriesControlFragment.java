package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.ondemand;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

/**
 * Tablet filter list of on-demand categories: the configured category feeds (title, feed id) after a
 * first row that clears the category.
 */
public class TabletOnDemandCategoriesControlFragment extends FilterListFragment {

    /** Rows _id, extra_title, extra_value: the clearing first row (empty value), then one row per feed. */
    public static Cursor createCategoriesCursor(String firstRow, List<FeedParams> feeds) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "extra_title", "extra_value"});
        cursor.addRow(new Object[]{0, firstRow, ""});
        if (feeds != null) {
            for (int i = 0; i < feeds.size(); i++) {
                cursor.addRow(new Object[]{i + 1, feeds.get(i).getTitle(), feeds.get(i).getFeedid()});
            }
        }
        return cursor;
    }

    public List<FeedParams> getFeedParams() {
        return HorizonConfig.getInstance().getCq5().getVODCategories();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getProcessorKey() {
        return null;
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[]{"extra_title"};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new SimpleCursorAdapter(getActivity(), getAdapterLayout(), createCategoriesCursor(getString(R.string.category), getFeedParams()),
                getAdapterColumns(), getAdapterControlIds(), SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER));
        hideProgress();
    }
}
