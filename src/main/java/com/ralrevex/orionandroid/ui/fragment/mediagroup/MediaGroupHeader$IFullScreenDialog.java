/*
 * Supplies the dialog type and selected value used when a header view opens DialogActivity.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

public interface MediaGroupHeader$IFullScreenDialog {

	String getActionType();

	String getSelectedItem();

}
