/*
 * Declares PerBase, a javax.inject scope annotation retained at runtime.
 */
package com.ralrevex.m4w.ui.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerBase {
}
