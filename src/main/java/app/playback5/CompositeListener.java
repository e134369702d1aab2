/*
 * Forwards every PlaybackEventListener callback to each registered listener, in the order they
 * were added. addListener and every dispatch loop hold the one lock object, so registration never
 * interleaves with a dispatch, and a call from another thread waits until the loop ends. The lock
 * is reentrant and the list is copy-on-write. So a listener added from inside a callback on the
 * same thread is stored, but the loop already running does not reach it.
 */
package app.playback5;

import app.playback3.PlaybackItem;
import app.license.error.CastError;
import app.util.PlaybackEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompositeListener implements PlaybackEventListener {
    /**
     * Iteration walks a snapshot of this list. Entries added via addListener are non-null and
     * unique; the field is public, so other code can still change or replace it.
     */
    public List<PlaybackEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Shared by the contains-then-add step in addListener and by all twelve dispatch methods.
     */
    public final Object lock = new Object();

    /**
     * Null is ignored, and a listener already present by equals is not added twice; holding the
     * lock makes the test and the add one step.
     */
    public void addListener(PlaybackEventListener eventListener) {
        synchronized (this.lock) {
            if (eventListener != null) {
                if (!this.listeners.contains(eventListener)) {
                    this.listeners.add(eventListener);
                }
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onPlay() {
        synchronized (this.lock) {
            // An exception thrown by a listener ends the loop and leaves this method, so later
            // listeners miss the event; the other dispatch methods behave the same.
            for (PlaybackEventListener listener : this.listeners) {
                listener.onPlay();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onPause() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onPause();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onBuffering() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onBuffering();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onRetry() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onRetry();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onComplete() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onComplete();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onRelease() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onRelease();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onReset() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onReset();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onStop() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                // Unlike the other callbacks, a null entry ends the dispatch: with [A, null, B], A
                // gets onStop and B does not. addListener never stores null, so only direct
                // changes to the list can lead here.
                if (listener == null) {
                    return;
                }
                listener.onStop();
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onItemLoaded(PlaybackItem playbackContent) {
        String str = "onPlaybackResume() called with: playbackContent = [" + playbackContent + ']';
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onItemLoaded(playbackContent);
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onError(CastError error) {
        String str = "onLicenseUpdateFailed() called with: " + error;
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onError(error);
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onItemChanged(PlaybackItem playbackContent) {
        String str = "onMediaStarted() called with: playbackContent = [" + playbackContent + ']';
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onItemChanged(playbackContent);
            }
        }
    }

    @Override // app.util.PlaybackEventListener
    public void onSeek() {
        synchronized (this.lock) {
            for (PlaybackEventListener listener : this.listeners) {
                listener.onSeek();
            }
        }
    }
}
