/*
 * Immutable value pairing an id string with an ActionType. equals, hashCode and toString are all
 * built from both fields, so two instances made from equal ids and the same constant compare equal
 * and hash alike.
 */
package app.actions4;

import java.io.Serializable;

import app.kotlin.internal.j;

public final class Action implements Serializable {
    public final String id;
    public final ActionType type;

    public Action(String id, ActionType type) {
        j.C(id, "id");
        j.C(type, "type");
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Action)) return false;
        Action that = (Action) other;
        if (!j.V(this.id, that.id)) return false;
        // ActionType is an enum, so an identity comparison is exact equality here.
        return this.type == that.type;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        return result * 31 + this.type.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Action(id=").append(this.id)
                .append(", type=").append(this.type)
                .append(')')
                .toString();
    }
}
