/*
 * Lays out RecyclerView items as a centred carousel: the item nearest the scroll position sits in
 * the middle, and its neighbours are shifted, tilted, scaled and shaded by their signed distance
 * from it. Scrolling only changes layoutState.scrollOffset; fillLayout turns that offset into
 * ItemStates and places a view for each one. The item size is measured from position 0 after every
 * onMeasure, and all size maths depends on it. On the first layout, entrance animators are queued
 * per item and then started together by animationRunnable. Listeners in scrollListeners hear each
 * change of the centred position.
 */
package com.ralrevex.orionandroid.carousel.layoutmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel2.FadeAnimatorUpdateListener;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.R;

import editmode.PositionSetter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import animation2.b_2;

import util.Pair2;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CarouselLayoutManager extends RecyclerView.LayoutManager
    implements RecyclerView.SmoothScroller.ScrollVectorProvider {
  /**
   * One laid-out slot: an adapter position and a signed offset in item units from the scroll
   * progress, negative for items before the centre.
   */
  public static class ItemState {
    public int   position;
    public float offset;
  }

  /**
   * Holds the slots for the current frame; visibleCount is how many items fillLayout plans on each
   * side of the centre.
   */
  public static class LayoutState {
    public final List<WeakReference<ItemState>> recycledItems    = new ArrayList<>();
    public int                                  scrollOffset;
    public int                                  visibleCount;

    public ItemState[]                          items;

    public LayoutState(int visibleCount) {
      this.visibleCount = visibleCount;
    }

    /**
     * Keeps the array when its length is unchanged. Otherwise the old ItemStates are offered back
     * through weak references and reused for the new slots, and a new ItemState is created only
     * when none survive. References that come back cleared are dropped during the search.
     */
    public void setItemCount(int itemCount) {
      if (items != null && items.length == itemCount)
        return;

      if (items != null) {
        for (ItemState itemState : items) {
          recycledItems.add(new WeakReference<>(itemState));
        }
      }

      items = new ItemState[itemCount];

      for (int i = 0, length = items.length; i < length; i++) {
        if (items[i] == null) {
          Iterator<WeakReference<ItemState>> iterator = recycledItems.iterator();
          ItemState state = null;
          while (iterator.hasNext() && state == null) {
            state = iterator.next().get();
            iterator.remove();
          }
          if (state == null) {
            state = new ItemState();
          }
          items[i] = state;
        }
      }
    }

    /**
     * index must be below the length last passed to setItemCount.
     */
    public void setItem(int index, int position, float offset) {
      ItemState itemState = items[index];
      itemState.position = position;
      itemState.offset = offset;
    }
  }

  /**
   * Pixel distance from the current scroll position to the view's item: the distance in item units
   * times the item size, e.g. 1.5 items of 300 px gives 450.
   */
  public static int getScaledOffset(@NonNull CarouselLayoutManager lm, @NonNull View view) {
    return Math.round(lm.getDistanceToItem(lm.getPosition(view)) * lm.getItemSize());
  }

  /**
   * Folds an offset whose rounded value reaches itemCount back by one lap: with 5 items, 4.6
   * rounds to 5 and becomes -0.4. An offset of 4.4, or any negative offset, is returned unchanged.
   */
  public static float normalizeOffset(final float offset, final int itemCount) {
    int nearestItem = Math.round(offset);
    if (nearestItem >= itemCount) {
      return offset - Math.signum(offset) * itemCount;
    }
    return offset;
  }

  /**
   * Entrance animators queued by layoutItem; animationRunnable starts them together and clears the
   * set.
   */
  public final Set<Animator>         runningAnimators   = new HashSet<>();
  @NonNull
  public final Set<Pair2<Integer, View>> cachedViews        = new HashSet<>();
  public        int                      itemCount;

  /**
   * Measured from position 0 in onLayoutChildren and reset to null in onMeasure; null marks the
   * next layout as an initial one.
   */
  public        Integer                  itemWidth;

  public        Integer                  itemHeight;

  @NonNull
  public final LayoutState        layoutState              = new LayoutState(3);

  @NonNull
  public final Interpolator       anticipateInterpolator   = new AnticipateInterpolator();

  @NonNull
  public final Interpolator       decelerateInterpolator   = new DecelerateInterpolator();

  @NonNull
  public final Interpolator       accelerateInterpolator   = new AccelerateInterpolator();

  @NonNull
  public final Interpolator       animationInterpolator    = new b_2();

  public        boolean                  showShadow               = true;

  public        boolean                  scaleItems               = true;

  public        boolean                  animateLayout            = true;

  @NonNull
  public final Set<PositionSetter>      scrollListeners          = new HashSet<>();


  @NonNull
  public final AccelerateDecelerateInterpolator scaleInterpolator        = new AccelerateDecelerateInterpolator();

  public final  int                        orientation;

  /**
   * Last centred adapter position reported to scrollListeners, -1 before the first report; it is
   * reapplied after a re-measure.
   */
  public        int                      selectedPosition         = -1;

  /**
   * Position requested by scrollToPosition; the next layout applies it and resets it to
   * NO_POSITION.
   */
  public        int                      pendingScrollPosition;

  public final boolean                  circularLoop;

  public        float                    scaleMin                 = 1.0f;

  public        float                    alphaMin                 = 1.0f;

  public        float                    scaleThreshold           = 1.0f;

  public CarouselLayoutManager(int orientation, boolean circularLoop) {
    if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
      throw new IllegalArgumentException();
    }

    this.orientation = orientation;
    this.circularLoop = circularLoop;
    this.pendingScrollPosition = RecyclerView.NO_POSITION;
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                         RecyclerView.LayoutParams.MATCH_PARENT);
  }

  @Override
  public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
    removeAllViews();
  }

  /**
   * Signed item-unit distance from the scroll progress to position, positive when the position
   * lies before the centre. In a loop the shorter way round wins: with 8 items at progress 0,
   * position 7 gives d1 = -7 and d2 = -1, so the result is 1, one step back rather than seven
   * forward.
   */
  public final float getDistanceToItem(final int position) {
    final float currentOffset = normalizeOffset(getScrollProgress(), itemCount);
    if (circularLoop) {
      float d1 = currentOffset - position;
      float d2 = Math.abs(d1) - itemCount;

      return Math.abs(d1) > Math.abs(d2) ? Math.signum(d1) * d2 : d1;
    }
    return currentOffset - position;
  }

  /**
   * Scroll offset in item units, e.g. 450 px with 300 px items gives 1.5. With one item or a zero
   * size the result is 0, which also keeps the division from running.
   */
  public final float getScrollProgress() {
    if ((itemCount - 1) * getItemSize() == 0) {
      return 0.0f;
    }
    return 1.f * layoutState.scrollOffset / getItemSize();
  }

  /**
   * Unboxes the measured size, so it only works after onLayoutChildren has measured an item.
   */
  public final int getItemSize() {
    return orientation == RecyclerView.VERTICAL ? itemHeight : itemWidth;
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (state.getItemCount() == 0) {
      removeAndRecycleAllViews(recycler);
      return;
    }

    // onMeasure clears the sizes, so every re-measure passes through this branch.
    boolean initialLayout = itemWidth == null;

    if (initialLayout) {
      // Only position 0 is measured; every item is laid out with its size.
      View v = recycler.getViewForPosition(0);
      addView(v);
      measureChildWithMargins(v, 0, 0);

      itemWidth = getDecoratedMeasuredWidth(v);
      itemHeight = getDecoratedMeasuredHeight(v);

      removeAndRecycleView(v, recycler);

      // With nothing pending, the last selected position is restored so that a re-measure keeps
      // the same item centred; at -1, which is NO_POSITION, nothing is applied.
      if (pendingScrollPosition == RecyclerView.NO_POSITION) {
        pendingScrollPosition = selectedPosition;
      }
    }

    if (pendingScrollPosition != RecyclerView.NO_POSITION) {
      int itemCount = state.getItemCount();
      if (itemCount == 0) {
        pendingScrollPosition = RecyclerView.NO_POSITION;
      } else {
        // Clamps into range before converting to pixels, e.g. 9 with 5 items becomes 4.
        pendingScrollPosition = Math.max(0, Math.min(itemCount - 1, pendingScrollPosition));
        layoutState.scrollOffset = pendingScrollPosition * getItemSize();
        pendingScrollPosition = RecyclerView.NO_POSITION;
      }
    }

    fillLayout(recycler, state, initialLayout);
  }

  @Override
  public void onLayoutCompleted(RecyclerView.State state) {
    if (animateLayout && getChildCount() > 0) {

      // Removing the callback first leaves at most one start pending when layouts repeat.
      removeCallbacks(animationRunnable);
      getChildAt(0).postOnAnimationDelayed(animationRunnable, 100);
    }
  }

  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    itemHeight = null;
    itemWidth = null;
    super.onMeasure(recycler, state, widthSpec, heightSpec);
  }

  @Override
  public PointF computeScrollVectorForPosition(int targetPosition) {
    if (getChildCount() == 0) {
      return null;
    }
    // A negative distance means the target lies after the centre, which gives +1 along the scroll
    // axis.
    int direction = (int) -Math.signum(getDistanceToItem(targetPosition));

    return orientation == RecyclerView.HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
  }

  @Override
  public int scrollHorizontallyBy(final int dy,
                                  final RecyclerView.Recycler recycler,
                                  final RecyclerView.State state) {
    return orientation == RecyclerView.VERTICAL ? 0 : scrollByOffset(dy, recycler, state);
  }

  @Override
  public void scrollToPosition(int position) {
    // Negative positions are ignored, but a layout is still requested; the value is clamped when
    // that layout runs.
    if (position >= 0) {
      pendingScrollPosition = position;
    }
    requestLayout();
  }

  @Override
  public int scrollVerticallyBy(final int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
    return orientation == RecyclerView.HORIZONTAL ? 0 : scrollByOffset(dy, recycler, state);
  }

  @Override
  public boolean canScrollHorizontally() {
    return getChildCount() != 0 && orientation == RecyclerView.HORIZONTAL;
  }

  @Override
  public boolean canScrollVertically() {
    return getChildCount() != 0 && orientation == RecyclerView.VERTICAL;
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // The scroller is given the exact pixel distance that centres the target, in place of its
    // usual visibility rules.
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
      @Override
      public int calculateDxToMakeVisible(View view, int snapPreference) {
        return CarouselLayoutManager.this.canScrollHorizontally()
            ? getScaledOffset(CarouselLayoutManager.this, view) : 0;
      }

      @Override
      public int calculateDyToMakeVisible(View view, int snapPreference) {
        return CarouselLayoutManager.this.canScrollVertically()
            ? getScaledOffset(CarouselLayoutManager.this, view) : 0;
      }
    };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  public final int scrollByOffset(final int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
    // Nothing scrolls before an item has been measured or while no children are attached.
    if (itemWidth == null || itemHeight == null || getChildCount() == 0 || dy == 0) {
      return 0;
    }

    // Any scroll cancels the entrance animation for later layouts.
    animateLayout = false;

    int delta = dy;
    // The wrap is applied to offset + delta, and delta is then taken back off, so the shared add
    // below leaves the wrapped value. With size 300, 5 items, offset 100 and dy -200, the result
    // is 1400. The whole delta is always reported as consumed.
    if (circularLoop) {
      layoutState.scrollOffset += delta;
      final int maxScroll = getItemSize() * itemCount;
      while (layoutState.scrollOffset < 0) {
        layoutState.scrollOffset += maxScroll;
      }
      while (layoutState.scrollOffset > maxScroll) {
        layoutState.scrollOffset -= maxScroll;
      }
      layoutState.scrollOffset -= delta;
    } else {
      // Clamps delta so the offset stays within 0 to (itemCount - 1) * itemSize; returning less
      // than dy tells RecyclerView that the edge was reached.
      final int itemSize = getItemSize();
      final int maxScroll = (itemCount - 1) * itemSize;
      if (layoutState.scrollOffset + delta < 0) {
        delta = -layoutState.scrollOffset;
      } else if (layoutState.scrollOffset + delta > maxScroll) {
        delta = maxScroll - layoutState.scrollOffset;
      }
    }
    if (delta != 0) {
      layoutState.scrollOffset += delta;
      fillLayout(recycler, state, false);
    }

    return delta;
  }

  public final void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state, boolean measureChild) {
    float scrollProgress = getScrollProgress();
    // Also refreshes the itemCount field from state before the code below uses it.
    float viewCurrentPosition = normalizeOffset(scrollProgress, itemCount = state.getItemCount());
    int currentIndex = Math.round(viewCurrentPosition);

    // This layout mechanism is used to support circular scrolling
    if (circularLoop && itemCount > 1) {
      // Example with 8 items at progress 0: size is 8 and mid is 4. Slots 0-3 get positions 4, 5,
      // 6, 7 at offsets -4 to -1. Slots 4-6 get positions 3, 2, 1 at offsets 3, 2, 1. Slot 7 gets
      // position 0 at offset 0.
      int size = Math.max((layoutState.visibleCount * 2) + 1, itemCount);
      int mid = size / 2;
      layoutState.setItemCount(size);

      for (int i = 1; i <= mid; i++) {
        layoutState.setItem(mid - i,
                            Math.round(viewCurrentPosition - i + itemCount) % itemCount,
                            currentIndex - viewCurrentPosition - i);
      }

      for (int i = size - 1; i >= 1 + mid; i--) {
        layoutState.setItem(i - 1,
                            Math.round(viewCurrentPosition - i + size) % itemCount,
                            currentIndex - viewCurrentPosition + size - i);
      }

      layoutState.setItem(size - 1, currentIndex, currentIndex - viewCurrentPosition);
    } else {
      // Without looping, up to visibleCount + 1 items are taken on each side, clipped to the list,
      // in the same far-to-near slot order with the centre last.
      int min = Math.max(currentIndex - layoutState.visibleCount - 1, 0);
      int max = Math.min(currentIndex + layoutState.visibleCount + 1, itemCount - 1);

      int size = max - min + 1;
      layoutState.setItemCount(size);

      for (int i = min; i <= max; i++) {
        if (i == currentIndex) {
          layoutState.setItem(size - 1, i, i - viewCurrentPosition);
        } else if (i < currentIndex) {
          layoutState.setItem(i - min, i, i - viewCurrentPosition);
        } else {
          layoutState.setItem(size - (i - currentIndex) - 1, i, i - viewCurrentPosition);
        }
      }
    }

    // All views are scrapped and re-added in slot order, so the addView order sets the drawing
    // order on every pass.
    detachAndScrapAttachedViews(recycler);

    final int containerWidth = getWidth() - getPaddingStart() - getPaddingEnd();
    final int containerHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    if (orientation == RecyclerView.VERTICAL) {
      final int left = (containerWidth - itemWidth) / 2;
      final int right = left + itemWidth;
      final int containerTop = (containerHeight - itemHeight) / 2;

      for (ItemState itemState : layoutState.items) {
        int top = containerTop + getItemTranslation(itemState.offset);
        int bottom = top + itemHeight;
        layoutItem(new Rect(left, top, right, bottom), itemState, recycler, measureChild);
      }
    } else {
      final int top = (containerHeight - itemHeight) / 2;
      final int bottom = top + itemHeight;
      final int containerLeft = (containerWidth - itemWidth) / 2;

      for (ItemState item : layoutState.items) {
        int left = containerLeft + getItemTranslation(item.offset);
        int right = left + itemWidth;

        layoutItem(new Rect(left, top, right, bottom), item, recycler, measureChild);
      }
    }

    // Clears the recycler's scrap once every slot has fetched its view.
    recycler.clear();

    // Listeners hear only changes of the centred position, e.g. progress 2.4 reports 2 and
    // progress 2.6 reports 3.
    int adapterIndex = Math.round(normalizeOffset(scrollProgress, state.getItemCount()));
    if (selectedPosition != adapterIndex && adapterIndex > -1) {
      selectedPosition = adapterIndex;
      for (PositionSetter listener : scrollListeners) {
        listener.setPosition(adapterIndex);
      }
    }
  }

  /**
   * Pixel shift for an offset in item units. With scaleItems, each unit of offset adds 0.35 of an
   * item, plus a 0.3 push that eases in over the first unit. Offsets within scaleThreshold are
   * then stretched by scaleThreshold + 1 - |offset|. With 300 px items and a threshold of 1:
   * offset 0.5 gives (0.15 + 0.175) * 300 * 1.5 = 146, offset 1 gives 195, and offset 2 gives 300.
   */
  public final int getItemTranslation(float offset) {
    float adjustedOffset = normalizeOffset(offset, itemCount);
    float s = (orientation == RecyclerView.VERTICAL ? itemHeight : itemWidth);
    float a = Math.abs(offset);
    float distance = scaleItems
        ? (Math.abs(offset) < 1 ? Math.signum(offset) * scaleInterpolator.getInterpolation(Math.abs(offset))
                                : Math.signum(offset)) * 0.3f + adjustedOffset * 0.35f
        : adjustedOffset;
    return (int) ((s * (double) distance) * (a <= scaleThreshold ? scaleThreshold + 1 - a : 1.0f));
  }

  public final void layoutItem(@NonNull Rect rect, ItemState itemState, RecyclerView.Recycler recycler, boolean measureChild) {
    final float offset = itemState.offset;
    final float absOffset = Math.abs(offset);
    final int maxOffset = layoutState.visibleCount;

    View child = recycler.getViewForPosition(itemState.position);
    addView(child);

    if (measureChild) {
      measureChildWithMargins(child, 0, 0);
    }

    child.layout(rect.left,
                 rect.top,
                 rect.right,
                 rect.bottom);
    // The animators are only queued here; animationRunnable starts them after the layout
    // completes.
    if (animateLayout) {
      ArrayList<View> animatedChildren;
      if (cachedViews.isEmpty()) {
        animatedChildren = new ArrayList<>();
      } else {
        animatedChildren = new ArrayList<>();
        for (Pair2<Integer, View> cachePair : cachedViews) {
          if (cachePair.first == null || cachePair.second == null
              || Math.round(normalizeOffset(offset, itemCount)) != cachePair.first) {
            continue;
          }
          animatedChildren.add(cachePair.second);
        }
      }

      animatedChildren.add(child);

      ViewFragmentKt.setInvisible(child);
      for (View animatedChild : animatedChildren) {
        Set<Animator> animatorSet = runningAnimators;
        ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.0f);
        final float startY = -getItemTranslation(offset);
        // The centre item animates at once for 300 ms. Others wait 300 ms plus 100 ms per unit of
        // offset, e.g. 500 ms at offset 2, then run for 200 ms, so the entrance spreads outward.
        if (offset == 0.0f) {
          animator.setDuration(300);
        } else {
          animator.setStartDelay((long) (Math.abs(offset) * 100.0f + 300.0f));
          animator.setDuration(200);
        }
        // translationX starts at minus the item's layout shift, so in a horizontal layout each
        // item begins in the centre slot.
        animatedChild.setTranslationX(startY);
        animator.setInterpolator(animationInterpolator);
        animator.addUpdateListener(new FadeAnimatorUpdateListener(this, animatedChild, startY));
        animatorSet.add(animator);
      }
    }

    if (showShadow) {
      View shadowView = child.findViewById(R.id.view_shadow);
      if (shadowView != null) {
        // The shadow grows with distance as sin(|offset| / visibleCount): 0 at the centre and
        // about 0.84 at offset 3.
        shadowView.setAlpha((float) Math.sin(Math.abs(offset / maxOffset)));
      }
    }

    float rotationScale = 35.0f;
    // Items tilt 35 degrees according to which side of the centre they are on. Within 2 units the
    // tilt eases in: offset 1 gives decelerate(0.5) = 0.75, so the rotation is -26.25 degrees.
    float rotationY = -rotationScale * Math.signum(offset);
    if (absOffset > 2.0f) {
      child.setRotationY(rotationY);
    } else {
      float factor = decelerateInterpolator.getInterpolation(absOffset / 2.0f);
      child.setRotationY(rotationY * factor);
    }

    if (scaleItems) {
      // The scale is 0.65 from 2 units out. Closer items add 0.35 times (1 - |offset| / 2)
      // squared, which gives 1.0 at the centre and 0.7375 at offset 1.
      float scale = 0.65f;
      if (absOffset < 2.0f) {
        float factor = accelerateInterpolator.getInterpolation(1.0f - (absOffset / 2.0f));
        scale += factor * 0.35f;
      }
      child.setScaleX(scale);
      child.setScaleY(scale);
    }
  }

  /**
   * Plays every queued animator together, empties the set when they end, and turns off
   * animateLayout so the entrance plays only once.
   */
  public final Runnable animationRunnable = new Runnable() {
    @Override
    public void run() {
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(runningAnimators);
      animatorSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          runningAnimators.clear();
        }
      });
      animatorSet.start();
      animateLayout = false;
    }
  };

}
