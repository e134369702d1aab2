/*
 * Sizes layout tiles in pixels from the screen width, dimension resources and a viewport offset
 * fixed at construction. computeTileSize splits the usable width into equal columns with gutters
 * between them, then derives height from width by a ratio picked by layout subtype. gutterSize and
 * viewportOffsetPixels read resources on every call, so results follow the current configuration.
 */
package tile.layout;

import android.content.Context;

import ui.layout.ColumnLayout;
import ui.layout.TileSize;
import ui.layout.ViewportOffset;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import checks.ParameterChecks;

public final class TileSizer {
    /**
     * viewportOffsetPixels turns this into pixels subtracted from the usable width.
     */
    public final ViewportOffset viewportOffset;

    public TileSizer(ViewportOffset viewportOffset) {
        ParameterChecks.checkNotNull(viewportOffset, "viewportOffset");
        this.viewportOffset = viewportOffset;
    }

    /**
     * Computes the size of a tile (width and height) for a specified ColumnLayout. Deals with the different ratios
     * involved for different layouts where length and width of tiles can vary.
     *
     * @param context    Context providing access to resources.
     * @param columnType [[ColumnLayout]]
     * @return TileSize
     */
    public final TileSize computeTileSize(Context context, ColumnLayout columnType) {
        int columnCount;
        int availableColumns;

        ParameterChecks.checkNotNull(context, "context");
        ParameterChecks.checkNotNull(columnType, "tileType");
        double heightMultiplier;
        // Column-count layouts divide the width by a resource column total, then join columnCount
        // of those columns with their gutters, so one tile can span several columns.
        if (columnType instanceof ColumnLayout.ColumnCountLayout) {
            ColumnLayout.ColumnCountLayout columnCountLayout = (ColumnLayout.ColumnCountLayout) columnType;
            columnCount = columnCountLayout.getColumnCount(context);
            ParameterChecks.checkNotNull(context, "context");

            availableColumns = context.getResources().getInteger(R.integer.available_columns_number);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            int margin = context.getResources().getDimensionPixelSize(R.dimen.side_margin);

            int gutterSize = gutterSize(context);

            // Example: width 1080, margin 32, offset 0, gutter 16, four columns gives 1000, so 250
            // per column; two columns give 500 plus one gutter, 516, and height 516 * 0.5625
            // truncates to 290.
            int width = screenWidth - margin - viewportOffsetPixels(context)
                    - gutterSize * (availableColumns - 1);
            width = width / availableColumns;

            width *= columnCount;

            width += gutterSize * (columnCount - 1);
            // Small layouts are taller than wide at 1.5; all others use 0.5625, a 16:9 landscape
            // ratio.
            heightMultiplier = columnType instanceof ColumnLayout.ColumnCountLayout.SmallColumns || columnType instanceof ColumnLayout.GridSpanLayout.SmallGrid ? 1.5 : 0.5625;
            return new TileSize(width, (int) (width * heightMultiplier));
        } else if (columnType instanceof ColumnLayout.GridSpanLayout) {
            ColumnLayout.GridSpanLayout gridSpanLayout = (ColumnLayout.GridSpanLayout) columnType;
            columnCount = gridSpanLayout.getSpanCount(context);
            ParameterChecks.checkNotNull(context, "context");
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            int margin = context.getResources().getDimensionPixelSize(R.dimen.side_margin);

            int gutterSize = gutterSize(context);

            // Grid layouts divide the width straight into span-count cells: width 1080, margin 32,
            // gutter 16, span 3 gives 984 / 3 = 328 wide and 184 high.
            int tileWidth = screenWidth - margin * 2 - viewportOffsetPixels(context)
                    - gutterSize * (columnCount - 1);
            tileWidth = tileWidth / columnCount;
            heightMultiplier = columnType instanceof ColumnLayout.ColumnCountLayout.SmallColumns || columnType instanceof ColumnLayout.GridSpanLayout.SmallGrid ? 1.5 : 0.5625;

            return new TileSize(tileWidth, (int) (tileWidth * heightMultiplier));
        } else {
            throw rethrow(new Exception("Not supported tile type"));
        }
    }

    public final int gutterSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.gutter_size);
    }

    /**
     * Start offsets come from a dimension resource, end and custom offsets give zero, and an
     * unknown subtype throws.
     */
    public final int viewportOffsetPixels(Context context) {
        int result;
        ViewportOffset viewportOffset = this.viewportOffset;
        if (viewportOffset instanceof ViewportOffset.StartOffset) {
            result = context.getResources().getDimensionPixelOffset(R.dimen.viewport_offset);
        } else if (viewportOffset instanceof ViewportOffset.EndOffset) {
            result = 0;
        } else {
            if (!(viewportOffset instanceof ViewportOffset.CustomOffset)) {
                throw new NoWhenBranchMatchedException();
            }
            ViewportOffset.CustomOffset offset = (ViewportOffset.CustomOffset) viewportOffset;
            Objects.requireNonNull(offset);
            result = 0;
        }
        return result;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
