/*
 * Declares a view action-handling contract, with an empty abstract handler base and a final
 * default subclass.
 */
package app.accessibility;

import android.view.View;

public interface AccessibilityActionHandler {
    boolean handleAction(View view, BaseActionHandler handler);

    final class DefaultActionHandler extends BaseActionHandler {}

    abstract class BaseActionHandler {}
}
