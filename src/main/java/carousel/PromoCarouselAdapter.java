/*
 * Binds a looping carousel of promo items to two card layouts: live program cards for
 * SelsaLiaItemModel and static cards for PromoItemModel. getItemViewType picks the layout from the
 * item's class, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills in
 * text, accessibility descriptions, click tags and images. Clicks go through two shared listeners.
 * Each listener reads the bound item from the view tag, looks up its index in items and forwards
 * both to the matching IndexedCallback. Card size is fixed at construction from the screen width,
 * and lazily resolved services decide click wiring, the live label and image handling at bind
 * time.
 */
package carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.permission.PermissionChecker;
import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import bitmap.filter.BitmapFilter;
import callbacks2.IndexedCallback;
import editmode.PositionSetter;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import looping.ObservableLoopingAdapter;
import ui.sheet.ActiveStateSource;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.carousel.CarouselLiveItemView;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel.SelsaLiaItemModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel.PromoItemModel;

/**
 * Item storage and wrapPosition are inherited from ObservableLoopingAdapter.
 */
public class PromoCarouselAdapter extends ObservableLoopingAdapter<PromoCollectionModel, RecyclerView.ViewHolder> implements PositionSetter {
    public final View.OnClickListener selsaLiaClickListener;
    public final View.OnClickListener promoClickListener;
    /**
     * Both sizes are in pixels and are computed once in the constructor, so every bind uses the
     * same values.
     */
    public final int cardHeight;
    public final int screenWidth;
    /**
     * Either handler may be null, in which case the matching listener does nothing.
     */
    public IndexedCallback<PromoItemModel> promoClickHandler;
    public IndexedCallback<SelsaLiaItemModel> selsaLiaClickHandler;
    public int position;

    /**
     * Each service is resolved on the first getValue call rather than here.
     */
    public final Lazy<ActiveStateSource> activeStateSource = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final Lazy<ActivityAccess> activityAccess = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final Lazy<PermissionChecker> permissionChecker = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final Lazy<StringCatalog> textResources = lh0.b_2.B(StringCatalog.class, null, null, 6);

    public PromoCarouselAdapter(Context context) {
        super(5);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Height follows the aspect-ratio fraction. For example, a 1080-pixel screen with a
        // fraction of 1.6 gives 675, and the int cast truncates any remainder toward zero.
        cardHeight = (int) (screenWidth / context.getResources().getFraction(R.fraction.aspot_ratio, 1, 1));

        selsaLiaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ENTER and EXIT are paired on both the normal and the throwing path, and the
                // throwable is rethrown after EXIT.
                Callback.onClick_ENTER(view);
                try {
                    if (selsaLiaClickHandler != null) {
                        // The tag holds the item set in onBindViewHolder. indexOf matches by
                        // equality and returns the first match, or -1 if the item is no longer in
                        // items. The index is stored on the handler before onItemChanged, so the
                        // handler can read it during the call.
                        SelsaLiaItemModel item = (SelsaLiaItemModel) view.getTag();
                        selsaLiaClickHandler.position = items.indexOf(item);
                        selsaLiaClickHandler.onItemChanged(selsaLiaClickHandler.position, item);
                    }
                    Callback.onClick_EXIT();
                } catch (Throwable throwable) {
                    Callback.onClick_EXIT();
                    throw throwable;
                }
            }
        };

        promoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    if (promoClickHandler != null) {
                        PromoItemModel item = (PromoItemModel) view.getTag();
                        // Same flow as the live listener, applied to static promo cards.
                        promoClickHandler.position = items.indexOf(item);
                        promoClickHandler.onItemChanged(promoClickHandler.position, item);
                    }
                    Callback.onClick_EXIT();
                } catch (Throwable throwable) {
                    Callback.onClick_EXIT();
                    throw throwable;
                }
            }
        };
    }

    @Override
    public void setPosition(int i) {
        position = i;
    }

    @Override
    public int getItemViewType(int position) {
        // The emptiness check keeps get from running on an empty list. Any item that is not a
        // SelsaLiaItemModel, and an empty adapter, gets the static layout.
        if (!items.isEmpty() && items.get(position) instanceof SelsaLiaItemModel) {
            return LiveItemViewHolder.VIEW_TYPE;
        }
        return StaticItemViewHolder.VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns before items.get, which would otherwise throw for any position.
        if (items.isEmpty()) {
            return;
        }

        PromoCollectionModel item = items.get(position);

        // Branches on the holder's type, which must agree with the item class chosen in
        // getItemViewType because both casts below rely on it.
        switch (holder.getItemViewType()) {
            case LiveItemViewHolder.VIEW_TYPE: {
                SelsaLiaItemModel selsaLiaItem = (SelsaLiaItemModel) item;
                LiveItemViewHolder liveItemHolder = (LiveItemViewHolder) holder;

                String time = selsaLiaItem.getProgramTimeIntervalAsString();
                String programTitle = selsaLiaItem.getProgramTitle();

                // Crop targets are set on every bind from the adapter-wide card size.
                liveItemHolder.backgroundView.setWidthForCropping(screenWidth);
                liveItemHolder.backgroundView.setHeightForCropping(cardHeight);
                liveItemHolder.liveItemView.setTitle(programTitle);
                liveItemHolder.liveItemView.providerLogoView.setProvider(selsaLiaItem.getChannelLogoUrl(), selsaLiaItem.getStationTitle());
                liveItemHolder.liveItemView.setReplayIcon(selsaLiaItem.getReplayIcon());
                liveItemHolder.liveItemView.setTime(time);
                liveItemHolder.liveItemView.setMetadataContentDescription(selsaLiaItem);
                // The action button carries the item as its tag and is always clickable,
                // independent of the active state checked below.
                liveItemHolder.liveItemView.actionButton.setTag(selsaLiaItem);
                liveItemHolder.liveItemView.actionButton.setOnClickListener(selsaLiaClickListener);

                // The live label enters the spoken description only when replay is available and
                // the checker requires a PIN.
                boolean pinRequired = selsaLiaItem.getReplayIcon().isReplayAvailable() && permissionChecker.getValue().isPinRequired();
                String title = selsaLiaItem.getTitle();
                String stationTitle = selsaLiaItem.getStationTitle();

                // The first part joins title and station, and the second joins the optional live
                // label with the time. A null title or station becomes an empty string.
                liveItemHolder.itemView.setContentDescription(buildContentDescription(
                        CommonExtensionsKt.joinWithSpace(title == null ? "" : title, stationTitle != null ? stationTitle : ""),
                        CommonExtensionsKt.joinWithSpace(pinRequired ? textResources.getValue().getCatalogText().getLiveLabel() : "", time),
                        wrapPosition(position)));

                // The whole card is wired for clicks only while the source is active. Otherwise
                // the tag and listener are cleared, so a recycled view does not keep the previous
                // item's handler.
                if (activeStateSource.getValue().isActive()) {
                    liveItemHolder.itemView.setTag(selsaLiaItem);
                    liveItemHolder.itemView.setOnClickListener(selsaLiaClickListener);
                } else {
                    liveItemHolder.itemView.setTag(null);
                    liveItemHolder.itemView.setOnClickListener(null);
                }

                ViewFragmentKt.setVisible(liveItemHolder.liveItemView);

                // Only items without a station video switch the action button to the push icon and
                // the watch-on-TV label.
                if (selsaLiaItem.getStationVideo() == null) {
                    liveItemHolder.liveItemView.actionButton.setIconRes(R.drawable.ic_general_push_interaction);
                    liveItemHolder.liveItemView.actionButton.setText(liveItemHolder.liveItemView.getContext().getString(R.string.ACTION_MENU_WATCH_ON_TV));
                }

                // When canOpen is false, or when the image is not blurred, only the background
                // shows the live image and the poster view is hidden.
                if (activityAccess.getValue().canOpen(liveItemHolder.itemView.getContext())) {
                    final ImageView posterView = liveItemHolder.liveItemView.getPosterView();

                    if (!selsaLiaItem.isLiveImageUrlBlurred()) {
                        liveItemHolder.backgroundView.loadPoster(selsaLiaItem.getLiveImageUrl());
                        liveItemHolder.liveItemView.hidePoster();
                    } else {
                        // A blurred image is drawn into the background through the default filter,
                        // and the loader puts the same URL into the poster view. The holder's
                        // callbacks show the poster on success and hide it on error.
                        liveItemHolder.backgroundView.loadPoster(selsaLiaItem.getLiveImageUrl(), BitmapFilter.createDefault());
                        ImageLoader.from(posterView.getContext().getApplicationContext())
                                   .load2(selsaLiaItem.getLiveImageUrl())
                                   .setCacheStrategy(DiskCacheStrategy.SOURCE)
                                   .crossFade2()
                                   .setBitmapListener(liveItemHolder.onImageLoaded)
                                   .setErrorListener(liveItemHolder.onImageError)
                                   .into(posterView);
                    }
                } else {
                    liveItemHolder.backgroundView.loadPoster(selsaLiaItem.getLiveImageUrl());
                    liveItemHolder.liveItemView.hidePoster();
                }
                break;
            }
            case StaticItemViewHolder.VIEW_TYPE: {
                StaticItemViewHolder staticItemHolder = (StaticItemViewHolder) holder;
                // Static cards are always clickable, unlike live cards. Their description uses
                // only title and subtitle, with an empty second part.
                PromoItemModel promoItem = (PromoItemModel) item;
                staticItemHolder.itemView.setTag(promoItem);
                staticItemHolder.itemView.setOnClickListener(promoClickListener);
                staticItemHolder.background.setWidthForCropping(screenWidth);
                staticItemHolder.background.setHeightForCropping(cardHeight);
                staticItemHolder.background.loadPoster(promoItem.getBackground());
                String title = promoItem.getTitle();
                String subtitle = promoItem.getSubtitle();
                staticItemHolder.itemView.setContentDescription(buildContentDescription(CommonExtensionsKt.joinWithSpace(title == null ? "" : title, subtitle == null ? "" : subtitle), "", wrapPosition(position)));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LiveItemViewHolder.VIEW_TYPE:
                return new LiveItemViewHolder(StringHelper.inflateView(parent, R.layout.view_carousel_live_item, parent, false));
            case StaticItemViewHolder.VIEW_TYPE:
                return new StaticItemViewHolder(StringHelper.inflateView(parent, R.layout.view_carousel_static_item, parent, false));
            // Unknown view types produce a null holder.
            default:
                return null;
        }
    }

    /**
     * An empty title falls back to the catalog's default title. With more than one item, the
     * description adds a 1-based position and the item count: position 2 among 5 items passes "3"
     * and "5". With zero or one item, the simple format is used.
     */
    public final String buildContentDescription(String title, String initString, int position) {
        StringCatalog.CatalogText catalogText = textResources.getValue().getCatalogText();

        int size = items.size();
        String defaultTitle = title.isEmpty() ? catalogText.getDefaultTitle() : title;

        if (size > 1) {
            return catalogText.formatPositioned(defaultTitle, initString, Integer.toString(position + 1), Integer.toString(size));
        }

        return catalogText.formatSimple(defaultTitle, initString);
    }

    /**
     * Not static, because its constructor reads the adapter's activityAccess. The two image
     * callbacks are created once per holder and reused on every bind.
     */
    public class LiveItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public final Function2<Bitmap, Object, Unit> onImageLoaded = (bitmap, o) -> {
            LiveItemViewHolder.this.liveItemView.posterView.setVisibility(View.VISIBLE);
            return null;
        };

        public final Function1<Throwable, Unit> onImageError = throwable -> {
            LiveItemViewHolder.this.liveItemView.hidePoster();
            return null;
        };
        public final CarouselLiveItemView liveItemView;
        public final BitmapRendererView backgroundView;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            liveItemView = itemView.findViewById(R.id.view_carousel_live_item);
            backgroundView = itemView.findViewById(R.id.view_carousel_item_background);

            // The resize filter is added before the crop. The crop is 40 by 99 when canOpen holds
            // at creation time and 40 by 85 otherwise, and later binds never change it.
            backgroundView.addItem(BitmapFilter.createResize(), -1);
            BitmapFilter crop = BitmapFilter.createCrop();

            if (activityAccess.getValue().canOpen(itemView.getContext())) {
                crop.width = 40;
                crop.height = 99;
            } else {
                crop.width = 40;
                crop.height = 85;
            }

            backgroundView.addItem(crop, -1);
            // Caching is turned off only for live backgrounds; static backgrounds keep the
            // renderer's default.
            backgroundView.setCacheEnabled(false);
        }
    }

    /**
     * Static, because it uses no adapter state. Its crop is always 40 by 99, added after the
     * resize filter.
     */
    public static class StaticItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 1;

        public final BitmapRendererView background;

        public StaticItemViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.view_carousel_item_background);

            background.addItem(BitmapFilter.createResize(), -1);
            BitmapFilter crop = BitmapFilter.createCrop();
            crop.width = 40;
            crop.height = 99;
            background.addItem(crop, -1);
        }
    }
}
