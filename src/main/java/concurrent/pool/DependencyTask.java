/*
 * Declares a Runnable that exposes its own key and the keys it depends on.
 */
package concurrent.pool;

import java.util.List;

public interface DependencyTask<D> extends Runnable {
    List<D> getDependencies();

    D getKey();
}
