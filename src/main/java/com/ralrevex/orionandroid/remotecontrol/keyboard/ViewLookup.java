/*
 * Finds one of two views of a RemoteKeyboardActivity, chosen by which. A value of 0 returns the
 * remote keyboard view and 1 returns the keyboard help view. The activity is cast on every call.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewLookup extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        switch(which) {
            case 0: {
                return  ((RemoteKeyboardActivity) activity).findViewById(R.id.rcRemoteKeyboard);

            }
            case 1: {
                return ((RemoteKeyboardActivity) activity).findViewById(R.id.rcKeyboardHelp);

            }
        }
        // Any other which value throws a NullPointerException.
        throw null;
    }

    public ViewLookup(int which, Object activity) {
        super(0);
        this.which = which;
        this.activity = activity;
    }

    public final int which;
    public final Object activity;
}
