/*
 * Content sections of the phone home list; each constant's ordinal serves as the key for that
 * section's adapter configs.
 */
package com.ralrevex.orionandroid.ui.home;

public enum PhoneHomeFragment$HomeContentType {
	CHANNELS, CONTUNUE_WATCHING, ONDEMAND;
}
