package com.ralrevex.orionandroid.hznremotecontrol

import vnc.ConnectionState
import vnc.VncKeys

/** The connection states of the box's remote-control link (vnc.ConnectionState under this name). */
typealias HznRemoteControlState = ConnectionState

/** The box's key codes; TERMINATION ends the key loop (vnc.VncKeys under this name). */
typealias HznRemoteKey = VncKeys
