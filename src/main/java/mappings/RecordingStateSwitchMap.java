package mappings;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

/**
 * Maps RecordingState constants to the case indices of DvrRecordingLoader's switch: 1 is
 * PLANNED, 2 to 7 the states whose recordings are listed as recorded; others read 0.
 */
public final class RecordingStateSwitchMap {
    public static final int[] $SwitchMap$com$lgi$orionandroid$model$dvr$RecordingState;

    static {
        int[] map = new int[RecordingState.values().length];
        map[RecordingState.PLANNED.ordinal()] = 1;
        map[RecordingState.ONGOING.ordinal()] = 2;
        map[RecordingState.RECORDED.ordinal()] = 3;
        map[RecordingState.PARTIALLY_RECORDED.ordinal()] = 4;
        map[RecordingState.FAILED.ordinal()] = 5;
        map[RecordingState.REPLACED.ordinal()] = 6;
        map[RecordingState.BLACKOUT.ordinal()] = 7;
        $SwitchMap$com$lgi$orionandroid$model$dvr$RecordingState = map;
    }
}
