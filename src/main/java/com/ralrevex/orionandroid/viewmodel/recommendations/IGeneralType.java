/*
 * Integer constants for recommendation section types. The annotation is kept only in source.
 */
package com.ralrevex.orionandroid.viewmodel.recommendations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IGeneralType {
    int YOU_MAY_ALSO_LIKE = 1;
    int RECOMMENDED_FOR_YOU = 2;
}
