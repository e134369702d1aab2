/*
 * The PIN kinds; the fragment stores the ordinal, so the order of the constants matters.
 */
package com.ralrevex.orionandroid.ui.fragment;

public enum NorvaRenVerificationFragment$Type {
		PARENTAL, ADULT
	}
