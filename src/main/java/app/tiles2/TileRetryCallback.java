package app.tiles2;

import com.ralrevex.horizon.ui.tiles.landscape.LandscapeTileView;

import app.tile.Tile;
import app.tile.TileInteractionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Error listener for a landscape poster with several candidate URLs: each failed load moves the
 * shared index on and loads the next URL with this same listener, until the list is used up (the
 * fallback drawable then stays).
 */
public final class TileRetryCallback implements Function1<Throwable, Unit> {
    public final Ref.IntRef index;
    public final int count;
    public final LandscapeTileView view;
    public final Tile.LandscapeTile.LandscapeImage.LandscapeImageIntent poster;

    public TileRetryCallback(Ref.IntRef index, int count, LandscapeTileView view, Tile.LandscapeTile.LandscapeImage.LandscapeImageIntent poster) {
        this.index = index;
        this.count = count;
        this.view = view;
        this.poster = poster;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        index.element++;
        if (index.element < count) {
            view.loadPoster(poster.intentUrls.get(index.element), poster.fallbackResourceId, this, TileInteractionState.DEFAULT);
        }
        return Unit.INSTANCE;
    }
}
