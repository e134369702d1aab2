package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * An owner that wants to receive onBackPressed callbacks should implement this interface.
 */
public interface OnBackPressedOwner extends n2.m {
    /**
     * @return The {@link OnBackPressedDispatcher} for this owner
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
