/*
 * Binds the rows of a cursor-backed result grid to tile views and sends taps to a listener with
 * the cursor moved to the tapped row. Each bind moves the shared cursor to the row and stores the
 * row index as the item view's tag. It then passes the cursor and tile to an optional
 * IBindViewHolder. The click and long-click listeners read that tag and move the cursor again
 * before calling IClickItem. Because one cursor serves every row, its position is only meaningful
 * during those callbacks.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;

public class MediaGroupResultAdapter<T extends CursorModel>
        extends RecyclerView.Adapter<MediaGroupResultAdapter<T>.MediaGroupItemViewHolder> {
    private T cursor;
    private IBindViewHolder bindViewHolderListener;
    private IClickItem clickItemListener;

    public MediaGroupResultAdapter(T cursor, IClickItem clickItemListener) {
        super();
        this.cursor = cursor;
        this.clickItemListener = clickItemListener;
    }

    @Override
    public MediaGroupItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MediaGroupItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_media_group_grid, viewGroup, false),
                clickItemListener);
    }

    @Override
    public void onBindViewHolder(MediaGroupItemViewHolder holder, int position) {
        cursor.moveToPosition(position);
        T cursor = this.cursor;
        // The click listeners use this tag to find the row later, because by then the cursor will
        // have moved to other rows.
        holder.itemView.setTag(position);
        // With no IBindViewHolder set, the tile is left as inflated.
        if (bindViewHolderListener != null) {
            bindViewHolderListener.onBindViewHolder(cursor, holder.tileView);
        }
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    public void setIBindViewHolder(IBindViewHolder bindViewHolder) {
        this.bindViewHolderListener = bindViewHolder;
    }

    public void swapCursor(T cursor) {
        // The old cursor is closed only when a different one comes in. Passing the current cursor
        // again just triggers a full refresh.
        if (cursor != this.cursor) {
            CursorUtils.close(this.cursor);
        }
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    final class MediaGroupItemViewHolder extends RecyclerView.ViewHolder {

        private final IBasicTileView tileView;

        public MediaGroupItemViewHolder(View itemView, IClickItem callbacks) {
            super(itemView);
            // This writes the adapter's own listener field. onCreateViewHolder passes that same
            // field in, so the value does not change.
            clickItemListener = callbacks;
            tileView = (IBasicTileView) itemView.findViewById(R.id.tile);

            // The two listener fields are set by their initialisers before this constructor body
            // runs, so they are not null here.
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                cursor.moveToPosition(position);
                T cursor = MediaGroupResultAdapter.this.cursor;
                if (clickItemListener != null) {
                    clickItemListener.onItemClick(cursor);
                }
            }
        };

        private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = (int) v.getTag();
                cursor.moveToPosition(position);
                T cursor = MediaGroupResultAdapter.this.cursor;
                // Returns false when no listener is set, so the long press is not consumed.
                return clickItemListener != null && clickItemListener.onItemLongClick(v, cursor);
            }
        };
    }

    public interface IBindViewHolder {
        void onBindViewHolder(CursorModel cursor, IBasicTileView tile);
    }

    public interface IClickItem {
        void onItemClick(CursorModel cursor);

        boolean onItemLongClick(View view, CursorModel cursorModel);
    }
}
