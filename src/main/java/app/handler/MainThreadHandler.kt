/*
 * Creates Handlers for a given looper, optionally asynchronous, picking the creation route by API
 * level; initialization eagerly builds an async main-looper handler for mainItem.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper

object MainThreadHandler {

    private var mainItem: ZappingBaseItem? = null

    @JvmStatic
    fun handler(looper: Looper, async: Boolean): Handler {
        return when {
            async -> when {
                // API 28 and up: createAsync is a static method, hence the null receiver.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    ).invoke(null, looper) as Handler
                }
                else -> {
                    // Falls back to a plain handler when the async constructor is missing
                    val ctor = try {
                        // Older APIs: the constructor's last argument true marks the handler
                        // asynchronous.
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                    } catch (nsme: NoSuchMethodException) {
                        // Returns from handler itself with a synchronous handler.
                        return Handler(looper)
                    }
                    ctor.newInstance(looper, null, true)
                }
            }
            else -> Handler(looper)
        }
    }

    init {
        // Any exception here leaves mainItem null instead of failing object initialization.
        this.mainItem = runCatching { MainThreadAction(handler(Looper.getMainLooper(), true), null, false) }.getOrNull()
    }
}
