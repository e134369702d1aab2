package app.ads;

import android.view.View;

/**
 * Holds no state; both constructors ignore their arguments.
 */
public final class ViewSetup {

    /**
     * Neither argument is checked or kept, so a null view is accepted.
     */
    public ViewSetup(View view, int friendlyObstructionPurpose) {
    }

    public ViewSetup(View view, int friendlyObstructionPurpose, String detailedReason) {
    }
}
