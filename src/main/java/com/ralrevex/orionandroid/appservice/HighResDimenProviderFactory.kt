package com.ralrevex.orionandroid.appservice

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IAppDimenProvider

/**
 * Passed to lazy, so the dimension provider is resolved on first use.
 */
internal object HighResDimenProviderFactory : () -> IAppDimenProvider.HighRes {
    override fun invoke() = IAppDimenProvider.Impl.get().highResDimenProvider
}
