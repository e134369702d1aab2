package app.insets;

import android.view.View;

import c2.x_2;

/**
 * Gets the insets and the accumulated padding, and returns the insets to pass on.
 */
public interface InsetsListener {
    x_2 onApplyInsets(View v, x_2 insets, PaddingValues padding);
}
