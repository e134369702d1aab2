/*
 * Shows channel items in a popup list, each row with a logo and a title, and marks one row as
 * selected. onBindViewHolder loads the logo and stores the row's position as a view tag. A click
 * reads that tag and the adapter position, moves the selection (which rebinds every row) and
 * passes the position and channel title to the listener. setItems replaces the list without
 * notifying RecyclerView, so the caller must call notifyDataSetChanged afterwards, as
 * HznPopupChannelView does.
 */
package com.ralrevex.orionandroid.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class HznPopupChannelPickerAdapter extends RecyclerView.Adapter<HznPopupChannelPickerAdapter.ViewHolder> {

    /**
     * Replaced wholesale by a copy in setItems, so later edits to the caller's list do not reach
     * the adapter.
     */
    protected List<IChannelItem> mItems = new ArrayList<>();
    private final Context context;
    private HznPopupOnItemClickListener<Integer> onItemClickListener;
    /**
     * Starts at the int default of 0, so the first row shows as selected until setSelected is
     * called.
     */
    private int selectedPosition;

    public HznPopupChannelPickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_popup_menu_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IChannelItem item = mItems.get(position);
        // Success sets the image VISIBLE and error sets it INVISIBLE. INVISIBLE keeps the image's
        // space in the layout. The success path also matters for a recycled holder whose image was
        // hidden by an earlier failed load.
        ImageLoader.with(context)
                .url(item.getHomeChannelLogo())
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .errorDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
                .successListener((Function2) ((rect, b) -> {
                    UiUtil.setVisibilityWithNPECheck(View.VISIBLE, holder.imageView);
                    return null;
                }))
                .errorListener((Function1) throwable -> {
                    UiUtil.setVisibilityWithNPECheck(View.INVISIBLE, holder.imageView);
                    return null;
                })
                .into(holder.imageView);
        holder.titleView.setText(item.getChannelTitle());
        // Records which position this row was bound for. onClick checks it against the current
        // list bounds before using it as an index.
        holder.rootView.setTag(position);
        // Both branches are needed because holders are reused, and a row that was once selected
        // would otherwise keep that state.
        if (position == selectedPosition) {
            holder.rootView.setSelected(true);
        } else {
            holder.rootView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * No bounds check: a position outside the list simply leaves no row selected. The full rebind
     * is what clears the previously selected row.
     */
    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Does not notify RecyclerView; calling it alone leaves rows showing the old data.
     */
    public void setItems(List<IChannelItem> items){
        mItems = new ArrayList<>(items);
    }

    public void setOnItemClickListener(@NonNull HznPopupOnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View rootView;
        TextView titleView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_popup_menu_root_view);
            titleView = itemView.findViewById(R.id.itemPopupMenuTitleTextView);
            imageView = itemView.findViewById(R.id.itemPopupMenuImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, the click is ignored and the selection does not move.
            if (onItemClickListener == null) {
                return;
            }
            int adapterPosition = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an adapter item. The listener
            // still gets a call, with NO_POSITION and an empty title.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(RecyclerView.NO_POSITION, "");
                return;
            }
            int tagPosition = (Integer) view.getTag();
            // Catches a stale tag, such as a list replaced with fewer items before this row was
            // rebound. It reports NO_POSITION the same way.
            if (tagPosition < 0 || tagPosition >= mItems.size()) {
                onItemClickListener.onItemClick(RecyclerView.NO_POSITION, "");
                return;
            }
            // Selection uses the adapter position, while the item lookup uses the tag; after a
            // normal bind both hold the same value.
            setSelected(adapterPosition);
            IChannelItem channelItem = mItems.get(tagPosition);
            onItemClickListener.onItemClick(tagPosition, channelItem.getChannelTitle());
        }
    }
}
