/*
 * Asks for the next page of data as the user scrolls near the end of a RecyclerView list. On each
 * scroll event it reads the item count and the last visible position from the layout manager and
 * updates three values: the page counter, the count seen last time and a loading flag. When no
 * load is pending and the end is close enough, it calls onLoadMore. The flag then blocks repeat
 * calls until the item count grows.
 */
package com.ralrevex.orionandroid.ui.search;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

	    /**
	     * Counted in items; the grid constructors multiply it by the span count, so it covers that
	     * many rows.
	     */
	    private int visibleThreshold = 5;
	    /**
	     * Starts at 0 and is incremented before each onLoadMore, so the first request is for page
	     * 1.
	     */
	    private int currentPage = 0;
	    private int previousTotalItemCount = 0;
	    /**
	     * Starts true, so no load can fire until the item count first rises above 0, which is
	     * treated as the initial data arriving.
	     */
	    private boolean loading = true;
	    private final int startingPageIndex = 0;
	    RecyclerView.LayoutManager layoutManager;


	    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
	        this.layoutManager = layoutManager;
	        // For example, 3 spans give a threshold of 15 items.
	        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
	    }

	    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
	        this.layoutManager = layoutManager;
	    }

	    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
	        this.layoutManager = layoutManager;
	        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
	    }

	    /**
	     * Returns the largest of the per-span last positions, since staggered columns end at
	     * different items; an empty array gives 0.
	     */
	    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
	        int maxSize = 0;
	        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
	            if (i == 0) {
	                maxSize = lastVisibleItemPositions[i];
	            }
	            else if (lastVisibleItemPositions[i] > maxSize) {
	                maxSize = lastVisibleItemPositions[i];
	            }
	        }
	        return maxSize;
	    }

	    @Override
	    public void onScrolled(RecyclerView view, int dx, int dy) {
	        int[] lastVisibleItemPositions = null;
	            int lastVisibleItemPosition = 0;
	        int totalItemCount = layoutManager.getItemCount();

	        if (layoutManager instanceof StaggeredGridLayoutManager) {
	            // Passing null lets the manager allocate the array, one entry per span.
	            lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastVisibleItemPositions);
	            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
	        } else if (layoutManager instanceof LinearLayoutManager) {
	            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
	        }


	        // A drop in the item count is read as the list being reset, so paging restarts. If the
	        // list is now empty, loading is set true, so the next growth counts as a completed
	        // load.
	        if (totalItemCount < previousTotalItemCount) {
	            this.currentPage = this.startingPageIndex;
	            this.previousTotalItemCount = totalItemCount;
	            if (totalItemCount == 0) {
	                this.loading = true;
	            }
	        }

	        // Growth while loading means the pending page has arrived; the new count becomes the
	        // baseline.
	        if (loading && (totalItemCount > previousTotalItemCount)) {
	            loading = false;
	            previousTotalItemCount = totalItemCount;
	        }

	        // With a threshold of 5 and 20 items, last position 15 gives 20, which is not above
	        // 20, so no load happens; last position 16 gives 21 and starts one.
	        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
	            currentPage++;
	            onLoadMore(currentPage, totalItemCount);
	            // Stays true until the count grows, so further scrolls do not request the same
	            // page again.
	            loading = true;
	        }
	    }


	    /**
	     * page is the incremented page counter; totalItemsCount is the item count at the moment of
	     * the request.
	     */
	    public abstract void onLoadMore(int page, int totalItemsCount);
	}
