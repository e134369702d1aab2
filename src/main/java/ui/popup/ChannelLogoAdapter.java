/*
 * List adapter for a channel picker: each row shows a channel title and a logo loaded
 * asynchronously, with BitmapLoadCallback showing the logo on success and PopupErrorHandler hiding
 * it on failure. The selectedPosition field drives each row's selected state. A click updates it,
 * redraws every row and reports the position and channel title through the listener.
 */
package ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;

import popup2.KeyedCallback;

import java.util.ArrayList;
import java.util.List;

public class ChannelLogoAdapter extends RecyclerView.Adapter {
    public List<ChannelItem> channels = new ArrayList<>();
    public final Context context;
    public KeyedCallback<Integer> listener;

    /**
     * Index of the highlighted row; it defaults to 0, so the first channel starts selected.
     */
    public int selectedPosition;

    public ChannelLogoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelHolder channelHolder = (ChannelHolder) holder;
        ChannelItem item = channels.get(position);
        ImageLoader loader = ImageLoader.from(context.getApplicationContext());
        loader.load2(item.getHomeChannelLogo());
        loader.setCacheStrategy(DiskCacheStrategy.HTTP);
        loader.crossFade2();
        // A transparent error drawable means a failed logo leaves an empty area rather than a
        // placeholder image.
        Drawable errorDrawable = CommonExtensionsKt.getDrawableCompat(context.getApplicationContext(), android.R.color.transparent);
        loader.imageResource.errorDrawable = errorDrawable;
        loader.setBitmapListener(new BitmapLoadCallback(channelHolder));
        loader.setErrorListener(new PopupErrorHandler(channelHolder));
        loader.into(channelHolder.imageView);
        channelHolder.titleView.setText(item.getChannelTitle());
        // The bound position is stored as a tag so onClick can look the channel up again.
        channelHolder.rootView.setTag(position);
        // Selection is applied on every bind, so a recycled row drops a stale highlight.
        channelHolder.rootView.setSelected(position == selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = StringHelper.inflateView(parent, R.layout.item_popup_menu_image, parent, false);
        return new ChannelHolder(itemView);
    }

    public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public TextView titleView;
        public ImageView imageView;

        public ChannelHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.item_popup_menu_root_view);
            titleView = (TextView) view.findViewById(R.id.itemPopupMenuTitleTextView);
            imageView = (ImageView) view.findViewById(R.id.itemPopupMenuImageView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int selectedItemPosition = getAdapterPosition();
                // -1: the holder has no position in the adapter
                if (selectedItemPosition == -1) {
                    listener.accept(-1, "");
                    return;
                }
                // The tag written in onBindViewHolder gives the channel index; a value outside the
                // list reports -1 with an empty title instead of throwing.
                int position = (int) v.getTag();
                if (position < 0 || position >= channels.size()) {
                    listener.accept(-1, "");
                    return;
                }
                // Redrawing everything clears the old row's highlight and sets the new one,
                // because selection is only applied during binding.
                selectedPosition = selectedItemPosition;
                ChannelLogoAdapter.this.notifyDataSetChanged();
                ChannelItem channelItem = channels.get(position);
                listener.accept(position, channelItem.getChannelTitle());
            }
        }
    }
}
