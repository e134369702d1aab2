package app.backpress;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

/**
 * An owner that wants to receive onBackPressed callbacks should implement this interface.
 */
public interface OnBackPressedOwner extends LifecycleOwner {
    /**
     * @return The {@link OnBackPressedDispatcher} for this owner
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
