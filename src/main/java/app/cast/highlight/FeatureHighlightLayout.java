/*
 * Sizes and places a feature highlight's text block beside a focus point. The constructor reads
 * four dimensions once from the host view's resources. measureTextView fixes the text width and
 * caps its height, and computeTextLeft shifts the text off-centre toward the wider side and clamps
 * it inside the bounds. Both methods cast the view's layout params to MarginLayoutParams, so any
 * other kind of layout params throws ClassCastException.
 */
package app.cast.highlight;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

public final class FeatureHighlightLayout {

    public final Rect bounds = new Rect();
    public final HighlightOverlay host;
    public final int innerRadius;
    public final int innerMargin;
    public final int maxTextWidth;
    public final int horizontalOffset;

    public FeatureHighlightLayout(HighlightOverlay hostView) {
        host = hostView;
        Resources res = hostView.getResources();
        innerRadius = res.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_inner_radius);
        innerMargin = res.getDimensionPixelOffset(R.dimen.cast_libraries_material_featurehighlight_inner_margin);
        maxTextWidth = res.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_text_max_width);
        horizontalOffset = res.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_text_horizontal_offset);
    }

    public final void measureTextView(View textView, int maxWidth, int maxHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        int horizontalInsets = lp.leftMargin + lp.rightMargin;
        // Width is forced EXACTLY: maxWidth 800, margins 16 + 16 and maxTextWidth 600 give
        // min(768, 600) = 600, while the height may grow only up to maxHeight.
        int adjustedMaxWidth = Math.min(maxWidth - horizontalInsets, maxTextWidth);
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(adjustedMaxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }

    public final int computeTextLeft(View textView, int minX, int maxX, int textWidth, int focusX) {
        ViewGroup.MarginLayoutParams textLp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        int textX = focusX - (textWidth / 2);
        // With minX 0, maxX 1000 and focusX 300, the gap 300 <= 700, so the text moves right by
        // horizontalOffset; an exact tie also moves right.
        if (focusX - minX <= maxX - focusX) {
            textX += horizontalOffset;
        } else {
            textX -= horizontalOffset;
        }

        // Clamping keeps the margins inside the bounds: textWidth 200, offset 40, margins 16 and
        // focusX 50 give textX -10, and since -26 < 0 the result is 16.
        if (textX - textLp.leftMargin < minX) {
            return minX + textLp.leftMargin;
        } else if (textX + textWidth + textLp.rightMargin > maxX) {
            return maxX - textWidth - textLp.rightMargin;
        } else {
            return textX;
        }
    }
}
