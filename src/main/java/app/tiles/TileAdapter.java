package app.tiles;

import util.intmap.IntMapper;

import ui.layout.ColumnLayout;

/**
 * Tile adapter whose rows hold a swipe layout. The swipe helper finds that layout through map,
 * which answers getSwipeViewId for the row.
 */
public abstract class TileAdapter<VH extends RecyclerHolder> extends RecyclerAdapterBase<VH> implements IntMapper {

    public TileAdapter(ColumnLayout tileType) {
        super(tileType);
    }

    /** The id of the swipe layout in a row's view. */
    public abstract int getSwipeViewId(int position);

    @Override
    public int map(int position) {
        return getSwipeViewId(position);
    }
}
