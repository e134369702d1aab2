package settings.channels;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ChannelQueries;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.itemselection.ItemSelectionCallback;
import app.util.q0;

import com.ralrevex.orionandroid.R;

import java.util.Collection;

/**
 * The rows of the TV channel settings, one channel row of ChannelQueries.getAllChannels each: logo,
 * title, out-of-home icon, a check box that shows whether the channel is visible, and the drag
 * handle. A row click goes to the selection callback, which toggles the channel's visibility.
 */
public class ChannelAdapter extends ChannelListAdapter<ContentValues> {

    public ChannelAdapter(Context context, Collection<ContentValues> channels, ItemSelectionCallback<ContentValues> callback) {
        super(context, channels, callback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelItemHolder(inflater.inflate(R.layout.adapter_item_tv_settings_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelItemHolder holder = (ChannelItemHolder) viewHolder;
        ContentValues channel = items.get(position);
        Context context = holder.itemView.getContext();

        Integer outOfHome = channel.getAsInteger("station_isOutOfHomeEnabled");
        // INVISIBLE keeps the icon's space, so every row has the same layout.
        ViewFragmentKt.setVisibilityIfChanged(holder.outOfHomeIcon, outOfHome != null && outOfHome == 1 ? View.VISIBLE : View.INVISIBLE);

        String title = channel.getAsString("station_title");
        holder.titleView.setText(title);
        ViewFragmentKt.setGone(holder.descriptionView);

        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(channel.getAsString("url"));
        imageLoader.setCacheStrategy(DiskCacheStrategy.HTTP);
        imageLoader.crossFade2();
        Drawable placeholder = q0.j(context, android.R.color.transparent);
        imageLoader.imageResource.placeholderDrawable = placeholder;
        imageLoader.into(holder.logoView);

        // The row's selected state and the check box follow the stored visibility; a click toggles
        // both through the selection callback.
        boolean visible = ChannelQueries.isVisible(channel);
        holder.itemView.setSelected(visible);
        if (holder.optionalView instanceof CompoundButton) {
            ((CompoundButton) holder.optionalView).setChecked(visible);
        }
        ViewFragmentKt.setVisible(holder.dragHandle);
        holder.itemView.setContentDescription(texts.getChannelNameText(title));
    }
}
