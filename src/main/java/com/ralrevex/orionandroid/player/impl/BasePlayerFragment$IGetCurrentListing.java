/*
 * Lets an enclosing activity or fragment report the current linear listing's bundle.
 */
package com.ralrevex.orionandroid.player.impl;

import com.ralrevex.orionandroid.model.omniture.LinearBundle;

public interface BasePlayerFragment$IGetCurrentListing {
    LinearBundle getCurrentListingParams();
}
