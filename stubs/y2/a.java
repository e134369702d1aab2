// Stands in for a library facade under its obfuscated name (y2.a): w() is xcore's ContextHolder.get(),
// as the call sites' own Kotlin text ("with<Any>(ContextHolder.get())") names it.
package y2;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;

public final class a {
    public static Context w() {
        return ContextHolder.get();
    }
}
