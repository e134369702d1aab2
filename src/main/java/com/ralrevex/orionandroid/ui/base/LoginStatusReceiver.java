package com.ralrevex.orionandroid.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads the fragment's model when the login status changes. */
final class LoginStatusReceiver extends BroadcastReceiver {

    private final BaseFragment<?> fragment;

    LoginStatusReceiver(BaseFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.forceRefresh();
    }
}
