/*
 * Shows recent searches as ReplayItemViewHolder rows, each with a tappable title and a remove
 * button. Title taps go to the shared clickListener, and the row's SearchItem sits in the view
 * tag. Remove taps go through a per-row ItemClickListener to callback.
 */
package search4;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.belridor.SearchItem;

import java.util.List;

import replay.ui.ReplayItemViewHolder;
import app.itemselection.ItemSelectionCallback;

public class RecentSearchAdapter extends RecyclerView.Adapter {

    public final List<SearchItem> items;
    public final View.OnClickListener clickListener;
    public final Context context;
    /**
     * ItemClickListener reads this when a remove button is tapped.
     */
    public final ItemSelectionCallback<SearchItem> callback;

    public RecentSearchAdapter(List<SearchItem> items, View.OnClickListener clickListener, ItemSelectionCallback<SearchItem> callback, Context context) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplayItemViewHolder replayHolder = (ReplayItemViewHolder) holder;
        SearchItem item = items.get(position);
        // A fresh listener is made on each bind because it holds this row's position and item.
        ItemClickListener itemClickListener = new ItemClickListener(this, position, item);
        View.OnClickListener listener = clickListener;
        // When canOpen holds, the title is pinned right-centre with a 48dp right margin. Otherwise
        // its layout params are left as they are, including any set on an earlier bind of a
        // recycled holder.
        if (replayHolder.settingsProvider.getValue().canOpen(replayHolder.itemView.getContext())) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            params.rightMargin = ViewUtils.dpToPx(replayHolder.context, 48);
            replayHolder.firstLine.setLayoutParams(params);
        }
        replayHolder.firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        replayHolder.firstLine.setOnClickListener(listener);
        // The title and the remove button are both tagged with the item, so it can be read back
        // from whichever view was clicked.
        replayHolder.firstLine.setTag(item);
        TextView titleView = replayHolder.firstLine;
        ViewUtils.setTextOrHide(titleView, item.getTitle(), titleView);
        // The remove button is made visible again on every bind.
        ViewFragmentKt.setVisible(replayHolder.removeButton);
        replayHolder.removeButton.setOnClickListener(itemClickListener);
        replayHolder.removeButton.setTag(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout; viewType is ignored and the adapter's own context is used
        // instead of the parent's.
        return new ReplayItemViewHolder(context, R.layout.adapter_item_search_recent_and_popular);
    }
}
