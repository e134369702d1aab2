/*
 * Starts the Koin container once per process, registering six dependency modules with the
 * Application as its Android context.
 */
package com.ralrevex.orionandroid.koin

import android.app.Application
import com.ralrevex.orionandroid.network.koin.NetworkDependency
import com.ralrevex.orionandroid.permanentimageloader.koin.PermanentImageLoaderDependency
import com.ralrevex.orionandroid.replaytvservice.koin.DrateRenCatalogDependency
import com.ralrevex.orionandroid.socialsharing.koin.SocialSharingDependency
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

fun Application.initKoin() {
    val koinModules = listOf(
        NetworkDependency.module,
        OrionAndroidDependency.module,
        OrionViewmodelsDependency.module,
        PermanentImageLoaderDependency.module,
        DrateRenCatalogDependency.module,
        SocialSharingDependency.module
    )

    // Koin throws if started twice, so later calls do nothing and never add or reload modules.
    if (GlobalContext.getOrNull() == null) {
        startKoin {
            // Binds this Application so modules can resolve a Context.
            androidContext(this@initKoin)
            modules(koinModules)
        }
    }
}
