/*
 * Snaps a RecyclerView that uses a CarouselLayoutManager. When scrolling comes to rest after a
 * drag or settle, it smooth-scrolls by the gap between the current offset and the nearest whole
 * item, along the layout's orientation.
 */
package app.carousel4;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.layoutmanager.CarouselLayoutManager;

/**
 * Scrolls the carousel onto the nearest item once a scroll started by the user comes to rest.
 */
public class CarouselSnapListener extends RecyclerView.OnScrollListener {
    /**
     * False from the start of a drag or settle until the next idle correction. True otherwise,
     * including whenever the layout manager is not a carousel.
     */
    public boolean mSnapReady = true;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof CarouselLayoutManager) {
            CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) layoutManager;

            if (!mSnapReady && newState == RecyclerView.SCROLL_STATE_IDLE) {
                float progress = carouselLayoutManager.getScrollProgress();

                int target = Math.round(progress);

                // Example: progress 2.6 rounds to item 3, so with item size 300 and scrollOffset
                // 780 the delta is 900 - 780 = 120, a forward scroll. Progress 2.4 gives 600 - 780
                // = -180, a scroll back to item 2.
                int endScrollCorrectionDelta = target * carouselLayoutManager.getItemSize()
                        - carouselLayoutManager.layoutState.scrollOffset;
                if (carouselLayoutManager.orientation == RecyclerView.HORIZONTAL) {
                    recyclerView.smoothScrollBy(endScrollCorrectionDelta, 0);
                } else {
                    recyclerView.smoothScrollBy(0, endScrollCorrectionDelta);
                }

                mSnapReady = true;
            }

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mSnapReady = false;
            }
        } else {
            mSnapReady = true;
        }
    }
}
