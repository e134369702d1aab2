/*
 * Adapts a Kotlin two-argument function to KeyedCallback, passing each accepted object and string
 * to it unchanged and discarding its return value.
 */
package app.dropdown;

import kotlin.jvm.functions.Function2;

import popup2.KeyedCallback;

public final class ResultForwarder implements KeyedCallback {
    public final Function2 function;

    public ResultForwarder(Function2 function) {
        this.function = function;
    }

    @Override // popup2.KeyedCallback
    public final void accept(Object obj, String str) {
        this.function.invoke(obj, str);
    }
}
