/*
 * Shows popular searches as title-only ReplayItemViewHolder rows, using the same layout as recent
 * searches. Each title gets the shared clickListener and is tagged with its SearchItem, so the
 * item can be read back from the clicked view. Unlike RecentSearchAdapter, it has no remove button
 * and no callback.
 */
package search4;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.belridor.SearchItem;

import java.util.List;

import replay.ui.ReplayItemViewHolder;

public class SearchItemAdapter extends RecyclerView.Adapter {

    public final List<SearchItem> items;
    public final View.OnClickListener clickListener;
    public final Context context;

    public SearchItemAdapter(List<SearchItem> items, View.OnClickListener clickListener, Context context) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplayItemViewHolder replayHolder = (ReplayItemViewHolder) holder;
        SearchItem item = items.get(position);
        View.OnClickListener listener = clickListener;
        // Text size is set on every bind, matching RecentSearchAdapter's 16sp titles.
        replayHolder.firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        replayHolder.firstLine.setOnClickListener(listener);
        replayHolder.firstLine.setTag(item);
        TextView titleView = replayHolder.firstLine;
        ViewUtils.setTextOrHide(titleView, item.getTitle(), titleView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return new ReplayItemViewHolder(context, R.layout.adapter_item_search_recent_and_popular);
    }
}
