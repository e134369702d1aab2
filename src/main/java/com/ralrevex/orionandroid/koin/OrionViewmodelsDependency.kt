/*
 * Builds the Koin bindings as a lambda with a Module receiver, which takes effect once applied to
 * a module. The two editor bindings are factories that create a new instance on each injection.
 * The listing manager, cache helper, MQTT manager and ValsaRexEditor are singles shared by every
 * injector.
 */
package com.ralrevex.orionandroid.koin

import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper
import com.ralrevex.orionandroid.mqtt.IOboMqttManager
import com.ralrevex.orionandroid.mqtt.OboMqttManager
import com.ralrevex.orionandroid.viewmodel.bookmarks.editor.BookmarkEditor
import com.ralrevex.orionandroid.viewmodel.bookmarks.editor.IBookmarkEditor
import com.ralrevex.orionandroid.viewmodel.mymostwatched.editor.IValsaRexEditor
import com.ralrevex.orionandroid.viewmodel.mymostwatched.editor.ValsaRexEditor
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingEditor
import com.ralrevex.orionandroid.viewmodel.recording.RecordingEditor
import com.ralrevex.orionandroid.xcore.BulkListingManager
import com.ralrevex.orionandroid.xcore.impl.CacheHelper

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module

internal object OrionViewmodelsDependency {

    internal val instance: Module.() -> Unit = {
        factory<IBookmarkEditor> { BookmarkEditor() }
        factory<IRecordingEditor> { RecordingEditor() }
        single<IBulkListingManager> { BulkListingManager() }
        single<ICacheHelper> { CacheHelper() }
        single<IOboMqttManager> { OboMqttManager(androidApplication()) }
        single<IValsaRexEditor> { ValsaRexEditor() }
    }
}
