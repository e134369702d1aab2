/*
 * Result listener that starts playback of the stored PlayerParams through PlaybackStarter's
 * defaults only when the result is Boolean true. It uses the owner's context, companion
 * controller, dialog controller and settings store.
 */
package app.actions;

import playback.PlayerParams;
import app.playback.PlaybackStarter;
import callbacks2.ResultListener;

public final class ToggleResultListener implements ResultListener {

       public ToggleResultListener(WatchOptionsView owner, PlayerParams payload) {
          this.owner = owner;
          this.payload = payload;
       }

       @Override
       public final void onResult(Object result) {
          WatchOptionsView owner = this.owner;
          PlayerParams payload = this.payload;
          Boolean allowed = (Boolean) result;
          // A null or false result does nothing; a result that is not a Boolean fails at the cast
          // above.
          if (allowed != null && allowed) {
             PlaybackStarter.startPlaybackWithDefaults(owner.context, payload, owner.companionController.getValue(), owner.dialogController.getValue(), owner.settingsStore.getValue());
          }

       }

       public final WatchOptionsView owner;
       public final PlayerParams payload;
    }
