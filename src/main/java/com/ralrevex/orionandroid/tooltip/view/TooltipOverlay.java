/*
 * An ImageView that shows a TooltipOverlayDrawable built from a style resource and reads a layout
 * margin from that same style. Every constructor ends in applyStyle, which sets the drawable and
 * then fills layoutMargins, so callers can read the margin through getLayoutMargins once
 * construction finishes.
 */
package com.ralrevex.orionandroid.tooltip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.coachmark.AttrIds;

import app.kotlin.internal.Intrinsics;

import com.ralrevex.orionandroid.R;

public final class TooltipOverlay
  extends ImageView
{
  /**
   * Pixel size read by applyStyle from index 0 of the style's AttrIds.TOOLTIP_OVERLAY attributes.
   * It is 0 when the style does not set it, and each applyStyle call overwrites it.
   */
  public int layoutMargins;
  
  public TooltipOverlay(Context context)
  {
    // No style attribute is used; the overlay default style resource is applied directly.
    this(context, null, 0, R.style.ToolTipOverlayDefaultStyle);
  }
  
  public TooltipOverlay(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // The drawable and the margin always come from the default overlay style, whatever
    // defStyleAttr resolves to for the ImageView itself.
    applyStyle(context, R.style.ToolTipOverlayDefaultStyle);
  }
  
  public TooltipOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleResId)
  {
    // attrs are not passed on; only the given style resource is applied
    super(context, null, defStyleAttr);
    applyStyle(context, defStyleResId);
  }
  
  public final void applyStyle(Context context, int defStyleResId)
  {
    setImageDrawable(new TooltipOverlayDrawable(context, defStyleResId));
    // Attributes are resolved from the style resource against the current theme rather than from
    // XML attrs, so the margin matches the style the drawable was built from.
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(defStyleResId, AttrIds.TOOLTIP_OVERLAY);
    Intrinsics.checkNotNullExpressionValue(typedArray, "context.theme.obtainStyledAttributes(defStyleResId, R.styleable.TooltipOverlay)");
    layoutMargins = typedArray.getDimensionPixelSize(0, 0);
    // Recycled after the single read, so the array must not be touched afterwards.
    typedArray.recycle();
  }
  
  public final int getLayoutMargins()
  {
    return this.layoutMargins;
  }
}
