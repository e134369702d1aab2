/*
 * Keeps a flag telling fragment-management code whether this activity is active. It is set true on
 * creation and resume, and false before saving instance state, pausing or stopping; isStateActive
 * reports it.
 */
package com.ralrevex.orionandroid.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import by.eltafen.android.xcore.fragment.fragmentmanagerutils.IActiveState;

public class BaseActiveStateActivity extends AppCompatActivity  implements IActiveState {

    private boolean stateActive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateActive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateActive = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The flag is cleared before the superclass call, so anything the save triggers already
        // sees the activity as inactive.
        stateActive = false;
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onPause() {
        stateActive = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        stateActive = false;
        super.onStop();
    }

    @Override
    public boolean isStateActive() {
        return stateActive;
    }
}
