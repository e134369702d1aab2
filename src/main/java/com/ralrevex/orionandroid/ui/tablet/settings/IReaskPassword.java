/*
 * Callback contract for asking again for the PIN or the parental password.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

public interface IReaskPassword {
	
	public void startPinPassCheck();
	
	public void startParentalPassCheck();
}
