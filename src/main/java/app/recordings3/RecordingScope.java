/*
 * Five recording scopes, each carrying a fixed integer code from 0 to 4 in declaration order that
 * getValue returns.
 */
package app.recordings3;

public enum RecordingScope {
    THIS_EPISODE(0),
    THIS_EPISODE_AND_NEXT(1),
    THIS_SEASON(2),
    THIS_SEASON_AND_NEXT(3),
    WHOLE_SHOW(4);

    private final int value;

    RecordingScope(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

}
