/*
 * Binds on-demand search rows: the base adapter maps columns, then SearchHelper.bindOnDemand fills
 * the text and the image loader puts the item's image into imgOnDemand.
 */
package com.ralrevex.orionandroid.ui.fragment.search.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnDemandSearchCursorAdapter extends SimpleCursorAdapter {

    public OnDemandSearchCursorAdapter(Context context, int layout, Cursor c,
            String[] from, int[] to) {
        super(context, layout, c, from, to, 2);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        SearchCursor item = (SearchCursor) cursor;
        SearchHelper.bindOnDemand(mContext, view, item);
        ImageView imgView = (ImageView) view.findViewById(R.id.imgOnDemand);
        ImageLoader.getInstance().displayImage(item.getImg(), imgView,
                BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
    }
}
