/*
 * Source-only int annotation that limits orientation values to VERTICAL (0) or HORIZONTAL (1) for
 * lint; nothing of it is kept after compilation.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({Orientation.HORIZONTAL, Orientation.VERTICAL})
public @interface Orientation {
	int VERTICAL = 0;
	int HORIZONTAL = 1;

}
