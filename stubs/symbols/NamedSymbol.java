// The coroutine runtime's Symbol (kotlinx.coroutines.internal.Symbol, final) under the name the sentinels use:
// a named marker object, compared by identity, printed as its name in angle brackets.
package symbols;

public final class NamedSymbol {
    public final String symbol;

    public NamedSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
