/*
 * Binds favorite channel items into rows on top of ChannelAdapter, which owns mItems. updateItems
 * diffs the old and new lists with FavoriteChannelDiffUtils and dispatches only the changes. Each
 * row shows a logo, a title and, for the German market, an out-of-home icon. Entitlement decides
 * whether a row is fully shown with a move handle or dimmed with an info icon. Tapping that icon
 * on non-large screens shows a tooltip that any touch dismisses.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.horizon.ui.base.HznToggleButton;
import com.ralrevex.horizon.ui.base.tooltip.Tooltip;
import com.ralrevex.horizon.ui.base.tooltip.impl.SimpleTooltipViewImpl;
import com.ralrevex.horizon.ui.base.tooltip.impl.TooltipBuilder;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.ui.settings.tvsetting.ChannelAdapter;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel;

import java.util.Collection;
import java.util.Collections;

public class FavoriteChannelsAdapter extends ChannelAdapter<IFavoriteChannelModel.IFavoriteChannelItem,
        FavoriteChannelsAdapter.ItemViewHolder> {
    private final View.OnClickListener infoClickListener;
    private final PorterDuffColorFilter dimColorFilter;
    private final boolean isLargeScreen;
    /**
     * Read once per adapter instance, when it is constructed.
     */
    private final boolean isGermanMarket = SettingsUtil.isDe();

    /**
     * Starts with an empty item list and no row click listener.
     */
    FavoriteChannelsAdapter(Context context) {
        this(context, Collections.<IFavoriteChannelModel.IFavoriteChannelItem>emptyList());
    }

    private FavoriteChannelsAdapter(Context context, @NonNull Collection<IFavoriteChannelModel.IFavoriteChannelItem> items) {
        this(context, items, null);
    }

    FavoriteChannelsAdapter(Context context, @NonNull Collection<IFavoriteChannelModel.IFavoriteChannelItem> items,
                            IRecyclerViewClickListener<IFavoriteChannelModel.IFavoriteChannelItem> listener) {
        super(context, items, listener);
        infoClickListener = new InfoClickListener(context.getString(R.string.VP_CHANNEL_NOT_SUBSCRIBED));
        isLargeScreen = HorizonConfig.getInstance().isLarge();
        // A MULTIPLY filter darkens the logo and the out-of-home icon of non-entitled channels.
        dimColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.GloomOpacity30),
                PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void updateItems(Collection<IFavoriteChannelModel.IFavoriteChannelItem> items) {
        // The diff must be computed against the old list, so it runs before mItems is cleared and
        // refilled. Dispatching afterwards reports the changes once the adapter already holds the
        // new items.
        FavoriteChannelDiffUtils diffUtils = new FavoriteChannelDiffUtils(getItems(), items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(diffUtils);
        mItems.clear();
        mItems.addAll(items);
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public FavoriteChannelsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(getLayoutInflater().inflate(R.layout.adapter_item_tv_settings_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteChannelsAdapter.ItemViewHolder holder, int position) {
        IFavoriteChannelModel.IFavoriteChannelItem item = getItem(position);
        bindHolder(holder, item);
    }

    public void bindHolder(FavoriteChannelsAdapter.ItemViewHolder holder, IFavoriteChannelModel.IFavoriteChannelItem item) {
        final Context context = holder.itemView.getContext();
        // The icon shows only when the item allows out-of-home viewing and the market is German;
        // INVISIBLE keeps its space so row layouts stay aligned.
        UiUtil.setVisibility(holder.mOutOfHomeIcon, item.isOutOfHomeEnabled() && isGermanMarket ? View.VISIBLE : View.INVISIBLE);
        holder.mChannelNameView.setText(item.getTitle());
        // This list never shows the visibility checkbox.
        UiUtil.setVisibility(holder.mVisibilityCheckbox, View.GONE);
        ImageLoader.with(context)
                .url(item.getChannelLogo())
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .errorDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
                .into(holder.mLogoView);
        // Both branches set every changed property because RecyclerView reuses holders; a reused
        // row would otherwise keep the dim filter or the icons of its previous channel.
        if (item.isEntitled()) {
            holder.mLogoView.setColorFilter(null);
            holder.mOutOfHomeIcon.setColorFilter(null);
            UiUtil.setEnabled(true, holder.mChannelNameView, holder.mLogoView);
            UiUtil.setVisibility(holder.mMoveIconView, View.VISIBLE);
            UiUtil.setVisibility(holder.infoIconView, View.GONE);
        } else {
            holder.mLogoView.setColorFilter(dimColorFilter);
            holder.mOutOfHomeIcon.setColorFilter(dimColorFilter);
            UiUtil.setEnabled(false, holder.mChannelNameView, holder.mLogoView);
            // Non-entitled rows lose the move handle and show the info icon in its place.
            UiUtil.setVisibility(holder.mMoveIconView, View.GONE);
            UiUtil.setVisibility(holder.infoIconView, View.VISIBLE);
        }
    }

    final class ItemViewHolder extends ChannelAdapter.ChannelsViewHolder {
        HznToggleButton likeButton;
        View infoIconView;

        ItemViewHolder(View itemView) {
            super(itemView);
            infoIconView = itemView.findViewById(R.id.channel_item_info_icon_view);
            likeButton = itemView.findViewById(R.id.channel_item_like_view);
            // The info icon gets its tooltip listener only on non-large screens.
            if (!isLargeScreen) {
                infoIconView.setOnClickListener(infoClickListener);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    static final class InfoClickListener implements View.OnClickListener {
        private final String message;

        InfoClickListener(String message) {
            this.message = message;
        }

        @Override
        public final void onClick(View view) {
            // The tooltip is anchored to the left of the tapped icon, kept within the screen, and
            // fades over 300 ms.
            SimpleTooltipViewImpl simpleTooltipView = new SimpleTooltipViewImpl(view.getContext(), new TooltipBuilder("ID")
                    .anchor(view, Tooltip.Gravity.LEFT)
                    .fitToScreen(true)
                    .fadeDuration(300L)
                    .build());
            simpleTooltipView.setOnTouchListener(new DismissTouchListener(simpleTooltipView));
            // The message is set after show() has been called.
            simpleTooltipView.show();
            simpleTooltipView.setMessage(message);
        }

        static final class DismissTouchListener implements View.OnTouchListener {
            private final SimpleTooltipViewImpl tooltipView;

            DismissTouchListener(SimpleTooltipViewImpl tooltipView) {
                this.tooltipView = tooltipView;
            }

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Any touch on the tooltip hides it and consumes the event.
                tooltipView.hide();
                return true;
            }
        }
    }
}
