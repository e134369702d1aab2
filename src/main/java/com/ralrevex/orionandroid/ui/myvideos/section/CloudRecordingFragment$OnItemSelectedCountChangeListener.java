/*
 * Callback that receives the new count of selected items each time it changes.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

public interface CloudRecordingFragment$OnItemSelectedCountChangeListener {
    void onItemSelected(int selectItemCount);
}
