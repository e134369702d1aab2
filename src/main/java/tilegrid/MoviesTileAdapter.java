/*
 * Adapter for movie and series tiles: it inflates one layout per holder, keys items by model id,
 * and binds a SolroLinAssetViewModel into a SolroLinTileView. Each holder registers a click
 * listener and, when longPressEnabled was set at construction, a long-click listener; both turn
 * input into TileEvent values passed to onItemAction. Binding first hides the optional tile parts,
 * then shows either an adult placeholder or the loaded poster with title, lines, progress and
 * availability label, and finally sets the accessibility description from the model.
 */
package tilegrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.solroLinGrid.presentation.view.SolroLinTileView;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import app.image5.ImageLoader;
import app.movies.asset.SolroLinAssetViewModel;
import app.dratador.PosterTextHider;
import app.image.DiskCacheStrategy;
import app.tiles.TileValueAdapter;
import app.tiles.TileViewHolder;
import app.functional2.l;
import app.kotlin.internal.j;
import ui.layout.ColumnLayout;

import java.util.Objects;

public final class MoviesTileAdapter extends TileValueAdapter {
    /**
     * Checked only while each holder is built, so it decides for the whole adapter whether
     * long-click listeners are attached.
     */
    public final boolean longPressEnabled;
    /**
     * Receives every click and long-click event; the Boolean it returns becomes the long-click
     * handler's result, while click results are ignored.
     */
    public final l<TileEvent, Boolean> onItemAction;

    public MoviesTileAdapter(ColumnLayout tileType, boolean mLongPressEnabled,
                             l<? super TileEvent, Boolean> onClickListener) {
        super(tileType, null, 2);
        j.C(tileType, "tileType");
        j.C(onClickListener, "onClickListener");
        this.longPressEnabled = mLongPressEnabled;
        // Unchecked cast from the wildcard type to the field's exact type; a function accepting a
        // supertype of TileEvent can still be invoked with any TileEvent.
        onItemAction = (l<TileEvent, Boolean>) onClickListener;
    }

    @Override
    public TileViewHolder createViewHolder2(ViewGroup parent) {
        j.C(parent, "parent");
        // Every holder uses the same adapter_movies_and_series layout, whatever item it will show.
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_movies_and_series, false, 2);
        return new MoviesTileViewHolder(view);
    }

    @Override
    public String keyOf(Object data) {
        // Items must be SolroLinAssetViewModel; any other type throws ClassCastException here, and
        // the model id becomes the item key.
        SolroLinAssetViewModel model = (SolroLinAssetViewModel)data;
        j.C(model, "data");
        return model.id;
    }

    /**
     * Holder for one tile; it keeps the last bound model so the listeners can report it, and
     * caches the localized labels and the touch drawable once at construction.
     */
    public final class MoviesTileViewHolder extends TileViewHolder {
        /**
         * Null until bind runs; if a listener fires before that, it ends in throw null, which
         * raises NullPointerException, instead of sending an event.
         */
        public SolroLinAssetViewModel model;
        public final String watchedLabel;
        public final String adultLabel;
        public final Drawable touchForeground;
        public final View containerView;

        public MoviesTileViewHolder(View containerView) {
            super(containerView);
            j.C(MoviesTileAdapter.this, "this$0");
            j.C(containerView, "containerView");
            this.containerView = containerView;
            // Labels are read from resources once per holder rather than on every bind.
            String watchedLabel = containerView.getContext().getString(R.string.STATUS_WATCHED);
            j.B(watchedLabel, "containerView.context.getString(R.string.STATUS_WATCHED)");
            this.watchedLabel = watchedLabel;
            String adultLabel = containerView.getContext().getString(R.string.TV_GUIDE_ADULT);
            j.B(adultLabel, "containerView.context.getString(R.string.TV_GUIDE_ADULT)");
            this.adultLabel = adultLabel;
            Context context = containerView.getContext();
            j.B(context, "context");
            // The drawable is set as the poster's foreground, so it is drawn above whatever image
            // bind later loads into that view.
            touchForeground = ResourceDrawables.loadDrawable(context, R.drawable.bg_poster_touch_animation);
            // The listener holds this holder and adapter and reads the adapter position and model
            // at click time, not at construction.
            containerView.setOnClickListener(new TileClickListener(this, MoviesTileAdapter.this));
            // Without this listener no TileLongClick events are emitted for the holder.
            if (longPressEnabled) {
                containerView.setOnLongClickListener(
                        new TileLongClickListener(MoviesTileAdapter.this, MoviesTileViewHolder.this));
            }
            ((ImageView) containerView.findViewById(R.id.poster)).setForeground(touchForeground);
        }

        @Override
        public View getView2() {
            // Returns the tile's inner content view rather than containerView itself.
            SolroLinTileView solroLinTileView = (SolroLinTileView) containerView
                    .findViewById(R.id.tile);
            return solroLinTileView.getContentView();
        }

        @Override
        public void bind(Object data) {
            // Holders are reused, so bind resets every optional part before showing the ones this
            // model needs; the model is stored first so the listeners report the newly bound item.
            SolroLinAssetViewModel model = (SolroLinAssetViewModel)data;
            j.C(model, "model");
            this.model = model;

            SolroLinTileView tile = (SolroLinTileView) containerView.findViewById(R.id.tile);
            TextView posterTextLine = tile.findViewById(R.id.posterTextLine);
            j.B(posterTextLine, "posterTextLine");
            // Visibility changes only when it differs; these four hides clear state left behind by
            // a previously bound item.
            if (posterTextLine.getVisibility() != View.GONE) {
                posterTextLine.setVisibility(View.GONE);
            }
            HznBasicProgressBar watchProgress = tile.findViewById(R.id.watchProgress);
            j.B(watchProgress, "watchProgress");
            if (watchProgress.getVisibility() != View.GONE) {
                watchProgress.setVisibility(View.GONE);
            }
            TileTextLineView secondLine = tile.findViewById(R.id.secondLine);
            j.B(secondLine, "secondLine");
            if (secondLine.getVisibility() != View.GONE) {
                secondLine.setVisibility(View.GONE);
            }
            TileTextLineView thirdLine = tile.findViewById(R.id.thirdLine);
            j.B(thirdLine, "thirdLine");
            if (thirdLine.getVisibility() != View.GONE) {
                thirdLine.setVisibility(View.GONE);
            }

            // Adult items never load the remote image: the poster gets a local fallback drawable,
            // the title becomes the adult label, and the second and third lines, progress and
            // only-on-TV label stay hidden.
            if (model.isAdult) {
                SolroLinTileView tile2 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                TextView adultPosterTextLine = tile2.findViewById(R.id.posterTextLine);
                j.B(adultPosterTextLine, "posterTextLine");
                if (adultPosterTextLine.getVisibility() != View.GONE) {
                    adultPosterTextLine.setVisibility(View.GONE);
                }
                AppCompatTextView adultOnlyOnTvLabel = tile2.findViewById(R.id.onlyOnTvLabel);
                j.B(adultOnlyOnTvLabel, "onlyOnTvLabel");
                if (adultOnlyOnTvLabel.getVisibility() != View.GONE) {
                    adultOnlyOnTvLabel.setVisibility(View.GONE);
                }
                ImageView adultPoster = tile2.findViewById(R.id.poster);
                Context context = tile2.getContext();
                j.B(context, "context");
                adultPoster.setImageDrawable(ResourceDrawables.loadDrawable(context, R.drawable.ic_fallback_adult));
                SolroLinTileView tile3 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                tile3.setTitle(adultLabel);
            } else {
                SolroLinTileView tile2 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                // The non-adult poster loads from imageUrl with SOURCE disk caching and a
                // cross-fade, shows the on-demand fallback as placeholder, and registers a
                // PosterTextHider for the tile as error listener.
                String url = model.imageUrl;
                Objects.requireNonNull(tile2);
                Context loaderContext = tile2.getContext();
                j.B(loaderContext, "context");
                ImageLoader loader = ImageLoader.from(loaderContext);
                loader.load2(url);
                loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
                loader.crossFade2();
                Context context = tile2.getContext();
                j.B(context, "context");
                Drawable drawable = ResourceDrawables.loadDrawable(context, R.drawable.ic_fallback_on_demand);
                loader.imageResource.placeholderDrawable = drawable;
                loader.setErrorListener(new PosterTextHider(tile2));
                ImageView poster = tile2.findViewById(R.id.poster);
                j.B(poster, "poster");
                loader.into(poster);

                SolroLinTileView tile3 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                // Title and both text lines are set from the model on every bind, replacing any
                // text from the earlier item.
                tile3.setTitle(model.title);
                tile3 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                tile3.setSecondLine(model.secondLine);
                tile3 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                tile3.setThirdLine(model.thirdLine);

                // Watched items get progress 0 and the watched label as poster message; an
                // unwatched item with progressPercent 40 passes 40 to setProgress and sets no
                // poster message here.
                if (model.isWatched) {
                    SolroLinTileView tile4 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                    tile4.setProgress(0);
                    SolroLinTileView tile5 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                    tile5.setPosterMessage(watchedLabel);
                } else {
                    SolroLinTileView tile4 = (SolroLinTileView) containerView.findViewById(R.id.tile);
                    tile4.setProgress(model.progressPercent);
                }
                // The only-on-TV label shows exactly when the item is not Go-playable; both
                // branches set it because a recycled view may carry the other state.
                if (model.isGoPlayable) {
                    SolroLinTileView view = (SolroLinTileView) containerView.findViewById(R.id.tile);
                    AppCompatTextView onlyOnTvLabel = view.findViewById(R.id.onlyOnTvLabel);
                    j.B(onlyOnTvLabel, "onlyOnTvLabel");
                    if (onlyOnTvLabel.getVisibility() != View.GONE) {
                        onlyOnTvLabel.setVisibility(View.GONE);
                    }
                } else {
                    SolroLinTileView view = (SolroLinTileView) containerView.findViewById(R.id.tile);
                    AppCompatTextView onlyOnTvLabel = view.findViewById(R.id.onlyOnTvLabel);
                    j.B(onlyOnTvLabel, "onlyOnTvLabel");
                    if (onlyOnTvLabel.getVisibility() != View.VISIBLE) {
                        onlyOnTvLabel.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs for adult and non-adult items alike, so the description always comes from the
            // model even when the title is masked.
            SolroLinTileView view = (SolroLinTileView) containerView.findViewById(R.id.tile);
            view.setContentDescription(model.contentDescription);
        }
    }
}
