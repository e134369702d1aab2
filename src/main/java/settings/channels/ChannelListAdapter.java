package settings.channels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.itemselection.ItemSelectionCallback;
import app.metrics.StringCatalog;

import com.ralrevex.orionandroid.R;

import di.inject.DependencyResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the channel lists in settings: holds the rows in display order, moves them when a row
 * is dragged, and reports row clicks to the selection callback.
 */
public abstract class ChannelListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<T> items;
    public final LayoutInflater inflater;
    public final StringCatalog.CatalogText texts;
    public final ItemSelectionCallback<T> callback;

    public ChannelListAdapter(Context context, Collection<T> items, ItemSelectionCallback<T> callback) {
        this.items = new ArrayList<>(items);
        this.inflater = LayoutInflater.from(context);
        this.texts = DependencyResolver.get(StringCatalog.class).getTexts();
        this.callback = callback;
    }

    public List<T> getItems() {
        return items;
    }

    /** Moves the row at fromPosition to toPosition; the rows between shift by one. */
    public void moveItem(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The views of a channel row (adapter_item_tv_settings_channel). */
    public class ChannelItemHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView outOfHomeIcon;
        public final View dragHandle;
        public final View optionalView;

        public ChannelItemHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.channel_item_logo_view);
            titleView = itemView.findViewById(R.id.channel_item_title_view);
            descriptionView = itemView.findViewById(R.id.channel_item_description_view);
            outOfHomeIcon = itemView.findViewById(R.id.channel_item_out_of_home_view);
            dragHandle = itemView.findViewById(R.id.channel_item_move_view);
            optionalView = itemView.findViewById(R.id.channel_item_visibility_view);
            itemView.setOnClickListener(new RowClickListener());
        }

        public class RowClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (callback != null && position != RecyclerView.NO_POSITION) {
                    callback.onItemClick(view, position, items.get(position));
                }
            }
        }
    }
}
