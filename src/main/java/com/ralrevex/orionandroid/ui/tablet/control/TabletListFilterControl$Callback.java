/*
 * Callback that receives a variable list of objects for processing.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

public interface TabletListFilterControl$Callback {
    public void onProcess(Object...objectsReceived);
}
