/*
 * Single callback that receives an event type code, a Context and a PlaybackException.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import android.content.Context;

import com.ralrevex.orionandroid.player.PlaybackException;

public interface IDialogObserver {
    void canShowDialog(int eventType, Context context, PlaybackException exception);
}
