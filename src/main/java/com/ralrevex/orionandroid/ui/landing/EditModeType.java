/*
 * Source-retained int annotation limiting edit-mode values to 0, 1 or 2; lint checks it and it
 * leaves nothing at runtime.
 */
package com.ralrevex.orionandroid.ui.landing;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        EditModeType.DEFAULT,
        EditModeType.SELECTABLE,
        EditModeType.REMOVABLE
})
public @interface EditModeType {
    int DEFAULT = 0;
    int SELECTABLE = 1;
    int REMOVABLE = 2;
}
