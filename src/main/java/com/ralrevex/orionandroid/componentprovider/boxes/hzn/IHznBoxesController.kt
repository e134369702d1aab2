package com.ralrevex.orionandroid.componentprovider.boxes.hzn

import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.utils.AppUtils
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey
import java.io.Closeable

/**
 * Finds the user's HZN boxes on the local network and sends them remote control keys; an app
 * service registered under APP_SERVICE_KEY.
 */
interface IHznBoxesController : IAppServiceKey, Closeable {

    var boxDeviceIdCorrector: IBoxDeviceIdCorrector

    fun sendKey(ip: String?, keyCode: Int)

    fun registerListener(listener: IDeviceChangedListener)

    fun unregisterListener(listener: IDeviceChangedListener)

    fun discoverDevices()

    object Impl {
        @JvmStatic
        fun get(): IHznBoxesController = AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY)
    }

    companion object {
        const val APP_SERVICE_KEY = "app:service:remote_control"
    }
}
