/*
 * Kinds of recording action sets, each carrying a count of 1, 2 or 3 that getCount exposes.
 */
package app.event.channel;

public enum ActionsType {
    SINGLE_BOOK_ACTION(1),
    PAIR_BOOK_ACTIONS(2),
    MULTIPLE_ACTIONS(3);
    
    private final int count;

    private ActionsType(int count2) {
        this.count = count2;
    }

    public final int getCount() {
        return this.count;
    }
}
