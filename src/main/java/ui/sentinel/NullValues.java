/*
 * Holds one shared NamedSymbol instance, created with the label NULL.
 */
package ui.sentinel;

import symbols.NamedSymbol;

public final class NullValues {

    public static final NamedSymbol NULL = new NamedSymbol("NULL");
}
