// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Receives the cast notification's media actions and hands them to the session's handlers.
package com.google.android.gms.cast.framework.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import castsession.ReceiverSession;

public class MediaIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_SKIP_NEXT = "com.google.android.gms.cast.framework.action.SKIP_NEXT";
    public static final String ACTION_SKIP_PREV = "com.google.android.gms.cast.framework.action.SKIP_PREV";
    public static final String ACTION_FORWARD = "com.google.android.gms.cast.framework.action.FORWARD";
    public static final String ACTION_REWIND = "com.google.android.gms.cast.framework.action.REWIND";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";
    public static final String ACTION_DISCONNECT = "com.google.android.gms.cast.framework.action.DISCONNECT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        ReceiverSession session = currentSession(context);
        if (ACTION_TOGGLE_PLAYBACK.equals(action)) {
            onReceiveActionTogglePlayback(session);
        } else if (ACTION_STOP_CASTING.equals(action) || ACTION_DISCONNECT.equals(action)) {
            onReceiveActionDisconnect(session);
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            onReceiveActionMediaButton(session, intent);
        } else {
            onReceiveOtherAction(context, action, intent);
        }
    }

    /** The current cast session: none is ever started here. */
    protected ReceiverSession currentSession(Context context) {
        return null;
    }

    protected void onReceiveActionTogglePlayback(ReceiverSession currentSession) {
    }

    protected void onReceiveActionDisconnect(ReceiverSession currentSession) {
    }

    protected void onReceiveActionMediaButton(ReceiverSession currentSession, Intent intent) {
    }

    protected void onReceiveOtherAction(Context context, String action, Intent intent) {
    }
}
