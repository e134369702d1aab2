/*
 * Declares a type with no members, so implementing it adds no methods.
 */
package com.ralrevex.orionandroid.ui.player;

public interface CommonPlayerContainer$IGetCurrentListing {

}
