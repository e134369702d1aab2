/*
 * Sends values by plain dispatch or by emit, which takes a continuation.
 */
package app.sync;

import app.coroutines.Continuation;
import functional.Unit;

public interface Sender {
    void dispatch(Object obj);
    Object emit(Object obj, Continuation<? super Unit> continuation);
}
