package com.ralrevex.orionandroid.interfaces.titlecard;

/**
 * What the id of a title card action names.
 */
public enum ActionParamsItemType {
    LISTING, MEDIAITEM, RECORDING
}
