/*
 * Contract for looking up, storing, removing and replacing a click action for each dialog type
 * string.
 */
package app.dialog3;

import app.event.channel.ContextAction;
import app.modal.DialogAction;

public interface DialogActions {
    ContextAction<DialogAction> get(String str);

    void put(String str, ContextAction<DialogAction> contextAction);

    void remove(String str);

    void replace(String str, ContextAction<DialogAction> contextAction);
}
