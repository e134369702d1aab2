/*
 * Single-method interface whose implementers return an Android View marked @NotNull.
 */
package app.tile;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface TileViewProvider {
    @NotNull
    View getView();
}
