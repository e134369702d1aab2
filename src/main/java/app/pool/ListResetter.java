/*
 * Empties a released list with clear; a non-List argument throws ClassCastException.
 */
package app.pool;

import java.util.List;

public class ListResetter implements FactoryPools.Resetter {

    @Override
    public void reset(Object object) {
        ((List<?>)object).clear();
    }
}
