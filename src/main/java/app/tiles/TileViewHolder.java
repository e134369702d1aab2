/*
 * Bindable holder for values of T that also implements TileItem; TileValueAdapter requires its
 * holders to be of this type.
 */
package app.tiles;

import android.view.View;

import app.ui.holder.BindableViewHolder;

public abstract class TileViewHolder<T> extends BindableViewHolder<T> implements TileItem {
    public TileViewHolder(View view) {
        super(view);
    }
}
