/*
 * Binds favorite channel items into RecyclerView rows, showing each channel's title, logo and
 * out-of-home icon. Rows for entitled channels are enabled, show a drag handle and expose a
 * relabeled reorder accessibility action. Rows for other channels are dimmed with a multiply color
 * filter, lose the drag handle and show an info icon; on phones, that icon pops a "not subscribed"
 * tooltip. setChannels replaces the list contents and animates the change through a DiffUtil
 * result.
 */
package app.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.playback.ViewUtils;
import app.storage.tooltip.BaseTooltipView;

import app.util.q0;

import com.ralrevex.horizon.ui.base.HznToggleButton;
import com.ralrevex.orionandroid.R;

import di.inject.DependencyResolver;

import favorites.FavoriteChannelItem;

import java.util.Collection;

import app.itemselection.ItemSelectionCallback;

import settings.channels.ChannelListAdapter;

import tooltip.TooltipBuilder;
import tooltip.Tooltip;

public class FavoriteChannelsAdapter extends ChannelListAdapter<FavoriteChannelItem> {
    @SuppressLint({ "ClickableViewAccessibility" })
    public static class NotSubscribedClickListener implements View.OnClickListener {
        public final String message;

        public NotSubscribedClickListener(String message) {
            super();
            this.message = message;
        }

        public static class TooltipTouchListener implements View.OnTouchListener {
            public final BaseTooltipView tooltip;

            public TooltipTouchListener(BaseTooltipView tooltip) {
                super();
                this.tooltip = tooltip;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the tooltip hides it, passing its own duration. Returning true
                // consumes the event so it goes no further.
                tooltip.hide(tooltip.duration);
                return true;
            }
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            TooltipBuilder builder = new TooltipBuilder("ID");
            builder.setAnchor(v, Tooltip.Position.LEFT);
            builder.throwIfBuilt();
            builder.dismissOnTouch = true;
            builder.throwIfBuilt();
            builder.duration = 300L;
            builder.build();

            BaseTooltipView tooltip = new BaseTooltipView(context, builder);
            tooltip.setOnTouchListener(new TooltipTouchListener(tooltip));
            tooltip.show();
            tooltip.setMessage(message);
        }
    }

    /**
     * Installed only on entitled rows. It strips the click action and adds action id 32, the
     * framework's long-click action, labeled with the drag-and-rearrange text so screen readers
     * announce how to reorder.
     */
    public class ChannelAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
        @Override
        public void onInitializeAccessibilityNodeInfo(View v, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(v, info);
            info.setClickable(false);
            info.removeAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat reorderAction = new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(32, FavoriteChannelsAdapter.this.texts.getDragAndRearrangeLabel());
            info.addAction(reorderAction);
        }
    }

    public class ChannelViewHolder extends ChannelItemHolder {
        public View infoIcon;
        public HznToggleButton likeButton;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            infoIcon = itemView.findViewById(R.id.channel_item_info_icon_view);
            likeButton = itemView.findViewById(R.id.channel_item_like_view);
            // On tablets the info icon gets no click listener, so tapping it shows no tooltip.
            if (!isTablet) {
                infoIcon.setOnClickListener(notSubscribedListener);
            }
        }
    }

    public final View.OnClickListener notSubscribedListener;
    public final boolean isTablet;
    public final PorterDuffColorFilter dimColorFilter;

    public FavoriteChannelsAdapter(Context context, Collection<FavoriteChannelItem> channels, ItemSelectionCallback callback) {
        super(context, channels, callback);
        this.notSubscribedListener = new NotSubscribedClickListener(context.getString(R.string.VP_CHANNEL_NOT_SUBSCRIBED));
        this.isTablet = DependencyResolver.get(ActivityAccess.class, null, null, 6).canOpen(context);
        // MULTIPLY multiplies each pixel by this color, darkening the logo and out-of-home icon of
        // channels that are not entitled.
        this.dimColorFilter = new PorterDuffColorFilter(q0.F(context, R.color.GloomOpacity30), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        FavoriteChannelItem channel = items != null ? items.get(position) : null;

        bindChannel(viewHolder, channel);
    }

    public void bindChannel(ChannelViewHolder holder, FavoriteChannelItem channel) {
        View itemView = holder.itemView;
        Context context = itemView.getContext();

        // INVISIBLE rather than GONE keeps the icon's space, so the row keeps the same spacing
        // either way.
        ViewFragmentKt.setVisibilityIfChanged(holder.outOfHomeIcon, channel.isOutOfHomeEnabled ? View.VISIBLE : View.INVISIBLE);

        String channelName = channel.title;
        holder.titleView.setText(channelName);
        ViewFragmentKt.setGone(holder.descriptionView);

        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(channel.channelLogo);
        imageLoader.setCacheStrategy(DiskCacheStrategy.HTTP);
        imageLoader.crossFade2();
        // A transparent placeholder leaves the logo area blank until the image loads.
        Drawable placeholder = q0.j(context, android.R.color.transparent);
        imageLoader.imageResource.placeholderDrawable = placeholder;
        imageLoader.into(holder.logoView);

        // Holders are recycled, so both branches set every state they touch: color filters,
        // enabled flags, drag handle, info icon and accessibility delegate. Dropping one would let
        // a row keep the look of the channel it showed before.
        if (channel.isEntitled) {
            holder.logoView.setColorFilter(null);
            holder.outOfHomeIcon.setColorFilter(null);
            ViewUtils.setEnabledAll(true, holder.titleView, holder.logoView);
            ViewFragmentKt.setVisible(holder.dragHandle);
            ViewFragmentKt.setGone(holder.infoIcon);
            AppUtilsKt.applyAccessibilityDelegate(itemView, new ChannelAccessibilityDelegate());
        } else {
            holder.logoView.setColorFilter(dimColorFilter);
            holder.outOfHomeIcon.setColorFilter(dimColorFilter);
            ViewUtils.setEnabledAll(false, holder.titleView, holder.logoView);
            ViewFragmentKt.setGone(holder.dragHandle);
            ViewFragmentKt.setVisible(holder.infoIcon);
            // Clearing the delegate removes the reorder action that a recycled row may still carry
            // from an entitled channel.
            ViewCompat.setAccessibilityDelegate(itemView, null);
        }

        itemView.setContentDescription(texts.getChannelNameText(channelName));
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = inflater.inflate(R.layout.adapter_item_tv_settings_channel, parent, false);

        return new ChannelViewHolder(v);
    }

    public void setChannels(Collection<FavoriteChannelItem> channels) {
        // The diff must be computed against the old items before they are cleared. Passing true
        // asks DiffUtil to detect moves, so reorders animate as moves rather than as a remove plus
        // an insert.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChannelDiffCallback(getItems(), channels), true);
        // The list is refilled in place, then the diff result notifies the adapter of the changes.
        items.clear();
        items.addAll(channels);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }
}
