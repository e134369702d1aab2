/*
 * Decides which state follows currentState when newState is requested, using static sparse tables
 * that the first call to resolveState builds and later calls share. If the secondary table has an
 * entry for the current state, that entry limits which new states are accepted unchanged. The
 * primary table can then replace the result with a fixed value for specific pairs.
 */
package ads.parser;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Lookup tables that decide which state follows the current state.
 */
public class ParserStateTable {

    // remaps a new state, keyed by the current state
    public static SparseArray<SparseIntArray> primaryTable;
    // states accepted after the current state; any other state resolves to Integer.MIN_VALUE
    public static SparseArray<SparseIntArray> secondaryTable;
    public static SparseArray<SparseIntArray> tertiaryTable;

    /**
     * The primary remap runs after the secondary check and overrides it. Examples: (-1, 10) has no
     * secondary entry, so it gives 10, which is then remapped to -2. (-2, 5) is rejected by the
     * secondary table for -2, and -2 has no primary table, so it gives Integer.MIN_VALUE. (1, -1)
     * gives 2, and (20, -3) stays -3.
     */
    public static int resolveState(int currentState, int newState)
    {
        int resolved = Integer.MIN_VALUE;

        // first time in, build the tables
        if (primaryTable == null)
        {
            primaryTable = new SparseArray<>();
            secondaryTable= new SparseArray<>();
            tertiaryTable = new SparseArray<>();

            SparseIntArray innerTable = new SparseIntArray();

            innerTable.put(10, -2);
            innerTable.put(1, -2);
            innerTable.put(9, -2);
            // Mapping to Integer.MIN_VALUE forces that result even where the secondary check would
            // pass, so (-1, -2) resolves to Integer.MIN_VALUE.
            innerTable.put(-2, Integer.MIN_VALUE);
            primaryTable.put(-1, innerTable);

            innerTable = new SparseIntArray();

            innerTable.put(-3, 1);
            innerTable.put(21, 1);
            innerTable.put(20, 1);
            innerTable.put(0, 1);
            innerTable.put(1, 1);
            innerTable.put(-1, 1);
            innerTable.put(13, 1);
            innerTable.put(14, 1);
            innerTable.put(17, 1);
            innerTable.put(16, 1);
            innerTable.put(12, 1);
            innerTable.put(19, 1);
            innerTable.put(15, 1);
            secondaryTable.put(-2, innerTable);

            // States 20 and 21 share this one table, so from either of them only -3, 20 and 21 are
            // accepted.
            SparseIntArray varientTable = new SparseIntArray();

            varientTable.put(-3, 1);
            varientTable.put(20, 1);
            varientTable.put(21, 1);

            secondaryTable.put(20, varientTable);

            secondaryTable.put(21, varientTable);

            innerTable = new SparseIntArray();
            innerTable.put(-1, Integer.MIN_VALUE);
            innerTable.put(-2, Integer.MIN_VALUE);
            innerTable.put(21, Integer.MIN_VALUE);
            innerTable.put(20, Integer.MIN_VALUE);
            primaryTable.put(2, innerTable);

            innerTable = new SparseIntArray();
            innerTable.put(-1, 2);
            innerTable.put(-2, Integer.MIN_VALUE);
            innerTable.put(-3, Integer.MIN_VALUE);

            primaryTable.put(1, innerTable);

            // One table shared by states 3 to 7, 15 and 9. Requesting -1 from any of them gives 2.
            // Other new states pass through unchanged, because none of these states has a
            // secondary entry.
            innerTable = new SparseIntArray();
            innerTable.put(-1, 2);

            primaryTable.put(3, innerTable);
            primaryTable.put(4, innerTable);
            primaryTable.put(5, innerTable);
            primaryTable.put(6, innerTable);
            primaryTable.put(7, innerTable);
            primaryTable.put(15, innerTable);
            primaryTable.put(9, innerTable);

            innerTable = new SparseIntArray();
            innerTable.put(1, Integer.MIN_VALUE);
            innerTable.put(2, Integer.MIN_VALUE);

            tertiaryTable.put(3, innerTable);
            tertiaryTable.put(4, innerTable);
            tertiaryTable.put(5, innerTable);
            tertiaryTable.put(6, innerTable);
            tertiaryTable.put(7, innerTable);
            tertiaryTable.put(11, innerTable);
            tertiaryTable.put(12, innerTable);
            tertiaryTable.put(13, innerTable);
            tertiaryTable.put(14, innerTable);
            tertiaryTable.put(15, innerTable);
            tertiaryTable.put(17, innerTable);
            tertiaryTable.put(16, innerTable);
            tertiaryTable.put(18, innerTable);
            tertiaryTable.put(19, innerTable);
        }

        SparseIntArray secondary = secondaryTable.get(currentState);
        // SparseIntArray.get returns 0 for an absent key, and every stored accept value is 1, so a
        // nonzero value means newState is accepted. A state with no secondary table accepts any
        // new state.
        if (secondary == null || secondary.get(newState) != 0)
        {
            resolved = newState;
        }

        SparseIntArray inner = primaryTable.get(currentState);
        if (inner != null) // see if we should remap
        {
            // Integer.MAX_VALUE is the not-found default here, so it cannot serve as a remap
            // target.
            int temp = inner.get(newState, Integer.MAX_VALUE);

            // if the key doesnt exist we get our max int value
            if (temp != Integer.MAX_VALUE)
            {
                resolved = temp;
            }
        }

        return resolved;
    }
}
