/*
 * Value object holding whether the replay-entitled action is available, with equality, hashing and
 * text based on that single flag.
 */
package availability;

public final class AvailableActions {

    public final boolean isReplayEntitledActionAvailable;

    /**
     * Leaves the flag false.
     */
    public AvailableActions() {
        isReplayEntitledActionAvailable = false;
    }

    public AvailableActions(boolean isReplayEntitledActionAvailable) {
        this.isReplayEntitledActionAvailable = isReplayEntitledActionAvailable;
    }

    // Bit 1 of defaultsMask replaces the argument by its default value
    public AvailableActions(boolean isReplayEntitledActionAvailable, int defaultsMask) {
        // With bit 1 set the flag is false whatever was passed, so (true, 1) gives false and
        // (true, 0) gives true.
        this.isReplayEntitledActionAvailable = (defaultsMask & 1) != 0 ? false : isReplayEntitledActionAvailable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvailableActions)) {
            return false;
        }
        AvailableActions other = (AvailableActions) o;
        return isReplayEntitledActionAvailable == other.isReplayEntitledActionAvailable;
    }

    @Override
    public int hashCode() {
        // Returning 1 or 0 keeps hashing consistent with equals on the single flag.
        return isReplayEntitledActionAvailable ? 1 : 0;
    }

    @Override
    public String toString() {
        return "AvailableActions(isReplayEntitledActionAvailable=" + isReplayEntitledActionAvailable + ')';
    }
}
