/*
 * Stateless function that returns the drawable at index 0 of a TypedArray, which is null when that
 * attribute is undefined.
 */
package app.fragment;

import android.content.res.TypedArray;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

public final class TypedArrayDrawableGetter extends k implements l {
    /**
     * One shared instance serves every caller.
     */
    public static final TypedArrayDrawableGetter INSTANCE = new TypedArrayDrawableGetter();

    public TypedArrayDrawableGetter() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        TypedArray it = (TypedArray) p1;
        j.C(it, "it");
        return it.getDrawable(0);
    }
}
