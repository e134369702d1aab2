/*
 * Value holder for four network flags; equality, hash and text are all built from those four
 * flags.
 */
package work.constraints;

public class NetworkState {

    public boolean connected;
    public boolean validated;
    public boolean metered;
    public boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NetworkState)) return false;

        NetworkState networkState = (NetworkState) obj;
        // Two states are equal only when all four flags match.
        return this.connected == networkState.connected &&
                this.validated == networkState.validated &&
                this.metered == networkState.metered &&
                this.notRoaming == networkState.notRoaming;
    }

    @Override
    public int hashCode() {
        // Each flag sets its own bit (1, 16, 256 or 4096), so no two flag combinations share a
        // hash; connected plus metered gives 1 + 256 = 257.
        int hashCode = 0;
        hashCode += this.connected ? 1 : 0;
        hashCode += this.validated ? 1 << 4 : 0;
        hashCode += this.metered ? 1 << 8 : 0;
        hashCode += this.notRoaming ? 1 << 12 : 0;
        return hashCode;
    }

    @Override
    public String toString() {
        // This produces output such as [ Connected=true Validated=false Metered=true
        // NotRoaming=true ].
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", this.connected, this.validated, this.metered, this.notRoaming);
    }
}
