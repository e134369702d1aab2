package tooltip.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * The tooltip bubble: a white rectangle with rounded corners, set as the content's background.
 */
public class TooltipDrawable extends GradientDrawable {
    public TooltipDrawable(Context context) {
        setColor(Color.WHITE);
        setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    }
}
