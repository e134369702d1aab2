package app.accessibility;

import android.view.View;

/**
 * The app's copy of androidx's AccessibilityViewCommand: V performs an accessibility action on the
 * view and answers whether it was handled.
 */
public interface d_2 {
    boolean V(View view, a arguments);

    /** The action's arguments (CommandArguments). */
    abstract class a {
    }
}
