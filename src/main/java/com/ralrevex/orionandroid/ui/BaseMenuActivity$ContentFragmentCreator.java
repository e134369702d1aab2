/*
 * Declares a callback that builds the fragment to put in the content frame.
 */
package com.ralrevex.orionandroid.ui;

import androidx.fragment.app.Fragment;

public interface BaseMenuActivity$ContentFragmentCreator {
        Fragment create();
    }
