/*
 * Keeps one click action per dialog type string, in insertion order. put stores or overwrites,
 * replace overwrites only a type that already has a non-null action, and get returns null for an
 * unknown type.
 */
package app.dialog3;

import app.event.channel.ContextAction;
import app.modal.DialogAction;
import app.kotlin.internal.j;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DialogActionMap implements DialogActions {
    public final Map<String, ContextAction<DialogAction>> actions = new LinkedHashMap();

    @Override // app.dialog3.DialogActions
    public ContextAction<DialogAction> get(String str) {
        j.C(str, "dialogType");
        return this.actions.get(str);
    }

    @Override // app.dialog3.DialogActions
    public void replace(String str, ContextAction<DialogAction> contextAction) {
        j.C(str, "dialogType");
        j.C(contextAction, "dialogActionClickListener");
        // replace never adds an entry; for an unknown type it does nothing, so new types must go
        // through put.
        if (this.actions.get(str) != null) {
            this.actions.put(str, contextAction);
        }
    }

    @Override // app.dialog3.DialogActions
    public void put(String str, ContextAction<DialogAction> contextAction) {
        j.C(str, "dialogType");
        j.C(contextAction, "dialogActionClickListener");
        this.actions.put(str, contextAction);
    }

    @Override // app.dialog3.DialogActions
    public void remove(String str) {
        j.C(str, "dialogType");
        // Removing an unknown type leaves the map unchanged.
        this.actions.remove(str);
    }
}
