/*
 * Builds, measures and lays out header views for a RecyclerView and caches each one by its header
 * id. Later positions with the same id get the same View back without rebinding. Nothing here
 * removes entries from the cache, so a cached view keeps the data bound for the first position
 * that created it.
 */
package app.recycler4;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import headers.HeaderProvider;

import ui.sticky.StickyHeaderHost;
import ui.sticky.StickyHeaderLayoutInfo;

public class CachedViewBinder implements ViewHolderBinder {
    public final HeaderProvider adapter;
    public final StickyHeaderHost layoutProvider;
    /**
     * Keyed by header id; 10 is only the initial capacity.
     */
    public final LongSparseArray<View> viewCache;

    public CachedViewBinder(HeaderProvider adapter, StickyHeaderHost layoutProvider) {
        viewCache = new LongSparseArray<>(10);
        this.adapter = adapter;
        this.layoutProvider = layoutProvider;
    }

    @Override
    public View getView(RecyclerView container, int position) {
        long id = adapter.getHeaderId(position);
        View view = viewCache.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = adapter.createHeaderViewHolder(container);
            adapter.bindHeaderViewHolder(holder, position);
            view = holder.itemView;
            // getChildMeasureSpec below reads these params, so wrap_content is set when the view
            // has none.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int widthSpec;
            final int heightSpec;
            // layoutProvider must also be a StickyHeaderLayoutInfo or this cast fails. Vertical
            // lists fix the width to the container and leave the height free; horizontal lists do
            // the reverse.
            if (((StickyHeaderLayoutInfo) layoutProvider).getOrientation(container) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(container.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(container.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(container.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(container.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // Padding is subtracted from the container size. Example: vertical, width 1080, left
            // and right padding 32 each; MATCH_PARENT gives exactly 1016, WRAP_CONTENT gives at
            // most 1016.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, container.getPaddingLeft() + container.getPaddingRight(), view.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, container.getPaddingTop() + container.getPaddingBottom(), view.getLayoutParams().height);

            view.measure(childWidth, childHeight);
            // Placed at the origin with its measured size; the view is not added to container
            // here.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            viewCache.put(id, view);
        }
        return view;
    }
}
