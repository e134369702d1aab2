package com.ixnotec.dragon.toolkit.speechkit;

/**
 * The listener an SKCloudVocalizer is made with. No call of its stands in the tree, so it
 * declares none.
 */
public interface SKCloudVocalizer$Listener {
}
