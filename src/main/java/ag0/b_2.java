/*
 * Abstract base that is both a coroutine MainCoroutineDispatcher and a Delay; neither constructor
 * does any work of its own.
 */
package ag0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class b_2 extends MainCoroutineDispatcher implements Delay {
    public b_2() {}

    public b_2(DefaultConstructorMarker marker) {}
}
