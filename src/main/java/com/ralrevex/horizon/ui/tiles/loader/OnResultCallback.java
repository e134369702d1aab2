package com.ralrevex.horizon.ui.tiles.loader;

/**
 * The callback CustomRequestListener hands to its subclasses with each load event. It declares no
 * members: no call of one stands in the tree.
 */
public interface OnResultCallback {
}
