/*
 * Shows channel logos in a RecyclerView, one image per channel, and reports taps through a
 * replaceable callback. Callers replace the whole list with notifyChanges, which diffs old against
 * new entries by station id before swapping the data. Each bound row gets a click listener that
 * looks up the row's current position and passes that channel to onItemClick.
 */
package ui.selsalia;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import kotlin.jvm.functions.Function1;

import app.fragment.AppUtilsKt;

import app.image.DiskCacheStrategy;

import app.image5.ImageLoader;

import kotlin.Unit;

import java.util.ArrayList;

public final class SelsaLiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ISelsaLiaChannel> items;
    /**
     * Starts as a no-op handler; assign another function to react to taps.
     */
    public Function1<? super ISelsaLiaChannel, Unit> onItemClick;

    public SelsaLiaAdapter() {
        items = new ArrayList<>();
        onItemClick = DefaultItemClickHandler.INSTANCE;
    }

    /** Swaps in the new channels and tells the list which rows moved, by station id. */
    public void notifyChanges(java.util.List<ISelsaLiaChannel> channels) {
        // The old side is a copy of the current items, so clearing and refilling the list below
        // cannot change what the diff compares.
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                new list.diff.ListDiffCallback<>(new ArrayList<>(items), channels, ChannelDiffCallback.INSTANCE));
        items.clear();
        items.addAll(channels);
        // Dispatching only after items holds the new list means positions the RecyclerView reads
        // during the update resolve to the new channels.
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(AppUtilsKt.inflateView(parent, R.layout.adapter_item_most_watched_channel_logo, false, 2));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.Companion factory = ImageLoader.COMPANION;
        Context context = holder.itemView.getContext();
        ImageLoader imageLoader = ImageLoader.from(context);
        // Loads the logo address of the channel at this position, caching by HTTP rules, straight
        // into the row view, which must be an ImageView or the cast throws.
        imageLoader.load2(this.items.get(position).getChannelLogo());
        imageLoader.setCacheStrategy(DiskCacheStrategy.HTTP);
        imageLoader.into((ImageView) holder.itemView);
        // The listener reads the position when clicked rather than now, so rows moved by a later
        // diff still report the right channel.
        SelsaLiaClickListener clickListener = new SelsaLiaClickListener(holder, this);
        holder.itemView.setOnClickListener(clickListener);
    }
}
