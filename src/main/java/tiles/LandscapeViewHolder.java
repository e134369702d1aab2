/*
 * View holder for landscape rows. Both getContentView and getView2 return the LandscapeTileView's
 * getView(), cast from the tileView field that TileViewHolder finds by the tile id.
 */
package tiles;

import android.view.View;

import com.ralrevex.horizon.ui.tiles.landscape.LandscapeTileView;

public final class LandscapeViewHolder extends TileAdapter.TileViewHolder {
    public LandscapeViewHolder(View view) {
        super(view);
    }

    @Override
    public View getContentView() {
        LandscapeTileView tileView = (LandscapeTileView) this.tileView;
        return tileView.getView();
    }

    @Override
    public View getView2() {
        LandscapeTileView tileView = (LandscapeTileView) this.tileView;
        return tileView.getView();
    }
}
