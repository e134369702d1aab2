/*
 * A looping promo carousel in which onCreateView wires together a snapping recycler view, a page
 * indicator and a PromoCarouselAdapter. The recycler sends its events to the indicator, a
 * RecyclerPresenter and the adapter. This view is registered as a listener on the indicator and as
 * an observer of the adapter, and it implements count, index and alpha callbacks. updateItems
 * feeds an A-spot's promo collection into the adapter.
 */
package com.ralrevex.orionandroid.carousel;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.carousel.indicator.BasePageIndicator;
import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;
import com.ralrevex.orionandroid.carousel.recycler.layoutmanager.LooperLayoutManagerUtils;
import com.ralrevex.orionandroid.model.aspot.ASpotModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

import editmode.AlphaListener;

import java.util.ArrayList;
import java.util.Objects;

import looping.ItemCountListener;

import app.fragment.ViewFragmentKt;
import app.fragment.AppUtilsKt;

import carousel.PromoCarouselAdapter;
import carousel.RecyclerPresenter;

import callbacks2.IndexedCallback;

import editmode.IndexListener;

import app.carousel.CarouselIndicatorItem;

public class CarouselView extends InflateRelativeLayout implements ItemCountListener, IndexListener, AlphaListener {
    public ScrollHelperRecyclerView recyclerView;
    public BasePageIndicator pageIndicator;

    public PromoCarouselAdapter adapter;
    public RecyclerPresenter scrollListener;
    public IndexedCallback<PromoCollectionModel.PromoItemModel> promoAction;
    public IndexedCallback<PromoCollectionModel.SelsaLiaItemModel> selsaLiaAction;

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemCountChanged(int count) {
        if (count == 0) {
            ViewFragmentKt.setGone(pageIndicator);
            ViewFragmentKt.setGone(recyclerView);
            recyclerView.setScrollEnabled(false);
        } else if (count < 2) {
            ViewFragmentKt.setGone(pageIndicator);
            ViewFragmentKt.setVisible(recyclerView);
            recyclerView.setScrollEnabled(false);
        } else {
            ViewFragmentKt.setVisible(pageIndicator);
            ViewFragmentKt.setVisible(recyclerView);
            recyclerView.setScrollEnabled(true);
        }
        RecyclerPresenter presenter = scrollListener;
        recyclerView.getCurrentItemPosition();
        Objects.requireNonNull(presenter);
    }

    @Override
    public void setAlphaValue(float value) {
        // scales the background of the first visible item
        View childAt = recyclerView.getChildAt(0);
        // Only child 0 of the recycler is scaled, and a child without the background id is left
        // alone.
        if (childAt != null) {
            View background = childAt.findViewById(R.id.view_carousel_item_background);
            if (background != null) {
                background.setScaleX(value);
                background.setScaleY(value);
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_carousel;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Making the carousel itself focusable and important lets performAccessibilityAction
        // receive accessibility focus and pass it on to the list.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);

        recyclerView = findViewById(R.id.view_recycler);
        pageIndicator = findViewById(R.id.view_page_indicator);
        adapter = new PromoCarouselAdapter(getContext());
        // The presenter needs the recycler, so it is created after the lookup.
        scrollListener = new RecyclerPresenter(recyclerView);

        pageIndicator.listeners.add(this);
        // The adapter doubles as the indicator's position corrector, so the adapter must exist
        // before this call.
        pageIndicator.setPositionCorrector(adapter);
        pageIndicator.setItemClass(CarouselIndicatorItem.class);
        recyclerView.setLayoutManager(new LooperLayoutManagerUtils().createLayoutManager(recyclerView, context));
        recyclerView.setSnapHelperType(1);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setItemViewCacheSize(1);
        // Three listeners receive the recycler's events: the indicator, the presenter and the
        // adapter.
        recyclerView.listeners.add(pageIndicator);
        recyclerView.listeners.add(scrollListener);
        recyclerView.listeners.add(adapter);
        // Positions here are raw, and the adapter's wrapPosition maps them back to item indexes,
        // which onIndexChanged relies on.
        recyclerView.scrollToPosition(1073741820);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.observers.add(this);
        adapter.observers.add(pageIndicator);
    }

    @Override
    public void onIndexChanged(int index) {
        // Works in raw positions: it wraps the current position to an item index, then scrolls by
        // the difference. Example: if wrapPosition gives 3 and the requested index is 1, delta is
        // -2 and the list moves two raw positions back; a zero delta does nothing.
        int current = adapter.wrapPosition(recyclerView.getCurrentItemPosition());
        int delta = index - current;
        if (delta != 0) {
            recyclerView.scrollToPosition(recyclerView.getCurrentItemPosition() + delta);
        }
    }

    public PromoCarouselAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Accessibility focus on the carousel is passed to the first accessible item and the
        // action is consumed; other actions fall through to the default.
        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            AppUtilsKt.focusFirstAccessible(recyclerView);
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    public void setSelsaLiaAction(IndexedCallback<PromoCollectionModel.SelsaLiaItemModel> selsaLiaAction) {
        // Only stored here; the adapter receives it on the next updateItems, so set both actions
        // before calling that.
        this.selsaLiaAction = selsaLiaAction;
    }

    public void setPromoAction(IndexedCallback<PromoCollectionModel.PromoItemModel> promoAction) {
        this.promoAction = promoAction;
    }

    /**
     * Shows the A-spot's promo collection with the actions set above (both A-spot lanes bind
     * through it): auto-scroll only with more than one item, 0 picks the default interval and a
     * negative one leaves it off.
     */
    public void updateItems(ASpotModel model) {
        ArrayList<PromoCollectionModel> list = new ArrayList<>();
        // With no collection, the handlers are left as they were and the adapter gets an empty
        // list.
        if (model.getPromoCollection() != null) {
            adapter.selsaLiaClickHandler = selsaLiaAction;
            adapter.promoClickHandler = promoAction;
            list.addAll(model.getPromoCollection());
        }
        adapter.setItems(list);
        long autoScrollInterval = model.getAutoScrollInterval();
        if (autoScrollInterval >= 0L && list.size() > 1) {
            if (autoScrollInterval > 0L) {
                recyclerView.startAutoScroll(autoScrollInterval);
            } else {
                recyclerView.startDefaultAutoScroll();
            }
        }
    }
}
