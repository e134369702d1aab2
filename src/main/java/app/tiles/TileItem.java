/*
 * Interface for tile holders that exposes a single view accessor, getView2.
 */
package app.tiles;

import android.view.View;

public interface TileItem {

    View getView2();
}
