/*
 * Callback contract for reporting a login from settings, with an integer type.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

public interface IOnSettingsLogin {
	
	public void onLogin(int type);
}
