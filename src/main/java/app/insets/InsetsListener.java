/*
 * Callback that gets a view, its window insets and mutable padding, and returns insets.
 */
package app.insets;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets, PaddingValues padding);
}
