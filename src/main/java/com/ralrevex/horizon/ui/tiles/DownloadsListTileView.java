/*
 * List tile inflated from the downloads layout that shows or hides a watched label text. Both
 * label methods do nothing when the inherited label view is null.
 */
package com.ralrevex.horizon.ui.tiles;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.tiles.basic.ListBasicTileView;

public class DownloadsListTileView extends ListBasicTileView {

    public DownloadsListTileView(Context context) {
        super(context);
    }

    public DownloadsListTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadsListTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_list_tile_downloads;
    }

    @Override
    public void showWatchedLabel(@NonNull String watchedLabel) {
        if(mWatchedLabelText != null) {
            mWatchedLabelText.setText(watchedLabel);
            // Made visible here because hideWatchedLabel may have set it to GONE.
            mWatchedLabelText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideWatchedLabel() {
        if(mWatchedLabelText != null) {
            // Uses GONE rather than INVISIBLE, so the label takes no space in the row.
            mWatchedLabelText.setVisibility(View.GONE);
        }
    }

}
