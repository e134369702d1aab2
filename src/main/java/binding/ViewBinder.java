/*
 * Base for binders that cover a spanX by spanY area and fill it from an SqlDatabase in bind.
 */
package binding;

import sqlite.SqlDatabase;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public abstract class ViewBinder {
    public final int spanX;
    public final int spanY;

    public ViewBinder(int spanX, int spanY) {
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public abstract void bind(SqlDatabase db);
}
