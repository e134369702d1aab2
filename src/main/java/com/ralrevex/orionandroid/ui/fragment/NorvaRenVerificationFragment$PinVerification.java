/*
 * Callbacks NorvaRenVerificationFragment sends to a responder: onValid after verification,
 * onInvalid when the user backs out.
 */
package com.ralrevex.orionandroid.ui.fragment;

public interface NorvaRenVerificationFragment$PinVerification {
		
		void onInvalid();
		
		void onValid();
		
	}
