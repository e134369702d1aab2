/*
 * Adapts one search cursor that mixes four kinds of result into a list with sticky headers. Each
 * row's search type picks its layout (view type 0 to 3), its section header id (-1 to -4) and
 * which SearchHelper bind method fills it. getView adds a "more" link on the last row of any
 * section with more than five results. That link's clicks go to the listener passed in, with the
 * view tagged by the section's search type. Header titles and the "more" text are read from
 * resources once, in the constructor.
 */
package com.ralrevex.orionandroid.ui.fragment.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.base.widget.StickySimpleCursorAdapter;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class AllSearchCursorAdapter extends StickySimpleCursorAdapter {

    /**
     * Image URLs already displayed once; setViewImage reads and fills it.
     */
    private final Set<String> loadedImages;

    private String linearHeaderTitle;
    private String onDemandHeaderTitle;
    private String catchupHeaderTitle;
    private String replayHeaderTitle;
    private String moreText;
    private FastDateFormat timeFormat;

    /**
     * Receives clicks on a section's "more" link; the clicked view's tag holds that section's
     * search type.
     */
    private View.OnClickListener clickListener;

    public AllSearchCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, View.OnClickListener listener) {
        super(context, layout, c, from, to);
        loadedImages = new HashSet<>();

        moreText = context.getString(R.string.more);
        linearHeaderTitle = context.getString(R.string.title_on_tv);
        onDemandHeaderTitle = context.getString(R.string.title_onDemand);
        catchupHeaderTitle = context.getString(R.string.title_missed);
        replayHeaderTitle = context.getString(R.string.title_replay);
        clickListener = listener;
        timeFormat = TimeFormatUtils.getBaseTimeFormat();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the four values getItemViewType returns for known search types.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        SearchCursor item = (SearchCursor) getItem(position);
        final String searchType = item.getSearchType();
        if(Api.SEARCH_TYPE.linear.name().equals(searchType)) {
            return 0;
        } else if(Api.SEARCH_TYPE.ondemand.name().equals(searchType)) {
            return 1;
        } else if(Api.SEARCH_TYPE.catchup.name().equals(searchType)) {
            return 2;
        } else if(Api.SEARCH_TYPE.replay.name().equals(searchType)) {
            return 3;
        }
        // For an unknown search type this falls back to the base view type, and newView then
        // builds the base view.
        return super.getItemViewType(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View newView;
        // The cursor passed in already sits on the row being created, so its position gives that
        // row's type.
        final int viewType = getItemViewType(cursor.getPosition());
        switch(viewType) {
        case 0:
            newView = View.inflate(context, R.layout.item_search_tv_list, null);
            break;
        case 1:
            newView = View.inflate(context, R.layout.item_gallery_search_vod, null);
            break;
        case 2:
            newView = View.inflate(context, R.layout.item_gallery_search_missed, null);
            break;
        case 3:
            // Replay uses the missed layout; bindReplay and bingMissed fill the same header views.
            newView = View.inflate(context, R.layout.item_gallery_search_missed, null);
            break;
        default:
            newView = super.newView(context, cursor, parent);
            break;
        }
        return newView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        SearchCursor item = (SearchCursor) getItem(position);
        String searchType = item.getSearchType();
        int numberItemsOfSearchType = item.getTotalItems();
        boolean isLastItemType;
        // A row ends its section when the next row has another search type, or when it is the last
        // row. The link shows only if that section's total exceeds five. Example: rows 3 and 4 are
        // linear with a total of 8 and row 5 is on demand, so row 4 shows "more" tagged "linear"
        // and row 3 does not.
        if (position + 1 < getCount()) {
            isLastItemType = !((SearchCursor) getItem(position)).getSearchType().equals(
                    ((SearchCursor) getItem(position + 1)).getSearchType()) && numberItemsOfSearchType > 5;
        } else {
            isLastItemType = position + 1 == getCount() && numberItemsOfSearchType > 5;
        }
        if(isLastItemType){
            View more = v.findViewById(R.id.txtMore);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(clickListener);
            ((TextView) v.findViewById(R.id.txtMorePressable)).setText(moreText);
            more.setTag(searchType);
        } else {
            v.findViewById(R.id.txtMore).setVisibility(View.GONE);
            v.findViewById(R.id.txtDefault).setVisibility(View.VISIBLE);
            // Clears the row's own tag; only the "more" view gets a tag, in the branch above.
            v.setTag(null);
        }
        // getItem moves the shared cursor and returns it, so the lookahead to position + 1 left it
        // on the next row. This puts it back before binding.
        item.moveToPosition(position);
        if(Api.SEARCH_TYPE.linear.name().equals(searchType)) {
            SearchHelper.bindTvGuide(v, item);
        } else if(Api.SEARCH_TYPE.ondemand.name().equals(searchType)) {
            SearchHelper.bindOnDemand(getContext(), v, item);
        } else if(Api.SEARCH_TYPE.catchup.name().equals(searchType)) {
            SearchHelper.bingMissed(getContext(), v, item, timeFormat);
        } else if(Api.SEARCH_TYPE.replay.name().equals(searchType)) {
            SearchHelper.bindReplay(getContext(), v, item, timeFormat);
        }
        return v;
    }

    @Override
    public void initHeaderView(int position, View v) {
        // Turns a row into a section header by hiding the default area and showing the title
        // frame. The title follows getHeaderId, and an unknown id gives an empty title.
        v.findViewById(R.id.txtDefault).setVisibility(View.GONE);
        v.findViewById(R.id.flTitle).setVisibility(View.VISIBLE);
        long id = getHeaderId(position);
        String title = "";
        if (id == -1) {
            title = linearHeaderTitle;
        } else if (id == -2) {
            title = onDemandHeaderTitle;
        } else if (id == -3) {
            title = catchupHeaderTitle;
        } else if (id == -4) {
            title = replayHeaderTitle;
        }
        ((TextView) v.findViewById(2131558567)).setText(title);
    }

    @Override
    public long getHeaderId(int position) {
        SearchCursor item = (SearchCursor) getItem(position);
        String searchType = item.getSearchType();
        if(Api.SEARCH_TYPE.linear.name().equals(searchType)) {
            return -1;
        } else if(Api.SEARCH_TYPE.ondemand.name().equals(searchType)) {
            return -2;
        } else if(Api.SEARCH_TYPE.catchup.name().equals(searchType)) {
            return -3;
        } else if(Api.SEARCH_TYPE.replay.name().equals(searchType)) {
            return -4;
        }
        return 0;
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        if(loadedImages.contains(value)) {
            ImageLoader.getInstance().displayImage(value, v, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
        } else {
            ImageLoader.getInstance().displayImage(value, v);
            loadedImages.add(value);
        }
    }
}
