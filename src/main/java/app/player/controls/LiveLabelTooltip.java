/*
 * Shows a "now" tooltip on top of the window's decor view and keeps it lined up with a seek bar's
 * secondary progress. The constructor inflates the tooltip, adds it to the decor view and reads
 * the arrow length. After that, positionTooltip is called whenever the bar changes. It puts the
 * tooltip over the secondary-progress point, or pins it to the bar's right end once that progress
 * reaches the maximum. When the bar is not visible, it hides the tooltip instead.
 */
package app.player.controls;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.tooltip.TextTooltipView;

public class LiveLabelTooltip {
    public final int arrowLength;
    public final ViewGroup decorView;

    public final TextTooltipView tooltip;

    public LiveLabelTooltip(Activity activity, boolean focusable, View.OnClickListener listener) {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The view is inflated with attachToRoot false, so it is only added to the decor view
        // further down, after its text and click handling are set.
        tooltip = (TextTooltipView) LayoutInflater.from(activity).inflate(R.layout.view_live_label, decorView, false);
        AppUtilsKt.markNoHideDescendants(tooltip);

        View textLayout = tooltip.findViewById(R.id.nowMessage);
        tooltip.setText(activity.getString(R.string.EPG_NOW));
        // Only the focusable flag decides whether the text is clickable; a non-null listener is
        // attached either way.
        textLayout.setClickable(focusable);
        if (listener != null) {
            textLayout.setOnClickListener(listener);
        }
        decorView.addView(tooltip);
        // The arrow length is in pixels. It offsets the tooltip both sideways, in the end-pinned
        // case, and upward, so the arrow lands on the bar.
        arrowLength = ViewUtils.getDimensionPixelSizeOrZero(activity, R.dimen.live_tooltip_arrow_length);
    }

    public void positionTooltip(SeekBar seekBar) {
        if (null != tooltip) {
            if (seekBar.getVisibility() == View.VISIBLE) {
                TextTooltipView textTooltipView = tooltip;
                //calculate tooltip location
                int newXLocation;
                int maxSecondaryProgress = seekBar.getMax();
                // At full secondary progress, the tooltip's right edge is aligned with the bar's
                // right edge, moved right by the arrow length. Both branches turn window
                // coordinates into decor-view coordinates by subtracting the decor view's window
                // x.
                if (seekBar.getSecondaryProgress() == maxSecondaryProgress) {
                    int seekBarLocationOnScreen = CommonExtensionsKt.getLocationInWindow(seekBar).x;
                    newXLocation = seekBarLocationOnScreen + seekBar.getWidth() - textTooltipView.getWidth() + arrowLength - CommonExtensionsKt.getLocationInWindow(decorView).x;
                } else {
                    double currentWidth = CommonExtensionsKt.getLocationInWindow(seekBar).x;
                    double totalWidth = seekBar.getWidth();
                    // Example: secondary progress 30 of max 120 on a 400 px bar at window x 50,
                    // with a 100 px tooltip and the decor at x 0, gives 50 + 400 * 0.25 - 50 =
                    // 100. The tooltip is then centred over the 30/120 point. Half the tooltip
                    // width uses integer division.
                    double widthFactor = (double) seekBar.getSecondaryProgress() / maxSecondaryProgress;
                    newXLocation = (int) (currentWidth + (totalWidth * widthFactor) - textTooltipView.getWidth() / 2) - CommonExtensionsKt.getLocationInWindow(decorView).x;
                }

                textTooltipView.setX(newXLocation);
                // The top is placed arrowLength above the bar's bottom edge, in window
                // coordinates.
                tooltip.setY(CommonExtensionsKt.getLocationInWindow(seekBar).y + seekBar.getHeight() - (seekBar.getSecondaryProgress() == seekBar.getMax() ? arrowLength : arrowLength));
                // The arrow points right when the tooltip is pinned at the end and up otherwise.
                // refreshArrow applies the new gravity before the tooltip is made visible.
                textTooltipView.arrowGravity = (seekBar.getSecondaryProgress() == seekBar.getMax() ? TextTooltipView.ArrowDirection.RIGHT : TextTooltipView.ArrowDirection.TOP).getGravity();
                textTooltipView.refreshArrow();
                ViewFragmentKt.setVisible(tooltip);
            } else {
                hideTooltip();
            }
        }
    }

    /**
     * Uses gone rather than invisible, so the tooltip takes no layout space while hidden.
     */
    public void hideTooltip() {
        if (null != tooltip) {
            ViewFragmentKt.setGone(tooltip);
        }
    }
}
