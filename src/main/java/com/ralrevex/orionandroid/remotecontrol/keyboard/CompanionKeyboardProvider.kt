/*
 * A function object that returns the companion device keyboard from ICompanionDeviceKeyboard.get()
 * on each invocation.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard

import com.ralrevex.orionandroid.componentprovider.companion.ICompanionDeviceKeyboard

object CompanionKeyboardProvider : () -> ICompanionDeviceKeyboard?
{
    override fun invoke(): ICompanionDeviceKeyboard
    {
        return ICompanionDeviceKeyboard.get()
    }
}
