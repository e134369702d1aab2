/*
 * RecyclerView adapter for a looping promo carousel with two card kinds: live cards for
 * ISelsaLiaCardModel items and static image cards for all other items. Items are read from the
 * base adapter's mLoopedItems. Each background is cropped to the screen width and to a height
 * derived from an aspect-ratio fraction. The card whose position equals currentPosition, which
 * onPositionChanged updates, has its background registered with a ParallaxBounceBehavior. Clicks
 * go through two shared listeners that read the item from the view tag, set its looped index on
 * the matching DelayedAction and execute it.
 */
package com.ralrevex.horizon.ui.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.behaviors.ParallaxBounceBehavior;
import com.ralrevex.horizon.ui.graphics.BitmapRendererView;
import com.ralrevex.horizon.ui.graphics.Rendering;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ICurrentItemStateListener;
import com.ralrevex.orionandroid.ui.recycler.adapters.SizeObservableAdapter;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.aspot.DelayedAction;
import com.ralrevex.orionandroid.viewmodel.aspot.ISelsaLiaCardModel;

public class CarouselAdapter extends SizeObservableAdapter<IPromoItemModel, RecyclerView.ViewHolder>
        implements ICurrentItemStateListener {

    /**
     * Also stored as a view tag, under the view_carousel_live_item id, on backgrounds attached to
     * the parallax behavior.
     */
    public static final String TAG = "CarouselAdapter";
    /**
     * Package-private and nullable; while it is null, static card clicks are ignored.
     */
    DelayedAction<IPromoItemModel> promoAction;
    /**
     * Package-private and nullable; while it is null, live card action clicks are ignored.
     */
    DelayedAction<ISelsaLiaCardModel> selsaLiaAction;
    private ParallaxBounceBehavior parallaxBehavior;
    private int currentPosition;
    private Context context;
    private int screenWidth;
    private final View.OnClickListener liveClickListener;
    private final View.OnClickListener promoClickListener;
    private int cropHeight;

    CarouselAdapter(Context context) {
        super(5);
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Crop height is the screen width divided by the ratio fraction; a width of 1080 with a
        // fraction of 1.5 gives 720.
        this.cropHeight = (int) (screenWidth / context.getResources().getFraction(R.fraction.aspot_ratio, 1, 1));

        liveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selsaLiaAction != null) {
                    // Expects the clicked view's tag to hold the card model; indexOf returns its
                    // first occurrence in the looped list, or -1 if it is absent.
                    ISelsaLiaCardModel item = (ISelsaLiaCardModel) v.getTag();
                    selsaLiaAction.setPosition(mLoopedItems.indexOf(item));
                    selsaLiaAction.execute(item);
                }
            }
        };

        promoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promoAction != null) {
                    // The tag is set to the item in onBindViewHolder before this listener is
                    // attached.
                    IPromoItemModel item = (IPromoItemModel) v.getTag();
                    promoAction.setPosition(mLoopedItems.indexOf(item));
                    promoAction.execute(item);
                }
            }
        };
    }

    @Override
    public void onPositionChanged(int position) {
        currentPosition = position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for live models and 1 otherwise; an empty list yields 1 without indexing into
        // it.
        if (!mLoopedItems.isEmpty() && mLoopedItems.get(position) instanceof ISelsaLiaCardModel) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: //live card
                return new LiveItemHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.view_carousel_live_item, parent, false));
            case 1: //static card
                return new StaticItemHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.view_carousel_static_item, parent, false));
        }
        // Reached only for view types that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no items, binding leaves the holder unchanged.
        if (mLoopedItems.isEmpty()) {
            return;
        }

        IPromoItemModel item = mLoopedItems.get(position);
        String backgroundUrl = item.getBackground();

        if (holder.getItemViewType() == 0) {
            ISelsaLiaCardModel cardModel = (ISelsaLiaCardModel) item;
            LiveItemHolder viewHolder = (LiveItemHolder) holder;
            String currentTimeInterval = cardModel.getProgramTimeIntervalAsString();

            viewHolder.backgroundView.setWidthForCropping(screenWidth);
            viewHolder.backgroundView.setHeightForCropping(cropHeight);
            viewHolder.backgroundView.setContentDescription(context.getString(R.string.ACCESSIBILITY_HOME_SUGGESTION) + " " + cardModel.getTitle());

            viewHolder.liveItemView.setTitle(cardModel.getProgramTitle());
            viewHolder.liveItemView.setChannel(cardModel.getChannelLogoUrl(), cardModel.getStationTitle());
            // The replay icon shows only when the item is a replay and the "replay" permission is
            // granted.
            viewHolder.liveItemView.showReplayIcon(cardModel.isReplay() && IPermissionManager.Impl.get().hasPermissions("replay"));
            viewHolder.liveItemView.setTime(currentTimeInterval);
            viewHolder.liveItemView.setMetadataContentDescription(cardModel);
            viewHolder.liveItemView.setActionClickListener(cardModel, liveClickListener);
            UiUtil.setVisibility(viewHolder.liveItemView, View.VISIBLE);

            // On large configs, a blurred live image gets a blurred background plus a poster
            // loaded from the same URL. Otherwise the poster is cleared and hidden so a recycled
            // holder does not keep an old image.
            if (HorizonConfig.getInstance().isLarge()) {
                ImageView posterView = viewHolder.liveItemView.getPosterView();

                if (!cardModel.isLiveImageUrlBlurred()) {
                    viewHolder.backgroundView.setRenderedImage(cardModel.getLiveImageUrl());
                    posterView.setImageBitmap(null);
                    viewHolder.liveItemView.hidePoster();
                } else {
                    viewHolder.backgroundView.setRenderedImage(cardModel.getLiveImageUrl(), Rendering.blur());

                    ImageLoader.with(posterView.getContext())
                            .url(cardModel.getLiveImageUrl())
                            .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                            .crossFade()
                            .into(posterView);

                    viewHolder.liveItemView.showPoster();
                }
            } else {
                viewHolder.backgroundView.setRenderedImage(cardModel.getLiveImageUrl());
                viewHolder.liveItemView.setPoster(null);
                viewHolder.liveItemView.hidePoster();
            }

            attachToParallax(position, viewHolder.backgroundView);

            return;
        }

        if (holder.getItemViewType() == 1) {
            StaticItemHolder viewHolder = (StaticItemHolder) holder;
            View background = viewHolder.itemView;

            // The tag is what promoClickListener reads to find the clicked item.
            background.setTag(item);
            background.setOnClickListener(promoClickListener);

            viewHolder.backgroundView.setWidthForCropping(screenWidth);
            viewHolder.backgroundView.setHeightForCropping(cropHeight);
            viewHolder.backgroundView.setRenderedImage(backgroundUrl);
            attachToParallax(position, viewHolder.backgroundView);
        }
    }

    public void setBehavior(ParallaxBounceBehavior behavior) {
        parallaxBehavior = behavior;
    }

    /**
     * Registers the background only when a behavior is set and this is the current position;
     * backgrounds of other cards are not added.
     */
    private void attachToParallax(int position, View bg) {
        if (parallaxBehavior != null
                && currentPosition == position) {
            bg.setTag(R.id.view_carousel_live_item, TAG);
            parallaxBehavior.addChild(bg);
        }
    }

    /**
     * Live card holder; its background always renders center crop, then an alpha mask whose
     * parameters depend on the large config, with bitmap caching turned off.
     */
    static final class LiveItemHolder extends RecyclerView.ViewHolder {
        final CarouselLiveItemView liveItemView;
        final BitmapRendererView backgroundView;

        LiveItemHolder(View view) {
            super(view);
            liveItemView = (CarouselLiveItemView) view.findViewById(R.id.view_carousel_live_item);
            backgroundView = (BitmapRendererView) view.findViewById(R.id.view_carousel_item_background);

            backgroundView.addDefaultRendering(Rendering.centerCrop(), -1);
            Rendering alphaMask = Rendering.alphaMask();
            if (HorizonConfig.getInstance().isLarge()) {
                 alphaMask.setParams(40, 99);
            } else {
                alphaMask.setParams(40, 85);
            }

            backgroundView.addDefaultRendering(alphaMask, -1);
            backgroundView.setCacheEnabled(false);
        }
    }

    /**
     * Static card holder; it uses the same center crop and alpha mask chain as live cards but with
     * fixed mask parameters and the view's default caching.
     */
    static final class StaticItemHolder extends RecyclerView.ViewHolder {
        final BitmapRendererView backgroundView;

        StaticItemHolder(View view) {
            super(view);
            backgroundView = (BitmapRendererView) view.findViewById(R.id.view_carousel_item_background);
            backgroundView.addDefaultRendering(Rendering.centerCrop(), -1);
            Rendering alphaMask = Rendering.alphaMask();
            alphaMask.setParams(40, 99);
            backgroundView.addDefaultRendering(alphaMask, -1);
        }
    }

}
