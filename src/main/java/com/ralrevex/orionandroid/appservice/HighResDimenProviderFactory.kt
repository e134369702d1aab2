/*
 * Supplies the Stats from the Koin-registered StatsProvider, resolved on each call, for lazy use.
 */
package com.ralrevex.orionandroid.appservice

import app.metrics.StatsProvider
import org.koin.java.KoinJavaComponent

internal object HighResDimenProviderFactory : () -> StatsProvider.Stats {
    override fun invoke() = KoinJavaComponent.get(StatsProvider::class.java).stats
}
