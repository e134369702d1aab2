/*
 * Steers accessibility focus inside the carousel RecyclerView and toggles the presenter's
 * scrollEnabled flag around it. While scrollEnabled is true, the first focus event moves focus to
 * the first accessible view of the selected item and drops the original event; later focus events
 * smooth-scroll to the focused child instead. Clearing focus schedules resumeScrollRunnable 100 ms
 * later, and any new focus event cancels it. So only a gap longer than 100 ms turns the redirect
 * back on.
 */
package app.carousel3;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.RecyclerAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.kotlin.internal.j;

public class CarouselAccessibilityHelper extends RecyclerAccessibilityDelegate {
    public final CarouselPresenter presenter;

    public CarouselAccessibilityHelper(CarouselPresenter carouselPresenter, RecyclerView recyclerView) {
        super(recyclerView);
        this.presenter = carouselPresenter;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && (viewGroup instanceof RecyclerView)) {
            CarouselPresenter carouselPresenter = presenter;
            // Cancelling a pending resume keeps scrollEnabled false while focus moves quickly from
            // one item to the next.
            carouselPresenter.handler.removeCallbacks(carouselPresenter.resumeScrollRunnable);
            RecyclerView.LayoutManager layoutManager = presenter.recyclerView.getLayoutManager();
            CarouselPresenter carouselPresenter2 = presenter;
            boolean scrollEnabled = carouselPresenter2.scrollEnabled;
            if (scrollEnabled && layoutManager != null) {
                View selectedView = layoutManager.findViewByPosition(carouselPresenter2.carouselLayoutManager.selectedPosition);
                if (selectedView != null) {
                    presenter.scrollEnabled = false;
                    AppUtilsKt.focusFirstAccessible(selectedView);
                    return false;
                }
            }
            RecyclerView recyclerView = (RecyclerView) viewGroup;
            j.C(recyclerView, "<this>");
            j.C(view, "child");
            Integer valueOf = Integer.valueOf(recyclerView.getChildAdapterPosition(view));
            int intValue = valueOf.intValue();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // With a null adapter the bound is -1, so no position passes. For example, with five
            // items a position of 7 or -1 causes no scroll.
            if (intValue < 0 || intValue >= (adapter == null ? -1 : adapter.getItemCount())) {
                valueOf = null;
            }
            if (valueOf != null) {
                recyclerView.smoothScrollToPosition(valueOf.intValue());
            }
        }
        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            CarouselPresenter carouselPresenter2 = presenter;
            carouselPresenter2.handler.postDelayed(carouselPresenter2.resumeScrollRunnable, 100L);
        }
        return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
