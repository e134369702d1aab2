package com.ralrevex.orionandroid.ui.epg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation with no members, kept only in source and absent from compiled classes.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EpgState {
}
