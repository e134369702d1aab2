package com.ralrevex.m4w.ui.api;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.m4w.ui.player.IPinVerificationListener;

/**
 * The host's parental PIN check, asked before a locked video plays.
 */
public interface IPinListener {
    void onShowPin(FragmentManager fragmentManager, IPinVerificationListener pinVerificationListener);
}
