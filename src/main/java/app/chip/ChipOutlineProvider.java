/*
 * Gives a view's outline the shape of a chip's drawable, so the platform's shadows and clipping
 * follow that shape rather than the view's rectangular bounds.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;
    public ChipOutlineProvider(Chip chip) {
        super();
        this.chip = chip;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void getOutline(View view, Outline outline) {
        // The outline comes from the chip passed to the constructor; the view argument is not
        // used.
        android.graphics.drawable.Drawable outlineProvider = chip.getChipDrawable();
        if (outlineProvider != null) {
            outlineProvider.getOutline(outline);
        } else {
            // No drawable yet: keep the outline fully transparent
            outline.setAlpha(0.0f);
        }
    }
}
