/*
 * Enumerates three dialog states with no behaviour of their own.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

public enum TitleCardDialogHelper$DialogStatus {

	NONE,
	VISIBLE,
	CANCELLED

}
