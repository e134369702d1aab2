package com.ixnotec.dragon.toolkit.speechkit;

/**
 * The listener an SKVocalizer is made with. No call of its stands in the tree, so it declares
 * none.
 */
public interface SKVocalizer$Listener {
}
