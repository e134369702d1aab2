/*
 * Shows the continue watching section of the home screen as a short grid, reusing
 * ContinueWatchingFragment's request and query and binding each row itself. The same limit, 12 on
 * large screens and 4 otherwise, goes into both the data request parameters and the SQL LIMIT, so
 * the number of rows fetched matches the number shown. Only the first row shows the section title,
 * and every row gets the continue watching covers.
 */
package com.ralrevex.orionandroid.ui.home;

import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeContinueWatching extends ContinueWatchingFragment {
    /**
     * Both createDataSourceRequest and getSql read this value.
     */
    protected int getLimit() {
        return HorizonConfig.getInstance().isLarge() ? 12 : 4;
    }

    @Override
    public int getViewLayout() {
        return R.layout.grid_default;
    }

    @Override
    public View getSubTitle() {
        return null;
    }

    @Override
    public boolean setAdapterViewImage(ImageView imageView, String value) {
        return false;
    }

    @Override
    public View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        // Row views can be recycled, so the title layout is shown or hidden explicitly for every
        // row.
        if (position == 0) {
            View header = view.findViewById(R.id.titleLayout);
            TextView titleSection = (TextView) header.findViewById(R.id.titleSection);
            titleSection.setText(R.string.home_continue_watching_title);
            header.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.titleLayout).setVisibility(View.GONE);
        }
        Cursor cursor = (Cursor) adapter.getItem(position);
        // Adult rows are bound by bindAdult alone and skip the progress bar, texts and image.
        if (Boolean.valueOf(CursorUtils.getBoolean("isAdult", cursor))) {
            bindAdult(view, cursor);
        } else {
            bindLinearProgress(cursor, view);
            bindText(view, R.id.tvProgramTitle, CursorUtils.getString("title", cursor));
            String description = CursorUtils.getString("longDescription", cursor);
            String subDescription = CursorUtils.getString("GENRES", cursor);
            String url = CursorUtils.getString("url", cursor);
            bindTextInContainer(view, R.id.vLabelsContainer, R.id.tvLabels, subDescription);
            // Series rows show the secondary title in the subtitle view; other rows show the long
            // description in the program subtitle view.
            if (isSeries(cursor)) {
                bindText(view, R.id.tvSubTitle, CursorUtils.getString("secondaryTitle", cursor));
            } else {
                bindText(view, R.id.tvProgramSubtitle, description);
            }
            ImageLoader.getInstance().displayImage(url, (ImageView) view.findViewById(R.id.ivImage), BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
        }
        // This runs for adult rows and other rows alike, so both covers are visible on every row.
        bindContinueWatchingCover(view);
        return view;
    }

    protected void bindContinueWatchingCover(View root) {
        View bookmarkLeft = root.findViewById(R.id.vContinueWatchCoverLeft);
        View bookmarkRight = root.findViewById(R.id.vContinueWatchCoverRight);
        bookmarkLeft.setVisibility(View.VISIBLE);
        bookmarkRight.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPaginationCount() {
        return 50;
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String dataIdentifier, Boolean refreshExisted, String urlString) {
        DataSourceRequest dataSourceRequest = super.createDataSourceRequest(dataIdentifier, refreshExisted, urlString);
        // Both values are sent as strings, for example "4" and "50" on a small screen.
        dataSourceRequest.putParam("BOOK_MARK_REQUESTED_COUNT", String.valueOf(getLimit()));
        dataSourceRequest.putParam("BOOK_MARK_REQUESTED_PAGINATION", String.valueOf(getPaginationCount()));
        return dataSourceRequest;
    }

    @Override
    public String getSql() {
        // Example: on a small screen this returns the parent query followed by " LIMIT 4".
        return super.getSql() + " LIMIT " + getLimit();
    }

}
