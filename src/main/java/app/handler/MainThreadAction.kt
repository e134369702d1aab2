package app.handler

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/** The app's name for kotlinx.coroutines' dispatcher over a Handler (HandlerDispatcher). */
typealias ZappingBaseItem = HandlerDispatcher

/** Builds the dispatcher that posts to the handler; with invokeImmediately it runs in place when already on its thread. */
fun MainThreadAction(handler: Handler, name: String?, invokeImmediately: Boolean): ZappingBaseItem {
    val dispatcher = handler.asCoroutineDispatcher(name)
    return if (invokeImmediately) dispatcher.immediate else dispatcher
}
