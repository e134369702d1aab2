/*
 * Callback that receives a player fragment and its player, for setting up the language options
 * view.
 */
package com.ralrevex.orionandroid.player.impl;

import com.ralrevex.orionandroid.player.OrionPlayer;

public interface BasePlayerFragment$InitLangOptionsViewCallback {
        public void initLangOptionsView(BasePlayerFragment playerFragment, OrionPlayer orionPlayer);

    }
