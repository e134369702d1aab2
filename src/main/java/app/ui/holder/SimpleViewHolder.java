/*
 * Minimal RecyclerView.ViewHolder that either inflates a layout resource for the given parent
 * through StringHelper.inflateView or wraps a view the caller already built.
 */
package app.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.StringHelper;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(StringHelper.inflateView(parent, layoutResId, parent, false));
    }

    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
