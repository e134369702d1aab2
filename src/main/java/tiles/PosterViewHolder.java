/*
 * View holder for poster tiles. getContentView returns the PosterTileView's getView(), while
 * getView2 returns its poster image view; both read the tileView field that TileViewHolder
 * locates.
 */
package tiles;

import android.view.View;

import com.ralrevex.horizon.ui.tiles.poster.PosterTileView;

public final class PosterViewHolder extends TileAdapter.TileViewHolder {
    public PosterViewHolder(View view) {
        super(view);
    }

    @Override
    public View getContentView() {
        PosterTileView tileView = (PosterTileView) this.tileView;
        return tileView.getView();
    }

    @Override
    public View getView2() {
        PosterTileView tileView = (PosterTileView) this.tileView;
        return tileView.getPosterImageView();
    }
}
