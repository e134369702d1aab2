/*
 * Adapter delegate that shows a plain string as a grid section title. createViewHolder inflates
 * adapter_grid_title, the holder finds its gridTitle TextView once, and bind writes the string
 * into it.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;
import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;

public final class GridTitleAdapterDelegate extends ValueItemAdapter {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        rf0.Intrinsics.C(parent, "parent");
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_grid_title, false, 2);
        return new GridTitleViewHolder(view);
    }

    @Override
    public String keyOf(Object item) {
        String title = (String) item;
        rf0.Intrinsics.C(title, "data");
        // The key is the string's hashCode as decimal text, so equal titles share a key; for
        // example, "a" gives "97".
        return String.valueOf(title.hashCode());
    }

    public final class GridTitleViewHolder extends BindableViewHolder {

        public final View containerView;

        public final TextView gridTitle;

        public GridTitleViewHolder(View containerView) {
            super(containerView);
            rf0.Intrinsics.C(containerView, "containerView");
            this.containerView = containerView;
            // Found once per holder; the cast throws ClassCastException if gridTitle is not a
            // TextView.
            View view = containerView.findViewById(R.id.gridTitle);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.gridTitle)");
            this.gridTitle = (TextView) view;
        }

        @Override
        public void bind(Object model) {
            String gridTitleText = (String) model;
            rf0.Intrinsics.C(gridTitleText, "model");
            gridTitle.setText(gridTitleText);
        }
    }
}
