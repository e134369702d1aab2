package com.ralrevex.orionandroid.ui.recordings;

/**
 * How many recording actions a dialog offers; count is the number of actions of the type.
 */
public enum RecordingActionsType {
    SINGLE_BOOK_ACTION(1),
    PAIR_BOOK_ACTIONS(2),
    MULTIPLE_ACTIONS(3);

    private final int count;

    RecordingActionsType(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
