// Stand-in for the VisibleForTesting annotation under com.google.common.internal.annotations, a
// package no real Guava release has (the app's build carried it); documentation only.
package com.google.common.internal.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface VisibleForTesting {
}
