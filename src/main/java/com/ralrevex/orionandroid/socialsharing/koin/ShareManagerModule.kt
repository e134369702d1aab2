package com.ralrevex.orionandroid.socialsharing.koin

import com.ralrevex.orionandroid.componentprovider.share.IShareManager
import com.ralrevex.orionandroid.socialsharing.services.ShareManager

import org.koin.core.module.Module

/**
 * Applied to a Koin module, it registers one shared IShareManager built from the Context Koin
 * provides.
 */
internal class ShareManagerModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.apply {
            single<IShareManager> {
                ShareManager(
                    context = get()
                )
            }
        }
    }

    companion object {
        val instance = ShareManagerModule()
    }
}
