/*
 * RecyclerView adapter that builds every row from one fixed layout and picks the
 * ReplayItemViewHolder bind call by comparing that layout id with three search layouts. The item
 * cast follows the layout, so the list's element type must match the layout the adapter was given.
 */
package app.thirdparty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import replay.model.ContentItem;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;
import replay.ui.ContentDescriptionMode;
import replay.ui.ReplayItemViewHolder;

public class SearchResultsAdapter<T> extends RecyclerView.Adapter {
    public final Context context;
    public final int layoutId;
    public List<T> items;
    public final View.OnClickListener clickListener;

    public SearchResultsAdapter(Context context, List<T> objects, View.OnClickListener vocl, int layoutId ) {
        this.context = context;
        this.layoutId = layoutId;
        // The list is copied, so later changes to the caller's list do not change the count or
        // contents here; a null list fails at construction.
        this.items = new ArrayList<>(objects);
        this.clickListener = vocl;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position)  {
        // The cast holds because onCreateViewHolder builds every holder as a ReplayItemViewHolder.
        ReplayItemViewHolder vh = (ReplayItemViewHolder)itemViewHolder;
        // Provider layout binds ContentItem, tv layout binds ReplayCatalogItem, plain search
        // layout binds ProgramItem; any other layout id leaves the row unbound.
        if (layoutId == R.layout.adapter_search_item_provider){
            vh.bindSimple((ContentItem)items.get(position), clickListener, ContentDescriptionMode.GENERAL);
        } else if (layoutId == R.layout.adapter_search_item_tv) {
            vh.bindLinear((ReplayCatalogItem)items.get(position), clickListener, ContentDescriptionMode.GENERAL);
        }  else if (layoutId == R.layout.adapter_search_item) {
            vh.bindOnDemand((ProgramItem)items.get(position), context.getString(R.string.SEARCH_SERIES_EP), context.getString(R.string.SEARCH_SEASON_SHORT), context.getString(R.string.EPISODES_SEARCH_NOCAPS), clickListener, ContentDescriptionMode.GENERAL);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new ReplayItemViewHolder(context, layoutId);
    }
}
