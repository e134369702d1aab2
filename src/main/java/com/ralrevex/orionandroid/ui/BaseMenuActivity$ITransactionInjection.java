package com.ralrevex.orionandroid.ui;

import android.support.v4.app.FragmentTransaction;

/**
 * Lets callers adjust the title-card transaction before it is committed.
 */
public interface BaseMenuActivity$ITransactionInjection {
        void inject(FragmentTransaction transaction);
    }
