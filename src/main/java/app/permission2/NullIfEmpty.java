/*
 * Single-argument function that returns null for an empty string and returns any other string,
 * null included, unchanged.
 */
package app.permission2;

import app.functional2.l;

import app.kotlin.internal.k;

public final class NullIfEmpty extends k implements l {
    public final static NullIfEmpty INSTANCE = new NullIfEmpty();

    public NullIfEmpty() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        boolean z = str == null || str.length() == 0;
        return z ? null : str;
    }
}
