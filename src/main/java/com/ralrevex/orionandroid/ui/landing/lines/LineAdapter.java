package com.ralrevex.orionandroid.ui.landing.lines;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

/**
 * Adapter of a line: its custom items first, then its tiles. A tap on a tile goes to the line's
 * onItemClicked.
 */
class LineAdapter<T extends RecyclerView.ViewHolder, Y> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TILE = 1;
    private static final int TYPE_CUSTOM = 2;

    private final AbstractLine<T, Y> line;

    LineAdapter(AbstractLine<T, Y> line) {
        this.line = line;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TILE) {
            return line.getTileHolder(parent);
        }
        return new CustomItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_tile, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CUSTOM) {
            AbstractLine.bindCustomItem(line, position, (CustomItemViewHolder) holder);
            return;
        }
        final int itemPosition = position - line.customItems.size();
        line.bindTileItem(itemPosition, (T) holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line.onItemClicked(itemPosition, line.getItemByPosition(itemPosition));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position < line.customItems.size() ? TYPE_CUSTOM : TYPE_TILE;
    }

    @Override
    public int getItemCount() {
        return line.customItems.size() + line.mItems.size();
    }
}
