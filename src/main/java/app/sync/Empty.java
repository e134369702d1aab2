/*
 * Wraps a single value and prints it inside an "Empty[" prefix and a closing bracket; LockState
 * wraps its lock symbols in it.
 */
package app.sync;

import app.util.text.StringHelper;

public final class Empty {
    public final Object value;
    public Empty(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("Empty[");
        sb.append(this.value);
        return sb.append(']').toString();
    }
}
