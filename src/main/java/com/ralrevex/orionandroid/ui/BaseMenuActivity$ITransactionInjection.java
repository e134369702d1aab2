/*
 * Declares a callback that can adjust a fragment transaction before it is committed.
 */
package com.ralrevex.orionandroid.ui;

import androidx.fragment.app.FragmentTransaction;

public interface BaseMenuActivity$ITransactionInjection {
        void inject(FragmentTransaction transaction);
    }
