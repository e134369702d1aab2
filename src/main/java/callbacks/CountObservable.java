/*
 * Lets one listener be given integer count changes.
 */
package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CountObservable {
    void setOnCountChanged(Function1<? super Integer, Unit> listener);
}
