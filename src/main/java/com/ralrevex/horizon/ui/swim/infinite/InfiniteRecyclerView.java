/*
 * Base for a RecyclerView over the near-endless InfiniteRecyclerViewAdapter. Setting the adapter
 * jumps to a position in the middle of the range that binds the first real item. After the next
 * layout pass, it hands that position to the subclass through onStartPosition, so offsets can be
 * adjusted once views exist.
 */
package com.ralrevex.horizon.ui.swim.infinite;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

public abstract class InfiniteRecyclerView extends RecyclerView {

    public InfiniteRecyclerView(Context context) {
        super(context);
    }

    public InfiniteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any other adapter is rejected with IllegalStateException, since the start position
        // depends on getRealCount.
        if (!(adapter instanceof InfiniteRecyclerViewAdapter)) {
            throw new IllegalStateException("Adapter should be instance of InfiniteRecyclerViewAdapter");
        }
        super.setAdapter(adapter);
        int basePostion = getAdapter().getItemCount() / 2;
        // Rounds the midpoint down to a multiple of the real count. With Integer.MAX_VALUE items
        // the midpoint is 1073741823; for 5 real items 1073741823 % 5 is 3, giving 1073741820,
        // which binds real item 0.
        final int startPosition = basePostion - (basePostion % ((InfiniteRecyclerViewAdapter)getAdapter()).getRealCount());

        scrollToPosition(startPosition);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    // The listener removes itself so onStartPosition runs only once;
                    // removeOnGlobalLayoutListener exists from API 16.
                    InfiniteRecyclerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    // noinspection deprecation
                    InfiniteRecyclerView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onStartPosition(startPosition);
            }
        });
    }

    protected abstract void onStartPosition(int startPosition);
}
