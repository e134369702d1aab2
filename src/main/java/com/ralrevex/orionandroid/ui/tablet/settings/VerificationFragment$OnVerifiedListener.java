/*
 * Callback that receives the class of the page to open once verification succeeds.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

public interface VerificationFragment$OnVerifiedListener {
        void onVerified(Class nextFragmentClass);
    }
