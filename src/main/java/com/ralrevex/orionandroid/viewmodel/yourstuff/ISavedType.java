/*
 * A source-only @IntDef annotation that limits annotated ints to the five constants 1 through 5.
 * Lint checks it, and it is not kept at runtime.
 */
package com.ralrevex.orionandroid.viewmodel.yourstuff;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef( {ISavedType.RECORDING, ISavedType.CONTINUE_WATCHING, ISavedType.WATCHLIST, ISavedType.RENTED, ISavedType.DOWNLOAD})
@Retention( RetentionPolicy.SOURCE)
public @interface ISavedType {
    int RECORDING = 1;
    int CONTINUE_WATCHING = 2;
    int WATCHLIST = 3;
    int RENTED = 4;
    int DOWNLOAD = 5;
}
