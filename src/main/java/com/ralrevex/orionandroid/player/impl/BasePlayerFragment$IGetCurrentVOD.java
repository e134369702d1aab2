/*
 * Lets an enclosing activity or fragment report the current VOD item's bundle.
 */
package com.ralrevex.orionandroid.player.impl;

import com.ralrevex.orionandroid.model.omniture.VodBundle;

public interface BasePlayerFragment$IGetCurrentVOD {
    VodBundle getCurrentVODParams();
}
