package app.accessibility;

import android.view.View;

/**
 * The app's copy of androidx's AccessibilityViewCommand: perform performs an accessibility
 * action on the view and answers whether it was handled.
 */
public interface AccessibilityViewCommand {
    boolean perform(View view, CommandArguments arguments);

    /** The action's arguments. */
    abstract class CommandArguments {
    }
}
