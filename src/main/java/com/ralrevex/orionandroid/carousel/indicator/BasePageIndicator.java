/*
 * Shows a row of checkable dot views, one per page, and keeps the dot at selectedIndex checked.
 * The page count comes from onItemCountChanged, or grows when setPosition receives a position past
 * the last dot. Each dot gets a click listener in addView that reports its child index to every
 * IndexListener. setPosition passes incoming positions through the optional PositionMapper before
 * selecting. createIndicator builds the dot type named by itemClass, and setItemClass rebuilds the
 * row with the new type.
 */
package com.ralrevex.orionandroid.carousel.indicator;

import app.carousel.CarouselIndicatorItem;
import app.carousel.IndicatorItem;
import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrevex.orionandroid.R;

import editmode.CheckableImageView;
import editmode.IndexListener;
import editmode.PositionSetter;

import java.util.ArrayList;
import java.util.List;

import looping.ItemCountListener;
import looping.PositionMapper;

public class BasePageIndicator extends LinearLayout implements PositionSetter, ItemCountListener {
  public Class<? extends CheckableImageView>  itemClass;
  public int                                  selectedIndex     = 0;
  public List<IndexListener>                  listeners         = new ArrayList<>();
  public PositionMapper                       positionCorrector;

  /**
   * Starts GONE with one dot already checked, so the view state matches selectedIndex 0 before any
   * page count arrives.
   */
  public BasePageIndicator(final Context context) {
    super(context);
    setVisibility(View.GONE);
    setOrientation(LinearLayout.HORIZONTAL);
    itemClass = IndicatorItem.class;
    addView(createIndicator().setCheckable(true));
    super.setOrientation(HORIZONTAL);
  }

  public BasePageIndicator(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setVisibility(View.GONE);
    setOrientation(LinearLayout.HORIZONTAL);
    itemClass = IndicatorItem.class;
    addView(createIndicator().setCheckable(true));
    super.setOrientation(HORIZONTAL);
  }

  @Override
  public void onItemCountChanged(int count) {
    updatePages(count);
  }

  private int getLastItemIndex() {
    return getChildCount() - 1;
  }

  public final void updatePages(final int pages) {
    final Context context = getContext();
    // Adds or drops dots at the end until the count matches: with 2 dots, pages 4 adds two and
    // pages 1 removes the last one. New dots arrive unchecked, and the selection is not refreshed
    // here.
    while (getChildCount() != pages) {
      if (getChildCount() < pages) {
        addView(createIndicator());
      } else {
        removeViewAt(getLastItemIndex());
      }
    }
    // Every description is rebuilt because each one is formatted with its 1-based number and the
    // total, e.g. "2" and "4" for the second of four dots.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      String description = context.getString(R.string.ACCESSIBILITY_HOME_SUGGESTION) + " " + StringUtils
          .format(context.getString(R.string.ACCESSIBILITY_PAGE_INDICATOR, String.valueOf(i + 1),
              String.valueOf(getChildCount())));
      child.setContentDescription(description);
    }
  }

  public final CheckableImageView createIndicator() {
    Class<? extends CheckableImageView> type = itemClass;
    CheckableImageView indicator;
    Context context = getContext();
    // Only these two dot types can be built; any other itemClass throws IllegalArgumentException.
    if (type == IndicatorItem.class) {
      indicator = new IndicatorItem(context);
    } else if (type == CarouselIndicatorItem.class) {
      indicator = new CarouselIndicatorItem(context);
    } else {
      throw new IllegalArgumentException(String.format("%s does not support indicator %s",
          BasePageIndicator.class.getSimpleName(), type.getSimpleName()));
    }
    AppUtilsKt.markNotImportantForAccessibility(indicator);
    return indicator;
  }

  /**
   * selectedIndex must lie between 0 and getChildCount() - 1.
   */
  public void refreshSelection() {
    // remove all selected states
    for (int i = 0; i < getChildCount(); i++) {
      ((CheckableImageView) getChildAt(i)).setCheckable(false);
    }

    // set new state
    ((CheckableImageView) getChildAt(selectedIndex)).setCheckable(true);
  }

  @Override
  public void addView(View child) {

    // The clicked view is looked up by identity at click time, so the reported index stays correct
    // after dots are removed from the end.
    child.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        for (int i = 0; i < getChildCount(); i++) {
          if (getChildAt(i) == v) {
            for (IndexListener listener : BasePageIndicator.this.listeners) {
              listener.onIndexChanged(i);
            }
            break;
          }
        }
      }
    });
    super.addView(child);
  }

  @Override
  public void setPosition(int position) {

    // The mapper turns a raw position, such as one from a looping carousel, into a page index
    // before any range check.
    if (positionCorrector != null)
      position = positionCorrector.wrapPosition(position);
    // A position past the last dot grows the row to position + 1 dots, e.g. position 5 with 3 dots
    // makes 6; -1 leaves the selection unchanged.
    if (position >= getChildCount()) {
      updatePages(position + 1);
    } else if (position == -1) {
      return;
    }
    selectedIndex = position;
    refreshSelection();
  }

  /**
   * Leaves a single dot and selects it, so selectedIndex is reset to 0. Call
   * updatePages afterwards to restore the page count.
   */
  public <T extends CheckableImageView> void setItemClass(Class<T> klass) {
    itemClass = klass;
    removeAllViews();
    addView(createIndicator());
    selectedIndex = 0;
    refreshSelection();
  }

  /**
   * Values other than HORIZONTAL or VERTICAL are ignored and not passed on to LinearLayout.
   */
  @Override
  public void setOrientation(final int orientation) {
    if (orientation == HORIZONTAL) {
      super.setOrientation(HORIZONTAL);
    } else if (orientation == VERTICAL) {
      super.setOrientation(VERTICAL);
    }
  }

  public void setPositionCorrector(final PositionMapper mapper) {
    this.positionCorrector = mapper;
  }

}
