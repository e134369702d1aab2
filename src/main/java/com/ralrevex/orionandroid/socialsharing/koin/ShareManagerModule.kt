package com.ralrevex.orionandroid.socialsharing.koin

import app.share2.ShareLauncher
import app.sharing2.ShareManager

import org.koin.core.module.Module

/**
 * Applied to a Koin module, it registers one shared ShareLauncher built from the image renderer and
 * build config Koin provides.
 */
internal class ShareManagerModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.apply {
            single<ShareLauncher> {
                ShareManager(
                    get(),
                    get()
                )
            }
        }
    }

    companion object {
        val instance = ShareManagerModule()
    }
}
