/*
 * Immutable holder for one optional state message with value equality: two instances are equal
 * when their messages match. hashCode guards against a null message, so null is a valid value
 * here.
 */
package app.companion.player;

public final class CastPlayerAppsStateModel {
    public final String stateMessage;

    public CastPlayerAppsStateModel(String stateMessage) {
        this.stateMessage = stateMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CastPlayerAppsStateModel)) {
            return false;
        }
        CastPlayerAppsStateModel that = (CastPlayerAppsStateModel) other;
        return rf0.Intrinsics.areEqual(this.stateMessage, that.stateMessage);
    }

    @Override
    public int hashCode() {
        // A null message hashes to 0, so every instance built with null gets the same hash and,
        // through equals, counts as the same value.
        if (this.stateMessage == null) {
            return 0;
        }
        return this.stateMessage.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CastPlayerAppsStateModel(stateMessage=");
        sb.append((Object) this.stateMessage);
        sb.append(')');
        return sb.toString();
    }
}
