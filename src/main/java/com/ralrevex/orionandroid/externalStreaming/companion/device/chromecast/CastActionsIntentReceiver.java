/*
 * Receives cast media-notification intents. General intents and media-button actions go to the
 * framework's MediaIntentReceiver, while toggle-playback goes to the app's CastClient.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;
import android.content.Intent;

import castsession.ReceiverSession;
import cast.remote.CastClient;
import di.inject.DependencyResolver;

import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

public class CastActionsIntentReceiver
    extends MediaIntentReceiver
{
  public CastActionsIntentReceiver() {}

  public void onReceive(Context paramContext, Intent paramIntent) {
    super.onReceive(paramContext, paramIntent);
  }

  public void onReceiveActionMediaButton(ReceiverSession paramReceiverSession, Intent paramIntent) {
    super.onReceiveActionMediaButton(paramReceiverSession, paramIntent);
  }

  public void onReceiveActionTogglePlayback(ReceiverSession paramReceiverSession) {
    // CastClient is looked up from DependencyResolver on each toggle. The session argument is not
    // used, and the framework's own toggle handling is not called.
    CastClient manager = (CastClient) DependencyResolver.invoke(CastClient.class, null, null, 6);
    manager.toggle();
  }
}
