/*
 * Shows a content view inside a full-screen overlay that hides when tapped, placed relative to an
 * anchor view, and adds that overlay to a container in the activity's decor view. The constructor
 * records the container size and the anchor's bounds. buildOverlay turns the fields set by the
 * builder into padding or margins. show() and hide() add or remove the overlay and notify the
 * listeners, guarded by the shown flag. buildOverlay must run (through Builder.create) before
 * show(), because show() adds the overlay field. A set needsRecreate flag makes the next show()
 * read the anchor again and rebuild first.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import unnamed.TooltipLayoutListener;

public class Tooltip implements View.OnClickListener {
    /**
     * Found in the decor view by a fixed resource id. The overlay is added to it and removed from
     * it.
     */
    private ViewGroup contentContainer;
    /**
     * Despite its name, this holds the anchor's bottom edge measured from the top of the visible
     * window frame (see UiUtil.getTopLeftCoordsOfView).
     */
    private int        anchorTop         = 0;
    private int        anchorLeft        = 0;
    private int        anchorWidth;
    private int        anchorHeight;
    /**
     * Read from the container's getWidth and getHeight, which give 0 before layout. buildOverlay
     * reads them again.
     */
    private int        containerWidth;
    private int        containerHeight;
    private Activity   activity;
    private View decorView;
    private ViewGroup  overlay;

    /**
     * Makes repeated show() or hide() calls do nothing, so the listeners fire once per transition.
     */
    private boolean shown = false;
    private boolean needsRecreate;
    private View anchorView;
    int         backgroundRes    = android.R.color.transparent;
    int             width;
    int             height;
    int               heightDp;
    int              bottomPadding;
    int              leftMargin;
    int              topMargin;
    View             contentView;
    Tooltip$Position    position         = Tooltip$Position.BOTTOM_OF_VIEW;
    Tooltip$OnHideShowListener showHideListener;
    Tooltip$OnContentVisibilityChangedListener contentVisibilityListener;

    /**
     * Package-private entry used by Tooltip$Builder.
     */
    Tooltip(View anchorView, byte unused) {
        this(anchorView);
    }

    private Tooltip(View anchorView) {
        super();
        // Keep the anchor view and attach a OnLayoutChangeListener so that the
        // tooltip is resilient to anchor layout changes
        this.anchorView = anchorView;
        // Casts the anchor's context to Activity, so an anchor made from any other context throws
        // ClassCastException.
        initWindowMetrics(anchorView);
        captureAnchorBounds(anchorView);
        this.anchorView.addOnLayoutChangeListener(new TooltipLayoutListener(this));

    }

    private void initWindowMetrics(View anchorView2) {
        // With a null anchor the activity, decor view and container fields stay unset.
        if (anchorView2 != null) {
            activity = (Activity) anchorView2.getContext();
            decorView = activity.getWindow().getDecorView();
            contentContainer = (ViewGroup) decorView.findViewById(2131558526);
            containerWidth = contentContainer.getWidth();
            containerHeight = contentContainer.getHeight();
        }
    }

    private void captureAnchorBounds(View anchorView2) {
        // Index 0 is the screen X. Index 1 is the adjusted bottom edge.
        int[] anchorCoords = UiUtil.getTopLeftCoordsOfView(anchorView2);
        anchorTop = anchorCoords[1];
        anchorLeft = anchorCoords[0];
        anchorWidth = anchorView2.getWidth();
        anchorHeight = anchorView2.getHeight();
    }

    final void buildOverlay() {
        // Reads the container size again so the TOP_OF_VIEW clamping uses the current dimensions.
        initWindowMetrics(anchorView);

        this.overlay = new RelativeLayout(this.anchorView.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.overlay.setLayoutParams(params);
        // Any tap on the overlay that no child handles reaches onClick and hides the tooltip.
        this.overlay.setOnClickListener(this);

        // w is the wrapper width in pixels and is also used for centering. Example: anchorLeft
        // 100, anchorWidth 80, w 200 and leftMargin 0 give 100 + 40 - 100 = 40.
        int w = UiUtil.dimenToPx(activity, width);
        UiUtil.dimenToPx(activity, height);
        FrameLayout contentWrapper = new FrameLayout(activity);
        // The wrapper is w wide and wraps its content's height. The content view is stretched to
        // the wrapper's width.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentWrapper.setBackgroundResource(backgroundRes);
        if (contentView != null) {
            contentWrapper.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Only TOP_OF_VIEW places the wrapper through its own margins. The other cases pad the
        // overlay, so the wrapper sits at the top-left corner of the padded area.
        switch (position) {
            case TOP_OF_VIEW:
                int leftTooltip = this.anchorLeft + (this.anchorWidth / 2) - (w / 2) + UiUtil.dimenToPx(activity,
                        leftMargin);

                // If the wrapper would run past the right edge, it is moved left so it ends a
                // dimension-resource gap short of containerWidth. Example: a width of 1080, w 400
                // and leftTooltip 800 give 1200 > 1080.
                if (leftTooltip + w > containerWidth) {
                    leftTooltip = containerWidth - w - UiUtil.dimenToPx(activity, 2131230744);
                }
                int left2Check = leftTooltip;
                // A negative left edge is clamped to 0 after the right-edge check, so when w is
                // wider than the container the left edge takes priority.
                if (left2Check < 0) {
                    leftTooltip = 0;
                }

                contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // The wrapper's bottom lands on the anchor's top edge. Example: containerHeight
                // 1800, anchorTop (the bottom edge) 500 and height 100 give a margin of 1400, so
                // the bottom is at 1800 - 1400 = 400 = 500 - 100.
                int absoluteTop = containerHeight - this.anchorTop + this.anchorHeight;
                contentParams.setMargins(leftTooltip, 0, 0, absoluteTop);
                break;
            case BOTTOM_OF_VIEW:
                // Puts the wrapper's top-left corner at the anchor's left edge and bottom edge,
                // plus the margins.
                this.overlay.setPadding(
                        this.anchorLeft
                                + UiUtil.dimenToPx(activity, leftMargin), this.anchorTop
                        + UiUtil.dimenToPx(activity, topMargin), 0, 0);

                break;
            case BOTTOM_OF_VIEW_CENTER:
                // Uses the same centering as TOP_OF_VIEW, but without the right and left clamping.
                int leftCenter = this.anchorLeft + (this.anchorWidth / 2) - (w / 2) + UiUtil.dimenToPx(activity,
                        leftMargin);
                this.overlay.setPadding(leftCenter, this.anchorTop
                        + UiUtil.dimenToPx(activity, topMargin), 0, 0);
                break;
            case LEFT_OF_VIEW:
                // Puts the wrapper's right edge at the anchor's left edge.
                this.overlay.setPadding(this.anchorLeft - w + UiUtil.dimenToPx(activity, leftMargin),
                        this.anchorTop + UiUtil.dimenToPx(activity, topMargin), 0, 0);
                break;
            case RIGHT_OF_VIEW:
                // Uses the same centered X as BOTTOM_OF_VIEW_CENTER, with an extra downward offset
                // of 4 dp.
                this.overlay.setPadding(this.anchorLeft + (this.anchorWidth / 2) - w / 2 + UiUtil.dimenToPx(activity, leftMargin),
                        this.anchorTop + UiUtil.dimenToPx(activity, topMargin) + UiUtil.dpToPx(activity, 4), 0, 0);
                break;

        }
        contentWrapper.setLayoutParams(contentParams);
        this.overlay.addView(contentWrapper);
    }

    public void recreate() {
        // The content view is detached from its old wrapper first, because addView throws for a
        // child that already has a parent.
        ViewGroup parentView = (ViewGroup) contentView.getParent();
        if (parentView != null) {
            parentView.removeView(contentView);
        }
        // Removes the old overlay from the container. If it was showing, this also reports the
        // content as not visible. recreate does not show the tooltip again.
        hide();
        captureAnchorBounds(anchorView);
        buildOverlay();

    }

    public void show() {
        if (!shown) {
            // The flag is used once, and it does not prevent a first show().
            if (needsRecreate) {
                recreate();
                needsRecreate = false;
            }
            // The listeners are notified only after the overlay is attached.
            contentContainer.addView(overlay);
            if (showHideListener != null) {
                showHideListener.onShow(this);
            }
            if (contentVisibilityListener != null) {
                contentVisibilityListener.onContentVisibilityChanged(this, contentView, true);
            }
            shown = true;
        }
    }

    public void hide() {
        hide(true);

    }

    /**
     * false suppresses only the content-visibility callback. onHide still fires.
     */
    public void hide(boolean isMovingToBackStack) {
        if (shown) {
            if (contentVisibilityListener != null && isMovingToBackStack) {
                contentVisibilityListener.onContentVisibilityChanged(this, contentView, false);
            }
            if (showHideListener != null) {
                showHideListener.onHide();
            }
            // Remove the overlay from the content container
            if (contentContainer != null) {
                contentContainer.removeView(overlay);
            }
            shown = false;
        }
    }

    @Override
    public void onClick(View v) {

        // A tap hides with the visibility callback, the same as hide().
        hide();
    }

    /**
     * Sets the flag that show() checks and always returns true.
     */
    public static boolean markNeedsRecreate(Tooltip tooltip) {
        tooltip.setChange(true);
        return true;
    }

    public void setChange(boolean needsRecreate) {
        this.needsRecreate = needsRecreate;
    }

}
