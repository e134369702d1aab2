/*
 * Applies a loaded recommendation list to the carousel. It always hides the content view and
 * clears loading first, and an empty result then leaves the carousel unchanged. Otherwise it shows
 * the RecyclerView, records the feed id, sets how many items the layout manager shows and
 * diff-updates the adapter.
 */
package app.carousel3;

import com.ralrevex.orionandroid.carousel.layoutmanager.CarouselLayoutManager;

import java.util.List;

import app.fragment.ViewFragmentKt;
import downloads.OfflineDownloadsFragment;
import peldelor.PeldeLorItem;
import peldelor.PeldeLorModel;
import list.diff.ListDiffCallback;
import ui.recommendation.PeldeLorAdapter;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

public class CarouselUpdateRunnable implements Runnable {
    public final CarouselPresenter presenter;
    public final PeldeLorModel result;

    public CarouselUpdateRunnable(CarouselPresenter carouselPresenter, PeldeLorModel peldeLorModel) {
        presenter = carouselPresenter;
        result = peldeLorModel;
    }

    @Override
    public void run() {
        CarouselPresenter.CarouselCallback carouselCallback = presenter.callback;
        if (carouselCallback != null) {
            ((OfflineDownloadsFragment) carouselCallback).hideContentView();
        }
        presenter.loading = false;
        List<PeldeLorItem> list = result.items;
        if (list.isEmpty()) {
            return;
        }
        ViewFragmentKt.setVisible(presenter.recyclerView);
        CarouselPresenter carouselPresenter = presenter;
        carouselPresenter.pageId = result.feedId;
        CarouselLayoutManager carouselLayoutManager = carouselPresenter.carouselLayoutManager;
        // The visible count is the smaller of the presenter's limit and the item count. A limit of
        // 8 with 5 items gives 5, and a limit of 3 with 10 items gives 3; the list is non-empty at
        // this point.
        int min = Math.min(carouselPresenter.visibleItemCount, list.size());
        if (min < 1) {
            carouselLayoutManager.layoutState.visibleCount = 1;
        } else {
            carouselLayoutManager.layoutState.visibleCount = min;
        }
        carouselLayoutManager.requestLayout();
        PeldeLorAdapter peldeLorAdapter = presenter.data;
        // The diff is computed before the adapter list is cleared and refilled, and dispatched
        // afterwards, so the adapter already holds the new items when it is notified.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(peldeLorAdapter.items, list, PeldeLorAdapter.DiffCallback.INSTANCE), true);
        peldeLorAdapter.items.clear();
        peldeLorAdapter.items.addAll(list);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(peldeLorAdapter));
    }
}
