/*
 * Names the stored lock and attempt values; each fragment maps them to its own preference keys
 * through getPreference.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

public enum VerificationFragment$Types {END_TIME, STATUS, LAST_INCORRECT_TIME, INCORRECT_STATUS}
