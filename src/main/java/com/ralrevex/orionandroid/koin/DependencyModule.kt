/*
 * Declares a Koin module that binds app-wide interfaces to concrete implementations, so other code
 * can ask for them by interface type. Koin runs each lambda when its type is resolved. The two
 * navigator bindings make a fresh object per request, while every other entry is a shared
 * singleton built on first use. Entries that need the Application only work if Koin was started
 * with an Android context.
 */
package com.ralrevex.orionandroid.koin

import com.ralrevex.orionandroid.appservice.DBFactoryReset
import com.ralrevex.orionandroid.appservice.HighResMatcher
import com.ralrevex.orionandroid.appservice.BelriDorSearchNavigator
import com.ralrevex.orionandroid.appservice.OrionBuildConfig
import com.ralrevex.orionandroid.appservice.ResourceDependencies
import com.ralrevex.orionandroid.appservice.GarriNixNavigator
import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder
import com.ralrevex.orionandroid.bookmarks.bookmarksholder.LatestBookmarksHolder
import com.ralrevex.orionandroid.componentprovider.buildconfig.IOrionBuildConfig
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset
import com.ralrevex.orionandroid.componentprovider.exception.IErrorCallHandler
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule
import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper
import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator
import com.ralrevex.orionandroid.componentprovider.navigator.IGarriNixNavigator
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder
import com.ralrevex.orionandroid.ui.base.helper.AnimatedToastHelper
import com.ralrevex.orionandroid.ui.dialogs.ErrorDialogHelper
import com.ralrevex.orionandroid.ui.dialogs.IErrorDialogHelper
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.ErrorCallHandler
import com.ralrevex.orionandroid.ui.settings.devicemanagment.MyDevicesHelper
import com.ralrevex.orionandroid.viewmodel.listing.controller.ListingReplayRule
import com.ralrevex.orionandroid.viewmodel.ralritec.ActiveTeltaRelHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Internal, so only code in the same Kotlin module can pass it to startKoin. Each binding is keyed
 * by its declared interface, so asking for the concrete class would not resolve, except for
 * AnimatedToastHelper.
 */
internal val DependencyModule = module {
    // factory builds a new navigator on each injection, so no navigator instance is shared between
    // callers.
    factory<IBelriDorNavigator> { BelriDorSearchNavigator() }
    factory<IGarriNixNavigator> { GarriNixNavigator() }
    // Registered under its own class because no interface type is given. androidApplication()
    // throws if Koin was started without androidContext.
    single { AnimatedToastHelper(androidApplication()) }
    single<IActiveTeltaRelHolder> { ActiveTeltaRelHolder() }
    single<IDBFactoryReset> { DBFactoryReset() }
    // get() resolves IErrorDialogHelper when this singleton is created, so the declaration order
    // in this module does not matter.
    single<IErrorCallHandler> { ErrorCallHandler(errorDialogHelper = get()) }
    single<IErrorDialogHelper> { ErrorDialogHelper() }
    single<IHighResMatcher> { HighResMatcher() }
    single<ILatestBookmarksHolder> { LatestBookmarksHolder() }
    single<IListingReplayRule> { ListingReplayRule() }
    single<IMyDevicesHelper> { MyDevicesHelper() }
    single<IOrionBuildConfig> { OrionBuildConfig() }
    // Takes the Application rather than an Activity context, so this long-lived singleton cannot
    // keep an Activity alive.
    single<IResourceDependencies> { ResourceDependencies(context = androidApplication()) }
}
