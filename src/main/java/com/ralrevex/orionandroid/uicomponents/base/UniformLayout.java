/*
 * Shrinks children whose combined natural widths and margins exceed the layout's width, by forcing
 * exact widths on them in later measure passes. During each superclass measure pass,
 * measureChildWithMargins records every child's content width and margins in childMetrics. Once
 * forcedWidths is non-empty, it also remeasures each such child at its forced exact width. After
 * that pass, onMeasure drops metrics for GONE or removed children, then either rebuilds
 * forcedWidths from the overflow or clears it. The new widths are applied during the next pass, so
 * a shrink shows up one measure pass late, and onApplyWindowInsets reapplies them too.
 */
package com.ralrevex.orionandroid.uicomponents.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import layout.ChildMetrics;

/**
 * A [LinearLayout] which has the ability to resize children elements so that they can fit all together.
 * Elements can shrink depending on their initial sizes during measure phase.
 */
public final class UniformLayout extends LinearLayout {
    public UniformLayout(Context context) {
        super(context);
    }

    public UniformLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keyed by view id, so children sharing an id (including NO_ID) collapse into one entry.
     * Insertion order decides ties in the shrink loop.
     */
    public final Map<Integer, ChildMetrics> childMetrics = new LinkedHashMap<>();
    /**
     * View id to width in pixels, applied as an EXACTLY spec; an empty map means the children fit
     * and nothing is forced.
     */
    public final Map<Integer, Integer> forcedWidths = new LinkedHashMap<>();

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // This is the layout's own width from the previous pass; it is 0 on the first pass, which
        // takes the else branch below.
        if (getMeasuredWidth() > 0) {
            if (forcedWidths.isEmpty()) {
                // no widths are forced yet
                // the only thing we can do is to measure child
                // and save measured state to use it later
                if (child != null) {
                    child.measure(0, 0); // remove any previous measurements and set layout to match its content
                    ViewGroup.MarginLayoutParams margins = marginsOf(child);
                    // A child already laid out wider than its content keeps that larger width as
                    // its natural width.
                    childMetrics.put(child.getId(), new ChildMetrics(Math.max(child.getWidth(), child.getMeasuredWidth()),
                            margins != null ? margins.leftMargin : 0, margins != null ? margins.rightMargin : 0));
                }
            } else if (child != null) {
                child.measure(0, 0); // remove any previous measurements and set layout to match its content
                ViewGroup.MarginLayoutParams margins = marginsOf(child);
                // Records only the content width here, because getWidth may be a previously forced
                // width that would otherwise be fed back as the natural width.
                ChildMetrics metrics = new ChildMetrics(child.getMeasuredWidth(),
                        margins != null ? margins.leftMargin : 0, margins != null ? margins.rightMargin : 0);
                childMetrics.put(child.getId(), metrics);
                Integer width = forcedWidths.get(child.getId());
                if (width != null) {
                    // The height spec 0 is UNSPECIFIED, so the height still follows the content
                    // while the width is pinned.
                    child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
                }
            }
        } else if (child != null) {
            // here we have a 0 width layout
            // so dimensions are not accurate
            // the only thing we can do is to measure child
            // and save measured state to use it later
            child.measure(0, 0);
            ViewGroup.MarginLayoutParams margins = marginsOf(child);
            childMetrics.put(child.getId(), new ChildMetrics(child.getMeasuredWidth(),
                    margins != null ? margins.leftMargin : 0, margins != null ? margins.rightMargin : 0));
        }
    }

    private static ViewGroup.MarginLayoutParams marginsOf(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // Plain LayoutParams yield null, and callers then count both margins as 0.
        return layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only children whose id has a forced width are remeasured; the others keep their last
        // measurement.
        if (!forcedWidths.isEmpty()) {
            int size = getChildCount();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        Integer width = forcedWidths.get(child.getId());
                        if (width != null) {
                            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
                        }
                    }
                }
            }
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass calls measureChildWithMargins for each child, refreshing
        // childMetrics and applying the forcedWidths left by the previous pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = getMeasuredWidth();
        Set<Integer> shownIds = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                shownIds.add(child.getId());
            }
        }
        // GONE or removed children stop counting toward the total, while INVISIBLE ones still
        // count.
        childMetrics.keySet().retainAll(shownIds);
        int childrenWidth = 0;
        for (ChildMetrics metrics : childMetrics.values()) {
            childrenWidth += metrics.leftMargin + metrics.rightMargin + metrics.width;
        }
        // Overflow implies at least one metrics entry, since parentWidth is never negative, so the
        // division below cannot be by zero.
        if (childrenWidth - parentWidth > 0) {
            int childrenMargins = 0;
            for (ChildMetrics metrics : childMetrics.values()) {
                childrenMargins += metrics.leftMargin + metrics.rightMargin;
            }
            // An equal share of the space left after all margins; for example, width 300 with
            // margins totalling 20 over two children gives (300-20)/2 = 140.
            int averageFairWidth = (parentWidth - childrenMargins) / childMetrics.size();
            Map<Integer, Integer> longColumns = new LinkedHashMap<>();
            int longColumnsWidth = 0;
            Map<Integer, Integer> shortColumns = new LinkedHashMap<>();
            int shortColumnsWidth = 0;
            for (Map.Entry<Integer, ChildMetrics> entry : childMetrics.entrySet()) {
                // A width equal to the fair share counts as short; short columns keep their
                // natural width.
                if (entry.getValue().width > averageFairWidth) {
                    longColumns.put(entry.getKey(), entry.getValue().width);
                    longColumnsWidth += entry.getValue().width;
                } else {
                    shortColumns.put(entry.getKey(), entry.getValue().width);
                    shortColumnsWidth += entry.getValue().width;
                }
            }
            // The number of 4 px shrink steps needed to fit the long columns into the space the
            // short ones leave. Continuing the example with widths 200 and 100: the space is
            // 300-20-100 = 180, so (200-180)/4 = 5 steps and 200 becomes 180. Integer division can
            // leave up to 3 px of overflow.
            int extraWidth = (longColumnsWidth - (parentWidth - childrenMargins - shortColumnsWidth)) / 4;
            if (extraWidth > 0) {
                int count = 0;
                do {
                    // shrink the currently widest long column by 4 pixels
                    Map.Entry<Integer, Integer> widest = null;
                    for (Map.Entry<Integer, Integer> entry : longColumns.entrySet()) {
                        // Strict less-than keeps the first entry on ties, so steps alternate
                        // between long columns once their widths are level.
                        if (widest == null || widest.getValue() < entry.getValue()) {
                            widest = entry;
                        }
                    }
                    if (widest != null) {
                        longColumns.put(widest.getKey(), widest.getValue() - 4);
                    }
                    count++;
                } while (count < extraWidth);
            }
            forcedWidths.putAll(longColumns);
            // Short columns are also forced, at their natural widths, so every shown child gets an
            // exact width on the next pass.
            forcedWidths.putAll(shortColumns);
        } else {
            // When there is no overflow, the next pass measures every child at its content width
            // again.
            forcedWidths.clear();
        }
    }
}
