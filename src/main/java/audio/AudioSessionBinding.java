package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;

/**
 * The player's media session and its headset receivers (plug events through the context, button
 * and state actions through LocalBroadcastManager). VolumeControlController activates the session
 * and registers the receivers while the player is started; registered records that.
 */
public class AudioSessionBinding {

    /** Told about headset events; the player passes an empty one. */
    public interface Listener {
    }

    /** Holds the media session, created with the binding. */
    public static class SessionHolder {
        public final MediaSession mediaSession;

        public SessionHolder(Context context) {
            mediaSession = new MediaSession(context, "AudioSessionBinding");
        }
    }

    /** Receives the headset button and state actions; after release it ignores them. */
    public static class ButtonReceiver extends BroadcastReceiver {
        public final Listener listener;
        public boolean released;

        public ButtonReceiver(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    public final Context context;
    public final Listener listener;
    public final Object session;
    public final ButtonReceiver buttonReceiver;
    public final BroadcastReceiver plugReceiver;
    public boolean registered;

    public AudioSessionBinding(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.session = new SessionHolder(context);
        this.buttonReceiver = new ButtonReceiver(listener);
        this.plugReceiver = new ButtonReceiver(listener);
    }
}
