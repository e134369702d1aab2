/*
 * Horizontal RecyclerView that keeps one channel item centered and reports which item is selected.
 * On the first draw that finds adapter items, it measures its width and its first child, tells the
 * offset listener how many padding items are needed, and jumps so that the start position sits at
 * the center. After that, clicks, setStartPosition and scrollToTarget use smooth scrolls whose
 * distances are item counts times itemWidth. selectCenteredItem picks the child at centerIndex,
 * marks the strip settled and reports a changed selection. Static methods that take the view give
 * other classes access to its private state and steps, such as the scroll listener and helper set
 * up in initialize.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ChannelStripScrollHelper;
import unnamed.ChannelStripScrollListener;

public class ChannelStripView extends RecyclerView {
  /**
   * Child last chosen as the centered item, which is passed along to the select listener.
   */
  private View centeredView;
  private ChannelStripScrollHelper scrollHelper;
  private ChannelStripView$OnItemSelectListener itemSelectListener;
  private ChannelStripView$OnChannelStripScrollListener scrollListener;
  private ChannelStripView$OnOffsetItemsChanged offsetItemsListener;
  /**
   * Horizontal center of the strip in pixels, half its width, set once on the first draw.
   */
  private int centerX;
  /**
   * Width of the first child, measured once; every scroll distance multiplies a position
   * difference by it, so all items are treated as the same width.
   */
  private int itemWidth;
  /**
   * Adapter layout position of the centered item, not the local position that listeners receive.
   */
  private int selectedPosition;
  private int targetPosition;
  /**
   * Child index, not an adapter position, used first when picking the centered item.
   */
  private int centerIndex;
  /**
   * Local position requested through setStartPosition, converted with getRealPosition on the first
   * draw.
   */
  private int startPosition;
  /**
   * Stays true until the first draw that finds adapter items, so the measuring and the initial
   * jump happen only once.
   */
  private boolean firstLayoutPending = true;
  /**
   * Set once selectCenteredItem has centered an item; clicks and programmatic scrolls clear it.
   */
  private boolean settled = false;

  public static boolean isSettled(ChannelStripView view) {
    return view.settled;
  }

  /**
   * Clears settled and always returns false.
   */
  public static boolean resetSettled(ChannelStripView view) {
    view.settled = false;
    return false;
  }

  public static void selectCenteredItem(ChannelStripView view) {
    view.centeredView = view.getChildAt(view.centerIndex);
    int position = view.getChildLayoutPosition(view.centeredView);
    // items of view type 2 or 1 cannot be selected, so step away from them
    for (int itemViewType = view.getAdapter().getItemViewType(position); itemViewType == 2
        || itemViewType == 1; itemViewType = view.getAdapter().getItemViewType(position)) {
      if (itemViewType == 2) {
        view.centeredView = view.getChildAt(view.centerIndex--);
        position = view.getChildLayoutPosition(view.centeredView);
      } else {
        view.centeredView = view.getChildAt(view.centerIndex++);
        position = view.getChildLayoutPosition(view.centeredView);
      }
    }

    // The stepping above moves centerIndex, so it is put back to the middle child before the next
    // pick.
    view.centerIndex = view.getChildCount() / 2;
    view.centerView(view.centeredView);
    view.settled = true;
    // The listener is told only when the position changed, so re-centering the same item stays
    // silent; it receives the adapter's local position.
    if (view.selectedPosition != position) {
      view.selectedPosition = position;
      if (view.itemSelectListener != null) {
        view.itemSelectListener.onItemSelected(view.centeredView, view.getStripAdapter().getLocalPosition(view.selectedPosition));
      }
    }

  }

  public static ChannelStripScrollHelper getScrollHelper(ChannelStripView view) {
    return view.scrollHelper;
  }

  public static ChannelStripView$OnChannelStripScrollListener getScrollListener(ChannelStripView view) {
    return view.scrollListener;
  }

  public static void scrollToTarget(ChannelStripView view) {
    view.settled = false;
    // Distance is the difference in item count times itemWidth; for example, target 8, selected 5
    // and width 200 give a 600 px scroll.
    view.smoothScrollBy((view.targetPosition - view.selectedPosition) * view.itemWidth, 0);
  }

  public ChannelStripView(Context context) {
    super(context);
    this.initialize();
  }

  public ChannelStripView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initialize();
  }

  public ChannelStripView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.initialize();
  }

  private void initialize() {
    ((SimpleItemAnimator) this.getItemAnimator()).setSupportsChangeAnimations(false);
    // The helper created and attached here is detached again in onDestroy when the view leaves the
    // window.
    this.scrollHelper = new ChannelStripScrollHelper(this, (byte) 0);
    ChannelStripScrollHelper.attach(this.scrollHelper);
    this.addOnScrollListener(new ChannelStripScrollListener(this));
  }

  public void setOnItemClickListener(ChannelStripView$OnItemSelectListener listener) {
    this.itemSelectListener = listener;
  }

  public void setOnOffsetItemsChanged(ChannelStripView$OnOffsetItemsChanged listener) {
    this.offsetItemsListener = listener;
  }

  public void setOnGalleryScrollListener(ChannelStripView$OnChannelStripScrollListener listener) {
    this.scrollListener = listener;
  }

  /**
   * A click on the already selected item reports isActive true and only records it as the target,
   * without scrolling; any other item is reported with false, becomes selected and is scrolled to
   * the center.
   */
  public void onClick(View view) {
    this.settled = false;
    int position = this.getChildLayoutPosition(view);
    if (this.selectedPosition == position) {
      this.targetPosition = position;
      if (this.itemSelectListener != null) {
        this.itemSelectListener.onItemClick(view, this.getStripAdapter().getLocalPosition(position), true);
      }
    } else {
      if (this.itemSelectListener != null) {
        this.itemSelectListener.onItemClick(view, this.getStripAdapter().getLocalPosition(position), false);
      }

      this.centeredView = view;
      this.selectedPosition = position;
      this.centerView(view);
    }

  }

  /**
   * Scrolls so the item's middle lands on centerX; for example, left 300 and itemWidth 200 give a
   * middle of 400, so with centerX 540, dx is -140.
   */
  private void centerView(View view) {
    int left = view.getLeft();
    int curPos = left + this.itemWidth / 2;
    int dx = curPos - this.centerX;
    this.smoothScrollBy(dx, 0);
  }

  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The sizes below need a laid-out child, so this runs only once the adapter has local items.
    if (this.firstLayoutPending && (this.getStripAdapter() != null && this.getStripAdapter().getLocalCount() > 0)) {
      this.centerX = this.getWidth() / 2;
      this.itemWidth = this.getChildAt(0).getWidth();
      // Items needed to fill half the width, rounded up: a width of 1080 gives centerX 540, and
      // itemWidth 200 gives ceil(2.7) = 3.
      int neededPadding = (int)Math.ceil((double)this.centerX / (double)this.itemWidth);
      int childCenterIndex = this.getChildCount() / 2;
      // centerIndex is capped at the middle child; for example, 3 padding items with 7 children
      // gives 3.
      if (neededPadding < childCenterIndex) {
        this.centerIndex = neededPadding;
      } else {
        this.centerIndex = childCenterIndex;
      }

      this.targetPosition = neededPadding;
      if (this.offsetItemsListener != null) {
        this.offsetItemsListener.onOffsetItems(neededPadding);
      }

      int position = this.startPosition;
      int realPosition = this.getStripAdapter().getRealPosition(position);
      int curPos = realPosition * this.itemWidth;
      int dx = curPos - this.centerX;
      // Immediate jump so that the start item's middle meets centerX: real position 5 with width
      // 200 gives 1000 - 540 + 100 = 560 px.
      this.scrollBy(dx + this.itemWidth / 2, 0);
      this.selectedPosition = realPosition;
      this.targetPosition = realPosition;
      if (this.itemSelectListener != null) {
        this.itemSelectListener.onItemSelected(this.centeredView, position);
      }

      this.firstLayoutPending = false;
    }

  }

  public ChannelStripAdapter getStripAdapter() {
    return (ChannelStripAdapter)this.getAdapter();
  }

  /**
   * Before the first draw the position is only stored for onDraw; afterwards the strip
   * smooth-scrolls by the item difference from the current selection without changing
   * selectedPosition here.
   */
  public void setStartPosition(int position) {
    this.startPosition = position;
    int localPosition = this.getStripAdapter().getRealPosition(position);
    if (!this.firstLayoutPending) {
      int delta = this.itemWidth * (localPosition - this.selectedPosition);
      this.smoothScrollBy(delta, 0);
    }

  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.onDestroy();
  }

  public void onDestroy() {
    ChannelStripScrollHelper.detach(this.scrollHelper);
  }
}
