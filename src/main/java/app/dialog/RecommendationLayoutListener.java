/*
 * One-shot global layout listener for a RecommendationDialog. The adjusted flag is set at the end
 * of the first call whether or not anything changed, so every later call returns at once.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralrevex.orionandroid.basedialogfragment.dialog.RecommendationDialog;

public class RecommendationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean adjusted;
    public final RecommendationDialog dialog;

    public RecommendationLayoutListener(RecommendationDialog dialog) {
        this.dialog = dialog;
    }

    // Runs once: when the description runs under the bottom view, the bottom view is resized
    // by the overlapping part of a line and the difference is added to the content's bottom padding.
    @Override
    public void onGlobalLayout() {
        if (adjusted) {
            return;
        }
        Rect visibleRect = new Rect();
        dialog.optInBottomView.getGlobalVisibleRect(visibleRect);
        int visibleTop = visibleRect.top;
        dialog.descriptionView.getGlobalVisibleRect(visibleRect);
        int descriptionTop = visibleRect.top;
        int nLines = dialog.descriptionView.getLineCount();
        int descriptionBottom = descriptionTop + nLines * dialog.descriptionView.getLineHeight();
        ViewGroup.LayoutParams params = dialog.optInBottomView.getLayoutParams();
        int newHeight = params.height;
        int newPaddingBottom = 0;
        // Acts only when the description starts above the bottom view's top and its estimated
        // bottom, line count times line height, reaches past it.
        if (descriptionBottom > visibleTop && descriptionTop < visibleTop) {
            double actualLineHeight = dialog.descriptionView.getLineHeight();
            double actualLines = (visibleTop - descriptionTop) / actualLineHeight;
            int maxLines = dialog.descriptionView.getLineCount();
            // Worked example with line height 40 and a 90-pixel gap: actualLines is 2.25, lines
            // becomes 2.5, and offset is 10. The height shrinks by 10 and the bottom padding
            // changes by -10. lines drops by one only when this rounding passes the line count.
            double lines = (int) actualLines + 0.5;
            if (lines > maxLines) {
                lines = lines - 1;
            }
            double offset = lines * actualLineHeight - actualLines * actualLineHeight;
            newHeight = (int) (params.height - offset);
            newPaddingBottom = newHeight - params.height;
        }
        params.height = newHeight;
        dialog.contentView.setPadding(dialog.contentView.getPaddingLeft(),
                                      dialog.contentView.getPaddingTop(),
                                      dialog.contentView.getPaddingRight(),
                                      dialog.contentView.getPaddingBottom() + newPaddingBottom);
        adjusted = true;
    }
}
