/*
 * Toggle checked listener that holds its fragment and defines no methods beyond the constructor.
 */
package app.details;

import com.ralrevex.orionandroid.uicomponents.styleguide.ToggleView;

public final class ToggleStateListener implements ToggleView.CheckedListener {

    public final SolroLinFragment fragment;

    public ToggleStateListener(SolroLinFragment fragment) {
        this.fragment = fragment;
    }
}
