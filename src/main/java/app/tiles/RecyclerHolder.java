/*
 * Base RecyclerView holder for tile items; it only requires a non-null item view and leaves
 * getView2 to subclasses.
 */
package app.tiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class RecyclerHolder extends RecyclerView.ViewHolder implements TileItem {
    public RecyclerHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
