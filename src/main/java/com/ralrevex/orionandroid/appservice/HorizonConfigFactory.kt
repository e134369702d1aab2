/*
 * Supplies the HorizonConfig singleton as a lazy initializer.
 */
package com.ralrevex.orionandroid.appservice

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig

internal object HorizonConfigFactory : () -> HorizonConfig {
    override fun invoke() = HorizonConfig.getInstance()
}
