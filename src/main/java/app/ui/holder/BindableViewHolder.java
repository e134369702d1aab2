/*
 * RecyclerView view holder whose subclasses show one item of type T through bind. The constructors
 * only forward to SimpleViewHolder, either inflating a layout or wrapping an existing view.
 */
package app.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BindableViewHolder<T> extends SimpleViewHolder {

    public BindableViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
    }

    public BindableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
