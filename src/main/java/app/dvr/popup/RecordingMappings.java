/*
 * Tables from enum ordinals to small ints for use by switch statements, built once in the static
 * initializer.
 */
package app.dvr.popup;

import app.dvr.ndvr.SortOrder;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

/**
 * Maps enum constants to switch case indices.
 */
public final class RecordingMappings {
    public static final int[] $SwitchMap$app$dvr$ndvr$SortOrder;
    public static final int[] $SwitchMap$com$lgi$orionandroid$model$dvr$RecordingState;

    static {
        SortOrder.values();
        int[] sortOrderMap = new int[7];
        // Only BY_DEFAULT gets 1 and every other ordinal reads 0. An ordinal at or beyond the
        // array length would throw ArrayIndexOutOfBoundsException.
        sortOrderMap[SortOrder.BY_DEFAULT.ordinal()] = 1;
        $SwitchMap$app$dvr$ndvr$SortOrder = sortOrderMap;
        RecordingState.values();
        int[] recordingStateMap = new int[9];
        // Likewise only RECORDED maps to 1 and every other state to 0.
        recordingStateMap[RecordingState.RECORDED.ordinal()] = 1;
        $SwitchMap$com$lgi$orionandroid$model$dvr$RecordingState = recordingStateMap;
    }
}
