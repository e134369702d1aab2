/*
 * Turns keyboard input into key codes sent through the Hzn boxes controller to the box at
 * ipAddress, and records each key with the tracker, tagged with deviceType. A key that matches an
 * Event's ASCII code is sent as that Event's actionCode and tracked by its omnitureCode. Any other
 * key is sent as is and tracked as its character.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard

import android.annotation.SuppressLint
import android.util.SparseArray

import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxesController
import com.ralrevex.orionandroid.remotecontrol.Event
import com.ralrevex.orionandroid.tracking.ILgiTracker

class LegacyKeyboardPresenter(
    private val ipAddress: String,
    private val deviceType: String,
    remoteButtonAvailable: Boolean
) : KeyboardPresenter(remoteButtonAvailable)
{
    /**
     * This is filled once in init from every Event that has an ASCII code, and sendKey looks up
     * the raw key in it.
     */
    private val eventsByAsciiCode = SparseArray<Event>()
    private val hznBoxesController by lazy { IHznBoxesController.get() }
    private val lgiTracker: ILgiTracker by lazy { ILgiTracker.get() }

    init
    {
        // -1 marks events without an ASCII code
        for (event in Event.values())
        {
            if (event.asciiCode != -1)
            {
                eventsByAsciiCode.put(event.asciiCode, event)
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun sendKey(key: Int)
    {
        // A key of -1 is ignored, so nothing is sent or tracked.
        if (key != -1)
        {
            val event = eventsByAsciiCode[key]
            if (event == null)
            {
                hznBoxesController.sendKey(ipAddress, key)
                lgiTracker.trackRemoteControl(key.toChar().toString(), deviceType)
            }
            else
            {
                hznBoxesController.sendKey(ipAddress, event.actionCode)
                lgiTracker.trackRemoteControl(event.omnitureCode, deviceType)
            }
        }
    }

    override fun sendKey(event: Event)
    {
        sendKey(event.actionCode)
    }
}
