package app.search.suggestions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import java.util.ArrayList;
import java.util.List;

import app.itemselection.ItemSelectionCallback;

/**
 * The rows of a search suggestion list: one text per search, inflated from the row layout the
 * list view gives (itemConfig). A tap on the text goes to clickListener with the row's model.
 */
public class PopularSearchAdapter extends RecyclerView.Adapter<PopularSearchAdapter.ItemHolder> {
    public final int itemConfig;
    public final List<IGarriNixSearchResultModel> items = new ArrayList<>();
    public ItemSelectionCallback clickListener;

    public PopularSearchAdapter(int itemConfig) {
        this.itemConfig = itemConfig;
    }

    public void setItems(List<IGarriNixSearchResultModel> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(itemConfig, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.textView.setText(items.get(position).getNameByResultType());
        if (holder.removeIcon != null) {
            holder.removeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Routes a tap to the listener with the row's position and model.
     */
    public final void dispatch(ItemSelectionCallback listener, View view, int position) {
        if (listener != null && position != RecyclerView.NO_POSITION && position < items.size()) {
            listener.onItemClick(view, position, items.get(position));
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View removeIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            removeIcon = itemView.findViewById(R.id.remove_icon);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatch(clickListener, v, getAdapterPosition());
                }
            });
        }
    }
}
