/*
 * Holds a transaction code fixed at 0 in a static initializer.
 */
package flags;

public class FlagTransactions {
    public static final int transactionCode;

    static {
        transactionCode = 0;
        FlagTransactions.class.getClassLoader();
    }
}
