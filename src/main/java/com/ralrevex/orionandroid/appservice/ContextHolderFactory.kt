/*
 * Supplies the shared Context from ContextHolder as a lazy initializer.
 */
package com.ralrevex.orionandroid.appservice

import android.content.Context

import by.eltafen.android.xcore.ContextHolder

internal object ContextHolderFactory : () -> Context {
    override fun invoke() = ContextHolder.get()
}
