/*
 * Tile adapter delegate for promo program tiles shown inside a horizontal promo lane. Each holder
 * keeps the bound model in drateRenModel, and a listener set once in the holder's constructor
 * forwards that model to onClickListener when clicked. bind works through the
 * DrateRenCatalogPromoTileView with id promoTile step by step. It shows or hides the channel logo
 * and loads the poster either from a remote URL or from a drawable resource. It then sets the
 * title, progress and poster message, plus a spoken description built from channel name and title.
 * Items are keyed by their params id.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.replaytvservice.presentation.view.tile.DrateRenCatalogPromoTileView;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import java.util.Objects;

import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import kotlin.jvm.functions.Function1;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;
import app.tile.Tile;
import app.tiles.TileValueAdapter;
import app.tiles.TileViewHolder;
import app.tile.TileTextLine;
import velnelin.DrateRenProgramModel;
import ui.layout.ColumnLayout;
import kotlin.Unit;

public final class DrateRenPromoAdapterDelegate extends TileValueAdapter {

    /**
     * When false, bind hides the logo on every tile; the lane delegate copies its promoEnabled
     * flag into this field before each lane bind.
     */
    public boolean logoEnabled;
    public final StringCatalog resourceDependencies;
    public final Function1<DrateRenProgramModel, Unit> onClickListener;

    public DrateRenPromoAdapterDelegate(ColumnLayout type,
            StringCatalog resourceDependencies,
            Function1<? super DrateRenProgramModel, Unit> onClickListener) {
        super(type, null, 2);
        rf0.Intrinsics.C(type, "type");
        rf0.Intrinsics.C(resourceDependencies, "resourceDependencies");
        rf0.Intrinsics.C(onClickListener, "onClickListener");
        this.resourceDependencies = resourceDependencies;
        this.onClickListener = (Function1<DrateRenProgramModel, Unit>) onClickListener;
        logoEnabled = true;
    }

    @Override
    public TileViewHolder createViewHolder2(ViewGroup parent) {
        rf0.Intrinsics.C(parent, "parent");
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_promo_program, false, 2);
        return new DrateRenPromoViewHolder(view);
    }

    @Override
    public String keyOf(Object item) {
        DrateRenProgramModel model = (DrateRenProgramModel) item;
        rf0.Intrinsics.C(model, "data");
        // Tiles with the same params id share a key.
        return model.params.id;
    }

    public final class DrateRenPromoViewHolder extends TileViewHolder {

        public final View containerView;
        public DrateRenProgramModel drateRenModel;

        @Override
        public View getView2() {
            View view = containerView;
            View promoTile = view == null ? null : view.findViewById(R.id.promoTile);
            // The tile is resolved through promoTile on each call, and the call throws if the
            // layout lacks that view or holds another type.
            return ((DrateRenCatalogPromoTileView) promoTile).getView();
        }

        public DrateRenPromoViewHolder(View containerView) {
            super(containerView);
            rf0.Intrinsics.C(containerView, "containerView");
            this.containerView = containerView;
            // Set once per holder; the listener reads drateRenModel at click time, so it follows
            // every rebind.
            containerView.setOnClickListener(new DrateRenPromoClickListener(DrateRenPromoAdapterDelegate.this, this));
        }

        @Override
        public void bind(Object item) {
            DrateRenProgramModel model = (DrateRenProgramModel) item;
            rf0.Intrinsics.C(model, "model");
            // The field is assigned first because every later step, and the click listener, reads
            // the field rather than the parameter.
            drateRenModel = model;

            String channelLogoUrl = model.channelLogo;
            String channelName = model.channelName;
            boolean logoUrlEmpty = channelLogoUrl == null || channelLogoUrl.length() == 0;
            boolean channelNameEmpty = channelName == null || channelName.length() == 0;
            // Logo info counts as missing only when both the URL and the channel name are null or
            // empty; for example, an empty URL with channel name "One" still shows the logo and
            // passes both values to loadLogo.
            boolean noLogoInfo = logoUrlEmpty && (channelNameEmpty);
            // Either condition is enough to hide the logo: logoEnabled being false, or no logo
            // info at all.
            boolean noShowLogo = !logoEnabled || noLogoInfo;

            DrateRenProgramModel drateRenModel;
            if (noShowLogo) {
                View view = containerView;
                View promoTile = view == null ? null : view.findViewById(R.id.promoTile);
                View logoImageView = (ProviderLogoView) ((DrateRenCatalogPromoTileView) promoTile).findViewById(R.id.logoImageView);
                rf0.Intrinsics.checkNotNullExpressionValue(logoImageView, "logoImageView");
                // Visibility is written only when it differs, so a view that is already in the
                // wanted state is not touched again; the visible branch below does the same.
                if (logoImageView.getVisibility() != View.GONE) {
                    logoImageView.setVisibility(View.GONE);
                }
            } else {
                View view = containerView;
                View promoTile = view == null ? null : view.findViewById(R.id.promoTile);
                View logoImageView = (ProviderLogoView) ((DrateRenCatalogPromoTileView) promoTile).findViewById(R.id.logoImageView);
                rf0.Intrinsics.checkNotNullExpressionValue(logoImageView, "logoImageView");
                if (logoImageView.getVisibility() != View.VISIBLE) {
                    logoImageView.setVisibility(View.VISIBLE);
                }

                // The same id is looked up again on the same tile, so this is the view that was
                // just made visible.
                logoImageView = (ProviderLogoView) ((DrateRenCatalogPromoTileView) promoTile).findViewById(R.id.logoImageView);
                rf0.Intrinsics.checkNotNullExpressionValue(logoImageView, "logoImageView");
                ((ProviderLogoView) logoImageView).loadLogo(
                        channelLogoUrl,
                        channelName,
                        true,
                        false);
            }
            View view = containerView;
            View promoTile = view == null ? null : view.findViewById(R.id.promoTile);
            DrateRenCatalogPromoTileView promoTileView = (DrateRenCatalogPromoTileView) promoTile;
            // The field was assigned at the top of bind, so this guard trips only if that
            // assignment stored null, and it ends in a throw either way.
            drateRenModel = this.drateRenModel;
            if (drateRenModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("drateRenModel");
                throw null;
            }
            // Poster comes either from a remote image with placeholder and error drawables or from a drawable resource
            Tile.DrateRenCatalog.DrateRenPoster image = drateRenModel.posterImage;
            Objects.requireNonNull(promoTileView);
            rf0.Intrinsics.C(image, "image");
            // Only the two poster kinds below are handled; any other subtype leaves the poster
            // image view as it was.
            if (image instanceof Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault) {
                Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault remoteImage = (Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterDefault) image;
                Context context = promoTileView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
                ImageLoader imageLoader = ImageLoader.from(context);
                imageLoader.load2(remoteImage.url);
                Context placeholderContext = promoTileView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(placeholderContext, "context");
                // The placeholder color is resolved through getThemeColor from placeholderColorId
                // against the tile's context, then wrapped in a ColorDrawable.
                int placeholderColor = CommonExtensionsKt.getThemeColor(placeholderContext, remoteImage.placeholderColorId);
                ColorDrawable placeholder = new ColorDrawable(placeholderColor);
                // The placeholder is stored before buildRequest and the error drawable after it;
                // moving either one across that call may change what state buildRequest sees.
                imageLoader.imageResource.placeholderDrawable = placeholder;
                imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
                imageLoader.buildRequest();
                int errorDrawableRes = remoteImage.errorResourceId;
                Context errorContext = promoTileView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(errorContext, "context");
                Drawable errorDrawable = ResourceDrawables.loadDrawable(errorContext, errorDrawableRes);
                imageLoader.imageResource.errorDrawable = errorDrawable;
                ImageView poster = (ImageView) promoTileView.findViewById(R.id.poster);
                rf0.Intrinsics.checkNotNullExpressionValue(poster, "poster");
                imageLoader.into(poster);
            } else if (image instanceof Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder) {
                Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder resourceImage = (Tile.DrateRenCatalog.DrateRenPoster.DrateRenPosterPlaceholder) image;
                ImageView poster = (ImageView) promoTileView.findViewById(R.id.poster);
                int drawableRes = resourceImage.fallbackResourceId;
                Context context = promoTileView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
                poster.setImageDrawable(ResourceDrawables.loadDrawable(context, drawableRes));
            }

            // Each remaining step finds promoTile again and re-reads the model field; neither
            // changes during bind, so every step works on the same tile and model.
            view = containerView;
            promoTile = view == null ? null : view.findViewById(R.id.promoTile);
            drateRenModel = this.drateRenModel;
            if (drateRenModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("drateRenModel");
                throw null;
            }
            ((DrateRenCatalogPromoTileView) promoTile).setTitle(drateRenModel.titleTextLine);

            view = containerView;
            promoTile = view == null ? null : view.findViewById(R.id.promoTile);
            drateRenModel = this.drateRenModel;
            if (drateRenModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("drateRenModel");
                throw null;
            }
            ((DrateRenCatalogPromoTileView) promoTile).setProgress(drateRenModel.progress);

            view = containerView;
            promoTile = view == null ? null : view.findViewById(R.id.promoTile);
            drateRenModel = this.drateRenModel;
            if (drateRenModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("drateRenModel");
                throw null;
            }
            ((DrateRenCatalogPromoTileView) promoTile).setPosterMessage(drateRenModel.posterMessage);

            view = containerView;
            promoTile = view == null ? null : view.findViewById(R.id.promoTile);
            StringCatalog.CatalogText text = resourceDependencies.getCatalogText();
            drateRenModel = this.drateRenModel;
            if (drateRenModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("drateRenModel");
                throw null;
            }
            // A missing channel name or title text becomes an empty string, so getReplayTileText
            // always receives two non-null strings; for example, a null channel with title "News"
            // gives ("", "News").
            String channelNameOrEmpty = drateRenModel.channelName;
            if (channelNameOrEmpty == null) channelNameOrEmpty = "";
            TileTextLine titleTextLine = drateRenModel.titleTextLine;
            String title = titleTextLine != null && titleTextLine.text != null ? titleTextLine.text : "";
            ((DrateRenCatalogPromoTileView) promoTile).setContentDescription(
                    text.getReplayTileText(channelNameOrEmpty, title));
        }
    }
}
