/*
 * Mapper that ignores its Void input and always returns false.
 */
package offline2;

import callbacks2.Mapper;

public final class AlwaysFalsePredicate implements Mapper<Void, Boolean> {
    @Override
    public Boolean apply(Void value) {
        return Boolean.FALSE;
    }
}
