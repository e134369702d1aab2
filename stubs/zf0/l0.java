// Stands in for kotlinx.coroutines.Dispatchers under its obfuscated name (zf0.l0): V is Default, I is IO;
// hands on to kotlinx's dispatchers.
package zf0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class l0 {
    public static final CoroutineDispatcher V = Dispatchers.getDefault();
    public static final CoroutineDispatcher I = Dispatchers.getIO();

    private l0() {
    }
}
